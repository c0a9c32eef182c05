// Stand-in for the welvarex liveness SDK (device SDK, not served by any registry): reads the
// licence text from a file path or from the app's assets/files, and counts days to a yyyyMMdd date.
package com.welvarex.liveness;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LicenseUtils {

    public static String readLicenseFromPath(Context context, String path) {
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(context.getFilesDir(), path);
        }
        try {
            return file.isFile() ? read(new FileInputStream(file)) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String readLicense(Context context, String fileName) {
        try {
            return read(context.getAssets().open(fileName));
        } catch (Exception e) {
            return readLicenseFromPath(context, fileName);
        }
    }

    /** Days from today to the yyyyMMdd date: negative when it is past. */
    public static int daysFromToday(String date) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Date target = format.parse(date);
        Date today = format.parse(format.format(Calendar.getInstance().getTime()));
        return (int) ((target.getTime() - today.getTime()) / (24L * 60 * 60 * 1000));
    }

    private static String read(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
