/*
 * Shows the signed-in account's avatar, name, location and stored QR image, and lets the user
 * replace that image. A tap on the upload button asks for storage permission and opens the album
 * with request code 8. The first picked image is clipped into a temp file under request code 6,
 * and that result hands the file to the ProfilePresenter. A non-empty URL coming back is saved to
 * the profile as "wxqrcode" through the MinePresenter, and only then is it shown. The codes 8 and
 * 6 must match between the calls that start each screen and the switch in onActivityResult.
 */
package com.quarinex.socialeb.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarinex.album.AlbumGalleryActivity;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.bitmap.ImageClipActivity;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.util.FileUtil;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.RequestParams;

import java.io.File;
import java.util.ArrayList;

import app.account.Account;
import app.account.AccountManager;
import app.account2.MineContract;
import app.account2.MinePresenter;
import app.account2.ProfilePresenter;
import app.account2.QrcodeView;
import observer.SuccessObserver;
import permission.PermissionCallback;
import permission.PermissionRequest;
import permission.Permissions;
import app.constants.TrackingHelper;

/**
 * Implements both view contracts so that each presenter can call back into this screen.
 */
public class UploadQrcodeActivity extends BaseActivity implements MineContract.MineView, QrcodeView {

    @BindView(R.id.btn_upload_qrcode)
    TextView mTvUpload;

    @BindView(R.id.iv_qrcode_img)
    ImageView mIvQrcode;

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;

    @BindView(R.id.tv_user_nickname)
    TextView mTvNickName;

    @BindView(R.id.tv_user_location)
    TextView mTvLocation;

    @BindView(R.id.tv_qrcode_tip)
    TextView mTvQrcodeTip;

    /**
     * Built in the constructor, so it exists before onCreate; it saves the profile field once an
     * upload succeeds.
     */
    private MinePresenter presenter;
    /**
     * Built in initViews, so it can only be used after onCreate; it uploads the clipped file.
     */
    private ProfilePresenter uploader;

    /**
     * The clip output and the upload input are the same file, so the file sent is whatever the
     * last clip wrote.
     */
    private File tempFile;
    private final String tempFileName = "qrcode_temp";

    public UploadQrcodeActivity() {
        presenter = new MinePresenter(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_qrcode);
        // Binding must come before initViews, because reportPageView writes into the bound views.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        initTitleBar(R.id.layout_titlebar);
        titleBar.setBackImageRes(R.drawable.icon_back_white);
        setBackgroudRes(android.R.color.black);
        setTitleText(R.string.wechat_card);
        setBottomLineVisibility(View.GONE);
        setTitleTextColor(R.color.white);
        setRightActionVisibility(View.VISIBLE);
        setRightActionSrc(R.drawable.icon_wechat_help);
        ((TextView) titleBar.findViewById(R.id.title_right_word_1)).setText(R.string.word_help);
        setRightActionListener(this);
        uploader = new ProfilePresenter(this, this);
        // Resolved once here; onActivityResult depends on it for both request codes.
        tempFile = FileUtil.getFile(this, tempFileName);

        reportPageView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the title bar's right action is handled here; every other click is left to the base
        // class.
        if (v.getId() == com.quarinex.socialeb.R.id.title_right_action_1) {
            // Opens a help web page and then logs a tracking event for this tap.
            RouteNavigator.openH5((Context) this, "https://cms.shop.example/publish/982/wechat-help.html?activeId=18&cmd=share&sharetype=0");
            TrackingHelper.trackEventWithValue("100", "100024", "200001", null, null);
        }
    }


    /**
     * Fills the header from the cached account. An empty name falls back to the phone number. The
     * location is plain concatenation, so a null part becomes the text "null".
     */
    void reportPageView() {
        Account account = AccountManager.getInstance().getAccount();
        String avatar = account.getAvatar();
        String name = account.getName();
        String provice = account.getProvince();
        String city = account.getCity();
        String area = account.getArea();

        mTvNickName.setText(TextUtils.isEmpty(name) ? account.getPhone() : name);
        mTvLocation.setText(provice + city + area);

        ImageLoader2.loadImage(activityContext, avatar, mIvAvatar, R.drawable.icon_default_avatar);
        // Reuses the upload-failure callback to display the stored QR URL; an empty value leaves
        // the image view as the layout set it.
        onQrcodeUploadFailed(account.getWxqrcode());
    }

    @OnClick({R.id.btn_upload_qrcode})
    void onViewClick(View v) {
        if (v.getId() == R.id.btn_upload_qrcode) {
            PermissionRequest.of(this).permissions(Permissions.STORAGE).callback(new PermissionCallback() {
                @Override
                public void onGranted() {
                    // Request code 8 must match the first case in onActivityResult.
                    AlbumGalleryActivity.startForResult(UploadQrcodeActivity.this, 8, 1, new String[0]);
                }

                @Override
                public void onDenied() {

                }
            }).request();
            // The event is logged right after the request is issued, whatever the permission
            // outcome.
            TrackingHelper.trackEventWithValue("100", "100024", "200002", null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results with null data are both skipped, so a clip result is
        // ignored if it returns no Intent.
        if (Activity.RESULT_OK == resultCode && data != null) {
            switch (requestCode) {
                // image picked from the album: clip it into the temp file
                case 8:
                    // Only the first picked Uri is clipped, even if the list holds more.
                    ArrayList<Uri> list = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    if (list != null && !list.isEmpty()) {
                        Uri output = Uri.fromFile(tempFile);
                        ImageClipActivity.startClip(this, list.get(0), output, 6);
                    }
                    break;
                // clipped image ready: upload it
                case 6:
                    // Uploads whatever the clip screen wrote into tempFile.
                    uploader.uploadQrcodeFile(tempFile);
                    break;
            }
        }
    }

    @Override
    public void onQrcodeUploaded(final String url) {
        // An empty URL saves nothing and leaves the current image as it is.
        if (!TextUtils.isEmpty(url)) {
            // Builds the request from the common parameters plus "wxqrcode" set to the new URL.
            presenter.saveUserInfo(RequestParams.newObjectParams().newBuilder().withCommonParams().put("wxqrcode", url).build()).subscribe(new SuccessObserver<RespModel>(this) {
                @Override
                public void onSuccess(RespModel respModel) {
                    UploadQrcodeActivity.this.onWechatPicSaved(url);
                }

                @Override
                public void onComplete() {
                    // Loading is hidden on completion rather than on success, so it also ends
                    // after an error-free save that reports no data.
                    UploadQrcodeActivity.this.hideLoading();
                }
            });
        }
    }

    @Override
    public void onQrcodeUploadFailed(String url) {
        // Acts only on a non-empty URL; with one, it shows the tip and loads the image without a
        // placeholder.
        if (!TextUtils.isEmpty(url)) {
            mTvQrcodeTip.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(this, url, mIvQrcode, 0);
        }
    }

    @Override
    public void getQrcodeFail() {
        // Hides only the tip; any image already loaded stays.
        mTvQrcodeTip.setVisibility(View.GONE);
    }

    @Override
    public void onWechatPicSaved(String url) {
        // A non-empty URL shows the tip and the image. An empty one hides the tip but keeps the
        // old image.
        if (!TextUtils.isEmpty(url)) {
            mTvQrcodeTip.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(this, url, mIvQrcode, 0);
        } else {
            mTvQrcodeTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // Both loading callbacks delegate to the base activity's progress indicator.
        showLoadingProgress();
    }

    @Override
    public void hideLoading() {
        hideLoadingProgress();
    }
}
