// Stand-in server routes for the AI part: the chatbot's answer (robotAnswer.do, form field answerRequest JSON)
// names the catalogue products whose text holds the question's words; queryDialogue.do answers the butler's asks.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AiRoutes {

    public static void register(ShopServer s) {
        ShopState st = s.state;
        s.route("chatbot.example/k-robot/answer/robotAnswer.do", r -> {
            JSONObject req = r.param("answerRequest") == null ? null : JSON.parseObject(r.param("answerRequest"));
            if (req == null || req.getString("question") == null || req.getString("question").trim().isEmpty()) {
                return ShopServer.code("1", "empty question", null);
            }
            List<String> names = new ArrayList<>();
            for (JSONObject p : st.products.values()) {
                String q = req.getString("question");
                if (q.contains(p.getString("category")) || q.contains(p.getString("brand"))) names.add(p.getString("name"));
            }
            JSONObject reply = new JSONObject(true);
            reply.put("code", 0);
            reply.put("message", names.isEmpty() ? "没有找到相关商品" : String.join("；", names));
            return reply;
        });
        // Robot answers by page (form field robotAseRequest JSON {start, rows, keyStr}): the names of one page of the
        // catalogue products whose name holds keyStr.
        s.route("chatbot.example/k-robot/answer/robotAnswerByPage.do", r -> {
            JSONObject req = r.param("robotAseRequest") == null ? null : JSON.parseObject(r.param("robotAseRequest"));
            if (req == null || req.getString("keyStr") == null || req.getString("keyStr").isEmpty()) {
                return ShopServer.code("1", "empty keyStr", null);
            }
            List<String> names = new ArrayList<>();
            for (JSONObject p : st.products.values()) {
                if (p.getString("name").contains(req.getString("keyStr"))) names.add(p.getString("name"));
            }
            int start = Math.min(req.getIntValue("start"), names.size());
            List<String> page = names.subList(start, Math.min(names.size(), start + Math.max(0, req.getIntValue("rows"))));
            JSONObject reply = new JSONObject(true);
            reply.put("code", 0);
            reply.put("message", String.join("；", page));
            return reply;
        });
        // The butler's ask (query field chatRequest JSON): "唱"/"故事" give a song/story list (type 1/2),
        // "下一首"/"暂停" a play control (type 3, audio 2/4), else a text answer linking the first matching product.
        s.route("chatbot.example/k-robot/answer/queryDialogue.do", r -> {
            String q = r.param("chatRequest") == null ? null : JSON.parseObject(r.param("chatRequest")).getString("query");
            if (q == null || q.trim().isEmpty()) return ShopServer.code("1", "empty query", null);
            JSONObject result = new JSONObject(true), ask = new JSONObject(true);
            if (q.contains("下一首") || q.contains("暂停")) {
                result.put("type", 3);
                ask.put("audio", q.contains("暂停") ? 4 : 2);
            } else if (q.contains("唱") || q.contains("故事")) {
                int type = q.contains("唱") ? 1 : 2;
                List<JSONObject> audios = new ArrayList<>();
                for (String title : type == 1 ? new String[]{"小星星", "两只老虎"} : new String[]{"小红帽", "三只小猪"}) {
                    JSONObject a = new JSONObject(true);
                    a.put("title", title);
                    a.put("url", "https://media.example/" + (type == 1 ? "song/" : "story/") + audios.size() + ".mp3");
                    audios.add(a);
                }
                result.put("type", type);
                result.put("text", type == 1 ? "给你唱首歌" : "给你讲个故事");
                ask.put("audio", 1);
                ask.put("audioList", audios);
            } else {
                JSONObject hit = null;
                for (JSONObject p : st.products.values()) {
                    if (q.contains(p.getString("category")) || q.contains(p.getString("brand"))) { hit = p; break; }
                }
                result.put("type", 0);
                result.put("text", hit == null ? "没有找到相关商品" : "为你找到：" + hit.getString("name"));
                if (hit != null) ask.put("url", "https://www.shopapp.example?cmd=ProductDetail&skuid=" + hit.getString("skuid"));
            }
            List<JSONObject> content = new ArrayList<>();
            content.add(ask);
            result.put("content", content);
            JSONObject reply = new JSONObject(true);
            reply.put("code", 0);
            reply.put("content", java.util.Collections.singletonMap("result", result));
            return reply;
        });
    }
}
