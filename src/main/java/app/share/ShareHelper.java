/*
 * Builds and opens share dialogs for products, a store and two kinds of invitation, and reports
 * share analytics. Each share method reads cached account and social data and composes a redirect
 * link and a mini-program scene string. It then configures the builder from AppServices.getShare()
 * with a click listener, path, texts, icon, extras and the WeChat, QR code and copy channels, and
 * subscribes to the dialog's result. A channel click reports an event through reportShareEvent,
 * using a sharingtyp value from mapShareChannel; a separate event is tracked as soon as the dialog
 * is requested. A result of 1 requests growth credit and errors are dropped, while
 * fetchConvertedUrl separately asks the server to convert a URL and always hands the caller a
 * string.
 */
package app.share;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.quarinex.component.function.net.ApiClient;
import com.quarinex.component.share.ShareBuilder;
import com.quarinex.component.util.AnalyticsUtil;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.AppContext;
import com.quarinex.socialeb.ui.home.model.ShareCmsModel;
import com.quarinex.socialeb.ui.login.model.SocialModel;
import com.quarinex.socialeb.ui.product.model.ProductDetailModel;
import com.quarinex.socialeb.ui.share.model.ConvertUrlModel;
import com.quarinex.socialeb.ui.shop.model.ShopBarModel;
import com.quarinex.socialeb.util.JsonCacheUtils;
import com.quarinex.socialeb.util.AppUtils;
import com.quarinex.socialeb.util.RequestParams;
import com.quarinex.socialeb.util.StringUtils;
import com.quarinex.socialeb.util.growth.GrowthManager;
import com.trello.rxlifecycle2.LifecycleProvider;

import app.account.AccountManager;
import app.constants.ApiUrls;
import app.constants.TrackingHelper;
import services.AppServices;
import rxutil.RxSchedulers;
import app.share.api.ConvertUrlApi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Map;

public class ShareHelper {


    /**
     * @param sharePage 统计:分享页面，点击弹出分享弹框的页面
     * @param context   activity
     */
    public static void shareProductWithCategory(final String sharePage, Context context, FragmentManager fragmentManager, final String skuId, String name, String promotionText, String picUrl, int price, String categoryId) {
        // Share text is the default string resource when promotionText is null or empty; otherwise
        // the HTML is rendered to plain text and its paragraph tags are stripped.
        String content;
        if (TextUtils.isEmpty(promotionText)) {
            content = AppContext.getInstance().getString(R.string.default_share_content);
        } else {
            // 过滤p标签
            content = AppUtils.removeParagraphTags(Html.fromHtml(promotionText).toString());
        }

        // The link opened from the share starts as the goods detail URL with skuid, then gains
        // fx_uid and invite below.
        String redirectUrl = AnalyticsUtil.addParam(ApiUrls.goodsDetailUrl, "skuid", skuId);
        // Product shares read social info from the persistent cache; without it the method returns
        // before any dialog is shown or any event is tracked.
        SocialModel.SocialInfo socialInfo = JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class);


        if (null == socialInfo) {
            return;
        }

        String fxUid = socialInfo.getSysUid();
        String sysInvite = socialInfo.getSysInvite();
        // With sysUid 42 and sysInvite X1 the link ends up carrying skuid, fx_uid=42 and
        // invite=X1, each added through AnalyticsUtil.addParam.
        redirectUrl = AnalyticsUtil.addParam(redirectUrl, "fx_uid", fxUid);
        redirectUrl = AnalyticsUtil.addParam(redirectUrl, "invite", sysInvite);

        // Extras handed to the share builder. The price is stored as the raw int, so 1999 becomes
        // "1999", while the subtitle below is formatted by StringUtils.formatCents.
        Bundle bundle = new Bundle();
        bundle.putString("share_path", "share_prod");
        bundle.putString("share_key_image_url", picUrl);
        bundle.putString("share_key_product_name", name);
        bundle.putString("share_key_product_price", String.valueOf(price));
        // Unlike shareProduct, this variant also passes scene id 1 together with the sku and
        // category ids.
        bundle.putString("share_key_scene_id", "1");
        bundle.putString("share_key_sku_id", skuId);
        bundle.putString("share_key_category_id", categoryId);


