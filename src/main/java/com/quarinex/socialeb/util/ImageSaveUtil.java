/*
 * Saves a list of images to the device album on a background thread and reports the outcome as a
 * toast. saveImages walks the items. Web URLs are loaded synchronously, stamped with a QR code
 * made from the item's text, then saved. Any other URL is treated as base64 data, once a data-URI
 * prefix is cut off. Each save returns a flag that is tallied, and showSaveResult turns the total
 * and success counts into one of four messages, posted back through a Handler made on the calling
 * thread.
 */
package com.quarinex.socialeb.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.quarinex.component.util.DensityUtil;
import com.quarinex.component.util.ImageItem;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.app.AppContext;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Hashtable;
import java.util.List;

import log.LogUtil;
import com.google.zxing.qrcode.QRCodeWriter;

public class ImageSaveUtil {
    /**
     * 保存图片到相册
     */
    public static void saveImages(final List<ImageItem> images) {
        // The Handler binds to the calling thread's Looper, so saveImages must be called from a
        // thread that has one, normally the main thread; the toast is later posted back through
        // it.
        final Handler handler = new Handler();
        // Loading over the network and writing files both block, so all the work runs on a new
        // thread instead of the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int successCount = 0;
                int count = 0;
                try {
                    if (images != null) {
                        // count is the list size including null entries, so a null item counts as
                        // a failure in the summary.
                        count = images.size();
                        for (ImageItem item : images) {
                            if (null != item) {
                                String url = item.getImageurl();
                                boolean isSaveSuccess = false;
                                if (TextUtils.isEmpty(url)) {
                                    isSaveSuccess = false;
                                } else if (url.startsWith("http")) {
                                    isSaveSuccess = saveImageWithQr(url, item.getQr());
                                } else {
                                    // A prefix ending in the base64 marker is cut off; a string
                                    // without the marker is decoded as it stands.
                                    int base64Pos = url.indexOf("base64,");
                                    if (base64Pos != -1) {
                                        url = url.substring(base64Pos + "base64,".length());
                                    }
                                    isSaveSuccess = saveBase64Image(url);
                                }
                                if (isSaveSuccess) {
                                    successCount++;
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    LogUtil.error(ImageSaveUtil.class.getName(), e);
                } finally {
                    showSaveResult(handler, count, successCount);
                }
            }
        }).start();
    }

    /**
     * Picks the message from the two counts. Zero items means nothing could be read, equal counts
     * mean all were saved and zero successes means all failed. Otherwise the mixed-result format
     * gets the saved and failed numbers, e.g. 5 items with 3 saved gives 3 and 2.
     */
    public static void showSaveResult(Handler handler, int count, int successCount) {
        String toast;
        if (count == 0) {
            toast = AppContext.getInstance().getString(R.string.resolve_album_fail);
        } else if (count == successCount) {
            toast = AppContext.getInstance().getString(R.string.save_to_album_success);
        } else if (successCount == 0) {
            toast = AppContext.getInstance().getString(R.string.save_to_album_fail);
        } else {
            toast = AppContext.getInstance().getString(R.string.handle_album_format, successCount, count - successCount);
        }
        showToast(handler, toast);
    }

    /**
     * Posting hands the toast to the Handler's thread, since saveImages calls this from its worker
     * thread.
     */
    private static void showToast(Handler handler, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToast(message);
            }
        });
    }

    /**
     * Returns false on any exception, including a null result from the synchronous load, which
     * makes overlayBitmap throw; with no QR text the image is saved without an overlay.
     */
    public static boolean saveImageWithQr(String item, String qr) {
        try {
            Bitmap bmpOriginal = ImageLoader.getInstance().loadImageSync(item);
            Bitmap qrBitmap = createQrBitmap(qr);
            Bitmap target = overlayBitmap(bmpOriginal, qrBitmap);
            boolean isSaveSuccess = BitmapUtils.saveBitmapToAlbum(AppContext.getInstance(), target, false);

            // Recycling waits until after the save because a recycled bitmap's pixels can no
            // longer be drawn or compressed.
            if (bmpOriginal != null) {
                bmpOriginal.recycle();
            }
            if (qrBitmap != null) {
                qrBitmap.recycle();
            }
            if (target != null) {
                target.recycle();
            }
            return isSaveSuccess;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 图片合成
     */
    private static Bitmap overlayBitmap(Bitmap bmpOriginal, Bitmap qrBitmap) {
        // The copy has the original's size and pixel config, so the QR is drawn inside the image
        // bounds instead of enlarging it.
        Bitmap bmpOverlay = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), bmpOriginal.getConfig());
        Canvas canvas = new Canvas(bmpOverlay);
        canvas.drawBitmap(bmpOriginal, new Matrix(), null);
        if (qrBitmap != null) {
            // The offsets align the QR's bottom-right corner with the image's; e.g. a 1080x1920
            // image with a 300 px QR places it at (780, 1620).
            canvas.drawBitmap(qrBitmap, bmpOriginal.getWidth() - qrBitmap.getWidth(),
                    bmpOriginal.getHeight() - qrBitmap.getHeight(), null);
        }
        return bmpOverlay;
    }


    /**
     * 二维码图片
     */
    public static Bitmap createQrBitmap(String t) {
        try {
            // The side is 100 dp converted to pixels for the screen density, so the code keeps the
            // same physical size across devices.
            int widthAndHeight = DensityUtil.dip2px(AppContext.getInstance(), 100.0F);
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.MARGIN, 1);

            // Null or empty text yields null, which overlayBitmap treats as no QR to draw.
            if (t == null || "".equals(t) || t.length() < 1) {
                return null;
            }

            BitMatrix bitMatrix; // 生成矩阵
            bitMatrix = new QRCodeWriter().encode(t,
                    BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);
            int[] pixels = new int[widthAndHeight * widthAndHeight];
            for (int y = 0; y < widthAndHeight; y++) {
                for (int x = 0; x < widthAndHeight; x++) {
                    // Pixels are stored row by row, so the index for (x, y) is y times the width
                    // plus x; set modules become opaque black and the rest opaque white.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthAndHeight + x] = 0xff000000;
                    } else {
                        pixels[y * widthAndHeight + x] = 0xffffffff;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_4444
            Bitmap bitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_4444);
            bitmap.setPixels(pixels, 0, widthAndHeight, 0, 0, widthAndHeight, widthAndHeight);
            return bitmap;
        } catch (Throwable e) {
            // Any encoding or allocation failure falls through to return null.
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 保存base64生成的图片到相册
     */
    public static boolean saveBase64Image(String base64) {
        try {
            // Malformed base64 throws, which the catch below turns into false.
            byte[] decodedByte = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
            boolean isSaveSuccess = BitmapUtils.saveBitmapToAlbum(AppContext.getInstance(), bitmap, false);
            // The decoded bitmap is recycled whether or not the save worked.
            recycleBitmap(bitmap);
            return isSaveSuccess;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Null-checked and swallows errors so cleanup cannot replace the save result with an
     * exception.
     */
    private static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                bitmap.recycle();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
