/*
 * Plugs this module's sort and product-tab fragments into the base floating search fragment and
 * handles the search tap. Both factory methods pass the given bundle on unchanged as arguments.
 */
package com.quarinex.socialeb.ui.mmzpopshop.fragment;

import android.os.Bundle;

import com.quarinex.kwmodulepopshop.fragment.PsdFloatSearchFragment;
import com.quarinex.kwmodulepopshop.fragment.PsdSortFragment;
import com.quarinex.kwmodulepopshop.fragment.PsdTabProductFragment;

import services.AppServices;

import app.brivalor.TrackerFacade;

public class MMZPsdFloatSearchFragment extends PsdFloatSearchFragment {
    @Override
    public PsdSortFragment createSortFragment(Bundle bundle) {
        return MMZPsdSortFragment.newInstance(bundle);
    }

    @Override
    public PsdTabProductFragment createTabProductFragment(Bundle bundle) {
        MMZPsdTabProductFragment fragment = new MMZPsdTabProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSearchClick() {
        // The shop id fills the popid slot in the search URL. A shop-home tracking event is
        // recorded after the URL opens.
        AppServices.getInstance().getRouter()
                .openUrl(requireContext(), String.format("https://w.mall.example/?cmd=mmzb2csearch&type=7&popid=%s", getShopId()));
        TrackerFacade.trackShopHome();
    }
}
