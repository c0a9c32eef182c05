/*
 * Sends a share to WeChat through its open SDK. share() inspects the ShareEntity and the calling
 * fragment, then routes to one of several preparation paths: a mini program card, a webpage link
 * with an icon thumbnail, the entity's own image bytes, or a poster rendered off screen from a
 * layout template with a QR or mini program code. Each path that succeeds ends in execWeChatShare,
 * which builds a SendMessageToWX.Req and hands it to the IWXAPI. Encoding, thumbnails, network
 * calls and image files run on the RxJava io scheduler and sending runs on the main thread, with
 * the Rx chains bound to the KidDialogFragment's DESTROY event. Several paths fall back to a
 * simpler one on failure. Before routing, a broadcast listener is registered that reports WeChat's
 * response to the caller's callback.
 */
package com.quarinex.kwmoduleshare.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cantrowitz.rxbroadcast.RxBroadcast;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.dialog.KidDialogFragment;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.kwmoduleshare.IKWShareCallback;
import com.quarinex.kwmoduleshare.IKWShareChannel;
import com.quarinex.kwmoduleshare.KwSingleInstance;
import com.quarinex.kwmoduleshare.R;
import com.quarinex.kwmoduleshare.ShareUtil;
import com.quarinex.kwmoduleshare.fragment.KwRkShareFragment;
import com.quarinex.kwmoduleshare.fragment.KwRkShareLongBitmapFragment;
import com.quarinex.kwmoduleshare.fragment.KwShareFragment;
import com.quarinex.kwmoduleshare.fragment.KwShareLongBitmapFragment;
import com.quarinex.kwmoduleshare.fragment.KwSharePosterOptionFragment;
import com.quarinex.kwmoduleshare.model.KwShareImageModel;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;
import com.quarinex.kwmoduleshare.model.ShareEntity;
import com.quarinex.kwmoduleshare.mvp.KwSharePresenter;
import com.quarinex.kwmoduleshare.service.KwWxApiService;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.FragmentEvent;

import services.AppServices;
import appproxy.AuthAccount;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;

import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Channel "5" of the share panel for WeChat. Title and icon come from the optional skin, with
 * built-in resources as fallback. Availability depends on the app id and the installed WeChat.
 * isWeChatCircle() decides chat versus timeline; it returns false here, so requests from this
 * class go to a chat session unless a subclass overrides it.
 */
public class ShareWeChatImpl implements IKWShareChannel {

    /**
     * Currency prefix that kwBindSubText looks for at the start of the poster's sub text; when
     * present, only that first character gets the smaller share_12dp size.
     */
    private static final String RMB = "\u00a5";
    /**
     * WeChat app id used to create the IWXAPI in share() and isChannelValid(); an empty id makes
     * the channel invalid.
     */
    private String mAppId;
    /**
     * Drawable resource Glide falls back to when the icon for a link or mini program card fails to
     * load; its bitmap then becomes the thumbnail.
     */
    private int defaultDrawable;
    /**
     * Longest title execWeChatShare sends; a longer title is cut to its first 512 chars.
     */
    private static final int LIMIT_512 = 512;
    /**
     * Longest description execWeChatShare sends; longer content is cut to its first 1024 chars.
     */
    private static final int LIMIT_1024 = 1024;
    /**
     * Optional skin consulted by getTitle and getIcon; may be null, in which case the built-in
     * resources are used.
     */
    private ShareBuilder.ShareSkin shareSkin;

    /**
     * Only stores the values; no SDK object exists until share() or isChannelValid() runs.
     */
    public ShareWeChatImpl(String appId, int defaultDrawable, ShareBuilder.ShareSkin shareSkin) {
        mAppId = appId;
        this.defaultDrawable = defaultDrawable;
        this.shareSkin = shareSkin;
    }

