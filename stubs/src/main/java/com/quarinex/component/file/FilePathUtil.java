// Stand-in for the maker's component library: fresh file paths in the app's cache.
package com.quarinex.component.file;

import android.content.Context;

import java.io.File;

public final class FilePathUtil {

    private FilePathUtil() {
    }

    /** A new file path (not yet created) under the cache directory, ending in suffix. */
    public static String generateFilePath(Context context, String suffix) {
        return new File(dir(context, "files"), System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + suffix).getPath();
    }

    /** A new file path under cache/type/sub, ending in suffix. */
    public static String getFilePath(Context context, String type, String sub, String suffix) {
        return new File(dir(context, type + File.separator + sub), System.currentTimeMillis() + suffix).getPath();
    }

    private static File dir(Context context, String name) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File d = new File(base, name);
        d.mkdirs();
        return d;
    }
}
