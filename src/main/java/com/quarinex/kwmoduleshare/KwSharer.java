/*
 * Collects the content, channels and look of one share through chained setters, then shows a share
 * dialog fragment and hands back an Observable that the dialog reports through. Entity setters
 * fill a lazily created ShareEntity, and share2* calls append channel objects built from the
 * Builder's app ids and the skin current at that moment. share() then settles the channel list,
 * drops channels that report themselves invalid, swaps the QR-code channel for a variant, and adds
 * tracking parameters to the link. The overload with a lifecycle provider also sends the link to a
 * short-link service behind a loading dialog before showing anything. When the dialog closes, all
 * per-share state is cleared so the instance can be reused, while the Builder's settings stay.
 */
package com.quarinex.kwmoduleshare;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quarinex.component.dialog.LoadingDialogSmall;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.share.RKSimpleShareModel;
import com.quarinex.component.share.IKwShare;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.kwmoduleshare.fragment.KwCzjShareQrcodeFragment;
import com.quarinex.kwmoduleshare.fragment.KwRkShareFragment;
import com.quarinex.kwmoduleshare.fragment.KwShareEmptyFragment;
import com.quarinex.kwmoduleshare.fragment.KwShareFragment;
import com.quarinex.kwmoduleshare.fragment.KwShareOpenFragment;
import com.quarinex.kwmoduleshare.fragment.KwShareStubFragment;
import com.quarinex.kwmoduleshare.fragment.RKCommonShareFragment;
import com.quarinex.kwmoduleshare.impl.ShareBbsImpl;
import com.quarinex.kwmoduleshare.impl.ShareCopyImpl;
import com.quarinex.kwmoduleshare.impl.ShareCzjQcodeImpl;
import com.quarinex.kwmoduleshare.impl.ShareImImpl;
import com.quarinex.kwmoduleshare.impl.ShareInvitationImpl;
import com.quarinex.kwmoduleshare.impl.ShareLongBitmapImpl;
import com.quarinex.kwmoduleshare.impl.ShareMaterialImpl;
import com.quarinex.kwmoduleshare.impl.SharePosterImpl;
import com.quarinex.kwmoduleshare.impl.SharePosterSocialImpl;
import com.quarinex.kwmoduleshare.impl.ShareQqImpl;
import com.quarinex.kwmoduleshare.impl.ShareQrCodeImpl;
import com.quarinex.kwmoduleshare.impl.ShareSPHBitmapImpl;
import com.quarinex.kwmoduleshare.impl.ShareSaveImpl;
import com.quarinex.kwmoduleshare.impl.ShareSaveVideoImpl;
import com.quarinex.kwmoduleshare.impl.ShareSinaImpl;
import com.quarinex.kwmoduleshare.impl.ShareWeChatCircleImpl;
import com.quarinex.kwmoduleshare.impl.ShareWeChatImpl;
import com.quarinex.kwmoduleshare.model.KwModifyLinkModel;
import com.quarinex.kwmoduleshare.model.KwShareParamBox;
import com.quarinex.kwmoduleshare.model.ShareEntity;
import com.quarinex.kwmoduleshare.service.KwShortService;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import services.AppServices;
import converter.LinkConverter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Built only through Builder. The fields copied from the Builder stay fixed for the instance's
 * life. The per-share fields below are cleared whenever a shown share dialog is dismissed.
 */
public class KwSharer implements ShareBuilder {

    /**
     * Compared with appCode when replacing the QR-code channel, and a match wins over every other
     * variant rule there.
     */
    public static final String HZWSJDS = "hzwsjds";
    /**
     * kwCreateFragment looks this tag up and shows nothing new while a fragment with it is still
     * attached.
     */
    private static final String TAG_FRAGMENT_SHARE = "tag_fragment_share";
    private String defaultTitle;
    private String defaultContent;
    private String appCode;
    private int defaultDrawable;
    private String wxAppId;
    private String qqAppId;
    /**
     * Never empty after construction, because an empty Builder value is replaced with a fixed
     * image URL.
     */
    private String qqDefaultDrawable;
    private String sinaAppId;
    private String sinaRedirectUrl;
    private String sinaScope;

