/*
 * Shows the invite-fans page: a title bar whose back button finishes the host activity, a
 * background image fetched through ShopPresenter, and an invite button. A loading indicator covers
 * the background request and is hidden on both success and failure. The invite button hands the
 * click to OpenShopListener using the child fragment manager.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.base.exception.ErrorHandlers;
import com.quarinex.socialeb.ui.base.model.RecyclerImageModel;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.view.RecyclerImageView;

import app.shop.click.OpenShopListener;
import app.shop.data.ShopContract;
import app.shop.data.ShopPresenter;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

import services.AppServices;

public class KwInvitingFansFragment extends ButterBaseFragment implements ShopContract.ShopCallback {


    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.iv_bg)
    RecyclerImageView ivBg;
    @BindView(R.id.btn_inviting)
    ImageView btnInviting;


    protected Integer contentLayoutId() {
        return R.layout.fragment_inviting_fans;
    }

    @Override
    protected Object getTopBarLayout() {
        return titleBarLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return contentLayoutId();
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    protected Integer titleBarLayoutId() {
        return R.layout.layout_titlebar;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {


        // Back finishes the whole activity rather than popping a fragment.
        titlebar.setTitleRes(R.string.shop_invite_fans).setTitlePaddingTop(DensityUtil.getStatusBarHeight(getContext()))
                .setBackClickListener(new TitleBar.BackClickListener() {
            @Override
            public void onBackClick() {
                getActivity().finish();
            }
        });
    }


    /**
     * Assigned in initView, so it is null until then.
     */
    ShopPresenter presenter;

    @Override
    protected void initView(Bundle savedInstanceState) {

        presenter = new ShopPresenter(this,this);

        // Shown before subscribing. Both the success and error consumers hide it again.
        showLoadingProgress();
        presenter.getInvitingFansBg().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                onBgLoaded(s);
            }

            public void onBgLoaded(String responseData) {
                hideLoadingProgress();
                // The indicator is already hidden here, so an empty response just leaves the
                // background unset.
                if (TextUtils.isEmpty(responseData)) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(responseData);
                    // org.json throws JSONException if data or picture is missing. The catch
                    // forwards it to ErrorHandlers with the host activity.
                    String url = object.getJSONObject("data").getString("picture");
                    ivBg.bindModel(new RecyclerImageModel(0, url, 80));

                } catch (Exception e) {
                    ErrorHandlers.create(hostActivity).handle(e);
                }


            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onBgLoadError(throwable);
            }

            public void onBgLoadError(Throwable e) {
                // The throwable's message is shown as a toast before the indicator is hidden.
                AppServices.getInstance().getToast().show(hostActivity, e.getMessage());
                hideLoadingProgress();
            }
        });
    }

    @OnClick(R.id.btn_inviting)
    public void onViewClicked(View view) {
        // A new listener is built on each click, bound to this fragment's child fragment manager.
        new OpenShopListener(getChildFragmentManager()).onClick(view);
    }
}
