// Stand-in for the maker's component library: click reports by event id, handed to the app's TrackClient.
package com.quarinex.component.util;

import services.AppServices;

public final class KidTrackUtil {

    private KidTrackUtil() {
    }

    public static void reportClick(String eventId) {
        AppServices.getInstance().getTrackClient().trackEvent(eventId, null);
    }

    public static void reportClickWithParam(String eventId, String param) {
        AppServices.getInstance().getTrackClient().trackEvent(eventId, param);
    }
}
