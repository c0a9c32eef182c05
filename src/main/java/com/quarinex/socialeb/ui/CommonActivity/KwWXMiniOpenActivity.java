/*
 * Activity with no behavior of its own. It returns 0 as the content layout and null as the title
 * bar, and initView and initData do nothing.
 */
package com.quarinex.socialeb.ui.CommonActivity;

import android.os.Bundle;

import com.quarinex.socialeb.ui.base.ButterBaseActivity;

public class KwWXMiniOpenActivity extends ButterBaseActivity {

    @Override
    protected Object getContentLayout() {
        return reportPageView();
    }

    @Override
    protected Object getTitleBarLayout() {
        return getHeaderId();
    }

    @Override
    protected void initView(Bundle view) {
    }


    /**
     * Returns 0, which is not a real layout resource. Subclasses can override it to supply one.
     */
    protected Integer reportPageView() {
        return 0;
    }

    /**
     * 标题栏布局，默认无
     */
    protected Integer getHeaderId() {
        return null;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

}
