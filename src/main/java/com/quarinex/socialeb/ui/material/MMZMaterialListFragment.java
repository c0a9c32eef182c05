/*
 * Shows the share-material posts for one product. The "skuid" argument starts a product-detail
 * load. When that detail arrives, the fragment stores the related SKUs, sets whether the publish
 * button is visible and starts the first list refresh. Pull-to-refresh and load-more call the list
 * view model, whose network state drives the loading overlay, the empty view and the end of the
 * refresh animations. Save and share taps come from the adapter's LiveData: saving asks for
 * storage permission and then shows a bottom sheet with the downloaded files, while sharing goes
 * through the view model before routing to the share page.
 */
package com.quarinex.socialeb.ui.material;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarinex.component.mvp.PD_RelatedSkuList;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.network.bean.NetworkState;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.base.data.LevelList;
import com.quarinex.socialeb.ui.base.vm.ViewModelHelper;
import com.quarinex.socialeb.ui.material.adapters.MaterialListAdapter;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.material.helpers.SaveResult;
import com.quarinex.socialeb.ui.material.viewmodel.MaterialListViewModel;
import com.quarinex.socialeb.ui.material.viewmodel.SaveMaterialPostViewModel;
import com.quarinex.socialeb.ui.product.model.ProductDetailModel;
import com.quarinex.socialeb.ui.share.fragment.CustomShareMaterialPostFragment;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.RequestParams;
import com.quarinex.socialeb.util.ToastHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.constants.TrackingHelper;

import services.AppServices;

import java.io.Serializable;
import java.util.List;

import com.quarinex.socialeb.util.StringUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import permission.PermissionCallback;
import permission.PermissionRequest;
import permission.Permissions;

