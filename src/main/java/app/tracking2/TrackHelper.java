/*
 * Forwards an event to the app-wide track client with empty third and fourth arguments, and does
 * nothing when the services or client are missing.
 */
package app.tracking2;

import services.AppServices;

public class TrackHelper {

    public static void trackEvent(String pageCode, String eventCode, String extra1, String extra2) {
        if (AppServices.getInstance() != null && AppServices.getInstance().getTrackClient() != null) {
            AppServices.getInstance().getTrackClient().reportEvent(pageCode, eventCode, "", "", extra1, extra2);
        }
    }
}
