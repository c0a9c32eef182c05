/*
 * Wraps the universal-image-loader singleton: it builds DisplayImageOptions with memory and disk
 * caching, rewrites URLs, and sends every display call to displayImage. Almost all public methods
 * are aliases that converge on display(String, ImageView, DisplayImageOptions) or on displayImage
 * with a listener. Before that, they may append size parameters with resizeUrl, and every URL is
 * normalised with formatUrl. Options objects are built fresh on each call, so calls share no state
 * here.
 */
package com.quarinex.socialeb.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载：基于 universal-image-loader（AppContext 中初始化）。
 * placeholder 为 0 或 -1 时不设占位图；宽高大于 0 时按尺寸请求图片。
 */
public class ImageLoader2 {

    /**
     * Every options factory in this class ends here, so changes to caching or placeholder handling
     * reach all display and load methods.
     */
    public static DisplayImageOptions buildDisplayOptions(int placeholder, BitmapDisplayer displayer) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
        // A placeholder of 0 or below sets no image for the loading, empty-URL and failure states.
        // Above 0, the same resource is used for all three.
        if (placeholder > 0) {
            builder.showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder);
        }
        // null keeps the library's default displayer; loadCircleImage passes a circle displayer
        // here.
        if (displayer != null) {
            builder.displayer(displayer);
        }
        return builder.build();
    }

    public static DisplayImageOptions displayOptions(int placeholder) {
        return buildDisplayOptions(placeholder, null);
    }

    public static DisplayImageOptions displayOptions(int placeholder, BitmapDisplayer displayer) {
        return buildDisplayOptions(placeholder, displayer);
    }

    public static DisplayImageOptions placeholder(int placeholder, BitmapDisplayer displayer) {
        return buildDisplayOptions(placeholder, displayer);
    }

    /** 图片地址附加尺寸参数 */
    public static String resizeUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0 || !url.startsWith("http")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }

    /**
     * resize, resizedUrl, getResizedUrl, getSizedImageUrl and getThumbnailUrl all behave exactly
     * like resizeUrl.
     */
    public static String resize(String url, int width, int height) {
        return resizeUrl(url, width, height);
    }

    public static String resizedUrl(String url, int width, int height) {
        return resizeUrl(url, width, height);
    }

    public static String getResizedUrl(String url, int width, int height) {
        return resizeUrl(url, width, height);
    }

    public static String getSizedImageUrl(String url, int width, int height) {
        return resizeUrl(url, width, height);
    }

    public static String getThumbnailUrl(String url, int width, int height) {
        return resizeUrl(url, width, height);
    }

    /** 详情 H5 中图片地址的尺寸参数（屏宽） */
    public static String getImageParams() {
        // Unlike resizeUrl, this always starts with "?" and carries only the width, e.g. "?w=1080"
        // on a screen 1080 px wide.
        return "?w=" + ScreenUtil.getScreenWidth();
    }

    /** 本地路径转为 file:// 地址 */
    public static String formatPath(String path) {
        if (TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }

    /** 补全 // 开头的地址 */
    public static String formatUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }

    public static void display(String url, ImageView imageView) {
        // Placeholder 0 means no placeholder image, only caching.
        display(url, imageView, displayOptions(0));
    }

    public static void display(String url, ImageView imageView, DisplayImageOptions options) {
        // A null view is ignored silently. The URL is normalised before the loader sees it, so
        // callers may pass protocol-relative URLs.
        if (imageView == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(formatUrl(url), imageView, options);
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        if (imageView == null) {
            return;
        }
        ImageLoader.getInstance().displayImage(formatUrl(url), imageView, options, listener);
    }

    public static void display(Context context, String url, ImageView imageView, int placeholder) {
        display(url, imageView, displayOptions(placeholder));
    }

    /**
     * Resizing runs before formatUrl, so a protocol-relative URL does not start with "http" and
     * gets no size parameters.
     */
    public static void display(Context context, String url, ImageView imageView, int width, int height, int placeholder) {
        display(resizeUrl(url, width, height), imageView, displayOptions(placeholder));
    }

    /**
     * From here down, the methods are aliases. Two-argument ones match display(url, view),
     * placeholder-only ones match the four-argument display, and width/height ones match the
     * six-argument display, whatever their parameter order.
     */
    public static void displayImage(String url, ImageView imageView) {
        display(url, imageView);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeholder) {
        display(context, url, imageView, placeholder);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int width, int height, int placeholder) {
        display(context, url, imageView, width, height, placeholder);
    }

    public static void displayImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        display(context, url, imageView, placeholder);
    }

    public static void displayLocalImage(Context context, String path, ImageView imageView, int placeholder) {
        display(context, formatPath(path), imageView, placeholder);
    }

    public static void displayAvatar(Context context, String url, ImageView imageView, int placeholder) {
        display(context, url, imageView, placeholder);
    }

    public static void displayAvatar(Context context, String url, ImageView imageView, int width, int height, int placeholder) {
        display(context, url, imageView, width, height, placeholder);
    }

    public static void displayResized(Context context, String url, int width, int height, ImageView imageView, int placeholder) {
        display(context, url, imageView, width, height, placeholder);
    }

    public static void displaySimple(String url, ImageView imageView) {
        display(url, imageView);
    }

    public static void showImage(String url, ImageView imageView) {
        display(url, imageView);
    }

    public static void load(String url, ImageView imageView) {
        display(url, imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        display(context, url, imageView, placeholder);
    }

    public static void load(Context context, String url, ImageView imageView, int width, int height, int placeholder) {
        display(context, url, imageView, width, height, placeholder);
    }

    public static void loadImage(String url, ImageView imageView) {
        display(url, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        display(context, url, imageView, placeholder);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int width, int height, int placeholder) {
        display(context, url, imageView, width, height, placeholder);
    }

    public static void loadImage(Context context, String url, int width, int height, ImageView imageView, int placeholder) {
        display(context, url, imageView, width, height, placeholder);
    }

    public static void loadAvatar(Context context, String url, ImageView imageView, int placeholder) {
        display(context, url, imageView, placeholder);
    }

    public static void loadHeadImage(Context context, String url, ImageView imageView, int placeholder) {
        display(context, url, imageView, placeholder);
    }

    public static void loadPlainImage(Context context, String url, ImageView imageView, int placeholder) {
        display(context, url, imageView, placeholder);
    }

    public static void loadScaledImage(Context context, String url, ImageView imageView, int placeholder) {
        display(context, url, imageView, placeholder);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        display(context, url, imageView, placeholder);
    }

    public static void loadResizedImage(Context context, String url, ImageView imageView, int width, int height, int placeholder) {
        display(context, url, imageView, width, height, placeholder);
    }

    public static void loadSized(Context context, String url, ImageView imageView, int width, int height, int placeholder) {
        display(context, url, imageView, width, height, placeholder);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView, int placeholder) {
        // Same flow as the placeholder display, but with a CircleBitmapDisplayer, which shows the
        // bitmap clipped to a circle.
        display(url, imageView, buildDisplayOptions(placeholder, new CircleBitmapDisplayer()));
    }
}