    private Context context;
    private Map<String, String> mExternalParams;

    /**
     * Created by the first entity setter. While it is null, share returns Observable.just(3) at
     * once and shows no dialog.
     */
    private ShareEntity mShareEntity;
    /**
     * Code given to setChannel. When kwQueryMatchedChannel knows it, the share offers only that
     * one channel.
     */
    private String mShareChannel;
    private String mShareBusiness;
    /**
     * The Builder-wide skin. mShareSkinCurrent, set per share, takes precedence in getShareSkin
     * and is cleared after each dialog.
     */
    private ShareSkin mShareSkin;
    private ShareSkin mShareSkinCurrent;
    /**
     * Channels in display order. Each entry keeps the skin and fragments that were current when it
     * was created, not those at share time.
     */
    private List<IKWShareChannel> mShareChannels;

    private Fragment mFragmentPoster;
    /**
     * When set, share adds the ten-channel list and kwCreateFragment picks the stub fragment,
     * unless a direct channel code matched.
     */
    private Fragment mFragmentSelf;
    private Fragment mFragmentHeader;
    private Fragment mFragmentFooter;
    private Fragment mFragmentExtra;
    private KeyProvider mKeyProvider;
    private ShareClickListener mClickListener;

    private KwSharer(Builder builder) {
        context = builder.context;
        appCode = builder.appCode;
        defaultTitle = builder.defaultTitle;
        defaultContent = builder.defaultContent;
        defaultDrawable = builder.defaultDrawable;
        wxAppId = builder.wxAppId;
        qqAppId = builder.qqAppId;
        qqDefaultDrawable = TextUtils.isEmpty(builder.qqDefaultDrawable) ? "https://images.example/default_share_icon_96x96" : builder.qqDefaultDrawable;
        sinaAppId = builder.sinaAppId;
        sinaRedirectUrl = builder.sinaRedirectUrl;
        sinaScope = builder.sinaScope;
        mFragmentSelf = builder.fragmentSelf;
        mKeyProvider = builder.provider;
        mShareSkin = builder.mShareSkin;
        mFragmentPoster = builder.mFragmentPoster;
        mShareChannels = new ArrayList<>();
        mExternalParams = builder.externalParams;
        // Stores appCode in a process-wide singleton. kwFixShareChannels and kwCreateFragment read
        // the app code back from there, so another KwSharer constructed later changes what those
        // checks see.
        KwSingleInstance.getInstance().setAppCode(appCode);
    }

    @Override
    public ShareBuilder setTitle(String title) {
        // Every entity setter goes through getShareEntity, so calling any one of them is enough
        // for share to go on past its null check.
        getShareEntity().setTitle(title);
        return this;
    }

    @Override
    public ShareBuilder setContent(String content) {
        getShareEntity().setContent(content);
        return this;
    }

    @Override
    public ShareBuilder setLink(String link) {
        getShareEntity().setLink(link);
        return this;
    }

    @Override
    public ShareBuilder setIcon(String icon) {
        getShareEntity().setIcon(icon);
        return this;
    }

    @Override
    public ShareBuilder setBigIcon(String icon) {
        getShareEntity().setBigIcon(icon);
        return this;
    }

    @Override
    public ShareBuilder setImageBytes(byte[] bytes) {
        // Non-null bytes make kwFixShareChannels turn the QR-code channel into a bitmap or poster
        // variant.
        getShareEntity().setImageBytes(bytes);
        return this;
    }

    @Override
    public ShareBuilder setPromotion(String promotion) {
        getShareEntity().setPromotion(promotion);
        return this;
    }

    @Override
    public ShareBuilder setSubText(String subText) {
        getShareEntity().setSubText(subText);
        return this;
    }

    @Override
    public ShareBuilder setLabel(String label) {
        getShareEntity().setLabel(label);
        return this;
    }

    @Override
    public ShareBuilder setUserName(String userName) {
        getShareEntity().setUserName(userName);
        return this;
    }

    @Override
    public ShareBuilder setPath(String path) {
        getShareEntity().setPath(path);
        return this;
    }

