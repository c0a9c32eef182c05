// Stand-in for the maker's video-and-image module (kwmodelvideoandimage): finds the Activity behind a
// Context, unwrapping ContextWrappers; null when there is none.
package com.quarinex.kwmodelvideoandimage.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtil {

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
