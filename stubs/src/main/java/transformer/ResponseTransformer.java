// Stand-in for the maker's reply transformer.
// Checks the errno/code of a JSON reply body and parses its "data" into the given type (or a list of it); a
// failed reply becomes an ApiException.
package transformer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarinex.socialeb.ui.base.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableTransformer;

public class ResponseTransformer {

    static Object checkedData(String body) {
        JSONObject obj = JSON.parseObject(body);
        if (obj == null) {
            throw new ApiException("空数据，请稍后再试");
        }
        String codeKey = obj.containsKey("errno") ? "errno" : "code";
        int code = obj.getIntValue(codeKey);
        if (code != 0) {
            String msg = obj.containsKey("errmsg") ? obj.getString("errmsg")
                    : obj.containsKey("message") ? obj.getString("message") : obj.getString("msg");
            throw new ApiException(code, msg == null ? "" : msg);
        }
        return obj.get("data");
    }

    static <T> T convert(Object data, Class<T> type) {
        if (data == null) {
            return null;
        }
        if (type == String.class) {
            return type.cast(data instanceof String ? data : JSON.toJSONString(data));
        }
        if (type.isInstance(data)) {
            return type.cast(data);
        }
        return JSON.parseObject(data instanceof String ? (String) data : JSON.toJSONString(data), type);
    }

    static <T> List<T> convertList(Object data, Class<T> type) {
        JSONArray array = null;
        if (data instanceof JSONArray) {
            array = (JSONArray) data;
        } else if (data instanceof JSONObject) {
            JSONObject obj = (JSONObject) data;
            for (String key : new String[]{"list", "result", "records", "rows", "items"}) {
                if (obj.get(key) instanceof JSONArray) {
                    array = obj.getJSONArray(key);
                    break;
                }
            }
        }
        List<T> out = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                out.add(convert(array.get(i), type));
            }
        }
        return out;
    }

    public static <T> ObservableTransformer<String, T> transform(final Class<T> type) {
        return upstream -> upstream.map(body -> {
            Object data = checkedData(body);
            T value = convert(data, type);
            if (value == null) {
                // RxJava carries no null: an empty data field arrives as an empty instance
                value = type == String.class ? type.cast("") : type.newInstance();
            }
            return value;
        });
    }

    public static <T> ObservableTransformer<String, T> single(final Class<T> type) {
        return transform(type);
    }

    public static <T> ObservableTransformer<String, List<T>> list(final Class<T> type) {
        return upstream -> upstream.map(body -> convertList(checkedData(body), type));
    }

    public static <T> ObservableTransformer<String, List<T>> parseList(final Class<T> type) {
        return list(type);
    }
}
