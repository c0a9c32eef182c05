// Stand-in server routes of the common part: the flash-sale pool behind the CMS 34003 time slots.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CommonRoutes {

    static void register(ShopServer s) {
        ShopState st = s.state;
        // Cms4Model340031.data[0]: the pool's products for the slot starting at querytime (seconds), paged
        s.route("tfcontent.shopapi.example/content/GetCommodityPoolInfoForCullingKill", r -> {
            int page = r.intParam("pageindex", 1), size = r.intParam("pagesize", 10);
            long begin = Long.parseLong(r.param("querytime"));
            List<JSONObject> all = new ArrayList<>(st.products.values());
            JSONArray products = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                JSONObject p = all.get(i), o = new JSONObject(true);
                o.put("skuid", p.getString("skuid"));
                o.put("name", p.getString("name"));
                o.put("picurl", p.getString("pic"));
                o.put("multiprice", p.getIntValue("price"));
                o.put("market_price", p.getIntValue("marketPrice"));
                o.put("commission", p.getIntValue("commission"));
                o.put("avail_stock", p.getIntValue("stock"));
                o.put("soldout", p.getIntValue("stock") == 0);
                // the slot's allotment is what was sold plus what is left: the card shows limit_num - used_num left
                o.put("limit_num", p.getIntValue("sales") + p.getIntValue("stock"));
                o.put("used_num", p.getIntValue("sales"));
                products.add(o);
            }
            JSONObject info = new JSONObject(true);
            info.put("beginTime", begin);
            info.put("endTime", begin + 7200);
            info.put("poolid", r.param("poolid"));
            info.put("products", products);
            return ShopServer.errno(0, "", ShopState.array(info));
        });
    }
}
