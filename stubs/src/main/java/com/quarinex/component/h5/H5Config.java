// Stand-in for the maker's component library: the H5 settings the app registers in AppServices.
package com.quarinex.component.h5;

import android.app.Application;

public class H5Config {

    private final Application application;
    private final H5Callbacks callbacks;
    private final Object jsHandler;

    H5Config(Application application, H5Callbacks callbacks, Object jsHandler) {
        this.application = application;
        this.callbacks = callbacks;
        this.jsHandler = jsHandler;
    }

    public Application getApplication() {
        return application;
    }

    public H5Callbacks getH5Callbacks() {
        return callbacks;
    }

    /** The app's handler of page calls: a page's call NAME(data) runs its public NAME(Object host, Bundle data). */
    public Object getJsHandler() {
        return jsHandler;
    }
}