    @Override
    public void share(Fragment fragment, KwShareParamBox kwShareParamBox, String content, IKWShareCallback callBack) {
        // A fresh IWXAPI is made for each share and passed down every path, so the final sendReq
        // uses this instance.
        final IWXAPI api = WXAPIFactory.createWXAPI(fragment.getContext(), mAppId);
        // Subscribed before any request is sent, so the response broadcast that follows a send
        // already has a listener; it does nothing for fragments that are not a KidDialogFragment.
        kwWaitCallBack(fragment, callBack);
        ShareEntity shareEntity = kwShareParamBox.getShareEntity();
        // An empty array counts as no image, just like null.
        boolean hasImage = shareEntity.getImageBytes() != null && shareEntity.getImageBytes().length > 0;
        // A mini program target needs both the user name and the path; if either is missing, the
        // share falls through to other paths.
        boolean hasSmallApp = !TextUtils.isEmpty(shareEntity.getUserName()) && !TextUtils.isEmpty(shareEntity.getPath());

        // A poster needs an icon or big icon, a title and the extras flag, and is only used when
        // the target is the timeline.
        boolean isSharePost = (!TextUtils.isEmpty(shareEntity.getIcon()) || !TextUtils.isEmpty(shareEntity.getBigIcon()))
                && !TextUtils.isEmpty(shareEntity.getTitle())
                && shareEntity.getExtras() != null
                && shareEntity.getExtras().getBoolean("share_poster_first_when_wechat_circle");

        boolean isWeChatCircle = isWeChatCircle();
        // When set, this extras flag wins over every other input and forces a plain link share.
        boolean onlyShareMiniCode = (shareEntity.getExtras() != null && shareEntity.getExtras().getBoolean("key_share_rk_only_link"));

        // Compares class names, so only an instance of exactly KwShareFragment qualifies, not a
        // subclass of it.
        boolean isOld = shareEntity.getExtras() != null && shareEntity.getExtras().getBoolean("key_share_from_rk_common_share")
                && KwShareFragment.class.getName().equals(fragment.getClass().getName());

        // Order matters: link-only first, then the mini card for rk fragments, then image bytes,
        // then the timeline poster, then a mini card for any fragment, then a link. Example: a
        // KwRkShareFragment whose entity has image bytes plus a user name and path, sent to a
        // chat, gets the mini card and its image bytes are ignored. A fragment that is neither a
        // KwRkShareFragment nor matches isOld takes the image path with the same entity.
        if (onlyShareMiniCode) {
            execMiniOrNormalShare(false, api, fragment, shareEntity);
        } else if ((fragment instanceof KwRkShareFragment || isOld) && hasSmallApp && !isWeChatCircle) {
            execWeChatMiniShare(api, fragment, shareEntity);
        } else {
            if (hasImage) {
                execImageShare(fragment, api, shareEntity);
            } else {
                // Only reachable when isWeChatCircle() is true, which this class never returns.
                if (isSharePost && isWeChatCircle) {
                    execPostWeChatCircleShare(api, fragment, shareEntity);
                } else {
                    // Any fragment type gets the mini card here, as long as the target is a chat.
                    if (hasSmallApp && !isWeChatCircle) {
                        execWeChatMiniShare(api, fragment, shareEntity);
                    } else {
                        execMiniOrNormalShare(false, api, fragment, shareEntity);
                    }
                }
            }
        }
    }

