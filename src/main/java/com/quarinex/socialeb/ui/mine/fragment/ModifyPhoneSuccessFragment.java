/*
 * Shows the confirmation page after a phone change, with the new number in a formatted tip and a
 * title bar whose Back action closes the whole activity.
 */
package com.quarinex.socialeb.ui.mine.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;

public class ModifyPhoneSuccessFragment extends ButterBaseFragment {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.titlebar)
    TitleBar titlebar;

    @Override
    protected Object getTopBarLayout() {
        return getTitleBarLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return getContentLayoutId();
    }

    protected Integer getTitleBarLayoutId() {
        return R.layout.layout_titlebar;
    }

    protected Integer getContentLayoutId() {
        return R.layout.fragment_modify_phone_successed;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titlebar.setTitle("修改成功").setBackClickListener(new TitleBar.BackClickListener() {
            @Override
            public void onBackClick() {
                // Back finishes the activity, so the user cannot step back into the phone-change
                // form.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The text is filled only when the fragment has arguments. The number itself comes from
        // the activity's intent extra "data", the key under which ModifyPhoneStep2 passes it when
        // routing.
        if (getArguments() != null) {
            String phone = getActivity().getIntent().getStringExtra("data");
            tvPhone.setText(String.format(getString(R.string.modify_phone_success_tip), phone));
        }

    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }
}
