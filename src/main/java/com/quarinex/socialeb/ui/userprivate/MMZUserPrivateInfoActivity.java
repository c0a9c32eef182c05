/*
 * Shows a privacy-agreement screen before the app moves on to the "/kids/splash" route. On start
 * it asks the presenter for the user's privacy-authorization state. If the user has already
 * agreed, it routes straight to splash; if not, or if the request fails, it embeds the agreement
 * page in an H5Fragment and reveals the bottom button bar. Tapping agree calls bindAppid and then
 * routes to splash whether that call succeeds or fails.
 */
package com.quarinex.socialeb.ui.userprivate;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.component.base.RespModel;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseActivity;
import com.quarinex.socialeb.ui.h5.H5Fragment;
import com.quarinex.socialeb.ui.mine.model.MMZUserPrivateInfoModel;

import app.constants.ApiUrls;

import app.account2.MineContract;
import app.account2.MinePresenter;

import observer.SuccessObserver;

public class MMZUserPrivateInfoActivity extends ButterBaseActivity implements MineContract.MineView {

    private MinePresenter presenter;

    /**
     * Filled in by the ViewBinding class. In this class it is made visible only inside
     * showWebAgreement.
     */
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;

    @Override
    protected Object getContentLayout() {
        return reportPageView();
    }

    @Override
    protected Object getTitleBarLayout() {
        return getHeaderLayoutId();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState(Bundle outState) {

    }

    /**
     * The null value is handed out by getTitleBarLayout, so the base activity receives no
     * title-bar layout id.
     */
    protected Integer getHeaderLayoutId() {
        return null;//无header,即返回null
    }

    protected Integer reportPageView() {
        return R.layout.mmz_activity_private_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The window stays transparent while the authorization request is pending;
        // showWebAgreement switches it to white.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter must exist before loadUserPrivateInfo runs, because that method subscribes
        // to it.
        presenter = new MinePresenter(this, this);
        loadUserPrivateInfo();
    }

    /**
     * Both buttons are routed here, but only tv_agree triggers an action; a tap on tv_unAgree
     * falls through with no effect.
     */
    @OnClick({R.id.tv_unAgree, R.id.tv_agree})
    public void OnClick(View view) {
        if (view.getId() == R.id.tv_agree) {
            agreeAndContinue();
        }
    }

    private void showWebAgreement() {
        getWindow().setBackgroundDrawableResource(R.color.white);
        // Checking the container first prevents a second H5Fragment being added if this method
        // runs again. commitAllowingStateLoss lets the transaction proceed even when it arrives
        // from an asynchronous callback after the activity state was saved.
        if (getSupportFragmentManager().findFragmentById(R.id.web_text) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.web_text, H5Fragment.getInstance(ApiUrls.privacyAgreementUrl, true)).commitAllowingStateLoss();
        }
        linBottom.setVisibility(View.VISIBLE);
    }

    /**
     * 获取用户隐私授权信息
     */
    private void loadUserPrivateInfo() {
        presenter.getUserPrivateInfo().subscribe(new SuccessObserver<MMZUserPrivateInfoModel>(MMZUserPrivateInfoActivity.this, false) {
            @Override
            public void onSuccess(MMZUserPrivateInfoModel model) {
                if (!model.getData().isAgreement()) {
                    //显示在线协议
                    showWebAgreement();
                } else {
                    // This class does not call finish here, so the activity is not closed by this
                    // code when routing to splash.
                    Router.getInstance().build("/kids/splash").navigate(MMZUserPrivateInfoActivity.this);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup is treated the same as a missing agreement, so the user is still
                // shown the agreement.
                super.onError(e);
                showWebAgreement();
            }
        });
    }

    /**
     * 点击同意并继续
     */
    private void agreeAndContinue() {
        // Success and error both route to splash, so a failed bind never keeps the user on this
        // screen. super.onError runs first so the base observer's handling still happens.
        presenter.bindAppid().subscribe(new SuccessObserver<RespModel>(MMZUserPrivateInfoActivity.this) {
            @Override
            public void onSuccess(RespModel model) {
                Router.getInstance().build("/kids/splash").navigate(MMZUserPrivateInfoActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Router.getInstance().build("/kids/splash").navigate(MMZUserPrivateInfoActivity.this);
            }
        });
    }
}
