/*
 * Shares a link card to QQ through the Tencent SDK and reports the outcome through the caller's
 * IKWShareCallback. share() starts the SDK share at once, then subscribes to activity results
 * forwarded by the hosting KidDialogFragment. Each result goes to Tencent.onActivityResultData
 * with mUiListener, which maps complete, error and cancel to success, fail and cancel callbacks.
 * The callback lives in a field, so one instance reports only for its most recent share call.
 */
package com.quarinex.kwmoduleshare.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.share.ShareActivityResult;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.kwmoduleshare.IKWShareCallback;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;
import com.quarinex.kwmoduleshare.model.ShareEntity;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public class ShareQqImpl implements IKWShareChannel {

    /**
     * Set only after shareToQQ has been called; read on dispose to release SDK resources.
     */
    private Tencent mTencent;
    private String mAppId;
    /**
     * Overwritten by each share call; the listener reads it when a result arrives.
     */
    private IKWShareCallback mCallback;
    /**
     * Fallback image used when the entity has no icon. It goes through AnalyticsUtil.toImageUrl
     * like an entity icon.
     */
    private String defaultDrawable;
    private ShareBuilder.ShareSkin shareSkin;

    public ShareQqImpl(String appId, String defaultDrawable, ShareBuilder.ShareSkin shareSkin) {
        this.mAppId = appId;
        this.shareSkin = shareSkin;
        this.defaultDrawable = defaultDrawable;
    }

    @Override
    public void share(Fragment fragment, KwShareParamBox paramBox, String extra, IKWShareCallback callback) {
        // Only a KidDialogFragment supplies the activity-result stream needed to finish the SDK
        // flow, so other fragments are ignored without calling the callback.
        if (!(fragment instanceof KidDialogFragment)) {
            return;
        }
        mCallback = callback;
        // The share is started before the result subscription exists; results reach the SDK later
        // through the fragment's result stream.
        execQqShare(fragment.getContext(), paramBox.getShareEntity());
        PublishSubject<ShareActivityResult> shareEvent = PublishSubject.create();
        ((KidDialogFragment) fragment).bindLifeActivityResult(shareEvent)
                .compose(((KidDialogFragment) fragment)
                        .bindUntilEvent(FragmentEvent.DESTROY))
                .doOnDispose(new Action() {
                    @Override
                    public void run() {
                        if (mTencent != null) {
                            mTencent.releaseResource();
                        }
                    }
                })
                .subscribe(new Consumer<ShareActivityResult>() {
                    @Override
                    public void accept(ShareActivityResult shareResult) {
                        // Every forwarded activity result is handed to the SDK together with
                        // mUiListener, which turns it into a callback.
                        Tencent.onActivityResultData(shareResult.getRequestCode(), shareResult.getResultCode(), shareResult.getData(), mUiListener);
                    }
                }, new Consumer<Throwable>() {
                    // Stream errors are ignored and never reach the callback.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * The null checks cover results that arrive before any share call has stored a callback.
     */
    private IUiListener mUiListener = new IUiListener() {

        @Override
        public void onComplete(Object object) {
            if (mCallback != null) {
                mCallback.onShareSuccess();
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (mCallback != null) {
                mCallback.onShareFail();
            }
        }

        @Override
        public void onCancel() {
            if (mCallback != null) {
                mCallback.onShareCancel();
            }
        }
    };

    private void execQqShare(Context context, ShareEntity shareEntity) {
        // A new SDK instance is made for each call and stored in mTencent only after the share has
        // started.
        Tencent tencent = Tencent.createInstance(mAppId, context);

        Bundle params = new Bundle();
        // The default type shares a link card whose title, summary, target URL and image URL come
        // from the entity.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareEntity.getTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareEntity.getContent());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareEntity.getLink());
        // An empty or null entity icon falls back to defaultDrawable before URL conversion.
        String icon = TextUtils.isEmpty(shareEntity.getIcon()) ? defaultDrawable : shareEntity.getIcon();
        icon = AnalyticsUtil.toImageUrl(icon);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, icon);
        // The context must be an Activity for this cast; share() passes the fragment's context.
        tencent.shareToQQ((Activity) context, params, mUiListener);
        mTencent = tencent;

    }

    @Override
    public int getTitle() {
        // Skin lookups use key "3", the value getChannel returns; ids of zero or below fall back
        // to the QQ defaults.
        int redId = shareSkin != null ? shareSkin.getTitleRes("3") : 0;
        return redId <= 0 ? R.string.share_share_qq : redId;
    }

    @Override
    public int getIcon() {
        int iconId = shareSkin != null ? shareSkin.getIconRes("3") : 0;
        return iconId <= 0 ? R.drawable.share_icon_qq : iconId;
    }

    @Override
    public boolean isChannelValid(Context activity) {
        // With no app id the channel is invalid; otherwise validity depends on the QQ app being
        // installed, checked through a fresh SDK instance.
        if (TextUtils.isEmpty(mAppId)) {
            return false;
        }
        return Tencent.createInstance(mAppId, activity).isQQInstalled(activity);
    }

    @Override
    public String getChannel() {
        return "3";
    }

}
