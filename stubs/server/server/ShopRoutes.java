// Stand-in server routes for the user's own shop: its header (load/save) and the SKUs joined to it (join/leave,
// join state, list, order).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopRoutes {

    static final int NO_PRODUCT = 2501;

    static void register(ShopServer s) {
        ShopState st = s.state;
        String host = "scmmz.shopapi.example/mmzstore/storeCtr/";
        Map<String, List<String>> joined = st.shopSkus;
        Map<String, JSONObject> bars = new HashMap<>();
        // ShopBarModel.data
        s.route(host + "load.do", r -> {
            JSONObject u = st.users.get(String.valueOf(r.param("uid")));
            if (u == null) return ShopServer.errno(2502, "店铺不存在", null);
            return ShopServer.errno(0, "", bars.computeIfAbsent(u.getString("uid"), k -> {
                JSONObject b = new JSONObject(true);
                b.put("id", Integer.parseInt(k));
                b.put("storeName", u.getString("nickname") + "的小店");
                b.put("brief", "");
                b.put("introduction", "");
                b.put("logoUrl", u.getString("photo"));
                b.put("bgImageUrl", "");
                return b;
            }));
        });
        s.route(host + "save.do", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            JSONObject b = bars.computeIfAbsent(uid, k -> new JSONObject(true));
            b.put("id", Integer.parseInt(uid));
            for (String k : new String[]{"storeName", "brief", "introduction", "logoUrl", "bgImageUrl"}) if (r.param(k) != null) b.put(k, r.param(k));
            return ShopServer.errno(0, "", null);
        });
        // operateType 1 joins the SKU to the shop, 2 takes it out
        s.route(host + "setSku.do", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            JSONObject p = st.product(r.param("skuId"));
            if (p == null) return ShopServer.errno(NO_PRODUCT, "商品不存在", null);
            List<String> mine = joined.computeIfAbsent(uid, k -> new ArrayList<>());
            String sku = p.getString("skuid");
            if (r.intParam("operateType", 0) == 1) {
                if (mine.contains(sku)) return ShopServer.errno(2503, "商品已在小店中", null);
                mine.add(0, sku);
            } else if (!mine.remove(sku)) {
                return ShopServer.errno(2504, "商品不在小店中", null);
            }
            return ShopServer.errno(0, "", null);
        });
        // SkuJoinModel.data: [{skuId, joinStore}]
        s.route(host + "listSkuState.do", r -> {
            List<String> mine = joined.getOrDefault(String.valueOf(r.param("uid")), List.of());
            JSONArray data = new JSONArray();
            for (String sku : String.valueOf(r.param("skuIds")).split("[,|]")) {
                if (sku.trim().isEmpty()) continue;
                JSONObject j = new JSONObject();
                j.put("skuId", sku.trim());
                j.put("joinStore", mine.contains(sku.trim()));
                data.add(j);
            }
            return ShopServer.errno(0, "", data);
        });
        // ShopProdModel.data: one page (index = offset) of the shop's SKUs in shop order
        s.route(host + "listSku.do", r -> {
            List<String> mine = joined.getOrDefault(String.valueOf(r.param("uid")), List.of());
            int from = Math.max(0, r.intParam("index", 0)), size = r.intParam("pageSize", 20);
            JSONArray data = new JSONArray();
            for (int i = from; i < Math.min(mine.size(), from + size); i++) {
                JSONObject p = st.product(mine.get(i)), o = new JSONObject(true);
                o.put("skuId", p.getString("skuid"));
                o.put("skuName", p.getString("name"));
                o.put("firstPicUrl", p.getString("pic"));
                o.put("inventoryNum", p.getIntValue("stock"));
                o.put("skuPrice", p.getIntValue("price"));
                o.put("market_price", p.getIntValue("marketPrice"));
                o.put("commission", p.getIntValue("commission"));
                o.put("joinStore", true);
                o.put("state", p.getIntValue("stock") > 0 ? 1 : 0);
                data.add(o);
            }
            return ShopServer.errno(0, "", data);
        });
        // skuIds in the new order; SKUs not named keep their place after them
        s.route(host + "sortSku.do", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            List<String> mine = joined.computeIfAbsent(uid, k -> new ArrayList<>()), order = new ArrayList<>();
            for (String sku : String.valueOf(r.param("skuIds")).split("[,|]")) if (mine.contains(sku.trim())) order.add(sku.trim());
            for (String sku : mine) if (!order.contains(sku)) order.add(sku);
            mine.clear();
            mine.addAll(order);
            return ShopServer.errno(0, "", null);
        });

        // statistics (totalTool): the caller's fans are the users whose mmzinviter is the caller; the calls
        // carry uid/skey only in the Cookie header. Reply {errno, content:{result}}.
        String tool = "scmmz.shopapi.example/mmzstore/totalTool/";
        s.route(tool + "querySocialAndMerchantCount.do", r -> {
            List<JSONObject> fans = fans(st, r);
            if (fans == null) return ShopState.relogin();
            JSONObject res = new JSONObject(true);
            res.put("socialNum", String.valueOf(fans.size()));
            res.put("storeNum", String.valueOf(fans.stream().filter(u -> !joined.getOrDefault(u.getString("uid"), List.of()).isEmpty()).count()));
            return content(res);
        });
        // fans ranked by achievement = sum of price * sales (cents) of the SKUs in their shop; pageNum from 1
        s.route(tool + "querySocialAchievementRankingList.do", r -> {
            List<JSONObject> fans = fans(st, r);
            if (fans == null) return ShopState.relogin();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : fans) {
                long sum = 0;
                for (String sku : joined.getOrDefault(u.getString("uid"), List.of())) sum += (long) st.product(sku).getIntValue("price") * st.product(sku).getIntValue("sales");
                JSONObject row = new JSONObject(true);
                row.put("uid", u.getString("uid"));
                row.put("nickName", u.getString("nickname"));
                row.put("storeOpenTime", "");
                row.put("achievement", String.valueOf(sum));
                rows.add(row);
            }
            rows.sort((a, b) -> Long.compare(b.getLongValue("achievement"), a.getLongValue("achievement")));
            int size = r.intParam("pageSize", 30), from = (Math.max(1, r.intParam("pageNum", 1)) - 1) * size;
            JSONObject res = new JSONObject(true);
            res.put("rankList", new JSONArray(new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())))));
            return content(res);
        });
    }

    /** The signed-in caller's fans (from the uid/skey cookie), null without a session. */
    static List<JSONObject> fans(ShopState st, ShopServer.Request r) {
        Map<String, String> cookie = new HashMap<>();
        for (String kv : r.headers.getOrDefault("cookie", "").split(";\\s*")) if (kv.contains("=")) cookie.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        String uid = cookie.get("uid");
        if (uid == null || !uid.equals(st.sessions.get(cookie.get("skey")))) return null;
        List<JSONObject> fans = new ArrayList<>();
        for (JSONObject u : st.users.values()) if (uid.equals(u.getString("mmzinviter"))) fans.add(u);
        return fans;
    }

    static JSONObject content(Object result) {
        JSONObject c = new JSONObject(), o = ShopServer.errno(0, "", null);
        c.put("result", result);
        o.put("content", c);
        return o;
    }
}
