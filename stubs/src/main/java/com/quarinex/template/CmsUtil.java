// Stand-in for the maker's CMS template engine: sizes (design px at 750 wide), colours and report parameters.
package com.quarinex.template;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CmsUtil {
    private static final float DESIGN_WIDTH = 750f;
    private static final Pattern SIZE = Pattern.compile("(\\d+)[xX*](\\d+)");

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Design px (750 wide) to screen px. */
    public static int convertPx(Context context, int designPx) {
        return Math.round(designPx * getScreenWidth(context) / DESIGN_WIDTH);
    }

    /** "#RRGGBB"/"#AARRGGBB" (the # may be left out) to a colour; the default when empty or bad. */
    public static int convertColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /** Width and height written in an image address (e.g. "..._750x375.jpg"); {0, 0} when absent. */
    public static float[] calculateWH(String url) {
        float[] wh = {0, 0};
        if (!TextUtils.isEmpty(url)) {
            Matcher m = SIZE.matcher(url);
            String w = null;
            String h = null;
            while (m.find()) {
                w = m.group(1);
                h = m.group(2);
            }
            if (w != null) {
                wh[0] = Float.parseFloat(w);
                wh[1] = Float.parseFloat(h);
            }
        }
        return wh;
    }

    /** The module's report parameters as JSON. */
    public static String getReportParams(String moduleId, String id, String index, String rowColumn, String title, String extra) {
        JSONObject obj = new JSONObject(true);
        obj.put("moduleId", moduleId);
        obj.put("_id", id);
        obj.put("index", index);
        obj.put("position", rowColumn);
        obj.put("title", title);
        if (extra != null) {
            obj.put("extra", extra);
        }
        return obj.toJSONString();
    }
}
