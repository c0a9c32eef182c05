// Stand-in for the maker's key library.
// The product hides its real keys; this stand-in holds none and decodes nothing: it answers a fixed placeholder
// key, which only protects parameters sent to the local stand-in server, and signs requests with it.
package com.quarinex.ss.util.encryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class KWKeyUtils {
    private static final String PLACEHOLDER_KEY = "0123456789abcdef";

    /** The AES key for a key index: always the placeholder. */
    public static String kwEncryptParam(int keyIndex, boolean debug) {
        return PLACEHOLDER_KEY;
    }

    /** MD5 (hex) of the sorted, non-empty params as k=v&..., the timestamp and the placeholder key. */
    public static String getSign(Map<String, String> params, String timestamp, boolean debug) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) {
                    sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
                }
            }
        }
        sb.append("timestamp=").append(timestamp).append("&key=").append(PLACEHOLDER_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
