/*
 * Shows a frameless bottom dialog with a province/city/area wheel picker, prefilled from the three
 * strings passed to newInstance. The strings travel through the fragment arguments. onCreate reads
 * them back, and onViewCreated pushes them into the picker view. A confirm click hands the
 * picker's current names and code to the listener and then dismisses; onDestroy releases the
 * picker.
 */
package com.quarinex.socialeb.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.address.view.SelectProvinceCityAreaView;

public class WheelDialog extends KidDialogFragment implements View.OnClickListener {

    private String province;
    private String city;
    private String area;
    private SelectProvinceCityAreaView areaView;
    private TextView confirmView;
    private SelectProvinceCityAreaView.AreaSelectListener wheelListener;

    public void setOnWheelListener(SelectProvinceCityAreaView.AreaSelectListener wheelListener) {
        this.wheelListener = wheelListener;
    }

    /**
     * Use this factory to create the dialog, because onCreate reads getArguments() without a null
     * check. The listener is set on the instance rather than stored in the Bundle.
     */
    public static WheelDialog newInstance(String province, String city, String area, SelectProvinceCityAreaView.AreaSelectListener wheelListener) {
        Bundle args = new Bundle();
        args.putString("province", province);
        args.putString("city", city);
        args.putString("area", area);
        WheelDialog frag = new WheelDialog();
        frag.setArguments(args);
        frag.setOnWheelListener(wheelListener);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.Theme_Dialog_Bottom);
        Bundle bundle = getArguments();
        province = bundle.getString("province");
        city = bundle.getString("city");
        area = bundle.getString("area");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.dialog_wheel, container, false);
        // Forces the root view to at least the full screen width, so the bottom sheet spans the
        // display.
        inflate.setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The picker view exists only after onCreateView, so the values read in onCreate are
        // applied here.
        areaView = view.findViewById(R.id.select_province_city_area_view);
        areaView.setProvinceCityArea(province, city, area);
        confirmView = view.findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
        // Anchors the window to the bottom of the screen, and onWindowAttributesChanged applies
        // the changed attributes.
        attrs.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(attrs);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm view reports a selection, and only when a listener is set; any click
        // that reaches this method still dismisses the dialog.
        if (v.getId() == R.id.tv_confirm) {
            if (wheelListener != null) {
                areaView.getProvinceCityAreaCode();
                wheelListener.onSelected(areaView.getProvince(), areaView.getCity(), areaView.getArea(), areaView.getProvinceCityAreaCode());
            }
        }
        // Dismissing this way avoids an exception if the click arrives after the host has saved
        // its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        // areaView is still null if the view was never created, hence the check.
        if (areaView != null)
            areaView.release();
        super.onDestroy();
    }
}
