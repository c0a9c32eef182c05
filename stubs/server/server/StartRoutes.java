// Stand-in server routes for the start path: the signed-in user's social info and the privacy-policy agreement.
// Splash ad, tab config and the version JSON are files under data/files.
package server;

import com.alibaba.fastjson.JSONObject;

public class StartRoutes {

    static void register(ShopServer s) {
        ShopState st = s.state;
        // user4mmz/GetSocialInfo (socialInfoUrl == mmzSocialInfoUrl): SocialModel.data
        s.route("user.mallapi.example/user4mmz/GetSocialInfo", r -> {
            String uid = st.uid(r);
            return uid == null ? ShopState.relogin() : ShopServer.errno(0, "", socialInfo(st.users.get(uid)));
        });
        // MMZUserPrivateInfoModel.data.agreement for the app id asked about
        s.route("user.mallapi.example/user/GetPrivateInfoByUid", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            JSONObject data = new JSONObject();
            data.put("agreement", st.users.get(uid).getJSONObject("agreed") != null
                    && st.users.get(uid).getJSONObject("agreed").getBooleanValue(String.valueOf(r.param("appid"))));
            return ShopServer.errno(0, "", data);
        });
        s.route("user.mallapi.example/user/AgreePrivatePolicies", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            JSONObject u = st.users.get(uid);
            if (u.getJSONObject("agreed") == null) u.put("agreed", new JSONObject());
            u.getJSONObject("agreed").put(String.valueOf(r.param("appid")), true);
            return ShopServer.errno(0, "", null);
        });
    }

    /** SocialModel.SocialInfo from a user record. */
    static JSONObject socialInfo(JSONObject u) {
        JSONObject o = new JSONObject(true);
        o.put("uid", u.getString("uid"));
        o.put("sociallevel", u.getIntValue("sociallevel"));
        o.put("invitecode", u.getString("invitecode"));
        o.put("nickname", u.getString("nickname"));
        o.put("photo", u.getString("photo"));
        o.put("mobile", u.getString("mobile"));
        o.put("wxqrcode", u.getString("wxqrcode"));
        String[] region = u.getString("region") == null ? new String[0] : u.getString("region").split("_");
        o.put("regionid", region.length > 0 ? region[region.length - 1] : null);
        o.put("province", u.getString("province"));
        o.put("city", u.getString("city"));
        o.put("district", u.getString("district"));
        o.put("mmzinviter", u.getString("mmzinviter"));
        o.put("shopqs", u.getIntValue("shopqs"));
        o.put("wechatbound", u.getString("openid") != null ? 1 : 0);
        o.put("ismmznew", u.getBooleanValue("isnew") ? "1" : "0");
        o.put("registertime", u.getString("registertime"));
        if (!"0".equals(u.getString("mmzinviter"))) {
            JSONObject inviter = new JSONObject();
            inviter.put("uid", u.getString("mmzinviter"));
            inviter.put("nickname", "邀请人" + u.getString("mmzinviter"));
            inviter.put("invitecode", "INV" + u.getString("mmzinviter"));
            o.put("inviterinfo", inviter);
            o.put("uplineinfo", inviter.clone());
        }
        return o;
    }
}
