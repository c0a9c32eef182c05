// Stand-in for the maker's component library: a parsed route link: its address and query parameters, as H5 route extras.
package com.quarinex.component.router;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class RouteInfo {

    private final String url;
    private final Map<String, String> params;

    public RouteInfo(String url, Map<String, String> params) {
        this.url = url;
        this.params = params == null ? new LinkedHashMap<String, String>() : params;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Bundle toBundle() {
        Bundle b = new Bundle();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.putString(e.getKey(), e.getValue());
        }
        b.putString(H5Param.KEY_WEB_URL, url);
        return b;
    }
}
