/*
 * Builds the screen for writing a material post from text plus pictures or a video shown in a
 * three-column grid, either as a new post for a SKU or as an edit of a post passed in the
 * arguments. onCreate picks the mode and feeds the view model, initData wires the grid, buttons
 * and three LiveData observers, and initView fills the form from saved state or from the edited
 * post. Publishing has two steps: submitPhotos uploads the media, then the uploadResult observer
 * calls publish with the text, and a true publishResult opens the result route and finishes the
 * activity. The dialogCancelled flag, shared by the networkState and uploadResult observers, stops
 * the second step once the loading dialog has been cancelled.
 */
package com.quarinex.socialeb.ui.material;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quarinex.album.AlbumMediaOptions;
import com.quarinex.album.GridSpacingItemDecoration;
import com.quarinex.album.model.Photo;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.network.bean.NetworkState;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.base.vm.ViewModelHelper;
import com.quarinex.socialeb.ui.material.adapters.AddPicGridAdapter;
import com.quarinex.socialeb.ui.material.beans.ItemMaterialPostBean;
import com.quarinex.socialeb.ui.material.helpers.AddPicState;
import com.quarinex.socialeb.ui.material.helpers.UploadInfo;
import com.quarinex.socialeb.ui.material.picpicker.PhotoPicker;
import com.quarinex.socialeb.ui.material.viewmodel.PublishMaterialViewModel;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.RequestParams;
import com.quarinex.socialeb.util.ToastHelper;
import com.quarinex.socialeb.util.ToastUtils;
import com.quarinex.socialeb.view.NonCancelableLoadingDialog;

import services.AppServices;

import java.util.ArrayList;
import java.util.List;

import app.constants.ApiUrls;
import app.constants.TrackingHelper;

import app.message.MaterialEvent;

import permission.PermissionCallback;
import permission.PermissionRequest;
import permission.Permissions;

public class MMZPublishMaterialFragment extends ButterBaseFragment {

