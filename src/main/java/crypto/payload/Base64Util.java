/*
 * Encodes bytes as a single Base64 string using Android's Base64 class.
 */
package crypto.payload;

import android.util.Base64;

public class Base64Util {

    /**
     * Base64 on one line, without wrapping.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
