/*
 * Shows one tab of the user's own shared material posts in a pull-to-refresh list, filtered by the
 * MaterialType passed to newInstance. onCreate hands that type to MyMaterialViewModel. For ALL,
 * UNVERIFIED and REJECTED tabs it also registers for MaterialEvent, so those tabs reload when one
 * arrives. initData builds the adapter, the refresh listeners and the empty-state text. initView
 * then wires LiveData from both view models and from the adapter's row actions (delete, edit, view
 * rejection reason), and asks for the first page. A delete goes through a confirm dialog and then
 * DeleteMaterialPostViewModel, whose result removes the row from the adapter.
 */
package com.quarinex.socialeb.ui.material;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.constants.ApiUrls;
import app.constants.TrackingHelper;
import app.message.MaterialEvent;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.network.bean.NetworkState;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.data.LevelList;
import com.quarinex.socialeb.ui.base.vm.ViewModelHelper;
import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;
import com.quarinex.socialeb.ui.dialog.InformDialog;
import com.quarinex.socialeb.ui.material.adapters.MyMaterialListAdapter;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.material.helpers.MaterialType;
import com.quarinex.socialeb.ui.material.viewmodel.DeleteMaterialPostViewModel;
import com.quarinex.socialeb.ui.material.viewmodel.MyMaterialViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MMZMyMaterialTabFragment extends ButterBaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fl_root)
    FrameLayout mFrameRoot;

    @BindView(R.id.srl_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_layout)
    View mEmptyLayout;
    @BindView(R.id.empty_msg)
    TextView mTvEmptyMsg;
    @BindView(R.id.empty_btn)
    TextView emptyBtn;

    /**
     * Created in initData, and initView dereferences it right away, so it must be set before
     * initView runs.
     */
    private MyMaterialListAdapter adapter;
    private MyMaterialViewModel materialViewModel;
    /**
     * Fetched with the host activity as owner rather than this fragment, unlike materialViewModel.
     */
    private DeleteMaterialPostViewModel deleteViewModel;

    /**
     * Read once in onCreate and never reassigned, so the register check in onCreate and the
     * unregister check in onDestroy always agree. It stays null when no arguments were given.
     */
    private MaterialType materialType;

    @Override
    protected Object getTopBarLayout() {
        // Returns null, so this tab supplies no header layout; a subclass can override
        // getHeaderLayoutId to give one.
        return getHeaderLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return getLayoutId();
    }

    @Nullable
    protected Integer getHeaderLayoutId() {
        return null;
    }

    /**
     * The "material_type" key must match the one read back in onCreate.
     */
    public static MMZMyMaterialTabFragment newInstance(MaterialType type) {
        MMZMyMaterialTabFragment fragment = new MMZMyMaterialTabFragment();
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("material_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        materialViewModel = ViewModelHelper.getViewModel(this, MyMaterialViewModel.class);
        deleteViewModel = ViewModelHelper.getViewModel(requireActivity(), DeleteMaterialPostViewModel.class);
        if (getArguments() != null) {
            materialType = (MaterialType) getArguments().getSerializable("material_type");
            materialViewModel.setMaterialType(materialType);
            // Registration sits inside the arguments check. Without arguments materialType stays
            // null and shouldRefreshOnEvent returns false, so onDestroy also skips unregistering.
            if (shouldRefreshOnEvent()) {
                EventBus.register(this);
            }
        }
    }

    /**
     * VERIFIED is the one type handled in initData that does not reload on events.
     */
    private boolean shouldRefreshOnEvent() {
        return materialType == MaterialType.REJECTED ||
                materialType == MaterialType.ALL || materialType == MaterialType.UNVERIFIED;
    }

    @Nullable
    protected Integer getLayoutId() {
        return R.layout.fragment_mmz_my_material_tab;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // Load-more is turned on while loading emits true and off when it emits false.
        materialViewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean bool) {
                mRefreshLayout.setEnableLoadMore(bool);
            }
        });
        materialViewModel.networkState.observe(this, new Observer<NetworkState>() {
            @Override
            public void onChanged(@Nullable NetworkState networkState) {
                // DATA_EMPTY shows the empty view; any other status hides it.
                if (networkState.status == NetworkState.Status.DATA_EMPTY) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                }
                if (networkState.status == NetworkState.Status.RUNNING) {
                    showLoadingProgress();
                } else {
                    // Every status other than RUNNING ends both the refresh and load-more
                    // animations, so an empty or failed load also stops the spinner.
                    hideLoadingProgress();
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
        deleteViewModel.deleteResult.observe(this, new Observer<ItemMaterialPostBean>() {
            @Override
            public void onChanged(@Nullable ItemMaterialPostBean bean) {
                adapter.removePost(bean);
                // When the deletion removes the last row, the empty view is shown here.
                if (0 == adapter.getItemCount()){
                    mEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        materialViewModel.listResult.observe(this, new Observer<LevelList<ItemMaterialPostBean>>() {
            @Override
            public void onChanged(@Nullable LevelList<ItemMaterialPostBean> listLevelList) {
                adapter.setPosts(listLevelList.getData(), listLevelList.isRefresh());
            }
        });

        adapter.deleteLiveData.observe(this, new Observer<ItemMaterialPostBean>() {
            /**
             * 删除分享素材
             * @param bean
             */
            @Override
            public void onChanged(@Nullable final ItemMaterialPostBean bean) {
                // Nothing is deleted until the user confirms. The bean is final so the confirm
                // callback can use it, and cancel only dismisses the dialog.
                ConfirmDialogMaodou.newInstance("确定删除该素材吗？", "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteViewModel.deletePost(bean);
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show(getChildFragmentManager(), "");
            }
        });

        adapter.modifyLiveData.observe(this, new Observer<ItemMaterialPostBean>() {
            /**
             * 修改分享素材
             * @param bean
             */
            @Override
            public void onChanged(@Nullable ItemMaterialPostBean bean) {
                // Edit opens the "publishShareMaterial" route, passing the whole bean with its
                // class name as the extra key.
                Router.getInstance().build("publishShareMaterial")
                        .putExtra(ItemMaterialPostBean.class.getName(), bean).navigate(requireContext());
            }
        });

        adapter.reasonLiveData.observe(this, new Observer<ItemMaterialPostBean>() {
            /**
             * 查看驳回理由
             * @param bean
             */
            @Override
            public void onChanged(@Nullable ItemMaterialPostBean bean) {
                InformDialog.newInstance(bean.getReason()).show(getChildFragmentManager(), "");
            }
        });

        // Requests the first page once every observer above is attached.
        materialViewModel.refresh();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) { //空页面提示文案与按钮
            // Text depends on materialType, and any other value, null included, leaves it blank.
            // The button is shown in every case.
            String textEmpty = "";
            MaterialType materialType = this.materialType;
            if (materialType == MaterialType.ALL) { //所有素材
                textEmpty = "您还没上传过分享素材哦~";
            } else if (materialType == MaterialType.UNVERIFIED) { //审核中
                textEmpty = "您还没待审核的分享素材哦~";
            } else if (materialType == MaterialType.REJECTED) { //审核不通过
                textEmpty = "您还没审核不通过的分享素材哦~";
            } else if (materialType == MaterialType.VERIFIED) { //审核通过
                textEmpty = "您还没审核通过的分享素材哦~";
            }
            mTvEmptyMsg.setText(textEmpty);
            emptyBtn.setVisibility(View.VISIBLE);
            emptyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The empty-state button logs a tracking event first, then opens the strategy
                    // page through RouteNavigator.
                    TrackingHelper.trackEventWithValue("100", "100034", "200005", null, null);
                    RouteNavigator.openH5WithInterceptor(requireContext(), ApiUrls.strategyPageUrl);
                }
            });
        }

        // Pull-to-refresh reloads from the start, while load-more asks the view model for the
        // following page.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                materialViewModel.refresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                materialViewModel.loadNextPage();
            }
        });
        adapter = new MyMaterialListAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            // The dp_10 dimension is read once, when the decoration is built, and truncated to
            // whole pixels.
            int spacing = (int) getResources().getDimension(R.dimen.dp_10);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the top offset is set, so every item, the first included, gets that gap
                // above it and none below.
                outRect.top = spacing;
            }
        });
    }

    /**
     * Reloads on a MaterialEvent only for tab types that pass shouldRefreshOnEvent.
     */
    public void onEventMainThread(MaterialEvent event) {
        if(shouldRefreshOnEvent()){
            materialViewModel.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same check as onCreate, so only tabs that registered will unregister.
        if (shouldRefreshOnEvent()) {
            EventBus.unregister(this);
        }
    }
}
