/*
 * Listener that PermissionRequest calls once per result: subclasses implement onGranted and
 * onDenied, context holds the request target, and showGoSetting, true by default, enables the
 * settings dialog before onDenied.
 */
package permission;

public abstract class PermissionCallback {
    public abstract void onGranted();

    public abstract void onDenied();

    Object context;
    boolean showGoSetting = true;

    public Object getContext() {
        return context;
    }

    public PermissionCallback showGoSetting(boolean showGoSetting) {
        this.showGoSetting = showGoSetting;
        return this;
    }

    public boolean isShowGoSetting() {
        return showGoSetting;
    }

    public void setContext(Object context) {
        this.context = context;
    }

}
