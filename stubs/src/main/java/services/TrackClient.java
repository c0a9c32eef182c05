// Stand-in for the maker's analytics client (AppServices.getTrackClient()).
// The analytics host is not part of this build, so events are only logged; report points come from the app's
// AnalyticsConfig.
package services;

import android.util.Log;

import com.quarinex.component.function.statistic.ReportPoint;

import java.util.Arrays;
import java.util.Map;

import analytics.AnalyticsConfig;

public class TrackClient {
    private static final String TAG = "TrackClient";
    private final AppServices services;

    TrackClient(AppServices services) {
        this.services = services;
    }

    private void log(Object... parts) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, Arrays.toString(parts));
        }
    }

    /** The report point the app registered for a page class name, or null. */
    public ReportPoint getReportPoint(String name) {
        AnalyticsConfig config = services.getAnalyticsConfig();
        Map<String, ReportPoint> points = config == null ? null : config.getReportPoints();
        return points == null ? null : points.get(name);
    }

    public void trackEvent(String event, Object extra) {
        log("event", event, extra);
    }

    public void trackEvent(String category, String code, String label, String value, String action, Object extra) {
        log("event", category, code, label, value, action, extra);
    }

    public void trackPage(String category, String code, String label, String value, String action, Object extra) {
        log("page", category, code, label, value, action, extra);
    }

    public void track(String category, String code, String label, String value, String action, Object extra) {
        log("track", category, code, label, value, action, extra);
    }

    public void reportEvent(String pageCode, String eventCode, String label, String value, Object extra1, Object extra2) {
        log("report", pageCode, eventCode, label, value, extra1, extra2);
    }

    public void trackFull(String category, String action, String label, Object extra) {
        log("full", category, action, label, extra);
    }

    public void track(Object type, Object module) {
        log("module", type, module);
    }

    public void track(Object event) {
        log("track", event);
    }

    public void report(Object event) {
        log("report", event);
    }

    public void send(Object event) {
        log("send", event);
    }

    public void flush() {
    }
}