    @Override
    public ShareBuilder setMiniType(int type) {
        getShareEntity().setMiniType(type);
        return this;
    }

    @Override
    public ShareBuilder setPage(String page) {
        // Only when page, scene, user name and path are all non-empty does kwFixShareChannels swap
        // the QR-code channel for SharePosterImpl without image bytes.
        getShareEntity().setPage(page);
        return this;
    }

    @Override
    public ShareBuilder setScene(String scene) {
        getShareEntity().setScene(scene);
        return this;
    }

    @Override
    public ShareBuilder setLinkType(String type) {
        getShareEntity().setLinkType(type);
        return this;
    }

    @Override
    public ShareBuilder setLinkId(String linkId) {
        getShareEntity().setLinkId(linkId);
        return this;
    }

    @Override
    public ShareBuilder setToken(String token) {
        getShareEntity().setToken(token);
        return this;
    }

    @Override
    public ShareBuilder setObjectId(String objectId) {
        getShareEntity().setObjectId(objectId);
        return this;
    }

    @Override
    public ShareBuilder setObjectType(int objectType) {
        getShareEntity().setObjectType(objectType);
        return this;
    }

    @Override
    public ShareBuilder setSecondType(String secondType) {
        getShareEntity().setSecondType(secondType);
        return this;
    }

    @Override
    public ShareBuilder setShortLink(String shortLink) {
        getShareEntity().setShortLink(shortLink);
        return this;
    }

    @Override
    public ShareBuilder setChannel(String channel) {
        // Matched as a string against the cases in kwQueryMatchedChannel. For example "5" yields
        // only the WeChat channel, and null or empty yields none.
        mShareChannel = channel;
        return this;
    }

    @Override
    public ShareBuilder setBusiness(String business) {
        mShareBusiness = business;
        return this;
    }

    @Override
    public ShareBuilder setShareHeader(Fragment header) {
        mFragmentHeader = header;
        return this;
    }

    @Override
    public ShareBuilder setShareFooter(Fragment footer) {
        mFragmentFooter = footer;
        return this;
    }

    @Override
    public ShareBuilder setExtraFragment(Fragment fragment) {
        // share2LongBitmap reads this field when it runs, so this must come earlier in the chain
        // to reach that channel.
        mFragmentExtra = fragment;
        return this;
    }

    @Override
    public ShareBuilder setExtras(Bundle extras) {
        getShareEntity().setExtras(extras);
        return this;
    }

    @Override
    public ShareBuilder setShareSkin(ShareSkin shareSkin) {
        // Channels read the skin through getShareSkin when they are created, so this must be
        // called before the share2* calls it should affect.
        mShareSkinCurrent = shareSkin;
        return this;
    }

    @Override
    public ShareBuilder share2QrCode() {
        // kwFixShareChannels may later replace this entry with a poster, czj or bitmap variant,
        // depending on app code, business and entity fields.
        mShareChannels.add(new ShareQrCodeImpl(wxAppId, defaultDrawable, getShareSkin(), mFragmentPoster));
        return this;
    }

    @Override
    public ShareBuilder share2WeChat() {
        mShareChannels.add(new ShareWeChatImpl(wxAppId, defaultDrawable, getShareSkin()));
        return this;
    }

    @Override
    public ShareBuilder share2WeChatCircle() {
        mShareChannels.add(new ShareWeChatCircleImpl(wxAppId, defaultDrawable, getShareSkin()));
        return this;
    }

    @Override
    public ShareBuilder share2Sina() {
        mShareChannels.add(new ShareSinaImpl(sinaAppId, sinaRedirectUrl, sinaScope, defaultDrawable, getShareSkin()));
        return this;
    }

    @Override
    public ShareBuilder share2Qq() {
        // Uses qqDefaultDrawable, which the constructor guarantees is non-empty, rather than the
        // integer drawable the other channels get.
        mShareChannels.add(new ShareQqImpl(qqAppId, qqDefaultDrawable, getShareSkin()));
        return this;
    }

    @Override
    public ShareBuilder share2IM() {
        mShareChannels.add(new ShareImImpl(getShareSkin()));
        return this;
    }

