// Stand-in for the maker's performance monitor setup.
// The monitor host is not part of this build, so build() only keeps the last config.
package com.quarinex.monitor;

import android.app.Application;

import monitoring.MonitorCallback;

public class MonitorConfig {
    private static MonitorConfig current;
    private final Builder b;

    private MonitorConfig(Builder b) {
        this.b = b;
    }

    public static MonitorConfig getCurrent() {
        return current;
    }

    public static class Builder {
        private Application application;
        private boolean crashEnabled;
        private boolean anrEnabled;
        private boolean networkEnabled;
        private int versionCode;
        private MonitorCallback callback;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setCrashEnabled(boolean crashEnabled) {
            this.crashEnabled = crashEnabled;
            return this;
        }

        public Builder setAnrEnabled(boolean anrEnabled) {
            this.anrEnabled = anrEnabled;
            return this;
        }

        public Builder setNetworkEnabled(boolean networkEnabled) {
            this.networkEnabled = networkEnabled;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setCallback(MonitorCallback callback) {
            this.callback = callback;
            return this;
        }

        public MonitorConfig build() {
            current = new MonitorConfig(this);
            return current;
        }
    }
}
