// Stand-in for the maker's app info helper: the app code comes from the host's AppProxy ("" when none).
package appinfo;

import appproxy.AppProxy;
import services.AppServices;

public class AppInfo {
    public static String getAppCode() {
        AppProxy proxy = AppServices.getInstance().getAppProxy();
        String code = proxy == null ? null : proxy.getAppCode();
        return code == null ? "" : code;
    }
}
