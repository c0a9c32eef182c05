/*
 * Combines a title bar, a CMS header list, a tabbed ViewPager and an invite button on one screen.
 * initData sets up the title bar, links MMZOpenShopPagerAdapter's pages to the tab layout,
 * attaches the Cms4Adapter to the top list, and wires the button and the page-change tracking.
 * initView observes network state and CMS data and loads ApiUrls.inviteStorekeeperHeaderJsonUrl.
 * Unlike the other two fragments, incoming CMS data only replaces the adapter's contents: there is
 * no background step and no parser hook. The tracking events share their first two codes and
 * differ only in the third.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.network.bean.NetworkState;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.base.vm.ViewModelHelper;
import com.quarinex.socialeb.ui.shop.adapter.MMZOpenShopPagerAdapter;
import com.quarinex.socialeb.ui.shop.viewmodels.CmsListViewModel;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.template.CmsData;
import com.quarinex.template.adapter.Cms4Adapter;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsViewListener;
import com.quarinex.template.view.ImageSizeType;

import services.AppServices;

import app.constants.ApiUrls;
import app.constants.TrackingHelper;

import app.shop.click.OpenSellerListener;

public class MMZInvitingOpenShopFragment extends ButterBaseFragment {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    @BindView(R.id.recycler_view)
    RecyclerView mTopRecyclerView;
    @BindView(R.id.btn_inviting)
    Button btnInvite;
    /**
     * Bound from fl_root but typed as CoordinatorLayout; it is the root view handed to
     * Cms4Adapter.
     */
    @BindView(R.id.fl_root)
    CoordinatorLayout mRootView;
    private Cms4Adapter cmsAdapter;
    private CmsListViewModel viewModel;

    @Override
    protected Object getTopBarLayout() {
        return getTitleBarLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return getFragmentLayoutId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelHelper.getViewModel(this, CmsListViewModel.class);
    }

    protected Integer getTitleBarLayoutId() {
        return R.layout.layout_titlebar;
    }

    protected Integer getFragmentLayoutId() {
        return R.layout.fragment_mmz_invite_open_shop;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        titlebar.setTitleRes(R.string.shop_inviting_open_shop_title)
                .setTitlePaddingTop(DensityUtil.getStatusBarHeight(getContext()))
                .setBackClickListener(new TitleBar.BackClickListener() {
                    @Override
                    public void onBackClick() {
                        getActivity().finish();
                    }
                });

        // Uses the child fragment manager, so the pager's page fragments belong to this fragment.
        MMZOpenShopPagerAdapter adapter = new MMZOpenShopPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter has to be
        // set first.
        mTabLayout.setupWithViewPager(mViewPager);

        cmsAdapter = new Cms4Adapter(getContext(), cmsViewListener, mRootView);
        mTopRecyclerView.setAdapter(cmsAdapter);
        // Sends the tracking event, then forwards the click to a new OpenSellerListener. This
        // plain listener is not debounced, unlike the @OnClick button on the fans screen.
        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.trackEventWithValue(
                        "100",
                        "100019",
                        "200001",
                        null,
                        null);
                new OpenSellerListener(getChildFragmentManager()).onClick(v);
            }
        });

        // Added after the adapter is set, so the initial page produces no event; only
        // onPageSelected acts.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 reports 200005 and every other page 200006, so with more than two pages,
                // pages 1 and up share one code.
                if (position == 0) {
                    TrackingHelper.trackEventWithValue(
                            "100",
                            "100019",
                            "200005",
                            null,
                            null);
                } else {
                    TrackingHelper.trackEventWithValue(
                            "100",
                            "100019",
                            "200006",
                            null,
                            null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    private CmsViewListener cmsViewListener = new CmsViewListener() {
        @Override
        public void onCmsViewClickListener(CmsModel cmsModel, String link, boolean b) {

            // A null or empty link does nothing; a link containing "cmd" anywhere is opened
            // unchanged.
            if (TextUtils.isEmpty(link)) return;
            // Command links are opened as they are, other links get the share parameters
            RouteNavigator.openH5WithInterceptor(hostActivity, link.contains("cmd") ? link : AppUtils.addShareParams(link));

        }

        @Override
        public void onCmsReportEvent(Object ids, int area, String label, String text) {

        }

        @Override
        public void onCmsViewDisplayImage(ImageView imageView, String image, ImageSizeType ratioType, int hint) {
            ImageLoader2.load(imageView.getContext(), image, imageView, R.drawable.icon_default_item_2);
            // An empty URL takes the visibility passed in as hint; any other URL makes the view
            // visible.
            if (TextUtils.isEmpty(image)) {
                imageView.setVisibility(hint);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewModel.networkState.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleNetworkState((NetworkState) o);
            }

            public void handleNetworkState(NetworkState state) {
                if (state == null) {
                    return;
                }
                if (state.status == NetworkState.Status.RUNNING) {
                    showLoadingProgress();
                } else {
                    hideLoadingProgress();
                }

                if (state.status == NetworkState.Status.FAILED) {
                    AppServices.getInstance().getToast().show(hostActivity, state.message);

                }
            }
        });
        viewModel.cmsData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleCmsData((CmsData) o);
            }

            public void handleCmsData(CmsData data) {
                // Only replaces the adapter data; the root view's background is left as it is.
                cmsAdapter.setCmsData(data);
            }
        });
        // Loaded without a parser hook, unlike the other two fragments.
        viewModel.loadCms(ApiUrls.inviteStorekeeperHeaderJsonUrl);
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }
}
