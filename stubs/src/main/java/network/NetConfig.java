// Stand-in for the maker's network config.
// The cookie and header generators, timeout, base URL and version that the library's ApiClient reads through
// AppServices.getNetConfig().
package network;

import android.content.Context;

import com.quarinex.component.function.net.NetRequest;

public class NetConfig {
    private final Context context;
    private final NetRequest.CookieGenerator cookieGenerator;
    private final NetRequest.HeaderGenerator headerGenerator;
    private final int timeout;
    private final String baseUrl;
    private final String versionName;

    private NetConfig(Builder b) {
        context = b.context;
        cookieGenerator = b.cookieGenerator;
        headerGenerator = b.headerGenerator;
        timeout = b.timeout;
        baseUrl = b.baseUrl;
        versionName = b.versionName;
    }

    public Context getContext() {
        return context;
    }

    public NetRequest.CookieGenerator getCookieGenerator() {
        return cookieGenerator;
    }

    public NetRequest.HeaderGenerator getHeaderGenerator() {
        return headerGenerator;
    }

    /** Milliseconds. */
    public int getTimeout() {
        return timeout;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public static class Builder {
        private final Context context;
        private NetRequest.CookieGenerator cookieGenerator;
        private NetRequest.HeaderGenerator headerGenerator;
        private int timeout = 15000;
        private String baseUrl;
        private String versionName;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCookieGenerator(NetRequest.CookieGenerator cookieGenerator) {
            this.cookieGenerator = cookieGenerator;
            return this;
        }

        public Builder setHeaderGenerator(NetRequest.HeaderGenerator headerGenerator) {
            this.headerGenerator = headerGenerator;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public NetConfig build() {
            return new NetConfig(this);
        }
    }
}
