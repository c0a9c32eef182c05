/*
 * Static helpers for the search screens. parseSearchRequest decodes a search URL, splits its query
 * into a map, and copies known keys into a SearchRequestBean through applyRequestParams,
 * applySortParams and applyMetaAttrs. parseFilterMap, buildFilterString and mapToFilterList
 * convert filter selections between "tag_value:tag_value" strings and a tag-to-values map. The
 * show*Tags methods refill a FlexboxLayout with inflated TextView tags until a width budget runs
 * out. The remaining methods open other screens through the AppServices router or interceptor, or
 * read login state; the only shared state is the cached Toast.
 */
package com.example.kwmodulesearch.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kwmodulesearch.R;
import com.example.kwmodulesearch.model.CMSBrandBean;
import com.example.kwmodulesearch.model.NavNodeBean;
import com.example.kwmodulesearch.model.SearchRequestBean;
import com.example.kwmodulesearch.model.SearchResponseBean;
import com.google.android.flexbox.FlexboxLayout;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.router.H5Param;
import com.quarinex.component.router.ProductParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import services.AppServices;
import interceptor.UrlInterceptor;

public class SearchUtils {

    /**
     * One Toast shared by every showToast call; it is built from the first context passed in and
     * keeps that context afterwards.
     */
    private static Toast toast = null;

