// Stand-in for the maker's component library: hands the measured launch time to the app's callback.
package com.quarinex.component.util;

public final class AppLaunchReporter {

    public interface Callback {
        void onLaunchTime(long time);

        void onLaunchTime(long time, boolean optimized);
    }

    private static Callback callback;

    private AppLaunchReporter() {
    }

    public static void setAppLaunchTimeReporterCallback(Callback cb) {
        callback = cb;
    }

    /** Reports the time from process start to the first screen, in milliseconds. */
    public static void report(long time) {
        if (callback != null) {
            callback.onLaunchTime(time);
        }
    }
}
