// Stand-in for the maker's proxy config: holds the app's AuthAccount for AppServices.getAuthAccount().
package appproxy;

public class AppProxyConfig {
    private final AuthAccount authAccount;

    private AppProxyConfig(Builder builder) {
        authAccount = builder.authAccount;
    }

    public AuthAccount getAuthAccount() {
        return authAccount;
    }

    public static class Builder {
        private AuthAccount authAccount;

        public Builder setAuthAccount(AuthAccount authAccount) {
            this.authAccount = authAccount;
            return this;
        }

        public AppProxyConfig build() {
            return new AppProxyConfig(this);
        }
    }
}
