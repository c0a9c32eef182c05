// Stand-in server routes for product detail (from the catalogue) and favourites (kept per user).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ProductRoutes {

    /** errcode of a detail reply for a skuid the catalogue does not hold. */
    static final int NO_PRODUCT = 2001;

    static void register(ShopServer s) {
        ShopState st = s.state;
        // ProductDetailModel: flat fields, errcode 0 ok, otherwise errmsg is shown and the screen closes
        ShopServer.Route detail = r -> {
            String skuid = r.param("pid") != null ? r.param("pid") : r.param("skuid");
            JSONObject p = st.product(skuid);
            if (p == null) {
                JSONObject o = new JSONObject(true);
                o.put("errcode", NO_PRODUCT);
                o.put("errmsg", "商品不存在或已下架");
                return o;
            }
            return detail(p, r.param("prid"));
        };
        s.route("item.mallapi.example/item/comm", detail);
        s.route("item.mallapi.example/item/getstoreskudetail", detail);

        Map<String, Set<String>> favourites = new HashMap<>();
        // CheckSkuListModel.data: {skus, shops} = the asked skus that the user has favourited
        s.route("attention.mallapi.example/attention/CheckSkuList", r -> {
            String uid = st.uid(r);
            JSONObject data = new JSONObject();
            JSONArray skus = new JSONArray();
            Set<String> mine = uid == null ? Set.of() : favourites.getOrDefault(uid, Set.of());
            for (String sku : String.valueOf(r.param("item")).split("[,|]")) if (mine.contains(sku.trim())) skus.add(Integer.valueOf(sku.trim()));
            data.put("skus", skus);
            data.put("shops", new JSONArray());
            return ShopServer.errno(0, "", data);
        });
        s.route("attention.mallapi.example/attention/SetAttentionCommodity", r -> favourite(st, favourites, r, true));
        s.route("attention.mallapi.example/attention/DelAttentionCommodity", r -> favourite(st, favourites, r, false));

        // Product-detail CMS switches (FreePayModel.data): comments shown
        s.route("cms.mallapi.example/publish/982/productdetails_app.json", r -> {
            JSONObject data = new JSONObject();
            data.put("comment_on", 1);
            return ShopServer.errno(0, "", data);
        });
        Map<String, JSONArray> comments = comments();
        s.route("comment.shopapi.example/mallcomment/GetEssenceComment", r ->
                ShopServer.errno(0, "", comments(comments.getOrDefault(String.valueOf(r.param("sku_id")), new JSONArray()), r, 0, 2)));
        s.route("comment.shopapi.example/mallcomment/GetCommentList", r ->
                ShopServer.errno(0, "", comments(comments.getOrDefault(String.valueOf(r.param("sku_id")), new JSONArray()), r,
                        (r.intParam("begin_index", 1) - 1) * r.intParam("page_size", 10), r.intParam("page_size", 10))));
        // KWCommentTagModel.data: the "with pictures" tag (label -1) with its count
        s.route("comment.shopapi.example/mallcomment/GetCommentLabel", r -> {
            JSONObject withImage = new JSONObject(true);
            withImage.put("label_id", "-1");
            withImage.put("label_content", "有图");
            withImage.put("comment_count", comments(comments.getOrDefault(String.valueOf(r.param("sku_id")), new JSONArray()), r, 0, 0).getIntValue("image_count"));
            JSONObject data = new JSONObject();
            data.put("label_list", ShopState.array(withImage));
            return ShopServer.errno(0, "", data);
        });

        // Arrival notice (tel, skuId, skuName, addressCode): kept per SKU; only for a known SKU that is out of stock
        Map<String, Set<String>> notices = new HashMap<>();
        s.route("crm.mallapi.example/crm-web/skuArrivalNoticeInterface/userOrder.do", r -> {
            JSONObject p = st.product(r.param("skuId"));
            String tel = String.valueOf(r.param("tel"));
            if (p == null) return ShopServer.errno(NO_PRODUCT, "商品不存在", null);
            if (!tel.matches("1\\d{10}")) return ShopServer.errno(2003, "手机号格式不正确", null);
            if (p.getIntValue("stock") > 0) return ShopServer.errno(2004, "商品有货", null);
            notices.computeIfAbsent(p.getString("skuid"), k -> new LinkedHashSet<>()).add(tel);
            return ShopServer.errno(0, "", null);
        });
    }

    /** Comments by SKU: the few seeded ones below; newest first. */
    static Map<String, JSONArray> comments() {
        Map<String, JSONArray> c = new HashMap<>();
        c.put("1001", ShopState.array(comment(9002, 5, "纯棉很柔软，宝宝穿着舒服", "阳阳爸爸", "https://img.mall.example/c/9002.png"),
                comment(9001, 3, "尺码偏小一点", "小桃妈妈", null)));
        return c;
    }

    static JSONObject comment(long id, int score, String content, String nick, String image) {
        JSONObject o = new JSONObject(true);
        o.put("comment_id", id);
        o.put("score", score);
        o.put("content", content);
        o.put("comment_time", "2026-12-0" + (id % 10) + " 10:00:00");
        o.put("user_nickname", nick);
        o.put("image_urls", image == null ? new JSONArray() : ShopState.array(image));
        return o;
    }

    /** KWProductCommentInfo.data: counts over all of the SKU's comments, one page of them (begin_index is the page from 1; has_image keeps those with pictures). */
    static JSONObject comments(JSONArray all, ShopServer.Request r, int from, int size) {
        JSONArray page = new JSONArray(), shown = new JSONArray();
        int images = 0, good = 0;
        for (Object o : all) {
            JSONObject c = (JSONObject) o;
            boolean hasImage = !c.getJSONArray("image_urls").isEmpty();
            if (hasImage) images++;
            if (c.getIntValue("score") >= 4) good++;
            if (!"1".equals(r.param("has_image")) || hasImage) shown.add(c);
        }
        for (int i = from; i < Math.min(shown.size(), from + size); i++) page.add(shown.get(i));
        JSONObject data = new JSONObject(true);
        data.put("total_count", shown.size());
        data.put("image_count", images);
        data.put("positive_rate", all.isEmpty() ? 0 : good * 10000 / all.size());
        data.put("comment_list", page);
        return data;
    }

    static JSONObject favourite(ShopState st, Map<String, Set<String>> favourites, ShopServer.Request r, boolean add) {
        String uid = st.uid(r);
        if (uid == null) return ShopState.relogin();
        Set<String> mine = favourites.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        for (String sku : String.valueOf(r.param("item")).split("[,|]")) {
            if (st.product(sku) == null) return ShopServer.errno(NO_PRODUCT, "商品不存在", null);
            if (add) mine.add(sku.trim()); else mine.remove(sku.trim());
        }
        return ShopServer.errno(0, "", null);
    }

    static JSONObject detail(JSONObject p, String prid) {
        JSONObject o = new JSONObject(true);
        o.put("errcode", 0);
        o.put("errmsg", "");
        o.put("skuid", p.getString("skuid"));
        o.put("main_skuid", p.getString("skuid"));
        o.put("spuid", p.getString("skuid"));
        o.put("name", p.getString("name"));
        o.put("price", p.getIntValue("price"));
        o.put("market_price", p.getIntValue("marketPrice"));
        o.put("brand_name", p.getString("brand"));
        o.put("brand_no", p.getIntValue("brandId"));
        o.put("category_id", p.getString("categoryId"));
        o.put("cooper_id", p.getString("store"));
        o.put("cooper_name", p.getString("storeName"));
        o.put("cooper_shortname", p.getString("storeName"));
        o.put("is_self", 1);
        o.put("prid", prid);
        o.put("buy_min", 1);
        o.put("buy_max", Math.max(1, p.getIntValue("stock")));
        o.put("buy_times", 1);
        o.put("sku_state", 1);
        o.put("is_share_comm", 0);
        o.put("sharecommission", p.getIntValue("commission"));
        JSONObject stock = new JSONObject();
        stock.put("stock_num", p.getIntValue("stock"));
        o.put("stockinfo", stock);
        JSONObject pic = new JSONObject();
        pic.put("index", 0);
        pic.put("pictype", 1);
        pic.put("url", p.getString("pic"));
        o.put("pic_list", ShopState.array(pic));
        o.put("pic_num", 1);
        JSONObject detail = new JSONObject();
        detail.put("detailtype", 1);
        detail.put("detailinfo", p.getString("name"));
        o.put("detail_list", ShopState.array(detail));
        JSONObject attr = new JSONObject(), related = new JSONObject();
        attr.put("attrtext", "规格");
        attr.put("optiontext", "默认");
        related.put("skuid", p.getString("skuid"));
        related.put("mainurl", p.getString("pic"));
        related.put("stock", p.getIntValue("stock"));
        related.put("attrlist", ShopState.array(attr));
        o.put("related_skulist", ShopState.array(related));
        return o;
    }
}
