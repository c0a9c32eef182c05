/*
 * Holds the search module's shared values: integer codes, string sentinels, API version tags,
 * paging defaults and URL templates. Most URLs join a private base host with a path. Many contain
 * %s slots, which String.format fills in order. Every field is static final, and the class keeps
 * no state.
 */
package com.example.kwmodulesearch.util;

/**
 * 模块名称：搜索
 * 功能描述：常量
 *
 */

public class SearchConstants {

    public static final int CODE_1  = 1;
    public static final int CODE_2  = 2;
    public static final int CODE_3  = 3;
    public static final int CODE_4  = 4;
    public static final int CODE_5  = 5;
    public static final int CODE_6  = 6;
    public static final int CODE_7  = 7;
    public static final int CODE_8  = 8;
    public static final int CODE_9  = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_122 = 122;
    public static final int CODE_13 = 13;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_25 = 25;
    public static final int CODE_40 = 40;
    public static final int CODE_111 = 111;
    public static final int CODE_117 = 117;
    public static final int CODE_118 = 118;
    public static final int CODE_119 = 119;
    public static final int CODE_170 = 170;

    /**
     * Has the same value as CODE_4, so a comparison on the number cannot tell the two apart, and
     * both cannot be case labels in one switch.
     */
    public static final int CODE_4_ALT = 4;
    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;
    public static final int CODE_102 = 102;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_105 = 105;
    public static final int CODE_701 = 701;
    public static final int CODE_106 = 106;
    public static final int CODE_107 = 107;
    public static final int CODE_108 = 108;

    /**
     * These ids are strings, so compare them with equals rather than ==.
     */
    public interface SearchSentinels {
        String NO_SELECTION = "-1";
        String ALL_ITEMS    = "-2";
        String UNKNOWN_ITEM = "-3";
    }

    public interface ApiVersions {
        String VERSION_2019_08_30 = "v20190830";
        String VERSION_2019_11_20 = "v20191120";
    }

    /**
     * The paging defaults are strings, so numeric use needs Integer.parseInt; both "8000" and "1"
     * parse without error.
     */
    public static final String DEFAULT_LIMIT = "8000";
    public static final String DEFAULT_PAGE  = "1";

    /**
     * Each base ends with a slash, so the paths appended below join without adding one. Because
     * these are constant expressions, the joined URLs are compile-time constants copied into the
     * classes that use them, so changing a base means recompiling those classes.
     */
    private static final String CMS_BASE_URL       = "https://cms.shop.example/";
    private static final String WAP_BASE_URL       = "https://w.shop.example/";
    private static final String SO_BASE_URL        = "https://so.shop.example/";
    private static final String CATEGORY_BASE_URL  = "https://category2.shop.example/";

    /**
     * Has the same value as SO_BASE_URL, so the result templates in ProductUrls point at the same
     * host as SHOP_PRODUCT_SEARCH_URL.
     */
    private static final String SO_HOST_URL = "https://so.shop.example/";

    public static final String ARTICLE_DETAIL_URL   = "https://article.shop.example/detail/";
    public static final String TOP_SEARCH_NAV_URL   = CATEGORY_BASE_URL + "category/GetTopSearchNav";
    public static final String SEARCH_NAV_DETAIL_URL = CATEGORY_BASE_URL + "category/GetSearchNavDetail";

    public static final String BRAND_JSON_URL        = CMS_BASE_URL + "publish/996/brand.json";
    public static final String HOTWORD_CONFIG_URL    = CMS_BASE_URL + "publish/982/config/hotword.json";
    public static final String ARTICLE_HTML_URL      = "http://article.mall.example/detail/%s.html";
    public static final String TRIAL_REPORT_URL      = WAP_BASE_URL + "trial/immediateStart/reportDetail?reportId=%s";
    public static final String PRESALE_ITEM_URL      = WAP_BASE_URL + "presale/item/%s.html";
    public static class ShopUrls {
        public static final String SHOP_POPUP_URL          = "https://w.shop.example?cmd=kwpopshopdetail&popId=%s";
        /**
         * Slots fill in order, so String.format(SHOP_DETAIL_URL, storeId, shopId) puts the first
         * argument after storeid= and the second after shopid=. Too few arguments throws
         * MissingFormatArgumentException, and extra ones are ignored.
         */
        public static final String SHOP_DETAIL_URL         = WAP_BASE_URL + "shop/shop.html?storeid=%s&shopid=%s";
        public static final String SHOP_PRODUCT_SEARCH_URL = SO_BASE_URL + "result/product?metaattrs=55_%s&brandName=%s";
        public static final String STORE_INDEX_URL         = WAP_BASE_URL + "store/index.html?code=%s&cmd=kwstoreInfo";
        public static final String USER_CARD_URL           = "http://shequ.mall.example/dynamic/feed/user?cmd=usercard&userid=%s&userType=%s";
    }

    public static class ProductUrls {
        public static final String MY_TRACK_URL            = WAP_BASE_URL + "my-track/index.html";
        public static final String SCAN_BUY_URL            = WAP_BASE_URL + "scan-buy/info.html?skuid=%s&entityid=%s&entityname=%s";
        /**
         * The query sits after the # fragment, so it reaches the page script rather than the
         * server. String.format inserts values unescaped, so a key containing & or # would split
         * the fragment unless it is encoded first.
         */
        public static final String SERVICE_RESULT_URL      = SO_HOST_URL + "home.html#/result/service?key=%s&entityid=%s&refresh=no";
        public static final String ACTIVE_RESULT_URL       = SO_HOST_URL + "home.html#/result/active?key=%s&storeid=%s&entityid=%s&refresh=no";
        public static final String RENT_RESULT_URL         = SO_HOST_URL + "home.html#/result/rent?key=%s&entityid=%s&categoryid=%s&navcategoryids=%s&refresh=no";
        public static final String COURSE_RESULT_URL       = SO_HOST_URL + "home.html#/result/course?key=%s&refresh=no";
        public static final String COMMUNITY_INVENTORY_URL = WAP_BASE_URL + "rkhy/community/inventory/?kwtarget=blank&activityID=%s";
        public static final String PRODUCT_URL             = WAP_BASE_URL + "item/%s.html?cmd=kwproduct&id=%s";
    }
}
