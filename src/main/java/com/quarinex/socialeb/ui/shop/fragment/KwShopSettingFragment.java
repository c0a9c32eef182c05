/*
 * Shows the shop's name, brief, logo and sign image, and lets the user change each one. On start
 * the rows are filled from the cached "shop_bar" JSON first, and then again from the presenter's
 * network result. Tapping a row opens another screen for a result: the text editor for the name or
 * brief, the album and clip flow for the logo, or the sign list for the sign. onActivityResult
 * picks the result by request code and sends only a changed value to updateShopInfo. On success it
 * updates the row, writes the value into shopBar, saves the whole object back to the cache and
 * posts a StatusEvent. The logo flow runs in this order: storage permission, temp file, album
 * (2002), clip into logoFile (2001), upload, then updateShopInfo with the remote URL.
 */
package com.quarinex.socialeb.ui.shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quarinex.album.AlbumGalleryActivity;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.bitmap.ImageClipActivity;
import com.quarinex.component.eventbus.EventBusHelper;
import com.quarinex.fileupdownload.file.KWFileType;
import com.quarinex.fileupdownload.FileUploadManager;
import com.quarinex.fileupdownload.file.UploadTask;
import com.quarinex.fileupdownload.file.upload.UploadListener;
import com.quarinex.router.Router;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.StatusEvent;
import com.quarinex.socialeb.ui.base.ButterBaseFragment;
import com.quarinex.socialeb.ui.base.component.TitleBar;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.util.ToastHelper;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.FileUtil;
import com.quarinex.socialeb.view.PropertyView;

import java.io.File;
import java.util.ArrayList;

import app.constants.TrackingHelper;

import app.shop.data.ShopContract;
import app.shop.data.ShopPresenter;

import observer.SuccessObserver;

import permission.PermissionCallback;
import permission.PermissionRequest;
import permission.Permissions;

/**
 * @name 社群店铺设置Fragment
 */
public class KwShopSettingFragment extends ButterBaseFragment implements ShopContract.ShopCallback {

    /**
     * Name passed to FileUtil.createTempFile for the clip output; it is the same constant on every
     * logo pick.
     */
    private static final String avatarTempName = "avatar_temp";

