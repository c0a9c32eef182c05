/*
 * Registers command strings against Activity and Fragment classes and resolves a command to its
 * class. loadInto lazily creates one HashMap and fills it, and kwFindValueByCmd then reads it with
 * get, so loadInto must be called before any lookup or the null map throws NullPointerException.
 * Calling loadInto again reuses the same map, and put replaces each key with the same class, so
 * repeated loading leaves the contents unchanged. The map is the only state, and its keys come in
 * two styles: slash-separated paths and bare names.
 */
package com.quarinex.android.annotation.routes;

import router.RouteRoot;

import java.util.HashMap;
import java.util.Map;

import finder.RouteFinder;

public class KW$$KRoute$$app implements RouteRoot,RouteFinder {

  /**
   * Values are raw Class objects, so callers get no compile-time type and must check or cast the
   * result themselves, for example to tell an activity from a fragment.
   */
  private Map<String, Class> routes;

  @Override public void loadInto() {
    // The null check keeps an existing map, so a second loadInto call does not discard entries
    // already present.
    if (routes == null) {
      routes = new HashMap<>();
    }
    // Path-style keys start here. Lookup uses the whole string, so "/kids/social/shop" alone finds
    // nothing even though many longer keys begin with it.
    routes.put("/kids/login", com.quarinex.socialeb.ui.splash.activity.LoginWrapperActivity.class);
    routes.put("/kids/social/bindphone", com.quarinex.socialeb.ui.login.fragment.BindPhoneFragment.class);
    routes.put("/kids/social/edit", com.quarinex.socialeb.ui.CommonActivity.KwEditActivity.class);
    routes.put("/kids/social/home/recommend", com.quarinex.socialeb.ui.home.fragment.RecommendProdFragment.class);
    routes.put("/kids/social/invitation/confirm", com.quarinex.socialeb.ui.invitation.fragment.KwInvitationConfirmFragment.class);
    routes.put("/kids/social/invitation/default", com.quarinex.socialeb.ui.invitation.fragment.KwInvitationDefaultFragment.class);
    routes.put("/kids/social/invitation/input", com.quarinex.socialeb.ui.invitation.fragment.KwInvitationInputFragment.class);
    routes.put("/kids/social/mine/notification", com.quarinex.socialeb.ui.mine.fragment.NotificationFragment.class);
    routes.put("/kids/social/modifyphonesuccess", com.quarinex.socialeb.ui.mine.fragment.ModifyPhoneSuccessFragment.class);
    routes.put("/kids/social/modifystep1", com.quarinex.socialeb.ui.mine.fragment.ModifyPhoneStep1.class);
    routes.put("/kids/social/modifystep2", com.quarinex.socialeb.ui.mine.fragment.ModifyPhoneStep2.class);
    routes.put("/kids/social/msg", com.quarinex.socialeb.ui.home.fragment.MsgFragment.class);
    routes.put("/kids/social/registeraccount", com.quarinex.socialeb.ui.login.fragment.RegisterFragment.class);
    // "/kids/social/setting" resolves to an activity, while "/kids/social/shop/setting" further
    // down resolves to a fragment; the keys differ only by the "shop/" segment.
    routes.put("/kids/social/setting", com.quarinex.socialeb.ui.mine.activity.SettingActivity.class);
    routes.put("/kids/social/shop/fans/goods", com.quarinex.socialeb.ui.shop.fragment.KwFansGiftPacksFragment.class);
    routes.put("/kids/social/shop/main", com.quarinex.socialeb.ui.shop.fragment.KwShopMainFragment.class);
    routes.put("/kids/social/shop/manage", com.quarinex.socialeb.ui.shop.fragment.KwShopManagerFragment.class);
    // A key ending in _sub is a distinct entry from its base key, so manage and manage_sub resolve
    // to different fragment classes.
    routes.put("/kids/social/shop/manage_sub", com.quarinex.socialeb.ui.shop.fragment.KwShopManagerSubFragment.class);
    routes.put("/kids/social/shop/preview", com.quarinex.socialeb.ui.shop.fragment.KwShopPreviewFragment.class);
    routes.put("/kids/social/shop/prod/sort", com.quarinex.socialeb.ui.shop.fragment.KwProductDragSortFragment.class);
    routes.put("/kids/social/shop/profit", com.quarinex.socialeb.ui.shop.fragment.KwProfitMonthListFragment.class);
    routes.put("/kids/social/shop/profit_sub", com.quarinex.socialeb.ui.shop.fragment.KwProfitMonthListSubFragment.class);
    routes.put("/kids/social/shop/setting", com.quarinex.socialeb.ui.shop.fragment.KwShopSettingFragment.class);
    routes.put("/kids/social/shop/setting/signlist", com.quarinex.socialeb.ui.shop.fragment.KwShopSignListFragment.class);
    routes.put("/kids/social/standard", com.quarinex.socialeb.ui.CommonActivity.KwStandardActivity.class);
    // Only two keys sit outside the /kids/social prefix: /kids/login above and /kids/splash here,
    // and both map to activities.
    routes.put("/kids/splash", com.quarinex.socialeb.ui.splash.activity.SplashActivity.class);
    // /test and /testweb are ordinary entries that any caller passing those exact strings can
    // reach.
    routes.put("/test", com.quarinex.socialeb.ui.test.ReTextFragment.class);
    routes.put("/testweb", com.quarinex.socialeb.ui.test.TestWebViewFragment.class);
    // Bare-name keys start here and are case sensitive, so "ProductDetail" matches but
    // "productdetail" returns null.
    routes.put("ProductDetail", com.quarinex.socialeb.ui.product.activity.ProductDetailsActivity.class);
    // apphome and apphome2 are independent keys, and the trailing digit is not parsed.
    routes.put("apphome", com.quarinex.socialeb.ui.home.fragment.MMZHomeFragment.class);
    routes.put("apphome2", com.quarinex.socialeb.ui.home.fragment.BrandFragment.class);
    routes.put("cart", com.quarinex.socialeb.ui.cart.activity.CartActivity.class);
    routes.put("chooseSKuPublish", com.quarinex.socialeb.ui.material.MMZChoosePublishSkuActivity.class);
    // Several screens have an activity key and a separate fragment key, as with chooseSKuPublish
    // and chooseSKuPublishFragment, and the caller picks which one it gets by the string it
    // passes.
    routes.put("chooseSKuPublishFragment", com.quarinex.socialeb.ui.material.MMZChoosePublishSkuFragment.class);
    routes.put("download_protocol", com.quarinex.socialeb.ui.home.activity.DownloadProtocolActivity.class);
    routes.put("goodsdetaillist", com.quarinex.socialeb.ui.quataro.activity.MMZTotalGoodsDetailListActivity.class);
    // Case matters across these keys: inviteFansFragment and invitefans are two different entries,
    // and storeInviteFans below is a third that maps to yet another activity.
    routes.put("inviteFansFragment", com.quarinex.socialeb.ui.shop.fragment.MMZInvitingFansFragment.class);
    routes.put("inviteOpenShopFragment", com.quarinex.socialeb.ui.shop.fragment.MMZInvitingOpenShopFragment.class);
    routes.put("invitefans", com.quarinex.socialeb.ui.shop.activity.MMZInviteFansActivity.class);
    routes.put("inviteopenshop", com.quarinex.socialeb.ui.shop.activity.MMZInviteOpenShopActivity.class);
    routes.put("kwchooseaddresslist", com.quarinex.socialeb.ui.address.activity.AddressListActivity.class);
    routes.put("kwhome", com.quarinex.socialeb.ui.home.activity.MMZHomeActivity.class);
    // kwshopcart resolves to a fragment, while cart above resolves to an activity.
    routes.put("kwshopcart", com.quarinex.socialeb.ui.cart.fragment.CartFragment.class);
    routes.put("materialList", com.quarinex.socialeb.ui.material.MMZMaterialListActivity.class);
    routes.put("mine", com.quarinex.socialeb.ui.home.fragment.Mine2Fragment.class);
    routes.put("mineCoupon", com.quarinex.socialeb.ui.mine.activity.MineCouponActivity.class);
    routes.put("mineCouponFragment", com.quarinex.socialeb.ui.mine.fragment.MineCouponFragment.class);
    routes.put("mineInviterOrTutor", com.quarinex.socialeb.ui.mine.activity.SocialContactsActivity.class);
    routes.put("mineMaterial", com.quarinex.socialeb.ui.material.MMZMyMaterialActivity.class);
    routes.put("mineUploadWXqrcode", com.quarinex.socialeb.ui.mine.activity.UploadQrcodeActivity.class);
    routes.put("mineprofile", com.quarinex.socialeb.ui.mine.activity.PersonalActivity.class);
    routes.put("modifyPhone", com.quarinex.socialeb.ui.mine.activity.ModifyPhoneActivity.class);
    routes.put("myMaterialFragment", com.quarinex.socialeb.ui.material.MMZMyMaterialFragment.class);
    routes.put("myrandlist", com.quarinex.socialeb.ui.quataro.activity.MMZMySaleRankActivity.class);
    routes.put("openminip", com.quarinex.socialeb.ui.CommonActivity.KwWXMiniOpenActivity.class);
    routes.put("popshopdetail", com.quarinex.socialeb.ui.mmzpopshop.activity.MMZBrivaLorActivity.class);
    routes.put("publishShareMaterial", com.quarinex.socialeb.ui.material.MMZPublishMaterialActivity.class);
    routes.put("publish_material_result", com.quarinex.socialeb.ui.material.MMZPublishResultActivity.class);
    routes.put("ranklist", com.quarinex.socialeb.ui.quataro.activity.MMZQuataRoRankListActivity.class);
    // These three search-result keys map to fragments, whereas socialebHomeSearchResult below maps
    // to an activity.
    routes.put("search_pop_product_result", com.quarinex.socialeb.ui.mmzpopshop.fragment.MMZProductSearchResultFragment.class);
    routes.put("search_product_result", com.quarinex.socialeb.ui.home.fragment.SocialebProductSearchResultFragment.class);
    routes.put("search_store_result", com.quarinex.socialeb.ui.home.fragment.SocialeStoreSearchReslutFragment.class);
    routes.put("shareMaterialFragment", com.quarinex.socialeb.ui.material.MMZShareMaterialPostFragment.class);
    routes.put("shareMaterialListFragment", com.quarinex.socialeb.ui.material.MMZMaterialListFragment.class);
    routes.put("shareMaterialPublishFragment", com.quarinex.socialeb.ui.material.MMZPublishMaterialFragment.class);
    routes.put("share_h5", com.quarinex.socialeb.ui.share.fragment.CustomShareH5Fragment.class);
    routes.put("share_invite_fans", com.quarinex.socialeb.ui.share.fragment.CustomShareInviteFansFragment.class);
    routes.put("share_invite_store", com.quarinex.socialeb.ui.share.fragment.CustomShareInvitStoreFragment.class);
    routes.put("share_material", com.quarinex.socialeb.ui.material.MMZShareMaterialPostActivity.class);
    routes.put("share_prod", com.quarinex.socialeb.ui.share.fragment.CustomShareProdFragment.class);
    routes.put("share_store", com.quarinex.socialeb.ui.share.fragment.CustomShareStoreFragment.class);
    routes.put("shopermanager", com.quarinex.socialeb.ui.quataro.activity.MMZShoperManagerActivity.class);
    routes.put("socialebHomeSearch", com.quarinex.socialeb.ui.home.activity.ProductSearchKeyActivity.class);
    routes.put("socialebHomeSearchResult", com.quarinex.socialeb.ui.home.activity.ProductSearchResultActivity.class);
    routes.put("statisticsHome", com.quarinex.socialeb.ui.quataro.activity.MMZQuataRoActivity.class);
    routes.put("storeInviteFans", com.quarinex.socialeb.ui.shop.activity.KwInviteFansActivity.class);
    routes.put("storefansFragment", com.quarinex.socialeb.ui.shop.fragment.KwInvitingFansFragment.class);
    // storemain and /kids/social/shop/main are separate keys that point at different fragment
    // classes.
    routes.put("storemain", com.quarinex.socialeb.ui.shop.fragment.MMZShopMianFragment.class);
    routes.put("totaltasklist", com.quarinex.socialeb.ui.quataro.activity.MMZTotalTaskListActivity.class);
    routes.put("totaltaskrewardlist", com.quarinex.socialeb.ui.quataro.activity.MMZTotalTaskRewardActivity.class);
  }

  /**
   * Returns null for any unregistered cmd, including a null cmd, because HashMap allows a lookup
   * with a null key. It throws NullPointerException if loadInto has not run.
   */
  @Override public Class kwFindValueByCmd(String cmd) {
    return routes.get(cmd);
  }
}
