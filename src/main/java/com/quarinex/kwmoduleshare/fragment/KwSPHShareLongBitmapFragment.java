/*
 * Share dialog that hosts an extra fragment and decides whether the WeChat-friend channel sends a
 * mini-program card or a plain image. setShareParamBox keeps the entity's original image bytes and
 * an optional auth-list URL. onActivityCreated then sorts the entity's user name into canMini,
 * using a network request for the default name, and fills in defaults. kwOnChannelClick reads
 * canMini and mMiniID at click time and rewrites the inherited entity before handing it to the
 * base class, so a click made before the request returns uses the image branch. Both the request
 * callback and clicks change canMini and the entity on the main thread.
 */
package com.quarinex.kwmoduleshare.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.function.net.KidException;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.StatisticsUtils;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.impl.ShareSaveImpl;
import com.quarinex.kwmoduleshare.impl.ShareWeChatCircleImpl;
import com.quarinex.kwmoduleshare.impl.ShareWeChatImpl;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;
import com.quarinex.kwmoduleshare.model.SPHMiniModel;
import com.quarinex.kwmoduleshare.model.ShareEntity;
import com.quarinex.kwmoduleshare.service.KWSphMiniService;

import services.AppServices;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class KwSPHShareLongBitmapFragment extends KwShareFragment {

    /**
     * Path used when the entity has none, both when canMini is set and on a mini-program click.
     */
    private static final String MINI_PATH_DEFAULT = "/page/index";
    /**
     * User name substituted for an empty or "default" name once canMini is true.
     */
    private static final String USER_NAME_MAMISHE = "YOUR_MINI_PROGRAM_USER_NAME";
    /**
     * Sentinel user names checked in getAppList: "poster" forces an image share, and "default"
     * triggers the network check.
     */
    private static final String USER_NAME_POSTER = "poster";//海报
    private static final String USER_NAME_DEFAULT = "default";//默认
    private static final String TAG_FRAGMENT_EXTRA = "tag_fragment_share_extra";
    private Fragment mFragmentExtra;
    // 标识是否可以小程序分享
    private boolean canMini = false;

    /**
     * Read from the external params key key_auth_app_list_url; stays null if the key is absent,
     * and then the network check is skipped.
     */
    private String mAuthAppListUrl;
    /**
     * Set only by changeMiniButtonStatus when canMini is true; until then it is null, and
     * kwOnChannelClick copies that null into the entity's user name.
     */
    private String mMiniID;
    /**
     * Kept so that a later non-mini click can restore the image after a mini-program click
     * replaced it with an empty array; stays null unless the entity held a non-empty array.
     */
    private byte[] mImageBytes;

    public static KwSPHShareLongBitmapFragment getInstance(KwShareParamBox box) {
        KwSPHShareLongBitmapFragment fragment = new KwSPHShareLongBitmapFragment();
        fragment.setShareParamBox(box);
        return fragment;
    }

    @Override
    public void setShareParamBox(KwShareParamBox box) {
        super.setShareParamBox(box);
        mFragmentExtra = box.getFragmentExtra();
        if (box.getShareEntity() != null && mShareEntity.getImageBytes() != null && mShareEntity.getImageBytes().length > 0) {
            mImageBytes = mShareEntity.getImageBytes();
        }

        Map<String, String> externalParams = box.getExternalParams();

        if (externalParams != null) {
            if (externalParams.containsKey("key_auth_app_list_url"))
                mAuthAppListUrl = externalParams.get("key_auth_app_list_url");
        }
    }

    public Fragment getFragmentExtra() {
        return mFragmentExtra;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ShareTheme_Dialog_FullScreen);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getAppList runs here, so canMini is settled only after the activity exists, or later if
        // a request is made.
        getAppList();
    }

    /**
     * 获取应用关联的应用号列表
     */
    private void getAppList() {
        // The checks run in order. An empty name leaves canMini false without updating the entity.
        // "poster" sets false. Any other name except "default" sets true and records it. "default"
        // makes a request.
        if (mShareEntity == null)
            return;

        // 空的直接采用图片分享
        if (TextUtils.isEmpty(mShareEntity.getUserName())) {
            canMini = false;
            return;
        }

        // 海报的直接图片分享
        if (TextUtils.equals(USER_NAME_POSTER, mShareEntity.getUserName())) {
            canMini = false;
            changeMiniButtonStatus();
            return;
        }

        // 非默认信息，直接小程序分享
        if (!TextUtils.equals(USER_NAME_DEFAULT, mShareEntity.getUserName())) {
            canMini = true;
            changeMiniButtonStatus();
            return;
        }

        // 默认使用调接口来鉴定申请应用的情况
        if (TextUtils.equals(USER_NAME_DEFAULT, mShareEntity.getUserName())) {
            // A missing URL or platform number leaves canMini at its current value, false at
            // first, and makes no request.
            if (TextUtils.isEmpty(mAuthAppListUrl))
                return;
            if (TextUtils.isEmpty(AppServices.getInstance().getAppProxy().getPlatformNum()))
                return;

            // 获取应用号
            ApiClient
                    .create(KWSphMiniService.class)
                    .getAuthAppList(
                            mAuthAppListUrl,
                            AppServices.getInstance().getAppProxy().getPlatformNum(),
                            "A",
                            "0"
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<SPHMiniModel>() {
                        // The request runs on the io scheduler and delivers its result on the main
                        // thread, where it updates canMini and the entity.
                        @Override
                        public void accept(SPHMiniModel sphMiniModule) throws Exception {
                            // Mini sharing is allowed only when errcode is "0" and there is no
                            // standalone app; a null reply or any other value falls back to an
                            // image.
                            if (sphMiniModule != null
                                    && TextUtils.equals(sphMiniModule.getErrcode(), "0")
                                    && !sphMiniModule.isHasStandAloneApp()) {
                                canMini = true;
                            } else {
                                canMini = false;
                            }
                            changeMiniButtonStatus();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // 出现错误的话，采用图片分享
                            canMini = false;
                            // A failed request also falls back to an image share.
                            changeMiniButtonStatus();
                        }
                    });

        }
    }

    /**
     * Does nothing when canMini is false. Otherwise an empty or "default" name becomes the default
     * user name, an empty path becomes MINI_PATH_DEFAULT, and the final name is stored in mMiniID.
     */
    private void changeMiniButtonStatus() {
        if (canMini) {
            if (TextUtils.isEmpty(mShareEntity.getUserName()) || TextUtils.equals(USER_NAME_DEFAULT, mShareEntity.getUserName())) {
                mShareEntity.setUserName(USER_NAME_MAMISHE);//默认应用号
            }
            if (TextUtils.isEmpty(mShareEntity.getPath())) {
                mShareEntity.setPath(MINI_PATH_DEFAULT);//默认跳转首页
            }
            mMiniID = mShareEntity.getUserName();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_fragment_open_bitmap_sph, container, true);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        view.setMinimumWidth(metrics.widthPixels);
        return view;
    }

    @Override
    protected void onViewCreated(View view, List<IKWShareChannel> channels, int itemMaxCount) {
        // Passes the share_40dp pixel size in place of the itemMaxCount it receives.
        super.onViewCreated(view, channels, getResources().getDimensionPixelSize(R.dimen.share_40dp));
        kwBindFragment(mFragmentExtra, R.id.share_fl_container, TAG_FRAGMENT_EXTRA);
        view.findViewById(R.id.share_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

    }

    /**
     * Skipped when the fragment is null or a child with this tag already exists;
     * commitAllowingStateLoss lets it run after the state is saved.
     */
    private void kwBindFragment(Fragment fragment, int viewId, String tag) {
        if (fragment == null) {
            return;
        }

        Fragment fragmentTag = getChildFragmentManager().findFragmentByTag(tag);
        if (fragmentTag != null) {
            return;
        }

        getChildFragmentManager().beginTransaction().replace(viewId, fragment, tag).commitAllowingStateLoss();
    }

    @Override
    protected void reportClick(IKWShareChannel channel) {
        super.reportClick(channel);
        // ShareWeChatCircleImpl is checked first, so it keeps its own code even if it is also a
        // ShareWeChatImpl. Channels other than these three report nothing beyond the base class.
        if (channel instanceof ShareWeChatCircleImpl) {
            StatisticsUtils.report("280195", "001", "100142", null, "280166", null);
        } else if (channel instanceof ShareWeChatImpl) {
            StatisticsUtils.report("280195", "001", "100142", null, "280165", null);
        } else if (channel instanceof ShareSaveImpl) {
            StatisticsUtils.report("280195", "001", "100142", null, "280167", null);
        }
    }

    @Override
    protected Observable<ShareEntity> kwBeforeShare(IKWShareChannel channel, final ShareEntity shareEntity) {
        // Bytes from the hosted fragment overwrite the entity's image before the share; otherwise
        // the base behaviour applies.
        if (mFragmentExtra instanceof ShareBuilder.ShareCallback) {
            return ((ShareBuilder.ShareCallback) mFragmentExtra)
                    .kwRequestBeforeShare(channel.getChannel())
                    .map(new Function<byte[], ShareEntity>() {
                        @Override
                        public ShareEntity apply(byte[] bytes) throws Exception {
                            shareEntity.setImageBytes(bytes);
                            return shareEntity;
                        }
                    });
        }
        return super.kwBeforeShare(channel, shareEntity);
    }

    @Override
    protected Observable<String> kwQueryShareKey() {
        // Always emits a KidException error, so this dialog never yields a share key.
        return Observable.error(new KidException());
    }

    @Override
    protected void kwOnChannelClick(IKWShareChannel channel) {
        // 微信好友渠道按是否可以小程序分享切换分享内容
        if (channel instanceof ShareWeChatImpl && !(channel instanceof ShareWeChatCircleImpl)) {
            if (canMini) {
                mShareEntity.setUserName(mMiniID);
                if (TextUtils.isEmpty(mShareEntity.getPath())) {
                    mShareEntity.setPath(MINI_PATH_DEFAULT);
                }
                // A mini-program share replaces the image with a zero-length array; the original
                // stays in mImageBytes for later clicks.
                mShareEntity.setImageBytes(new byte[0]);
            } else {
                // Image branch: an empty user name and the original bytes.
                mShareEntity.setUserName("");
                mShareEntity.setImageBytes(mImageBytes);
            }
        } else {
            // Every other channel gets mMiniID, which may be null, and the original bytes. Each
            // branch sets both fields, so the result does not depend on earlier clicks.
            mShareEntity.setUserName(mMiniID);
            mShareEntity.setImageBytes(mImageBytes);
        }
        // The entity is rewritten before this call, so the base class shares the updated fields.
        super.kwOnChannelClick(channel);
    }
}
