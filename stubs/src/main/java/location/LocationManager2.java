// Stand-in for the maker's location service.
// The device location host is not part of this build; it answers the last location stored in the config store
// ("key_location_latitude"/"key_location_longitude"), else "".
package location;

import android.content.Context;

import config.ConfigManager;
import configdata.ConfigRequest;

public class LocationManager2 {
    private static LocationManager2 instance;

    public static synchronized LocationManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new LocationManager2();
        }
        return instance;
    }

    public Location getLocation() {
        String lat = null;
        String lng = null;
        try {
            lat = ConfigManager.getInstance().get(new ConfigRequest("key_location_latitude"));
            lng = ConfigManager.getInstance().get(new ConfigRequest("key_location_longitude"));
        } catch (IllegalStateException e) {
            // config store not started
        }
        return new Location(lat == null ? "" : lat, lng == null ? "" : lng);
    }

    public static class Location {
        private final String latitude;
        private final String longitude;

        public Location(String latitude, String longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
