// Stand-in for the maker's statistics SDK entry: the statistics host is not part of this build.
package statistics;

import android.app.Application;
import android.content.Context;

public class StatisticsHelper {
    private static Context context;

    public static void init(Application app) {
        context = app;
    }

    public static void initContext(Context ctx) {
        context = ctx;
    }
}
