// Stand-in for the welvarex liveness SDK (device SDK, not served by any registry): keeps the last
// detection's protobuf result in memory.
package com.welvarex.liveness.util;

public class ResultHolder {
    private static byte[] protoBuf;

    public static void setProtoBuf(byte[] data) {
        protoBuf = data;
    }

    public static byte[] getProtoBuf() {
        return protoBuf;
    }
}
