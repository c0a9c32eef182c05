// Stand-in for the maker's push client config.
// Holds the settings and the handler that opens tapped notifications; the push host itself is not part of this
// build.
package push;

import android.content.Context;

import com.quarinex.kidpush.model.PushMessage;

public class PusherConfig {
    private final Context context;
    private final int icon;
    private final String appId;
    private final String appKey;
    private final String deviceId;
    private final boolean onlineMode;
    private String uid;
    private final NotificationHandler jumpHandler;
    private final boolean logEnabled;
    private final boolean notifyEnabled;

    private PusherConfig(Builder b) {
        context = b.context;
        icon = b.icon;
        appId = b.appId;
        appKey = b.appKey;
        deviceId = b.deviceId;
        onlineMode = b.onlineMode;
        uid = b.uid;
        jumpHandler = b.jumpHandler;
        logEnabled = b.logEnabled;
        notifyEnabled = b.notifyEnabled;
    }

    public String getUid() {
        return uid;
    }

    void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public NotificationHandler getJumpHandler() {
        return jumpHandler;
    }

    /** What the push host does when the user taps a notification. */
    public void onNotificationClicked(int messageId, PushMessage message) {
        if (jumpHandler != null && message != null && !jumpHandler.handleUrl(String.valueOf(messageId), message.getJumpUrl())) {
            jumpHandler.onNotification(messageId, context, message);
        }
    }

    public static class Builder {
        private final Context context;
        private int icon;
        private String appId;
        private String appKey;
        private String deviceId;
        private boolean onlineMode;
        private String uid;
        private NotificationHandler jumpHandler;
        private boolean logEnabled;
        private boolean notifyEnabled;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setOnlineMode(boolean onlineMode) {
            this.onlineMode = onlineMode;
            return this;
        }

        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder setJumpHandler(NotificationHandler jumpHandler) {
            this.jumpHandler = jumpHandler;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder setNotifyEnabled(boolean notifyEnabled) {
            this.notifyEnabled = notifyEnabled;
            return this;
        }

        /** Builds the config and makes it the one UserTracker reports the user to. */
        public PusherConfig build() {
            PusherConfig config = new PusherConfig(this);
            UserTracker.instance = new UserTracker(config);
            return config;
        }
    }
}
