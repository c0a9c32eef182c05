/*
 * Drives a shop's category navigation. Loaded nav items fill the inherited adapter, and a load
 * error leaves a single "all" entry. An all-goods click opens a product search URL carrying popid.
 * A category click builds a URL carrying searchpath and routes to "mmzpopsearch" with that URL and
 * popid in a bundle.
 */
package com.quarinex.socialeb.ui.mmzpopshop.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.kwmodulepopshop.bean.PsdSortModel;
import com.quarinex.kwmodulepopshop.fragment.PsdSortFragment;

import services.AppServices;

import java.util.ArrayList;
import java.util.List;

public class MMZPsdSortFragment extends PsdSortFragment {

    public static MMZPsdSortFragment newInstance(Bundle args) {
        MMZPsdSortFragment fragment = new MMZPsdSortFragment();
        // With null args the fragment is returned without arguments.
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onStoreNavLoaded(List<AdapterItem> data) {
        // 有内容
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNavError(String exception) {
        //无内容 有异常
        List<AdapterItem> data = new ArrayList<>();
        PsdSortModel.PsdSortAllModel allModel = new PsdSortModel.PsdSortAllModel();
        // The fallback list holds one "all" entry, so the view still offers a way to browse.
        data.add(allModel);
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onAllGoodsClick() {
        // popId is inherited, and nothing opens while it is null or empty.
        if (TextUtils.isEmpty(popId)) {
            return;
        }
        String searchUrl = "https://so.mall.example/result/product?popid="+popId+"&cmd=mmzpopsearch";
        AppServices.getInstance().getRouter().openUrl(getActivity(), searchUrl);
    }

    @Override
    public void onSecondNavClick(String firstNavId, String secondNavId) {
        // Both ids must be non-empty, and the URL's searchpath is the second-level id.
        if (TextUtils.isEmpty(firstNavId) || TextUtils.isEmpty(secondNavId)) {
            return ;
        }
        String searchUrl = "https://so.mall.example/result/product?searchpath="+secondNavId+"&cmd=mmzpopsearch";
        Bundle bundle = new Bundle();
        bundle.putString("search_url", searchUrl);
        bundle.putString("popid", popId);
        // A routing failure is caught and printed, so the click does not crash the screen.
        try {
            AppServices.getInstance().getRouter().navigate(getActivity(), "mmzpopsearch", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSortNameClick(String firstNavId) {
        if (TextUtils.isEmpty(firstNavId)) {
            return;
        }
        // Here the first-level nav id itself becomes the searchpath value.
        String searchUrl = "https://so.mall.example/result/product?searchpath="+firstNavId+"&cmd=mmzpopsearch";
        Bundle bundle = new Bundle();
        bundle.putString("search_url", searchUrl);
        bundle.putString("popid", popId);
        // As in onSecondNavClick, a routing failure is only printed.
        try {
            AppServices.getInstance().getRouter().navigate(getActivity(), "mmzpopsearch", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
