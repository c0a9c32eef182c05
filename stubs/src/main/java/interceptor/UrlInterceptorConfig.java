// Stand-in for the maker's interceptor config: holds the app's UrlInterceptor for AppServices.getInterceptor().
package interceptor;

public class UrlInterceptorConfig {
    private final UrlInterceptor interceptor;

    private UrlInterceptorConfig(Builder builder) {
        this.interceptor = builder.interceptor;
    }

    public UrlInterceptor getInterceptor() {
        return interceptor;
    }

    public static class Builder {
        private UrlInterceptor interceptor;

        public Builder setInterceptor(UrlInterceptor interceptor) {
            this.interceptor = interceptor;
            return this;
        }

        public UrlInterceptorConfig build() {
            return new UrlInterceptorConfig(this);
        }
    }
}
