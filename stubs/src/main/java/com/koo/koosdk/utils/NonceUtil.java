// Stand-in for the KOO SDK (com.koo.koosdk), which no registry serves.
package com.koo.koosdk.utils;

import java.util.UUID;

public class NonceUtil {
    public static String create() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