        // Product scene strings use prefix a followed by sku id and sharer uid, so sku 123 and uid
        // 42 give a?123&42. The scene is URL-encoded into the path after ?scene= and passed
        // unencoded to setScene.
        String scene = String.format("a?%s&%s", skuId, fxUid);

        // Every field is set before share(), which shows the dialog on fragmentManager; context
        // must implement LifecycleProvider or the cast throws ClassCastException.
        AppServices.getInstance().getShare()
                .setClickListener(new ShareBuilder.ShareClickListener() {
                    @Override
                    public void onChannelClick(String type, String result) {
                        // Per-channel click events are reported only when the caller supplied a
                        // non-empty share page; infotitle 1 marks product shares.
                        if (!TextUtils.isEmpty(sharePage)) {
                            RequestParams.StringParams params = RequestParams.newStringParams()
                                    .put("sharepage", sharePage)
                                    .put("infotitle", "1")
                                    .put("skuid", skuId)
                                    .put("fuid", AccountManager.getCurrentUid())
                                    .put("sharingtyp", mapShareChannel(type));
                            reportShareEvent(params.newObjectParams());
                        }
                    }
                })
                .setPath(ImageCodeConstants.imageCodePage + ImageCodeConstants.sceneQuery + StringUtils.urlEncode(scene))
                .setUserName("YOUR_MINI_PROGRAM_ID")
                .setPage(ImageCodeConstants.imageCodePage)
                .setScene(scene)
                .setTitle(name)
                .setIcon(picUrl)
                .setContent(content)
                .setObjectId(skuId)
                .setPromotion(content)
                .setLink(redirectUrl)
                .setSubText(StringUtils.formatCents(price))
                .setExtras(bundle)
                .share2WeChat()
                .share2QrCode()
                .share2Copy()
                .share(fragmentManager, (LifecycleProvider) context)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The emitted value is treated as an Integer result code.
                        handleResult((Integer) o);
                    }

                    private void handleResult(Integer result) throws Exception {
                        // Only result code 1 requests the SHARE_PRODUCT growth operation; any
                        // other code is ignored.
                        if (result == 1) {
                            //share success
                            GrowthManager.requestGrowth(GrowthManager.OP.SHARE_PRODUCT);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    // Errors from the share flow end here with no feedback and no growth request.
                    private void handleError(Throwable error) throws Exception {
                        //share fail
                    }
                });

        // Tracked as soon as the dialog is requested, before any channel is chosen and even when
        // sharePage is empty, unlike the click report; it carries no sharingtyp.
        TrackingHelper.trackEvent("100", "100088", RequestParams.newStringParams()
                .put("sharepage", sharePage)
                .put("infotitle", "1")
                .put("fuid", AccountManager.getCurrentUid())
                .put("skuid", skuId)
                .newObjectParams());
    }


    /**
     * @param sharePage 统计:分享页面，点击弹出分享弹框的页面
     * @param context   activity
     */
    public static void shareProduct(final String sharePage, Context context, FragmentManager fragmentManager, final String skuId, String name, String promotionText, String picUrl, int price) {
        // Same content rule as the other product shares: the default text for empty promotion
        // text, otherwise plain text without paragraph tags.
        String content;
        if (TextUtils.isEmpty(promotionText)) {
            content = AppContext.getInstance().getString(R.string.default_share_content);
        } else {
            // 过滤p标签
            content = AppUtils.removeParagraphTags(Html.fromHtml(promotionText).toString());
        }

        String redirectUrl = AnalyticsUtil.addParam(ApiUrls.goodsDetailUrl, "skuid", skuId);
        SocialModel.SocialInfo socialInfo = JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class);


        // No cached social info means no dialog and no tracking event.
        if (null == socialInfo) {
            return;
        }

        String fxUid = socialInfo.getSysUid();
        String sysInvite = socialInfo.getSysInvite();
        redirectUrl = AnalyticsUtil.addParam(redirectUrl, "fx_uid", fxUid);
        redirectUrl = AnalyticsUtil.addParam(redirectUrl, "invite", sysInvite);

        // These extras hold only path, image, name and raw price. No scene, sku or category id is
        // passed, which is the only difference from shareProductWithCategory.
        Bundle bundle = new Bundle();
        bundle.putString("share_path", "share_prod");
        bundle.putString("share_key_image_url", picUrl);
        bundle.putString("share_key_product_name", name);
        bundle.putString("share_key_product_price", String.valueOf(price));


        // Same a-prefixed scene as the other product shares, so the same sku and sharer give the
        // same mini-program path.
        String scene = String.format("a?%s&%s", skuId, fxUid);

        AppServices.getInstance().getShare()
                .setClickListener(new ShareBuilder.ShareClickListener() {
                    @Override
                    public void onChannelClick(String type, String result) {
                        if (!TextUtils.isEmpty(sharePage)) {
                            RequestParams.StringParams params = RequestParams.newStringParams()
                                    .put("sharepage", sharePage)
                                    .put("infotitle", "1")
                                    .put("skuid", skuId)
                                    .put("fuid", AccountManager.getCurrentUid())
                                    .put("sharingtyp", mapShareChannel(type));
                            reportShareEvent(params.newObjectParams());
                        }
                    }
                })
                .setPath(ImageCodeConstants.imageCodePage + ImageCodeConstants.sceneQuery + StringUtils.urlEncode(scene))
                .setUserName("YOUR_MINI_PROGRAM_ID")
                .setPage(ImageCodeConstants.imageCodePage)
                .setScene(scene)
                .setTitle(name)
                .setIcon(picUrl)
                .setContent(content)
                .setObjectId(skuId)
                .setPromotion(content)
                .setLink(redirectUrl)
                .setSubText(StringUtils.formatCents(price))
                .setExtras(bundle)
                .share2WeChat()
                .share2QrCode()
                .share2Copy()
                .share(fragmentManager, (LifecycleProvider) context)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Integer) o);
                    }

                    private void handleResult(Integer result) throws Exception {
                        // Growth is requested only for result code 1.
                        if (result == 1) {
                            //share success
                            GrowthManager.requestGrowth(GrowthManager.OP.SHARE_PRODUCT);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    private void handleError(Throwable error) throws Exception {
                        //share fail
                    }
                });

        // Dialog-open event, sent immediately and independent of the channel click reports.
        TrackingHelper.trackEvent("100", "100088", RequestParams.newStringParams()
                .put("sharepage", sharePage)
                .put("infotitle", "1")
                .put("fuid", AccountManager.getCurrentUid())
                .put("skuid", skuId)
                .newObjectParams());
    }

    /**
     * @param sharePage 统计:分享页面，点击弹出分享弹框的页面
     * @param context   activity
     * @param product   商品
     */
    public static void shareProductDetail(final String sharePage, Context context, FragmentManager fragmentManager, final ProductDetailModel product) {
        // All share fields are read from the model up front; product must not be null, because its
        // getters run before any check.
        String content;
        String promotionText = product.getPromotion_text();
        final String skuId = product.getSkuid();
        String name = product.getName();
        String picUrl = product.getFirstPicUrl();
        int price = product.getSellPrice();
        if (TextUtils.isEmpty(promotionText)) {
            content = AppContext.getInstance().getString(R.string.default_share_content);
        } else {
            // 过滤p标签
            content = AppUtils.removeParagraphTags(Html.fromHtml(promotionText).toString());
        }

        String redirectUrl = AnalyticsUtil.addParam(ApiUrls.goodsDetailUrl, "skuid", skuId);
        // Same persistent-cache social info as the other product shares; without it nothing is
        // shown or tracked.
        SocialModel.SocialInfo socialInfo = JsonCacheUtils.getPersistentCache("social_info", SocialModel.SocialInfo.class);


        if (null == socialInfo) {
            return;
        }

        String fxUid = socialInfo.getSysUid();
        String sysInvite = socialInfo.getSysInvite();
        redirectUrl = AnalyticsUtil.addParam(redirectUrl, "fx_uid", fxUid);
        redirectUrl = AnalyticsUtil.addParam(redirectUrl, "invite", sysInvite);

        Bundle bundle = new Bundle();
        bundle.putString("share_path", "share_prod");
        // The whole product is also put into the extras under data; putSerializable requires
        // ProductDetailModel to stay Serializable.
        bundle.putSerializable("data", product);
        bundle.putString("share_key_image_url", product.getFirstPicUrl());
        // String.valueOf turns a null name into the text "null" here, while setTitle below
        // receives the name unchanged.
        bundle.putString("share_key_product_name", String.valueOf(product.getName()));
        bundle.putString("share_key_product_price", String.valueOf(product.getSellPrice()));

        // When pminfo exists and its multiprice_sceneid is 3, scene id 2 is sent with no sku or
        // category id. In every other case, including a null pminfo, scene id 1 is sent with both
        // ids.
        if (null != product.getPminfo() && product.getPminfo().getMultiprice_sceneid() == 3) {
            bundle.putString("share_key_scene_id", "2");
        } else {
            bundle.putString("share_key_scene_id", "1");
            bundle.putString("share_key_sku_id", product.getSkuid());
            bundle.putString("share_key_category_id", product.getCategory_id());
        }

        // Scene uses prefix a with sku id and sharer uid, matching the other product shares.
        String scene = String.format("a?%s&%s", skuId, fxUid);

        AppServices.getInstance().getShare()
                .setClickListener(new ShareBuilder.ShareClickListener() {
                    @Override
                    public void onChannelClick(String type, String result) {
                        // The click report reads the sku through product.getSkuid() again rather
                        // than the local skuId.
                        if (!TextUtils.isEmpty(sharePage)) {
                            RequestParams.StringParams params = RequestParams.newStringParams()
                                    .put("sharepage", sharePage)
                                    .put("infotitle", "1")
                                    .put("fuid", AccountManager.getCurrentUid())
                                    .put("skuid", product.getSkuid())
                                    .put("sharingtyp", mapShareChannel(type));
                            reportShareEvent(params.newObjectParams());
                        }
                    }
                })
                .setPath(ImageCodeConstants.imageCodePage + ImageCodeConstants.sceneQuery + StringUtils.urlEncode(scene))
                .setUserName("YOUR_MINI_PROGRAM_ID")
                .setPage(ImageCodeConstants.imageCodePage)
                .setScene(scene)
                .setTitle(name)
                .setIcon(picUrl)
                .setContent(content)
                .setObjectId(skuId)
                .setPromotion(content)
                .setLink(redirectUrl)
                .setSubText(StringUtils.formatCents(price))
                .setExtras(bundle)
                .share2WeChat()
                .share2QrCode()
                .share2Copy()
                .share(fragmentManager, (LifecycleProvider) context)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Integer) o);
                    }

                    private void handleResult(Integer result) throws Exception {
                        // Result code 1 alone requests the growth operation.
                        if (result == 1) {
                            //share success
                            GrowthManager.requestGrowth(GrowthManager.OP.SHARE_PRODUCT);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    private void handleError(Throwable error) throws Exception {
                        //share fail
                    }
                });

        // Open event sent at once with infotitle 1 and the product's sku.
        TrackingHelper.trackEvent("100", "100088", RequestParams.newStringParams()
                .put("sharepage", sharePage)
                .put("infotitle", "1")
                .put("fuid", AccountManager.getCurrentUid())
                .put("skuid", product.getSkuid())
                .newObjectParams());
    }

    /**
     * Opens the store share dialog. Unlike the product shares it never returns early, because
     * missing cached data falls back to defaults.
     */
    public static void shareStore(final String sharePage, final int shopId, Context context, FragmentManager fragmentManager) {

        // 使用缓存
        ShopBarModel.ShopBar shopBar = JsonCacheUtils.getCache("shop_bar", ShopBarModel.ShopBar.class);
        // An empty ShopBar replaces a missing cache entry so getLogoUrl and getBrief can still be
        // called below.
        if (null == shopBar) {
            shopBar = new ShopBarModel.ShopBar();
        }
        String shareStoreUrl = ApiUrls.shopUrl;

        // Social info here comes from getCache, not the persistent cache used by product shares,
        // and may be null.
        SocialModel.SocialInfo socialInfo = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class);
        // The link is built by hand: shopUrl, then ?, then invite=code& when social info exists,
        // then fx_uid. Invite code X1 and uid 42 give shopUrl?invite=X1&fx_uid=42, and with no
        // social info the result is shopUrl?fx_uid=42. Values are appended without encoding.
        StringBuilder shareUrlBuilder = new StringBuilder();
        shareUrlBuilder.append(shareStoreUrl);
        shareUrlBuilder.append("?");
        if (null != socialInfo) {
            shareUrlBuilder.append("invite=" + socialInfo.invitecode + "&");
        }
        shareUrlBuilder.append("fx_uid=" + AccountManager.getInstance().getAccount().getUid());

        // Optional CMS share configuration; each field below uses its CMS value only when the
        // model, its section and the value are all present and non-empty.
        ShareCmsModel shareCmsModel = JsonCacheUtils.getCache("share_config", ShareCmsModel.class);

        Bundle bundle = new Bundle();
        bundle.putString("share_path", "share_store"); // 代表店铺二维码
        // Store scenes use prefix b and the account uid, for example b?42, with no sku.
        String scene = String.format("b?%s", AccountManager.getInstance().getAccount().getUid());

        // Title falls back to the share_store_default_title resource and the icon to the shop
        // logo. Content is the shop brief and the subtitle is fixed text.
        AppServices.getInstance().getShare()
                .setClickListener(new ShareBuilder.ShareClickListener() {
                    @Override
                    public void onChannelClick(String type, String result) {
                        // infotitle 2 and the shop id sent as id mark these click reports, which
                        // are skipped when sharePage is empty.
                        if (!TextUtils.isEmpty(sharePage)) {
                            RequestParams.StringParams params = RequestParams.newStringParams()
                                    .put("sharepage", sharePage)
                                    .put("infotitle", "2")
                                    .put("fuid", AccountManager.getCurrentUid())
                                    .put("id", String.valueOf(shopId))
                                    .put("sharingtyp", mapShareChannel(type));
                            reportShareEvent(params.newObjectParams());

                        }
                    }
                })
                .setPath(ImageCodeConstants.imageCodePage + ImageCodeConstants.sceneQuery + StringUtils.urlEncode(scene))
                .setUserName("YOUR_MINI_PROGRAM_ID")
                .setPage(ImageCodeConstants.imageCodePage)
                .setScene(scene)
                .setTitle((shareCmsModel != null && shareCmsModel.shareStore != null && !TextUtils.isEmpty(shareCmsModel.shareStore.title)) ? shareCmsModel.shareStore.title : context.getResources().getString(R.string.share_store_default_title))
                .setIcon((shareCmsModel != null && shareCmsModel.shareStore != null && !TextUtils.isEmpty(shareCmsModel.shareStore.miniprogramImg)) ? shareCmsModel.shareStore.miniprogramImg : shopBar.getLogoUrl())
                .setContent(shopBar.getBrief())
                .setLink(shareUrlBuilder.toString())
                .setSubText("诚邀您光临我的店铺")
                .setExtras(bundle)
                .share2WeChat()
                .share2QrCode()
                .share2Copy()
                .share(fragmentManager, (LifecycleProvider) context)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Integer) o);
                    }

                    private void handleResult(Integer result) throws Exception {
                        // Store shares also request the SHARE_PRODUCT growth operation on result
                        // 1.
                        if (result == 1) {
                            //share success
                            GrowthManager.requestGrowth(GrowthManager.OP.SHARE_PRODUCT);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    private void handleError(Throwable error) throws Exception {
                        //share fail
                    }
                });

        // Open event for the store share, sent at once with infotitle 2 and no shop id.
        TrackingHelper.trackEvent("100", "100088", RequestParams.newStringParams()
                .put("sharepage", sharePage)
                .put("fuid", AccountManager.getCurrentUid())
                .put("infotitle", "2")
                .newObjectParams());
    }


    /**
     * Opens the invite-to-open-a-store share on introductionUrl. Its sharepage 9 and infotitle 3
     * are fixed, so no caller page is needed.
     */
    public static void shareInviteStore(Context context, FragmentManager fragmentManager) {

        String shareStoreUrl = ApiUrls.introductionUrl;

        SocialModel.SocialInfo socialInfo = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class);
        // Same hand-built query as shareStore: invite only when social info exists, and fx_uid
        // always from the current account.
        StringBuilder shareUrlBuilder = new StringBuilder();
        shareUrlBuilder.append(shareStoreUrl);
        shareUrlBuilder.append("?");
        if (null != socialInfo) {
            shareUrlBuilder.append("invite=" + socialInfo.invitecode + "&");
        }
        shareUrlBuilder.append("fx_uid=" + AccountManager.getInstance().getAccount().getUid());

        ShareCmsModel shareCmsModel = JsonCacheUtils.getCache("share_config", ShareCmsModel.class);

        Bundle bundle = new Bundle();
        bundle.putString("share_path", "share_invite_store"); // 代表"邀请好友开店"小程序码
        // Scene uses prefix c and the account uid, for example c?42.
        String scene = String.format("c?%s", AccountManager.getInstance().getAccount().getUid());

        // Title and content each fall back to string resources when the shareInviteStore CMS
        // section or its value is missing or empty. The icon and channels are set in the second
        // getShare() chain below, once the fallback icon is known.
        AppServices.getInstance().getShare()
                .setClickListener(new ShareBuilder.ShareClickListener() {
                    @Override
                    public void onChannelClick(String type, String result) {
                        // Reported on every channel click, since sharepage is fixed rather than
                        // passed in.
                        RequestParams.StringParams params = RequestParams.newStringParams()
                                .put("sharepage", "9") // 9代表"邀请好友开店"小程序码
                                .put("infotitle", "3") // 3代表"邀请好友开店"小程序码
                                .put("fuid", AccountManager.getCurrentUid())
                                .put("sharingtyp", mapShareChannel(type));
                        reportShareEvent(params.newObjectParams());
                    }
                })
                .setPath(ImageCodeConstants.imageCodePage + ImageCodeConstants.sceneQuery + StringUtils.urlEncode(scene))
                .setUserName("YOUR_MINI_PROGRAM_ID")
                .setPage(ImageCodeConstants.imageCodePage)
                .setScene(scene)
                .setTitle((null != shareCmsModel && null != shareCmsModel.shareInviteStore && !TextUtils.isEmpty(shareCmsModel.shareInviteStore.title)) ? shareCmsModel.shareInviteStore.title : context.getResources().getString(R.string.share_invite_store_default_title))
                .setContent((null != shareCmsModel && null != shareCmsModel.shareInviteStore && !TextUtils.isEmpty(shareCmsModel.shareInviteStore.content)) ? shareCmsModel.shareInviteStore.content : context.getResources().getString(R.string.share_invite_store_default_content))
                .setSubText("诚邀您成为优选家店主")
                .setLink(shareUrlBuilder.toString())
                .setExtras(bundle);

        // The fallback icon is the user's cached photo when present, otherwise this fixed default
        // avatar URL; a CMS miniprogramImg still takes precedence over both.
        String defaultIcon = "https://images.example/default-avatar_size_120x120";
        if (null != socialInfo && !TextUtils.isEmpty(socialInfo.photo)) {
            defaultIcon = socialInfo.photo;
        }
        // Continues with the icon and the three channels, then shows the dialog; context must
        // implement LifecycleProvider.
        AppServices.getInstance().getShare()
                .setIcon((null != shareCmsModel && null != shareCmsModel.shareInviteStore && !TextUtils.isEmpty(shareCmsModel.shareInviteStore.miniprogramImg)) ? shareCmsModel.shareInviteStore.miniprogramImg : defaultIcon)
                .share2WeChat()
                .share2QrCode()
                .share2Copy()
                .share(fragmentManager, (LifecycleProvider) context)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Integer) o);
                    }

                    private void handleResult(Integer result) throws Exception {
                        // Result code 1 requests the same SHARE_PRODUCT growth operation as
                        // product shares.
                        if (result == 1) {
                            //share success
                            GrowthManager.requestGrowth(GrowthManager.OP.SHARE_PRODUCT);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    private void handleError(Throwable error) throws Exception {
                        //share fail
                    }
                });

        // Open event with the same fixed sharepage and infotitle as the click reports.
        TrackingHelper.trackEvent("100", "100088", RequestParams.newStringParams()
                .put("sharepage", "9") // 9代表"邀请好友开店"小程序码
                .put("fuid", AccountManager.getCurrentUid())
                .put("infotitle", "3") // 3代表"邀请好友开店"小程序码
                .newObjectParams());
    }

    /**
     * Opens the fan invitation share on shareFansTransferUrl, with fixed sharepage 8 and infotitle
     * 4.
     */
    public static void shareInviteFans(Context context, FragmentManager fragmentManager) {

        String shareFansUrl = ApiUrls.shareFansTransferUrl;

        SocialModel.SocialInfo socialInfo = JsonCacheUtils.getCache("social_info", SocialModel.SocialInfo.class);
        String shareUrl = shareFansUrl;
        // Unlike the store shares, this link is built with AnalyticsUtil.addParam: invite only
        // when social info exists, then fx_uid from the current account.
        if (null != socialInfo) {
            shareUrl = AnalyticsUtil.addParam(shareUrl, "invite", socialInfo.invitecode);
        }
        shareUrl = AnalyticsUtil.addParam(shareUrl, "fx_uid", AccountManager.getInstance().getAccount().getUid());
        ShareCmsModel shareCmsModel = JsonCacheUtils.getCache("share_config", ShareCmsModel.class);

        Bundle bundle = new Bundle();
        bundle.putString("share_path", "share_invite_fans"); // 邀请好友转粉丝二维码
        // Scene uses prefix g and the account uid, for example g?42.
        String scene = String.format("g?%s", AccountManager.getInstance().getAccount().getUid());

        // Title and content come from the shareInviteFans CMS section when present and non-empty,
        // else from string resources; the icon is set after the fallback below.
        AppServices.getInstance().getShare()
                .setClickListener(new ShareBuilder.ShareClickListener() {
                    @Override
                    public void onChannelClick(String type, String result) {
                        RequestParams.StringParams params = RequestParams.newStringParams()
                                .put("sharepage", "8")
                                .put("infotitle", "4")
                                .put("fuid", AccountManager.getCurrentUid())
                                .put("sharingtyp", mapShareChannel(type));
                        reportShareEvent(params.newObjectParams());
                    }
                })
                .setPath(ImageCodeConstants.imageCodePage + ImageCodeConstants.sceneQuery + StringUtils.urlEncode(scene))
                .setUserName("YOUR_MINI_PROGRAM_ID")
                .setPage(ImageCodeConstants.imageCodePage)
                .setScene(scene)
                .setTitle((null != shareCmsModel && null != shareCmsModel.shareInviteFans && !TextUtils.isEmpty(shareCmsModel.shareInviteFans.title)) ? shareCmsModel.shareInviteFans.title : context.getResources().getString(R.string.share_invite_fans_default_title))
                .setContent((null != shareCmsModel && null != shareCmsModel.shareInviteFans && !TextUtils.isEmpty(shareCmsModel.shareInviteFans.content)) ? shareCmsModel.shareInviteFans.content : context.getResources().getString(R.string.share_invite_fans_default_content))
                .setSubText("诚邀您成为我的优选家粉丝")
                .setLink(shareUrl)
                .setExtras(bundle);

        // Icon precedence: CMS miniprogramImg, then the cached user photo, then this default
        // avatar URL.
        String defaultIcon = "https://images.example/default-avatar_size_120x120";
        if (null != socialInfo && !TextUtils.isEmpty(socialInfo.photo)) {
            defaultIcon = socialInfo.photo;
        }
        AppServices.getInstance().getShare()
                .setIcon((null != shareCmsModel && null != shareCmsModel.shareInviteFans && !TextUtils.isEmpty(shareCmsModel.shareInviteFans.miniprogramImg)) ? shareCmsModel.shareInviteFans.miniprogramImg : defaultIcon)
                .share2WeChat()
                .share2QrCode()
                .share2Copy()
                .share(fragmentManager, (LifecycleProvider) context)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Integer) o);
                    }

                    private void handleResult(Integer result) throws Exception {
                        // Growth is requested only for result code 1.
                        if (result == 1) {
                            //share success
                            GrowthManager.requestGrowth(GrowthManager.OP.SHARE_PRODUCT);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    private void handleError(Throwable error) throws Exception {
                        //share fail
                    }
                });

        // Open event sent at once, with no sharingtyp.
        TrackingHelper.trackEvent("100", "100088", RequestParams.newStringParams()
                .put("sharepage", "8")
                .put("infotitle", "4")
                .put("fuid", AccountManager.getCurrentUid())
                .newObjectParams());
    }

    /**
     * Sends a channel-click event under the same first two ids as the open events, plus two fixed
     * values, carrying the params built by each click listener.
     */
    public static void reportShareEvent(Map<String, String> params) {
        TrackingHelper.trackEventWithValue("100", "100088", "200001", "0", params);
    }

    // 分享渠道编号转换为统计上报用的 sharingtyp 值
    public static String mapShareChannel(String channel) {
        // Starts from 0, which is returned for any code not listed; for example 25 gives 4 and 3
        // gives 0. channel must not be null, because a switch on a null String throws
        // NullPointerException.
        String result = "0";
        switch (channel) {
            case "5":
                result = "1";
                break;
            case "8":
                result = "7";
                break;
            case "25":
                result = "4";
                break;
            case "26":
                result = "5";
                break;
            case "29":
                result = "6";
                break;
        }
        return result;
    }

    /**
     * Asks the server to convert srcUrl and delivers the result to onSuccess. A null or empty data
     * field and any error both become an empty string, so callers must treat empty as failure.
     */
    public static void fetchConvertedUrl(String srcUrl, Consumer<String> onSuccess) {
        ApiClient.create(ConvertUrlApi.class)
                .convertUrl(ApiUrls.convertUrl, srcUrl)
                .flatMap(new Function<ConvertUrlModel, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(ConvertUrlModel convertUrlModel) throws Exception {
                        // TextUtils.isEmpty covers both null and empty, so a missing data field
                        // never reaches onSuccess as null.
                        if (!TextUtils.isEmpty(convertUrlModel.getData())) {
                            return Observable.just(convertUrlModel.getData());
                        }
                        return Observable.just("");
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        // Any upstream error, from the request, the mapping or the scheduler step,
                        // is replaced by an empty string, so the stream completes normally and
                        // subscribe needs no error handler.
                        return "";
                    }
                })
                .subscribe(onSuccess);
    }
}
