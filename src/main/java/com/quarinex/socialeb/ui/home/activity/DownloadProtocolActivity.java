/*
 * Screen that reads the link extra from its launching intent; when it is missing or empty, a
 * failure toast is shown and finish() is requested, and the loading progress is then shown in
 * either case. Its content layout is activity_root, the title bar layout comes from
 * getSecondaryLayoutId, which returns null, and state saving and data loading do nothing.
 */
package com.quarinex.socialeb.ui.home.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;

import services.AppServices;

public class DownloadProtocolActivity extends ButterBaseActivity {

    @Override
    protected Object getContentLayout() {
        return reportPageView();
    }

    @Override
    protected Object getTitleBarLayout() {
        return getSecondaryLayoutId();
    }

    protected Integer getSecondaryLayoutId() {
        return null;
    }

    protected Integer reportPageView() {
        return R.layout.activity_root;
    }

    @Override
    protected void saveState(Bundle outState) {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String cmd = getIntent().getStringExtra("link");
        if (TextUtils.isEmpty(cmd)) {
            AppServices.getInstance().getToast().show(this, R.string.share_save_pic_fail);
            finish();
        }
        showLoadingProgress();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
