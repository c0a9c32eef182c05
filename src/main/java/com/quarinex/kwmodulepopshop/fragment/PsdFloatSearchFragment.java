/*
 * Abstract fragment that inflates a search bar above a content slot and, on first creation only,
 * fills that slot with a child fragment made by the subclass. The child is the sort fragment when
 * float_search_tag is category, otherwise the product fragment with EXTRA_ALL_PRODUCT_TAG set to
 * true. Both children receive shop_id, and taps on the search bar go to onSearchClick.
 */
package com.quarinex.kwmodulepopshop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.kwmodulepopshop.R;

/**
 * The "all products" and "categories" tabs of a shop: a search box above either the shop's sorted
 * product list or its category page ("float_search_tag" is "category"). The host app supplies both.
 */
public abstract class PsdFloatSearchFragment extends KidBaseFragment {

    private static final String CATEGORY_TAB = "category";

    private String shopId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_psd_float_search, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String tag = null;
        if (getArguments() != null) {
            // A missing shop_id becomes an empty string, and a missing tag stays null.
            shopId = getArguments().getString("shop_id", "");
            tag = getArguments().getString("float_search_tag");
        }
        view.findViewById(R.id.tv_psd_float_search).setOnClickListener(v -> onSearchClick());
        // On recreation this is skipped, so the child fragment that the FragmentManager restores
        // keeps its state instead of being replaced by a fresh one.
        if (savedInstanceState == null) {
            // The child gets a new bundle, not this fragment's arguments, so only shop_id (and the
            // all-products flag) reach it.
            Bundle bundle = new Bundle();
            bundle.putString("shop_id", shopId);
            Fragment content;
            // A null tag or any value other than category falls through to the product page.
            if (CATEGORY_TAB.equals(tag)) {
                content = createSortFragment(bundle);
            } else {
                bundle.putBoolean("EXTRA_ALL_PRODUCT_TAG", true);
                content = createTabProductFragment(bundle);
            }
            // commitAllowingStateLoss does not throw if the state has already been saved, but the
            // swap can then be lost.
            getChildFragmentManager().beginTransaction().replace(R.id.fl_psd_float_content, content).commitAllowingStateLoss();
        }
    }

    public abstract PsdSortFragment createSortFragment(Bundle bundle);

    public abstract PsdTabProductFragment createTabProductFragment(Bundle bundle);

    public abstract void onSearchClick();

    public String getShopId() {
        return shopId;
    }
}
