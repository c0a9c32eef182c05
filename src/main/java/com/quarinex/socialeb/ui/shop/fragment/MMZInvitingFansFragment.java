/*
 * Shows CMS content loaded from ApiUrls.inviteFansJsonUrl under a title bar, with a button that
 * hands its clicks to OpenShopListener. onCreate obtains a CmsListViewModel. initData sets up the
 * title bar, the Cms4Adapter and the item spacing. initView observes network state and CMS data,
 * then starts the load. Each published CmsData sets the root frame's background and then replaces
 * the adapter's data. Tapping a CMS item opens product detail only when the item is a Product.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.network.bean.NetworkState;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.base.vm.ViewModelHelper;
import com.quarinex.socialeb.ui.home.model.Product;
import com.quarinex.socialeb.ui.shop.util.CmsBackgroundUtil;
import com.quarinex.socialeb.ui.shop.viewmodels.CmsListViewModel;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.template.CmsData;
import com.quarinex.template.adapter.Cms4Adapter;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsViewListener;
import com.quarinex.template.view.ImageSizeType;

import services.AppServices;

import app.constants.ApiUrls;

import app.shop.click.OpenShopListener;
import cms.product.ProductModuleProcessor;

public class MMZInvitingFansFragment extends ButterBaseFragment {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.btn_inviting)
    Button btnInviting;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_root)
    FrameLayout mFrameRoot;

    private Cms4Adapter cmsAdapter;
    private CmsListViewModel viewModel;

    /**
     * Supplies layout_titlebar as the top bar layout, which holds the bound titlebar view.
     */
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
        return R.layout.fragment_mmz_inviting_fans;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title is padded down by the status bar height. Back finishes the whole hosting
        // activity rather than just leaving this fragment.
        titlebar.setTitleRes(R.string.shop_invite_fans)
                .setTitlePaddingTop(DensityUtil.getStatusBarHeight(getContext()))
                .setBackClickListener(new TitleBar.BackClickListener() {
                    @Override
                    public void onBackClick() {
                        getActivity().finish();
                    }
                });
        // Must exist before the cmsData observer in initView receives data.
        cmsAdapter = new Cms4Adapter(getContext(), cmsViewListener, mFrameRoot);
        mRecyclerView.setAdapter(cmsAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Both values are pixels truncated to int; at density 3, 10dp gives 30 px and 68dp
            // gives 204 px.
            int smallSpacing = (int) getContext().getResources().getDimension(R.dimen._10dp);
            int largeSpacing = (int) getContext().getResources().getDimension(R.dimen._68dp);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                if (parent.getAdapter() == null) {
                    return;
                }
                // The last item gets the larger bottom spacing
                int lastIndex = parent.getAdapter().getItemCount() - 1;
                // With 3 items at density 3, positions 0 and 1 get 30 px below them and position 2
                // gets 204 px.
                if (parent.getChildAdapterPosition(view) == lastIndex) {
                    outRect.bottom = largeSpacing;
                } else {
                    outRect.bottom = smallSpacing;
                }
            }
        });


    }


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
                // RUNNING shows progress, and every other non-null status hides it; FAILED also
                // toasts the message.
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
                // Background first, then the adapter contents, from the same CmsData.
                CmsBackgroundUtil.applyBackground(data, mFrameRoot);
                cmsAdapter.setCmsData(data);
            }
        });
        // Set before loadCms, so the hook is in place for this load.
        viewModel.setCmsDataParserHooker(new ProductModuleProcessor());
        viewModel.loadCms(ApiUrls.inviteFansJsonUrl);
    }

    private CmsViewListener cmsViewListener = new CmsViewListener() {
        @Override
        public void onCmsViewClickListener(CmsModel cmsModel, String link, boolean b) {
            // Items that are not a Product are ignored, as is the link argument. A Product opens
            // the ProductDetail route with its skuid and show_spec set to true.
            if (cmsModel instanceof Product) {
                Product product = (Product) cmsModel;
                Router.getInstance()
                        .build("ProductDetail")
                        .withString("skuid", product.getSkuid())
                        .withBoolean("show_spec", true)
                        .navigate(getContext());
            }
        }

        @Override
        public void onCmsReportEvent(Object ids, int area, String label, String text) {

        }

        @Override
        public void onCmsViewDisplayImage(ImageView imageView, String image, ImageSizeType ratioType, int visible) {
            // Every bind loads the image again, as a recycled view may hold another row's image.
            ImageLoader2.load(imageView.getContext(), image, imageView, R.drawable.icon_default_item_2);
            // An empty URL takes the visibility passed in; otherwise the view is made visible.
            if (TextUtils.isEmpty(image)) {
                imageView.setVisibility(visible);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    /**
     * The generated binding calls this through its debounced listener. Each click builds a new
     * OpenShopListener on the child fragment manager and forwards the view to it.
     */
    @OnClick({R.id.btn_inviting})
    public void onViewClicked(View view) {
        new OpenShopListener(getChildFragmentManager()).onClick(view);
    }
}
