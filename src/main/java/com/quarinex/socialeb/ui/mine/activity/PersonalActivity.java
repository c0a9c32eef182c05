/*
 * Edits the signed-in user's profile. Nickname, avatar and region are loaded from AccountManager
 * into the views, changed locally, and sent through MinePresenter.saveUserInfo when the title
 * bar's save text or the exit dialog's Save button is tapped. A new avatar goes from album pick
 * (request 8) to a crop into avatarFile (request 6), which sets photoUri. On save, that file is
 * uploaded first through ProfilePresenter, and onQrcodeUploaded resumes the save with the returned
 * URL. The screen also refreshes real-name status on each resume, starts a WeChat auth request for
 * binding, and listens on EventBus between onCreate and onDestroy.
 */
package com.quarinex.socialeb.ui.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarinex.album.AlbumManager;
import com.quarinex.album.AlbumMediaOptions;
import com.quarinex.album.model.Photo;
import com.quarinex.component.base.RespModel;
import com.quarinex.component.bitmap.ImageClipActivity;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.eventbus.ScanCodeEvent;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.LogoutEvent;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.address.view.SelectProvinceCityAreaView;
import com.quarinex.socialeb.ui.base.BaseActivity;
import com.quarinex.socialeb.ui.dialog.ConfirmDialogMaodou;
import com.quarinex.socialeb.ui.dialog.WheelDialog;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.EmojiInputFilter;
import com.quarinex.socialeb.util.FileUtil;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.ToastHelper;
import com.quarinex.universalmedia.video.ui.KWAlbumVidewPreview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.account.Account;
import app.account.AccountManager;
import app.account2.MineContract;
import app.account2.MinePresenter;
import app.account2.ProfilePresenter;
import app.account2.UserInfoView;
import app.account2.WechatBindView;
import app.constants.ApiUrls;
import app.constants.TrackingHelper;
import observer.SuccessObserver;
import permission.PermissionCallback;
import permission.PermissionRequest;
import permission.Permissions;