    /**
     * These fields are filled by KwShopSettingFragment_ViewBinding, which also sends taps on the
     * four property rows to onViewClicked.
     */
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.pv_shop_name)
    PropertyView pvShopName;
    @BindView(R.id.pv_shop_desc)
    PropertyView pvShopDesc;
    @BindView(R.id.pv_shop_logo)
    PropertyView pvShopLogo;
    @BindView(R.id.pv_shop_sign)
    PropertyView pvShopSign;

    /**
     * Created in initData; every update in onActivityResult goes through it.
     */
    ShopPresenter shopPresenter;

    /**
     * Holds the shop info read from the "shop_bar" cache. After each successful update the changed
     * field is written back here and the whole object is re-saved under "shop_bar". The network
     * result in initData fills this object only when nothing was cached.
     */
    ShopBarModel.ShopBar shopBar;
    /**
     * Temp file made when storage permission is granted; it is both where the clipper writes
     * (through logoUri) and the path uploaded for request 2001.
     */
    private File logoFile;

    /**
     * File Uri of logoFile, handed to ImageClipActivity as the output target.
     */
    private Uri logoUri;

    /**
     * The base class takes layouts as Object; these return resource ids through the two protected
     * helpers, so a subclass can swap either layout.
     */
    @Override
    protected Object getTopBarLayout() {
        return getTitleBarLayoutId();
    }

    @Override
    protected Object getContentLayout4() {
        return getContentLayoutId();
    }

    protected Integer getTitleBarLayoutId() {
        return R.layout.layout_titlebar;
    }

    protected Integer getContentLayoutId() {
        return R.layout.fragment_shop_setting;
    }

    /**
     * The back button closes the host activity with no result. Each row is given its value widget:
     * text for the name and brief, a round image for the logo and a rectangle image for the sign.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar.setTitleRes(R.string.shop_settting_title)
                .setBackClickListener(new TitleBar.BackClickListener() {
                    @Override
                    public void onBackClick() {
                        finishHostActivity();
                    }
                });
        pvShopName.setNameResource(R.string.shop_settting_name).setValueVisibility(View.VISIBLE);
        pvShopDesc.setNameResource(R.string.shop_settting_desc).setValueVisibility(View.VISIBLE);
        pvShopLogo.setNameResource(R.string.shop_settting_logo).setCircleImageVisibility(View.VISIBLE);
        pvShopSign.setNameResource(R.string.shop_settting_sign).setRectangleImageVisibility(View.VISIBLE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads the cache before the network call so the rows show saved values at once; the
        // network result repaints them later.
        loadCachedShopBar();

        shopPresenter = new ShopPresenter(KwShopSettingFragment.this, this);
        shopPresenter.getShopBar()
                .subscribe(new SuccessObserver<ShopBarModel>(getContext()) {
                    @Override
                    public void onSuccess(ShopBarModel shopBarModel) {
                        // Fills shopBar only when the cache gave nothing, so a cached object stays
                        // the one edits are written into and re-saved, even though the rows now
                        // show the network values.
                        if (shopBar == null) {
                            shopBar = shopBarModel.getData();
                        }
                        showShopBar(shopBarModel.getData());
                    }
                });
    }

    /**
     * Empty hook; row clicks are wired by the binding class instead.
     */
    protected void initListeners(Bundle savedInstanceState) {

    }

    protected void initOthers(Bundle savedInstanceState) {

    }

    /**
     * If the cache yields null, shopBar stays null and showShopBar leaves the rows as they are.
     */
    private void loadCachedShopBar() {
        shopBar = JsonCacheUtils.getCache("shop_bar", ShopBarModel.ShopBar.class);
        showShopBar(shopBar);
    }

    /**
     * Null-tolerant: copies the store name, brief, logo URL and background image URL into the four
     * rows, and does nothing for null.
     */
    private void showShopBar(ShopBarModel.ShopBar data) {
        if (data!=null) {
            pvShopName.setValue(data.getStoreName());
            pvShopDesc.setValue(data.getBrief());
            pvShopLogo.setCircleImageUrl(data.getLogoUrl());
            pvShopSign.setRectangleImageUrl(data.getBgImageUrl());
        }
    }

    /**
     * Each branch logs a tracking event with its own row value and then opens a screen for a
     * result. Request codes: 1001 name, 1002 brief, 1003 sign, and 2002 album followed by 2001
     * clip.
     */
    @OnClick({R.id.pv_shop_name, R.id.pv_shop_desc, R.id.pv_shop_logo,
            R.id.pv_shop_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pv_shop_name:
                //设置店铺名称
                TrackingHelper.trackEventWithValue("100",
                        "100016",
                        "200001",null,null);
                // The editor gets the row title, the current text, a hint, 5 lines and a length of
                // 15; the brief uses the same route with a length of 20. It returns the edited
                // text under "content".
                Router.getInstance().route("/kids/social/edit")
                        .withCharSequence("title",pvShopName.getName())
                        .withCharSequence("content", pvShopName.getTxt())
                        .withCharSequence("txtHint",getString(R.string.shop_settting_name_input_hint))
                        .withInt("txtLines",5).withInt("txtLength",15)
                        .startForResult(getActivity(),1001);
                break;
            case R.id.pv_shop_desc:
                //设置店铺简介
                TrackingHelper.trackEventWithValue("100",
                        "100016",
                        "200002",null,null);
                Router.getInstance().route("/kids/social/edit")
                        .withCharSequence("title",pvShopDesc.getName())
                        .withCharSequence("content", pvShopDesc.getTxt())
                        .withCharSequence("txtHint",getString(R.string.shop_settting_desc_input_hint))
                        .withInt("txtLines",5).withInt("txtLength",20)
                        .startForResult(getActivity(),1002);
                break;
            case R.id.pv_shop_logo:
                //设置店铺图标
                TrackingHelper.trackEventWithValue("100",
                        "100016",
                        "200003",null,null);
                // The temp file and the album both wait for storage permission; on denial nothing
                // happens and no file is created.
                PermissionRequest.of(this).permissions(Permissions.STORAGE)
                        .callback(new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // The file is created before the album opens, so the 2002 result
                                // has a clip target ready.
                                logoFile = FileUtil.createTempFile(getActivity(), avatarTempName);
                                AlbumGalleryActivity.openAlbum(getActivity(), 2002, 1);
                            }

                            @Override
                            public void onDenied() {

                            }
                        })
                        .request();
                break;
            case R.id.pv_shop_sign:
                //设置店铺标签
                TrackingHelper.trackEventWithValue("100",
                        "100016",
                        "200004",null,null);
                // Opens the generic container with the sign list as its target; the chosen image
                // URL comes back as "content" under 1003.
                Router.getInstance().route("/kids/social/standard")
                        .withCharSequence("target","/kids/social/shop/setting/signlist")
                        .startForResult(getActivity(),1003);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one with no Intent is dropped before any request code is checked.
        if (resultCode != Activity.RESULT_OK || data == null) return;

        switch (requestCode) {
            case 1001:
                /**
                 * 更新店名
                 * */
                final String name = data.getStringExtra("content");
                // An unchanged name sends no request and shows no spinner.
                if (!name.equals(pvShopName.getTxt())){
                    showLoadingProgress();
                    // updateShopInfo takes one field per slot: name first, brief second, logo URL
                    // fourth, sign fifth, then 0. A name edit therefore sends (name, null, null,
                    // null, null, 0).
                    shopPresenter.updateShopInfo(name, null, null, null,null,0).
                            subscribe(new SuccessObserver<RespModel>(getActivity()) {
                                // Order: row, then model, then the whole shopBar is re-saved so
                                // the other fields keep their cached values, then listeners are
                                // told through the event.
                                @Override
                                public void onSuccess(RespModel respModel) {
                                    pvShopName.setValue(name);
                                    shopBar.setStoreName(name);
                                    JsonCacheUtils.putCache("shop_bar",shopBar);
                                    EventBusHelper.post(new StatusEvent());
                                }

                                // The spinner is hidden here, not in onSuccess, so it also closes
                                // when the request ends without success.
                                @Override
                                public void onComplete() {
                                    hideLoadingProgress();
                                }
                            });
                }
                break;
            case 1002:
                /**
                 * 更新描述
                 * */
                final String desc = data.getStringExtra("content");
                // Same flow as the name, with the brief in the second slot of updateShopInfo.
                if (!desc.equals(pvShopDesc.getTxt())) {
                    showLoadingProgress();
                    shopPresenter.updateShopInfo(null, desc, null, null,null,0).
                            subscribe(new SuccessObserver<RespModel>(getActivity()) {
                                @Override
                                public void onSuccess(RespModel respModel) {
                                    pvShopDesc.setValue(desc);
                                    shopBar.setBrief(desc);
                                    JsonCacheUtils.putCache("shop_bar",shopBar);
                                    EventBusHelper.post(new StatusEvent());
                                }

                                @Override
                                public void onComplete() {
                                    hideLoadingProgress();
                                }
                            });
                }
                break;
            case 2002:
                // The album returns its picks as EXTRA_STREAM; an absent or empty list ends
                // handling with no clip.
                ArrayList<Uri> uriList = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (uriList == null || uriList.isEmpty()) return;
                // Only the first picked image is clipped, and it is written into logoFile through
                // logoUri under request 2001.
                logoUri = Uri.fromFile(logoFile);
                ImageClipActivity.startClip(getActivity(), uriList.get(0), logoUri, 2001);
                break;
            case 2001:
                // The file uploaded is logoFile, the clip output, not the picked original.
                showLoadingProgress();
                FileUploadManager.getInstance().getUploadManager().upload(KWFileType.PHOTO, logoFile.toString(), new UploadListener() {
                    @Override
                    public void onStart(UploadTask uploadTask) {
                        // Hides the spinner shown just above, so it covers only the wait before
                        // the upload starts.
                        hideLoadingProgress();
                    }

                    @Override
                    public void onSuccess(final UploadTask task) {
                        // The uploaded image is shown at once, before the server update confirms
                        // it, and is set again in the inner onSuccess.
                        pvShopLogo.setCircleImageUrl(task.remoteUrl);
                        hideLoadingProgress();
                        // Sends the remote URL in the fourth (logo) slot. If this request fails,
                        // the row still shows the new image while shopBar and the cache keep the
                        // old URL.
                        shopPresenter.updateShopInfo(null, null, null, task.remoteUrl,null,0).
                                subscribe(new SuccessObserver<RespModel>(getActivity()) {
                                    @Override
                                    public void onSuccess(RespModel respModel) {
                                        pvShopLogo.setCircleImageUrl(task.remoteUrl);
                                        shopBar.setLogoUrl(task.remoteUrl);
                                        JsonCacheUtils.putCache("shop_bar",shopBar);
                                        EventBusHelper.post(new StatusEvent());
                                    }
                                });
                    }

                    @Override
                    public void onError(int i, String s) {
                        hideLoadingProgress();
                        ToastHelper.showToast(hostActivity.getString(R.string.upload_qrcode_fail));
                    }

                    // Progress and completion callbacks are ignored; the UI reacts only to start,
                    // success and error.
                    @Override
                    public void onProgress(UploadTask uploadTask, long l, long l1, int i) {

                    }

                    @Override
                    public void onComplete(UploadTask uploadTask, String s) {

                    }
                });
                break;

            case 1003:
                final String sign = data.getStringExtra("content");
                // The sign is compared with the row's current image URL, not its text. No spinner
                // is shown for this update.
                if (!sign.equals(pvShopSign.getUrl())) {
                    shopPresenter.updateShopInfo(null, null, null, null,sign,0).
                            subscribe(new SuccessObserver<RespModel>(getActivity()) {
                                @Override
                                public void onSuccess(RespModel respModel) {
                                    pvShopSign.setRectangleImageUrl(sign);
                                    shopBar.setBgImageUrl(sign);
                                    JsonCacheUtils.putCache("shop_bar",shopBar);
                                    EventBusHelper.post(new StatusEvent());
                                }
                            });
                }
                break;
        }

    }
}
