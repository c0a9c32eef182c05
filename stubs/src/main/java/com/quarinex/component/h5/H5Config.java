// Stand-in for the maker's component library: the H5 settings the app registers in AppServices.
package com.quarinex.component.h5;

import android.app.Application;

public class H5Config {

    private final Application application;
    private final H5Callbacks callbacks;

    H5Config(Application application, H5Callbacks callbacks) {
        this.application = application;
        this.callbacks = callbacks;
    }

    public Application getApplication() {
        return application;
    }

    public H5Callbacks getH5Callbacks() {
        return callbacks;
    }
}
