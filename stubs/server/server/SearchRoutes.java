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
    /** The day each new arrival went on shelf (skuid -> yyyy-MM-dd); products without one are no new arrivals. */
    static final JSONObject SHELF = JSON.parseObject(ShopServer.data("shelf.json"));

    static void register(ShopServer s) {
        ShopState st = s.state;
        // Search module: hot/default words from the best sellers, the mixed tabs, product search (cooperator = one store's)
        s.route("cms.shop.example/publish/982/config/hotword.json", r -> {
            List<JSONObject> top = new ArrayList<>(st.products.values());
            top.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("sales")).reversed());
            JSONArray hot = new JSONArray();
            for (JSONObject p : top) if (hot.size() < 3 && !hot.contains(word(p.getString("category"), null))) hot.add(word(p.getString("category"), null));
            hot.add(word(top.get(0).getString("storeName"), "https://shop.mall.example/" + top.get(0).getString("store")));
            JSONObject data = new JSONObject(true);
            data.put("hotKey", hot);
            data.put("defaultKey", ShopState.array(word(top.get(0).getString("brand"), null)));
            JSONObject reply = new JSONObject();
            reply.put("data", data);
            return reply;
        });
        // Category page: the catalogue's categories, and one category's brands, each opening that category's search
        s.route("category2.shop.example/category/GetTopSearchNav", r -> {
            JSONArray list = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (JSONObject p : st.products.values()) {
                if (seen.contains(p.getString("categoryId"))) continue;
                seen.add(p.getString("categoryId"));
                JSONObject c = new JSONObject(true);
                c.put("id", p.getIntValue("categoryId"));
                c.put("name", p.getString("category"));
                list.add(c);
            }
            JSONObject data = new JSONObject(), reply = new JSONObject();
            data.put("categoryList", list);
            reply.put("data", data);
            return reply;
        });
        s.route("category2.shop.example/category/GetSearchNavDetail", r -> {
            JSONArray nodes = new JSONArray();
            List<String> seen = new ArrayList<>();
            String title = null;
            for (JSONObject p : st.products.values()) {
                if (!p.getString("categoryId").equals(r.param("navid")) || seen.contains(p.getString("brandId"))) continue;
                seen.add(p.getString("brandId"));
                title = p.getString("category");
                JSONObject n = new JSONObject(true);
                n.put("id", p.getString("brandId"));
                n.put("name", p.getString("brand"));
                n.put("imageUrl", p.getString("pic"));
                n.put("searchUrl", "https://so.shop.example/result/product?searchpath=" + p.getString("categoryId") + "&cmd=kwproductsearchresult");
                nodes.add(n);
            }
            JSONObject group = new JSONObject(true), data = new JSONObject(), reply = new JSONObject();
            group.put("title", title);
            group.put("nodeList", nodes);
            data.put("subCategoryList", title == null ? new JSONArray() : ShopState.array(group));
            reply.put("data", data);
            return reply;
        });
        // Recipe search: the recipes whose title or ingredients hold the keyword, paged by start/rows
        JSONArray recipes = JSON.parseArray(ShopServer.data("recipes.json"));
        s.route("so.shop.example/api/search/recipe", r -> {
            JSONObject req = JSON.parseObject(r.param("str"));
            String key = req.getString("keyword") == null ? "" : req.getString("keyword").trim();
            List<Object> hits = new ArrayList<>();
            for (Object o : recipes) {
                JSONObject rc = (JSONObject) o;
                if ((rc.getString("titleText") + " " + rc.getString("artContent")).contains(key)) hits.add(rc);
            }
            int start = Math.min(hits.size(), req.getIntValue("start")), rows = req.getIntValue("rows") > 0 ? req.getIntValue("rows") : 10;
            JSONObject content = new JSONObject(), reply = new JSONObject();
            content.put("rows", new JSONArray(hits.subList(start, Math.min(hits.size(), start + rows))));
            reply.put("content", content);
            return reply;
        });
        s.route("so.shop.example/api/search/mixed", r -> {
            JSONObject req = r.param("wd") == null ? new JSONObject() : JSON.parseObject(r.param("wd"));
            JSONObject tab = new JSONObject(true);
            tab.put("type", 1);
            tab.put("title", "商品");
            tab.put("records", products(st, req).size());
            tab.put("select", true);
            JSONObject content = new JSONObject(), reply = new JSONObject();
            content.put("rows", ShopState.array(tab));
            reply.put("content", content);
            return reply;
        });
        ShopServer.Route search = r -> {
            JSONObject req = r.param("wd") == null ? new JSONObject() : JSON.parseObject(r.param("wd"));
            List<JSONObject> hits = products(st, req);
            int start = Math.max(0, req.getIntValue("start")), rows = req.containsKey("rows") ? req.getIntValue("rows") : 20;
            JSONArray list = new JSONArray();
            for (int i = start; i < Math.min(hits.size(), start + rows); i++) {
                JSONObject p = hits.get(i), o = new JSONObject(true);
                o.put("skuId", p.getString("skuid"));
                o.put("skuTitle", p.getString("name"));
                o.put("skuPicCdnUrl", p.getString("pic"));
                o.put("itemPmPrice", p.getIntValue("price"));
                o.put("skuReferPrice", String.valueOf(p.getIntValue("marketPrice")));
                o.put("hasStock", p.getIntValue("stock") > 0);
                o.put("storeId", p.getString("store"));
                o.put("storeName", p.getString("storeName"));
                o.put("shareRatio", String.valueOf(p.getIntValue("commission") * 100 / Math.max(1, p.getIntValue("price"))));
                o.put("onShelfTime", SHELF.getString(p.getString("skuid")));
                JSONObject pm = new JSONObject();
                pm.put("pmprice", p.getIntValue("price"));
                o.put("promotion", pm);
                list.add(o);
            }
            JSONObject products = new JSONObject(true), content = new JSONObject(), reply = new JSONObject(true);
            products.put("count", hits.size());
            products.put("rows", list);
            content.put("products", products);
            reply.put("errorCode", "0");
            reply.put("content", content);
            return reply;
        };
        s.route("so.shop.example/api/search/product", search);
        s.route("so.shop.example/api/search/cooperator", search);
        // Pop shop: its products (wd.skuCooperatorId = store), new-arrival count, navigation from its categories
        s.route("*/ase-web/motherearn/queryPopProductIndexAndPm.do", search);
        s.route("*/ase-web/product/queryPopProductIndexAndPm.do", search);
        ShopServer.Route count = r -> {
            JSONObject req = new JSONObject();
            req.put("skuCooperatorId", r.param("skuCooperatorId") != null ? r.param("skuCooperatorId") : r.param("popId") != null ? r.param("popId") : r.param("shop_id"));
            JSONObject reply = new JSONObject(true);
            reply.put("code", 0);
            reply.put("data", products(st, req).stream().filter(p -> SHELF.containsKey(p.getString("skuid"))).count());
            return reply;
        };
        s.route("*/ase-web/motherearn/queryPopCount.do", count);
        s.route("*/ase-web/product/queryPopCount.do", count);
        s.route("*/popapi-web/storeApi/getStoreNavigation.do", r -> {
            JSONArray navs = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (JSONObject p : st.products.values()) {
                if (!p.getString("store").equals(r.param("sellerId")) || seen.contains(p.getString("categoryId"))) continue;
                seen.add(p.getString("categoryId"));
                JSONObject nav = new JSONObject(true);
                nav.put("firstNavId", p.getString("categoryId"));
                nav.put("firstNavName", p.getString("category"));
                nav.put("secondNavList", new JSONArray());
                navs.add(nav);
            }
            JSONObject data = new JSONObject(), reply = new JSONObject(true);
            data.put("storeNavList", navs);
            reply.put("code", 1001);
            reply.put("data", data);
            return reply;
        });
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

    /** Catalogue rows whose text has every keyStr word, of store skuCooperatorId and categoryIds if set, in stock if stockFilter; sorted. */
    static List<JSONObject> products(ShopState st, JSONObject req) {
        String key = req.getString("keyStr") == null ? "" : req.getString("keyStr").trim().toLowerCase();
        String store = req.getString("skuCooperatorId");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject p : st.products.values()) {
            String text = (p.getString("name") + " " + p.getString("brand") + " " + p.getString("category") + " " + p.getString("storeName")).toLowerCase();
            boolean match = (store == null || store.isEmpty() || store.equals(p.getString("store")))
                    && (req.getJSONArray("categoryIds") == null || req.getJSONArray("categoryIds").isEmpty()
                    || req.getJSONArray("categoryIds").contains(p.getString("categoryId")));
            for (String word : key.split("\\s+")) if (!word.isEmpty() && !text.contains(word)) match = false;
            // priceFilter "min,max" in cents, "*" for an open bound
            String[] price = req.getString("priceFilter") == null ? new String[0] : req.getString("priceFilter").split(",");
            if (price.length == 2 && !price[0].equals("*") && p.getIntValue("price") < Integer.parseInt(price[0])) match = false;
            if (price.length == 2 && !price[1].equals("*") && p.getIntValue("price") > Integer.parseInt(price[1])) match = false;
            if (match && (!req.getBooleanValue("stockFilter") || p.getIntValue("stock") > 0)) hits.add(p);
        }
        Comparator<JSONObject> order = sort(req);
        JSONArray infos = req.getJSONArray("sortInfos");
        if (infos != null && !infos.isEmpty() && "onShelfTime".equals(infos.getJSONObject(0).getString("sortField"))) {
            // the new arrivals: only products with a shelf day, by that day
            hits.removeIf(p -> !SHELF.containsKey(p.getString("skuid")));
            order = Comparator.comparing(p -> SHELF.getString(p.getString("skuid")));
            if (infos.getJSONObject(0).getBooleanValue("flag")) order = order.reversed();
        }
        if (order != null) hits.sort(order);
        return hits;
    }

    static JSONObject word(String name, String link) {
        JSONObject o = new JSONObject(true);
        o.put("name", name);
        if (link != null) o.put("link", link);
        return o;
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
