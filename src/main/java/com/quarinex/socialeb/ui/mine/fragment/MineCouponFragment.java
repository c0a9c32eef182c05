/*
 * Builds a coupon screen from two parts. A title bar styled in `initView` sits on top, and an
 * embedded `H5Fragment` below it loads `ApiUrls.couponUrl`. The base class receives the header as
 * a layout ID and the content as a fragment instance. The data, listener and load hooks are left
 * empty because the web fragment supplies the page content.
 */
package com.quarinex.socialeb.ui.mine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.h5.H5Fragment;
import com.quarinex.socialeb.util.DensityUtil;

import app.constants.ApiUrls;

public class MineCouponFragment extends ButterBaseFragment{

    @BindView(R.id.titlebar)
    TitleBar titlebar;

    @Override
    protected Object getTopBarLayout() {
        return getHeaderLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        // Returns a fragment rather than a layout ID, so the base class hosts the web page as the
        // body.
        return getContentFragment();
    }

    protected Integer getHeaderLayoutId() {
        return R.layout.layout_titlebar;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * The title is padded by the status bar height so its text sits below the status bar over the
     * drawable background. Back finishes the whole hosting activity.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar.setTitle("优惠券")
                .setTitleColor(getResources().getColor(R.color.white))
                .setTitleSize(DensityUtil.getDimensionPixel(getContext(),R.dimen._18sp))
                .setTitlePaddingTop(DensityUtil.getStatusBarHeight(getContext()))
                .setBottomLineVisibility(View.GONE)
                .setTitleBarBackgroundRes(R.drawable.mine_coupon_title_bg)
                .setBackImageRes(R.drawable.nav_btn_back_white)
                .setBackClickListener(new TitleBar.BackClickListener() {
                    @Override
                    public void onBackClick() {
                        getActivity().finish();
                    }
                });
    }

    protected void initListener(Bundle savedInstanceState) {

    }

    protected void loadData(Bundle savedInstanceState) {

    }

    /**
     * A new `H5Fragment` is created for each call, using the fixed coupon URL.
     */
    protected Fragment getContentFragment() {
        return H5Fragment.getInstance(ApiUrls.couponUrl);
    }
}
