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

    static final int FREE_FARE = 9900, FARE = 1000;
    static final int NO_STOCK = 2301, NO_PRODUCT = 2302, BAD_COUNT = 2303, NO_ADDRESS = 2401;

    /** One cart line: quantity and tick. */
    static class Line { int num; boolean selected = true; Map<String, Integer> gifts = new LinkedHashMap<>(); }

    /** Swap-buy of a main SKU: the catalogue's "huangou" product as its one gift at a tenth of its price (as the detail shows). */
    static JSONObject swapRule(ShopState st, String mainSku) {
        JSONObject p = st.product(mainSku);
        if (p == null || st.product(p.getString("huangou")) == null) return null;
        JSONObject gift = new JSONObject();
        gift.put("skuid", p.getString("huangou"));
        gift.put("price", st.product(p.getString("huangou")).getIntValue("price") / 10);
        JSONObject rule = new JSONObject();
        rule.put("pmid", "7" + mainSku);
        rule.put("name", "换购");
        rule.put("op", "加价换购" + st.product(p.getString("huangou")).getString("name"));
        rule.put("limit", 1);
        rule.put("gifts", ShopState.array(gift));
        return rule;
    }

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
        // Swap-buy pick: p "giftSku|num,..." replaces the gifts of MainSkuId under promotion pmid ("" clears them).
        cart(s, st, carts, "modify/UpdatePresent", (c, r) -> {
            JSONObject rule = swapRule(st, r.param("MainSkuId"));
            Line main = c.get(r.param("MainSkuId"));
            if (rule == null || main == null || !rule.getString("pmid").equals(r.param("pmid"))) return ShopServer.errno(NO_PRODUCT, "换购活动不存在", null);
            Map<String, Integer> picked = new LinkedHashMap<>();
            for (String item : String.valueOf(r.param("p")).split(",")) {
                if (item.trim().isEmpty()) continue;
                String[] f = item.split("\\|");
                JSONObject gift = null;
                for (Object g : rule.getJSONArray("gifts")) if (((JSONObject) g).getString("skuid").equals(f[0])) gift = (JSONObject) g;
                int num = f.length > 1 ? parse(f[1], 0) : 1;
                if (gift == null) return ShopServer.errno(NO_PRODUCT, "换购商品不存在", null);
                if (num < 1 || num > st.product(f[0]).getIntValue("stock")) return ShopServer.errno(BAD_COUNT, "换购数量不正确", null);
                picked.put(f[0], num);
            }
            if (picked.size() > rule.getIntValue("limit")) return ShopServer.errno(BAD_COUNT, "最多换购" + rule.getIntValue("limit") + "件", null);
            main.gifts = picked;
            return null;
        });
        cart(s, st, carts, "modify/SelectProduct", (c, r) -> select(c, ids(r), true));
        cart(s, st, carts, "modify/UnSelectProduct", (c, r) -> select(c, ids(r), false));
        cart(s, st, carts, "modify/SelectAll", (c, r) -> select(c, new ArrayList<>(c.keySet()), true));
        cart(s, st, carts, "modify/UnSelectAll", (c, r) -> select(c, new ArrayList<>(c.keySet()), false));
        // Cart coupons (CartCouponInfo): the stores' batches (ProductRoutes.COUPONS) for the items
        // "skuid|num|...,..." with the user's times left, and the ones the user received here as usable.
        Map<String, List<JSONObject>> received = new HashMap<>();
        s.route("*/coupon4cart/GetCoupons", r -> {
            String uid = st.uid(r);
            List<String> stores = new ArrayList<>();
            for (String item : String.valueOf(r.param("items")).split(",")) {
                JSONObject p = st.product(item.split("\\|")[0]);
                if (p != null && !stores.contains(p.getString("store"))) stores.add(p.getString("store"));
            }
            List<JSONObject> mine = uid == null ? List.of() : received.getOrDefault(uid, List.of());
            JSONArray receive = new JSONArray(), usable = new JSONArray();
            for (JSONObject b : ProductRoutes.COUPONS) {
                if (!stores.contains(b.getString("store"))) continue;
                int taken = 0;
                for (JSONObject m : mine) if (m.getString("BatchCode").equals(b.getString("batchCode"))) taken++;
                JSONObject c = coupon(b);
                c.put("LeftTimes", b.getIntValue("limit") - taken);
                receive.add(c);
                if (taken > 0) usable.add(coupon(b));
            }
            JSONObject data = new JSONObject(true);
            data.put("ReceiveTotalNum", receive.size());
            data.put("ReceiveCoupons", receive);
            data.put("AvailableTotalNum", usable.size());
            data.put("AvailableCoupons", usable);
            return ShopServer.errno(0, "", data);
        });
        // Receive one coupon of a batch (uid, skey, batchcode): 30741 when the user's times are used up.
        s.route("*/coupon4cart/ReceiveCoupon", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            for (JSONObject b : ProductRoutes.COUPONS) {
                if (!b.getString("batchCode").equals(r.param("batchcode"))) continue;
                List<JSONObject> mine = received.computeIfAbsent(uid, k -> new ArrayList<>());
                int taken = 0;
                for (JSONObject m : mine) if (m.getString("BatchCode").equals(b.getString("batchCode"))) taken++;
                if (taken >= b.getIntValue("limit")) return ShopServer.errno(30741, "已达领取上限", null);
                mine.add(coupon(b));
                return ShopServer.errno(0, "", null);
            }
            return ShopServer.errno(30736, "优惠券已抢光", null);
        });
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

    /** A coupon batch as CartCanGetCoupon / CartAvailableCoupon read it. */
    static JSONObject coupon(JSONObject b) {
        JSONObject c = new JSONObject(true);
        c.put("BatchCode", b.getString("batchCode"));
        c.put("Name", b.getString("name"));
        c.put("Desc", b.getString("desc"));
        c.put("Amt", b.getIntValue("amt"));
        c.put("Cash", b.getIntValue("cash"));
        c.put("SaleAmt", b.getIntValue("saleAmt"));
        c.put("Date", b.getString("date"));
        return c;
    }

    /** One cart line as the app's CartProductInfo reads it. */
    static JSONObject item(ShopState st, JSONObject p, Line l) {
        JSONObject i = new JSONObject(true);
        i.put("Id", p.getIntValue("skuid"));
        i.put("Title", p.getString("name"));
        i.put("Pic", p.getString("pic"));
        i.put("SId", p.getIntValue("store"));
        i.put("storeName", p.getString("storeName"));
        i.put("Attr", p.getString("spec") == null ? "默认" : p.getString("spec"));
        // IsMA: other specs of the same product (spu) can be picked from the cart line.
        i.put("IsMA", 0);
        for (JSONObject q : st.products.values()) if (q != p && q.getString("spu") != null && q.getString("spu").equals(p.getString("spu"))) i.put("IsMA", 1);
        i.put("Price", p.getIntValue("price"));
        i.put("Sell", p.getIntValue("price"));
        i.put("Refer", p.getIntValue("marketPrice"));
        i.put("Num", l.num);
        i.put("stockNum", p.getIntValue("stock"));
        i.put("IsCd", l.selected && p.getIntValue("stock") > 0 ? 1 : 0);
        i.put("State", p.getIntValue("stock") > 0 ? 1 : 0);
        i.put("Min", 1);
        i.put("Max", p.getIntValue("stock"));
        i.put("Times", 1);
        i.put("Brand", p.getIntValue("brandId"));
        i.put("Category", p.getIntValue("categoryId"));
        i.put("EntityId", 8000);
        i.put("ChannelId", 1);
        i.put("UC", 1);
        i.put("Weight", p.getIntValue("stock") > 0 ? 2 : 1);
        return i;
    }

    /** CartSummary: one single-store block (Type 2) per store, its lines in a plain sub-block (Type 5). */
    static JSONObject summary(ShopState st, Map<String, Line> c) {
        Map<String, List<String>> byStore = new LinkedHashMap<>();
        JSONArray blocks = new JSONArray(), invalid = new JSONArray();
        for (String skuid : c.keySet()) {
            // A line whose product sold out since it was added is invalid (block Type 99): not ticked, not counted.
            if (st.product(skuid).getIntValue("stock") < 1) invalid.add(item(st, st.product(skuid), c.get(skuid)));
            else byStore.computeIfAbsent(st.product(skuid).getString("store"), k -> new ArrayList<>()).add(skuid);
        }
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
                JSONObject i = item(st, p, l);
                JSONObject rule = swapRule(st, skuid);
                if (rule != null) {
                    i.put("PmType", 7);
                    i.put("PromotionId", rule.getIntValue("pmid"));
                    i.put("PmTypeName", rule.getString("name"));
                    i.put("OpInfo", rule.getString("op"));
                    i.put("SingleLimit", rule.getIntValue("limit"));
                    JSONArray gList = new JSONArray();
                    for (Object o : rule.getJSONArray("gifts")) {
                        JSONObject g = (JSONObject) o, gp = st.product(g.getString("skuid"));
                        Integer n = l.gifts.get(g.getString("skuid"));
                        JSONObject gi = new JSONObject(true);
                        gi.put("Id", gp.getIntValue("skuid"));
                        gi.put("Name", gp.getString("name"));
                        gi.put("Pic", gp.getString("pic"));
                        gi.put("PmPrice", g.getIntValue("price"));
                        gi.put("Num", n == null ? 1 : n);
                        gi.put("Select", n == null ? 0 : 1);
                        gi.put("Stock", gp.getIntValue("stock"));
                        gi.put("LimitNum", gp.getIntValue("stock"));
                        gi.put("SellerId", gp.getIntValue("store"));
                        gi.put("SellerName", gp.getString("storeName"));
                        gList.add(gi);
                        if (n != null && l.selected) storePrice += n * g.getIntValue("price");
                    }
                    i.put("GList", gList);
                }
                items.add(i);
            }
            // Stores under the free-shipping line (9900) charge a fare (FType 2) on their ticked lines; totals exclude it.
            int fare = storePrice > 0 && storePrice < FREE_FARE ? FARE : 0;
            if (fare > 0) for (Object o : items) if (((JSONObject) o).getIntValue("IsCd") == 1) ((JSONObject) o).put("Fare", fare);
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
            int tickets = 0;
            for (JSONObject b : ProductRoutes.COUPONS) if (b.getString("store").equals(e.getKey())) tickets = 1;
            block.put("GetTickets", tickets);
            block.put("FType", fare > 0 ? 2 : 0);
            block.put("Fare", fare);
            block.put("SubList", ShopState.array(sub));
            blocks.add(block);
        }
        if (!invalid.isEmpty()) {
            JSONObject block = new JSONObject(true);
            block.put("Type", 99);
            block.put("Items", invalid);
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
        // Fast-clean groups (item Weight): 1 sold out, 2 the rest.
        d.put("ModuleDes", JSON.parseArray("[{Weight:1,Module:'失效商品'},{Weight:2,Module:'其他商品'}]"));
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
