/*
 * Shows a chosen material post as a three-column picture grid and shares the pictures the user
 * picks. onCreate reads the post from the fragment arguments. initData builds the title bar and
 * grid, wires the share button and subscribes to the view model's network state and download
 * results. initView then fills the grid from the post's detail list. Tapping share asks for
 * storage permission, downloads the chosen pictures through the view model, and shares the
 * downloaded files when the download result arrives.
 */
package com.quarinex.socialeb.ui.material;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarinex.album.GridSpacingItemDecoration;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.network.bean.NetworkState;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.base.vm.ViewModelHelper;
import com.quarinex.socialeb.ui.material.adapters.SharePicGridAdapter;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.material.helpers.DownloadResult;
import com.quarinex.socialeb.ui.material.helpers.MaterialItem;
import com.quarinex.socialeb.ui.material.helpers.ShareHelper;
import com.quarinex.socialeb.ui.material.viewmodel.ShareMaterialSuccessViewModel;
import com.quarinex.socialeb.ui.share.fragment.CustomShareMaterialPostFragment;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.ToastHelper;
import com.quarinex.socialeb.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import permission.PermissionCallback;
import permission.PermissionRequest;
import permission.Permissions;

/**
 * Layouts come from the two getters below, so a subclass can swap the title bar or content layout
 * by overriding getTitleBarLayoutId or getContentLayoutId.
 */
public class MMZShareMaterialPostFragment extends ButterBaseFragment {
    @BindView(R.id.titlebar) TitleBar titlebar;
    @BindView(R.id.nine_pics) RecyclerView mPicContainer;
    @BindView(R.id.btn_share) TextView btnShare;

    /**
     * Null when the fragment was created without arguments; then the title falls back to
     * share_pics and the grid stays empty.
     */
    private ItemMaterialPostBean postBean;
    /**
     * Created in initData and filled in initView, so initView relies on initData having run first.
     */
    private SharePicGridAdapter shareAdapter;
    private ShareMaterialSuccessViewModel viewModel;

    @Override
    protected Object getTopBarLayout() {
        return getTitleBarLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return getContentLayoutId();
    }

    public static MMZShareMaterialPostFragment newInstance() {
        return new MMZShareMaterialPostFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewModel = ViewModelHelper.getViewModel(this, ShareMaterialSuccessViewModel.class);
        Bundle args = getArguments();
        if (args != null) {
            // The post is looked up under the fully qualified class name of ItemMaterialPostBean,
            // so the caller must store it under that same key.
            postBean = (ItemMaterialPostBean) args.getSerializable(ItemMaterialPostBean.class.getName());
        }
    }

    protected Integer getTitleBarLayoutId() {
        return R.layout.layout_titlebar;
    }

    protected Integer getContentLayoutId() {
        return R.layout.fragment_mmz_share_material_post;
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        // Video mode is decided once here: a post with at least one entry in getShowedVideo
        // switches the title to share_video and the download handling to the WeChat share dialog.
        boolean show = postBean != null && postBean.getShowedVideo().size() > 0;
        this.titlebar.setTitleRes(show ? R.string.share_video : R.string.share_pics)
                .setTitlePaddingTop(DensityUtil.getStatusBarHeight(requireContext())).setBackClickListener(
                new TitleBar.BackClickListener() {
                    @Override
                    public void onBackClick() {
                        requireActivity().finish();
                    }
                });

        this.shareAdapter = new SharePicGridAdapter();
        int spacing = (int) getResources().getDimension(R.dimen.dp_6);
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 3);
        mPicContainer.setLayoutManager(manager);
        mPicContainer.setAdapter(shareAdapter);
        mPicContainer.addItemDecoration(new GridSpacingItemDecoration(3, spacing, true));

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionRequest.of(MMZShareMaterialPostFragment.this).permissions(Permissions.STORAGE)
                        .callback(new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // With storage granted but no picture chosen, a toast asks the
                                // user to choose at least one picture and nothing is downloaded.
                                if (shareAdapter.getChosenPics().size() == 0) {
                                    ToastUtils.showToast(requireContext(), "请至少选择一张图片");
                                } else {
                                    viewModel.downloadMaterials(shareAdapter.getChosenPics());
                                }
                            }

                            // A denied permission is ignored, so the tap has no visible effect.
                            @Override
                            public void onDenied() {

                            }
                        }).request();


            }
        });

        this.viewModel.networkState.observe(this, new Observer<NetworkState>() {
            @Override
            public void onChanged(@Nullable NetworkState state) {
                handleState(state);
            }

            public void handleState(NetworkState state) {
                // Any status other than RUNNING hides the progress indicator, so a FAILED state
                // hides it and then also shows the failure message.
                if (state.status == NetworkState.Status.RUNNING) {
                    showLoadingProgress();
                } else {
                    hideLoadingProgress();
                }

                if (state.status == NetworkState.Status.FAILED) {
                    ToastHelper.showToast(requireContext(), state.message);
                }

            }
        });

        // Copy of the video flag captured by the download observer below.
        final boolean isVideo = show;

        this.viewModel.downloadLiveData.observe(this, new Observer<DownloadResult>() {
            @Override
            public void onChanged(@Nullable DownloadResult result) {
                handleDownload(result);
            }

            public void handleDownload(DownloadResult result) {
                // Downloaded files are shared as images when the post is not in video mode; in
                // video mode they are offered to WeChat from the album, as after saving a post.
                if (!isVideo) {
                    ShareHelper.shareImages(requireContext(), result.files);
                } else {
                    CustomShareMaterialPostFragment shareFragment = new CustomShareMaterialPostFragment();
                    shareFragment.setDownloadFiles(result.files);
                    shareFragment.show(getChildFragmentManager(), "");
                }
            }
        });

    }

    @Override
    protected void initView(@Nullable Bundle bundle) {
        if (postBean != null) {
            // Only detail entries of type 2 or 3 become grid items, and other types are skipped.
            // For example, entries of types 1, 2 and 3 give two items, and only the type 3 item
            // carries a videoPicUrl.
            List<ItemMaterialPostBean.DetailListBean> detailBeans = postBean.getDetailList();
            List<MaterialItem> items = new ArrayList<>();
            for (ItemMaterialPostBean.DetailListBean detailBean : detailBeans) {
                if (detailBean.getType() == 2) {
                    MaterialItem item = new MaterialItem();
                    item.content = detailBean.getContent();
                    items.add(item);
                } else if (detailBean.getType() == 3) {
                    MaterialItem item = new MaterialItem();
                    item.content = detailBean.getContent();
                    item.videoPicUrl = detailBean.getVideoPicUrl();
                    items.add(item);
                }
            }
            this.shareAdapter.addItems(items);
        }


    }

    /**
     * Nothing is saved here; on recreation postBean is read again from the arguments in onCreate.
     */
    @Override
    protected void saveState(@Nullable Bundle bundle) {

    }

    @Override
    protected void restoreState(@Nullable Bundle bundle) {

    }
}