import services.AppServices;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PersonalActivity extends BaseActivity implements SelectProvinceCityAreaView.AreaSelectListener, MineContract.MineView, WechatBindView, UserInfoView {
    private ProfilePresenter avatarPresenter;
    /**
     * Built at field initialisation with this as both arguments, so it exists before onCreate;
     * avatarPresenter is created only in initHelpers.
     */
    private MinePresenter infoPresenter = new MinePresenter(this, this);
    private static final String AVATAR_TEMP_NAME = "avatar_temp";
    private static final String FLAG_ONE = "1";
    /**
     * Set only after a crop finishes and cleared when a save succeeds. submit, saveProfile and
     * confirmExit treat non-null as a new avatar pending.
     */
    private Uri photoUri;
    /**
     * Temporary file named by AVATAR_TEMP_NAME. It receives the crop output and is the file
     * uploaded by submit.
     */
    private File avatarFile;
    @BindView(R.id.rf_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.edt_nickname)
    EditText mEdtNickName;
    @BindView(R.id.tv_mine_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_stay_city)
    TextView tvStayCity;
    @BindView(R.id.view_wechat)
    RelativeLayout mRlAttentionWX;
    @BindView(R.id.rl_real_name_identify)
    RelativeLayout mRlidentify;
    @BindView(R.id.tv_real_name_identify)
    TextView tvRealNameIdentify;
    @BindView(R.id.tv_wechat)
    TextView mTvIsBindWechat;

    /**
     * Region state starts from the account in fillUserInfo and is replaced by onSelected. regionId
     * is the value saveProfile and confirmExit compare with the account.
     */
    private String province;
    private String city;
    private String area;
    private String regionId;
    /**
     * Trimmed nickname captured by submit and read later by saveProfile, which may run only after
     * the avatar upload returns.
     */
    private String nickName;
    /**
     * URL returned by the avatar upload; saveProfile sends it as "photo" only when non-empty.
     */
    private String avatarUrl;
    /**
     * Applied through InputFilter.LengthFilter, which counts chars, so the cap is 12 UTF-16 units.
     */
    private static final int MAX_NICK_LENGTH = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // Undone in onDestroy; while registered, onEventMainThread receives ScanCodeEvent posts.
        EventBus.register(this);
        ButterKnife.bind(this);
        initHelpers();
        // ButterKnife.bind must come first, because initViews writes into the bound views.
        initViews();
    }

    private void initHelpers() {
        avatarFile = FileUtil.getFile(this, AVATAR_TEMP_NAME);
        avatarPresenter = new ProfilePresenter(this, this);
    }

    private void initViews() {
        initTitleBar(R.id.layout_titlebar);
        setTitleText(R.string.personal_info);
        setRightTvVisibility(View.VISIBLE);
        setRightTvText(R.string.save);
        setRightTextSize(16f);
        setRightTvListener(this);
        fillUserInfo();
        // Filters run in array order, so EmojiInputFilter sees each edit before LengthFilter caps
        // it at MAX_NICK_LENGTH.
        mEdtNickName.setFilters(new InputFilter[]{new EmojiInputFilter(), new InputFilter.LengthFilter(MAX_NICK_LENGTH)});
    }

    private void hideCursor() {
        mEdtNickName.setCursorVisible(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the page opened by rl_real_name_identify
        // refreshes the label.
        loadRealNameStatus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only the title bar's right text, labelled save in initViews, triggers a submit here.
        if (id == R.id.title_right_textview) {
            submit();
        }
    }

    private void submit() {
        nickName = mEdtNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            AppUtils.showToast(this, getString(R.string.mine_nick_not_empty));
            return;
        }
        // With a cropped avatar the save happens in two steps: the upload runs first, then
        // onQrcodeUploaded calls saveProfile with the returned URL. Without one, the profile is
        // saved at once.
        if (photoUri != null && avatarFile != null) {
            avatarPresenter.uploadQrcodeFile(avatarFile);
        } else {
            saveProfile();
        }
        // Fires once a non-empty nickname passes, before the upload or save has finished.
        TrackingHelper.trackEventWithValue("100", "100023", "200007", null, null);
    }

    private void saveProfile() {
        Account account = AccountManager.getInstance().getAccount();
        Map<String, Object> params = new HashMap<>(16);
        // Only fields that differ from the cached account are sent. The nickname is compared with
        // getName alone, so a nickname equal to the phone shown as a fallback counts as a change
        // here.
        if (!TextUtils.equals(account.getName(), nickName)) {
            params.put("nick", nickName);
        }

        if (!TextUtils.equals(account.getRegionid(), regionId)) {
            params.put("regionid", regionId);
        }
        // No field changes and no new avatar closes the screen without a request. After an upload
        // photoUri is still set, so this exit is skipped and the photo is saved even with nothing
        // else changed.
        if (photoUri == null && params.isEmpty()) {
            finish();
            return;
        }
        // Credentials are added after the emptiness check so they cannot make params look changed.
        params.put("uid", account.getUid());
        params.put("skey", account.getSkey());
        if (!TextUtils.isEmpty(avatarUrl)) {
            params.put("photo", avatarUrl);
        }
        infoPresenter.saveUserInfo(params).subscribe(new SuccessObserver<RespModel>(this) {
            @Override
            public void onSuccess(RespModel respModel) {
                // Clearing photoUri marks the avatar as saved before the screen closes.
                PersonalActivity.this.photoUri = null;
                ToastHelper.showToast(PersonalActivity.this.activityContext.getString(R.string.save_userinfo_success));
                EventBus.post(new LogoutEvent());
                PersonalActivity.this.finish();
            }

            @Override
            public void onComplete() {
                PersonalActivity.this.hideLoading();
            }
        });
    }

    private void fillUserInfo() {
        Account account = AccountManager.getInstance().getAccount();
        if (account != null) {
            // An empty account name falls back to the phone number, which confirmExit allows for
            // when deciding whether the nickname changed.
            String nickName = TextUtils.isEmpty(account.getName()) ? account.getPhone() : account.getName();
            mEdtNickName.setText(nickName);
            String phone = account.getPhone();
            mTvPhone.setText(phone);
            province = account.getProvince();
            city = account.getCity();
            area = account.getArea();
            regionId = account.getRegionid();
            String avatarUrl = account.getAvatar();
            if (photoUri == null) {
                ImageLoader2.displayImage(this, TextUtils.isEmpty(avatarUrl) ? "file://error" : avatarUrl, mIvAvatar, R.drawable.icon_default_avatar);
            } else {
                ImageLoader2.displayLocalImage(this, photoUri.toString(), mIvAvatar, R.drawable.icon_default_avatar);
            }
            // Region text is shown only when both province and city are non-empty; area is not
            // checked.
            tvStayCity.setText(TextUtils.isEmpty(province) || TextUtils.isEmpty(city) ? null : (province + " " + city + " " + area));
            // A bound WeChat account makes the row unclickable, the same state onBindSuccess sets.
            if (account.isBindWechat()) {
                mTvIsBindWechat.setText(getString(R.string.bind_wechat));
                mRlAttentionWX.setClickable(false);
            } else {
                mTvIsBindWechat.setText(getString(R.string.unbind_wechat));
                mRlAttentionWX.setClickable(true);
            }
        } else {
            // With no account, the views and region state are cleared and the default avatar
            // drawable is passed in.
            tvStayCity.setText(null);
            mEdtNickName.setText(null);
            mTvPhone.setText(null);
            mTvIsBindWechat.setText(null);
            area = null;
            city = null;
            province = null;
            regionId = null;
            ImageLoader2.displayLocalImage(this, "file://error", mIvAvatar, R.drawable.icon_default_avatar);
        }
    }

    private void loadRealNameStatus() {
        // errno 0 shows the verified label. Any other errno, or an error from the request, shows
        // the not-verified label.
        infoPresenter.checkAccountStatus().subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleModel((RespModel) o);
            }

            public void handleModel(RespModel resp) throws Exception {
                if (resp.getErrno() == 0) {
                    tvRealNameIdentify.setText(R.string.identify);
                } else {
                    tvRealNameIdentify.setText(R.string.identify_not);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleThrowable((Throwable) o);
            }

            public void handleThrowable(Throwable throwable) throws Exception {
                tvRealNameIdentify.setText(R.string.identify_not);
            }
        });
    }

    private void confirmExit() {
        Account account = AccountManager.getInstance().getAccount();
        if (account == null) {
            finish();
            return;
        }
        String nickName = mEdtNickName.getText().toString().trim();
        // A nickname equal to either the stored name or the phone counts as unchanged, because
        // fillUserInfo shows the phone when the name is empty. Example: name empty and the field
        // still showing the phone gives nickNameChanged false.
        Boolean nickNameChanged = !TextUtils.equals(nickName, account.getName()) && !TextUtils.equals(nickName, account.getPhone());
        Boolean regionidChanged = !TextUtils.equals(regionId, account.getRegionid());
        Boolean avatarChanged = photoUri != null;

        // Any pending change asks before leaving. Save runs submit, so an empty nickname keeps the
        // user here with a toast; Cancel discards the edits and closes.
        if (nickNameChanged || regionidChanged || avatarChanged) {
            ConfirmDialogMaodou dialog = ConfirmDialogMaodou.newInstance(getString(R.string.mine_info_save_tip),
                    getString(R.string.save), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submit();
                        }
                    },
                    getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            dialog.show(getSupportFragmentManager(), null);
        } else {
            finish();
        }
    }

    @OnClick({R.id.view_wechat, R.id.view_wechat_card, R.id.rl_avatar,
            R.id.edt_nickname, R.id.rl_real_name_identify, R.id.tv_save,
            R.id.view_stay_city, R.id.alipay_watch})
    void onViewClick(View view) {
        switch (view.getId()) {
            // Tapping the nickname field shows the cursor again; the other branches, except
            // rl_avatar, hide it through hideCursor.
            case R.id.edt_nickname:
                mEdtNickName.setCursorVisible(true);
                TrackingHelper.trackEventWithValue("100", "100023", "200005", null, null);
                break;
            case R.id.view_wechat:
                bindWechat();
                hideCursor();
                break;
            case R.id.rl_real_name_identify:
                // The referrer is URL-encoded so it can be appended as a single query value to
                // ApiUrls.uniformAuthUrl.
                String referrer = URLEncoder.encode("http://xxxxx.html?cmd=mineprofile");
                RouteNavigator.openH5((Context) this, ApiUrls.uniformAuthUrl + "&referrer=" + referrer);
                hideCursor();
                TrackingHelper.trackEventWithValue("100", "100023", "200003", null, null);
                break;
            case R.id.view_wechat_card:
               startActivity(new Intent(this, UploadQrcodeActivity.class));
               hideCursor();
               TrackingHelper.trackEventWithValue("100", "100023", "200001", null, null);
                break;
            case R.id.view_stay_city:
                // The dialog opens at the current region, with this activity passed as the
                // listener whose onSelected receives the choice.
                WheelDialog wheelDialog = WheelDialog.newInstance(province, city, area, this);
                wheelDialog.show(getSupportFragmentManager(), null);
                hideCursor();
                TrackingHelper.trackEventWithValue("100", "100023", "200006", null, null);
                break;
            case R.id.alipay_watch:
                RouteNavigator.openH5((Context) this, "https://h5.example/mine/withdraw/alipay/account?cmd=share&sharetype=0&refresh=no");
                hideCursor();
                TrackingHelper.trackEventWithValue("100", "100023", "200002", null, null);
                break;
            case R.id.rl_avatar:
                // Storage and camera permissions are both requested. Only on grant does the album
                // open for one image, with camera and crop off, returning under request code 8.
                // Denial does nothing, and the tracking call below runs whatever the outcome.
                PermissionRequest.of(this).permissions(Permissions.STORAGE[0], Permissions.CAMERA[0]).callback(new PermissionCallback() {

                    @Override
                    public void onGranted() {
                        AlbumMediaOptions.Builder builder = new AlbumMediaOptions.Builder();
                        builder.setShowCamera(false).setCrop(false).imageOnly().singleSelect().setMaxCount(1);
                        AlbumMediaOptions options = builder.build();
                        AlbumManager.getInstance().setPreview(new KWAlbumVidewPreview()).setOptions(options).start(PersonalActivity.this, 8);
                    }

                    @Override
                    public void onDenied() {
                    }
                }).request();
                TrackingHelper.trackEventWithValue("100", "100023", "200004", null, null);

                break;
            default:
                break;
        }
    }

    private void bindWechat() {
        String WXappid = null;
        // Any failure while reading the WeChat app id is rethrown as a KidException.
        try {
            WXappid = AppServices.getInstance().getAppProxy().getThirdAccount().getWxAppid();
        } catch (Exception e) {
            throw new KidException("wxappid == null");
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, WXappid, true);
        api.registerApp(WXappid);
        // Without the WeChat app installed, the user gets a toast and no auth request is sent.
        if (!api.isWXAppInstalled()) {
            AnalyticsUtil.showToast(this, R.string.login_no_wx_app);
            return;
        }
        // The auth request asks for the snsapi_userinfo scope and passes the package name as
        // state.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "com.quarinex.socialeb";
        api.sendReq(req);
    }

    public void onEventMainThread(ScanCodeEvent event) {
        // Events with a null or empty code are ignored; any other code goes to
        // ProfilePresenter.bindWechat.
        if (event == null || TextUtils.isEmpty(event.getCode())) {
            return;
        }
        String code = event.getCode();
        avatarPresenter.bindWechat(code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, and results without data, are dropped for both request codes.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 8: // 从多媒体库选择图片或视频
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("data_album_media");
                if (photos == null || photos.isEmpty()) {
                    return;
                }
                // The crop output is written to avatarFile. Only the first
                // selected photo is used.
                ImageClipActivity.startClip(this, photos.get(0).getMediaUri(), Uri.fromFile(avatarFile), 6);
                break;
            case 6:
                // photoUri is set only once the crop has completed.
                photoUri = Uri.fromFile(avatarFile);
                ImageLoader2.displayLocalImage(this, photoUri.toString(), mIvAvatar, R.drawable.icon_default_avatar);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelected(String province, String city, String area, String regionId) {
        this.province = province;
        this.city = city;
        this.area = area;
        this.regionId = regionId;
        tvStayCity.setText(this.province + " " + this.city + " " + this.area);
    }

    @Override
    public void reportPageView() {
        // Refreshes the account's social info and then closes the screen.
        AccountManager.getInstance().refreshSocialInfo();
        finish();
    }

    @Override
    public void initTitleBarWithBackListener(int code) {
        // Delegates to reLogin with provideId() and the given code.
        reLogin(provideId(), code);
    }

    @Override
    public void onQrcodeUploaded(String url) {
        avatarUrl = url;
        saveProfile();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no ScanCodeEvent reaches a destroyed
        // activity.
        EventBus.unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes through confirmExit rather than closing at once, so unsaved edits raise the
        // dialog.
        confirmExit();
    }

    @Override
    public void showLoading() {
        showLoadingProgress();
    }

    @Override
    public void hideLoading() {
        hideLoadingProgress();
    }

    @Override
    public void onBindSuccess() {
        // Mirrors the bound-WeChat branch of fillUserInfo after refreshing the account's social
        // info.
        AccountManager.getInstance().refreshSocialInfo();
        mTvIsBindWechat.setText(getString(R.string.bind_wechat));
        mRlAttentionWX.setClickable(false);
    }
}
