/*
 * Shares a link to Weibo with a title, an image and a thumbnail. share installs the SDK, creates a
 * share handler on the hosting activity and loads the entity's icon through Glide as a file. It
 * hands the file to one of the two execSinaShare overloads, or hands the error drawable's bitmap
 * to the other when loading fails; both build the message off the main thread and then send it.
 * kwWaitCallBack subscribes the same handler to the dialog fragment's activity results and maps
 * Weibo's success, cancel and fail callbacks onto the share callback. Each Rx chain is bound to
 * the fragment and stops at its DESTROY event.
 */
package com.quarinex.kwmoduleshare.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;
import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.share.ShareActivityResult;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.kwmoduleshare.IKWShareCallback;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.kwmoduleshare.model.KwShareImageModel;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;
import com.quarinex.kwmoduleshare.model.ShareEntity;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;

public class ShareSinaImpl implements IKWShareChannel {

    /**
     * The app id, redirect URL and scope are passed to the Weibo AuthInfo on each share; an empty
     * app id makes the channel invalid.
     */
    private String mAppId;
    private String mRedirectUrl;
    private String mScope;
    /**
     * Drawable resource used as the Glide placeholder while the icon loads.
     */
    private int defaultDrawable;
    private ShareBuilder.ShareSkin shareSkin;

    public ShareSinaImpl(String appid, String redirectUrl, String scope, int defaultDrawable, ShareBuilder.ShareSkin shareSkin) {
        mAppId = appid;
        mRedirectUrl = redirectUrl;
        mScope = scope;
        this.defaultDrawable = defaultDrawable;
        this.shareSkin = shareSkin;

    }

    @Override
    public boolean isChannelValid(Context context) {
        // The channel is valid only with a non-empty app id, Weibo installed, and an installed
        // client that supports multi-image sharing.
        return !TextUtils.isEmpty(mAppId) && WbSdk.isWbInstall(context) && WbSdk.supportMultiImage(context);
    }

    @Override
    public String getChannel() {
        return "7";
    }

