// Stand-in for the maker's app-update settings: app name and icon resources and the version JSON address.
package update;

public class UpdateInfo {
    private final int appName;
    private final int icon;
    private final String url;

    public UpdateInfo(int appName, int icon, String url) {
        this.appName = appName;
        this.icon = icon;
        this.url = url;
    }

    public int getAppName() {
        return appName;
    }

    public int getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
