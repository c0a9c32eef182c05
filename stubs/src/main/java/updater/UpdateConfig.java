// Stand-in for the maker's app-update config builder: build() gives the UpdateInfo to register.
package updater;

import update.UpdateInfo;

public class UpdateConfig {
    public static class Builder {
        private int appName;
        private int icon;
        private String url;

        public Builder setAppName(int appName) {
            this.appName = appName;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public UpdateInfo build() {
            return new UpdateInfo(appName, icon, url);
        }
    }
}
