/*
 * Route strings in two forms: slash-separated paths under "/kids/social", plus "/kids/login" and
 * "/kids/splash", and bare single names such as "mine" or "cart". Values match by exact,
 * case-sensitive string comparison. Several screens appear both as a plain name and as a
 * "...Fragment" name, and those are separate strings that never match each other.
 */
package app.constants;

public class RoutePaths {

    public static final String socialStandardRoute = "/kids/social/standard";
    public static final String socialEditRoute = "/kids/social/edit";
    public static final String socialMsgRoute = "/kids/social/msg";
    public static final String socialShopMainRoute = "/kids/social/shop/main";
    /**
     * "/kids/social/shop/manage" is a string prefix of the manage_sub route; equals tells them
     * apart, but a startsWith test on this value would also accept manage_sub.
     */
    public static final String socialShopManageRoute = "/kids/social/shop/manage";
    public static final String socialShopManageSubRoute = "/kids/social/shop/manage_sub";
    /**
     * The signlist route is this value plus "/signlist", so the same prefix caution as for manage
     * and manage_sub applies.
     */
    public static final String socialShopSettingRoute = "/kids/social/shop/setting";
    public static final String socialShopSettingSignlistRoute = "/kids/social/shop/setting/signlist";
    public static final String socialShopProdSortRoute = "/kids/social/shop/prod/sort";
    public static final String socialShopPreviewRoute = "/kids/social/shop/preview";
    public static final String socialShareQrcodeInvitingRoute = "/kids/social/share/qrcode/inviting";
    /**
     * "profit_sub" extends the profit route that follows; the two are distinct routes under exact
     * matching.
     */
    public static final String socialShopProfitSubRoute = "/kids/social/shop/profit_sub";
    public static final String socialShopProfitRoute = "/kids/social/shop/profit";
    public static final String socialShopFansGoodsRoute = "/kids/social/shop/fans/goods";
    /**
     * A bare name with no leading slash, unlike the social paths above; only exact comparison
     * against the whole string will find it.
     */
    public static final String kwhomeRoute = "kwhome";
    public static final String socialHomeRecommendRoute = "/kids/social/home/recommend";
    public static final String mineRoute = "mine";
    public static final String kidsLoginRoute = "/kids/login";
    public static final String kidsSplashRoute = "/kids/splash";
    public static final String kwchooseaddresslistRoute = "kwchooseaddresslist";
    public static final String socialSettingRoute = "/kids/social/setting";
    public static final String mineprofileRoute = "mineprofile";
    public static final String mineInviterOrTutorRoute = "mineInviterOrTutor";
    public static final String socialInvitationInputRoute = "/kids/social/invitation/input";
    public static final String socialInvitationDefaultRoute = "/kids/social/invitation/default";
    public static final String socialInvitationConfirmRoute = "/kids/social/invitation/confirm";
    public static final String socialMineNotificationRoute = "/kids/social/mine/notification";
    /**
     * "mineCoupon" and "mineCouponFragment" are separate values, and a lookup by one never returns
     * the other.
     */
    public static final String mineCouponRoute = "mineCoupon";
    public static final String mineCouponFragmentRoute = "mineCouponFragment";
    public static final String mineUploadWXqrcodeRoute = "mineUploadWXqrcode";
    public static final String mineSocialContactsRoute = "mineSocialContacts";
    public static final String socialRegisterAccountRoute = "/kids/social/registeraccount";
    public static final String socialBindPhoneRoute = "/kids/social/bindphone";
    public static final String modifyPhoneRoute = "modifyPhone";
    public static final String socialModifyStep1Route = "/kids/social/modifystep1";
    public static final String socialModifyStep2Route = "/kids/social/modifystep2";
    public static final String socialModifyPhoneSuccessRoute = "/kids/social/modifyphonesuccess";
    /**
     * The download and share_ routes use snake_case values, so their names do not predict their
     * spelling; copy the value exactly.
     */
    public static final String downloadProtocolRoute = "download_protocol";
    public static final String sharePRodRoute = "share_prod";
    public static final String shareStoreRoute = "share_store";
    public static final String shareInviteFansRoute = "share_invite_fans";
    public static final String shareInviteStoreRoute = "share_invite_store";
    public static final String shareH5Route = "share_h5";
    public static final String searchProductResultRoute = "search_product_result";
    public static final String searchStoreResultRoute = "search_store_result";
    /**
     * The only value starting with a capital letter; under case-sensitive comparison
     * "productdetail" would not match it.
     */
    public static final String productDetailRoute = "ProductDetail";
    /**
     * "apphome" and "apphome2" are different routes; the second merely extends the first.
     */
    public static final String apphomeRoute = "apphome";
    public static final String storemainRoute = "storemain";
    public static final String apphome2Route = "apphome2";
    /**
     * "storeInviteFans", "storefansFragment", "invitefans" and "inviteFansFragment" differ in case
     * and wording, and all of them differ from "share_invite_fans" above.
     */
    public static final String storeInviteFansRoute = "storeInviteFans";
    public static final String storefansFragmentRoute = "storefansFragment";
    public static final String invitefansRoute = "invitefans";
    public static final String inviteFansFragmentRoute = "inviteFansFragment";
    public static final String inviteopenshopRoute = "inviteopenshop";
    public static final String inviteOpenShopFragmentRoute = "inviteOpenShopFragment";
    /**
     * The material routes come as separate screen and Fragment strings ("materialList" versus
     * "shareMaterialListFragment"), whose wording does not line up, so each must be referenced by
     * its own constant.
     */
    public static final String shareMaterialListFragmentRoute = "shareMaterialListFragment";
    public static final String materialListRoute = "materialList";
    public static final String shareMaterialPublishFragmentRoute = "shareMaterialPublishFragment";
    public static final String publishShareMaterialRoute = "publishShareMaterial";
    public static final String mineMaterialRoute = "mineMaterial";
    public static final String myMaterialFragmentRoute = "myMaterialFragment";
    public static final String shareMaterialRoute = "share_material";
    public static final String shareMaterialFragmentRoute = "shareMaterialFragment";
    public static final String publishMaterialResultRoute = "publish_material_result";
    public static final String chooseSKuPublishRoute = "chooseSKuPublish";
    public static final String chooseSKuPublishFragmentRoute = "chooseSKuPublishFragment";
    public static final String statisticsHomeRoute = "statisticsHome";
    public static final String ranklistRoute = "ranklist";
    public static final String myrandlistRoute = "myrandlist";
    public static final String shopermanagerRoute = "shopermanager";
    public static final String goodsdetaillistRoute = "goodsdetaillist";
    public static final String totaltasklistRoute = "totaltasklist";
    public static final String totaltaskrewardlistRoute = "totaltaskrewardlist";
    /**
     * "kwshopcart" and "cart" are two distinct route values.
     */
    public static final String kwshopcartRoute = "kwshopcart";
    public static final String cartRoute = "cart";
    public static final String popshopdetailRoute = "popshopdetail";
}
