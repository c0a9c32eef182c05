// Stand-in server routes for sign-in and the user's own record: SMS code (with the picture captcha on a resend), code
// login, WeChat login and bind, user info, profile, real-name status, change of phone, notification switches, logout.
// A code is remembered per phone when sent (the seed file's code for known phones, 123456 for others) and must
// match at login, once.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class HomeRoutes {

    static final int PHONE_WRONG = 102, CODE_WRONG = 3339, NO_USER = 3520;

    static void register(ShopServer s) {
        ShopState st = s.state;
        Map<String, String> sent = new HashMap<>(), captchas = st.captchas;
        // ConfirmUserRespModel.data: is_mmz 0 sends the phone to registration
        s.route("user.mallapi.example/user4mmz/ConfirmUser", r -> {
            JSONObject u = st.userByMobile(String.valueOf(r.param("mobile")));
            JSONObject data = new JSONObject();
            data.put("is_mmz", u == null ? 0 : 1);
            data.put("wechatbound", u != null && u.getString("openid") != null ? 1 : 0);
            return ShopServer.errno(0, "", data);
        });
        // CodeRespModel: errno 0 sent, 102 bad phone
        s.route("vc.mallapi.example/sendverifycode/sendverifycode", r -> {
            String mobile = r.param("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) return ShopServer.errno(PHONE_WRONG, "手机号码格式不正确", null);
            String pvid = r.param("pvid");
            JSONObject data = new JSONObject();
            if (pvid != null) {
                if (!String.valueOf(r.param("pvstr")).equals(captchas.remove(pvid))) return ShopServer.errno(3349, "图片验证码错误", null);
            } else if (sent.containsKey(mobile)) {
                // a resend while a code is still unused asks for the picture captcha (errno 3358, data.pvid)
                pvid = "pv" + mobile + "-" + captchas.size();
                captchas.put(pvid, String.valueOf(1000 + new java.util.Random().nextInt(9000)));
                data.put("pvid", pvid);
                return ShopServer.errno(3358, "请输入图片验证码", data);
            }
            JSONObject u = st.userByMobile(mobile);
            sent.put(mobile, u != null && u.getString("code") != null ? u.getString("code") : "123456");
            data.put("verifycodeType", 1);
            return ShopServer.errno(0, "", data);
        });
        // the captcha picture of a pvid: a PNG of its digits, sent as ISO-8859-1 text as the client reads it; an identity
        // the client made up itself (the change-phone steps) gets new digits
        s.route("*/ucode-web/ucode/getNumber.do", r -> {
            String id = r.param("identity");
            if (id != null && !captchas.containsKey(id)) captchas.put(id, String.valueOf(1000 + new java.util.Random().nextInt(9000)));
            String text = captchas.get(id);
            return text == null ? ShopServer.errno(1434, "参数错误", null) : new String(digits(text), java.nio.charset.StandardCharsets.ISO_8859_1);
        });
        // change phone, step 1: a code to the user's own phone (picture captcha required), checked for a one-time ticket
        Map<String, String> tickets = new HashMap<>();
        s.route("vc.shopapi.example/sendverifycode/sendverifycodebyuid", r -> {
            JSONObject u = st.users.get(String.valueOf(r.param("userid")));
            if (u == null) return ShopServer.errno(NO_USER, "用户不存在", null);
            String pvid = r.param("pvid");
            if (pvid == null || !String.valueOf(r.param("pvstr")).equals(captchas.remove(pvid))) return ShopServer.errno(3349, "图片验证码错误", null);
            sent.put(u.getString("mobile"), u.getString("code") != null ? u.getString("code") : "123456");
            return ShopServer.errno(0, "", null);
        });
        // CheckPhoneModle.data.code
        s.route("user.mallapi.example/user/CheckOriginMobile", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            String mobile = st.users.get(uid).getString("mobile"), code = r.param("verifycode");
            if (code == null || !code.equals(sent.get(mobile))) return ShopServer.errno(CODE_WRONG, "验证码错误", null);
            sent.remove(mobile);
            JSONObject data = new JSONObject();
            data.put("code", "t" + uid + "-" + tickets.size());
            tickets.put(uid, data.getString("code"));
            return ShopServer.errno(0, "", data);
        });
        // step 2: the ticket, and the code sent to the new phone, which no other user may hold
        s.route("user.mallapi.example/user/ModifyMobile", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            String mobile = r.param("newmobile"), code = r.param("verifycode");
            if (r.param("code") == null || !r.param("code").equals(tickets.get(uid))) return ShopServer.errno(3340, "请重新验证原手机号", null);
            if (code == null || !code.equals(sent.get(mobile))) return ShopServer.errno(CODE_WRONG, "验证码错误", null);
            if (st.userByMobile(mobile) != null) return ShopServer.errno(3341, "该手机号已被使用", null);
            sent.remove(mobile);
            tickets.remove(uid);
            st.users.get(uid).put("mobile", mobile);
            return ShopServer.errno(0, "", null);
        });
        // LoginRespModel.data: uid, skey, isnew, loginstatus, ismerchant, mmzinviter ...
        s.route("user.mallapi.example/user4mmz/LoginByVerifyCode", r -> {
            String mobile = r.param("loginaccount"), code = r.param("verifycode");
            if (code == null || !code.equals(sent.get(mobile))) return ShopServer.errno(CODE_WRONG, "验证码错误", null);
            JSONObject u = st.userByMobile(mobile);
            if (u == null && "1".equals(r.param("is_only_login"))) return ShopServer.errno(NO_USER, "用户不存在", null);
            sent.remove(mobile);
            boolean isNew = u == null;
            if (isNew) {
                u = new JSONObject();
                u.put("uid", String.valueOf(70001 + st.users.size()));
                u.put("mobile", mobile);
                u.put("nickname", "用户" + mobile.substring(7));
                u.put("invitecode", "N" + mobile.substring(5));
                u.put("mmzinviter", "0");
                u.put("isnew", true);
                st.users.put(u.getString("uid"), u);
            }
            boolean first = !u.getBooleanValue("signedIn");
            u.put("signedIn", true);
            JSONObject data = new JSONObject(true);
            data.put("uid", u.getString("uid"));
            data.put("skey", st.signIn(u.getString("uid")));
            data.put("isnew", isNew ? "1" : "0");
            data.put("loginstatus", first ? 1 : 0);
            data.put("ismerchant", "0".equals(u.getString("mmzinviter")) ? "0" : "1");
            data.put("mmzinviter", u.getString("mmzinviter"));
            data.put("shopqs", u.getIntValue("shopqs"));
            data.put("babyinfostatus", "1");
            return ShopServer.errno(0, "", data);
        });
        // binds a WeChat openid to the phone after a WeChat login found no user: the code must match; LoginRespModel.data
        s.route("user.mallapi.example/user/WechatRegister", r -> {
            String mobile = r.param("mobile"), code = r.param("verifycode");
            if (code == null || !code.equals(sent.get(mobile))) return ShopServer.errno(CODE_WRONG, "验证码错误", null);
            JSONObject u = st.userByMobile(mobile);
            if (u == null) return ShopServer.errno(NO_USER, "用户不存在", null);
            if (u.getString("openid") != null && !u.getString("openid").equals(r.param("openid"))) return ShopServer.errno(3549, "手机号已绑定", null);
            sent.remove(mobile);
            u.put("openid", r.param("openid"));
            JSONObject data = new JSONObject(true);
            data.put("uid", u.getString("uid"));
            data.put("skey", st.signIn(u.getString("uid")));
            data.put("mmzinviter", u.getString("mmzinviter"));
            return ShopServer.errno(0, "", data);
        });
        // WeChat login: the stand-in WeChat's auth code stands for the openid "o" + code; a user bound to it signs in,
        // else 3520 with the openid to bind a phone to
        s.route("user.mallapi.example/user4wechat/WechatLogin", r -> {
            String code = r.param("code");
            if (code == null || r.param("appid") == null) return ShopServer.errno(1434, "参数错误", null);
            String openid = "o" + code;
            JSONObject data = new JSONObject(true);
            for (JSONObject u : st.users.values()) {
                if (!openid.equals(u.getString("openid"))) continue;
                data.put("uid", u.getString("uid"));
                data.put("skey", st.signIn(u.getString("uid")));
                data.put("mmzinviter", u.getString("mmzinviter"));
                return ShopServer.errno(0, "", data);
            }
            data.put("openid", openid);
            data.put("accesstoken", "at" + code);
            return ShopServer.errno(NO_USER, "未绑定手机号", data);
        });
        // binding WeChat from the profile: the code's openid goes on the signed-in user; one held by another user is refused
        s.route("user.shop.example/user4wechat/AddWechatBind", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            if (r.param("code") == null || r.param("appid") == null) return ShopServer.errno(1434, "参数错误", null);
            String openid = "o" + r.param("code");
            for (JSONObject u : st.users.values())
                if (openid.equals(u.getString("openid")) && !uid.equals(u.getString("uid"))) return ShopServer.errno(3550, "该微信已绑定其他账号", null);
            JSONObject u = st.users.get(uid);
            if (u.getString("openid") != null && !openid.equals(u.getString("openid"))) return ShopServer.errno(3549, "已绑定微信", null);
            u.put("openid", openid);
            return ShopServer.errno(0, "", null);
        });
        // real-name status: errno 0 once the user is identified ("realname" on the user)
        s.route("user.mallapi.example/user/GetUserRealNameInfo", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            return st.users.get(uid).getBooleanValue("realname") ? ShopServer.errno(0, "", null) : ShopServer.errno(3560, "未实名认证", null);
        });
        // InviteCodeModel.data: the inviter who owns the code; unknown code 3601
        s.route("user.mallapi.example/user4mmz/GetInviteCodeInfo", r -> {
            if (st.uid(r) == null) return ShopState.relogin();
            JSONObject inviter = byInviteCode(st, r.param("invitecode"));
            if (inviter == null) return ShopServer.errno(3601, "邀请码不存在", null);
            JSONObject data = new JSONObject(true);
            data.put("nick", inviter.getString("nickname"));
            data.put("photo", inviter.getString("photo"));
            data.put("mobile", inviter.getString("mobile"));
            return ShopServer.errno(0, "", data);
        });
        // makes the signed-in user a merchant under the code's owner
        s.route("user.mallapi.example/user4mmz/AddInviter", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            JSONObject inviter = byInviteCode(st, r.param("invitecode"));
            if (inviter == null || inviter.getString("uid").equals(uid)) return ShopServer.errno(3601, "邀请码不存在", null);
            st.users.get(uid).put("mmzinviter", inviter.getString("uid"));
            return ShopServer.errno(0, "", null);
        });
        // recommended products grid (RecommendProdFragment reads data.content[0].data.data.pools): the home page's product pools
        s.route("cms.shopapi.example/publish/982/recommend.json", r -> {
            com.alibaba.fastjson.JSONArray content = new com.alibaba.fastjson.JSONArray();
            for (Object o : com.alibaba.fastjson.JSON.parseObject(ShopServer.data("files/cms.shopapi.example/publish/982/apphome.json"))
                    .getJSONObject("data").getJSONArray("content")) {
                if (((JSONObject) o).getJSONObject("data").getJSONObject("data").containsKey("pools")) content.add(o);
            }
            JSONObject data = new JSONObject();
            data.put("content", content);
            return ShopServer.errno(0, "", data);
        });
        // home search result tabs (MixedSearchResponseBean): one product tab (type 1) with the count of catalogue matches of wd.keyStr
        s.route("ase.shop.example/ase-web/motherearn/queryTab.do", r -> {
            int n = SearchRoutes.products(st, com.alibaba.fastjson.JSON.parseObject(r.param("wd"))).size();
            com.alibaba.fastjson.JSONArray rows = new com.alibaba.fastjson.JSONArray();
            if (n > 0) {
                JSONObject tab = new JSONObject(true);
                tab.put("type", 1);
                tab.put("title", "商品");
                tab.put("records", n);
                rows.add(tab);
            }
            JSONObject content = new JSONObject();
            content.put("rows", rows);
            JSONObject o = new JSONObject();
            o.put("content", content);
            return o;
        });
        // UserRespModel.data
        s.route("user.mallapi.example/userinfo/GetUserInfo", r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            JSONObject u = st.users.get(uid), data = new JSONObject(true);
            data.put("uid", uid);
            data.put("nickname", u.getString("nickname"));
            data.put("photo", u.getString("photo"));
            data.put("mobile", u.getString("mobile"));
            data.put("merchant", !"0".equals(u.getString("mmzinviter")));
            return ShopServer.errno(0, "", data);
        });
        ShopServer.Route modify = r -> {
            String uid = st.uid(r);
            if (uid == null) return ShopState.relogin();
            JSONObject u = st.users.get(uid);
            for (String k : new String[]{"photo", "wxqrcode"}) if (r.param(k) != null) u.put(k, r.param(k));
            if (r.param("nick") != null) u.put("nickname", r.param("nick")); // PersonalActivity's field names
            if (r.param("regionid") != null) u.put("region", r.param("regionid"));
            return ShopServer.errno(0, "", null);
        };
        s.route("user.mallapi.example/user4mmz/ModifyBasicUserInfo", modify);
        s.route("user.mallapi.example/user/ModifyBasicUserInfo", modify);
        // notification switches: the push types a user turned off ("pushOff" on the user), listed and toggled
        s.route("msg.mallapi.example/app/msgSwitch/queryList.do", r -> {
            JSONObject u = st.users.get(JSON.parseObject(r.param("customerInfo")).getString("uid"));
            JSONObject res = new JSONObject(true), content = new JSONObject();
            content.put("result", u == null || u.getJSONArray("pushOff") == null ? new JSONArray() : u.getJSONArray("pushOff"));
            res.put("success", u != null);
            res.put("code", u == null ? 1 : 0);
            res.put("content", content);
            return res;
        });
        s.route("msg.mallapi.example/app/msgSwitch/pushTypeSwitch.do", r -> {
            JSONObject info = JSON.parseObject(r.param("switchInfo"));
            JSONObject u = st.users.get(info.getString("uid")), res = new JSONObject(true);
            if (u != null) {
                if (u.getJSONArray("pushOff") == null) u.put("pushOff", new JSONArray());
                Integer type = info.getInteger("pushType");
                u.getJSONArray("pushOff").remove(type);
                if (info.getIntValue("oper") == 0) u.getJSONArray("pushOff").add(type);
            }
            res.put("success", u != null);
            res.put("code", u == null ? 1 : 0);
            return res;
        });
        ShopServer.Route logout = r -> {
            if (st.uid(r) == null) return ShopState.relogin();
            st.sessions.remove(r.param("skey"));
            return ShopServer.errno(0, "", null);
        };
        s.route("user.mallapi.example/user/Logout", logout);
        s.route("user.shop.example/user/Logout", logout); // UserApi's host for the same service
    }

    static JSONObject byInviteCode(ShopState st, String code) {
        for (JSONObject u : st.users.values()) if (u.getString("invitecode") != null && u.getString("invitecode").equals(code)) return u;
        return null;
    }
    /** Draws the digits as seven-segment bars (no fonts needed) into a PNG. */
    static byte[] digits(String text) throws java.io.IOException {
        int[] seg = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f}; // bits a..g
        int[][] bar = {{4, 2, 12, 3}, {16, 4, 3, 12}, {16, 19, 3, 12}, {4, 31, 12, 3}, {1, 19, 3, 12}, {1, 4, 3, 12}, {4, 16, 12, 3}};
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(24 * text.length(), 36, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(java.awt.Color.BLACK);
        for (int i = 0; i < text.length(); i++)
            for (int b = 0; b < 7; b++)
                if ((seg[text.charAt(i) - '0'] >> b & 1) != 0) g.fillRect(24 * i + bar[b][0], bar[b][1], bar[b][2], bar[b][3]);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
