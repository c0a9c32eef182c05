// Stand-in server routes for the user's own shop: its header (load/save) and the SKUs joined to it (join/leave,
// join state, list, order), the shop home's figures (profit, reward tip, growth, team counts), and the statistics
// (totalTool) of the caller's fans.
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

        // the signed-in owner's profit by month (GET params=JSON {uid, skey, pageNo, pageSize}): undated sales all
        // fall on this month; sales = price * sales, profit = commission * sales of the shop's SKUs
        s.route("cpns.shopapi.example/rebate/salesByMonth", r -> {
            JSONObject q = com.alibaba.fastjson.JSON.parseObject(String.valueOf(r.param("params")));
            String uid = q == null ? null : q.getString("uid");
            if (uid == null || !uid.equals(st.sessions.get(q.getString("skey")))) return ShopState.relogin();
            long[] a = achievement(st, uid);
            JSONObject month = new JSONObject(true), res = new JSONObject(true);
            month.put("month", java.time.YearMonth.now().toString());
            month.put("monthProceeds", a[2]);
            month.put("monthSaleroom", a[0]);
            res.put("sales4MonthBeanList", q.getIntValue("pageNo") > 1 ? new JSONArray() : ShopState.array(month));
            return content(res);
        });

        // the owner's sales and profit for the shop header (GET params=JSON {uid, skey}); undated sales count as today's
        s.route("cpns.shopapi.example/rebate/saleEarnings", r -> {
            JSONObject q = com.alibaba.fastjson.JSON.parseObject(String.valueOf(r.param("params")));
            String uid = q == null ? null : q.getString("uid");
            if (uid == null || !uid.equals(st.sessions.get(q.getString("skey")))) return ShopState.relogin();
            long[] a = achievement(st, uid);
            JSONObject now = new JSONObject(true);
            now.put("todaySaleroom", a[0]);
            now.put("monthSaleroom", a[0]);
            now.put("todayOrderCount", String.valueOf(a[1]));
            now.put("monthOrderCount", String.valueOf(a[1]));
            now.put("totaySaleProceeds", a[2]);
            now.put("monthSaleProceeds", a[2]);
            now.put("totalSaleProceeds", a[2]);
            now.put("totalExpectProceeds", a[2]);
            now.put("teamMembers", st.users.values().stream().filter(u -> uid.equals(u.getString("mmzinviter"))).count());
            return content(now);
        });
        // the team counts of the shop home (MMZRelationShipModel.data): downlineFans = the caller's
        // fans, inviteMerchant = those with a shop, downlineMerchant = their own fans with a shop
        s.route("user.mallapi.example/user4mmz/GetSocialRelationship", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            long fans = 0, shops = 0, below = 0;
            for (JSONObject u : st.users.values()) {
                if (!uid.equals(u.getString("mmzinviter"))) continue;
                fans++;
                if (!joined.getOrDefault(u.getString("uid"), List.of()).isEmpty()) shops++;
                for (JSONObject f : st.users.values())
                    if (u.getString("uid").equals(f.getString("mmzinviter")) && !joined.getOrDefault(f.getString("uid"), List.of()).isEmpty()) below++;
            }
            JSONObject data = new JSONObject(true);
            data.put("inviteMerchant", String.valueOf(shops));
            data.put("downlineMerchant", String.valueOf(below));
            data.put("downlineFans", String.valueOf(fans));
            return ShopServer.errno(0, "", data);
        });
        // the owner's sales this month for the header's reward tip (POST params=JSON {uid, skey, type}); undated
        // sales all fall on this month
        s.route("cpns.shopapi.example/cpns-web/rewards/queryPerformanceRewards.do", r -> {
            JSONObject q = com.alibaba.fastjson.JSON.parseObject(String.valueOf(r.param("params")));
            String uid = q == null ? null : q.getString("uid");
            if (uid == null || !uid.equals(st.sessions.get(q.getString("skey")))) return ShopState.relogin();
            JSONObject row = new JSONObject(true), res = new JSONObject(true);
            row.put("uid", uid);
            row.put("saleAmount", String.valueOf(achievement(st, uid)[0]));
            res.put("performanceRewardsBean", ShopState.array(row));
            return content(res);
        });
        // the sales thresholds of the monthly reward (data/rewardRule.json, cents)
        s.route("cpns.shopapi.example/cpns-web/rewards/queryRewardRule.do", r -> {
            JSONObject q = com.alibaba.fastjson.JSON.parseObject(String.valueOf(r.param("params")));
            String uid = q == null ? null : q.getString("uid");
            if (uid == null || !uid.equals(st.sessions.get(q.getString("skey")))) return ShopState.relogin();
            JSONObject res = new JSONObject(true);
            res.put("rewardRuleBeen", com.alibaba.fastjson.JSON.parseArray(ShopServer.data("rewardRule.json")));
            return content(res);
        });
        // growth: points per credited action (busType 7, a product shared: 10), level 1 from 0, 2 from 100, 3 from 500
        Map<String, Integer> growth = new HashMap<>();
        s.route("scmmz.shopapi.example/mmzstore/growth/calcGrowthApp.do", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            if (r.intParam("busType", 0) != 7) return ShopServer.errno(2505, "未知的成长动作", null);
            growth.merge(uid, 10, Integer::sum);
            return ShopServer.errno(0, "", null);
        });
        s.route("scmmz.shopapi.example/mmzstore/growth/myGrowth.do", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            int val = growth.getOrDefault(uid, 0);
            JSONObject data = new JSONObject(true);
            data.put("growthVal", val);
            data.put("growthLevel", val >= 500 ? 3 : val >= 100 ? 2 : 1);
            return ShopServer.errno(0, "", data);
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
        // fans ranked by their figure of rankType (rankFigures: 1 sales, price * sales in cents, ... 8 total
        // profit); pageNum from 1. The list shows the figure as it comes under the sort's label: the money sorts
        // (元: 1, 3, 6, 7, 8) go in yuan
        s.route(tool + "querySocialAchievementRankingList.do", r -> {
            List<JSONObject> fans = fans(st, r);
            if (fans == null) return ShopState.relogin();
            int type = Math.min(8, Math.max(1, r.intParam("rankType", 1)));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : fans) {
                JSONObject row = new JSONObject(true);
                row.put("uid", u.getString("uid"));
                row.put("nickName", u.getString("nickname"));
                row.put("storeOpenTime", "");
                row.put("achievement", String.valueOf(rankFigures(st, u.getString("uid"))[type - 1]));
                rows.add(row);
            }
            rows.sort((a, b) -> Long.compare(b.getLongValue("achievement"), a.getLongValue("achievement")));
            if (List.of(1, 3, 6, 7, 8).contains(type)) for (JSONObject row : rows) row.put("achievement", yuan(row.getLongValue("achievement")));
            int size = r.intParam("pageSize", 30), from = (Math.max(1, r.intParam("pageNum", 1)) - 1) * size;
            JSONObject res = new JSONObject(true);
            res.put("rankList", new JSONArray(new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())))));
            return content(res);
        });
        // this month's figures of the caller's community (sales are not dated: all count to this month and today);
        // the grid shows them as they come, the commission (outPrice, addOutPrice) under 待到账收益(元): in yuan
        s.route(tool + "queryRecentSocialAchievement.do", r -> {
            List<JSONObject> fans = fans(st, r);
            if (fans == null) return ShopState.relogin();
            long[] t = new long[3];
            long stores = 0;
            for (JSONObject u : fans) {
                long[] a = achievement(st, u.getString("uid"));
                for (int i = 0; i < 3; i++) t[i] += a[i];
                if (!joined.getOrDefault(u.getString("uid"), List.of()).isEmpty()) stores++;
            }
            JSONObject social = new JSONObject(true), add = new JSONObject(true), info = new JSONObject(true), month = new JSONObject(true);
            social.put("socialNum", fans.size());
            social.put("storeNum", stores);
            social.put("storeAddNum", String.valueOf(stores));
            social.put("fansAddNum", String.valueOf(fans.size()));
            add.put("addOutPrice", yuan(t[2]));
            add.put("addOrderNum", String.valueOf(t[1]));
            add.put("addSaleAmount", String.valueOf(t[0]));
            info.put("month", java.time.YearMonth.now().toString().replace("-", ""));
            info.put("fansNum", String.valueOf(fans.size()));
            info.put("storeNum", String.valueOf(stores));
            info.put("saleAmount", String.valueOf(t[0]));
            info.put("orderNum", String.valueOf(t[1]));
            info.put("outPrice", yuan(t[2]));
            info.put("rewardAmount", "0");
            info.put("saleConfirmAmount", "0");
            info.put("totalPrice", String.valueOf(t[0]));
            month.put("socialInfoModel", social);
            month.put("socialAchievementAddInfoModel", add);
            month.put("socialAchievementInfoModel", info);
            return content(ShopState.array(month));
        });
        // one value a day for 7 (dateType 1) or 30 days; trendsType 1 sales, 2 orders, 3 commission, 4 fans,
        // 5 shops. Undated figures all fall on today.
        s.route(tool + "queryRecentTrends.do", r -> {
            List<JSONObject> fans = fans(st, r);
            if (fans == null) return ShopState.relogin();
            int type = r.intParam("trendsType", 1);
            long today = 0;
            for (JSONObject u : fans) {
                long[] a = achievement(st, u.getString("uid"));
                boolean shop = !joined.getOrDefault(u.getString("uid"), List.of()).isEmpty();
                today += type <= 3 ? a[type - 1] : type == 4 ? 1 : shop ? 1 : 0;
            }
            JSONArray days = new JSONArray();
            java.time.LocalDate d = java.time.LocalDate.now();
            for (int i = r.intParam("dateType", 1) == 2 ? 29 : 6; i >= 0; i--) {
                JSONObject o = new JSONObject(true);
                o.put("day", d.minusDays(i).format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")));
                o.put("amount", String.valueOf(i == 0 ? today : 0));
                days.add(o);
            }
            return content(days);
        });
        // tasks (data/tasks.json) ranked by how many of the caller's fans joined them
        JSONArray tasks = com.alibaba.fastjson.JSON.parseArray(ShopServer.data("tasks.json"));
        s.route(tool + "queryTaskParticipationRankingList.do", r -> {
            List<JSONObject> fans = fans(st, r);
            if (fans == null) return ShopState.relogin();
            List<JSONObject> rows = new ArrayList<>();
            long total = 0;
            for (Object o : tasks) {
                long n = fans.stream().filter(u -> ((JSONObject) o).getJSONArray("uids").contains(u.getString("uid"))).count();
                JSONObject row = new JSONObject(true);
                row.put("taskName", ((JSONObject) o).getString("taskName"));
                row.put("taskJoinNum", String.valueOf(n));
                rows.add(row);
                total += n;
            }
            rows.sort((a, b) -> Long.compare(b.getLongValue("taskJoinNum"), a.getLongValue("taskJoinNum")));
            JSONObject res = new JSONObject(true);
            res.put("taskJoinTotal", String.valueOf(total));
            res.put("taskJoinList", page(rows, r));
            return content(res);
        });
        // the caller's fans who joined tasks; rankType 1 by tasks joined, 2 by tasks rewarded, 3 by reward
        s.route(tool + "queryTaskRewardRankingList.do", r -> {
            List<JSONObject> fans = fans(st, r);
            if (fans == null) return ShopState.relogin();
            List<JSONObject> rows = new ArrayList<>();
            long total = 0;
            for (JSONObject u : fans) {
                long n = 0, rewarded = 0, sum = 0;
                for (Object o : tasks) {
                    JSONObject t = (JSONObject) o;
                    if (!t.getJSONArray("uids").contains(u.getString("uid"))) continue;
                    n++;
                    if (t.getIntValue("reward") > 0) rewarded++;
                    sum += t.getIntValue("reward");
                }
                if (n == 0) continue;
                JSONObject row = new JSONObject(true);
                row.put("uid", u.getString("uid"));
                row.put("nickName", u.getString("nickname"));
                row.put("taskJoinNum", String.valueOf(n));
                row.put("taskRewardNum", String.valueOf(rewarded));
                row.put("taskTotalReward", String.valueOf(sum));
                rows.add(row);
                total += sum;
            }
            String key = new String[]{"taskJoinNum", "taskRewardNum", "taskTotalReward"}[Math.min(3, Math.max(1, r.intParam("rankType", 3))) - 1];
            rows.sort((a, b) -> Long.compare(b.getLongValue(key), a.getLongValue(key)));
            JSONObject res = new JSONObject(true);
            res.put("taskRewardTotal", String.valueOf(total));
            res.put("taskRewardList", page(rows, r));
            return content(res);
        });
        // SKUs in the caller's fans' shops, by the number of those shops that hold them
        s.route(tool + "queryCommodityTransactionRankingList.do", r -> {
            List<JSONObject> fans = fans(st, r);
            if (fans == null) return ShopState.relogin();
            Map<String, Integer> count = new java.util.LinkedHashMap<>();
            for (JSONObject u : fans) for (String sku : joined.getOrDefault(u.getString("uid"), List.of())) count.merge(sku, 1, Integer::sum);
            List<JSONObject> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> e : count.entrySet()) {
                JSONObject p = st.product(e.getKey()), row = new JSONObject(true);
                row.put("skuId", e.getKey());
                row.put("skuName", p.getString("name"));
                row.put("skuPicUrl", p.getString("pic"));
                row.put("goodsNum", String.valueOf(e.getValue()));
                rows.add(row);
            }
            rows.sort((a, b) -> Integer.compare(b.getIntValue("goodsNum"), a.getIntValue("goodsNum")));
            return content(page(rows, r));
        });
        // the caller's fans whose shop holds skuId
        s.route(tool + "queryCommodityTransactionDetailRankingList.do", r -> {
            List<JSONObject> fans = fans(st, r);
            if (fans == null) return ShopState.relogin();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : fans) {
                if (r.param("skuId") == null || !joined.getOrDefault(u.getString("uid"), List.of()).contains(r.param("skuId"))) continue;
                JSONObject row = new JSONObject(true);
                row.put("uid", u.getString("uid"));
                row.put("nickName", u.getString("nickname"));
                row.put("storeOpenTime", "");
                row.put("goodsNum", "1");
                rows.add(row);
            }
            JSONObject res = new JSONObject(true);
            res.put("date", java.time.LocalDate.now().toString());
            res.put("rankList", page(rows, r));
            return content(res);
        });
        // the caller's fans who keep a shop, with their own shop-keeping fans, fans and sales;
        // rankType 1 by shops, 2 by fans, 3 by sales
        s.route(tool + "queryMerchantAchievement.do", r -> {
            List<JSONObject> fans = fans(st, r);
            if (fans == null) return ShopState.relogin();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : fans) {
                if (joined.getOrDefault(u.getString("uid"), List.of()).isEmpty()) continue;
                long theirFans = 0, theirShops = 0;
                for (JSONObject f : st.users.values()) {
                    if (!u.getString("uid").equals(f.getString("mmzinviter"))) continue;
                    theirFans++;
                    if (!joined.getOrDefault(f.getString("uid"), List.of()).isEmpty()) theirShops++;
                }
                JSONObject row = new JSONObject(true);
                row.put("uid", u.getString("uid"));
                row.put("nickName", u.getString("nickname"));
                row.put("inviteStoreNum", String.valueOf(theirShops));
                row.put("newFansNum", String.valueOf(theirFans));
                row.put("saleAmount", String.valueOf(achievement(st, u.getString("uid"))[0]));
                rows.add(row);
            }
            String key = new String[]{"inviteStoreNum", "newFansNum", "saleAmount"}[Math.min(3, Math.max(1, r.intParam("rankType", 1))) - 1];
            rows.sort((a, b) -> Long.compare(b.getLongValue(key), a.getLongValue(key)));
            JSONObject res = new JSONObject(true);
            res.put("rankList", page(rows, r));
            return content(res);
        });
        // the caller's place among all users by the sum over their fans of the ranking's figure of rankType
        s.route(tool + "querySocialAchievementPlatformRank.do", r -> {
            List<JSONObject> fans = fans(st, r);
            if (fans == null) return ShopState.relogin();
            int type = Math.min(8, Math.max(1, r.intParam("rankType", 1)));
            Map<String, Long> sales = new HashMap<>();
            for (JSONObject u : st.users.values()) sales.merge(u.getString("mmzinviter"), rankFigures(st, u.getString("uid"))[type - 1], Long::sum);
            String me = caller(st, r);
            long mine = sales.getOrDefault(me, 0L);
            List<Long> others = new ArrayList<>();
            for (JSONObject u : st.users.values()) if (!u.getString("uid").equals(me)) others.add(sales.getOrDefault(u.getString("uid"), 0L));
            long above = others.stream().filter(v -> v > mine).count();
            long gap = above == 0 ? mine - others.stream().mapToLong(v -> v).max().orElse(0) : others.stream().filter(v -> v > mine).mapToLong(v -> v).min().getAsLong() - mine;
            JSONObject res = new JSONObject(true);
            res.put("rankType", new String[]{"销售额", "订单数", "待到账收益", "新增粉丝", "新增店主", "月度奖励", "销售确认额", "总收益"}[type - 1]);
            res.put("achievement", String.valueOf(mine));
            res.put("rankNum", String.valueOf(above + 1));
            res.put("achievementDisparity", String.valueOf(Math.max(0, gap)));
            return content(res);
        });
    }

    /** The signed-in caller's fans (from the uid/skey cookie), null without a session. */
    static List<JSONObject> fans(ShopState st, ShopServer.Request r) {
        String uid = caller(st, r);
        if (uid == null) return null;
        List<JSONObject> fans = new ArrayList<>();
        for (JSONObject u : st.users.values()) if (uid.equals(u.getString("mmzinviter"))) fans.add(u);
        return fans;
    }

    /** The signed-in caller from the uid/skey cookie, null without a session. */
    static String caller(ShopState st, ShopServer.Request r) {
        Map<String, String> cookie = new HashMap<>();
        for (String kv : r.headers.getOrDefault("cookie", "").split(";\\s*")) if (kv.contains("=")) cookie.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        String uid = cookie.get("uid");
        return uid != null && uid.equals(st.sessions.get(cookie.get("skey"))) ? uid : null;
    }

    /** A fan's shop figures {sales, orders, commission}: price, 1 and commission times the SKU's sales. */
    static long[] achievement(ShopState st, String uid) {
        long[] a = new long[3];
        for (String sku : st.shopSkus.getOrDefault(uid, List.of())) {
            JSONObject p = st.product(sku);
            a[0] += (long) p.getIntValue("price") * p.getIntValue("sales");
            a[1] += p.getIntValue("sales");
            a[2] += (long) p.getIntValue("commission") * p.getIntValue("sales");
        }
        return a;
    }

    /** A fan's figures by ranking type 1-8: sales, orders, pending profit, fans, fans with a shop, monthly reward
     *  (the ratio of the highest threshold of data/rewardRule.json the sales reach, up to its maximum), confirmed
     *  sales (none: orders are never confirmed here), total profit (pending profit + reward). */
    static long[] rankFigures(ShopState st, String uid) {
        long[] a = achievement(st, uid);
        long fans = 0, shops = 0;
        for (JSONObject f : st.users.values()) {
            if (!uid.equals(f.getString("mmzinviter"))) continue;
            fans++;
            if (!st.shopSkus.getOrDefault(f.getString("uid"), List.of()).isEmpty()) shops++;
        }
        JSONObject rule = com.alibaba.fastjson.JSON.parseArray(ShopServer.data("rewardRule.json")).getJSONObject(0);
        double ratio = 0;
        for (String n : new String[]{"first", "second", "third", "fourth"})
            if (a[0] >= rule.getLongValue(n + "SaleRequestAmount")) ratio = rule.getDoubleValue(n + "RewardRatio");
        long reward = Math.min(rule.getLongValue("maxRewardAmount"), Math.round(a[0] * ratio));
        return new long[]{a[0], a[1], a[2], fans, shops, reward, 0, a[2] + reward};
    }

    /** One page (pageNum from 1) of rows. */
    static JSONArray page(List<JSONObject> rows, ShopServer.Request r) {
        int size = r.intParam("pageSize", 20), from = (Math.max(1, r.intParam("pageNum", 1)) - 1) * size;
        return new JSONArray(new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()))));
    }

    /** Cents as yuan with two decimals: 4614000 -> "46140.00". */
    static String yuan(long cents) {
        return java.math.BigDecimal.valueOf(cents, 2).toPlainString();
    }

    static JSONObject content(Object result) {
        JSONObject c = new JSONObject(), o = ShopServer.errno(0, "", null);
        c.put("result", result);
        o.put("content", c);
        return o;
    }
}
