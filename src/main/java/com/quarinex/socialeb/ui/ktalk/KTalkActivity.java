/*
 * Shows talk pages in the H5Activity web screen. start passes the URL under key_web_url,
 * enableShare always forces the share flag to false, and enableRefresh and ignoreHttps both answer
 * false for every URL.
 */
package com.quarinex.socialeb.ui.ktalk;

import android.content.Context;
import android.content.Intent;

import com.quarinex.socialeb.ui.h5.H5Activity;

public class KTalkActivity extends H5Activity {


    public static void start(Context context, String url) {
        Intent intent = new Intent(context, KTalkActivity.class);
        intent.putExtra("key_web_url", url);
        context.startActivity(intent);
    }

    @Override
    public void enableShare(String url, boolean shareStatus) {
        super.enableShare(url, false);
    }

    @Override
    public boolean enableRefresh(String webUrl) {
        return false;
    }

    @Override
    public boolean ignoreHttps() {
        return false;
    }
}
