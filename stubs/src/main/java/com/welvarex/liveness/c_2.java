// Stand-in for the welvarex liveness SDK (device SDK, not served by any registry), kept under the
// obfuscated name the app calls): joins motion names into the space-separated motion sequence.
package com.welvarex.liveness;

import android.text.TextUtils;

import java.util.List;

public class c_2 {
    public static String a(List<String> motions) {
        return TextUtils.join(" ", motions);
    }
}
