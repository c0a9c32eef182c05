// Stand-in for the KOO SDK (com.koo.koosdk), which no registry serves.
// Only the user agent its web page publishes is used here; nothing sets it without the SDK.
package com.koo.koosdk;

import android.app.Activity;

public class KOOWebActivity extends Activity {
    public static String userAgent;
}