    /**
     * Bundle key under which saveState stores the adapter's current photos and initView reads them
     * back after recreation.
     */
    private static final String PUBLISH_PIC_KEY = "publish_pic";

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.nine_pics)
    RecyclerView mPicContainer;
    @BindView(R.id.btn_publish)
    TextView btnPublish;
    @BindView(R.id.tv_share_link)
    TextView tvShareLink;
    @BindView(R.id.et_content)
    EditText etContent;


    private AddPicGridAdapter picAdapter;

    private PublishMaterialViewModel viewModel;
    /**
     * Set only when the arguments carry a post to edit and null for a new post; initView fills the
     * form only when it is set, and a successful publish posts a MaterialEvent only when it is
     * set.
     */
    private ItemMaterialPostBean postBean;

    @Override
    protected Object getTopBarLayout() {
        return getTitleBarLayoutId2();
    }

    @Override
    protected Object getContentLayout4() {
        return getContentLayoutId2();
    }

    public static MMZPublishMaterialFragment newInstance() {
        return new MMZPublishMaterialFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelHelper.getViewModel(this, PublishMaterialViewModel.class);
        // Without arguments neither a bean nor a SKU id reaches the view model.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The bean is keyed by its class name, the same key MMZShareMaterialPostActivity uses
            // when it forwards its intent extra to the routed fragment.
            ItemMaterialPostBean bean = (ItemMaterialPostBean) bundle.getSerializable(ItemMaterialPostBean.class.getName());
            // 编辑入口
            if (bean != null) {
                this.postBean = bean;
                viewModel.bindBean(bean);
            } else { // 发布入口
                viewModel.setSkuId(bundle.getString("skuid"));
            }

        }
    }

    @Nullable
    protected Integer getTitleBarLayoutId2() {
        return R.layout.layout_titlebar;
    }

    @Nullable
    protected Integer getContentLayoutId2() {
        return R.layout.fragment_mmz_publish_material;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

        titlebar.setTitleRes(R.string.publish)
                .setTitlePaddingTop(DensityUtil.getStatusBarHeight(requireContext())).setBackClickListener(new TitleBar.BackClickListener() {
            @Override
            public void onBackClick() {
                requireActivity().finish();
            }
        });

        picAdapter = new AddPicGridAdapter();

        // dp_6 is read in pixels and truncated to an int for the gap between grid cells.
        int dp = (int) getResources().getDimension(R.dimen.dp_6);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 3);
        mPicContainer.setLayoutManager(gridLayoutManager);
        mPicContainer.setAdapter(picAdapter);
        // The span count given here matches the layout manager's three columns, so the spacing
        // lines up with the cells.
        mPicContainer.addItemDecoration(new GridSpacingItemDecoration(3, dp, true));

        picAdapter.selectionLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleState((AddPicState) o);
            }

            // nothingChosen becomes isBatch, so videos are offered only while no media has been
            // chosen, and remainCount caps how many items the picker allows.
            public void handleState(AddPicState addPicState) {
                openPicPicker(addPicState.nothingChosen, addPicState.remainCount);
            }
        });

        SpannableString spannableString = new SpannableString("怎么晒素材？正确晒素材姿势看这里");
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The span covers indices 0 to 16, which is the whole 16-character text; changing the text
        // means changing the end index, because setSpan throws IndexOutOfBoundsException when end
        // is past the length.
        spannableString.setSpan(underlineSpan, 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShareLink.setText(spannableString);

        tvShareLink.setOnClickListener(v -> {
            onShareLinkClicked(v);
        });

        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event fires on every tap, before validation, so it is also counted
                // for taps that are then rejected.
                TrackingHelper.trackEventWithValue("100", "100033",
                        "200001", null, RequestParams.newStringParams().put("skuid", viewModel.skuId)
                                .build());

                String content = etContent.getText().toString();
                int size = content.length();
                // Length counts UTF-16 chars and must be 30 to 200 inclusive: 29 chars are
                // rejected, and 30 or 200 pass.
                if (TextUtils.isEmpty(content) || size < 30 || content.length() > 200) {
                    AppServices.getInstance().getToast().show(context, "文字限制在30字到200字以内哦~");
                    return;
                }

                List<Photo> list = picAdapter.getPicUrls();
                if (list.size() == 0) {
                    AppServices.getInstance().getToast().show(context, "请按照要求上传图片或视频哦～");
                    return;
                }
                // Fewer than three items pass only when the first is a video: one video passes,
                // two images fail, and three images pass.
                if (list.size() < 3 && !list.get(0).isVideo()) {
                    AppServices.getInstance().getToast().show(context, "请按照要求上传图片或视频哦～");
                    return;
                }
                // Ignores the tap while a request is RUNNING, so repeated taps do not start a
                // second submit.
                if (viewModel.networkState.getValue() != null && viewModel.networkState.getValue().status ==
                        NetworkState.Status.RUNNING) {
                    return;
                }
                viewModel.submitPhotos(picAdapter.getPicUrls());
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Warns each time an edit leaves the text at exactly 200 chars.
                if (s.length() == 200) {
                    ToastUtils.showToast(requireContext(), "您最多可以输入200个字符");
                }
            }
        });
        viewModel.networkState.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                NetworkState state = (NetworkState) o;
                handleState(state);
            }

            public void handleState(NetworkState state) {
                // Each RUNNING state clears dialogCancelled and shows a cancelable-callback
                // loading dialog, but only when the host is a KidBaseActivity. Any other status
                // hides it, and FAILED also toasts the state's message.
                if (state.status == NetworkState.Status.RUNNING) {
                    dialogCancelled = false;
                    if (requireActivity() instanceof KidBaseActivity) {
                        NonCancelableLoadingDialog dialog = new NonCancelableLoadingDialog();
                        dialog.setOnCancelCallback(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Records the cancel so the uploadResult observer skips publishing
                                // when the upload finishes later.
                                dialogCancelled = true;
                            }
                        });
                        ((KidBaseActivity) requireActivity()).showLoadingDialog(dialog);

                    }
                } else {
                    hideLoadingProgress();
                }

                if (state.status == NetworkState.Status.FAILED) {
                    ToastHelper.showToast(requireContext(), state.message);
                }
            }
        });


        viewModel.uploadResult.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                UploadInfo info = (UploadInfo) o;
                handleUploadInfo(info);
            }

            public void handleUploadInfo(UploadInfo info) {
                if (!dialogCancelled) {
                    // The text is read when the upload result arrives, not when the publish button
                    // was tapped.
                    viewModel.publish(info, etContent.getText().toString());
                }
            }
        });

        viewModel.publishResult.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                Boolean b = (Boolean) o;
                handleResult(b);
            }

            public void handleResult(Boolean b) {

                // A false result does nothing, and the user stays on the form.
                if (b) {
                    if (postBean != null) {
                        EventBus.post(new MaterialEvent());
                    }
                    Router.getInstance().build("publish_material_result").navigate(requireContext());
                    requireActivity().finish();
                }
            }

        });

    }

    /**
     * Written by the loading dialog's cancel callback and by each RUNNING state, and read when an
     * upload result arrives.
     */
    private boolean dialogCancelled = false;

    private void onShareLinkClicked(View v) {
        RouteNavigator.openH5WithInterceptor(requireContext(), ApiUrls.WebUrls.guidePageUrl);
    }

    /**
     * Storage and camera permissions are requested first, and the picker opens only in onGranted;
     * a denial is silently ignored.
     */
    private void openPicPicker(boolean isBatch, int maxCount) {
        PermissionRequest.of(this).permissions(Permissions.STORAGE[0], Permissions.CAMERA[0]).callback(new PermissionCallback() {
            @Override
            public void onGranted() {
                AlbumMediaOptions.Builder builder = new AlbumMediaOptions.Builder();
                if (isBatch) {
                    // Batch mode offers images and videos with a maximum video duration of 15,
                    // while the other branch offers images only. Both allow multiple choice up to
                    // maxCount.
                    builder.withVideo().setMultiple(true).setMaxVideoDuration(15).withImage().setMaxCount(maxCount);
                } else {
                    builder.setMultiple(true).withImage().setMaxCount(maxCount);
                }
                AlbumMediaOptions options = builder.build();
                // Uses request code 8, but onActivityResult does not check the request code.
                PhotoPicker.getInstance().setOptions(options).start(requireActivity(), 8);
            }

            @Override
            public void onDenied() {

            }
        }).request();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with a non-null intent is applied, whatever its request or result code, by
        // reading the "data_album_media" list into the adapter.
        if (data != null) {
            ArrayList<Photo> selectedPhotos = data.getParcelableArrayListExtra("data_album_media");
            picAdapter.setPhotos(false, selectedPhotos);
            picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Saved state wins over the edited post, so recreation keeps the photos the user had
        // rather than reloading the originals. picAdapter is created only in initData, so this
        // needs initData to have run first.
        if (savedInstanceState != null) {
            ArrayList<Photo> photoList = savedInstanceState.getParcelableArrayList(PUBLISH_PIC_KEY);
            picAdapter.setPhotos(true, photoList);
            return;
        }

        if (postBean != null) {
            List<ItemMaterialPostBean.DetailListBean> list = postBean.getDetailList();
            String content = "";
            List<Photo> photos = new ArrayList<>();
            // An exception anywhere, including a null detail list, ends the loop; photos and text
            // parsed before it are still applied.
            try {
                for (ItemMaterialPostBean.DetailListBean bean : list) {
                    // Type 2 becomes an image (photo.type 0), type 1 is the text with the last one
                    // winning, and type 3 becomes a video (photo.type 1) with its cover from
                    // getVideoPicUrl. Other types are skipped.
                    if (bean.getType() == 2) {
                        Photo photo = new Photo();
                        photo.type = 0;
                        photo.setMediaUri(Uri.parse(bean.getContent()));
                        photos.add(photo);
                    } else if (bean.getType() == 1) {
                        content = bean.getContent();
                    } else if (bean.getType() == 3) {
                        Photo photo = new Photo();
                        photo.setMediaUri(Uri.parse(bean.getContent()));
                        photo.imagePath = bean.getVideoPicUrl();
                        photo.type = 1;
                        photos.add(photo);
                    }
                }
            } catch (Exception e) {
                // malformed detail entries are ignored
            }
            etContent.setText(content);
            // Puts the cursor after the restored text.
            etContent.setSelection(content.length());
            picAdapter.setPhotos(true, photos);
        }
    }

    @Override
    protected void saveState(@NonNull Bundle outState) {
        // Copied into an ArrayList because putParcelableArrayList takes that type.
        ArrayList<Photo> temp = new ArrayList<>(picAdapter.getPicUrls());
        outState.putParcelableArrayList(PUBLISH_PIC_KEY, temp);
    }
}