    @SuppressLint("CheckResult")
    @Override
    public void share(final Fragment fragment, KwShareParamBox paramBox, final String lifeTag, IKWShareCallback callback) {

        Context context = fragment.getContext();

        // Requires an attached KidDialogFragment hosted in an Activity; otherwise the method
        // returns without loading, sharing or calling back.
        if (!fragment.isAdded() || !(fragment instanceof KidDialogFragment) || !(context instanceof Activity)) {
            return;
        }

        final ShareEntity shareEntity = paramBox.getShareEntity();
        // On each share the SDK is installed with the auth info, and a new handler is created and
        // registered, tied to the current activity.
        WbSdk.install(context, new AuthInfo(context, mAppId,
                mRedirectUrl, mScope));
        final WbShareHandler mShareHandler = new WbShareHandler((Activity) context);
        mShareHandler.registerApp();

        // The icon URL first goes through kwFormatImage2Webp and is then downloaded as a File so
        // its path can go into the image object; loading uses the application context, so the
        // request isn't tied to the fragment's Glide lifecycle.
        Glide.with(fragment.getContext().getApplicationContext()).asFile()
                .load(Uri.parse(ShareUtil.kwFormatImage2Webp(shareEntity.getIcon())))
                .placeholder(defaultDrawable)
                .into(new CustomTarget<File>() {

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // With no error drawable there is nothing to share, so the share silently
                        // ends; otherwise the drawable is cast to BitmapDrawable and its bitmap is
                        // sent in place of the file.
                        if (errorDrawable == null) {
                            return;
                        }
                        execSinaShare(fragment, shareEntity, mShareHandler, ((BitmapDrawable) errorDrawable).getBitmap());

                    }

                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        execSinaShare(fragment, shareEntity, mShareHandler, resource);
                    }
                });
        // This is called right after the load starts, not inside its callbacks, so the
        // activity-result subscription exists before Weibo can return a result.
        kwWaitCallBack((KidDialogFragment) fragment, mShareHandler, callback);
    }

    private void execSinaShare(final Fragment fragment, final ShareEntity shareEntity, final WbShareHandler mShareHandler, File file) {
        // Checked again because the load can finish after the fragment has been detached or its
        // activity is gone.
        if (fragment.getActivity() == null || !fragment.isAdded() || !(fragment instanceof KidDialogFragment)) {
            return;
        }
        // The file path goes straight into the image object; only a compressed bitmap of the file
        // is built on the IO thread, for the webpage thumbnail.
        Observable.just(file).map(new Function<File, KwShareImageModel>() {
            @Override
            public KwShareImageModel apply(File resource) {
                KwShareImageModel model = new KwShareImageModel();
                model.setPath(resource.getAbsolutePath());
                // kwZipBitmap compresses the file to the given limit; the result is the thumbnail,
                // not the shared image.
                model.setBitmap(ShareUtil.kwZipBitmap(resource, 32768L));
                return model;
            }
        })
                .compose(((KidDialogFragment) fragment).<KwShareImageModel>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KwShareImageModel>() {
                    @Override
                    public void accept(KwShareImageModel model) {
                        // 图片
                        TextObject textObject = new TextObject();

                        textObject.text = shareEntity.getTitle();
                        ImageObject imageObject = new ImageObject();
                        imageObject.imagePath = model.getPath();
                        WebpageObject mediaObject = new WebpageObject();
                        // Each webpage object gets a new GUID. The title serves as the text, the
                        // description and the default text, and the entity's link is the action
                        // URL.
                        mediaObject.identify = Utility.generateGUID();
                        mediaObject.description = shareEntity.getTitle();

                        mediaObject.setThumbImage(model.getBitmap());
                        mediaObject.actionUrl = shareEntity.getLink();
                        mediaObject.defaultText = shareEntity.getTitle();
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        weiboMessage.textObject = textObject;
                        weiboMessage.imageObject = imageObject;
                        weiboMessage.mediaObject = mediaObject;
                        mShareHandler.shareMessage(weiboMessage, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private void execSinaShare(final Fragment fragment, final ShareEntity shareEntity, final WbShareHandler mShareHandler, Bitmap bitmap) {
        if (fragment.getActivity() == null || !fragment.isAdded() || !(fragment instanceof KidDialogFragment)) {
            return;
        }
        // Fallback path for a bitmap: it is converted to bytes, and then two compressed copies are
        // decoded from those same bytes on the IO thread.
        Observable.just(bitmap)
                .map(new Function<Bitmap, byte[]>() {
                    @Override
                    public byte[] apply(Bitmap bitmap) {
                        return AnalyticsUtil.bitmapToBytes(bitmap, true);
                    }
                })
                .map(new Function<byte[], Bitmap[]>() {
                    @Override
                    public Bitmap[] apply(byte[] resource) {
                        // Index 0 uses the larger limit and becomes the shared image; index 1 uses
                        // the smaller limit and becomes the webpage thumbnail, as read below.
                        return new Bitmap[]{ShareUtil.kwZipBitmap(resource, 2097152), ShareUtil.kwZipBitmap(resource, 32768)};
                    }
                })
                .compose(((KidDialogFragment) fragment).<Bitmap[]>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap[]>() {
                    @Override
                    public void accept(Bitmap[] bitmapArr) {
                        // 图片
                        TextObject textObject = new TextObject();

                        textObject.text = shareEntity.getTitle();
                        ImageObject imageObject = new ImageObject();
                        // Unlike the file overload, this passes the image as bitmap data rather
                        // than as a path.
                        imageObject.setImageObject(bitmapArr[0]);
                        WebpageObject mediaObject = new WebpageObject();
                        mediaObject.identify = Utility.generateGUID();
                        mediaObject.description = shareEntity.getTitle();

                        mediaObject.setThumbImage(bitmapArr[1]);
                        mediaObject.actionUrl = shareEntity.getLink();
                        mediaObject.defaultText = shareEntity.getTitle();
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        weiboMessage.textObject = textObject;
                        weiboMessage.imageObject = imageObject;
                        weiboMessage.mediaObject = mediaObject;
                        mShareHandler.shareMessage(weiboMessage, true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private void kwWaitCallBack(KidDialogFragment fragment, final WbShareHandler mShareHandler, final IKWShareCallback callback) {
        // Forwards each Weibo outcome to the matching share callback method; with a null callback
        // the result is dropped.
        final WbShareCallback baseResponse = new WbShareCallback() {
            @Override
            public void onWbShareSuccess() {
                if (callback != null) {
                    callback.onShareSuccess();
                }
            }

            @Override
            public void onWbShareCancel() {
                if (callback != null) {
                    callback.onShareCancel();
                }

            }

            @Override
            public void onWbShareFail() {
                if (callback != null) {
                    callback.onShareFail();
                }
            }
        };

        // Activity results delivered to the fragment go to the handler, which reads the data
        // intent and calls back into baseResponse; the subscription ends at the fragment's DESTROY
        // event.
        fragment.bindLifeActivityResult(PublishSubject.<ShareActivityResult>create())
                .compose(((KidDialogFragment) fragment).<ShareActivityResult>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(
                        new Consumer<ShareActivityResult>() {
                            @Override
                            public void accept(ShareActivityResult mActivityResultEvent) {
                                mShareHandler.doResultIntent(mActivityResultEvent.getData(), baseResponse);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        }
                );
    }

    @Override
    public int getTitle() {
        // Uses the skin override for key "7" if it is positive, or else the built-in Weibo title;
        // getIcon follows the same rule.
        int resId = this.shareSkin != null ? this.shareSkin.getTitleRes("7") : 0;
        return resId <= 0 ? R.string.share_share_sina : resId;
    }

    @Override
    public int getIcon() {
        int resId = this.shareSkin != null ? this.shareSkin.getIconRes("7") : 0;
        return resId <= 0 ? R.drawable.share_icon_sinaweibo : resId;
    }
}
