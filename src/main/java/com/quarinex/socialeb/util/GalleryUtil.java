/*
 * Bitmap helpers used around image capture and saving. They grab a view as a bitmap, load one from
 * a Uri, undo a recorded rotation, and write JPEGs to files or the album. Album saves then trigger
 * a media scan so the gallery sees the file. Scaling, near-gray, overlay and RenderScript blur
 * transforms return new or modified bitmaps.
 */
package com.quarinex.socialeb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import com.quarinex.component.bitmap.ImageRotateUtil;
import com.quarinex.component.file.ImageFileSaver;
import com.quarinex.socialeb.R;

import services.AppServices;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GalleryUtil {

	/**
	 * Bitmap.createBitmap throws for a zero width or height, so the view must already be laid out.
	 */
	public static Bitmap captureView(View v) {
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		return bitmap;
	}

	/**
	 * Tries the content resolver first, then decodes the Uri path as a file. If the first call
	 * throws, the file fallback is skipped and null is returned.
	 */
	public static Bitmap loadBitmapFromUri(Uri uri, Context context) {

		if (uri == null)
			return null;

		Bitmap bm = null;
		try {
			bm = MediaStore.Images.Media.getBitmap(context.getContentResolver(),
					uri);
			if (bm == null) {
				bm = BitmapFactory.decodeFile(uri.getPath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}
	/**
	 * Returns the original Uri when the rotation is 0, or when loading, rotating or saving fails.
	 * Otherwise it writes an upright JPEG to a generated temp path and returns it as a file Uri.
	 */
	public static Uri compressImageUri(Context context ,Uri uri) {

		if (uri == null)
			return null;

		String softPath = uri.getPath();
		int degree = ImageRotateUtil.getRotateDegree(softPath);
		if (degree == 0) {
			return uri;
		}
		Bitmap bitmap = loadBitmapFromUri(uri, context);
		bitmap = ImageRotateUtil.rotateBitmap(degree, bitmap);
		if (bitmap != null) {
			String tmpPath = FileUtil.getFilePath("shopapp", FileUtil.generateFileName(".jpg", "pic_temp"));
			if (saveBitmapToFile(tmpPath, bitmap)) {
				return Uri.parse("file://" + tmpPath);
			}
		}

		return uri;
	}

	/**
	 * Writes a quality-100 JPEG. Returns false for a null bitmap or a path that cannot be opened,
	 * and the stream is flushed and closed in finally.
	 */
	public static boolean saveBitmapToFile(String filePath, Bitmap bm) {
		FileOutputStream ostream = null;
		if (bm == null)
			return false;
		boolean result = false;
		try {
			ostream = new FileOutputStream(filePath);
			result = bm.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (ostream != null) {
				try {
					ostream.flush();
					ostream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Both short overloads pass fullPath false; isShow only controls whether a toast reports the
	 * result.
	 */
	public static Boolean saveBitmapToAlbum(Context context, Bitmap bm, boolean isShow) {
		return saveBitmapToAlbum(context, bm, false, isShow);
	}

	public static Boolean saveBitmapToAlbum(Context context, Bitmap bm) {
		return saveBitmapToAlbum(context, bm, false, true);
	}

	public static Boolean saveBitmapToAlbum(Context context, Bitmap bm, boolean fullPath, boolean isShow) {

		File dir = new File("shopapp");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String fileName = FileUtil.generateFileName(".jpg", "img");
		String filePath = FileUtil.resolveFilePath("shopapp", fileName, fullPath);
		if (saveBitmapToFile(filePath, bm)) {
			if(isShow)
				AppUtils.showToast(context, "图片已保存到\r\n" + filePath);
			scanMediaFile(context, filePath, fileName);
			return true;
		} else {
			if(isShow)
				AppUtils.showToast(context, "图片保存失败");
		}

		return false;
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		if (bitmap == null)
			return null;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Matrix matrix = new Matrix();
		// Independent x and y factors, so aspect ratio is not kept, e.g. 200x100 to 100x100 gives
		// 0.5 by 1.0.
		matrix.postScale(newWidth * 1f / width, newHeight * 1f / height);

		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	public static void recycleBitmap(Bitmap bm) {
		if (bm != null && !bm.isRecycled()) {
			bm.recycle();
		}
	}

	/**
	 * Call startScan after constructing: connecting triggers the scan, and its completion
	 * disconnects.
	 */
	public static class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

		private MediaScannerConnection ms;
		private String filePath;
		private String mimeType;

		public MediaScanClient(Context context, String filePath, String mimeType) {
			this.filePath = filePath;
			this.mimeType = mimeType;
			ms = new MediaScannerConnection(context, this);
		}

		public void startScan() {
			ms.connect();
		}

		@Override
		public void onMediaScannerConnected() {
			ms.scanFile(filePath, mimeType);
		}

		@Override
		public void onScanCompleted(String path, Uri uri) {
			ms.disconnect();
		}
	}

	public static void scanMediaFile(Context context, String filePath, String mimeType) {

		MediaScannerConnection.scanFile(context, new String[] { filePath },
				null, new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {

					}
				});
	}

	/**
	 * Reads bounds only, without allocating pixels, and returns {width, height}; on a decode error
	 * BitmapFactory reports -1 for both.
	 */
	public static int[] getImageSize(String sourcePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inInputShareable = true;
		options.inPurgeable = true;
		int[] sizes = new int[2];
		try {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(sourcePath, options);
			int width = options.outWidth;
			int height = options.outHeight;
			sizes[0] = width;
			sizes[1] = height;
		} catch (OutOfMemoryError e) {
		}

		return sizes;
	}

	/**
	 * bgcolor and fg are resource ids. Drawing order is colour fill, then the bitmap, then the
	 * drawable stretched over the full size; any exception, such as a missing resource, yields
	 * null.
	 */
	public static Bitmap overlayBitmap(Context context, Bitmap bg, int bgcolor, int fg) {

		if (bg == null)
			return null;

		try {
			int width = bg.getWidth();
			int height = bg.getHeight();

			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
			Paint paint = new Paint();
			paint.setDither(true);
			paint.setFilterBitmap(true);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(context.getResources().getColor(bgcolor));
			canvas.drawBitmap(bg, 0, 0, paint);
			Drawable bgDrawable = context.getResources().getDrawable(fg);
			bgDrawable.setBounds(0, 0, width, height);
			bgDrawable.draw(canvas);
			return bitmap;
		} catch (Exception e) {

		}
		return null;
	}

	public static Bitmap toGrayscale(Bitmap bmpOriginal) {
		if (bmpOriginal == null)
			return null;

		int width, height;
		height = bmpOriginal.getHeight();
		width = bmpOriginal.getWidth();

		Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmpGrayscale);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0.1 keeps a tenth of the colour rather than giving pure gray.
		cm.setSaturation(0.1f);
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		c.drawBitmap(bmpOriginal, 0, 0, paint);
		return bmpGrayscale;
	}

	public static void saveViewAsImage(View view) {
		Bitmap bitmap = GalleryUtil.captureView(view);
		ImageFileSaver.saveToGallery(view.getContext(), bitmap, new ImageFileSaver.Callback() {
			@Override
			public void onSuccess(String path) {
				AppServices.getInstance().getToast().show(view.getContext(), R.string.save_userinfo_success);
			}

			@Override
			public void onFailure(Throwable e) {
				AppServices.getInstance().getToast().show(view.getContext(), R.string.share_save_pic_fail);
			}
		});
	}

	/**
	 * Blurs in place and returns the same bitmap. ScriptIntrinsicBlur accepts radius only within 0
	 * to 25, and the U8_4 element expects ARGB_8888 pixels.
	 */
	public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {

		RenderScript rs = RenderScript.create(context);
		Allocation input = Allocation.createFromBitmap(rs, bitmap);
		Allocation output = Allocation.createTyped(rs, input.getType());
		ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		script.setInput(input);
		script.setRadius(radius);
		script.forEach(output);
		output.copyTo(bitmap);
		rs.destroy();

		return bitmap;
	}

}
