// Stand-in for the maker's deferred app-link support: holds only the enabled switch.
package applinks;

import android.content.Context;

public class AppLinks {
    private static AppLinks instance;
    private boolean enabled = true;

    public static void init(Context context) {
        if (instance == null) {
            instance = new AppLinks();
        }
    }

    public static AppLinks getInstance() {
        if (instance == null) {
            instance = new AppLinks();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
