/*
 * Shows a preview of the shop. The title bar has a share action, and the shared shop header has
 * its settings, preview and arrow entries hidden. Below them is a product grid from
 * KwShopPreviewSubFragment, which reuses the manager list's paging, grid layout and event handling
 * and swaps only the adapter. The header is read from the shop_bar JSON cache in initView and
 * again whenever a StatusEvent arrives, so it follows changes while the screen is open.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.quarinex.component.base.ItemAdapter;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.StatusEvent;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.base.data.GridViewDecorator;
import com.quarinex.socialeb.ui.shop.adapter.KwShopPreviewAdapter;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.ui.shop.view.ShopBarView;
import com.quarinex.socialeb.util.JsonCacheUtils;

import app.share.ShareHelper;

public class KwShopPreviewFragment extends ButterBaseFragment implements TitleBar.BackClickListener{

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.view_shop_bar)
    ShopBarView mViewShopBar;

    @Override
    protected Object getTopBarLayout() {
        return getTitleBarLayout();
    }

    protected Integer getTitleBarLayout() {
        return R.layout.layout_titlebar;
    }
    @Override
    protected Object getContentLayout4() {
        return getContentLayout6();
    }

    protected Integer getContentLayout6() {
        return R.layout.fragment_shop_manager;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        FragmentTransaction ft=getChildFragmentManager().beginTransaction();
        ft.replace(R.id.fragment,new KwShopPreviewSubFragment());
        ft.commit();
        // Registration here pairs with the unregister in onDestroyView; while registered, each
        // StatusEvent rebinds the header.
        EventBus.register(this);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        titlebar.setTitleRes(R.string.shop_preview_title)
                .setBackClickListener(this)
                .setRightAction1Visibility(View.VISIBLE)
                .setRightAction1ImageRes(R.drawable.icon_share)
                .setRightAction1Listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As on the manager screen, the cache is read at tap time, with a new
                        // empty ShopBar as the fallback so getId is never called on null.
                        ShopBarModel.ShopBar shopBar=JsonCacheUtils.getCache("shop_bar",ShopBarModel.ShopBar.class);
                        if(shopBar==null){
                            shopBar=new ShopBarModel.ShopBar();
                        }
                        ShareHelper.shareStore("7", shopBar.getId(), v.getContext(),getChildFragmentManager());
                    }
                });
        ((TextView) titlebar.findViewById(R.id.title_right_word_1)).setText(R.string.toolbox_share);
        // Manage mode is off and every optional entry is hidden, unlike the manager screen, which
        // shows settings and preview.
        mViewShopBar.setPreviewVisible(false).setManageMode(false).setSettingVisible(false).setRightArrowVisible(false);
        loadShopBar();
    }

    public void onEventMainThread(StatusEvent event){
        loadShopBar();
    }
    ShopBarModel.ShopBar shopBar;
    /**
     * Unlike the manager screen, a missing cache entry binds a new empty ShopBar, so the header is
     * always rebound, even to empty content.
     */
    void loadShopBar(){
        shopBar= JsonCacheUtils.getCache("shop_bar", ShopBarModel.ShopBar.class);
        if(shopBar==null){
            shopBar=new ShopBarModel.ShopBar();
        }
        mViewShopBar.bindShopBar(shopBar);
    }

    @Override
    public void onBackClick() {
        finishHostActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.unregister(this);
    }

    /**
     * This class inherits the product count, the event bus registration and the paged data
     * service. Only the adapter differs: it is built from the context alone, without the
     * presenter.
     */
    public static class KwShopPreviewSubFragment extends KwShopManagerSubFragment{
        @Override
        protected ItemAdapter<GridViewDecorator> createAdapter() {
            return new KwShopPreviewAdapter(getContext());
        }
    }
}
