/*
 * Holds string keys as public constants so code can refer to them by name instead of retyping the
 * literal. Each field is a compile-time constant that is copied into every class that uses it, so
 * a new value takes effect only once those classes are recompiled. Keys match by exact value. Two
 * names can share one value (searchSkuCooperatorIdKey and searchSkuCooperatorIdAltKey), and values
 * that differ only in case or by one letter, such as "skuId" and "skuid", are separate keys.
 */
package app.constants;

public class PreferenceKeys {

    /**
     * This value ends in a lowercase "x" while the next one ends in an uppercase "Y"; matching is
     * exact and case-sensitive, so each must be used as written, preferably through the constant.
     */
    public static final String bitmapCropAspectxKey = "bitmap_crop_aspectx";
    public static final String bitmapCropAspectYKey = "bitmap_crop_aspectY";
    /**
     * "date" and "update" are bare words; dataKey further down holds "data", one letter away from
     * "date", so picking the wrong constant silently reads a different key.
     */
    public static final String dateKey = "date";
    public static final String updateKey = "update";
    /**
     * The next value is this one plus "_cart"; exact matching keeps them apart, but a startsWith
     * test on this value would also accept that one.
     */
    public static final String orderBuyCountKey = "order_buy_count";
    public static final String orderBuyCountCartKey = "order_buy_count_cart";
    /**
     * The search_ values below mix snake_case and camelCase tails ("search_word_key" but
     * "search_skuCooperatorId"), and each must be matched exactly as written.
     */
    public static final String searchBundleExtrasKey = "search_bundle_extras";
    public static final String searchRequestKey = "search_request";
    public static final String searchIsGridKey = "search_isGrid";
    public static final String searchWordKeyKey = "search_word_key";
    /**
     * Same value as searchSkuCooperatorIdAltKey further down; both constants address one key, and
     * changing only one of them would split it into two.
     */
    public static final String searchSkuCooperatorIdKey = "search_skuCooperatorId";
    public static final String searchStoreIdKey = "search_storeId";
    public static final String searchStoreNameKey = "search_storeName";
    public static final String searchHasGlobalKey = "search_hasGlobal";
    public static final String searchCouponIdKey = "search_couponId";
    public static final String searchPromotionIdKey = "search_promotionId";
    public static final String searchTypeNameKey = "search_type_name";
    public static final String searchTypeCountKey = "search_type_count";
    public static final String searchCorrectWordKey = "search_correctWord";
    public static final String shopnameKey = "shopname";
    public static final String searchPromotionImgKey = "search_promotion_img";
    public static final String searchPromotionImgLinkKey = "search_promotion_img_link";
    /**
     * "search_url_key" is not the same key as searchUrlKey's "search_url", although the second is
     * a prefix of the first.
     */
    public static final String searchUrlKeyKey = "search_url_key";
    /**
     * Snake_case "sku_cooperator_id", unlike the camelCase "search_skuCooperatorId", so it is a
     * separate key from both search constants.
     */
    public static final String skuCooperatorIdKey = "sku_cooperator_id";
    public static final String allDeleteOptionFlagKey = "all_delete_option_flag";
    public static final String skuCategoryArrayKey = "sku_category_array";
    public static final String searchBrandKey = "search_brand";
    public static final String searchSubTitleKey = "search_sub_title";
    public static final String isSearchActivityKey = "is_search_activity";
    public static final String cityCacheKey = "city_cache";
    /**
     * Three keys share the "nb_traveller" stem; each suffix yields its own exact-match key, and
     * the shorter value is a prefix of the other two.
     */
    public static final String nbTravellerKey = "nb_traveller";
    public static final String nbTravellerListKey = "nb_traveller_list";
    public static final String nbTravellerEntityKey = "nb_traveller_entity";
    /**
     * "current_city" is separate from currentCityCodeKey ("current_city_code") and from
     * cityCodeKey and cityNameKey; none of these alias each other.
     */
    public static final String currentCityKey = "current_city";
    public static final String searchFormatKey = "search_format";
    public static final String hotAddressKey = "hot_address";
    public static final String subCityCode2Key = "sub_city_code_2";
    public static final String h5SwitchKey = "h5_switch";
    public static final String notificationActivityFlagKey = "notification_activity_flag";
    public static final String downloadUrlKey = "download_url";
    public static final String storeListKey = "store_list";
    public static final String cityCodeKey = "city_code";
    public static final String cityNameKey = "city_name";
    public static final String checkinStateKey = "checkin_state";
    public static final String checkinUrlKey = "checkin_url";
    public static final String channelNameKey = "channel_name";
    public static final String searchDefaultHotWordNewKey = "search_default_hot_word_new";
    public static final String homeStoreCodeKey = "home_store_code";
    public static final String dayOfMonthKey = "day_of_month";
    public static final String scanCountKey = "scan_count";
    public static final String productDetailGuideKey = "product_detail_guide";
    public static final String orderCouponGuideKey = "order_coupon_guide";
    public static final String commentReferrerKey = "comment_referrer";
    public static final String cartPositionKey = "cart_position";
    public static final String cartShowFlagKey = "cart_show_flag";
    /**
     * evaluateAddEssenceUrlKey further down holds this value plus "_url"; the two name separate
     * entries.
     */
    public static final String evaluateAddEssenceKey = "evaluate_add_essence";
    public static final String sourceIdKey = "source_id";
    public static final String isShopCouponKey = "is_shop_coupon";
    /**
     * In the nb_ group, "nb_store_id", "nb_store_code" and "nb_store_info" share a stem but are
     * three independent keys.
     */
    public static final String nbServiceNameKey = "nb_service_name";
    public static final String nbProjectNoKey = "nb_project_no";
    public static final String nbShopNoKey = "nb_shop_no";
    public static final String nbMerchantIdKey = "nb_merchant_id";
    public static final String nbSkuIdKey = "nb_sku_id";
    public static final String nbCommentScoreKey = "nb_comment_score";
    public static final String nbStoreIdKey = "nb_store_id";
    public static final String nbStoreCodeKey = "nb_store_code";
    public static final String nbStoreInfoKey = "nb_store_info";
    public static final String webContentKey = "web_content";
    public static final String webTitleKey = "web_title";
    public static final String nbCheckLoginKey = "nb_check_login";
    public static final String nbLoginCodeKey = "nb_login_code";
    public static final String nbComeFromPaySuccessKey = "nb_come_from_pay_success";
    public static final String httpsOpenKey = "https_open";
    public static final String monitorOnKey = "monitor_on";
    public static final String needShowMaskKey = "need_show_mask";
    public static final String subscribeTimeKey = "subscribe_time";
    public static final String appUpdateInfoKey = "app_update_info";
    /**
     * "nb_refund_id" ends with the values of bRefundIdKey ("b_refund_id") and refundIdKey
     * ("refund_id") further down; only exact matching keeps the three refund keys apart.
     */
    public static final String nbRefundIdKey = "nb_refund_id";
    public static final String comeFromApplyRefundKey = "come_from_apply_refund";
    public static final String nbAttentionStoreKey = "nb_attention_store";
    public static final String nbOrderConfirmKey = "nb_order_confirm";
    public static final String nbOrderBuyInfoKey = "nb_order_buy_info";
    /**
     * The four dialog values here are independent flags; "butler_and_vip_card_dialog_hide" is its
     * own key, not a combination of vipCardDialogHideKey and butlerDialogHideKey.
     */
    public static final String butlerDialogNotShowAgainKey = "butler_dialog_not_show_again";
    public static final String butlerAndVipCardDialogHideKey = "butler_and_vip_card_dialog_hide";
    public static final String vipCardDialogHideKey = "vip_card_dialog_hide";
    public static final String butlerDialogHideKey = "butler_dialog_hide";
    public static final String butlerSetUrlKey = "butler_set_url";
    public static final String bbsYingxiaoLinkKey = "bbs_yingxiao_link";
    /**
     * The four login video values mix styles: "loginVideo_Url" and "loginVideo_Uri" have an
     * underscore and the image pair does not, and Url/Uri differ by one letter, so each must be
     * copied exactly.
     */
    public static final String loginVideoUrlKey = "loginVideo_Url";
    public static final String loginVideoImageUrlKey = "loginVideoImageUrl";
    public static final String loginVideoUriKey = "loginVideo_Uri";
    public static final String loginVideoImageUriKey = "loginVideoImageUri";
    public static final String update2CityKey = "update_2_city";
    public static final String ktalkSwitchKey = "ktalk_switch";
    public static final String shopRemmberSwitchKey = "shop_remmber_switch";
    public static final String arSwitchKey = "ar_switch";
    public static final String lastStoreNameKey = "last_store_name";
    public static final String lastStoreCityKey = "last_store_city";
    public static final String shareEarnKeySaveTimeKey = "share_earn_key_save_time";
    public static final String shareEarnKeyKey = "share_earn_key";
    public static final String shareEarnTimeKey = "share_earn_time";
    public static final String fromEntityIdKey = "from_entity_id";
    public static final String multiTradeKey = "multi_trade";
    public static final String toolboxSwitchKey = "toolbox_switch";
    public static final String h5ApplyRefundKey = "h5_apply_refund";
    /**
     * This value must be used letter for letter as written; any respelling produces a different
     * key.
     */
    public static final String pregantAuthStatusKey = "pregant_auth_status";
    public static final String moreToolListKey = "more_tool_list";
    /**
     * Follows the same pattern as keyOrderDetailFirstKey ("key_order_detail_first"); the two are
     * unrelated keys.
     */
    public static final String keyOrderListFirstKey = "key_order_list_first";
    public static final String evaluateAddEssenceUrlKey = "evaluate_add_essence_url";
    public static final String pushExtKey = "push_ext";
    public static final String scanOrderLinkKey = "scan_order_link";
    public static final String buyOnKey = "buy_on";
    public static final String scanAdPicLinkKey = "scan_ad_pic_link";
    /**
     * The androidSocket values are camelCase with no underscores, unlike the snake_case keys
     * around them; their capitals are part of the key.
     */
    public static final String androidSocketHeartBeatTimeIntervalKey = "androidSocketHeartBeatTimeInterval";
    public static final String einvoiceGuideKey = "einvoice_guide";
    public static final String androidSocketPushEnableKey = "androidSocketPushEnable";
    public static final String androidSocketEnableKey = "androidSocketEnable";
    public static final String androidSocketLogReportEnableKey = "androidSocketLogReportEnable";
    public static final String isOpenButlerAnimKey = "is_open_butler_anim";
    public static final String instoreHomeKey = "instore_home";
    public static final String imEnableKey = "im_enable";
    public static final String scanTimeKey = "scan_time";
    public static final String scanLimitTimeKey = "scan_limit_time";
    public static final String checkTipCaptionKey = "check_tip_caption";
    /**
     * The butler_ keys down to butlerDialogTypeKey share only a prefix. For example,
     * "butler_cms_switch_user" is "butler_cms_switch" plus a suffix, and the two are separate
     * keys.
     */
    public static final String butlerMessageRepeatKey = "butler_message_repeat";
    public static final String butlerGetMessageTimeKey = "butler_get_message_time";
    public static final String butlerCompassDataChangedKey = "butler_compass_data_changed";
    public static final String butlerCmsSwitchKey = "butler_cms_switch";
    public static final String butlerCmsSwitchUserKey = "butler_cms_switch_user";
    public static final String butlerUserSwitchKey = "butler_user_switch";
    public static final String butlerFirstShowTimeKey = "butler_first_show_time";
    public static final String butlerFirstMessageKey = "butler_first_message";
    public static final String butlerFirstRunningKey = "butler_first_running";
    public static final String butlerDialogTypeKey = "butler_dialog_type";
    public static final String keyOrderDetailFirstKey = "key_order_detail_first";
    /**
     * The "key_" prefix is part of each value here, so "key_qian_face" and "key_qian_face_store"
     * are two keys, the first being a prefix of the second.
     */
    public static final String keyQianFaceStoreKey = "key_qian_face_store";
    public static final String keyGlobalWechatSwitchKey = "key_global_wechat_switch";
    public static final String keyNonGlobalWechatSwitchKey = "key_non_global_wechat_switch";
    public static final String keyShowImKey = "key_show_im";
    public static final String keyQianFaceKey = "key_qian_face";
    /**
     * The bare string "key" also begins every "key_" value around it; only an exact comparison
     * keeps it apart from them.
     */
    public static final String keyLookupKey = "key";
    /**
     * Holds the same string as searchSkuCooperatorIdKey, so reads and writes through either
     * constant reach the same entry.
     */
    public static final String searchSkuCooperatorIdAltKey = "search_skuCooperatorId";
    public static final String searchUrlKey = "search_url";
    /**
     * Run-together lowercase ids ("couponid", "promotionid"), distinct from "search_couponId" and
     * "search_promotionId" above.
     */
    public static final String couponidKey = "couponid";
    public static final String promotionidKey = "promotionid";
    public static final String cardidKey = "cardid";
    public static final String shopidKey = "shopid";
    /**
     * "key_mini_wechat_switch" and keyMinicodeWechatSwitchKey's "key_minicode_wechat_switch"
     * differ by "code" and are separate keys.
     */
    public static final String keyMiniWechatSwitchKey = "key_mini_wechat_switch";
    public static final String sharecodeKey = "sharecode";
    public static final String keyMinicodeWechatSwitchKey = "key_minicode_wechat_switch";
    public static final String showSpecKey = "show_spec";
    public static final String extraTabConfigKey = "extra_tab_config";
    /**
     * "skuId" differs from skuidKey's "skuid" only in case, and from "skuIdList" by a suffix; Java
     * string equality and hashing are case-sensitive, so these are three keys.
     */
    public static final String skuIdKey = "skuId";
    public static final String skuIdListKey = "skuIdList";
    public static final String categoryKey = "category";
    public static final String poolIdKey = "poolId";
    public static final String idKey = "id";
    public static final String materialTypeKey = "material_type";
    /**
     * Same value as SocialCacheKeys.socialInfoKey, so the two constants name one key.
     */
    public static final String socialInfoAltKey = "social_info";
    public static final String skuCombinedKey = "sku_combined";
    public static final String relatedSkuListKey = "related_sku_list";
    public static final String mainSkuIdKey = "main_sku_id";
    public static final String imageKey = "image";
    public static final String cacheImageKey = "cache_image";
    public static final String issaveKey = "issave";
    public static final String isdeleteKey = "isdelete";
    public static final String styleKey = "style";
    public static final String videoScreenShotUrlKey = "video_screen_shot_url";
    /**
     * Must be used letter for letter as written; a different spelling of any word in it is a
     * different key.
     */
    public static final String videoAndIamgeModelKey = "video_and_iamge_model";
    public static final String videoPlayProgressTimeKey = "video_play_progress_time";
    public static final String videoPlayerOnKey = "video_player_on";
    public static final String videoPlayerStatueKey = "video_player_statue";
    public static final String activityProvideIdKey = "activity_provide_id";
    /**
     * The camelCase "pageIndex" is not pageIndexKey's "page_index" further down; the two never
     * match each other.
     */
    public static final String pageIndexParamKey = "pageIndex";
    public static final String threadKey = "thread";
    public static final String nameKey = "name";
    public static final String uidKey = "uid";
    public static final String authTypeKey = "auth_type";
    public static final String avatarKey = "avatar";
    public static final String bbsCallComponentNameKey = "bbs_call_component_name";
    public static final String homeCmsInfo1Key = "home_cms_info1";
    /**
     * The three values here are uppercase, so a lowercase form such as "request_code" would not
     * match.
     */
    public static final String requestCodeKey = "REQUEST_CODE";
    public static final String logisticCodeKey = "LOGISTIC_CODE";
    public static final String logisticNameKey = "LOGISTIC_NAME";
    public static final String entityIdKey = "entity_id";
    public static final String channelIdKey = "channel_id";
    /**
     * "event_id" is distinct from bbsParamEventIdKey ("bbs_param_event_id") and keyEventIdKey
     * ("key_event_id").
     */
    public static final String eventIdKey = "event_id";
    public static final String bbsNewFeedMsgCountKey = "bbs_new_feed_msg_count";
    public static final String addressUpdatetimeKey = "address_updatetime";
    public static final String bRefundIdKey = "b_refund_id";
    public static final String refundIdKey = "refund_id";
    public static final String refundStateKey = "refund_state";
    public static final String homeDataKey = "home_data";
    public static final String bbsParamEventIdKey = "bbs_param_event_id";
    public static final String bbsIntentClassnameKey = "bbs_intent_classname";
    public static final String bbsToUserFeedKey = "bbs_to_user_feed";
    /**
     * The product and global address keys come as text/id pairs, where the id key is the text key
     * plus "_id"; the pair members are separate entries.
     */
    public static final String productProvinceCityDistrictKey = "product_province_city_district";
    public static final String productProvinceCityDistrictIdKey = "product_province_city_district_id";
    public static final String globalProvinceCityDistrictKey = "global_province_city_district";
    public static final String globalProvinceCityDistrictIdKey = "global_province_city_district_id";
    public static final String defaultDetailAddressKey = "default_detail_address";
    public static final String detailAddressKey = "detail_address";
    public static final String mineInfoCms180420Key = "mine_info_cms_180420";
    public static final String mineUserCmsInfoKey = "mine_user_cms_info";
    public static final String mineFinanceInfoKey = "mine_finance_info";
    public static final String mineFinanceTitleInfoKey = "mine_finance_title_info";
    public static final String sourceTypeKey = "source_type";
    public static final String bbsNewMsgCountKey = "bbs_new_msg_count";
    public static final String bbsNewFeedKey = "bbs_new_feed";
    public static final String bbsNoticeCountKey = "bbs_notice_count";
    /**
     * Generic single words; "data" is one letter away from dateKey's "date".
     */
    public static final String dataKey = "data";
    public static final String titleKey = "title";
    public static final String contentKey = "content";
    /**
     * The txt values are camelCase ("txtLines", "txtHint", "txtLength"), unlike the snake_case
     * page keys that follow.
     */
    public static final String txtLinesKey = "txtLines";
    public static final String txtHintKey = "txtHint";
    public static final String txtLengthKey = "txtLength";
    public static final String pageIndexKey = "page_index";
    public static final String pageRefershKey = "page_refersh";
    public static final String topTipKey = "top_tip";
    public static final String pmIdKey = "pm_id";
    public static final String keyWxOpenidKey = "key_wx_openid";
    public static final String keyWxAccessTokenKey = "key_wx_access_token";
    public static final String keyEventIdKey = "key_event_id";
    public static final String keyLoginTypeKey = "key_login_type";
    public static final String sharePathKey = "share_path";
    public static final String userPrivateInfoAgreeKey = "user_private_info_agree";
    public static final String cmdKey = "cmd";
    public static final String phoneNumKey = "phone_num";
    public static final String keyWebUrlKey = "key_web_url";
    public static final String splashImageLinkKey = "splash_image_link";
    public static final String splashImageAdLinkKey = "splash_image_ad_link";
    public static final String targetKey = "target";
    public static final String appDomainKey = "app_domain";
    public static final String salePicKey = "sale_pic";
    public static final String cookieDomainsKey = "cookie_domains";
    public static final String vcTypeKey = "vcType";
    public static final String showWxShareKey = "show_wx_share";
    public static final String newH5WindowKey = "new_h5_window";
    public static final String deviceIdKey = "device_id";
    public static final String crashMessageKey = "crash_message";
    public static final String visitkeyKey = "visitkey";
    /**
     * "current_city_code" extends currentCityKey's "current_city" but is a separate key.
     */
    public static final String currentCityCodeKey = "current_city_code";
    public static final String currentAccountKey = "current_account";
    public static final String cartCountKey = "cart_count";
    public static final String cartStoreCountKey = "cart_store_count";
    public static final String sizeOldOrderKey = "size_old_order";
    public static final String storeNameCodeKey = "store_name_code";
    public static final String exposureConfigKey = "exposure_config";
    public static final String serviceAddressInfoKey = "service_address_info";
    public static final String homeTabKey = "home_tab";
    public static final String appGuideKey = "app_guide";
    public static final String configShowWithdrawKey = "config_show_withdraw";
    public static final String tUrlKey = "t_url";
    public static final String saleCodeKey = "sale_code";
    public static final String saleNameKey = "sale_name";
    public static final String orderDealCodeKey = "order_deal_code";
    public static final String orderCodeKey = "order_code";
    public static final String firstRun4Key = "first_run4";
    public static final String orderTypeKey = "order_type";
    public static final String shopOrderKey = "shop_order";
    public static final String addressFromSceneKey = "address_from_scene";
    public static final String addressFromRangeKey = "address_from_range";
    public static final String addressRegionIdKey = "address_region_id";
    public static final String babyInfoKey = "baby_info";
    public static final String couponKey = "coupon";
    /**
     * "address" also begins addressUpdatetimeKey and the address_from_ and address_region_ values;
     * only an exact comparison keeps them apart.
     */
    public static final String addressKey = "address";
    public static final String indexKey = "index";
    public static final String fragmentKey = "fragment";
    public static final String mallTypeKey = "mall_type";
    public static final String productKey = "product";
    public static final String productlistKey = "productlist";
    /**
     * Lowercase "skuid"; skuIdKey differs only in case and is a different key.
     */
    public static final String skuidKey = "skuid";
    public static final String urlKey = "url";
    public static final String isStoreProductKey = "is_store_product";
    public static final String tradeIdKey = "trade_id";
    public static final String sellerIdKey = "seller_id";
    public static final String groupIdKey = "group_id";
    public static final String groupRuleKey = "group_rule";
    public static final String groupTypeKey = "group_type";
    public static final String albumurlKey = "albumurl";
    public static final String identifierKey = "identifier";
    public static final String orderIsGlobalKey = "order_is_global";
    public static final String orderNeedFullAuthKey = "order_need_full_auth";
    public static final String mdPadePointKey = "md_pade_point";
    public static final String searchHistoryWordNewKey = "search_history_word_new";
    public static final String searchCategoryKey = "search_category";
    public static final String searchBrandListKey = "search_brand_list";
    public static final String searchSubCategoryKey = "search_sub_category";
    public static final String bbsGuideStatusKey = "bbs_guide_status";
}
