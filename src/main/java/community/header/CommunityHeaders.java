/*
 * Adds two community-service headers to the caller's map, replacing any same-named entries; params
 * and url are not read.
 */
package community.header;

import com.quarinex.socialeb.util.ScreenUtil;

import java.util.Map;

public class CommunityHeaders {

    public static void addCommunityHeaders(Map<String, String> headers, Map<String, String> params, String url){
        headers.put("hzw-community-service-app-name", "android-dynamic");
        headers.put("hzw-community-service-app-version", String.valueOf(ScreenUtil.getInstance().getVersionCode()));
    }
}
