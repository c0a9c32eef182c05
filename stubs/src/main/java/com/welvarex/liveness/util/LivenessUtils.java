// Stand-in for the welvarex liveness SDK (device SDK, not served by any registry): motion
// sequence parsing ("BLINK MOUTH NOD YAW"), result files and the root check.
package com.welvarex.liveness.util;

import android.text.TextUtils;

import com.welvarex.liveness.LFLivenessSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LivenessUtils {

    public static String[] parseMotionNames(String sequence) {
        List<String> names = new ArrayList<>();
        if (!TextUtils.isEmpty(sequence)) {
            for (String name : sequence.trim().split("\\s+")) {
                if (!name.isEmpty()) {
                    names.add(name);
                }
            }
        }
        return names.toArray(new String[0]);
    }

    public static LFLivenessSDK.LFLivenessMotion[] parseMotions(String sequence) {
        List<LFLivenessSDK.LFLivenessMotion> motions = new ArrayList<>();
        for (String name : parseMotionNames(sequence)) {
            try {
                motions.add(LFLivenessSDK.LFLivenessMotion.valueOf(name.toUpperCase()));
            } catch (IllegalArgumentException e) {
                // not a motion name
            }
        }
        return motions.toArray(new LFLivenessSDK.LFLivenessMotion[0]);
    }

    public static LFLivenessSDK.LFLivenessMotion[] parseMotionSequence(String sequence) {
        return parseMotions(sequence);
    }

    /** Writes data to dir/name and returns the path, or null when there is nothing to write. */
    public static String saveToFile(byte[] data, String dir, String name) {
        if (data == null || dir == null) {
            return null;
        }
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    public static void deleteFiles(String dir) {
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    public static boolean isRootSystem() {
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su"}) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
