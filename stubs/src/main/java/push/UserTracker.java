// Stand-in for the maker's push user binding: keeps the logged-in uid on the push client config.
package push;

public class UserTracker {
    public static PusherConfig pusher;
    public static UserTracker instance;

    private final PusherConfig config;

    UserTracker(PusherConfig config) {
        this.config = config;
    }

    public void setUserId(String uid) {
        config.setUid(uid);
    }
}
