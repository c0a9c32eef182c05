// Stand-in server routes for the AI part: the chatbot's answer (robotAnswer.do, form field answerRequest JSON)
// names the catalogue products whose text holds the question's words.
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
    }
}
