/*
 * Parses a JSON array into a string list; any parsing exception is swallowed and an immutable
 * empty list is returned instead.
 */
package app.brivalor;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.List;

/**
 * JSON 工具类
 */
public class JsonUtils {
    /**
     * 解析字符串类型的列表
     *
     * @return 字符串列表
     */
    public static List<String> parseStringList(String json) {
        try {
            return JSON.parseArray(json, String.class);
        } catch (Exception e) {
        }
        return Collections.emptyList();
    }
}
