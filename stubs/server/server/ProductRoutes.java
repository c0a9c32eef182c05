// Stand-in server routes for product detail (from the catalogue) and favourites (kept per user).
package server;

import com.alibaba.fastjson.JSON;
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
            return detail(p, r.param("prid"), st);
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

        // Product-detail CMS switches (FreePayModel.data): comments shown, the plain safeguard list
        s.route("cms.mallapi.example/publish/982/productdetails_app.json", r -> {
            JSONObject data = new JSONObject();
            data.put("comment_on", 1);
            data.put("tax_det", ShopState.array("跨境商品按实际成交价格计征进口税"));
            data.put("safeguard", JSON.parseArray("[{title:'正品保障',title_fu:'品牌直供，正品保障',select:true}]"));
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

        // Coupons of a store (COUPONS): the receivable batches (option 1, and the detail's querytype 1) with the user's
        // times left, and the usable ones the user received (option 2); skuinfo is "skuid|category|brand|cooper|...".
        Map<String, java.util.List<JSONObject>> received = new HashMap<>();
        ShopServer.Route coupons = r -> {
            String[] sku = String.valueOf(r.param("skuinfo")).split("\\|");
            JSONObject p = st.product(sku[0]);
            if (p == null) return ShopServer.errno(NO_PRODUCT, "商品不存在", null);
            String uid = st.uid(r);
            java.util.List<JSONObject> mine = uid == null ? java.util.List.of() : received.getOrDefault(uid, java.util.List.of());
            JSONArray receive = new JSONArray(), usable = new JSONArray();
            for (JSONObject b : COUPONS) {
                if (!b.getString("store").equals(p.getString("store"))) continue;
                JSONObject c = (JSONObject) b.clone();
                int taken = 0;
                for (JSONObject m : mine) if (m.getString("batchCode").equals(b.getString("batchCode"))) taken++;
                c.put("leftTimes", b.getIntValue("limit") - taken);
                receive.add(c);
            }
            for (JSONObject m : mine) if (m.getString("store").equals(p.getString("store"))) usable.add(m);
            JSONObject data = new JSONObject(true);
            data.put("receiveTotalNum", receive.size());
            data.put("receiveCouponTotalNum", receive.size());
            data.put("receiveCoupons", receive);
            data.put("availableCouponTotalNum", usable.size());
            data.put("availableCoupons", usable);
            data.put("changeTotalNum", 0);
            data.put("changeCoupons", new JSONArray());
            return ShopServer.errno(0, "", data);
        };
        s.route("*/coupon4detail/GetAvailableCoupons", coupons);
        // Receive one coupon of a batch (uid, skey, batchcode): 30741 when the user's times are used up
        s.route("*/coupon4detail/ReceiveCoupon", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            JSONObject batch = null;
            for (JSONObject b : COUPONS) if (b.getString("batchCode").equals(r.param("batchcode"))) batch = b;
            if (batch == null) return ShopServer.errno(30736, "优惠券已抢光", null);
            java.util.List<JSONObject> mine = received.computeIfAbsent(uid, k -> new java.util.ArrayList<>());
            int taken = 0;
            for (JSONObject m : mine) if (m.getString("batchCode").equals(batch.getString("batchCode"))) taken++;
            if (taken >= batch.getIntValue("limit")) return ShopServer.errno(30741, "已达领取上限", null);
            JSONObject c = (JSONObject) batch.clone();
            c.put("code", batch.getString("batchCode") + "-" + uid + "-" + (taken + 1));
            mine.add(c);
            return ShopServer.errno(0, "", null);
        });
        // SizeInfoModel: exist 1 when the category holds products sold in sizes
        s.route("*/item/GetSizeInfo", r -> {
            JSONObject o = new JSONObject();
            int exist = 0;
            for (JSONObject q : st.products.values()) if (q.getString("spec") != null && q.getString("categoryId").equals(r.param("categoryId"))) exist = 1;
            o.put("exist", exist);
            return o;
        });

        // Recommendations beside a product (RecommendProductModel): the other catalogue products, paged by pagenum / pagesize
        // (pages from 1; the hot tab asks for page 0 first, read as page 1); "hot" orders them by sales
        s.route("*/recommendsvc/RmdInGoodsDetail", r -> recommend(st, r, false));
        s.route("*/recommendsvc/RmdInGoodsDetailHot", r -> recommend(st, r, true));

        // Q&A short list of a SKU (ProductCommentsModel, code 1001): count and the questions asked, newest first
        Map<String, JSONArray> questions = new HashMap<>();
        questions.put("1001", JSON.parseArray("[{content:'三件装是同一个尺码吗？'}]"));
        s.route("*/v1/skuqa/comment/short_list", r -> {
            JSONArray list = questions.getOrDefault(String.valueOf(r.param("object_id")), new JSONArray());
            JSONObject data = new JSONObject(true);
            data.put("count", list.size());
            data.put("list", list);
            return ShopServer.code("1001", "", data);
        });

        // Evaluation feed (ProductModel14OfEvaluate, code 1001): the articles about the SKU named in extend
        // ({"trial_spu":..} covers the SKUs of that spu, {"trial_sku":..} the one SKU), paged by page (from 1) / size
        Map<String, JSONArray> feeds = new HashMap<>();
        feeds.put("1001", JSON.parseArray("[{feed_id:'8001',feed_type:'1',title:'三件装连体衣一周实穿',content:'洗了几次没有起球',"
                + "nickname:'小桃妈妈',full_photo:'https://img.mall.example/u/70001.png',comment_num:12,view_count:356,"
                + "pic_lists:[{pic:'https://img.mall.example/f/8001.png'}]}]"));
        s.route("appdyn.mallapi.example/app/v1/feeds/search", r -> {
            JSONObject extend = JSON.parseObject(r.param("extend") == null ? "{}" : r.param("extend"));
            String spu = extend.getString("trial_spu"), sku = extend.getString("trial_sku");
            JSONArray all = new JSONArray();
            for (JSONObject p : st.products.values())
                if (p.getString("skuid").equals(sku) || spu != null && (spu.equals(p.getString("skuid")) || spu.equals(p.getString("spu"))))
                    all.addAll(feeds.getOrDefault(p.getString("skuid"), new JSONArray()));
            int size = r.intParam("size", 10), from = Math.min(all.size(), (Math.max(1, r.intParam("page", 1)) - 1) * size);
            JSONObject data = new JSONObject();
            data.put("list", new JSONArray(all.subList(from, Math.min(all.size(), from + size))));
            return ShopServer.code("1001", "", data);
        });
        // Kids rent (KWProductKidsShareRentModel): the catalogue's "lend" stores of the SKU in the city addrid, the
        // lowest day price in yuan (shown under 元 as it comes); no data when none of them is in that city
        s.route("scmmz.shopapi.example/mmzstore/lend/querySkuLend.do", r -> {
            JSONObject p = st.product(r.param("skuId"));
            if (p == null) return ShopServer.errno(NO_PRODUCT, "商品不存在", null);
            JSONObject lend = p.getJSONObject("lend");
            int stores = 0, min = Integer.MAX_VALUE;
            for (Object o : lend == null ? new JSONArray() : lend.getJSONArray("stores")) {
                if (!((JSONObject) o).getString("city").equals(r.param("addrid"))) continue;
                stores++;
                min = Math.min(min, ((JSONObject) o).getIntValue("price"));
            }
            if (stores == 0) return ShopServer.errno(0, "", null);
            JSONObject data = new JSONObject(true);
            data.put("storeAmount", stores);
            data.put("minLendPrice", java.math.BigDecimal.valueOf(min, 2).toPlainString());
            data.put("storeCodeList", ShopState.array(r.param("addrid")));
            data.put("erpCode", lend.getString("erpCode"));
            return ShopServer.errno(0, "", data);
        });
        // Danmu over the detail page (ProductDetailDanmuRespModel): the SKU's comments, newest first, one a few seconds
        s.route("lc.shopapi.example/lc4commodity/FetchLivingCommenting", r -> {
            JSONArray lines = new JSONArray();
            for (Object o : comments.getOrDefault(String.valueOf(r.param("skuId")), new JSONArray())) {
                JSONObject c = (JSONObject) o, line = new JSONObject(true);
                line.put("text", c.getString("user_nickname") + "：" + c.getString("content"));
                line.put("duration", 3);
                line.put("interval", 2);
                lines.add(line);
            }
            JSONObject data = new JSONObject(true);
            data.put("delay", 1);
            data.put("lcList", lines);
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

    static JSONObject recommend(ShopState st, ShopServer.Request r, boolean hot) {
        java.util.List<JSONObject> all = new java.util.ArrayList<>();
        for (JSONObject p : st.products.values()) if (!p.getString("skuid").equals(r.param("skuid"))) all.add(p);
        if (hot) all.sort(java.util.Comparator.comparingInt((JSONObject p) -> p.getIntValue("sales")).reversed());
        int size = r.intParam("pagesize", 12), from = Math.min(all.size(), Math.max(0, r.intParam("pagenum", 1) - 1) * size);
        JSONArray list = new JSONArray();
        for (JSONObject p : all.subList(from, Math.min(all.size(), from + size))) {
            JSONObject m = new JSONObject(true);
            m.put("skuid", p.getString("skuid"));
            m.put("skuname", p.getString("name"));
            m.put("picurl", p.getString("pic"));
            m.put("sellprice", p.getIntValue("price"));
            m.put("marketprice", p.getIntValue("marketPrice"));
            list.add(m);
        }
        JSONObject reply = ShopServer.errno(0, "", null);
        reply.put("count", all.size());
        reply.put("msgid", (hot ? "hot-" : "like-") + from);
        reply.put("rmdlist", list);
        return reply;
    }

    /** Coupon batches: a store's "满 saleAmt 减 amt" coupon (cents), limit per user. */
    static final java.util.List<JSONObject> COUPONS = java.util.List.of(JSON.parseObject(
            "{batchCode:'C9003',store:'9003',name:'乐拼玩具店满50减5',desc:'店铺通用',amt:'500',cash:0,saleAmt:5000,date:'2026.12.01-2026.12.31',limit:1}"));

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

    static JSONObject detail(JSONObject p, String prid, ShopState st) {
        JSONObject o = new JSONObject(true);
        o.put("errcode", 0);
        o.put("errmsg", "");
        o.put("skuid", p.getString("skuid"));
        o.put("main_skuid", p.getString("skuid"));
        o.put("spuid", p.getString("skuid"));
        o.put("name", p.getString("name"));
        o.put("promotion_text", "");
        o.put("price", p.getIntValue("price"));
        o.put("market_price", p.getIntValue("marketPrice"));
        o.put("brand_name", p.getString("brand"));
        o.put("brand_no", p.getIntValue("brandId"));
        o.put("category_id", p.getString("categoryId"));
        o.put("cooper_id", p.getString("store"));
        o.put("cooper_name", p.getString("storeName"));
        o.put("cooper_shortname", p.getString("storeName"));
        // the catalogue's sellers are pop shops (the store search's operation 2): their products are not self-run
        o.put("is_self", p.getString("store") == null ? 1 : 0);
        o.put("prid", prid);
        o.put("buy_min", 1);
        o.put("buy_max", Math.max(1, p.getIntValue("stock")));
        o.put("buy_times", 1);
        o.put("sku_state", 1);
        o.put("is_share_comm", p.getIntValue("shareComm"));
        for (JSONObject b : COUPONS) if (b.getString("store").equals(p.getString("store"))) o.put("is_coupon", 1);
        // PD_Pminfo comes with every product: multiprice is the selling price (the price block and the spec dialog show it)
        JSONObject pminfo = new JSONObject();
        pminfo.put("multiprice", p.getIntValue("price"));
        o.put("pminfo", pminfo);
        // cross-border products (catalogue "global"): origin, delivery way, import tax in cents and tax rate in 1/100 %
        if (p.getJSONObject("global") != null) {
            o.put("is_global", 1);
            o.putAll(p.getJSONObject("global"));
        }
        // promotions (PD_Pminfo): "manfan" = rule type 4 whose stage returns the store's coupons; "huangou" = rule type 3,
        // the named catalogue product as the exchange gift at a tenth of its price
        if (p.getString("manfan") != null) {
            JSONObject manfan = new JSONObject(), stage = new JSONObject(), exchange = new JSONObject(), gift = new JSONObject();
            manfan.put("pm_ruletype", 4);
            manfan.put("pm_ruletypedesc", "满返");
            manfan.put("pm_info", p.getString("manfan"));
            JSONArray returned = new JSONArray();
            for (JSONObject b : COUPONS) {
                if (!b.getString("store").equals(p.getString("store"))) continue;
                JSONObject c = new JSONObject();
                c.put("coupon_name", b.getString("name"));
                c.put("coupon_amt", b.getIntValue("amt"));
                c.put("coupon_saleamt", b.getIntValue("saleAmt"));
                c.put("coupon_date", b.getString("date"));
                returned.add(c);
            }
            stage.put("condition_desc", p.getString("manfan"));
            stage.put("coupon_list", returned);
            JSONObject g = st.product(p.getString("huangou"));
            gift.put("skuid", g.getString("skuid"));
            gift.put("name", g.getString("name"));
            gift.put("url", g.getString("pic"));
            gift.put("pmprice", g.getIntValue("price") / 10);
            gift.put("stocknum", g.getIntValue("stock"));
            gift.put("num", 1);
            exchange.put("pm_ruletype", 3);
            exchange.put("pm_ruletypedesc", "换购");
            exchange.put("pm_info", "加价换购" + g.getString("name"));
            exchange.put("pm_gift", ShopState.array(gift));
            pminfo.put("promotion_list", ShopState.array(exchange, manfan));
            pminfo.put("stage", ShopState.array(stage));
        }
        o.put("sharecommission", p.getIntValue("commission"));
        JSONObject stock = new JSONObject();
        stock.put("stock_num", p.getIntValue("stock"));
        o.put("stockinfo", stock);
        // the main picture, then the catalogue's further pictures ("pics")
        JSONArray urls = ShopState.array(p.getString("pic")), pics = new JSONArray();
        if (p.getJSONArray("pics") != null) urls.addAll(p.getJSONArray("pics"));
        for (Object url : urls) {
            JSONObject pic = new JSONObject();
            pic.put("index", pics.size());
            pic.put("pictype", 1);
            pic.put("url", url);
            pics.add(pic);
        }
        o.put("pic_list", pics);
        o.put("pic_num", pics.size());
        JSONObject detail = new JSONObject();
        detail.put("detailtype", 1);
        detail.put("detailinfo", p.getString("name"));
        o.put("detail_list", ShopState.array(detail));
        // related SKUs: the catalogue entries of the same spu (sale attribute 尺码:spec), else the product alone
        JSONArray relatedList = new JSONArray();
        for (JSONObject q : st.products.values()) {
            if (q != p && (p.getString("spu") == null || !p.getString("spu").equals(q.getString("spu")))) continue;
            JSONObject attr = new JSONObject(), related = new JSONObject();
            attr.put("attrtext", q.getString("spec") == null ? "规格" : "尺码");
            attr.put("optiontext", q.getString("spec") == null ? "默认" : q.getString("spec"));
            related.put("skuid", q.getString("skuid"));
            related.put("mainurl", q.getString("pic"));
            related.put("stock", q.getIntValue("stock") > 0 ? 1 : 0);   // a flag: 1 in stock, 0 sold out
            if (q.getString("spec") != null) related.put("skusaleattrtext", "尺码:" + q.getString("spec"));
            related.put("attrlist", ShopState.array(attr));
            relatedList.add(related);
        }
        o.put("related_skulist", relatedList);
        return o;
    }
}