//分享素材商品详情
public class MMZMaterialListFragment extends ButterBaseFragment {
    /**
     * The bound views below are assigned by MMZMaterialListFragment_ViewBinding and are set back
     * to null when it unbinds.
     */
    @BindView(R.id.fl_root)
    FrameLayout mFrameRoot;
    @BindView(R.id.fl_my_material)
    FrameLayout mBtnMyMaterial;
    @BindView(R.id.btn_publish)
    TextView mBtnPublish;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_layout)
    View mEmptyLayout;
    @BindView(R.id.empty_msg)
    TextView mTvEmptyMsg;

    /**
     * Both view models are obtained in onCreate and are only used by the listeners and observers
     * registered afterwards.
     */
    private MaterialListViewModel materialListViewModel;
    private SaveMaterialPostViewModel saveMaterialPostViewModel;
    /**
     * Created with the fragment and attached to the RecyclerView in initView; its saveLiveData and
     * shareLiveData feed the observers registered in initData.
     */
    private MaterialListAdapter adapter = new MaterialListAdapter();
    /**
     * Read from the "skuid" argument; newInstance passes no arguments, so a fragment made that way
     * keeps this null and initData requests nothing.
     */
    private String skuId;

    /**
     * Both stay null until the product detail arrives; the publish click returns early while
     * relatedSkuList is null, and its multi-SKU branch reads productDetail.
     */
    private List<PD_RelatedSkuList> relatedSkuList;
    private ProductDetailModel productDetail;

    @Override
    protected Object getTopBarLayout() {
        return layoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return contentLayoutId();
    }

    /**
     * No Bundle is set here, so callers that want a product loaded must supply arguments with
     * "skuid" themselves.
     */
    public static MMZMaterialListFragment newInstance() {
        MMZMaterialListFragment fragment = new MMZMaterialListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        materialListViewModel = ViewModelHelper.getViewModel(this, MaterialListViewModel.class);
        saveMaterialPostViewModel = ViewModelHelper.getViewModel(this, SaveMaterialPostViewModel.class);
        if (getArguments() != null) {
            skuId = getArguments().getString("skuid");
        }
    }

    protected Integer layoutId() {
        return R.layout.layout_titlebar;
    }

    protected Integer contentLayoutId() {
        return R.layout.fragment_mmz_material_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar.setTitleRes(R.string.share_material)
                .setTitlePaddingTop(DensityUtil.getStatusBarHeight(requireContext()))
                .setBackClickListener(new TitleBar.BackClickListener() {
                    @Override
                    public void onBackClick() {
                        requireActivity().finish();
                    }
                });

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Resolved once when the decoration is created; the pixel dimensions come back as
            // floats and are truncated to int.
            int topSpace = (int) getResources().getDimension(R.dimen.dp_10);
            int bottomSpace = (int) getResources().getDimension(R.dimen.dp_64);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Without an adapter there is no item count to compare against, so the offsets are
                // left untouched.
                if (parent.getAdapter() == null) {
                    return;
                }
                int itemCount = parent.getAdapter().getItemCount();
                int position = parent.getChildAdapterPosition(view);
                outRect.top = topSpace;
                // the last item leaves room for the publish button
                if (position == itemCount - 1) {
                    outRect.bottom = bottomSpace;
                } else {
                    outRect.bottom = 0;
                }
            }
        });
        mTvEmptyMsg.setText("该商品暂无分享素材哦~");

        // Refresh stays enabled throughout, while load-more is switched on and off later by the
        // loading observer.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The results of both load-more and refresh come back through listResult and
                // networkState rather than through these callbacks.
                materialListViewModel.loadNextPage();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                materialListViewModel.refresh();
            }
        });

        mBtnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracking event is sent before the check, so it fires even when the tap ends
                // up doing nothing.
                TrackingHelper.trackEventWithValue("100", "100032", "200003", null, null);
                // relatedSkuList is null until onProductDetailChanged runs, so taps made before
                // the product has loaded are ignored.
                if (relatedSkuList == null) {
                    return;
                }
                List<PD_RelatedSkuList> validSkuList = materialListViewModel.getValidSkuList();
                // With no valid SKU the page's own skuId is published, and with exactly one valid
                // SKU its id is used instead. With two or more, the user picks on the
                // chooseSKuPublish page, which receives the product's full related list rather
                // than only the valid ones.
                if (validSkuList.size() == 0) {
                    Router.getInstance()
                            .build("publishShareMaterial")
                            .withString("skuid", skuId)
                            .navigation(requireContext());
                } else if (validSkuList.size() == 1) {
                    Router.getInstance()
                            .build("publishShareMaterial")
                            .withString("skuid", validSkuList.get(0).getSkuid())
                            .navigation(requireContext());
                } else {
                    Router.getInstance().build("chooseSKuPublish")
                            .withSerializable("related_sku_list", (Serializable) productDetail.getRelated_skulist())
                            .withBoolean("sku_combined", productDetail.getIs_sku_combined() == 1)
                            .withString("name", productDetail.getName())
                            .withString("main_sku_id", productDetail.getMain_skuid())
                            .navigation(requireContext());
                }
            }
        });

        mBtnMyMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingHelper.trackEventWithValue("100", "100032", "200004", null, null);
                Router.getInstance().build("mineMaterial").navigation(requireContext());
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each observer uses the fragment itself as lifecycle owner and casts the untyped value to
        // the type its handler expects.
        adapter.saveLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onSaveClick((ItemMaterialPostBean) o);
            }

            public void onSaveClick(ItemMaterialPostBean item) {
                TrackingHelper.trackEventWithValue("100", "100032", "200001", null, RequestParams.newStringParams()
                        .put("skuid", "" + item.getSkuId())
                        .put("materialid", "" + item.getId())
                        .build());
                // Saving waits for storage permission; if it is denied, nothing happens and no
                // message is shown.
                PermissionRequest.of(MMZMaterialListFragment.this)
                        .permissions(Permissions.STORAGE)
                        .callback(new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                saveMaterialPostViewModel.savePost(item);
                            }

                            @Override
                            public void onDenied() {

                            }
                        })
                        .request();
            }
        });
        // Fires with the post the view model emits after shareMaterial, then opens the share page
        // with the post stored under its class name as the key.
        materialListViewModel.shareResult.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onShareResult((ItemMaterialPostBean) o);
            }

            public void onShareResult(ItemMaterialPostBean post) {
                TrackingHelper.trackEventWithValue("100", "100032", "200002", null, RequestParams.newStringParams()
                        .put("skuid", "" + post.getSkuId())
                        .put("materialid", "" + post.getId())
                        .build());
                Router.getInstance()
                        .build("share_material")
                        .withSerializable(ItemMaterialPostBean.class.getName(), post)
                        .navigation(requireContext());
            }
        });
        adapter.shareLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onShareClick((ItemMaterialPostBean) o);
            }

            public void onShareClick(ItemMaterialPostBean item) {
                // Only hands the item to the view model; the tracking and routing happen in the
                // shareResult observer.
                materialListViewModel.shareMaterial(item);
            }
        });
        saveMaterialPostViewModel.networkState.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onNetworkStateChanged((NetworkState) o);
            }

            public void onNetworkStateChanged(NetworkState networkState) {
                // Compared by identity with the RUNNING_STATE instance, so any other NetworkState
                // object hides the progress overlay, whatever its status.
                if (networkState == NetworkState.RUNNING_STATE) {
                    showLoadingProgress();
                } else {
                    hideLoadingProgress();
                }
            }
        });
        saveMaterialPostViewModel.resultLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onSaveResult((SaveResult) o);
            }

            public void onSaveResult(SaveResult saveResult) {
                // On success the bottom sheet receives the files from the view model's download
                // result rather than from saveResult; on failure the result's message is shown as
                // a toast.
                if (saveResult.success) {
                    CustomShareMaterialPostFragment useCollagingBottomSheet = new CustomShareMaterialPostFragment();
                    useCollagingBottomSheet.setDownloadFiles(saveMaterialPostViewModel.getDownloadPicResult().files);
                    useCollagingBottomSheet.show(getChildFragmentManager(), "");
                } else {
                    AppServices.getInstance().getToast().show(requireActivity(), saveResult.message);
                }
            }
        });
        materialListViewModel.loading.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // This LiveData is used as a has-more flag: true enables load-more and false
                // disables it.
                onHasMoreChanged((Boolean) o);
            }

            public void onHasMoreChanged(Boolean hasMore) {
                mRefreshLayout.setEnableLoadMore(hasMore);
            }
        });
        materialListViewModel.networkState.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onNetworkStateChanged((NetworkState) o);
            }

            public void onNetworkStateChanged(NetworkState networkState) {
                // The empty view is shown only for DATA_EMPTY and hidden for every other status.
                if (networkState.status == NetworkState.Status.DATA_EMPTY) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                }
                // Any status other than RUNNING ends both the refresh and the load-more animation,
                // whichever was active, so the pull gesture is released after success, an empty
                // result or a failure.
                if (networkState.status == NetworkState.Status.RUNNING) {
                    showLoadingProgress();
                } else {
                    hideLoadingProgress();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
                // FAILED also shows the state's message as a toast.
                if (networkState.status == NetworkState.Status.FAILED) {
                    ToastHelper.showToast(requireContext(), networkState.message);
                }
            }
        });
        materialListViewModel.listResult.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onListChanged((LevelList) o);
            }

            public void onListChanged(LevelList<ItemMaterialPostBean> list) {
                // Hands the page data to the adapter together with whether this result came from a
                // refresh.
                adapter.setPosts(list.getData(), list.isRefresh());
            }
        });
        materialListViewModel.productDetail.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onProductDetailChanged((ProductDetailModel) o);
            }

            public void onProductDetailChanged(ProductDetailModel detail) {
                // Kept for the multi-SKU branch of the publish click.
                productDetail = detail;
                // A combined-SKU product hides publishing; any other value of is_sku_combined
                // shows it.
                mBtnPublish.setVisibility(detail.getIs_sku_combined() == 1 ? View.GONE : View.VISIBLE);

                relatedSkuList = detail.getRelated_skulist();
                // Gives the related SKUs to the view model; the publish click later reads
                // getValidSkuList from it.
                materialListViewModel.setValidSkus(relatedSkuList);

                // The material list is first loaded here, after the product detail, so every new
                // detail emission also restarts the list.
                materialListViewModel.refresh();
            }
        });
        // Without a skuid, no product request is started here, so the list is not refreshed by
        // this path.
        if (StringUtils.isEmpty(skuId)) {
            return;
        }
        // The overlay is shown right away and is hidden by a later network state that is not
        // running, from either view model.
        showLoadingProgress();
        materialListViewModel.loadProduct(skuId);
    }

}
