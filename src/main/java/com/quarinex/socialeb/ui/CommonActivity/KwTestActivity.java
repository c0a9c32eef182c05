/*
 * Test host built like the standard host but with a hard-coded route. Each initData run first
 * loads social account info into AccountManager. It then adds or restores the fragment for the
 * fixed route in fl_root, and finally opens a web page through RouteNavigator. Activity results
 * are forwarded to the hosted fragment.
 */
package com.quarinex.socialeb.ui.CommonActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;
import com.quarinex.socialeb.ui.login.model.SocialModel;

import app.account.AccountManager;

public class KwTestActivity extends ButterBaseActivity {

    public final String fragmentTag="standard_fragment";
    private String target;
    Fragment fragment;

    @Override
    protected Object getContentLayout() {
        return reportPageView();
    }

    @Override
    protected Object getTitleBarLayout() {
    return getHeaderId();
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle view) {

    }

    protected Integer reportPageView() {
        return R.layout.activity_root;
    }

    /**
     * 标题栏布局，默认无
     */
    protected Integer getHeaderId() {
        return null;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
       // Runs on every initData call, including after recreation, so the account info is reloaded
       // each time.
       sendSocialInfo();
        if (savedInstanceState == null) {
            // The route is fixed, so the intent extras are not read.
            String target = "/testweb";
            fragment = (Fragment) Router.getInstance().build(target).navigation(this);
            if (fragment==null) {
                finish();
            }
            if (fragment!=null) {
                // commitAllowingStateLoss lets the add succeed even if state was already saved.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_root, fragment, fragmentTag).commitAllowingStateLoss();
            }
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        }
        // Opens on every initData call, including a restore, after the fragment has been set up.
        RouteNavigator.openH5((Context) this, "http://w.shop.example/active/dailySeckill.html?activeId=2");
    }

    /**
     * Serializes a SocialInfo with fixed uid and skey strings to JSON using fastjson. It then
     * passes the JSON, along with the number 7, to AccountManager.
     */
    public void sendSocialInfo() {
        SocialModel.SocialInfo info = new SocialModel.SocialInfo();
        info.uid = "YOUR_UID";
        info.skey = "YOUR_SKEY";
        AccountManager.getInstance().loadSocialInfoJson(7, JSONObject.toJSONString(info));

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates getIntent() only. The fragment and the fixed route are unaffected.
        setIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looks up by tag in case the field has not been set yet.
        if (fragment == null) {
            fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        }
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }



}
