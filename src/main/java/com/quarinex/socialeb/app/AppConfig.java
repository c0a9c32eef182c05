/*
 * Static accessors for build-wide settings. They cover the third-party SDK ids (each an empty
 * string here), the server host (fixed to RELEASE), and the launcher icon and app-name resource
 * ids.
 */
package com.quarinex.socialeb.app;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.host.ServerHost;

public class AppConfig {
    public static class ThirdPartyAppIds {
        public static String getQqAppId() {
            return "";
        }

        public static String getWxAppId() {
            return "";
        }

        public static String getBuglyAppId() {
            return "";
        }

        public static String getSinaAppId() {
            return "";
        }
    }

    public static ServerHost getServerHost() {
        return ServerHost.RELEASE;
    }

    public static int getAppIcon() {
        return R.mipmap.ic_launcher;
    }

    public static int getAppNameStringId() {
        return R.string.app_name;
    }
}
