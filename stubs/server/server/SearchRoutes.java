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
        // Category page: the catalogue's categories, and one category's brands, each opening that category's search;
        // the age tab (mapid 2): the age groups of ages.json, and one age's categories
        JSONArray ages = JSON.parseArray(ShopServer.data("ages.json"));
        s.route("category2.shop.example/category/GetTopSearchNav", r -> {
            JSONArray list = new JSONArray();
            if ("2".equals(r.param("mapid"))) {
                for (Object o : ages) {
                    JSONObject c = new JSONObject(true);
                    c.put("id", ((JSONObject) o).getIntValue("id"));
                    c.put("name", ((JSONObject) o).getString("name"));
                    list.add(c);
                }
            }
            List<String> seen = new ArrayList<>();
            for (JSONObject p : "2".equals(r.param("mapid")) ? List.<JSONObject>of() : st.products.values()) {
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
            JSONObject age = null;
            for (Object o : ages) if ("2".equals(r.param("mapid")) && ((JSONObject) o).getString("id").equals(r.param("navid"))) age = (JSONObject) o;
            for (JSONObject p : st.products.values()) {
                if (age != null) {
                    // an age group's node: a category of its products
                    if (!age.getJSONArray("skus").contains(p.getString("skuid")) || seen.contains(p.getString("categoryId"))) continue;
                    seen.add(p.getString("categoryId"));
                    title = age.getString("name");
                    JSONObject n = new JSONObject(true);
                    n.put("id", p.getString("categoryId"));
                    n.put("name", p.getString("category"));
                    n.put("imageUrl", p.getString("pic"));
                    n.put("searchUrl", "https://so.shop.example/result/product?searchpath=" + p.getString("categoryId") + "&cmd=kwproductsearchresult");
                    nodes.add(n);
                    continue;
                }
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
        // Brand tab: the catalogue's brands under their initials (brands.json), the three best-selling ones also under "★"
        JSONObject letters = JSON.parseObject(ShopServer.data("brands.json"));
        s.route("cms.shop.example/publish/996/brand.json", r -> {
            java.util.Map<String, Integer> sales = new java.util.LinkedHashMap<>();
            java.util.Map<String, String> names = new java.util.HashMap<>();
            for (JSONObject p : st.products.values()) {
                sales.merge(p.getString("brandId"), p.getIntValue("sales"), Integer::sum);
                names.put(p.getString("brandId"), p.getString("brand"));
            }
            List<String> top = new ArrayList<>(sales.keySet());
            top.sort(Comparator.comparingInt((String id) -> sales.get(id)).reversed());
            JSONArray brands = new JSONArray();
            for (String id : top.subList(0, Math.min(3, top.size()))) brands.add(brand(id, names.get(id), "★"));
            for (String id : sales.keySet()) brands.add(brand(id, names.get(id), letters.getString(id)));
            JSONObject data = new JSONObject(), reply = new JSONObject();
            data.put("brands", brands);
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
        // Vertical searches: physical shops, consultants, documents and courses from their data files, pop stores
        // (the catalogue's sellers whose name holds the word, with their first four products); pages from 0 by rows
        JSONArray shops = JSON.parseArray(ShopServer.data("shops.json"));
        JSONArray consultants = JSON.parseArray(ShopServer.data("consultants.json"));
        JSONArray documents = JSON.parseArray(ShopServer.data("documents.json"));
        JSONArray courses = JSON.parseArray(ShopServer.data("courses.json"));
        s.route("so.shop.example/api/search/shop", r -> rows(page(hits(shops, r.param("key"), "storeName", "address"), r.intParam("page", 0), r.intParam("rows", 20))));
        s.route("so.shop.example/api/search/consultant", r -> rows(page(hits(consultants, r.param("key"), "name", "profile", "storeName"), r.intParam("page", 0), r.intParam("rows", 20))));
        s.route("so.shop.example/api/search/document", r -> rows(page(hits(documents, r.param("key"), "titleText", "artClassName"), r.intParam("page", 0), r.intParam("rows", 20))));
        s.route("so.shop.example/api/search/store", r -> rows(page(stores(st, r.param("key")), r.intParam("page", 0), r.intParam("rows", 20))));
        s.route("so.shop.example/api/search/course", r -> {
            // channel hzwapp; pages from 1 by limit_num; code 0 and the rows in data
            int limit = r.intParam("limit_num", 20);
            JSONObject reply = new JSONObject(true);
            reply.put("code", 0);
            reply.put("data", page(hits(courses, r.param("name"), "name", "author_info"), Math.max(1, r.intParam("page", 1)) - 1, limit));
            return reply;
        });
        s.route("so.shop.example/api/search/mixed", r -> {
            JSONObject req = r.param("wd") == null ? new JSONObject() : JSON.parseObject(r.param("wd"));
            JSONObject tab = new JSONObject(true);
            tab.put("type", 1);
            tab.put("title", "商品");
            tab.put("records", products(st, req).size());
            tab.put("select", true);
            JSONArray tabs = ShopState.array(tab);
            // a tab for each vertical that has rows for the word
            String key = req.getString("keyStr");
            Object[][] verticals = {{5, "门店", hits(shops, key, "storeName", "address")}, {6, "顾问", hits(consultants, key, "name", "profile", "storeName")},
                    {7, "店铺", stores(st, key)}, {8, "文章", hits(documents, key, "titleText", "artClassName")}, {17, "课程", hits(courses, key, "name", "author_info")}};
            for (Object[] v : verticals) {
                if (key == null || key.trim().isEmpty() || ((List<?>) v[2]).isEmpty()) continue;
                JSONObject t = new JSONObject(true);
                t.put("type", v[0]);
                t.put("title", v[1]);
                t.put("records", ((List<?>) v[2]).size());
                tabs.add(t);
            }
            JSONObject content = new JSONObject(), reply = new JSONObject();
            content.put("rows", tabs);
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
        // ProductMerchantDetailResponse: the pop shop of a product detail (business_id = cooper_id), its name and logo
        s.route("*/popapi-web/storeApi/detail.do", r -> {
            JSONObject reply = new JSONObject(true), data = new JSONObject(), base = new JSONObject(true);
            for (Object o : stores(st, "")) {
                if (!((JSONObject) o).getString("shopId").equals(r.param("business_id"))) continue;
                base.put("shop_name", ((JSONObject) o).getString("shopName"));
                base.put("icon", ((JSONObject) o).getString("icon"));
                data.put("base_info", base);
            }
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
            if (!infos.getJSONObject(0).getBooleanValue("flag")) order = order.reversed();
        }
        if (order != null) hits.sort(order);
        return hits;
    }

    /** The rows whose given fields hold the word (all rows for no word). */
    static List<Object> hits(JSONArray rows, String key, String... fields) {
        String word = key == null ? "" : key.trim();
        List<Object> hits = new ArrayList<>();
        for (Object o : rows) {
            StringBuilder text = new StringBuilder();
            for (String f : fields) text.append(((JSONObject) o).getString(f)).append(' ');
            if (text.toString().contains(word)) hits.add(o);
        }
        return hits;
    }

    static JSONArray page(List<Object> hits, int page, int rows) {
        int start = Math.min(hits.size(), Math.max(0, page) * rows);
        return new JSONArray(hits.subList(start, Math.min(hits.size(), start + rows)));
    }

    static JSONObject rows(JSONArray rows) {
        JSONObject content = new JSONObject(), reply = new JSONObject();
        content.put("rows", rows);
        reply.put("content", content);
        return reply;
    }

    /** The catalogue's sellers whose name holds the word, each with up to four of its products (pop shops: operation 2). */
    static List<Object> stores(ShopState st, String key) {
        String word = key == null ? "" : key.trim();
        List<Object> stores = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JSONObject p : st.products.values()) {
            if (seen.contains(p.getString("store")) || !p.getString("storeName").contains(word)) continue;
            seen.add(p.getString("store"));
            JSONArray items = new JSONArray();
            for (JSONObject q : st.products.values()) {
                if (!q.getString("store").equals(p.getString("store")) || items.size() == 4) continue;
                JSONObject item = new JSONObject(true);
                item.put("skuId", q.getString("skuid"));
                item.put("skuTitle", q.getString("name"));
                item.put("skuPicCdnUrl", q.getString("pic"));
                item.put("areaPrice", String.valueOf(q.getIntValue("price")));
                items.add(item);
            }
            JSONObject store = new JSONObject(true);
            store.put("shopName", p.getString("storeName"));
            store.put("icon", p.getString("pic"));
            store.put("shopId", p.getString("store"));
            store.put("businessId", p.getString("store"));
            store.put("operation", 2);
            store.put("products", items);
            stores.add(store);
        }
        return stores;
    }

    static JSONObject brand(String id, String name, String letter) {
        JSONObject b = new JSONObject(true);
        b.put("id", id);
        b.put("name", name);
        b.put("letter", letter);
        b.put("isHot", "★".equals(letter) ? "1" : "0");
        return b;
    }

    static JSONObject word(String name, String link) {
        JSONObject o = new JSONObject(true);
        o.put("name", name);
        if (link != null) o.put("link", link);
        return o;
    }

    /** sortInfos [{sortField, flag}] (flag true: ascending) or the sortPriceAsc / saleCountAsc flags; none keeps catalogue order. */
    static Comparator<JSONObject> sort(JSONObject req) {
        String field = null;
        Boolean asc = null;
        JSONArray infos = req.getJSONArray("sortInfos");
        if (infos != null && !infos.isEmpty()) {
            field = infos.getJSONObject(0).getString("sortField");
            asc = infos.getJSONObject(0).getBooleanValue("flag");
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
