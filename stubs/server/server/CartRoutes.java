// Stand-in server routes for the cart (per signed-in user, or per visitkey for a guest), delivery addresses and
// the cashier (billing: always answers unpaid). Every cart change replies with the whole cart, totals recomputed
// from the catalogue.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CartRoutes {

    static final int NO_STOCK = 2301, NO_PRODUCT = 2302, BAD_COUNT = 2303, NO_ADDRESS = 2401;

    /** One cart line: quantity and tick. */
    static class Line { int num; boolean selected = true; }

    interface Change { JSONObject apply(Map<String, Line> cart, ShopServer.Request r); }

    static void register(ShopServer s) {
        ShopState st = s.state;
        Map<String, Map<String, Line>> carts = new HashMap<>();

        cart(s, st, carts, "app/ShowCart", (c, r) -> null);
        cart(s, st, carts, "modify/AddProduct", (c, r) -> {
            for (String item : String.valueOf(r.param("p")).split(",")) {
                String[] f = item.split("\\|");
                JSONObject error = setCount(st, c, f[0], (c.containsKey(f[0]) ? c.get(f[0]).num : 0) + (f.length > 1 ? parse(f[1], 1) : 1));
                if (error != null) return error;
            }
            return null;
        });
        cart(s, st, carts, "modify/ModifyProduct", (c, r) -> {
            String[] f = String.valueOf(r.param("p")).split("\\|");
            String old = r.param("oldskuid");
            if (old != null && !old.isEmpty()) {
                Line was = c.get(old);
                if (was == null) return ShopServer.errno(NO_PRODUCT, "购物车中没有该商品", null);
                JSONObject error = setCount(st, c, f[0], f.length > 1 ? parse(f[1], was.num) : was.num);
                if (error == null && !old.equals(f[0])) c.remove(old);
                return error;
            }
            if (!c.containsKey(f[0])) return ShopServer.errno(NO_PRODUCT, "购物车中没有该商品", null);
            return setCount(st, c, f[0], f.length > 1 ? parse(f[1], -1) : -1);
        });
        cart(s, st, carts, "modify/AddCount", (c, r) -> step(st, c, r, 1));
        cart(s, st, carts, "modify/ReduceCount", (c, r) -> step(st, c, r, -1));
        cart(s, st, carts, "modify/DeleteProduct", (c, r) -> {
            for (String id : ids(r)) c.remove(id);
            return null;
        });
        cart(s, st, carts, "modify/SelectProduct", (c, r) -> select(c, ids(r), true));
        cart(s, st, carts, "modify/UnSelectProduct", (c, r) -> select(c, ids(r), false));
        cart(s, st, carts, "modify/SelectAll", (c, r) -> select(c, new ArrayList<>(c.keySet()), true));
        cart(s, st, carts, "modify/UnSelectAll", (c, r) -> select(c, new ArrayList<>(c.keySet()), false));
        // CartMiniData.data: CartNum [{Type, Num}] (type 1: quantity in the cart), Flag
        for (String way : new String[]{"OnLine", "OffLine"}) {
            s.route("*/mini/ShowCart" + way, r -> {
                Map<String, Line> c = owner(st, carts, r, way.equals("OnLine"));
                if (c == null) return ShopState.relogin();
                int n = 0;
                for (Line l : c.values()) n += l.num;
                JSONObject num = new JSONObject(), data = new JSONObject();
                num.put("Type", 1);
                num.put("Num", n);
                data.put("CartNum", ShopState.array(num));
                data.put("Flag", 0);
                return ShopServer.errno(0, "", data);
            });
        }
        addresses(s, st);
        // Cashier: billing stand-in, every order reads unpaid
        s.route("pay.mallapi.example/cashier/cashier_query_new.php", r -> {
            JSONObject data = new JSONObject();
            data.put("orderId", r.param("orderid"));
            data.put("amount", 0);
            data.put("payList", new JSONArray());
            return ShopServer.errno(0, "", data);
        });
        s.route("pay.mallapi.example/cashier/cashier_order_query.php", r -> {
            JSONObject data = new JSONObject();
            data.put("orderid", r.param("orderid"));
            data.put("paystatus", 0);
            return ShopServer.errno(0, "未支付", data);
        });
        s.route("pay.mallapi.example/cashier/cashier_request.php", r -> ShopServer.errno(1, "支付暂不可用", null));
        // Pay-success recommendations (appcashier RecommendRespModel): the catalogue paged by pn (from 0) / rn
        s.route("*/recommendsvc/RmdInPaySuccess", r -> {
            List<JSONObject> all = new ArrayList<>(st.products.values());
            int rn = r.intParam("rn", 6), from = Math.min(all.size(), r.intParam("pn", 0) * rn);
            JSONArray list = new JSONArray();
            for (JSONObject p : all.subList(from, Math.min(all.size(), from + rn))) {
                JSONObject m = new JSONObject(true);
                m.put("skuid", p.getString("skuid"));
                m.put("skuname", p.getString("name"));
                m.put("picurl", p.getString("pic"));
                m.put("storeid", p.getString("store"));
                m.put("sellprice", p.getIntValue("price"));
                m.put("marketprice", p.getIntValue("marketPrice"));
                list.add(m);
            }
            JSONObject reply = ShopServer.errno(0, "", null);
            reply.put("count", all.size());
            reply.put("msgid", "pay-" + from);
            reply.put("rmdlist", list);
            return reply;
        });
        // The update package that version2017.json links to (a stand-in archive: 4 KiB of bytes after the zip magic)
        s.route("download.shop.example/app/socialeb-1.0.0.apk", r -> "PK\u0003\u0004" + "0".repeat(4096));
    }

    /** Registers the OnLine (user) and OffLine (guest) form of a cart call on any cart host. */
    static void cart(ShopServer s, ShopState st, Map<String, Map<String, Line>> carts, String path, Change change) {
        for (String way : new String[]{"OnLine", "OffLine"}) {
            s.route("*/" + path + way, r -> {
                Map<String, Line> c = owner(st, carts, r, way.equals("OnLine"));
                if (c == null) return ShopState.relogin();
                JSONObject error = change.apply(c, r);
                return error != null ? error : ShopServer.errno(0, "", summary(st, c));
            });
        }
    }

    static Map<String, Line> owner(ShopState st, Map<String, Map<String, Line>> carts, ShopServer.Request r, boolean online) {
        String key;
        if (online) {
            String uid = st.uid(r);
            if (uid == null) return null;
            key = "u:" + uid;
        } else {
            key = "v:" + r.param("visitkey");
        }
        return carts.computeIfAbsent(key, k -> new LinkedHashMap<>());
    }

    static JSONObject setCount(ShopState st, Map<String, Line> c, String skuid, int num) {
        JSONObject p = st.product(skuid);
        if (p == null) return ShopServer.errno(NO_PRODUCT, "商品不存在", null);
        if (num < 1) return ShopServer.errno(BAD_COUNT, "商品数量不能少于1件", null);
        if (num > p.getIntValue("stock")) return ShopServer.errno(NO_STOCK, "商品库存不足", null);
        c.computeIfAbsent(p.getString("skuid"), k -> new Line()).num = num;
        return null;
    }

    static JSONObject step(ShopState st, Map<String, Line> c, ShopServer.Request r, int by) {
        String skuid = String.valueOf(r.param("p")).split("\\|")[0];
        Line l = c.get(skuid);
        if (l == null) return ShopServer.errno(NO_PRODUCT, "购物车中没有该商品", null);
        return setCount(st, c, skuid, l.num + by);
    }

    static JSONObject select(Map<String, Line> c, List<String> ids, boolean on) {
        for (String id : ids) if (c.containsKey(id)) c.get(id).selected = on;
        return null;
    }

    static List<String> ids(ShopServer.Request r) {
        List<String> out = new ArrayList<>();
        for (String id : String.valueOf(r.param("p")).split("[,|]")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    static int parse(String v, int def) {
        try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return def; }
    }

    /** CartSummary: one single-store block (Type 2) per store, its lines in a plain sub-block (Type 5). */
    static JSONObject summary(ShopState st, Map<String, Line> c) {
        Map<String, List<String>> byStore = new LinkedHashMap<>();
        for (String skuid : c.keySet()) byStore.computeIfAbsent(st.product(skuid).getString("store"), k -> new ArrayList<>()).add(skuid);
        JSONArray blocks = new JSONArray();
        int total = 0, selectedNum = 0, price = 0;
        boolean all = !c.isEmpty();
        for (Map.Entry<String, List<String>> e : byStore.entrySet()) {
            JSONArray items = new JSONArray();
            int storePrice = 0;
            String storeName = null;
            for (String skuid : e.getValue()) {
                JSONObject p = st.product(skuid);
                Line l = c.get(skuid);
                storeName = p.getString("storeName");
                total += l.num;
                if (l.selected) { selectedNum += l.num; storePrice += l.num * p.getIntValue("price"); } else all = false;
                JSONObject i = new JSONObject(true);
                i.put("Id", p.getIntValue("skuid"));
                i.put("Title", p.getString("name"));
                i.put("Pic", p.getString("pic"));
                i.put("SId", p.getIntValue("store"));
                i.put("storeName", storeName);
                i.put("Attr", "默认");
                i.put("Price", p.getIntValue("price"));
                i.put("Sell", p.getIntValue("price"));
                i.put("Refer", p.getIntValue("marketPrice"));
                i.put("Num", l.num);
                i.put("stockNum", p.getIntValue("stock"));
                i.put("IsCd", l.selected ? 1 : 0);
                i.put("State", 1);
                i.put("Min", 1);
                i.put("Max", p.getIntValue("stock"));
                i.put("Times", 1);
                i.put("Brand", p.getIntValue("brandId"));
                i.put("Category", p.getIntValue("categoryId"));
                i.put("EntityId", 8000);
                i.put("ChannelId", 1);
                i.put("UC", 1);
                items.add(i);
            }
            price += storePrice;
            JSONObject sub = new JSONObject(true);
            sub.put("Type", 5);
            sub.put("No", e.getKey());
            sub.put("Items", items);
            JSONObject block = new JSONObject(true);
            block.put("Type", 2);
            block.put("SType", 1);
            block.put("No", e.getKey());
            block.put("Name", storeName);
            block.put("Price", storePrice);
            block.put("Discount", 0);
            block.put("Tariff", -1);
            block.put("FType", 0);
            block.put("Fare", 0);
            block.put("SubList", ShopState.array(sub));
            blocks.add(block);
        }
        JSONObject d = new JSONObject(true);
        d.put("TNum", total);
        d.put("Num", selectedNum);
        d.put("IsCd", all ? 1 : 0);
        d.put("EntityId", 8000);
        d.put("ChannelId", 1);
        d.put("Tariff", -1);
        d.put("Price", price);
        d.put("Discount", 0);
        d.put("TotalDiscount", 0);
        d.put("CDiscount", 0);
        d.put("Warning", 0);
        d.put("ModuleDes", new JSONArray());
        d.put("BlockList", blocks);
        return d;
    }

    /** Delivery addresses per user (AddressRespModel / DefaultAddressRespModel); property "1" marks the default. */
    static void addresses(ShopServer s, ShopState st) {
        String host = "address.shop.example/recvaddr4app/";
        Map<String, List<JSONObject>> book = new HashMap<>();
        for (Object o : JSON.parseArray(ShopServer.data("addresses.json"))) {
            JSONObject a = (JSONObject) o;
            book.computeIfAbsent((String) a.remove("uid"), k -> new ArrayList<>()).add(a);
        }
        int[] nextId = {6001};
        s.route(host + "GetReceiveAddressList", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            return ShopServer.errno(0, "", book.getOrDefault(uid, List.of()));
        });
        s.route(host + "GetDflReceiveAddress", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            for (JSONObject a : book.getOrDefault(uid, List.of())) if ("1".equals(a.getString("property"))) return ShopServer.errno(0, "", a);
            List<JSONObject> all = book.getOrDefault(uid, List.of());
            return all.isEmpty() ? ShopServer.errno(NO_ADDRESS, "暂无收货地址", null) : ShopServer.errno(0, "", all.get(0));
        });
        s.route(host + "AddReceiveAddress", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            for (String k : new String[]{"name", "mobile", "address", "region"}) {
                if (r.param(k) == null || r.param(k).trim().isEmpty()) return ShopServer.errno(2402, "请填写完整的收货信息", null);
            }
            List<JSONObject> mine = book.computeIfAbsent(uid, k -> new ArrayList<>());
            JSONObject a = new JSONObject(true);
            a.put("addrid", String.valueOf(nextId[0]++));
            mine.add(a);
            edit(mine, a, r);
            if (mine.size() == 1) a.put("property", "1");
            JSONObject reply = ShopServer.errno(0, "", null);
            reply.put("addrid", a.getString("addrid"));
            return reply;
        });
        s.route(host + "ModifyReceiveAddress", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            JSONObject a = find(book.get(uid), r.param("addrid"));
            if (a == null) return ShopServer.errno(NO_ADDRESS, "地址不存在", null);
            edit(book.get(uid), a, r);
            return ShopServer.errno(0, "", a);
        });
        s.route(host + "DeleteReceiveAddress", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            JSONObject a = find(book.get(uid), r.param("addrid"));
            if (a == null) return ShopServer.errno(NO_ADDRESS, "地址不存在", null);
            book.get(uid).remove(a);
            return ShopServer.errno(0, "", null);
        });
    }

    static JSONObject find(List<JSONObject> mine, String addrid) {
        if (mine != null) for (JSONObject a : mine) if (a.getString("addrid").equals(addrid)) return a;
        return null;
    }

    /** Applies only the fields sent; region "p_c_d" is the regionid; property "1" makes it the one default. */
    static void edit(List<JSONObject> mine, JSONObject a, ShopServer.Request r) {
        for (String k : new String[]{"name", "mobile", "address", "province", "city", "district"}) if (r.param(k) != null) a.put(k, r.param(k));
        if (r.param("region") != null) a.put("regionid", r.param("region"));
        if (r.param("property") != null) {
            if ("1".equals(r.param("property"))) for (JSONObject other : mine) other.put("property", "0");
            a.put("property", r.param("property"));
        }
    }
}
