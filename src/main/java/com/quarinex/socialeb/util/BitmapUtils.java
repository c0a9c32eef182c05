package com.quarinex.socialeb.util;

/**
 * 图片保存、截取：即 GalleryUtil（captureView、saveViewAsImage、saveBitmapToAlbum）
 */
public class BitmapUtils extends GalleryUtil {
}
