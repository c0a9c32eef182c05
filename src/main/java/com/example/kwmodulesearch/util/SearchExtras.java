/*
 * Names the string keys under which search values such as keywords, shop ids, categories and
 * history are stored and passed. Each constant is only a key, so code that writes and code that
 * reads the same entry must use the same constant. Keys match exactly, including case.
 */
package com.example.kwmodulesearch.util;

/**
 * 模块名称：搜索
 * 功能描述：常量
 *
 */

public class SearchExtras {
    public static final String EXTRA_PAGE_SOURCE = "search_page_source";
    public static final String EXTRA_TYPE_NAME = "search_type_name";
    public static final String EXTRA_TYPE_COUNT ="search_type_count";
    public static final String EXTRA_SHOP_ID = "shopid";
    public static final String EXTRA_SHOP_NAME = "shopname";
    public static final String EXTRA_IS_SEARCH_ACTIVITY = "is_search_activity";
    public static final String EXTRA_NEW_H5_WINDOW = "new_h5_window";
    /**
     * With no access modifier, this key and the others declared the same way can be used only from
     * classes in this package.
     */
    static final String EXTRA_SEARCH_FORMAT = "search_format";
    public static final String EXTRA_CHANNEL_NAME   = "channel_name";
    //默认热词
    static final String EXTRA_DEFAULT_HOT_WORD = "search_default_hot_word_new";
    //营销图
    public static final String EXTRA_SALE_PIC = "sale_pic";
    public static final  String EXTRA_BABY_INFO = "baby_info";
    //历史搜索
    static final String EXTRA_HISTORY_WORD = "search_history_word_new";

    //搜索分类
    static final String EXTRA_CATEGORY = "search_category";

    //搜索品牌
    static final String EXTRA_BRAND_LIST = "search_brand_list";

    //搜索子分类
    static final  String EXTRA_SUB_CATEGORY = "search_sub_category";
    //显示微信分享
    public static final String EXTRA_SHOW_WX_SHARE = "show_wx_share";
    //事件id
    public static final String EXTRA_EVENT_ID = "event_id";

    public static final String EXTRA_KEY_FROM = "key_from";

    public static final  String EXTRA_TYPE="type";

    public static final String EXTRA_MIX_SEARCH = "mixsearch";

    public static final String EXTRA_SEARCH_TYPE = "searchtype";

    public static final String EXTRA_SEARCH_REQUEST = "search_request";
    //关键词
    public static final String EXTRA_KEYWORD = "keyword";
    /**
     * EXTRA_KEYWORD and EXTRA_KEY are separate keys, so a value stored under one is not found
     * under the other.
     */
    public static final String EXTRA_KEY = "key";

    public static final String EXTRA_POP_ID = "popid";
    /**
     * Distinct from EXTRA_SHOP_ID, whose key is shopid, so the two ids can be carried side by
     * side.
     */
    public static final String EXTRA_SELF_SHOP_ID = "selfshopid";

    public static final String EXTRA_SEARCH_PATH = "searchpath";

    public static final String EXTRA_CARD_ID = "cardid";

    public static final String EXTRA_HAS_GLOBAL = "search_hasGlobal";

    public static final String EXTRA_SEARCH_URL = "search_url";

    public static final String EXTRA_COUPON_ID = "couponid";

    public static final String EXTRA_PROMOTION_ID = "promotionid";

    public static final String EXTRA_BUS_TYPE = "bustype";

    public static final String EXTRA_NAV_CATEGORY_IDS = "navcategoryids";
    public static final String EXTRA_CATEGORY_ID = "categoryid";

    /**
     * Unlike most keys here, this one is mixed case, so a lookup with inventoryflag would not
     * match it.
     */
    public static final String EXTRA_INVENTORY_FLAG = "inventoryFlag";
}
