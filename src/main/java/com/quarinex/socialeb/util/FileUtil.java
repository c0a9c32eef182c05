/*
 * Builds file names and paths in shared picture storage, the storage root or the app cache, and
 * creates and copies files. The path helpers create the parent directory as a side effect but
 * ignore whether mkdirs succeeded. createTempFile and copyFile report failures through
 * AppUtils.handleException rather than throwing.
 */
package com.quarinex.socialeb.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** prefix_时间戳.ext */
    public static String generateFileName(String ext, String prefix) {
        // ext must carry its own dot: generateFileName(".jpg", "IMG") gives "IMG_" plus the
        // current millis plus ".jpg". Two calls in the same millisecond produce the same name.
        return prefix + "_" + System.currentTimeMillis() + ext;
    }

    /** 相册目录下的文件路径 */
    public static String getFilePath(String dirName, String fileName) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /** fullPath 为 true 时放在存储根目录的 dirName 下，否则放在相册目录 */
    public static String resolveFilePath(String dirName, String fileName, boolean fullPath) {
        if (!fullPath) {
            return getFilePath(dirName, fileName);
        }
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /** 缓存目录下的文件 */
    public static File getFile(Context context, String name) {
        // Falls back to the internal cache directory when external cache storage is unavailable.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, name);
    }

    public static File createTempFile(Context context, String name) {
        File file = getFile(context, name);
        try {
            // An existing file is deleted first so the caller starts from an empty file. If
            // creation fails, the File is still returned and may not exist on disk.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (Exception e) {
            AppUtils.handleException(e);
        }
        return file;
    }

    public static boolean copyFile(File from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            if (to.getParentFile() != null) {
                to.getParentFile().mkdirs();
            }
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop. true is returned only after
            // every byte has been written without an exception.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            AppUtils.handleException(e);
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }
}
