// Stand-in for the maker's config store: string values by key, kept in the app's SharedPreferences.
package config;

import android.content.Context;
import android.content.SharedPreferences;

import configdata.ConfigRequest;

public class ConfigManager {
    private static final String PREFS = "kw_config_center";
    private static volatile ConfigManager instance;
    private final SharedPreferences prefs;

    private ConfigManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ConfigManager.init(context) was not called");
        }
        return instance;
    }

    public void put(ConfigRequest request) {
        prefs.edit().putString(request.getKey(), request.getValue()).apply();
    }

    public void save(ConfigRequest request) {
        put(request);
    }

    public void remove(ConfigRequest request) {
        prefs.edit().remove(request.getKey()).apply();
    }

    public String get(ConfigRequest request) {
        return prefs.getString(request.getKey(), null);
    }

    public String getValue(ConfigRequest request) {
        return get(request);
    }

    public String getConfig(ConfigRequest request) {
        return get(request);
    }

    public String read(ConfigRequest request) {
        return get(request);
    }

    public String query(ConfigRequest request) {
        return get(request);
    }
}
