/*
 * Hosts the shop management screen. It has a title bar with share and sort actions, the shop
 * header bar, and a child KwShopManagerSubFragment that lists the shop's products. initData
 * obtains the child through the router and keeps it in subFragment. The sort and preview handlers
 * ask it for the product count and show a tip instead of navigating when the count is zero. Header
 * data comes from the JSON cache under the key shop_bar. It is read in initView and again on every
 * onResume, so changes written to that cache while another screen was on top appear on return.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.Unbinder;

import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.ui.shop.view.ShopBarView;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.JsonCacheUtils;

import app.constants.TrackingHelper;

import app.share.ShareHelper;

public class KwShopManagerFragment extends ButterBaseFragment implements TitleBar.BackClickListener{

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.view_shop_bar)
    ShopBarView mViewShopBar;

    Unbinder unbinder;
    /**
     * Assigned in initData. The sort and preview handlers call into it, so they depend on initData
     * having run before a tap.
     */
    KwShopManagerSubFragment subFragment;

    @Override
    protected Object getTopBarLayout() {
        return getTitleBarLayout();
    }

    protected Integer getTitleBarLayout() {
        return R.layout.layout_titlebar;
    }
    @Override
    protected Object getContentLayout4() {
        return getContentLayout5();
    }

    protected Integer getContentLayout5() {
        return R.layout.fragment_shop_manager;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        FragmentTransaction ft=getChildFragmentManager().beginTransaction();
        // The router builds the child instance. The cast requires that the route
        // /kids/social/shop/manage_sub yields a KwShopManagerSubFragment. The same object is kept
        // in subFragment so its product count can be read later.
        ft.replace(R.id.fragment,subFragment = (KwShopManagerSubFragment) Router.getInstance().build("/kids/social/shop/manage_sub")
                .navigate(getContext()));
        ft.commit();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar.setTitleRes(R.string.shop_manage_title)
                .setBackClickListener(this)
                .setRightAction1Visibility(View.VISIBLE)
                .setRightAction1ImageRes(R.drawable.mmz_icon_share_black)
                .setRightAction1Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cache is read at tap time rather than from the shopBar field. When
                        // nothing is cached, a new empty ShopBar is used so getId is never called
                        // on null.
                        ShopBarModel.ShopBar shopBar= JsonCacheUtils.getCache("shop_bar",ShopBarModel.ShopBar.class);
                        if(shopBar==null){
                            shopBar=new ShopBarModel.ShopBar();
                        }
                        ShareHelper.shareStore("5", shopBar.getId(), v.getContext(),getChildFragmentManager());
                    }
                }).setRightAction2Visibility(View.VISIBLE).setRightAction2ImageRes(R.drawable.icon_prod_sort)
                .setRightAction2Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // prodCount is 0 both before the first page loads and when the shop has no
                        // products, so the tip appears in either case.
                        if(subFragment.getProdCount()==0){
                            AppUtils.showToastRes(getContext(),R.string.shop_no_prod_tip);
                            return;
                        }
                        TrackingHelper.trackEventWithValue("100","100014","200001",null,null);
                        // The content argument comes from the shopBar field filled by loadShopBar.
                        // A missing cache entry or an empty store name sends an empty string.
                        Router.getInstance().build("/kids/social/standard")
                                .withCharSequence("target", "/kids/social/shop/prod/sort")
                                .withCharSequence("content", shopBar!=null&&!TextUtils.isEmpty(shopBar.getStoreName())?shopBar.getStoreName():"")
                                .navigate(getContext());
                    }
                });
        ((TextView) titlebar.findViewById(R.id.title_right_word_1)).setText(R.string.toolbox_share);
        ((TextView) titlebar.findViewById(R.id.title_right_word_2)).setText(R.string.word_sort);
        // On this screen the header shows its settings and preview entries; the preview screen
        // configures the same view with both hidden.
        mViewShopBar.setSettingVisible(true).setSettingClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackingHelper.trackEventWithValue("100","100014","200006",null,null);
                        Router.getInstance().build("/kids/social/standard")
                                .withCharSequence("target", "/kids/social/shop/setting").navigate(hostActivity);
                    }
        }).setManageMode(false).setPreviewVisible(true).setPreviewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same empty-shop guard as the sort action, so preview never opens
                // with zero loaded products.
                if(subFragment.getProdCount()==0){
                    AppUtils.showToastRes(getContext(),R.string.shop_no_prod_tip);
                    return;
                }
                TrackingHelper.trackEventWithValue("100","100014","200005",null,null);
                Router.getInstance().build("/kids/social/standard")
                        .withCharSequence("target", "/kids/social/shop/preview").navigate(hostActivity);
            }
        });
        loadShopBar();
    }

    ShopBarModel.ShopBar shopBar;
    /**
     * When nothing is cached the header is left as it is, keeping its previous binding rather than
     * being cleared.
     */
    void loadShopBar(){
        shopBar= JsonCacheUtils.getCache("shop_bar", ShopBarModel.ShopBar.class);
        if(shopBar!=null){
            mViewShopBar.bindShopBar(shopBar);
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // The header is rebound on each resume, so it reflects whatever the shop_bar cache holds
        // at that moment.
        loadShopBar();
    }

    @Override
    public void onBackClick() {
        // This closes the whole host activity rather than popping a fragment.
        getActivity().finish();
    }
}
