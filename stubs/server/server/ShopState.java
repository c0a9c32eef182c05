// State shared by the stand-in server's routes: the catalogue, users and their sessions (seeded from data/*.json),
// and the checks every signed-in call makes.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShopState {

    /** Errno the app reads as "session expired, sign in again". */
    public static final int RELOGIN = 1024;

    public final Map<String, JSONObject> products = new LinkedHashMap<>();
    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    public final Map<String, String> sessions = new LinkedHashMap<>();
    /** picture-captcha id -> its digits (the sign-in routes ask for one on a resend). */
    public final Map<String, String> captchas = new HashMap<>();
    /** uid -> SKUs joined to the user's own shop, in shop order (seeded from a user's "shop"). */
    public final Map<String, List<String>> shopSkus = new HashMap<>();

    public ShopState() {
        for (Object o : JSON.parseArray(ShopServer.data("catalogue.json"))) {
            JSONObject p = (JSONObject) o;
            products.put(p.getString("skuid"), p);
        }
        for (Object o : JSON.parseArray(ShopServer.data("users.json"))) {
            JSONObject u = (JSONObject) o;
            users.put(u.getString("uid"), u);
            if (u.getJSONArray("shop") != null) shopSkus.put(u.getString("uid"), new java.util.ArrayList<>(u.getJSONArray("shop").toJavaList(String.class)));
        }
    }

    public JSONObject userByMobile(String mobile) {
        for (JSONObject u : users.values()) if (u.getString("mobile").equals(mobile)) return u;
        return null;
    }

    /** A new session key for the user. */
    public String signIn(String uid) {
        String skey = UUID.randomUUID().toString().replace("-", "");
        sessions.put(skey, uid);
        return skey;
    }

    /** The signed-in uid when uid and skey belong together, else null. */
    public String uid(ShopServer.Request r) {
        String skey = r.param("skey"), uid = r.param("uid");
        return skey != null && uid != null && uid.equals(sessions.get(skey)) ? uid : null;
    }

    /** The reply for a call that needs a session and has none. */
    public static JSONObject relogin() {
        return ShopServer.errno(RELOGIN, "登录已失效，请重新登录", null);
    }

    public JSONObject product(String skuid) {
        return skuid == null ? null : products.get(skuid.trim());
    }

    public static JSONArray array(Object... items) {
        JSONArray a = new JSONArray();
        for (Object i : items) a.add(i);
        return a;
    }
}