    /**
     * Reusing the cached Toast means a quick second call replaces the visible text instead of
     * queueing another toast. Gravity is reapplied on every call, so the toast is always centered.
     */
    public static void showToast(Context context, String str){
        if (toast == null) {
            toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        }else{
            toast.setText(str);
        }

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Decoding runs on the whole URL before the query is split, so a %26 or %3D inside a value
     * already acts as & or = when parseQueryString sees it. UTF-8 is a charset every Java platform
     * must support, so the early return that yields an empty bean is not reached in practice.
     */
    public static SearchRequestBean parseSearchRequest(String url) {
        SearchRequestBean searchRequestBean = new SearchRequestBean();
        Map<String,String> params = null;
        String text = null;
        try {
            text = URLDecoder.decode(url,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return searchRequestBean;
        }
        params = parseQueryString(text);
        applyRequestParams(params,searchRequestBean);
        return searchRequestBean;
    }

    /**
     * Only text after the first '?' is read, and a trailing "#list" is cut off. A pair needs a
     * non-empty value: split("=") drops trailing empty strings, so "size=" yields one part and is
     * skipped. A value containing another '=' keeps only its first piece. A repeated key keeps its
     * last value. Example: "s?key=milk&size=&x=1=2#list" gives {key=milk, x=1}. Text without '?'
     * gives an empty map.
     */
    private static Map<String, String> parseQueryString(String text) {
        Map<String, String> params = new HashMap<>(16);
        int t = text.indexOf("?");
        if(t != -1) {
            String temp = text.substring(t + 1);
            if(temp.endsWith("#list")) {
                temp = temp.substring(0, temp.lastIndexOf("#list"));
            }
            String ps[] = temp.split("&");
            for(String p : ps) {
                String kv[] = p.split("=");
                if(kv.length > 1) {
                    params.put(kv[0], kv[1]);
                }
            }
        }
        return params;
    }

    /**
     * HashMap iteration order is unspecified, but every key sets its own field, so order does not
     * change the result. Unknown keys are ignored. Integer keys are set only when the value is all
     * digits. A digit string too large for an int becomes 0 through parseIntSafely. The page value
     * goes to setStart unchanged.
     */
    private static void applyRequestParams(Map<String, String> params, SearchRequestBean searchRequestBean){
        for(String key : params.keySet()) {
            String value = params.get(key);
            if(TextUtils.equals(key, "sort")) {
                applySortParams(value, searchRequestBean);
                continue;
            }
            if(TextUtils.equals(key, "key")) {
                searchRequestBean.setKeyStr(value);
                continue;
            }
            if(TextUtils.equals(key, "districtId")) {
                searchRequestBean.setDistrictId(value);
                continue;
            }
            if(TextUtils.equals(key, "sceneId")) {
                if(TextUtils.isDigitsOnly(value)) {
                    searchRequestBean.setSceneId(parseIntSafely(value));
                }
                continue;
            }
            if(TextUtils.equals(key, "siteId")) {
                if(TextUtils.isDigitsOnly(value)) {
                    searchRequestBean.setSiteId(parseIntSafely(value));
                }
                continue;
            }
            if(TextUtils.equals(key, "sourceId")) {
                searchRequestBean.setSourceId(value);
                continue;
            }
            if(TextUtils.equals(key, "page")) {
                if(TextUtils.isDigitsOnly(value)) {
                    searchRequestBean.setStart(parseIntSafely(value));
                }
                continue;
            }
            if(TextUtils.equals(key, "size")) {
                searchRequestBean.setRows(value);
                continue;
            }
            if(TextUtils.equals(key, "searchpath")) {
                // "12_34" becomes the category id array ["12", "34"].
                searchRequestBean.setCategoryIds(value.split("_"));
                continue;
            }
            if(TextUtils.equals(key, "metaattrs")) {
                applyMetaAttrs(value,searchRequestBean);
            }
        }
    }

    /**
     * A fresh list is attached to the bean before it is filled, so a sort value with no known code
     * still leaves an empty list rather than none. Codes are handled in the order they appear, and
     * unknown codes are skipped. The boolean is false for codes 1 and 3 and true for 2 and 4.
     * Example: "3_1" adds price-descending, then sales-descending.
     */
    private static void applySortParams(String text,SearchRequestBean searchRequestBean) {
        List<SearchRequestBean.SoftInfo> sortInfos = new ArrayList<>();
        searchRequestBean.setSortInfos(sortInfos);
        String[] sorts = text.split("_");
        for(int i = 0; i < sorts.length; i++){
            if(TextUtils.equals(sorts[i],"1")){
                //销量降序
                sortInfos.add(new SearchRequestBean.SoftInfo(false,"areaSaleCountTemp"));

            }else if(TextUtils.equals(sorts[i],"2")){
                //销量升序
                sortInfos.add(new SearchRequestBean.SoftInfo(true,"areaSaleCountTemp"));

            }

            if (TextUtils.equals(sorts[i],"3")){
                //价格降序
                sortInfos.add(new SearchRequestBean.SoftInfo(false,"skuItemPmPrice"));

            }
            if (TextUtils.equals(sorts[i],"4")){
                //价格升序
                sortInfos.add(new SearchRequestBean.SoftInfo(true,"skuItemPmPrice"));

            }

        }
    }

    /**
     * The dot is escaped because split takes a regex, and a bare "." would match every character
     * and leave nothing. "a.b" becomes [a, b].
     */
    private static void applyMetaAttrs(String value, SearchRequestBean searchRequestBean) {
        ArrayList<String> skuMetaAttrs = new ArrayList<>();
        Collections.addAll(skuMetaAttrs, value.split("\\."));
        searchRequestBean.setSkuMetaAttrs(skuMetaAttrs);
    }

    /**
     * With attachToRoot true and a non-null parent, inflate returns parentView itself, not the
     * layout's root. The lookups therefore search inside parentView, the white background is
     * applied to parentView, and parentView is what the method returns. The reload text is set but
     * the view stays hidden.
     */
    public static View createEmptyView(Activity activity, LinearLayout parentView, String emptyTip){
        LayoutInflater inflater = activity.getLayoutInflater();
        View emptyView = inflater.inflate(R.layout.kwsearch_empty_page_socialeb, parentView, true);
        ImageView emptyImg = (ImageView)emptyView.findViewById(R.id.search_empty_img);
        TextView emptyTextView = (TextView)emptyView.findViewById(R.id.search_empty_txt);
        TextView emptyReLoad = (TextView)emptyView.findViewById(R.id.search_empty_reload);
        emptyImg.setImageResource(R.drawable.icon_empty_common);
        emptyTextView.setText(activity.getString(R.string.search_non_product_empty_socialeb));
        emptyReLoad.setText(R.string.no_search_result_return_tip);
        emptyReLoad.setVisibility(View.GONE);
        emptyView.setBackgroundResource(R.color._FFFFFF);
        return emptyView;
    }

    /**
     * Expects an object with a "ws" array whose items each hold a "cw" array. The "w" of the first
     * entry in each "cw" is appended in order. Example:
     * {"ws":[{"cw":[{"w":"a"}]},{"cw":[{"w":"b"}]}]} gives "ab". Any exception stops the loop, so
     * the words read before the failure are returned. Unparsable input gives "".
     */
    public static String parseSpeechResult(String str){
        StringBuilder stringBuilder = new StringBuilder();
        try {
            JSONTokener jsonTokener = new JSONTokener(str);
            JSONObject jsonObject = new JSONObject(jsonTokener);
            JSONArray jsonArray = jsonObject.getJSONArray("ws");
            for(int i = 0; i < jsonArray.length(); ++ i){
                JSONObject object = jsonArray.getJSONObject(i);
                JSONArray jsonArray1 = object.getJSONArray("cw");
                JSONObject obj = jsonArray1.getJSONObject(0);
                String str1 = obj.getString("w");
                stringBuilder.append(str1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    /**
     * Any parse failure, including overflow past Integer.MAX_VALUE, returns 0, so callers cannot
     * tell a real 0 from a failure.
     */
    private static int parseIntSafely(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Throwable t) {
            // ignore
        }
        return 0;
    }

    /**
     * The result keeps every original brand in its original order, then appends one copy per brand
     * whose isHot is "1", with its letter set to "★". A hot brand therefore appears twice: once
     * under its own letter and once under the star. A null list gives an empty list.
     */
    public static List<CMSBrandBean.Brand> addHotBrands(List<CMSBrandBean.Brand> brands) {
        List<CMSBrandBean.Brand> sources = new ArrayList<>();
        if(brands == null) {
            return sources;
        }
        sources.addAll(brands);
        for(CMSBrandBean.Brand brand : brands) {
            if(TextUtils.equals(brand.getIsHot(),"1")) {
                // The copy is changed instead of the original, so the brand listed under its real
                // letter keeps that letter.
                CMSBrandBean.Brand copyBrand = copyBrand(brand);
                copyBrand.setLetter("★");
                sources.add(copyBrand);
            }
        }
        return sources;
    }

    /**
     * Builds a new Brand carrying the hot flag, id, image, letter and name of the source. Later
     * changes to the copy do not touch the source.
     */
    private static CMSBrandBean.Brand copyBrand(CMSBrandBean.Brand brand) {
        CMSBrandBean.Brand copyBrand = new CMSBrandBean.Brand();
        copyBrand.setIsHot(brand.getIsHot());
        copyBrand.setId(brand.getId());
        copyBrand.setImage(brand.getImage());
        copyBrand.setLetter(brand.getLetter());
        copyBrand.setName(brand.getName());
        return copyBrand;
    }

    /**
     * Keeps input order and drops null entries and entries whose node list is null or empty. A
     * null input gives an empty list.
     */
    public static List<NavNodeBean.SubCategory> filterNonEmptyCategories(List<NavNodeBean.SubCategory> subCategories) {
        List<NavNodeBean.SubCategory> results = new ArrayList<>();
        if(subCategories == null) {
            return results;
        }
        for(NavNodeBean.SubCategory subCategory : subCategories) {
            if(subCategory == null
                    || subCategory.getNodeList() == null
                    || subCategory.getNodeList().size() <= 0) {
                continue;
            }
            results.add(subCategory);
        }
        return results;
    }

    /**
     * 跳转H5页面
     *
     * @param context 上下文
     * @param url     H5地址
     */
    public static void openH5Page(Context context, String url) {
        // If AppServices or its router is missing, the method returns without opening anything and
        // without reporting it.
        H5Param h5Params = new H5Param();
        h5Params.setUrl(url);
        if(AppServices.getInstance()!=null&&AppServices.getInstance().getRouter()!=null) {
            AppServices.getInstance().getRouter().openRoute(context, "kwh5", h5Params
                    .toBundle());

        }
    }

    /**
     * 拦截器拦截
     *
     * @param kidBaseActivity 当前Activity
     * @param target          拦截Url
     */
    public static void openUrlWithInterceptor(final UrlInterceptor.ActivityAware
                                                      kidBaseActivity, String target) {
        // An empty or null target opens nothing, and so does a missing interceptor. The anonymous
        // interceptor is passed as the chain's next step; it runs only if the registered
        // interceptor hands the URL on to it.
        if (TextUtils.isEmpty(target)) {
            return;
        }
        if (AppServices.getInstance().getInterceptor() != null) {
            AppServices.getInstance().getInterceptor()
                    .intercept(kidBaseActivity, target, null, new UrlInterceptor() {
                        @Override
                        public boolean intercept(UrlInterceptor.ActivityAware activityAware, String s,
                                                 String page_title, UrlInterceptor next) {
                            // The fallback opens the URL as an H5 page and returns true to report
                            // it handled.
                            openH5Page(activityAware.provideContext(), s);
                            return true;
                        }
                    });
        }
    }
    /**
     * A context that is not a KidBaseActivity goes straight to the H5 route. Otherwise three steps
     * are tried in order: the interceptor (with no next step), then router.openUri, then the H5
     * route; each later step runs only when the one before returns false. Any exception, such as
     * from missing services, is printed and nothing opens.
     */
    public static void openUrl(Context context, String mTarget) {
        H5Param h5Params = new H5Param();
        h5Params.setUrl(mTarget);
        try {
            if(!(context instanceof KidBaseActivity)){
                AppServices.getInstance().getRouter().openRoute(context, "kwh5", h5Params
                        .toBundle());
                return;
            }
            if (!AppServices.getInstance().getInterceptor().intercept(((KidBaseActivity) context), mTarget, null, null)) {
                if (!AppServices.getInstance().getRouter().openUri(context, mTarget)) {
                    AppServices.getInstance().getRouter().openRoute(context, "kwh5", h5Params
                            .toBundle());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按类型跳转
     *
     * @param context 上下文
     * @param bundle  跳转参数
     */
    public static void routeByType(Context context, Bundle bundle) {
        // getInt returns 0 for a missing key, so a bundle without "type" takes the default branch.
        // The same bundle, still holding "type", is forwarded to the chosen route.
        int type = bundle.getInt("type");
        String moduleName;
        switch (type) {
            case 1:
                moduleName = "command_baby_write";
                break;
            case 2:
                moduleName = "command_gravity_write";
                break;
            default:
                moduleName = "command_baby_guide";
                break;
        }
        if (AppServices.getInstance() != null && AppServices.getInstance().getRouter() != null) {
            AppServices.getInstance().getRouter().openRoute(context, moduleName, bundle);
        }
    }


    /**
     * Any exception from a missing service or router is printed, and no page opens.
     */
    public static void openProductPage(Context mContext,String productId,String source){
        ProductParams params = new ProductParams();
        params.setProductId(productId);
        params.setSource(source);
        try {
            AppServices.getInstance().getRouter().openRoute(mContext, "kwproduct",
                    params
                            .toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * As in openProductPage, a failure while routing is printed and ignored.
     */
    public static void openCartPage(Context mContext){
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);//跳转为购物车页面
        try {
            AppServices.getInstance().getRouter().openRoute(mContext, "kwcart", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到用户中心页面
     * @param context 上下文
     */
    public static void openUserCenter(Context context){
        // Opens the route with an empty bundle, and does nothing when services or the router are
        // missing.
        if (AppServices.getInstance() != null && AppServices.getInstance().getRouter() != null) {
            AppServices.getInstance().getRouter().openRoute(context, "kwusercenter", new Bundle());
        }
    }

    /**
     * 获取uid
     */
    public static String getUid(){
        // Returns null when services or the account are missing; a present account may still
        // return null or an empty uid.
        if (AppServices.getInstance() != null &&
                AppServices.getInstance().getAuthAccount() != null){
            return AppServices.getInstance().getAuthAccount().getUid();
        }
        return null;
    }

    /**
     * 获取skey
     */
    public static String getSkey(){
        // Same null rule as getUid, applied to the account's skey.
        if (AppServices.getInstance() != null &&
                AppServices.getInstance().getAuthAccount() != null){
            return AppServices.getInstance().getAuthAccount().getSkey();
        }
        return null;
    }

    /**
     * 判断是否登录
     */
    public static boolean isLogin(){
        // Logged in means both uid and skey are non-empty. A non-null getUid alone does not prove
        // a login.
        return AppServices.getInstance() != null && AppServices.getInstance().getAuthAccount
                () != null && !TextUtils.isEmpty(AppServices.getInstance().getAuthAccount().getUid()) &&
                !TextUtils.isEmpty(AppServices.getInstance().getAuthAccount().getSkey());
    }

    /**
     * 筛选条件转换成Map
     * **/

    public  static Map<String, List<String>> parseFilterMap(List<String> mArray, Map<String, List<String>>
             selectedMap) {
        try {
            if (selectedMap == null) {
                selectedMap = new HashMap<>(16);
            }
            for (String str : mArray) {
                String[] strSplit = str.split(":");
                String key = null;
                List<String> mArrayValue = new ArrayList<>();
                for (String value : strSplit) {
                    if (value !=null){
                        // "a_b_c" keeps only "b". "color_" splits to ["color"], so index 1 throws.
                        if (!TextUtils.isEmpty(value.split("_")[1])) {
                            mArrayValue.add(value.split("_")[1]);
                        }
                        key = value.split("_")[0];
                    }
                }
                if (!TextUtils.isEmpty(key)){
                    selectedMap.put(key, mArrayValue);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectedMap;
    }

    /**
     * Reverses parseFilterMap for one tag: color → [red, blue] gives "color_red:color_blue". The
     * last ':' is cut off by the substring. A missing tag or an empty list gives null, and so does
     * a null map through the catch.
     */
    public   static String buildFilterString(Map<String, List<String>>
                                                           selectedMap, String tag) {
        try {
            StringBuffer stringBuffer = new StringBuffer();
            if (selectedMap.get(tag) !=null) {
                for (String value : selectedMap.get(tag)) {
                    stringBuffer.append(tag).append("_").append(value).append(":");
                }
            }
            if (!TextUtils.isEmpty(stringBuffer)){
                return  stringBuffer.substring(0,stringBuffer.length()-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 筛选Map转换成筛选条件列表
     * **/
    public static List<String> mapToFilterList(Map<String,List<String>> selectedMap){
        // Produces one string per key whose list is non-empty, in HashMap key order;
        // buildFilterString runs twice per kept key.
        List<String> list = new ArrayList<>();
        if (selectedMap == null){
            return list;
        }
        for (String data : selectedMap.keySet()){
                if (!TextUtils.isEmpty(buildFilterString(selectedMap, data))){
                    list.add(buildFilterString(selectedMap, data));
                }
        }
            return list;
    }

    /**
     * @param promotionSearchs 促销显示列表
     * @param bugGroupView   团购标识
     * @param maxWidth 最长宽度
     */
    public static void showPromotionTags(Context mContext, FlexboxLayout bugGroupView,
                                  List<SearchResponseBean.Pminfo> promotionSearchs,
                                  int maxWidth) {
        // The container is cleared first. Each tag's text is p1, or pmmark when p1 is empty; null
        // entries and empty text are skipped. The running width adds the text width plus 15dp per
        // tag, and the first tag past maxWidth ends the loop. Later tags are not tried, even
        // shorter ones. Example: maxWidth 200 with 20px padding and texts 80, 70, 30 wide gives
        // totals 100, 190, 240, so two tags are shown.
        if (promotionSearchs == null){
            return;
        }

        float largeIconWidth = 0; //总宽度
        bugGroupView.removeAllViews();

        for (int i = 0; i < promotionSearchs.size(); i++) {

            // The view is inflated before the skip checks so its paint can measure the text with
            // the layout's own text size; skipped views are discarded.
            TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.kwsearch_item_promotion_filter, null);
            SearchResponseBean.Pminfo data = promotionSearchs.get(i);
            if (data == null){
                continue;
            }
            String promotionStr = "";
            if (!TextUtils.isEmpty(data.getP1())){
                promotionStr = data.getP1();
            }else{
                promotionStr = data.getPmmark();
            }

            if (TextUtils.isEmpty(promotionStr)) {
                continue;
            }

            largeIconWidth = largeIconWidth + view.getPaint().measureText(promotionStr)
                    +
                    mContext.getResources().getDimensionPixelOffset(R.dimen.search_15dp);
            if (largeIconWidth > maxWidth) {
                break;
            }

            view.setText(promotionStr);
            // Text equal to the group-buy string gets the group-buy background with white text.
            // Text equal to the black-gold-pay string gets the black shape with gold text. All
            // other text gets the default style.
            if (TextUtils.equals(promotionStr, mContext.getString(R.string.search_bug_group))) {
                view.setBackgroundResource(R.drawable.promotion_word_pingtuan_bg);
                view.setTextColor(mContext.getResources().getColor(R.color._FFFFFF));
            }
            else if(TextUtils.equals(promotionStr,mContext.getString(R.string
                    .search_black_gold_pay))){
                view.setBackgroundResource(R.drawable.promotion_black_shape);
                view.setTextColor(mContext.getResources().getColor(R.color._FFD588));
            }else {
                view.setBackgroundResource(R.drawable.promotion_word_bg);
                view.setTextColor(mContext.getResources().getColor(R.color._FF6EA2));
            }

            bugGroupView.addView(view);
            // The view was inflated with no parent, so it has no layout params until addView gives
            // it FlexboxLayout defaults. That is why the cast and the margin change come after
            // addView.
            FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) view.getLayoutParams();
            lp.setMargins(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen
                            .search_5dp),
                    0);
            view.setLayoutParams(lp);

        }

    }

    /**
     * @param promotionSearches 促销显示列表
     * @param bugGroupView   团购标识
     * @param maxWidth 最长宽度
     */
    public static void showBlackGoldPromotionTags(Context mContext, FlexboxLayout bugGroupView,
                                         List<SearchResponseBean.Pminfo> promotionSearches,
                                         int maxWidth) {
        // Same budget and skip rules as showPromotionTags, but without the group-buy branch, so
        // group-buy text gets the default style.
        if (promotionSearches == null){
            return;
        }

        float largeIconWidth = 0; //总宽度
        bugGroupView.removeAllViews();

        for (int i = 0; i < promotionSearches.size(); i++) {

            TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.kwsearch_item_promotion_filter, null);
            SearchResponseBean.Pminfo data = promotionSearches.get(i);
            if (data == null){
                continue;
            }
            String promotionStr = "";
            if (!TextUtils.isEmpty(data.getP1())){
                promotionStr = data.getP1();
            }else{
                promotionStr = data.getPmmark();
            }

            if (TextUtils.isEmpty(promotionStr)) {
                continue;
            }

            largeIconWidth = largeIconWidth + view.getPaint().measureText(promotionStr)
                    +
                    mContext.getResources().getDimensionPixelOffset(R.dimen.search_15dp);
            if (largeIconWidth > maxWidth) {
                break;
            }

            view.setText(promotionStr);
            if(TextUtils.equals(promotionStr,mContext.getString(R.string
                            .search_black_gold_pay))){
                view.setBackgroundResource(R.drawable.promotion_black_shape);
                view.setTextColor(mContext.getResources().getColor(R.color._FFD588));
            }else {
                view.setBackgroundResource(R.drawable.promotion_word_bg);
                view.setTextColor(mContext.getResources().getColor(R.color._FF6EA2));
            }

            bugGroupView.addView(view);
            FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) view.getLayoutParams();
            lp.setMargins(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen
                            .search_5dp),
                    0);
            view.setLayoutParams(lp);

        }

    }

    /**
     * @param promotionSearches 促销显示列表
     * @param bugGroupView   团购标识
     * @param maxWidth 最长宽度
     */
    public static void showRdhyPromotionTags(Context mContext, FlexboxLayout bugGroupView,
                                         List<SearchResponseBean.Pminfo> promotionSearches,
                                         int maxWidth) {
        // Same flow as showPromotionTags with a different item layout. It also adds a 5dp bottom
        // margin, which spaces tags apart when the flexbox wraps onto more lines.
        if (promotionSearches == null){
            return;
        }

        float largeIconWidth = 0; //总宽度
        bugGroupView.removeAllViews();

        for (int i = 0; i < promotionSearches.size(); i++) {

            TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.kwsearch_item_promotion_rdhy, null);
            SearchResponseBean.Pminfo data = promotionSearches.get(i);
            if (data == null){
                continue;
            }
            String promotionStr = "";
            if (!TextUtils.isEmpty(data.getP1())){
                promotionStr = data.getP1();
            }else{
                promotionStr = data.getPmmark();
            }

            if (TextUtils.isEmpty(promotionStr)) {
                continue;
            }

            largeIconWidth = largeIconWidth + view.getPaint().measureText(promotionStr)
                    +
                    mContext.getResources().getDimensionPixelOffset(R.dimen.search_15dp);
            if (largeIconWidth > maxWidth) {
                break;
            }

            view.setText(promotionStr);
            if (TextUtils.equals(promotionStr, mContext.getString(R.string.search_bug_group))) {
                view.setBackgroundResource(R.drawable.promotion_word_pingtuan_bg);
                view.setTextColor(mContext.getResources().getColor(R.color._FFFFFF));
            }
            else if(TextUtils.equals(promotionStr,mContext.getString(R.string
                    .search_black_gold_pay))){
                view.setBackgroundResource(R.drawable.promotion_black_shape);
                view.setTextColor(mContext.getResources().getColor(R.color._FFD588));
            }else {
                view.setBackgroundResource(R.drawable.promotion_word_bg);
                view.setTextColor(mContext.getResources().getColor(R.color._FF6EA2));
            }

            bugGroupView.addView(view);
            FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) view.getLayoutParams();
            lp.setMargins(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen
                            .search_5dp),
                    mContext.getResources().getDimensionPixelOffset
                            (R.dimen.search_5dp));
            view.setLayoutParams(lp);

        }

    }
    /***
     * 筛选CoreFilter 显示控制
     * **/
    public                 static void showCoreFilterTags(Context mContext, FlexboxLayout bugGroupView,
                                                          List<String> coreFilters,
                                                          int maxWidth) {
        // Shows plain strings with 9dp padding per tag in the budget and no per-text styling. Only
        // null entries are skipped, so an empty string still uses 9dp and shows an empty tag.
        if (coreFilters == null) {

            return;
        }

        float largeIconWidth = 0; //总宽度

        bugGroupView.removeAllViews();

        for (int i = 0; i < coreFilters.size(); i++) {

            TextView view = (TextView) LayoutInflater.from(mContext).inflate(R
                    .layout.kwsearch_item_core_filter, null);
            String data = coreFilters.get(i);
            if (data == null){
                continue;
            }
            largeIconWidth = largeIconWidth + view.getPaint().measureText(data) +
                    mContext.getResources().getDimensionPixelOffset(R.dimen.search_9dp);
            if (largeIconWidth > maxWidth) {
                break;
            }
            view.setText(data);

            bugGroupView.addView(view);
            FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) view.getLayoutParams();
            lp.setMargins(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen
                            .search_5dp),
                    0);
            view.setLayoutParams(lp);

        }

    }

    /**
     * @param promotionSearches 促销显示列表,纯文字类型
     * @param bugGroupView   团购标识
     * @param maxWidth 最长宽度
     */

    public static void showPromotionTextTags(Context mContext, FlexboxLayout bugGroupView,
                                         List<String> promotionSearches,
                                         int maxWidth) {
        // Works like showPromotionTags for plain strings; null and empty entries are skipped
        // before they are measured.
        if (promotionSearches == null){
            return;
        }


        float largeIconWidth = 0; //总宽度
        bugGroupView.removeAllViews();

        for (int i = 0; i < promotionSearches.size(); i++) {

            TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.kwsearch_item_promotion_filter, null);

            String promotionStr = "";
            String data = promotionSearches.get(i);
            if (!TextUtils.isEmpty(data)){
                promotionStr = data;
            }

            if (TextUtils.isEmpty(promotionStr)) {
                continue;
            }

            largeIconWidth = largeIconWidth + view.getPaint().measureText(promotionStr)
                    +
                    mContext.getResources().getDimensionPixelOffset(R.dimen.search_15dp);
            if (largeIconWidth > maxWidth) {
                break;
            }

            view.setText(promotionStr);
            if (TextUtils.equals(promotionStr, mContext.getString(R.string.search_bug_group))) {
                view.setBackgroundResource(R.drawable.promotion_word_pingtuan_bg);
                view.setTextColor(mContext.getResources().getColor(R.color._FFFFFF));
            }
            else if(TextUtils.equals(promotionStr,mContext.getString(R.string
                    .search_black_gold_pay))){
                view.setBackgroundResource(R.drawable.promotion_black_shape);
                view.setTextColor(mContext.getResources().getColor(R.color._FFD588));
            }else {
                view.setBackgroundResource(R.drawable.promotion_word_bg);
                view.setTextColor(mContext.getResources().getColor(R.color._FF6EA2));
            }

            bugGroupView.addView(view);
            FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) view.getLayoutParams();
            lp.setMargins(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen
                            .search_5dp),
                    0);
            view.setLayoutParams(lp);

        }

    }

    /**
     * 根据评论数量格式化
     * 评论数大于9999时按万格式化(四舍五入到百位)，否则直接显示评论数
     */
    public static String formatCommentCount(Context resources, int commentCount) {
        // Counts above 9999 are rounded to the nearest hundred, then split into ten-thousands and
        // the hundreds left over (0 to 99). Example: 123456 gives 1234, and its remainder 56
        // rounds it to 1235, so the arguments are 12 and 35. 10049 gives 100, which becomes 1 and
        // 0. 99950 rounds to 1000, which becomes 10 and 0. Counts of 9999 or less, negatives
        // included, are passed to the second string unchanged.
        if (commentCount > 9999) {
            int rounded = commentCount / 100;
            if (commentCount % 100 >= 50) {
                rounded++;
            }
            int je0 = rounded / 100;
            int jl = rounded % 100;
            return String.format(resources.getString(R.string.search_comment_desc), je0,
                    jl);
        } else {
            return String.format(resources.getString(R.string.search_comment_desc2),
                    commentCount);
        }
    }

    /**
     * 获取view的rect
     */
    public static Rect getViewBounds(View view)
    {
        // getLeft and getTop are relative to the parent, so the rect is in parent coordinates. It
        // uses the measured size, which is 0 before the first measure pass. A null view gives
        // null.
        if (view == null)
            return null;

        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();

        Rect bounds = new Rect();
        bounds.left = view.getLeft();
        bounds.top = view.getTop();
        bounds.right = bounds.left + width;
        bounds.bottom = bounds.top + height;
        return bounds;
    }

    /**
     * When text is empty or lacks highlight, the method returns without calling setText, so the
     * TextView keeps its earlier content. Only the first match is resized. AbsoluteSizeSpan(int)
     * treats size as pixels.
     */
    public static void highlightText(TextView textView,String text,String highlight,int size){
        if(text.isEmpty() || !text.contains(highlight)){
            return ;
        }

        SpannableString spannableString = new SpannableString(text);
        int start = text.indexOf(highlight);
        int end = start + highlight.length();

        if((start<0) && (end > text.length())){
            return;
        }

        spannableString.setSpan(new AbsoluteSizeSpan(size),start,end, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }




}
