/*
 * Shows a product list built from a content layout that a view model fetches, and opens product
 * detail when an entry is tapped. onCreate obtains the view model, and initData builds the adapter
 * and the spacing decoration. initView then observes loading state and data, installs a product
 * parser and starts the load. Each data update paints the root frame's background and then hands
 * the data to the adapter, so the adapter created in initData must exist before any data arrives.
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

import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.network.bean.NetworkState;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.vm.ViewModelHelper;
import com.quarinex.socialeb.ui.home.model.Product;
import com.quarinex.socialeb.ui.shop.util.CmsBackgroundUtil;
import com.quarinex.socialeb.ui.shop.viewmodels.CmsListViewModel;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.template.CmsData;
import com.quarinex.template.adapter.Cms4Adapter;
import com.quarinex.template.model.CmsModel;
import com.quarinex.template.view.CmsViewListener;
import com.quarinex.template.view.ImageSizeType;

import services.AppServices;
import app.constants.ApiUrls;
import cms.product.ProductModuleProcessor;

public class MMZSuperGiftFragment extends ButterBaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_root)
    FrameLayout mFrameRoot;

    private CmsListViewModel viewModel;
    private Cms4Adapter cmsAdapter;

    /**
     * Bridges the adapter's callbacks: taps open a product page, image slots load through the
     * app's image loader, and report events are ignored.
     */
    private CmsViewListener cmsListener = new CmsViewListener() {
        @Override
        public void onCmsViewClickListener(CmsModel cmsModel, String s, boolean b) {
            // Every clicked model is cast to Product, so a non-product entry throws
            // ClassCastException here; the detail route receives the sku id and show_spec set to
            // true.
            Router.getInstance().build("ProductDetail").withString("skuid", ((Product) cmsModel).getSkuid()).withBoolean("show_spec", true).navigation(MMZSuperGiftFragment.this.getContext());
        }

        @Override
        public void onCmsViewDisplayImage(ImageView imageView, String s, ImageSizeType imageSizeType, int i) {
            ImageLoader2.loadImage(imageView.getContext(), s, imageView, R.drawable.icon_default_item_2);
            // The loader is called even for an empty url. An empty url then applies the visibility
            // the adapter passed in, while any non-empty url forces the view visible.
            if (TextUtils.isEmpty(s)) {
                imageView.setVisibility(i);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCmsReportEvent(Object o, int i, String s, String s1) {

        }
    };

    @Override
    protected Object getContentLayout4() {
        return getLayoutResId();
    }

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        viewModel = ViewModelHelper.getViewModel(this, CmsListViewModel.class);
    }

    @Override
    protected void saveState(Bundle outState) {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    /**
     * Protected so a subclass can supply another layout; getContentLayout4 passes this id to the
     * base class.
     */
    protected Integer getLayoutResId() {
        return R.layout.fragment_mmz_invite_strategy;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cmsAdapter = new Cms4Adapter(requireContext(), cmsListener, mFrameRoot);
        mRecyclerView.setAdapter(cmsAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Pixel sizes are read once, when the decoration is built, and truncated to int; this
            // requires the fragment to be attached to a context.
            int itemSpacing = (int) getContext().getResources().getDimension(R.dimen._10dp);
            int lastItemBottom = (int) getContext().getResources().getDimension(R.dimen._68dp);
            int firstItemTop = (int) getContext().getResources().getDimension(R.dimen.dp_22);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getAdapter() == null) {
                    return;
                }

                int itemCount = parent.getAdapter().getItemCount();
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == 0) {
                    outRect.top = firstItemTop;
                } else {
                    outRect.top = 0;
                }
                // The pre-decrement turns the count into the last index. With three items, item 0
                // gets the first-item top and the regular spacing below. Item 1 gets no top and
                // the regular spacing, and item 2 gets no top and the large last-item bottom. A
                // single item gets both the first-item top and the last-item bottom.
                if (itemPosition == --itemCount) {
                    outRect.bottom = lastItemBottom;
                } else {
                    outRect.bottom = itemSpacing;
                }
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewModel.networkState.observe(this, new Observer<NetworkState>() {
            @Override
            public void onChanged(NetworkState networkState) {
                if (networkState == null) {
                    return;
                }
                // Any status other than RUNNING hides the spinner, so FAILED both hides it and
                // shows the message as a toast.
                if (networkState.status == NetworkState.Status.RUNNING) {
                    showLoadingProgress();
                } else {
                    hideLoadingProgress();
                }
                if (networkState.status == NetworkState.Status.FAILED) {
                    AppServices.getInstance().getToast().show(hostActivity, networkState.message);
                }
            }
        });

        viewModel.cmsData.observe(this, new Observer<CmsData>() {
            @Override
            public void onChanged(CmsData cmsData) {
                CmsBackgroundUtil.applyBackground(cmsData,mFrameRoot);
                cmsAdapter.setCmsData(cmsData);
            }
        });
        // The parser hook and both observers are in place before loadCms starts the request, so
        // its result is parsed with the hook and delivered to the observers.
        viewModel.setCmsDataParserHooker(new ProductModuleProcessor());
        viewModel.loadCms(ApiUrls.SUPER_GIFT_CMS_URL);
    }

    @Override
    protected <T> T getTopBarLayout() {
        return null;
    }
}