    /**
     * Timeline poster path. When the server switches allow it, a background picture and a scene
     * are fetched together and the picture itself is shared as the image. Otherwise, or when that
     * fetch fails, execPostShare renders a poster locally. The loading progress shown for the
     * fetch is hidden on both outcomes.
     */
    private void execPostWeChatCircleShare(final IWXAPI api, final Fragment fragment, final ShareEntity shareEntity) {
        final Activity activity = fragment.getActivity();
        // Without an activity there is nothing to crop with, write files with or show progress on,
        // so the share ends without sending.
        if (activity == null) {
            return;
        }

        // Extras is read without a null check; share() only reaches this method when isSharePost
        // holds, which requires non-null extras.
        boolean h5open = shareEntity.getExtras().getBoolean("h5open", false);
        boolean is_share_h5 = shareEntity.getExtras().getBoolean("share_is_h5", false);
        // Server-side switch; any missing link in the AppServices chain counts as closed.
        boolean isOpen = AppServices.getInstance() != null
                && AppServices.getInstance().getAppProxy() != null
                && AppServices.getInstance().getAppProxy().isShareServerOpen();
        // 判断是否小程序宣传二维码
        boolean isSmallQR = (TextUtils.equals(KwSingleInstance.getInstance().getAppCode(), "HZWMALL") ||
                TextUtils.equals(KwSingleInstance.getInstance().getAppCode(), "RKHY"));

        // 是否查询api修改背景图（isSmallQR先决条件）!（h5链接&&h5控制开关关闭）
        boolean isQueryChangeScene = isSmallQR && !(is_share_h5 && !h5open);
        // 是否调用开关控制（!判断是否生成海报&&生成海报开关）
        boolean isQueryShareServerOpen = isOpen && !"special_share".equals(shareEntity.getExtras().getString("key_share_rkhy_type"));

        // Both gates must pass. Example: an h5 share with h5open false makes isQueryChangeScene
        // false and goes straight to the local poster. A non-h5 share from one of the two app
        // codes takes the fetch, provided the server switch is open and the type is not
        // special_share.
        if (isQueryChangeScene && isQueryShareServerOpen) {
            if (activity instanceof KidBaseActivity) {
                ((KidBaseActivity) activity).showLoadingProgress();
            }
            // Picture type "2" is requested when ShareUtil.isMiniCodeShareOpen is true for the
            // entity, "1" otherwise.
            final KwSharePresenter presenter = new KwSharePresenter(fragment.getContext());
            // zip waits for one item from each source and pairs them; if either source errors, the
            // whole chain errors and the local poster is used instead.
            Observable.zip(presenter.getPicture(ShareUtil.isMiniCodeShareOpen(shareEntity)?"2":"1", shareEntity), presenter.modifyScene(shareEntity), new BiFunction<byte[], String, ShareEntity>() {

                @Override
                public ShareEntity apply(byte[] bytes, String scene) throws Exception {

                    // An empty or null picture keeps whatever image bytes the entity already had.
                    if (bytes != null && bytes.length > 0) {
                        Bundle extras = shareEntity.getExtras();
                        // Entities with a video url keep the fetched bytes as they are; all others
                        // are cropped through ShareUtil.cropBitmap.
                        byte[] newBytes = (extras != null && !TextUtils.isEmpty(extras.getString("share_video_url")))?bytes:ShareUtil.cropBitmap(activity, shareEntity, bytes);
                        shareEntity.setImageBytes(newBytes);
                        // Marks in the entity's extras that its image now comes from the fetched
                        // background.
                        shareEntity.getExtras().putBoolean("isBackground", true);
                    }

                    // Only a non-empty scene replaces the current one.
                    if (!TextUtils.isEmpty(scene)) {
                        shareEntity.setScene(scene);
                    }
                    return shareEntity;
                }
            }).map(new Function<ShareEntity, KwShareImageModel>() {
                @Override
                public KwShareImageModel apply(ShareEntity shareEntity) throws Exception {
                    byte[] bytes = shareEntity.getImageBytes();
                    KwShareImageModel model = new KwShareImageModel();
                    // Thumbnail comes from kwCalcSuitBytes with a 64 * 1024 = 65536 byte target;
                    // the full image travels by file path instead of inline bytes.
                    model.setThumb(ShareUtil.kwCalcSuitBytes(bytes, 64 * 1024));
                    model.setPath(ShareUtil.loadByteAsPath(activity, bytes));
                    return model;
                }
            })
                    .compose(((KidDialogFragment) (fragment)).<KwShareImageModel>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<KwShareImageModel>() {
                        @Override
                        public void accept(KwShareImageModel model) {
                            // The image message carries the file path; the thumbnail bytes go into
                            // the message through execWeChatShare.
                            WXImageObject imageObject = new WXImageObject();
                            imageObject.imagePath = model.getPath();
                            execWeChatShare(api, shareEntity, model.getThumb(), imageObject);
                            // The progress shown before the fetch is hidden after the send is
                            // issued, and also on the error path below.
                            if(fragment.getActivity() instanceof KidBaseActivity){
                                ((KidBaseActivity)(fragment.getActivity())).hideLoadingProgress();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A fetch failure falls back to the locally rendered poster.
                            execPostShare(api, fragment, shareEntity);
                            if (fragment.getActivity() instanceof KidBaseActivity) {
                                ((KidBaseActivity) (fragment.getActivity())).hideLoadingProgress();
                            }
                        }
                    });

        } else {
            // No fetch needed: the entity is handed to execPostShare on the main thread. It is
            // still bound to the fragment's lifecycle, so it is dropped once the fragment reaches
            // DESTROY.
            Observable.just(shareEntity)
                    .compose(((KidDialogFragment) (fragment)).<ShareEntity>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ShareEntity>() {
                        @Override
                        public void accept(ShareEntity shareEntity) {
                            execPostShare(api, fragment, shareEntity);
                        }
                    }, new Consumer<Throwable>() {
                        // Exceptions thrown by execPostShare in the consumer above end here and
                        // are ignored.
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Mini program card path. Under the same switches as the poster path, with a third app code
     * added, the presenter may replace the entity's icon and title before the card is built. A
     * failure still builds the card from the unchanged entity.
     */
    private void execWeChatMiniShare(final IWXAPI api, final Fragment fragment, final ShareEntity shareEntity) {
        boolean h5open = shareEntity.getExtras().getBoolean("h5open", false);
        boolean is_share_h5 = shareEntity.getExtras().getBoolean("share_is_h5", false);
        boolean isOpen = AppServices.getInstance() != null
                && AppServices.getInstance().getAppProxy() != null
                && AppServices.getInstance().getAppProxy().isShareServerOpen();
        String appCode = KwSingleInstance.getInstance().getAppCode();
        // 判断是否小程序宣传二维码
        boolean isSmallQR = TextUtils.equals(appCode, "HZWMALL") || TextUtils.equals(appCode, "RKHY")||TextUtils.equals(appCode, "hzwsjds");

        // 是否查询api修改背景图（isSmallQR先决条件）!（h5链接&&h5控制开关关闭）
        boolean isQueryChangeScene = isSmallQR && !(is_share_h5 && !h5open);
        // 是否调用开关控制（!判断是否生成海报&&生成海报开关）
        boolean isQueryShareServerOpen = isOpen && !"special_share".equals(shareEntity.getExtras().getString("key_share_rkhy_type"));
        // Raw type so that either branch's observable can be assigned; both emit a ShareEntity.
        Observable observable;

        // Example: app code hzwsjds passes isSmallQR here, although it does not on the poster
        // path.
        if (isQueryChangeScene && isQueryShareServerOpen) {
            if (fragment.getActivity() instanceof KidBaseActivity) {
                ((KidBaseActivity) (fragment.getActivity())).showLoadingProgress();
            }
            // 流程1
            KwSharePresenter presenter = new KwSharePresenter(fragment.getContext());
            // The presenter replaces icon and title; the loading progress shown above is hidden in
            // both consumers below.
            observable = presenter.replaceIconAndTitle(shareEntity);
        } else {
            // 流程2
            observable = Observable.just(shareEntity);
        }
        observable.compose(((KidDialogFragment) (fragment)).<ShareEntity>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ShareEntity>() {
                    @Override
                    public void accept(ShareEntity shareEntity) {
                        // Uses the entity emitted by the chain, which may carry the replaced icon
                        // and title.
                        execMiniOrNormalShare(true, api, fragment, shareEntity);
                        if (fragment.getActivity() instanceof KidBaseActivity) {
                            ((KidBaseActivity) (fragment.getActivity())).hideLoadingProgress();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Uses the original captured entity, so a failed lookup still shares a
                        // card with the old icon and title.
                        execMiniOrNormalShare(true, api, fragment, shareEntity);
                        if (fragment.getActivity() instanceof KidBaseActivity) {
                            ((KidBaseActivity) (fragment.getActivity())).hideLoadingProgress();
                        }
                    }
                });
    }

    /**
     * Loads the entity's icon as a bitmap and hands it to the mini card or link builder. Glide is
     * tied to the application context, so the load is not cancelled with the fragment; the
     * builders check isAdded themselves.
     */
    private void execMiniOrNormalShare(final boolean isToMini, final IWXAPI api, final Fragment fragment, final ShareEntity shareEntity) {
        // Returns without sending when the fragment is detached.
        if (fragment.getContext() == null) {
            return;
        }
        Glide.with(fragment.getContext().getApplicationContext())
                .asBitmap()
                .load(Uri.parse(ShareUtil.kwFormatImage2Webp(shareEntity.getIcon())))
                .error(defaultDrawable)
                .centerCrop()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (isToMini) {
                            execMiniShare(fragment, api, shareEntity, resource);
                        } else {
                            execNormalShare(fragment, api, shareEntity, resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (isToMini) {
                            // On failure the error drawable is the one set from defaultDrawable
                            // above, and its bitmap becomes the thumbnail.
                            execMiniShare(fragment, api, shareEntity, ((BitmapDrawable) errorDrawable).getBitmap());
                        } else {
                            execNormalShare(fragment, api, shareEntity, ((BitmapDrawable) errorDrawable).getBitmap());
                        }
                    }

                    // No view holds the bitmap, so there is nothing to clear.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    /**
     * Shares the entity's own image bytes as an image message; errors end the share without
     * sending.
     */
    private void execImageShare(final Fragment fragment, final IWXAPI api, final ShareEntity shareEntity) {
        // Requires an attached KidDialogFragment, because the chain below is bound to its
        // lifecycle.
        if (!fragment.isAdded() || !(fragment instanceof KidDialogFragment)) {
            return;
        }

        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }

        // Long-bitmap fragments crop the image first, but only when their extra fragment is a
        // poster option screen with empty content; other image shares are sent uncropped.
        if (fragment instanceof KwShareLongBitmapFragment || fragment instanceof KwRkShareLongBitmapFragment) {
            Fragment fragment1 = null;
            if (fragment instanceof KwShareLongBitmapFragment) {
                fragment1 = ((KwShareLongBitmapFragment) fragment).getFragmentExtra();
            } else {
                fragment1 = ((KwRkShareLongBitmapFragment) fragment).getFragmentExtra();
            }

            if (fragment1 instanceof KwSharePosterOptionFragment && TextUtils.isEmpty((((KwSharePosterOptionFragment) fragment1).getContent()))) {
                // Cropping runs on the calling thread, before the Rx chain starts.
                shareEntity.setImageBytes(ShareUtil.cropBitmap(activity, shareEntity, shareEntity.getImageBytes()));
            }
        }


        Observable.just(shareEntity).map(new Function<ShareEntity, KwShareImageModel>() {
            @Override
            public KwShareImageModel apply(ShareEntity shareEntity) throws Exception {
                byte[] bytes = shareEntity.getImageBytes();
                KwShareImageModel model = new KwShareImageModel();
                // Uses the same 65536-byte thumbnail target and file-path hand-off as the poster
                // path.
                model.setThumb(ShareUtil.kwCalcSuitBytes(bytes, 64 * 1024));
                model.setPath(ShareUtil.loadByteAsPath(activity, bytes));
                return model;
            }
        }).compose(((KidDialogFragment) (fragment)).<KwShareImageModel>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KwShareImageModel>() {
                    @Override
                    public void accept(KwShareImageModel model) {
                        WXImageObject imageObject = new WXImageObject();
                        imageObject.imagePath = model.getPath();
                        execWeChatShare(api, shareEntity, model.getThumb(), imageObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Renders a poster locally and shares it as an image. It loads the big icon or icon and gets a
     * code bitmap, draws the poster on the main thread, then makes the thumbnail and file on io
     * and sends. A failure in the code fetch, the rendering or the file step falls back to a plain
     * link share, as does a failed icon load.
     */
    private void execPostShare(final IWXAPI api, final Fragment fragment, final ShareEntity shareEntity) {
        if (!fragment.isAdded() || !(fragment instanceof KidDialogFragment) || fragment.getContext() == null) {
            return;
        }

        String icon;
        // bigIcon wins when set; the icon is the fallback.
        if (TextUtils.isEmpty(shareEntity.getBigIcon())) {
            icon = shareEntity.getIcon();
        } else {
            icon = shareEntity.getBigIcon();
        }

        Glide.with(fragment.getContext().getApplicationContext())
                .asBitmap()
                .load(Uri.parse(ShareUtil.kwFormatImage2Webp(icon)))
                .centerCrop()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {

                        Observable<Bitmap> observable;
                        // Both page and scene are needed to request a mini program code; otherwise
                        // a QR code of the link is drawn.
                        if (!TextUtils.isEmpty(shareEntity.getPage())
                                && !TextUtils.isEmpty(shareEntity.getScene())) {
                            JSONObject object = new JSONObject();
                            object.put("page", shareEntity.getPage());
                            object.put("scene", shareEntity.getScene());
                            // The body is a JSON object with the page and scene keys, posted as
                            // UTF-8 application/json.
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
                            // The endpoint URL is built from the entity's extras by
                            // ShareUtil.kwGenerateUrl4QueryMiniCode.
                            observable = ApiClient.create(KwWxApiService.class).kwQueryMiniCode(ShareUtil.kwGenerateUrl4QueryMiniCode(shareEntity.getExtras()), body).map(new Function<ResponseBody, Bitmap>() {
                                @Override
                                public Bitmap apply(ResponseBody responseBody) throws Exception {
                                    byte[] bytes = responseBody.bytes();
                                    // If the response is not a decodable image this returns null,
                                    // which RxJava 2 turns into an error, and the link-share
                                    // fallback runs.
                                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                }
                            });
                        } else {
                            // defer postpones QR generation until subscription, so it runs on the
                            // io scheduler set by subscribeOn below rather than inside this Glide
                            // callback.
                            observable = Observable.defer(new Callable<ObservableSource<? extends Bitmap>>() {
                                @Override
                                public ObservableSource<? extends Bitmap> call() throws Exception {
                                    // Square QR code sized share_80dp on each side.
                                    Bitmap bitmap = ShareUtil.createQrCode(shareEntity.getLink(),
                                            fragment.getResources().getDimensionPixelOffset(R.dimen.share_80dp),
                                            fragment.getResources().getDimensionPixelOffset(R.dimen.share_80dp));
                                    return Observable.just(bitmap);
                                }
                            });
                        }
                        // Switches to the main thread before kwGeneratePoster, which inflates,
                        // measures and lays out views, and then back to io for compression and
                        // file writing.
                        observable.observeOn(AndroidSchedulers.mainThread())
                                .flatMap(new Function<Bitmap, ObservableSource<byte[]>>() {
                                    @Override
                                    public ObservableSource<byte[]> apply(Bitmap qrBitmap) {
                                        // bitmap is the loaded icon; qrBitmap is the code from the
                                        // step above.
                                        return kwGeneratePoster(fragment, bitmap, qrBitmap, shareEntity);
                                    }
                                }).observeOn(Schedulers.io()).map(new Function<byte[], KwShareImageModel>() {
                            @Override
                            public KwShareImageModel apply(byte[] bytes) throws Exception {
                                KwShareImageModel model = new KwShareImageModel();
                                model.setThumb(ShareUtil.kwCalcSuitBytes(bytes, 64 * 1024));
                                model.setPath(ShareUtil.loadByteAsPath(fragment.getContext(), bytes));
                                return model;
                            }
                        }).compose(((KidDialogFragment) (fragment)).<KwShareImageModel>bindUntilEvent(FragmentEvent.DESTROY))
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<KwShareImageModel>() {
                                    @Override
                                    public void accept(KwShareImageModel model) {
                                        WXImageObject imageObject = new WXImageObject();
                                        imageObject.imagePath = model.getPath();
                                        execWeChatShare(api, shareEntity, model.getThumb(), imageObject);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        // Any failure downgrades to a link share with the icon as
                                        // thumbnail.
                                        execMiniOrNormalShare(false, api, fragment, shareEntity);
                                    }
                                });
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Without the poster image there is nothing to render, so the link share
                        // is used.
                        execMiniOrNormalShare(false, api, fragment, shareEntity);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });

    }




    /**
     * Builds a poster from a layout template that is never attached to a window. It fills the
     * image, code, title, promotion, sub text and user block, then draws the scroll view into a
     * bitmap and returns its bytes. The returned observable emits once the user block has finished
     * binding, which may wait on an avatar load.
     */
    private Observable<byte[]> kwGeneratePoster(final Fragment fragment, Bitmap image, Bitmap qrBitmap, ShareEntity shareEntity) {
        final View view = fragment.getLayoutInflater().inflate(R.layout.share_fragment_poster_templet, null, false);
        // Width is forced to the screen width; height is left unspecified so the layout takes
        // whatever height its content needs.
        final int width = View.MeasureSpec.makeMeasureSpec(view.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
        final int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        // The first pass gives the views sizes before content is bound.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        ((ImageView) (view.findViewById(R.id.share_iv_image))).setImageBitmap(image);
        ((ImageView) (view.findViewById(R.id.share_iv_qr_code))).setImageBitmap(qrBitmap);
        ((TextView) (view.findViewById(R.id.share_tv_title))).setText(shareEntity.getTitle());
        TextView tvPromotion = (TextView) view.findViewById(R.id.share_tv_promotion);
        String promotion = shareEntity.getPromotion();
        tvPromotion.setText(promotion);
        // An empty promotion hides both its text and the triangle beside it.
        tvPromotion.setVisibility(TextUtils.isEmpty(promotion) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.share_iv_triangle).setVisibility(TextUtils.isEmpty(promotion) ? View.GONE : View.VISIBLE);
        kwBindSubText((TextView) view.findViewById(R.id.share_tv_ext), shareEntity);
        // A ReplaySubject, so an item emitted before map subscribes, as on the early exits, is
        // still delivered.
        ReplaySubject<Boolean> textObs = kwBindUserBlock(view, fragment, shareEntity);
        final ScrollView mScrollView = (ScrollView) view.findViewById(R.id.share_sv_layout);
        return textObs.map(new Function<Boolean, byte[]>() {
            @Override
            public byte[] apply(Boolean aBoolean) {
                // Measured and laid out again because the text and avatar bound since the first
                // pass change the content height.
                view.measure(width, height);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                int h = 0;
                // Bitmap height is the sum of the scroll view's children. Example: children of 900
                // and 300 px give a 1200 px tall bitmap. A total of 0 makes Bitmap.createBitmap
                // throw, which becomes an error in execPostShare's chain.
                for (int i = 0; i < mScrollView.getChildCount(); i++) {
                    h += mScrollView.getChildAt(i).getHeight();
                }
                // ARGB_4444 uses two bytes per pixel, half of ARGB_8888.
                Bitmap bitmap = Bitmap.createBitmap(mScrollView.getWidth(), h, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                // White fill comes first so that transparent areas of the template come out white.
                canvas.drawColor(Color.WHITE);
                mScrollView.draw(canvas);
                return AnalyticsUtil.toBytes(bitmap, true);
            }
        });
    }

    /**
     * Sets the sub text line; with no sub text, the template's own text is left untouched.
     */
    private void kwBindSubText(TextView tv, ShareEntity shareEntity) {
        String subText = shareEntity.getSubText();
        if (TextUtils.isEmpty(subText)) {
            return;
        }

        // Only the first character, the currency prefix, is resized. Example: the prefix followed
        // by 99 shows the prefix at share_12dp and 99 at the TextView's own size.
        if (subText.startsWith(RMB)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(subText);
            builder.setSpan(new AbsoluteSizeSpan(tv.getResources().getDimensionPixelSize(R.dimen.share_12dp)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(builder);
        } else {
            tv.setText(subText);
        }
    }

    /**
     * Fills the poster's user block from the signed-in account: name line, sub title and circular
     * avatar. Completion is signalled through the returned subject. Each early exit and both Glide
     * outcomes emit true and complete, whether the block was filled or skipped.
     */
    private ReplaySubject<Boolean> kwBindUserBlock(final View view, final Fragment fragment, ShareEntity shareEntity) {
        final ReplaySubject<Boolean> textObs = ReplaySubject.create();
        // hideUser is true when extras are null or the share_key_hide_user flag is false; only a
        // true flag skips the block.
        boolean hideUser = (shareEntity.getExtras() != null ? (!shareEntity.getExtras().getBoolean("share_key_hide_user", false)) : true);
        if (!hideUser) {
            textObs.onNext(true);
            textObs.onComplete();
            return textObs;
        }
        // With no account service or no signed-in account, the block stays as in the template.
        if (AppServices.getInstance() == null || AppServices.getInstance().getAuthAccount() == null) {
            textObs.onNext(true);
            textObs.onComplete();
            return textObs;
        }
        if (fragment.getContext() == null) {
            textObs.onNext(true);
            textObs.onComplete();
            return textObs;
        }

        AuthAccount account = AppServices.getInstance().getAuthAccount();
        final String name = account.getName();
        String avatar = account.getAvatar();
        // Both name and avatar are needed; missing either leaves the block unfilled.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(avatar)) {
            textObs.onNext(true);
            textObs.onComplete();
            return textObs;
        }

        // A failed avatar load falls back to share_icon_avatar_default, and Glide then calls
        // onLoadFailed, which emits without filling the block.
        Glide.with(fragment.getContext().getApplicationContext())
                .asBitmap()
                .load(Uri.parse(ShareUtil.kwFormatImage2Webp(avatar)))
                .error(R.drawable.share_icon_avatar_default)
                .centerCrop()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ((TextView) view.findViewById(R.id.share_tv_name)).setText(String.format(view.getContext().getString(R.string.share_share_qrcode_name), name));
                        ((TextView) view.findViewById(R.id.share_tv_sub_title)).setText(R.string.share_share_qrcode_subtext);
                        // The avatar is drawn as a circle through RoundedBitmapDrawable.
                        RoundedBitmapDrawable roundedBitmap = RoundedBitmapDrawableFactory.create(view.getResources(), resource);
                        roundedBitmap.setCircular(true);
                        ((ImageView) view.findViewById(R.id.share_iv_avatar)).setImageDrawable(roundedBitmap);
                        // Emitted only after the views are filled, so the re-measure in
                        // kwGeneratePoster sees the final content.
                        textObs.onNext(true);
                        textObs.onComplete();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Emits even on failure, so the poster is still drawn without the user
                        // block.
                        super.onLoadFailed(errorDrawable);
                        textObs.onNext(true);
                        textObs.onComplete();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });

        return textObs;

    }

    /**
     * Link share: the icon bitmap is encoded, fitted to a 65536-byte thumbnail target on io, and
     * sent with a webpage object pointing at the entity's link.
     */
    private void execNormalShare(final Fragment fragment, final IWXAPI api, final ShareEntity shareEntity, Bitmap bitmap) {
        // Skips the share when the fragment has been detached since the Glide load started.
        if (!fragment.isAdded() || !(fragment instanceof KidDialogFragment)) {
            return;
        }
        Observable.just(bitmap).map(new Function<Bitmap, byte[]>() {
            @Override
            public byte[] apply(Bitmap bitmap) {
                return ShareUtil.kwCalcSuitBytes(AnalyticsUtil.toBytes(bitmap, false), 64 * 1024);
            }
        }).compose(((KidDialogFragment) (fragment)).<byte[]>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] bytes) {
                        WXWebpageObject webpageObject = new WXWebpageObject();
                        webpageObject.webpageUrl = shareEntity.getLink();
                        execWeChatShare(api, shareEntity, bytes, webpageObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Mini program card: the icon is redrawn by ShareUtil.drawWXMiniBitmap and fitted to a 128 *
     * 1024 = 131072 byte target, twice the link thumbnail's.
     */
    private void execMiniShare(final Fragment fragment, final IWXAPI api, final ShareEntity shareEntity, final Bitmap bitmap) {
        if (!fragment.isAdded() || !(fragment instanceof KidDialogFragment)) {
            return;
        }
        Observable.just(bitmap).map(new Function<Bitmap, byte[]>() {
            @Override
            public byte[] apply(Bitmap bitmap) {
                bitmap = ShareUtil.drawWXMiniBitmap(bitmap);
                return ShareUtil.kwCalcSuitBytes(AnalyticsUtil.toBytes(bitmap, false), 128 * 1024);
            }
        }).compose(((KidDialogFragment) (fragment)).<byte[]>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] bytes) {
                        // webpageUrl carries the link, while userName, path and miniprogramType
                        // select the mini program page; withShareTicket asks WeChat for a share
                        // ticket.
                        WXMiniProgramObject program = new WXMiniProgramObject();
                        program.webpageUrl = shareEntity.getLink();
                        program.miniprogramType = shareEntity.getMiniType();
                        program.userName = shareEntity.getUserName();
                        program.path = shareEntity.getPath();
                        program.withShareTicket = true;
                        execWeChatShare(api, shareEntity, bytes, program);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Common exit to WeChat for every path: trims the text, wraps the media object and thumbnail
     * into a message, and sends it to a chat or the timeline.
     */
    private void execWeChatShare(IWXAPI api, ShareEntity shareEntity, byte[] bytes, WXMediaMessage.IMediaObject mediaObject) {
        String title = shareEntity.getTitle();
        // Example: a 600-char title is cut to 512; a title of exactly 512 chars passes through the
        // same substring unchanged.
        if (!TextUtils.isEmpty(title) && title.length() >= LIMIT_512) {
            title = title.substring(0, LIMIT_512);
        }
        String content = shareEntity.getContent();
        if (!TextUtils.isEmpty(content) && content.length() >= LIMIT_1024) {
            content = content.substring(0, LIMIT_1024);
        }
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = mediaObject;
        message.thumbData = bytes;
        message.title = title;
        message.description = content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" plus the current time in ms, so requests made in the same
        // millisecond share an id.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        // Chat session unless isWeChatCircle() reports the timeline.
        req.scene = isWeChatCircle() ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Turns the action_wechat_resp broadcast into the share callback until the fragment's DESTROY;
     * callers that are not a KidDialogFragment get no callback.
     */
    private void kwWaitCallBack(Fragment fragment, final IKWShareCallback callBack) {
        if (!(fragment instanceof KidDialogFragment)) {
            return;
        }
        RxBroadcast.fromBroadcast(fragment.getContext(), new IntentFilter("action_wechat_resp")).map(new Function<Intent, Integer>() {
            @Override
            public Integer apply(Intent intent) {
                // The response code extra defaults to 1 when absent.
                return intent.getIntExtra("action_wechat_resp", 1);
            }
        }).compose(((KidDialogFragment) (fragment)).<Integer>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer wxResult) {
                        // onShareSuccess2Wx runs for every received broadcast; the response code
                        // is not checked.
                        if (callBack != null) {
                            callBack.onShareSuccess2Wx();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Uses the skin's title for channel "5" when it is positive. A null skin or a non-positive id
     * falls back to share_share_weichat.
     */
    @Override
    public int getTitle() {
        int temp = 0;

        if (shareSkin != null) {
            temp = shareSkin.getTitleRes("5");
        }

        if (temp <= 0) {
            temp = R.string.share_share_weichat;
        }
        return temp;
    }

    /**
     * Uses the skin's icon for channel "5" when it is positive. A null skin or a non-positive id
     * falls back to share_icon_wechat.
     */
    @Override
    public int getIcon() {
        int temp = 0;

        if (shareSkin != null) {
            temp = shareSkin.getIconRes("5");
        }

        if (temp <= 0) {
            temp = R.drawable.share_icon_wechat;
        }
        return temp;
    }

    /**
     * Valid only with a non-empty app id, WeChat installed, and a supported API level at or above
     * the constant below.
     */
    @Override
    public boolean isChannelValid(Context context) {
        if (TextUtils.isEmpty(mAppId)) {
            return false;
        }
        IWXAPI wxAPI = WXAPIFactory.createWXAPI(context, mAppId);
        int wxSdkVersion = wxAPI.getWXAppSupportAPI();
        return wxAPI.isWXAppInstalled() && wxSdkVersion >= 553779201;
    }

    /**
     * Channel key, also used for the skin lookups in getTitle and getIcon.
     */
    @Override
    public String getChannel() {
        return "5";
    }

    /**
     * Chooses the timeline over a chat and is false here. share() reads it to block the mini card
     * and enable the poster path, and execWeChatShare reads it to pick the scene.
     */
    protected boolean isWeChatCircle() {
        return false;
    }
}
