/*
 * Shows CMS content that a CmsListViewModel loads from ApiUrls.inviteStorekeeperStrategyJsonUrl in
 * a RecyclerView, with no title bar. onCreate obtains the view model. initData builds the
 * Cms4Adapter and the bottom-spacing decoration. initView observes the view model's network state
 * and CMS data, then starts the load. Each CmsData the view model publishes first sets the root
 * frame's background and then replaces the adapter's contents. The adapter calls cmsViewListener
 * back for item clicks and image binding.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.network.bean.NetworkState;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.vm.ViewModelHelper;
import com.quarinex.socialeb.ui.shop.util.CmsBackgroundUtil;
import com.quarinex.socialeb.ui.shop.viewmodels.CmsListViewModel;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.template.CmsData;
import com.quarinex.template.adapter.Cms4Adapter;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsViewListener;
import com.quarinex.template.view.ImageSizeType;

import services.AppServices;

import app.constants.ApiUrls;

import cms.product.ProductModuleProcessor;

public class MMZInviteStrategyFragment extends ButterBaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_root)
    FrameLayout mFrameRoot;
    /**
     * Created in initData and filled by the cmsData observer, so initData has to run before any
     * CMS data is handled.
     */
    private Cms4Adapter cmsAdapter;
    /**
     * Set in onCreate; initView observes it and starts the load through it.
     */
    private CmsListViewModel viewModel;

    @Override
    protected Object getContentLayout4() {
        return getLayoutId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelHelper.getViewModel(this, CmsListViewModel.class);
    }

    /**
     * Protected so a subclass can supply another content layout through getContentLayout4.
     */
    protected Integer getLayoutId() {
        return R.layout.fragment_mmz_invite_strategy;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached. The root frame is handed to the
        // adapter as well as being used for the background.
        cmsAdapter = new Cms4Adapter(requireContext(), cmsViewListener, mFrameRoot);
        mRecyclerView.setAdapter(cmsAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Read once when the decoration is built, as pixels truncated to int; at density 2.75,
            // 68dp gives 187.0 and so 187 px.
            int bottomSpacing = (int) getContext().getResources().getDimension(R.dimen._68dp);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // With no adapter there is no last position to compare against, so the offsets
                // stay as RecyclerView passed them.
                if (parent.getAdapter() == null) {
                    return;
                }
                // Only the last item gets bottom spacing
                int lastIndex = parent.getAdapter().getItemCount() - 1;
                // With 5 items lastIndex is 4, so only the view at adapter position 4 gets the
                // gap.
                if (parent.getChildAdapterPosition(view) == lastIndex) {
                    outRect.bottom = bottomSpacing;
                } else {
                    // Set to zero explicitly for every item that is not last.
                    outRect.bottom = 0;
                }
            }
        });


    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both observers are tied to this fragment's lifecycle.
        viewModel.networkState.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleNetworkState((NetworkState) o);
            }

            public void handleNetworkState(NetworkState state) {
                if (state == null) {
                    return;
                }
                // Every non-null status other than RUNNING hides the progress indicator, so a
                // finished load and a failed one both end it.
                if (state.status == NetworkState.Status.RUNNING) {
                    showLoadingProgress();
                } else {
                    hideLoadingProgress();
                }

                // A failure also shows state.message as a toast on the host activity.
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
                // The background is applied before the adapter data is replaced, and both use the
                // same CmsData.
                CmsBackgroundUtil.applyBackground(data, mFrameRoot);
                cmsAdapter.setCmsData(data);
            }
        });
        // Installed before loadCms is called, so the hook is in place for this load.
        viewModel.setCmsDataParserHooker(new ProductModuleProcessor());
        // Starts only after both observers are registered.
        viewModel.loadCms(ApiUrls.inviteStorekeeperStrategyJsonUrl);
    }


    private CmsViewListener cmsViewListener = new CmsViewListener() {
        @Override
        public void onCmsViewClickListener(CmsModel cmsModel, String link, boolean b) {
            // A null or empty link does nothing. The "cmd" check is a plain substring test, so the
            // text anywhere in the link counts.
            if (TextUtils.isEmpty(link)) return;
            // Command links are opened as they are, other links get the share parameters
            RouteNavigator.openH5WithInterceptor(hostActivity, link.contains("cmd") ? link : AppUtils.addShareParams(link));

        }

        @Override
        public void onCmsReportEvent(Object ids, int area, String label, String text) {

        }

        @Override
        public void onCmsViewDisplayImage(ImageView imageView, String image, ImageSizeType ratioType, int hint0) {
            // Every bind loads the image again, as a recycled view may hold another row's image.
            Glide.with(MMZInviteStrategyFragment.this)
                    .load(image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.icon_default_item_2)
                    .error(R.drawable.icon_default_item_2)
                    .into(imageView);
            // The Glide request starts even for an empty URL, with both caches off. In that case
            // the view then takes the visibility hint0; otherwise it is made visible.
            if (TextUtils.isEmpty(image)) {
                imageView.setVisibility(hint0);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected <T> T getTopBarLayout() {
        // Gives no top bar layout, whereas the other two fragments here return layout_titlebar.
        return null;
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }
}
