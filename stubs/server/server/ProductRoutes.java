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
