// Stand-in for the maker's router start-up: loads the generated route tables and initialises the URL rewriters.
package com.quarinex.router;

import android.app.Application;

public class RouterInitializer {
    public static void init(Application app) {
        Router.getInstance().init(app);
    }
}
