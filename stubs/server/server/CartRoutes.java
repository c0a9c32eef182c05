// Stand-in server routes for the cart (per signed-in user, or per visitkey for a guest), delivery addresses, orders and
// the cashier (billing: always answers unpaid). Every cart change replies with the whole cart, totals recomputed
// from the catalogue.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CartRoutes {

    static final int FREE_FARE = 9900, FARE = 1000;
    static final int NO_STOCK = 2301, NO_PRODUCT = 2302, BAD_COUNT = 2303, NO_ADDRESS = 2401, NO_ORDER = 2501, NO_PAY_TYPE = 2502;
    /** Cashier pay types (NormalPayModel / BxhInfo) and the order amounts from which instalments and their promotion are offered. */
    static final int WALLET = 10000, UNION = 3, UNION_CREDIT = 15, BXH = 70, BXH_MIN = 10000, FREE3_MIN = 30000;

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
        // Orders: the order page's submit (uid, skey) orders the user's ticked lines in stock at the cart's totals
        // with the stores' fares; those lines leave the cart.
        Map<String, JSONObject> orders = new LinkedHashMap<>();
        s.route("order.mallapi.example/order/SubmitOrder", r -> {
            Map<String, Line> c = owner(st, carts, r, true);
            if (c == null) return ShopState.relogin();
            JSONObject sum = summary(st, c);
            if (sum.getIntValue("Num") == 0) return ShopServer.errno(NO_ORDER, "请选择要结算的商品", null);
            int amount = sum.getIntValue("Price");
            for (Object b : sum.getJSONArray("BlockList")) amount += ((JSONObject) b).getIntValue("Fare");
            JSONObject o = new JSONObject(true);
            o.put("orderid", String.valueOf(880001 + orders.size()));
            o.put("amount", amount);
            o.put("uid", st.uid(r));
            orders.put(o.getString("orderid"), o);
            c.entrySet().removeIf(e -> e.getValue().selected && st.product(e.getKey()).getIntValue("stock") > 0);
            return ShopServer.errno(0, "", o);
        });
        // Cashier (billing stand-in): the pay types of the user's order (CashierRespModel); the pay request checks the
        // chosen one and answers that the order stays unpaid. No order is ever paid here.
        Map<String, List<JSONObject>> cards = new HashMap<>();
        for (Object o : JSON.parseArray(ShopServer.data("cards.json"))) {
            JSONObject card = (JSONObject) o;
            cards.computeIfAbsent((String) card.remove("uid"), k -> new ArrayList<>()).add(card);
        }
        cashier(s, st, orders, "cashier_query_new.php", (o, r) -> ShopServer.errno(0, "", payTypes(o, cards.getOrDefault(o.getString("uid"), List.of()))));
        cashier(s, st, orders, "cashier_request.php", (o, r) -> {
            if (!usable(payTypes(o, cards.getOrDefault(o.getString("uid"), List.of())), r)) return ShopServer.errno(NO_PAY_TYPE, "该支付方式不可用", null);
            JSONObject data = new JSONObject(true);
            data.put("orderId", o.getString("orderid"));
            data.put("amount", o.getIntValue("amount"));
            data.put("payStatus", 0);
            return ShopServer.errno(0, "", data);
        });
        s.route("pay.mallapi.example/cashier/cashier_order_query.php", r -> {
            JSONObject o = orders.get(r.param("orderid"));
            if (o == null || !o.getString("uid").equals(r.param("uid"))) return ShopServer.errno(NO_ORDER, "订单不存在", null);
            JSONObject data = new JSONObject();
            data.put("orderid", o.getString("orderid"));
            data.put("amount", o.getIntValue("amount"));
            data.put("paystatus", 0);
            return ShopServer.errno(0, "未支付", data);
        });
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

    interface Pay { JSONObject apply(JSONObject order, ShopServer.Request r); }

    /** Registers a cashier call on the signed-in user's own order (orderid). */
    static void cashier(ShopServer s, ShopState st, Map<String, JSONObject> orders, String path, Pay pay) {
        s.route("pay.mallapi.example/cashier/" + path, r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            JSONObject o = orders.get(r.param("orderid"));
            if (o == null || !uid.equals(o.getString("uid"))) return ShopServer.errno(NO_ORDER, "订单不存在", null);
            return pay.apply(o, r);
        });
    }

    /** CashierRespModel.data of an order: the gift-card wallet (usable when its cards, each paying what the ones
     *  before left, cover the order), union pay, union credit card among the other pay types, and instalments in
     *  3 to 12 (orders from BXH_MIN; 0.6% of the order a month) with the 3-free promotion from FREE3_MIN. */
    static JSONObject payTypes(JSONObject order, List<JSONObject> cards) {
        int amount = order.getIntValue("amount"), due = amount, left = 0;
        JSONArray cardList = new JSONArray();
        for (JSONObject c : cards) {
            int pays = Math.min(due, c.getIntValue("balance"));
            due -= pays;
            left += c.getIntValue("balance");
            cardList.add(new JSONObject(true).fluentPut("name", c.getString("name")).fluentPut("balance", c.getIntValue("balance")).fluentPut("amount", pays));
        }
        JSONArray payList = ShopState.array(
                payType(WALLET, "礼品卡", amount, due == 0).fluentPut("left", "可用¥" + yuan(left)).fluentPut("hasDetail", !cards.isEmpty()),
                payType(UNION, "银联支付", amount, true).fluentPut("unionText", "云闪付"),
                payType(UNION_CREDIT, "银联信用卡", amount, true).fluentPut("otherPayType", true));
        for (Object p : payList) if (((JSONObject) p).getBooleanValue("enable")) { ((JSONObject) p).put("selected", true); break; }
        JSONObject bxh = new JSONObject(true);
        bxh.put("payType", BXH);
        bxh.put("amount", "¥" + yuan(amount));
        JSONArray plans = new JSONArray(), promotions = new JSONArray(), disabled = new JSONArray();
        if (amount < BXH_MIN) bxh.put("disableMsg", "订单满¥" + yuan(BXH_MIN) + "可分期");
        else for (int n : new int[]{3, 6, 9, 12}) {
            plans.add(new JSONObject(true).fluentPut("instalmentTotal", String.valueOf(n)).fluentPut("enable", true)
                    .fluentPut("instalment", "¥" + yuan(amount / n) + "×" + n + "期").fluentPut("serviceCharge", "手续费¥" + yuan(amount * 6 / 1000) + "/期"));
        }
        JSONObject free3 = new JSONObject(true).fluentPut("promotionCode", "FREE3").fluentPut("type", 1)
                .fluentPut("titleLabel", "3期免息").fluentPut("promotionDescLabel", "分3期免手续费");
        if (amount >= FREE3_MIN) promotions.add(free3);
        else disabled.add(free3.fluentPut("unableReason", "订单满¥" + yuan(FREE3_MIN) + "可用"));
        bxh.put("plans", plans);
        bxh.put("promotions", promotions);
        bxh.put("disablePromotions", disabled);
        JSONObject data = new JSONObject(true);
        data.put("orderId", order.getString("orderid"));
        data.put("amount", amount);
        data.put("payList", payList);
        data.put("cardList", cardList);
        data.put("bxh", bxh);
        return data;
    }

    static JSONObject payType(int type, String name, int amount, boolean enable) {
        return new JSONObject(true).fluentPut("payType", type).fluentPut("name", name).fluentPut("amount", "¥" + yuan(amount)).fluentPut("enable", enable);
    }

    /** Whether a pay request names a usable pay type of the order: for instalments an offered plan, and an offered promotion or none. */
    static boolean usable(JSONObject types, ShopServer.Request r) {
        int type = r.intParam("paytype", 0);
        for (Object p : types.getJSONArray("payList")) {
            if (((JSONObject) p).getIntValue("payType") == type) return ((JSONObject) p).getBooleanValue("enable");
        }
        JSONObject bxh = types.getJSONObject("bxh");
        boolean plan = false, promotion = r.param("promotion") == null || r.param("promotion").isEmpty();
        for (Object p : bxh.getJSONArray("plans")) plan |= ((JSONObject) p).getString("instalmentTotal").equals(r.param("instalment"));
        for (Object p : bxh.getJSONArray("promotions")) promotion |= ((JSONObject) p).getString("promotionCode").equals(r.param("promotion"));
        return type == BXH && plan && promotion;
    }

    /** Cents as yuan text, as the app's Utils.getUnitYuan writes them: 12900 "129", 4990 "49.90". */
    static String yuan(int cents) {
        return cents % 100 == 0 ? String.valueOf(cents / 100) : String.format(java.util.Locale.ROOT, "%.2f", cents / 100.0);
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

    /** Region id "p_c_d" -> province, city and district names, from the app's region data (the asset its region wheel reads). */
    static final Map<String, String[]> REGIONS = new HashMap<>();
    static {
        try {
            String info = new String(Files.readAllBytes(Paths.get("src/main/assets/addressCekidJsonInfo")), StandardCharsets.UTF_8);
            for (Object o : JSON.parseObject(info).getJSONObject("Result").getJSONArray("AddressList")) {
                JSONObject a = (JSONObject) o;
                REGIONS.put(a.getString("ProvinceSysNo") + "_" + a.getString("CitySysNo") + "_" + a.getString("DistrictSysNo"),
                        new String[]{a.getString("ProvinceName"), a.getString("CityName"), a.getString("DistrictName")});
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Applies only the fields sent; region "p_c_d" is the regionid and names the province, city and district; property "1" makes it the one default. */
    static void edit(List<JSONObject> mine, JSONObject a, ShopServer.Request r) {
        if (r.param("region") != null) {
            a.put("regionid", r.param("region"));
            String[] names = REGIONS.get(r.param("region"));
            if (names != null) {
                a.put("province", names[0]);
                a.put("city", names[1]);
                a.put("district", names[2]);
            }
        }
        for (String k : new String[]{"name", "mobile", "address", "province", "city", "district"}) if (r.param(k) != null) a.put(k, r.param(k));
        if (r.param("property") != null) {
            if ("1".equals(r.param("property"))) for (JSONObject other : mine) other.put("property", "0");
            a.put("property", r.param("property"));
        }
    }
}
