// Stand-in for the maker's component library: the extras of the H5 route: the page address ("key_web_url").
package com.quarinex.component.router;

import android.os.Bundle;

public class H5Param {

    public static final String KEY_WEB_URL = "key_web_url";

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putString(KEY_WEB_URL, url);
        return b;
    }
}
