// Stand-in for the maker's IM library (IM is not part of this build): entry point; it keeps the config and connects to nothing.
package imconfig;

import android.app.Application;

public class IMManager {
    private static final IMManager INSTANCE = new IMManager();
    private IMConfig config;

    public static IMManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, IMConfig config) {
        this.config = config;
    }

    public IMConfig getConfig() {
        return config;
    }
}
