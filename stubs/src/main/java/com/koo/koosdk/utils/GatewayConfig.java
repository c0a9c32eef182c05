// Stand-in for the KOO SDK (com.koo.koosdk), which no registry serves.
// The gateway settings (appid, tenantid, deviceid, token, platform) come from the KOO host; without
// it the store stays empty.
package com.koo.koosdk.utils;

import java.util.HashMap;
import java.util.Map;

public class GatewayConfig {
    private static final GatewayConfig INSTANCE = new GatewayConfig();
    private final Map<String, HashMap<String, String>> configs = new HashMap<>();

    public static GatewayConfig getInstance() {
        return INSTANCE;
    }

    public synchronized HashMap<String, String> getConfig(String name) {
        HashMap<String, String> config = configs.get(name);
        return config == null ? new HashMap<String, String>() : new HashMap<>(config);
    }
}
