/*
 * Static helpers that the share channels call at each step of a share. Image bytes go through
 * cropBitmap, kwCalcSuitBytes or kwZipBitmap, which share the kwCompress loop, and then to
 * loadByteAsPath or saveBitmap2Sdcard to become a file. createQrCode and drawWXMiniBitmap draw new
 * bitmaps. Scene strings for the mini-program code are built with kwReplaceScene and
 * kwAddSceneWithKey, and prices go from cents through formatNoSpacePrice or formatNoMarkPrice and
 * then remove00. The only state is the kw_share preferences file behind get and put.
 */
package com.quarinex.kwmoduleshare;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quarinex.component.function.net.ApiClient;
import com.quarinex.kwmoduleshare.model.ShareEntity;
import com.quarinex.kwmoduleshare.mvp.KwSharePresenter;
import com.quarinex.kwmoduleshare.service.KwDigitalService;
import com.quarinex.kwmoduleshare.service.KwDownLoadService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.constants.ApiUrls;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Helpers of the share module: QR codes, image sizing and saving, clipboard, scenes, prices.
 */
public class ShareUtil {

    private static final String PREFS = "kw_share";

    /**
     * Walks down the ContextWrapper chain until it reaches an Activity; a context that never wraps
     * one, such as the application's, gives null.
     */
    public static Activity scanForActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static void kwToast(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            // The application context keeps the toast from holding an activity; a null context or
            // empty text shows nothing.
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static int get(Context context, String key, int def) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, def);
    }

    public static void put(Context context, String key, int value) {
        // apply writes in the background, but a get right after it already sees the new value in
        // memory.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    /** Image addresses are used as given; the image host serves its own format. */
    public static String kwFormatImage2Webp(String url) {
        // null becomes the empty string; any other address comes back unchanged.
        return url == null ? "" : url;
    }

    /** The mini-program code is shared when the entity names a mini program and its page. */
    public static boolean isMiniCodeShareOpen(ShareEntity entity) {
        // User name, page and scene must all be non-empty; a null entity gives false.
        return entity != null && !TextUtils.isEmpty(entity.getUserName()) && !TextUtils.isEmpty(entity.getPage())
                && !TextUtils.isEmpty(entity.getScene());
    }

    public static String kwGenerateUrl4QueryMiniCode(Bundle extras) {
        return ApiUrls.wxaCodeUnlimitUrl;
    }

    public static String kwReplaceScene(String scene, String key) {
        // Every "$K$" becomes the key, and a null key removes it: "id=5&k=$K$" with "ab" gives
        // "id=5&k=ab".
        return scene.replace("$K$", key == null ? "" : key);
    }

    public static String kwAddSceneWithKey(String scene, String key) {
        if (TextUtils.isEmpty(key)) {
            return scene;
        }
        // "id=5" with key "ab" gives "id=5&ab"; an empty or null key leaves the scene as it is.
        return scene + "&" + key;
    }

    public static Bitmap createQrCode(String content, int width, int height) {
        // Empty content or a non-positive size gives null, and no encoding is tried.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of one module keeps the quiet zone narrow inside the requested size; the
            // UTF-8 hint lets non-ASCII content be encoded.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // The fill is row-major: pixel (x, y) sits at y * width + x, which matches the
                    // stride of width passed to setPixels.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure, such as content too long for a QR code, also gives null.
            return null;
        }
    }

    /** Cuts an image taller than twice its width down to its top part; others come back as given. */
    public static byte[] cropBitmap(Context context, ShareEntity entity, byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return bytes;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Undecodable bytes, or a height up to twice the width, return the input array itself:
        // 500x900 stays as it is, while 500x1500 is cut to its top 500x1000.
        if (bitmap == null || bitmap.getHeight() <= bitmap.getWidth() * 2) {
            return bytes;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getWidth() * 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Only a cropped image is re-encoded, always as JPEG at quality 90, whatever the input
        // format was.
        cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Re-encodes the image at lower quality, then smaller, until it fits in maxBytes. */
    public static byte[] kwCalcSuitBytes(byte[] bytes, int maxBytes) {
        // Null bytes, bytes already within maxBytes and undecodable bytes all come back untouched,
        // with no re-encoding.
        if (bytes == null || bytes.length <= maxBytes) {
            return bytes;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return bytes;
        }
        return kwCompress(bitmap, maxBytes);
    }

    /**
     * The loop shared by kwCalcSuitBytes and both forms of kwZipBitmap.
     */
    private static byte[] kwCompress(Bitmap bitmap, long maxBytes) {
        int quality = 90;
        byte[] out;
        while (true) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            out = stream.toByteArray();
            // Each pass encodes as JPEG and returns as soon as the result fits.
            if (out.length <= maxBytes || (bitmap.getWidth() <= 16 && quality <= 10)) {
                return out;
            }
            // Quality steps through 90, 70, 50 and 30. Once it reaches 30 it stays there, and each
            // further pass halves both sides instead, never below 1 px: 800x600 becomes 400x300,
            // then 200x150.
            if (quality > 30) {
                quality -= 20;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2), Math.max(1, bitmap.getHeight() / 2), true);
            }
        }
    }

    /** The image shrunk until its JPEG fits in maxBytes. */
    public static Bitmap kwZipBitmap(byte[] source, long maxBytes) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0, source.length);
        if (bitmap == null) {
            return null;
        }
        byte[] bytes = kwCompress(bitmap, maxBytes);
        // Decoding the compressed JPEG means the bitmap carries its quality loss and smaller size,
        // though its memory use is not bounded by maxBytes.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap kwZipBitmap(File file, long maxBytes) {
        // Works like the byte form but starts from a file path; a missing or undecodable file
        // gives null.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        byte[] bytes = kwCompress(bitmap, maxBytes);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** A mini-program card image is 5:4; the bitmap is centred on white at that ratio. */
    public static Bitmap drawWXMiniBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        // The height starts at four fifths of the width; a taller bitmap sets the height instead,
        // and the width grows to five fourths of it.
        int height = width * 4 / 5;
        if (bitmap.getHeight() > height) {
            height = bitmap.getHeight();
            width = height * 5 / 4;
        }
        Bitmap card = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(Color.WHITE);
        // 500x300 gives a 500x400 card with the image 50 px down; 400x500 gives a 625x500 card
        // with the image 112.5 px across.
        canvas.drawBitmap(bitmap, (width - bitmap.getWidth()) / 2f, (height - bitmap.getHeight()) / 2f, null);
        return card;
    }

    /** Writes the bytes to a file in the cache and returns its path. */
    public static String loadByteAsPath(Context context, byte[] bytes) {
        try {
            // Falls back to the internal cache when external storage is not available.
            File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "share");
            dir.mkdirs();
            // The millisecond timestamp keeps file names apart between calls.
            File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            out.write(bytes);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure, null bytes included, gives the empty string instead of a path.
            return "";
        }
    }

    /** Saves the image to the pictures folder and lets the gallery know. */
    public static boolean saveBitmap2Sdcard(Context context, byte[] bytes) throws IOException {
        // A null context or no bytes gives false without touching storage; write errors are thrown
        // to the caller.
        if (context == null || bytes == null || bytes.length == 0) {
            return false;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        // The media scanner broadcast makes the new file show up in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /** Downloads the video into the movies folder; emits its path. */
    public static Observable<String> saveVideo2Album(final String url, final Context context) {
        // Nothing is downloaded until the caller subscribes; the file write in map runs on the
        // thread that delivers the response, so the caller's choice of scheduler decides which
        // thread that is.
        return ApiClient.create(KwDownLoadService.class).downLoadVideo(url)
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody body) throws Exception {
                        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                        dir.mkdirs();
                        File file = new File(dir, "share_" + System.currentTimeMillis() + ".mp4");
                        InputStream in = body.byteStream();
                        OutputStream out = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        int n;
                        // Copies in 8 KB blocks until read returns -1 at the end of the stream.
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        out.close();
                        in.close();
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        return file.getAbsolutePath();
                    }
                });
    }

    /** Copies the recommend text to the clipboard and tells the user. */
    public static void kwShareCopyText(Context context, Fragment fragment, String text, String channel) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            // The text is used as both the clip's label and its content.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(text, text));
        }
        // The toast is shown even when no clipboard service is found.
        kwToast(context, context.getString(R.string.share_desc_copy_tv));
    }

    /** Reports an RK share on the channel; the reply is not used. */
    public static void kwRkShareReport(String channel, ShareEntity entity, KwSharePresenter presenter, Fragment fragment) {
        Map<String, String> params = new HashMap<>();
        params.put("channel", channel == null ? "" : channel);
        if (entity != null && entity.getExtras() != null) {
            // The activity id comes from the entity's extras and is sent only when non-empty; a
            // null channel is sent as "".
            String activityId = entity.getExtras().getString("key_share_rk_activity_id");
            if (!TextUtils.isEmpty(activityId)) {
                params.put("activityId", activityId);
            }
        }
        ApiClient.create(KwDigitalService.class).kwRkShareReport(params)
                .subscribeOn(Schedulers.io())
                .subscribe(m -> { }, e -> { });
    }

    /** Cents as yuan with two decimals, e.g. 1250 gives "12.50". */
    public static String formatNoMarkPrice(long cents) {
        // Locale.CHINA fixes the dot as the decimal separator; 5 gives "0.05".
        return String.format(Locale.CHINA, "%.2f", cents / 100.0);
    }

    /** A price in cents as "¥12.50". */
    public static String formatNoSpacePrice(String cents) {
        try {
            // "1250" gives "¥12.50"; text that does not parse as a whole number, such as "12.5",
            // is appended as it stands, giving "¥12.5".
            return "¥" + formatNoMarkPrice(Long.parseLong(cents));
        } catch (NumberFormatException e) {
            return "¥" + cents;
        }
    }

    /** Drops a zero fraction: "12.00" gives "12", "12.50" gives "12.5". */
    public static String remove00(String price) {
        // Without a dot nothing is stripped, so "120" keeps its zero.
        if (price == null || !price.contains(".")) {
            return price;
        }
        String s = price.replaceAll("0+$", "");
        // A bare trailing dot left by the stripping is cut too, so "0.00" gives "0".
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }
}
