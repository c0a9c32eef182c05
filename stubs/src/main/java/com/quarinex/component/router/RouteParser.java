// Stand-in for the maker's component library: splits a route link into its address and query parameters.
package com.quarinex.component.router;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class RouteParser {

    public RouteInfo parse(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (url != null) {
            Uri uri = Uri.parse(url);
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    params.put(name, uri.getQueryParameter(name));
                }
            }
        }
        return new RouteInfo(url, params);
    }
}