    @Override
    public ShareBuilder share2Bbs() {
        mShareChannels.add(new ShareBbsImpl(getShareSkin()));
        return this;
    }

    @Override
    public ShareBuilder share2Copy() {
        mShareChannels.add(new ShareCopyImpl(getShareSkin()));
        return this;
    }

    @Override
    public ShareBuilder share2LongBitmap() {
        // Captures mFragmentExtra as it is at this moment. A fragment set afterwards is not seen
        // by this channel.
        mShareChannels.add(new ShareLongBitmapImpl(wxAppId, defaultDrawable, mFragmentExtra, getShareSkin()));
        return this;
    }

    @Override
    public ShareBuilder share2Invitation() {
        mShareChannels.add(new ShareInvitationImpl(wxAppId, defaultDrawable, getShareSkin()));
        return this;
    }

    @Override
    public ShareBuilder share2Video() {
        mShareChannels.add(new ShareSaveVideoImpl(getShareSkin()));
        return this;
    }

    @Override
    public ShareBuilder share2Material() {
        mShareChannels.add(new ShareMaterialImpl(getShareSkin()));
        return this;
    }

    @Override
    public ShareBuilder setClickListener(ShareClickListener clickListener) {
        mClickListener = clickListener;
        return this;
    }

    @Override
    public void doRkShare(FragmentManager fm, RKSimpleShareModel rkSimpleShareModel) {
        // Shows RKCommonShareFragment straight from the given model, without using the entity,
        // channel list or result subject. The call does nothing without a manager.
        if (fm == null) {
            return;
        }
        RKCommonShareFragment.getInstance(rkSimpleShareModel).show(fm, "");
    }

    @Override
    public Observable<Integer> share(FragmentManager fragmentManager) {
        // The emitted 3 is the only result for this case. No dialog is shown and no state is
        // reset.
        if (mShareEntity == null) {
            return Observable.just(3);
        }
        // A recognised channel code discards every channel added by share2* calls and shares
        // through that one channel alone.
        IKWShareChannel channel = kwQueryMatchedChannel(mShareChannel);
        if (channel != null) {
            mShareChannels.clear();
            mShareChannels.add(channel);
        }
        // With a self fragment and no direct channel, ten channels, including invitation and long
        // bitmap, are appended after any channels already added.
        if (mFragmentSelf != null && channel == null) {
            share2QrCode()
                    .share2WeChat()
                    .share2WeChatCircle()
                    .share2Sina()
                    .share2Qq()
                    .share2IM()
                    .share2Bbs()
                    .share2Invitation()
                    .share2LongBitmap()
                    .share2Copy();
        }
        // Reached only when no channel was added or matched. It gives the default eight channels,
        // which leave out invitation and long bitmap.
        if (mShareChannels.isEmpty()) {
            share2QrCode()
                    .share2WeChat()
                    .share2WeChatCircle()
                    .share2Sina()
                    .share2Qq()
                    .share2IM()
                    .share2Bbs()
                    .share2Copy();
        }
        // Both fix steps read mShareEntity, which the early return guarantees is non-null here.
        kwFixShareChannels();
        kwFixShareEntity();
        // PublishSubject does not replay, so the caller must subscribe before the dialog emits to
        // see its results.
        PublishSubject<Integer> subject = PublishSubject.create();
        // The returned fragment is discarded. If the manager is null or a dialog is already shown,
        // nothing else holds the subject, and the per-share state is not reset, because no dismiss
        // listener was attached.
        kwCreateFragment(fragmentManager, channel, subject);
        return subject;
    }

