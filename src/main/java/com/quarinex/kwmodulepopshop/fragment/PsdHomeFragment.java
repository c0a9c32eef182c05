/*
 * Abstract home tab that reads shop_id, asks the configured service for the shop's new-product
 * count and records whether it is above zero in psdHomeTabInfoBean. It then builds the pager
 * through the subclass's createHomePagerAdapter and binds the tab strip to it. showPages runs on
 * success, on error and on completion, so the pages appear even when the request fails, with
 * showNew left false. The subclass can read the flag through getPsdHomeTabInfoBean while it
 * creates its adapter.
 */
package com.quarinex.kwmodulepopshop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.component.base.KidBaseFragment;
import com.quarinex.kwmodulepopshop.BrivaLorConfig;
import com.quarinex.kwmodulepopshop.R;
import com.quarinex.kwmodulepopshop.bean.PsdHomeTabInfoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxutil.RxSchedulers;

/**
 * The shop's home tab: a search box and the product / new-arrivals pages. The new-arrivals page is
 * added only when the shop reports new products; the host app supplies the pages.
 */
public abstract class PsdHomeFragment extends KidBaseFragment {

    private final PsdHomeTabInfoBean psdHomeTabInfoBean = new PsdHomeTabInfoBean();
    private String shopId = "";
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_psd_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing shop_id leaves the id empty for the request and for setupTabs.
        if (getArguments() != null) {
            shopId = getArguments().getString("shop_id", "");
        }
        viewPager = view.findViewById(R.id.vp_psd_home);
        tabLayout = view.findViewById(R.id.tab_psd_home);
        view.findViewById(R.id.tv_psd_home_search).setOnClickListener(v -> onClickSearch());
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        // The adapter is built only after this reply, so the pager stays empty until the request
        // succeeds, fails or completes.
        BrivaLorConfig.getConfig().getPsdServiceImpl().getProductNewCount(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(count -> {
                    // A null reply or a count of 0 gives false; a count of 3 gives true.
                    psdHomeTabInfoBean.showNew = count != null && count.getData() > 0;
                    showPages();
                }, throwable -> showPages(), this::showPages);
    }

    private void showPages() {
        // This guard makes the call idempotent: success and then completion both call it, and
        // without the guard a second adapter would be set and setupWithViewPager would run again.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(createHomePagerAdapter());
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    /** Hands the shop id to the pages the pager serves. */
    protected void setupTabs(List<Fragment> fragments) {
        // Each fragment's arguments are replaced wholesale. Call this after onViewCreated has read
        // shopId, or the pages get an empty id, and before the fragments are attached.
        for (Fragment fragment : fragments) {
            Bundle bundle = new Bundle();
            bundle.putString("shop_id", shopId);
            fragment.setArguments(bundle);
        }
    }

    protected abstract PagerAdapter createHomePagerAdapter();

    protected abstract void onClickSearch();

    public String getShopId() {
        return shopId;
    }

    public PsdHomeTabInfoBean getPsdHomeTabInfoBean() {
        return psdHomeTabInfoBean;
    }
}
