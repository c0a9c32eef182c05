// Stand-in for the maker's component library: loads a picture into an ImageView with Glide.
package com.quarinex.component.glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.drawable.Drawable;

public final class ImageLoader {

    public static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    /**
     * Loads url at width x height (0 for the view's size); placeholderRes shows meanwhile and errorRes
     * when there is no picture (0 for none); circle crops it round.
     */
    public void loadImage(Context context, String url, ImageView view, int width, int height,
                          int placeholderRes, int errorRes, boolean circle) {
        RequestOptions options = new RequestOptions();
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        if (errorRes != 0) {
            options = options.error(errorRes).fallback(errorRes);
        }
        if (circle) {
            options = options.circleCrop();
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(TextUtils.isEmpty(url) ? null : url);
        request.apply(options).into(view);
    }
}
