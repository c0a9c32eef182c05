// Stand-in for the maker's toast config: build() hands back the app's ToastCallback to register.
package toast;

public class ToastConfig {
    public static class Builder {
        private ToastCallback callback;

        public Builder setToastCallback(ToastCallback callback) {
            this.callback = callback;
            return this;
        }

        public ToastCallback build() {
            return callback;
        }
    }
}
