// Stand-in server routes for share materials (a product's posts, the user's own posts, the shop's material pool,
// publish/edit/delete), short links and the image upload host.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareRoutes {

    /** MaterialType status values. */
    static final int REVIEWING = 0, APPROVED = 1;

    static void register(ShopServer s) {
        ShopState st = s.state;
        String host = "scmmz.shopapi.example/mmzstore/material/";
        List<JSONObject> posts = new ArrayList<>();
        for (Object o : JSON.parseArray(ShopServer.data("materials.json"))) posts.add(post(st, (JSONObject) o));
        int[] nextId = {900};

        // JSON body MaterialListBody{skuIdList, pageNum, pageSize}: approved posts of those SKUs
        s.route(host + "querySkuMaterial.do", r -> {
            JSONObject body = JSON.parseObject(r.body);
            JSONArray skus = body.getJSONArray("skuIdList");
            return page(posts, p -> p.getIntValue("status") == APPROVED && skus != null && skus.contains(p.getString("skuId")),
                    (body.getIntValue("pageNum") - 1) * body.getIntValue("pageSize"), body.getIntValue("pageSize"));
        });
        // official approved posts for the shop's material pool tab
        s.route(host + "queryMaterialPool.do", r -> page(posts, p -> p.getIntValue("status") == APPROVED && p.getIntValue("whiteType") == 1,
                (r.intParam("pageNum", 1) - 1) * r.intParam("pageSize", 10), r.intParam("pageSize", 10)));
        // the user's own posts, index = offset, optional status filter
        s.route(host + "myMaterial.do", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            int status = r.intParam("status", -1);
            return page(posts, p -> p.getString("uid").equals(uid) && (status < 0 || p.getIntValue("status") == status),
                    r.intParam("index", 0), r.intParam("pageSize", 10));
        });
        // JSON body MaterialPublishBody: a new post (no id) or an edit of the user's own; either goes to review
        s.route(host + "publish.do", r -> {
            JSONObject body = JSON.parseObject(r.body);
            String uid = body.getString("uid");
            if (uid == null || !uid.equals(st.sessions.get(body.getString("skey")))) return ShopState.relogin();
            JSONObject p = st.product(body.getString("skuId"));
            if (p == null) return ShopServer.errno(2601, "商品不存在", null);
            JSONArray details = body.getJSONArray("detailList");
            if (details == null || details.isEmpty()) return ShopServer.errno(2602, "素材内容不能为空", null);
            JSONObject post = null;
            if (body.getString("id") != null && !body.getString("id").isEmpty()) {
                for (JSONObject q : posts) if (q.getString("id").equals(body.getString("id")) && q.getString("uid").equals(uid)) post = q;
                if (post == null) return ShopServer.errno(2603, "素材不存在", null);
            } else {
                post = new JSONObject(true);
                post.put("id", nextId[0]++);
                post.put("uid", Integer.parseInt(uid));
                posts.add(0, post);
            }
            JSONObject u = st.users.get(uid);
            post.put("nickname", u.getString("nickname"));
            post.put("photo", u.getString("photo"));
            post.put("skuId", p.getIntValue("skuid"));
            post.put("skuTitle", p.getString("name"));
            post.put("firstPicUrl", p.getString("pic"));
            post.put("skuPrice", p.getIntValue("price"));
            post.put("category", body.getIntValue("category"));
            post.put("status", REVIEWING);
            post.put("whiteType", 0);
            post.put("publishTime", System.currentTimeMillis());
            post.put("detailList", details);
            return ShopServer.errno(0, "", post.getIntValue("id"));
        });
        s.route(host + "delete.do", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            boolean removed = posts.removeIf(p -> p.getString("id").equals(r.param("id")) && p.getString("uid").equals(uid));
            return removed ? ShopServer.errno(0, "", null) : ShopServer.errno(2603, "素材不存在", null);
        });

        // ConvertUrlModel.data: the short link for a long one (same long link, same short link)
        Map<String, String> shortLinks = new HashMap<>();
        s.route("cpns.shopapi.example/api/v1/convert", r -> {
            String url = r.param("url");
            if (url == null || url.isEmpty()) return ShopServer.errno(2604, "链接不能为空", null);
            return ShopServer.errno(0, "", shortLinks.computeIfAbsent(url, k -> "https://s.shop.example/" + Integer.toString(1000 + shortLinks.size(), 36)));
        });

        // KwEchoResponseModel: a share's scene coded short for its mini-program code (same scene, same code)
        Map<String, String> scenes = new HashMap<>();
        s.route("echo.shop.example/service/coded-string", r -> {
            String scene = r.param("scene");
            JSONObject o = new JSONObject();
            o.put("code", scene == null || scene.isEmpty() ? 1 : 0);
            if (scene != null && !scene.isEmpty()) o.put("data", scenes.computeIfAbsent(scene, k -> "c" + Integer.toString(1000 + scenes.size(), 36)));
            return o;
        });

        // the posts' pictures, and the mini-program code of a page and scene (JSON body {page, scene}): PNG bytes
        for (JSONObject p : posts)
            for (Object d : p.getJSONArray("detailList"))
                if (((JSONObject) d).getIntValue("type") == 2) s.route(((JSONObject) d).getString("content").replace("https://", ""), r -> png());
        s.route("wxapi.shopapi.example/out/hzw_mmz/wxa/getwxacodeunlimit", r -> r.param("scene") == null ? ShopServer.errno(41030, "invalid scene", null) : png());

        // multipart POST with a "file" part -> {"errno":0,"data":{"url":...}}
        List<String> uploads = new ArrayList<>();
        Pattern filePart = Pattern.compile("Content-Disposition: form-data; name=\"file\"(?:; filename=\"([^\"]*)\")?", Pattern.CASE_INSENSITIVE);
        s.route("ims.mall.example/upload", r -> {
            Matcher m = filePart.matcher(r.body == null ? "" : r.body);
            if (!"POST".equals(r.method) || !m.find()) return ShopServer.errno(2605, "没有上传文件", null);
            String name = m.group(1) == null || m.group(1).isEmpty() ? "file" : m.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
            String url = "https://img.mall.example/upload/" + (uploads.size() + 1) + "_" + name;
            uploads.add(url);
            JSONObject data = new JSONObject();
            data.put("url", url);
            return ShopServer.errno(0, "", data);
        });
    }

    /** A one-pixel PNG: the picture files and mini-program codes this server stands in for. */
    static byte[] png() throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    static JSONObject page(List<JSONObject> posts, Predicate<JSONObject> which, int from, int size) {
        JSONArray out = new JSONArray();
        int seen = 0;
        for (JSONObject p : posts) {
            if (!which.test(p)) continue;
            if (seen++ >= Math.max(0, from) && out.size() < size) out.add(p);
        }
        return ShopServer.errno(0, "", out);
    }

    /** ItemMaterialPostBean from a seed post: text first, then its pictures. */
    static JSONObject post(ShopState st, JSONObject seed) {
        JSONObject p = st.product(seed.getString("skuId")), o = new JSONObject(true);
        for (String k : new String[]{"id", "uid", "nickname", "skuId", "status", "whiteType", "publishTime"}) o.put(k, seed.get(k));
        o.put("skuTitle", p.getString("name"));
        o.put("firstPicUrl", p.getString("pic"));
        o.put("skuPrice", p.getIntValue("price"));
        o.put("category", 1);
        JSONArray details = new JSONArray();
        JSONObject text = new JSONObject();
        text.put("type", 1);
        text.put("content", seed.getString("text"));
        details.add(text);
        for (Object pic : seed.getJSONArray("pics")) {
            JSONObject d = new JSONObject();
            d.put("type", 2);
            d.put("content", pic);
            details.add(d);
        }
        o.put("detailList", details);
        return o;
    }
}
