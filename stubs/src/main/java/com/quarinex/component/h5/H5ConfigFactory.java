// Stand-in for the maker's component library: builds the H5Config.
package com.quarinex.component.h5;

import android.app.Application;

public final class H5ConfigFactory {

    private H5ConfigFactory() {
    }

    public static class Builder {
        private Application application;
        private H5Callbacks callbacks;
        private Object jsHandler;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setH5Callbacks(H5Callbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder setJsHandler(Object jsHandler) {
            this.jsHandler = jsHandler;
            return this;
        }

        public H5Config build() {
            return new H5Config(application, callbacks, jsHandler);
        }
    }
}
