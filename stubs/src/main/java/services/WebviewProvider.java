// Stand-in for the maker's webview settings provider.
// The cookies are the ones the network layer sends (the registered NetConfig's cookie generator); domains come
// from the app's H5 callbacks (the registered H5Config).
package services;

import com.quarinex.component.function.net.NetRequest;
import com.quarinex.component.h5.H5Callbacks;
import com.quarinex.component.h5.H5Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.NetConfig;

public class WebviewProvider {
    private final AppServices services;

    WebviewProvider(AppServices services) {
        this.services = services;
    }

    public Map<String, String> getCookies() {
        NetConfig config = services.getNetConfig();
        NetRequest.CookieGenerator generator = config == null ? null : config.getCookieGenerator();
        Map<String, String> cookies = generator == null ? null : generator.generateCookies(new HashMap<>());
        return cookies == null ? new HashMap<>() : cookies;
    }

    public Map<String, String> getCookieMap() {
        return getCookies();
    }

    public Map<String, String> getExtraParams() {
        return getCookies();
    }

    public Map<String, String> getParamMap() {
        return getCookies();
    }

    public Map<String, String> getCommonParams() {
        return getCookies();
    }

    private H5Callbacks callbacks() {
        H5Config config = services.find(H5Config.class);
        return config == null ? null : config.getH5Callbacks();
    }

    private static List<String> orEmpty(List<String> list) {
        return list == null ? new ArrayList<>() : list;
    }

    /** The app's H5 domains. */
    public List<String> getDefaultCookieDomains() {
        H5Callbacks c = callbacks();
        return c == null ? new ArrayList<>() : orEmpty(c.getDomains());
    }

    /** The app's extra cookie domains. */
    public List<String> getCookieDomains() {
        H5Callbacks c = callbacks();
        return c == null ? new ArrayList<>() : orEmpty(c.getCookieDomains());
    }

    public List<String> getWebDomains() {
        return getDefaultCookieDomains();
    }
}