    @Override
    public Observable<Integer> share(final FragmentManager fragmentManager, LifecycleProvider<ActivityEvent> lifecycleProvider) {
        if (mShareEntity == null) {
            return Observable.just(3);
        }
        // Shown before the link request starts, and dismissed from both result callbacks. Its
        // dismissal also drives cancellation below.
        LoadingDialogSmall loadingDialog = new LoadingDialogSmall();
        loadingDialog.show(fragmentManager, null);


        // A one-element array lets the anonymous callbacks store the created fragment where the
        // loading dialog's dismiss listener can read it.
        final KwShareFragment[] shareFragment = new KwShareFragment[]{null};

        IKWShareChannel channel = kwQueryMatchedChannel(mShareChannel);
        // The final copy is needed because channel is captured by the anonymous callbacks.
        final IKWShareChannel directShareChannel = channel;
        if (channel != null) {
            mShareChannels.clear();
            mShareChannels.add(channel);
        }
        if (mFragmentSelf != null && channel == null) {
            share2QrCode()
                    .share2WeChat()
                    .share2WeChatCircle()
                    .share2Sina()
                    .share2Qq()
                    .share2IM()
                    .share2Bbs()
                    .share2Invitation()
                    .share2LongBitmap()
                    .share2Copy();
        }
        if (mShareChannels.isEmpty()) {
            share2QrCode()
                    .share2WeChat()
                    .share2WeChatCircle()
                    .share2Sina()
                    .share2Qq()
                    .share2IM()
                    .share2Bbs()
                    .share2Copy();
        }
        kwFixShareChannels();
        kwFixShareEntity();
        PublishSubject<Integer> subject = PublishSubject.create();
        // Read after kwFixShareEntity, so the link sent for rewriting already carries the appcode
        // and chansource parameters.
        String link = mShareEntity.getLink();
        Map<String, String> params = new HashMap<>(16);
        params.put("url", link);
        // Bound to the lifecycle so the request ends with it. The network call runs on the io
        // scheduler, and the results arrive on the main thread, where fragments can be shown.
        final Disposable disposable = ApiClient
                .create(KwShortService.class)
                .modifyLink(params)
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KwModifyLinkModel>() {
                    @Override
                    public void accept(KwModifyLinkModel kwModifyLinkModel) {
                        // An empty response keeps the link from kwFixShareEntity, while a
                        // non-empty one replaces it.
                        if (!TextUtils.isEmpty(kwModifyLinkModel.getData())) {
                            mShareEntity.setLink(kwModifyLinkModel.getData());
                        }
                        // The fragment is created before the loading dialog is dismissed, so its
                        // dismiss listener finds shareFragment[0] set. In the other order it would
                        // clear the per-share state as if the share had been abandoned.
                        shareFragment[0] = kwCreateFragment(fragmentManager, directShareChannel, subject);
                        loadingDialog.dismissAllowingStateLoss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request still opens the share dialog, using the link from
                        // kwFixShareEntity.
                        shareFragment[0] = kwCreateFragment(fragmentManager, directShareChannel, subject);
                        loadingDialog.dismissAllowingStateLoss();
                    }
                });

        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing the loading dialog first, for example by pressing back, cancels the
                // pending request so neither callback shows a dialog afterwards.
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
                // A null here means no share dialog was opened: it was dismissed before a
                // response, or kwCreateFragment found one already shown. Either way the same
                // fields are reset as on a normal close.
                if (shareFragment[0] == null) {
                    mFragmentHeader = null;
                    mFragmentFooter = null;
                    mFragmentExtra = null;
                    mShareEntity = null;
                    mShareChannel = null;
                    mShareSkinCurrent = null;
                    mShareBusiness = null;
                    mShareChannels.clear();
                    mClickListener = null;
                }
            }
        });
        return subject;
    }

    /**
     * Packs the instance's configuration and the result subject into a KwShareParamBox, picks one
     * fragment class and shows it. Returns the fragment, or null when the manager is null or a
     * dialog with TAG_FRAGMENT_SHARE is already attached.
     */
    private KwShareFragment kwCreateFragment(FragmentManager fragmentManager, IKWShareChannel channel, PublishSubject<Integer> subject) {
        KwShareParamBox box = new KwShareParamBox();
        box.setAppCode(appCode);
        box.setChannels(mShareChannels);
        box.setClickListener(mClickListener);
        try {
            // The fragment gets a clone, so later setter calls and the reset on dismiss do not
            // change the entity it is showing.
            box.setShareEntity(mShareEntity.clone());
        } catch (CloneNotSupportedException e) {
            // If cloning throws, the box is left without an entity and the dialog is still shown.
            e.printStackTrace();;
        }
        box.setKeyProvider(mKeyProvider);
        box.setFragmentPoster(mFragmentPoster);
        box.setFragmentSelf(mFragmentSelf);
        box.setFragmentHeader(mFragmentHeader);
        box.setFragmentFooter(mFragmentFooter);
        box.setExternalParams(mExternalParams);
        box.setResultSubject(subject);
        boolean isShown = false;
        KwShareFragment shareFragment = null;
        if (fragmentManager != null) {
            isShown = fragmentManager.findFragmentByTag(TAG_FRAGMENT_SHARE) != null;
            if (!isShown) {
                // The first match wins: a direct channel, then a self fragment, then a header or
                // footer, then the app-code check. For example, a direct channel with a header set
                // still uses KwShareEmptyFragment.
                if (channel != null) {
                    shareFragment = KwShareEmptyFragment.getInstance(box);
                } else if (mFragmentSelf != null) {
                    shareFragment = KwShareStubFragment.Companion.getInstance(box);
                } else if (mFragmentHeader != null || mFragmentFooter != null) {
                    shareFragment = KwShareOpenFragment.getInstance(box);
                } else {
                    // The app code is read from the singleton, which the constructor of the most
                    // recent KwSharer sets, not from this instance's field.
                    if (TextUtils.equals(KwSingleInstance.getInstance().getAppCode(), "RKHY")) {
                        shareFragment = KwRkShareFragment.getInstance(box);
                    } else {
                        shareFragment = KwShareFragment.getInstance(box);
                    }
                }


                // The reset runs on every close of the shown dialog. It keeps the Builder settings
                // but also drops mFragmentExtra and the per-share skin, so each share must set
                // them again.
                shareFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mFragmentHeader = null;
                        mFragmentFooter = null;
                        mFragmentExtra = null;
                        mShareEntity = null;
                        mShareChannel = null;
                        mShareSkinCurrent = null;
                        mShareBusiness = null;
                        mShareChannels.clear();
                        mClickListener = null;
                    }
                });
                // Shown under the fixed tag, which is how a second share call while this dialog is
                // open is detected.
                shareFragment.show(fragmentManager, TAG_FRAGMENT_SHARE);
            }
        }
        return shareFragment;
    }

    /**
     * Builds a new list in the same order, keeping only channels whose isChannelValid(context) is
     * true. An empty list is left as it is.
     */
    private void kwFixShareChannels() {
        if (mShareChannels.isEmpty()) {
            return;
        }
        List<IKWShareChannel> channels = new ArrayList<>();
        for (int i = 0, count = mShareChannels.size(); i < count; i++) {
            IKWShareChannel shareChannel = mShareChannels.get(i);
            if (shareChannel.isChannelValid(context)) {
                // Only the QR-code channel is replaced, and the rules below are tried in order.
                // Example: with an app code other than HZWSJDS or "appthb", business "czj" and
                // image bytes set, the czj branch wins. With none of the conditions met, the
                // original channel is kept.
                if (shareChannel instanceof ShareQrCodeImpl) {
                    if (TextUtils.equals(appCode, HZWSJDS)) {
                        shareChannel = new SharePosterSocialImpl(
                                wxAppId,
                                defaultDrawable,
                                getShareSkin(),
                                mFragmentPoster);
                    } else if (TextUtils.equals(mShareBusiness, "czj")) {
                        shareChannel = new ShareCzjQcodeImpl(
                                wxAppId,
                                defaultDrawable,
                                getShareSkin(),
                                new KwCzjShareQrcodeFragment());
                    } else if (TextUtils.equals(KwSingleInstance.getInstance().getAppCode(), "appthb")
                            && mShareEntity.getImageBytes() != null) {
                        shareChannel = new ShareSPHBitmapImpl(
                                wxAppId,
                                defaultDrawable,
                                getShareSkin());
                    } else if (mShareEntity.getImageBytes() != null) {
                        shareChannel = new SharePosterImpl(
                                wxAppId,
                                defaultDrawable,
                                getShareSkin(),
                                mFragmentPoster);
                    } else if (!TextUtils.isEmpty(mShareEntity.getPage())
                            && !TextUtils.isEmpty(mShareEntity.getScene())
                            && !TextUtils.isEmpty(mShareEntity.getUserName())
                            && !TextUtils.isEmpty(mShareEntity.getPath())) {
                        shareChannel = new SharePosterImpl(
                                wxAppId,
                                defaultDrawable,
                                getShareSkin(),
                                mFragmentPoster);
                    }
                }
                // A replacement is added in the original's place, so its position in the list is
                // kept.
                channels.add(shareChannel);
            }
        }
        // The field now points to a new list, so the list object used before this call no longer
        // receives later share2* additions.
        this.mShareChannels = channels;
    }

    /**
     * Sets the fallback title and content, keeps the unmodified link as the original link, and
     * rewrites the link. An empty or null link is left unchanged.
     */
    private void kwFixShareEntity() {
        mShareEntity.setDefaultTitle(defaultTitle);
        mShareEntity.setDefaultContent(defaultContent);
        String link = mShareEntity.getLink();
        mShareEntity.setOriginalLink(link);
        if (!TextUtils.isEmpty(link)) {
            if (!TextUtils.isEmpty(appCode)) {
                // Example: with appCode "abc" and a logged-in uid "42", the link gains appcode=abc
                // and then chansource=fx_uid_42. Without a uid, it gains fx_guid_ followed by the
                // device id from the app proxy.
                link = AnalyticsUtil.appendParam(link, "appcode", appCode);
            }
            if (AppServices.getInstance() != null) {
                // The account uid is preferred. The device id is used only when there is no
                // account or its uid is empty, and neither is added if the app proxy is also null.
                if (AppServices.getInstance().getAuthAccount() != null && !TextUtils.isEmpty(AppServices.getInstance().getAuthAccount().getUid())) {
                    link = AnalyticsUtil.appendParam(link, "chansource", String.format("fx_uid_%s", AppServices.getInstance().getAuthAccount().getUid()));
                } else if (AppServices.getInstance().getAppProxy() != null) {
                    link = AnalyticsUtil.appendParam(link, "chansource", String.format("fx_guid_%s", AppServices.getInstance().getAppProxy().getDeviceId()));
                }
                LinkConverter converter = AppServices.getInstance().getConverter();
                if (converter != null) {
                    // The link goes through the converter's encode and then its decode, and the
                    // decoded result replaces it.
                    link = converter.decode(converter.encode(link));
                }
            }
            // Runs whether or not AppServices is available, and after the other parameters were
            // appended.
            link = AnalyticsUtil.removeParam(link, "nopv");
        }
        mShareEntity.setLink(link);
    }

    /**
     * Each call creates a fresh channel from the current skin and fragments. The parameter hides
     * the field of the same name, and share passes that field in.
     */
    private IKWShareChannel kwQueryMatchedChannel(String mShareChannel) {
        IKWShareChannel channel = null;
        if (TextUtils.isEmpty(mShareChannel)) {
            return channel;
        }
        // codes without a case (for example "0" or "4") yield no channel
        switch (mShareChannel) {
            case "1":
                channel = new ShareBbsImpl(getShareSkin());
                break;
            case "2":
                channel = new ShareQrCodeImpl(wxAppId, defaultDrawable, getShareSkin(), mFragmentPoster);
                break;
            case "3":
                channel = new ShareQqImpl(qqAppId, qqDefaultDrawable, getShareSkin());
                break;
            case "5":
                channel = new ShareWeChatImpl(wxAppId, defaultDrawable, getShareSkin());
                break;
            case "6":
                channel = new ShareWeChatCircleImpl(wxAppId, defaultDrawable, getShareSkin());
                break;
            case "7":
                channel = new ShareSinaImpl(sinaAppId, sinaRedirectUrl, sinaScope, defaultDrawable, getShareSkin());
                break;
            case "8":
                channel = new ShareCopyImpl(getShareSkin());
                break;
            case "9":
                channel = new ShareSaveImpl(getShareSkin());
                break;
            case "10":
                channel = new ShareLongBitmapImpl(wxAppId, defaultDrawable, mFragmentExtra, getShareSkin());
                break;
            case "11":
                channel = new ShareInvitationImpl(wxAppId, defaultDrawable, getShareSkin());
                break;
            case "12":
                channel = new ShareImImpl(getShareSkin());
                break;
            case "13":
                channel = new ShareSaveVideoImpl(getShareSkin());
                break;
            case "14":
                channel = new ShareMaterialImpl(getShareSkin());
                break;
            default:
                break;
        }
        return channel;
    }

    /**
     * Lazily creates the entity so the setters can be chained in any order. After a dialog closes,
     * the next setter starts a new, empty entity.
     */
    private ShareEntity getShareEntity() {
        if (mShareEntity == null) {
            mShareEntity = new ShareEntity();
        }
        return mShareEntity;
    }

    /**
     * The per-share skin wins over the Builder's. Returns null when neither is set, and the
     * channels are then built with a null skin.
     */
    private ShareSkin getShareSkin() {
        if (mShareSkinCurrent != null) {
            return mShareSkinCurrent;
        } else if (mShareSkin != null) {
            return mShareSkin;
        }
        return null;
    }

    /**
     * Holds the app-wide settings for a sharer. build copies each value into a new KwSharer, whose
     * constructor also updates the shared app-code singleton.
     */
    public static class Builder {
        private Context context;
        private String appCode;
        private String defaultTitle;
        private String defaultContent;
        private int defaultDrawable;
        private String wxAppId;
        private String qqAppId;
        private String qqDefaultDrawable;
        private String sinaAppId;
        private String sinaRedirectUrl;
        private String sinaScope;
        private Fragment fragmentSelf;
        private KeyProvider provider;
        private ShareSkin mShareSkin;
        private Fragment mFragmentPoster;
        private Map<String, String> externalParams;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        public Builder setDefaultTitle(String title) {
            this.defaultTitle = title;
            return this;
        }

        public Builder setDefaultContent(String content) {
            this.defaultContent = content;
            return this;
        }

        public Builder setDefaultDrawable(int defaultDrawable) {
            this.defaultDrawable = defaultDrawable;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder setQqAppId(String qqAppId) {
            this.qqAppId = qqAppId;
            return this;
        }

        public Builder setQqDefaultDrawable(String qqDefaultDrawable) {
            this.qqDefaultDrawable = qqDefaultDrawable;
            return this;
        }

        public Builder setSinaAppId(String sinaAppId) {
            this.sinaAppId = sinaAppId;
            return this;
        }

        public Builder setSinaRedirectUrl(String sinaRedirectUrl) {
            this.sinaRedirectUrl = sinaRedirectUrl;
            return this;
        }

        public Builder setSinaScope(String sinaScope) {
            this.sinaScope = sinaScope;
            return this;
        }

        @Deprecated
        public <T extends Fragment & IKwShare.IKwShareStubFragment> Builder setFragmentSelf(T fragmentSelf) {
            this.fragmentSelf = fragmentSelf;
            return this;
        }

        public <T extends Fragment & IKwShare.IKwShareStubFragment2> Builder setFragmentSelf2(T fragmentSelf) {
            this.fragmentSelf = fragmentSelf;
            return this;
        }

        @Deprecated
        public <T extends Fragment & SharePoster & ShareCallback> Builder setFragmentPoster(T fragmentPoster) {
            this.mFragmentPoster = fragmentPoster;
            return this;
        }

        public <T extends Fragment & SharePoster & ShareCallback> Builder setFragmentPoster2(T fragmentPoster) {
            this.mFragmentPoster = fragmentPoster;
            return this;
        }

        public Builder setShareKeyProvider(KeyProvider provider) {
            this.provider = provider;
            return this;
        }

        public Builder setShareSkin(ShareSkin shareSkin) {
            this.mShareSkin = shareSkin;
            return this;
        }

        public Builder setExternalParams(Map<String, String> params) {
            this.externalParams = params;
            return this;
        }

        public ShareBuilder build() {
            // Each call makes an independent sharer with its own per-share state, and each one
            // overwrites the singleton's app code.
            return new KwSharer(this);
        }
    }
}
