// Stand-in for the maker's traffic-flow reporting config.
// The reporting host is not part of this build, so the config is only held (registered in AppServices).
package com.quarinex.flow;

import android.app.Application;

public class FlowConfig {
    private final Builder b;

    private FlowConfig(Builder b) {
        this.b = b;
    }

    public boolean isReportEnabled() {
        return b.reportEnabled;
    }

    public static class Builder {
        private Application application;
        private String platform;
        private String source;
        private String channel;
        private String deviceId;
        private boolean debug;
        private boolean reportEnabled;
        private float sampleRate;
        private long batchSize;
        private long flushInterval;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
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

        public Builder setReportEnabled(boolean reportEnabled) {
            this.reportEnabled = reportEnabled;
            return this;
        }

        public Builder setSampleRate(float sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder setBatchSize(long batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        public Builder setFlushInterval(long flushInterval) {
            this.flushInterval = flushInterval;
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
