/*
 * Shared constants for the shop module: integer codes for load states, sort orders and layout
 * modes, keys for extras and preferences, endpoint URLs built by joining private base URLs to
 * paths, and colors and pixel sizes. The color and size fields are computed when the class is
 * first initialized. So the first use of any member here runs the resource lookups in
 * dimenToPixel, which needs AppServices to already provide a context.
 */
package app.brivalor;

import android.graphics.Color;

import com.quarinex.kwmodulepopshop.R;

import services.AppServices;

public class BrivaLorConstants {

    /**
     * Load-state codes. The values have gaps, so compare against these names rather than relying
     * on ordering or ranges.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_EMPTY = 6;
    public static final int STATE_LOADED_MORE = 7;

    public static final int SORT_DEFAULT = 0;
    public static final int SORT_SALES = 1;
    public static final int SORT_PRICE_ASC = 2;
    public static final int SORT_PRICE_DESC = 3;
    public static final int SORT_STOCK = 4;

    public static final String SHOP_ID_KEY = "shop_id";
    public static final String ALERT_CACHE_KEY = "PSD_ALERT_CACHE_KEY";
    public static final String PRODUCT_SEARCH_URL = "https://so.mall.example/result/product?";
    /**
     * Format string with one %s slot, filled with the shop id through String.format.
     */
    public static final String POP_SEARCH_URL_FORMAT = "https://w.mall.example/?cmd=kwb2csearch&type=7&popid=%s";
    public static final String SEARCH_CMD_SUFFIX = "&cmd=kwsearch";
    public static final String MODULE_ID = "11621";
    public static final String DETAIL_PAGE_NAME = "kwpopshopdetail";

    /**
     * Each base URL is private and only used to build the public endpoint constants below it. All
     * of them are compile-time constants, so the joined strings are fixed at build time.
     */
    private static final String BDYN_BASE_URL = "https://bdyn.mall.example/";
    public static final String FEED_SHOP_LIST_URL = BDYN_BASE_URL + "api/v1/feeds/shop/list";
    public static final String FEED_SHOP_STATS_URL = BDYN_BASE_URL + "api/v1/feeds/shop/stats";

    private static final String POPAPI_BASE_URL = "http://popapi.mall.example/";
    public static final String STORE_NAVIGATION_URL = POPAPI_BASE_URL + "popapi-web/storeApi/getStoreNavigation.do";
    public static final String SEARCH_KEYS_URL = POPAPI_BASE_URL + "popapi-web/storeApi/getSearchKeys.do";
    public static final String SHOP_DETAIL_URL = POPAPI_BASE_URL + "popapi-web/storeApi/detailNew.do";

    private static final String ATTENTION_BASE_URL = "https://attention.mall.example/";
    public static final String CHECK_SHOP_LIST_URL = ATTENTION_BASE_URL + "attention/CheckShopList";
    public static final String DEL_ATTENTION_SHOP_URL = ATTENTION_BASE_URL + "attention/DelAttentionShop";
    public static final String SET_ATTENTION_SHOP_URL = ATTENTION_BASE_URL + "attention/SetAttentionShop";

    public static final String SEARCH_PAGE_NAME = "kwpopshopsearch";
    public static final String FLOAT_SEARCH_TAG = "float_search_tag";

    /**
     * Also the SharedPreferences key used by BrivaLorPrefs, and equal to BrivaLorExtras.POP_ID.
     */
    public static final String POP_ID_KEY = "popId";
    public static final String IS_CLOSE_DIALOG_KEY = "isCloseDialog";
    public static final String TIME_KEY = "time";
    public static final String MONEY_KEY = "money";
    public static final String DESC_KEY = "desc";
    public static final String URL_KEY = "url";
    public static final String EXTRA_ALL_PRODUCT_TAG_KEY = "EXTRA_ALL_PRODUCT_TAG";

    private static final String MARKETING_BASE_URL = "https://marketing.mall.example/";
    public static final String BRAND_TASK_TOKEN_URL = MARKETING_BASE_URL + "api/v1/sales_promotion/tpl/task/brand/token";
    public static final String VIEW_TASK_TOKEN_URL = MARKETING_BASE_URL + "api/v1/view_task/task/object/token";
    public static final String BRAND_TASK_FINISH_URL = MARKETING_BASE_URL + "api/v1/sales_promotion/tpl/task/brand/finish";
    public static final String VIEW_TASK_FINISH_URL = MARKETING_BASE_URL + "api/v1/view_task/task/object/finish";

    /**
     * Parsed once from hex strings into packed ARGB ints during class initialization.
     */
    public static final int COLOR_BACKGROUND_GRAY = Color.parseColor("#f4f4f4");
    public static final int COLOR_DIVIDER = Color.parseColor("#dddddd");
    public static final int COLOR_LINE = Color.parseColor("#e6e6e6");

    /**
     * Converts a dimension resource to whole pixels with getDimensionPixelOffset, which truncates:
     * at density 1.5, a 15dp dimension becomes 22px (22.5 truncated). It reads resources through
     * the application context held by AppServices, so it depends on that context already being
     * available.
     */
    private static int dimenToPixel(int resId) {

        return AppServices.getInstance().getAppProxy().getContext().getResources().getDimensionPixelOffset(resId);
    }

    /**
     * These lookups run in declaration order during static initialization, one resource lookup per
     * constant.
     */
    public static final int GOODS_GRID_SIDE_DIVIDER = dimenToPixel(R.dimen.psd_goods_grid_left_right_divider);

    public static final int GOODS_GRID_MID_DIVIDER = dimenToPixel(R.dimen.psd_goods_grid_mid_divider);

    public static final int GOODS_GRID_BOTTOM_DIVIDER = dimenToPixel(R.dimen.psd_goods_grid_bottom_divider);

    public static final int GOODS_LINE_SIDE_DIVIDER = dimenToPixel(R.dimen.psd_goods_line_left_right_divider);

    public static final int GOODS_LINE_BOTTOM_DIVIDER = dimenToPixel(R.dimen.psd_goods_line_bottom_divider);

    public static final int POST_SIDE_DIVIDER = dimenToPixel(R.dimen.psd_post_left_right_divider);

    public static final int POST_BOTTOM_DIVIDER = dimenToPixel(R.dimen.psd_post_bottom_divider);

    public static final int DIVIDER_32DP = dimenToPixel(R.dimen.psd_dp_32);

    /**
     * Format string whose %s slot takes the store id.
     */
    public static String LICENSE_URL = "https://w.mall.example/pop/license.html?storeid=%s";
    /**
     * Layout mode codes, numbered from 0 like the sort and state codes above but a separate set.
     */
    public static final int MODE_GRID = 0;
    public static final int MODE_LIST = 1;
}
