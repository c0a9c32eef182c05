/*
 * Shows a single line of text from a ComponentModel10003. The constructor inflates item_txt into
 * this frame and binds tvTxt, and setData copies the model's text into it.
 */
package com.quarinex.socialeb.ui.base.recyclertemplate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.recyclertemplate.contract.ComponentItem;
import com.quarinex.socialeb.ui.base.recyclertemplate.contract.ComponentView;
import com.quarinex.socialeb.ui.base.recyclertemplate.model.ComponentModel10003;

public class Component10003 extends FrameLayout implements ComponentView {

    @BindView(R.id.tv_txt)
    TextView tvTxt;
    ComponentModel10003 model;


    public Component10003(Context context) {
        this(context, null);
    }

    public Component10003(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (context == null) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.item_txt, this);
        // Binding must come after inflate so that tv_txt exists among the children.
        ButterKnife.bind(this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    @Override
    public void setData(ComponentItem data) {
        // Any other item type throws ClassCastException. The model is kept in a field once the
        // cast succeeds.
        model = (ComponentModel10003) data;
        tvTxt.setText(model.getText());
    }
}
