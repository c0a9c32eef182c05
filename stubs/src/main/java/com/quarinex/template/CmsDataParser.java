// Stand-in for the maker's CMS template engine.
// Parses the older CMS list reply: each item names its module ("tpl_type", "moduleId" or "type") and is parsed
// into <packageName>.CmsModel<type>; items with no such class or that are not valid are left out.
package com.quarinex.template;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.template.model.CmsModel;

public class CmsDataParser {
    private static JSONArray items(String json) {
        Object root = JSON.parse(json);
        for (int depth = 0; depth < 3 && root instanceof JSONObject; depth++) {
            JSONObject obj = (JSONObject) root;
            Object next = null;
            for (String key : new String[]{"data", "content", "list"}) {
                if (obj.get(key) != null) {
                    next = obj.get(key);
                    break;
                }
            }
            root = next;
        }
        return root instanceof JSONArray ? (JSONArray) root : new JSONArray();
    }

    public static CmsData parse(String json, String packageName) {
        CmsData data = new CmsData();
        JSONArray array;
        try {
            array = items(json);
        } catch (Exception e) {
            Log.w("CmsDataParser", "bad cms json", e);
            return data;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject item = array.getJSONObject(i);
            if (item == null) {
                continue;
            }
            String type = item.getString("tpl_type");
            if (type == null) {
                type = item.containsKey("moduleId") ? item.getString("moduleId") : item.getString("type");
            }
            try {
                Class<?> cls = Class.forName(packageName + ".CmsModel" + type);
                CmsModel model = (CmsModel) JSON.parseObject(item.toJSONString(), cls);
                if (model != null && model.isValid()) {
                    data.getList().add(model);
                }
            } catch (ClassNotFoundException e) {
                Log.i("CmsDataParser", "no model for " + type);
            } catch (Exception e) {
                Log.w("CmsDataParser", "module " + type, e);
            }
        }
        return data;
    }
}
