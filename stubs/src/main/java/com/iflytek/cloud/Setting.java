// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves.
package com.iflytek.cloud;

public class Setting {
    static boolean showLog = true;

    public static void setShowLog(boolean show) {
        showLog = show;
    }
}
