/*
 * Renders a notification setting row: a title and an on/off switch taken from a
 * ComponentModel10002. The constructor inflates item_notification and binds the views with
 * ButterKnife. setData refreshes the title and switch state. The checked-change listener set by
 * the owner is kept in a field, so it survives each rebind.
 */
package com.quarinex.socialeb.ui.base.recyclertemplate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.recyclertemplate.contract.ComponentItem;
import com.quarinex.socialeb.ui.base.recyclertemplate.contract.ComponentView;
import com.quarinex.socialeb.ui.base.recyclertemplate.model.ComponentModel10002;

public class Component10002 extends FrameLayout implements ComponentView {

    ComponentModel10002 model;
    CompoundButton.OnCheckedChangeListener checkedListener;

    @BindView(R.id.notify_name)
    TypeFaceTextView notifyName;
    @BindView(R.id.notify_switch)
    Switch notifySwitch;

    public Component10002(Context context) {
        this(context, null);
    }

    public Component10002(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.item_notification, this);
        // This must follow inflate, since binding looks up notify_name and notify_switch among the
        // inflated children.
        ButterKnife.bind(this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setData(ComponentItem data) {
        // Any other item type throws ClassCastException.
        model = (ComponentModel10002) data;
        notifyName.setText(model.getTitle());
        // Detaching the listener first keeps setChecked from reporting the restored model value as
        // a user toggle when the view is reused.
        notifySwitch.setOnCheckedChangeListener(null);
        notifySwitch.setChecked(model.isChecked());
        notifySwitch.setOnCheckedChangeListener(checkedListener);

    }

    public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
        return checkedListener;
    }

    /**
     * The listener is attached at once and re-attached after every setData; passing null stops
     * callbacks.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
        notifySwitch.setOnCheckedChangeListener(this.checkedListener);
    }
}
