// Stand-in server route for product search: keyword filter over the catalogue, in-stock filter, sort by price or
// sales, paging by from/size (SOSearchProductResponseModule).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SearchRoutes {

    static void register(ShopServer s) {
        ShopState st = s.state;
        s.route("eagleapi.shop.example/eagle-web/search/query.do", r -> {
            JSONObject req = r.param("req") == null ? new JSONObject() : JSON.parseObject(r.param("req"));
            String key = req.getString("keyStr") == null ? "" : req.getString("keyStr").trim().toLowerCase();
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject p : st.products.values()) {
                String text = (p.getString("name") + " " + p.getString("brand") + " " + p.getString("category")).toLowerCase();
                boolean match = true;
                for (String word : key.split("\\s+")) if (!word.isEmpty() && !text.contains(word)) match = false;
                if (match && (!"1".equals(req.getString("stock")) || p.getIntValue("stock") > 0)) hits.add(p);
            }
            Comparator<JSONObject> order = sort(req);
            if (order != null) hits.sort(order);
            int from = Math.max(0, req.getIntValue("from")), size = req.containsKey("size") ? req.getIntValue("size") : 20;
            List<String> joined = st.shopSkus.getOrDefault(String.valueOf(req.getString("userId")), List.of());
            JSONArray list = new JSONArray();
            for (int i = from; i < Math.min(hits.size(), from + size); i++) {
                JSONObject p = hits.get(i), o = new JSONObject(true);
                o.put("skuId", p.getString("skuid"));
                o.put("spuId", p.getString("skuid"));
                o.put("skuTitle", p.getString("name"));
                o.put("skuPicCdnUrl", p.getString("pic"));
                o.put("skuBrandId", p.getString("brandId"));
                o.put("skuCategoryId", p.getString("categoryId"));
                o.put("skuCooperatorId", p.getIntValue("store"));
                o.put("areaPmPrice8000", p.getIntValue("price"));
                o.put("areaStoreStock8000", p.getIntValue("stock"));
                o.put("skuReferPrice", p.getIntValue("marketPrice"));
                o.put("shareRatio", String.valueOf(p.getIntValue("commission") * 100 / Math.max(1, p.getIntValue("price"))));
                o.put("joinStore", joined.contains(p.getString("skuid")));
                JSONObject pm = new JSONObject();
                pm.put("pmprice", p.getIntValue("price"));
                pm.put("curTime", System.currentTimeMillis() / 1000);
                o.put("promotion", pm);
                list.add(o);
            }
            JSONObject result = new JSONObject(true), content = new JSONObject(), reply = new JSONObject(true);
            result.put("list", list);
            result.put("extInfo", "");
            content.put("result", result);
            reply.put("code", "0");
            reply.put("msg", "");
            reply.put("success", true);
            reply.put("content", content);
            return reply;
        });
    }

    /** sortInfos [{sortField, flag}] or the sortPriceAsc / saleCountAsc flags; none keeps catalogue order. */
    static Comparator<JSONObject> sort(JSONObject req) {
        String field = null;
        Boolean asc = null;
        JSONArray infos = req.getJSONArray("sortInfos");
        if (infos != null && !infos.isEmpty()) {
            field = infos.getJSONObject(0).getString("sortField");
            asc = !infos.getJSONObject(0).getBooleanValue("flag");
        } else if (req.get("sortPriceAsc") != null) {
            field = "price";
            asc = req.getBoolean("sortPriceAsc");
        } else if (req.get("saleCountAsc") != null) {
            field = "sales";
            asc = req.getBoolean("saleCountAsc");
        }
        if (field == null) return null;
        String f = field.toLowerCase().contains("price") ? "price" : field.toLowerCase().contains("sale") ? "sales" : null;
        if (f == null) return null;
        Comparator<JSONObject> c = Comparator.comparingInt(p -> p.getIntValue(f));
        return asc ? c : c.reversed();
    }
}
