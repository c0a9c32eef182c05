// Stand-in for the maker's analytics config: platform, channel and device ids and the app's page report points.
package analytics;

import android.content.Context;

import com.quarinex.component.function.statistic.ReportPoint;

import java.util.Map;

public class AnalyticsConfig {
    private final Context context;
    private final String platformId;
    private final String appType;
    private final String channel;
    private final String deviceId;
    private final boolean debug;
    private final Map<String, ReportPoint> reportPoints;

    private AnalyticsConfig(Builder b) {
        context = b.context;
        platformId = b.platformId;
        appType = b.appType;
        channel = b.channel;
        deviceId = b.deviceId;
        debug = b.debug;
        reportPoints = b.reportPoints;
    }

    public Context getContext() {
        return context;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getAppType() {
        return appType;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isDebug() {
        return debug;
    }

    public Map<String, ReportPoint> getReportPoints() {
        return reportPoints;
    }

    public static class Builder {
        private final Context context;
        private String platformId;
        private String appType;
        private String channel;
        private String deviceId;
        private boolean debug;
        private Map<String, ReportPoint> reportPoints;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPlatformId(String platformId) {
            this.platformId = platformId;
            return this;
        }

        public Builder setAppType(String appType) {
            this.appType = appType;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setReportPoints(Map<String, ReportPoint> reportPoints) {
            this.reportPoints = reportPoints;
            return this;
        }

        public AnalyticsConfig build() {
            return new AnalyticsConfig(this);
        }
    }
}
