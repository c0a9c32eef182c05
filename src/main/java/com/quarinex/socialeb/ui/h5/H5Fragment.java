/*
 * Hosts a web page on top of KidH5Fragment and adds referral parameters, image saving, event
 * handling and native sharing. The factory methods append the user's cached invite code and uid to
 * the page URL before the fragment is created. After the view exists, a long press on a suitably
 * named image offers to save it to local storage. The fragment registers with EventBus in onCreate
 * and unregisters in onDestroy, and reacts to cashier-success, reload and close events while
 * registered. kwExecShare turns a JSON share request from the page into a ShareBuilder setup. It
 * may first convert the link into a mini-program card before opening the share sheet.
 */
package com.quarinex.socialeb.ui.h5;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.ValueCallback;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.quarinex.component.eventbus.CashierSuccessEvent;
import com.quarinex.component.eventbus.EventBus;
import com.quarinex.component.file.FilePathUtil;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.h5.KidH5Fragment;
import com.quarinex.component.h5.KwShareEarnFragment;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.CloseEvent;
import com.quarinex.socialeb.eventbus.ReloadEvent;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.share.model.ConvertUrlModel;
import com.quarinex.socialeb.util.FileUtil;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.RequestParams;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.util.growth.GrowthManager;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import services.AppServices;

import app.account.AccountManager;
import app.constants.ApiUrls;
import app.constants.TrackingHelper;
import app.share.ShareHelper;
import app.share.api.ConvertUrlApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.ExecutionException;

import rxutil.RxSchedulers;

import org.json.JSONObject;

public class H5Fragment extends KidH5Fragment {

    /**
     * Opens the page with no sale picture, no WeChat-share flag, naShare false and no listener.
     */
    public static Fragment getInstance(String url) {
        return getInstance(url, null, false, false, null);
    }

    /**
     * The naShare value is stored under the "new_h5_window" argument key.
     */
    public static Fragment getInstance(String url, boolean naShare) {
        return getInstance(url, null, false, naShare, null);
    }

    /**
     * Packs the arguments under the keys that the Bundle overload reads back; pic and the listener
     * may be null.
     */
    public static Fragment getInstance(String url, String pic, boolean wxShare, boolean naShare, KidH5Fragment.WebviewListener webviewListener) {
        Bundle bundle = new Bundle();
        bundle.putString("key_web_url", url);
        bundle.putString("sale_pic", pic);
        bundle.putBoolean("show_wx_share", wxShare);
        bundle.putBoolean("new_h5_window", naShare);
        return getInstance(bundle, webviewListener);
    }

    /**
     * With null args the fragment gets no arguments but still gets the listener. With an empty URL
     * it returns at once, with neither arguments nor listener.
     */
    public static H5Fragment getInstance(Bundle args, KidH5Fragment.WebviewListener webviewListener) {
        H5Fragment fragment = new H5Fragment();
        if (args != null) {
            String url = args.getString("key_web_url");
            if (TextUtils.isEmpty(url)) {
                return fragment;
            }
            // Returns null when no social info has been cached, and then nothing is appended.
            SocialModel.SocialInfo socialInfo = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class);
            StringBuilder shareParamsStr = new StringBuilder();
            if (socialInfo != null) {
                // Both checks match a substring anywhere in the URL, so a path or value that
                // already contains "invite" or "fx_uid" suppresses that parameter.
                if (!url.contains("invite")) {
                    shareParamsStr.append("&invite=").append(socialInfo.getSysInvite());
                }
                if (!url.contains("fx_uid")) {
                    shareParamsStr.append("&fx_uid=").append(socialInfo.getSysUid());
                }
            }
            if (shareParamsStr.length() > 0) {
                shareParamsStr.deleteCharAt(0);
            }
            url += url.contains("?") ? ("&" + shareParamsStr.toString()) : ("?" + shareParamsStr.toString());
            // Writes the rewritten URL back into the caller's Bundle, which then becomes the
            // fragment's arguments.
            args.putString("key_web_url", url);
            fragment.setArguments(args);
        }
        fragment.setOnWebviewListener(webviewListener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be balanced by the unregister in onDestroy; events arrive through the
        // onEventMainThread overloads below.
        EventBus.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The WebView debugging switch is static, so it covers every WebView in the process, and
        // it is set only on API 19+ and only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);
        }

