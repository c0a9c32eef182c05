/*
 * Hosts a KwMyInviterFragment in R.id.container of the activity_teacher layout and returns null
 * for the title bar layout. In initView the "vcType" string extra is parsed as an int, and the
 * activity's intent is swapped for one carrying only that value under "flag". A missing or
 * non-numeric "vcType" makes Integer.parseInt throw NumberFormatException.
 */
package com.quarinex.socialeb.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;
import com.quarinex.socialeb.ui.mine.fragment.KwMyInviterFragment;

public class MMZTeacherActivity extends ButterBaseActivity{

    private String vcType;

    @Override
    protected Object getContentLayout() {
        return reportPageView();
    }

    @Override
    protected Object getTitleBarLayout() {
        return getMenuId();

    }

    protected Integer reportPageView() {
        return R.layout.activity_teacher;
    }


    protected Integer getMenuId() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        vcType = getIntent().getStringExtra("vcType");
        // Replaces the intent with a new one that only carries the numeric flag
        setIntent(new Intent().putExtra("flag", Integer.parseInt(vcType)));

    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle state) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The fragment is created fresh with no arguments; it can read the "flag" extra only
        // through the replaced intent.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new KwMyInviterFragment()).commit();
    }



}