        getWebview().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The hit test describes the element under the last touch; for image types its
                // extra is the image URL.
                android.webkit.WebView.HitTestResult result = getWebview().getHitTestResult();
                if (result == null) {
                    return false;
                }
                final String extra = result.getExtra();
                if (extra == null) {
                    return false;
                }
                // only images whose name ends with _<width>x<height> can be saved
                String[] split = extra.split("_");
                // split never returns null, so only the length test matters: a URL without '_' is
                // rejected.
                if (split == null || split.length <= 1) {
                    return false;
                }
                final String[] wh = split[split.length - 1].split("x");
                // Catching Exception also covers a segment without 'x', where wh has one element
                // and wh[1] throws an index exception.
                try {
                    Integer.parseInt(wh[0]);
                    Integer.parseInt(wh[1]);
                } catch (Exception e) {
                    return false;
                }
                // Any URL that passes the name check returns true, so the long press is consumed
                // even when the hit type is not an image and no dialog appears.
                switch (result.getType()) {
                    case android.webkit.WebView.HitTestResult.IMAGE_TYPE:
                    case android.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:

                        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                        dialog.setTitle("提示");
                        dialog.setMessage("保存图片到本地");
                        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Parses again because the checked values above were not kept; wh
                                // was already validated, so this catch is not expected to fire.
                                final int width;
                                final int height;
                                try {
                                    width = Integer.parseInt(wh[0]);
                                    height = Integer.parseInt(wh[1]);
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                // Shown before the async work; both the success and error
                                // consumers hide it again.
                                showLoadingProgress();
                                Observable.create(new ObservableOnSubscribe<String>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<String> e) {
                                        try {
                                            // get() blocks until Glide finishes, which is why this
                                            // runs on Schedulers.io(). The cached download is
                                            // copied to a new ".jpg" path so it survives cache
                                            // eviction.
                                            File file = Glide.with(getContext()).download(extra).submit(width, height).get();
                                            String path = FilePathUtil.generateFilePath(getContext(), ".jpg");
                                            FileUtil.copyFile(file, new File(path));
                                            e.onNext(path);
                                            e.onComplete();
                                        } catch (InterruptedException e1) {
                                            // tryOnError drops the error when the stream is
                                            // already disposed, such as after a DESTROY-triggered
                                            // interrupt, instead of sending it to the global
                                            // RxJava error handler.
                                            e.tryOnError(e1);
                                        } catch (ExecutionException e1) {
                                            e.tryOnError(e1);
                                        }
                                    }
                                })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        // Disposed when the page is left, which interrupts the
                                        // download, so no result reaches a detached fragment.
                                        .compose(H5Fragment.this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                                        .subscribe(new Consumer<String>() {
                                            @Override
                                            public void accept(String path) {
                                                getActivity().sendBroadcast(
                                                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                                                hideLoadingProgress();
                                                // The saved path is formatted into the string
                                                // resource so the user sees where the image went.
                                                AppServices.getInstance().getToast().show(getActivity(), String.format(getString(R.string.share_save_pic_position), path));
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) {
                                                hideLoadingProgress();
                                                AppServices.getInstance().getToast().show(getActivity(), R.string.share_save_pic_fail);
                                            }
                                        });
                            }
                        });
                        // No action on cancel; the dialog dismisses itself on any button.
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        dialog.create().show();

                        break;
                }
                return true;
            }
        });
    }

    @Override
    protected boolean kwShouldOverrideUrlLoading(android.webkit.WebView view, String uiUrl) {
        // Passes the same URL as both arguments to the inherited intercept, whose result decides
        // whether the WebView loads it.
        return intercept(uiUrl, uiUrl);
    }

    /**
     * Every registered H5Fragment receives this event, so only the one whose provideId matches
     * acts. It opens the optional jump link as a new H5 page and then finishes its own activity.
     */
    public void onEventMainThread(CashierSuccessEvent event) {
        if (event.getEventid() != provideId()) {
            return;
        }
        if (!TextUtils.isEmpty(event.getJumpLink())) {
            RouteNavigator.openH5(getActivity(), event.getJumpLink());
        }
        getActivity().finish();
    }

    public void onEventMainThread(ReloadEvent event) {
        // A ReloadEvent re-runs the page's notification callback and does not reload the page.
        notifyJsNotificationPermissionGranted();
    }

    public void onEventMainThread(CloseEvent event) {
        // The null check covers a CloseEvent that arrives before the view is created.
        if (getWebview() != null) {
            getWebview().reload();
        }
    }

    public void notifyJsNotificationPermissionGranted() {
        // The script calls openNotify4TaskCallback only if the page defines it, so pages without
        // it are unaffected. The returned value is handed to an empty handler.
        getWebview().evaluateJavascript("javascript:if(typeof(window.openNotify4TaskCallback)!='undefined'){window.openNotify4TaskCallback()}", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                onJsResult(s);
            }

            public void onJsResult(String result) {
            }
        });
    }

    /**
     * Picks the tracking category from the share URL: the default is sharepage "10" and infotitle
     * "5". Group-buy item pages use "11" and "6", and group-buy detail pages use "12" and "6". It
     * sends an impression event now and attaches a listener that reports the channel the user
     * picks.
     */
    private void trackShareEvent(ShareBuilder sb, final String url) {
        String sharepage = "10";
        String infotitle = "5";
        final RequestParams.StringParams params = RequestParams.newStringParams();
        final RequestParams.StringParams clickingParams = RequestParams.newStringParams();
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri parse = Uri.parse(url.contains("/#/") ? url.replace("/#/", "/") : url);
                String _skuid = parse.getQueryParameter("skuid");
                // The branch tests the original URL, which still contains the "/#/" marker.
                if (url.contains("group-buy/#/item")) {
                    infotitle = "6";
                    sharepage = "11";
                    params.putIfNotNull("skuid", _skuid);
                    clickingParams.putIfNotNull("skuid", _skuid);
                    String _ruleid = parse.getQueryParameter("ruleid");
                    params.putIfNotNull("groupid", _ruleid);
                    clickingParams.putIfNotNull("groupid", _ruleid);
                } else if (url.contains("group-buy/#/detail")) {
                    infotitle = "6";
                    sharepage = "12";
                    // Detail pages carry the group id as the last path segment, not as a query
                    // parameter.
                    String _groupid = parse.getLastPathSegment();
                    params.putIfNotNull("groupid", _groupid);
                    clickingParams.putIfNotNull("groupid", _groupid);
                }
            } catch (Exception e) {
            }
        }
        // Sent as soon as the share is prepared, before any channel is chosen.
        params.putIfNotNull("sharepage", sharepage)
                .putIfNotNull("infotitle", infotitle)
                .putIfNotNull("fuid", AccountManager.getCurrentUid())
                .putIfNotNull("surl", url);
        TrackingHelper.trackEvent("100", "100088", params.getParams());

        // Final copies so the anonymous listener can read the values picked above.
        final String sharepage_ = sharepage;
        final String infotitle_ = infotitle;
        sb.setClickListener(new ShareBuilder.ShareClickListener() {
            @Override
            public void onChannelClick(String shareChannel, String desc) {
                // Built at click time so it records the current uid and the mapped channel of that
                // click.
                ShareHelper.reportShareEvent(clickingParams
                        .putIfNotNull("fuid", AccountManager.getCurrentUid())
                        .putIfNotNull("sharepage", sharepage_)
                        .putIfNotNull("infotitle", infotitle_)
                        .putIfNotNull("surl", url)
                        .putIfNotNull("sharingtyp", ShareHelper.mapShareChannel(shareChannel))
                        .getParams());
            }
        });
    }

    @Override
    protected void kwExecShare(JSONObject data) {
        // Without the service locator or a ShareBuilder, the request is silently ignored.
        if (AppServices.getInstance() == null) {
            return;
        }
        ShareBuilder sb = AppServices.getInstance().getShare();
        if (sb == null) {
            return;
        }
        // Falls back to the page's current URL when the payload has no link; this value drives
        // tracking, short-URL conversion and the normal link.
        final String link = kwOptString(data, "link", getCurrentUrl());

        trackShareEvent(sb, link);

        // When no title is given, a listener can supply one for the current URL; without a
        // listener the title stays unset.
        String title = kwOptString(data, "title", mWebviewListener != null ? mWebviewListener.getShareTitle(getCurrentUrl()) : null);
        String content = kwOptString(data, "desc");
        String pic = kwOptString(data, "image");
        String promotion = kwOptString(data, "promotion");
        String subtext = kwOptString(data, "subtext");
        String label = kwOptString(data, "label");
        String priceLabel = kwOptString(data, "priceLabel"); // 价格标签
        String promotionLabel = kwOptString(data, "promotionLabel"); // 促销标签
        String copyFlag = kwOptString(data, "copyFlag"); // 目前未知有什么用
        String linkType = kwOptString(data, "linktype");
        String linkId = kwOptString(data, "linkid");
        // 以下为小程序所需
        String userName = kwOptString(data, "userName");
        String sharePagePath = kwOptString(data, "path"); // 小程序的跳转页面路径
        String pagelink = kwOptString(data, "page");
        String scaneCode = kwOptString(data, "scene");
        String miniWebpageUrl = kwOptString(data, "webpageUrl", link);
        String title_mini = kwOptString(data, "mpTitle", title);
        String content_mini = kwOptString(data, "mpDescription", content);
        String pic_mini = kwOptString(data, "thumbUrl", pic);
        String mpType = kwOptString(data, "mpType");
        String picBytes = kwOptString(data, "imageByte"); // base64编码的图片
        String channel = kwOptString(data, "channel"); // 自定义分享渠道

        String bizType = kwOptString(data, "bizType");
        String imInfo = kwOptString(data, "iminfo"); // IM特殊分享数据
        String secondtype = kwOptString(data, "secondtype"); // 二类型
        boolean dp = data.optBoolean("dp", false);
        String dpInfo = kwOptString(data, "dpinfo");

        String shareEarnTimeInfo = kwOptString(data, "shareEarnTimeInfo");
        String shareEarnInfo = kwOptString(data, "shareEarnInfo");
        // The share-earn header is created only when both earnings fields are present.
        KwShareEarnFragment header = !TextUtils.isEmpty(shareEarnTimeInfo) && !TextUtils.isEmpty(shareEarnInfo) ?
                KwShareEarnFragment.newInstance(shareEarnInfo, shareEarnTimeInfo) : null;
        // 是否支持小程序分享
        boolean isSupportMini;
        boolean createCode;
        final boolean isMiniShare;
        // For b2c shares the mini-program and mini-code switches come from the app proxy, and both
        // default to true if the services or the proxy are missing. All other business types
        // always allow both.
        if (TextUtils.equals(bizType, "b2c")) {
            isSupportMini = AppServices.getInstance() == null ||
                    AppServices.getInstance().getAppProxy() == null ||
                    AppServices.getInstance().getAppProxy().isMiniWechatShareOpen();
            createCode = AppServices.getInstance() == null ||
                    AppServices.getInstance().getAppProxy() == null ||
                    AppServices.getInstance().getAppProxy().isMiniCodeShareOpen();
        } else {
            isSupportMini = true;
            createCode = true;
        }
        // A mini-program card needs the mini-program user name, a page path and the switch above;
        // missing any of these gives a normal link share.
        isMiniShare = !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(sharePagePath) && isSupportMini;

        Bundle bundle = new Bundle();
        // In a mini share, the mp fields replace title, description and link, the thumb becomes
        // the icon, and the page image becomes the big icon. A normal share sets the page image as
        // the icon and no big icon.
        sb.setTitle(isMiniShare ? title_mini : title)
                .setContent(isMiniShare ? content_mini : content)
                .setPromotion(promotion)
                .setBigIcon(isMiniShare ? pic : null)
                .setIcon(isMiniShare ? pic_mini : pic)
                .setLink(isMiniShare ? miniWebpageUrl : link)
                .setSubText(subtext)
                .setLabel(label)
                .setLinkType(linkType)
                .setShareHeader(header)
                .setLinkId(linkId)
                .setSecondType(secondtype)
                .setChannel(channel);
        // Optional extras are added only when non-empty. "h5open" and "share_is_h5" are always
        // set.
        if (!TextUtils.isEmpty(priceLabel)) {
            bundle.putString("share_price_label", priceLabel);
        }
        if (!TextUtils.isEmpty(promotionLabel)) {
            bundle.putString("share_promotion_label", promotionLabel);
        }
        if (!TextUtils.isEmpty(imInfo)) {
            bundle.putString("share_key_im_info", imInfo);
        }
        bundle.putBoolean("h5open", dp);
        bundle.putBoolean("share_is_h5", true);
        if (!TextUtils.isEmpty(dpInfo)) {
            bundle.putString("server_params", dpInfo);
        }
        if (isMiniShare) {
            sb.setUserName(userName)
                    .setPath(sharePagePath)
                    .setMiniType(TextUtils.isEmpty(mpType) ? 0 : Integer.parseInt(mpType));
        }

        // 是否支持小程序码分享
        final boolean supportMiniCode = !TextUtils.isEmpty(pagelink) && !TextUtils.isEmpty(scaneCode) && createCode;

        if (supportMiniCode && isMiniShare) {
            sb.setPage(pagelink)
                    .setScene(scaneCode);
        }
        if (!TextUtils.isEmpty(picBytes)) {
            // Decodes an inline base64 image that the page sent with the request.
            sb.setImageBytes(Base64.decode(picBytes, Base64.DEFAULT));
        }
        // Enables the WeChat, QR code and copy channels and attaches the extras bundle built
        // above.
        sb.share2WeChat()
                .share2QrCode()
                .share2Copy()
                .setExtras(bundle);

        // Mini share requires a path, so this branch always starts from a plain link share. It
        // first asks the server for a converted form of the link.
        if (TextUtils.isEmpty(sharePagePath)) {
            ApiClient.create(ConvertUrlApi.class)
                    .convertUrl(ApiUrls.convertUrl, link)
                    .flatMap(new Function<ConvertUrlModel, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(ConvertUrlModel convertUrlModel) throws Exception {
                            // A null or empty converted value becomes "", which the subscriber
                            // treats as no conversion.
                            if (!TextUtils.isEmpty(convertUrlModel.getData())) {
                                return Observable.just(convertUrlModel.getData());
                            } else {
                                return Observable.just("");
                            }
                        }
                    })
                    .compose(RxSchedulers.applySchedulers())
                    .onErrorReturn(new Function<Throwable, String>() {
                        @Override
                        public String apply(Throwable throwable) throws Exception {
                            return "";
                        }
                    })
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String url) throws Exception {
                            // A converted URL turns the share into a mini-program card. Scene is
                            // "h?" plus the converted value, the path carries it URL-encoded, and
                            // the link becomes the converted value.
                            if (!TextUtils.isEmpty(url)) {
                                String shortUrl = String.format("h?%s", url);
                                sb.setPath("pages/common/app-image-code?scene=" + StringUtils.urlEncode(shortUrl));
                                sb.setUserName("YOUR_MINI_PROGRAM_ID");

                                sb.setPage("pages/common/app-image-code");
                                sb.setScene(shortUrl);
                                sb.setLink(url);
                                sb.setMiniType(TextUtils.isEmpty(mpType) ? 0 : Integer.parseInt(mpType));
                            }
                            // The share result is an integer state. State 1 triggers the
                            // share-product growth task, and errors are ignored.
                            sb.share(getFragmentManager()).subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(Integer state) throws Exception {
                                    if (state == 1) {
                                        //请求商品分享任务
                                        GrowthManager.requestGrowth(GrowthManager.OP.SHARE_PRODUCT);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                }
                            });
                        }
                    });
        } else {
            // The cast requires the host context to be a LifecycleProvider, such as an RxLifecycle
            // activity, so the share stream can be bound to it.
            sb.share(getFragmentManager(), (LifecycleProvider) getContext())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer state) throws Exception {
                            if (state == 1) {
                                //请求商品分享任务
                                GrowthManager.requestGrowth(GrowthManager.OP.SHARE_PRODUCT);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters after super.onDestroy; after this no events reach the fragment.
        EventBus.unregister(this);
    }
}
