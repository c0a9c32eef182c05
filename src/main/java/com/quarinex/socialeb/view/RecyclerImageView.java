/*
 * Shows one full-width image whose height is set from a size encoded in its URL, so the row has
 * its height before the image arrives. bindModel reads the last underscore segment as WIDTHxHEIGHT
 * and scales the height to the screen width. It then starts the load through ImageLoader2 into a
 * FIT_XY image view that fills this layout.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.ui.base.model.RecyclerImageModel;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.ScreenUtil;

public class RecyclerImageView extends RelativeLayout {
    ImageView imageView;

    private CallbackListener callbackListener;

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public interface CallbackListener {
        void onCallback();
    }

    public RecyclerImageView(Context context) {
        this(context, null);
    }

    public RecyclerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerImageView(context);
    }

    private void initRecyclerImageView(Context context) {
        if (context == null) {
            return;
        }
        // Asks for full width and content height; FIT_XY then stretches the image to whatever
        // height bindModel sets.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, params);
    }

    public RecyclerImageView bindModel(RecyclerImageModel model) {
        String imgUrl = model.getUrl();
        // the last "_" part of the url carries the image size as "WIDTHxHEIGHT"
        String[] params = imgUrl.split("_");
        // split never returns null or an empty array, so this branch always runs. A last segment
        // that is not two integers joined by 'x' makes the parsing below throw before the load
        // starts.
        if (params != null && params.length > 0) {
            String size = params[params.length - 1];
            String[] widthHeight = size.split("x");
            int w = Integer.parseInt(widthHeight[0]);
            int h = Integer.parseInt(widthHeight[1]);
            // Scales the height by screen width over image width: a 1080x720 image on a 1440px
            // screen gives 720 / (1080 / 1440) = 960px.
            float wh = h / (w / (float) ScreenUtil.getScreenWidth());
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Mutates in place the params object that was passed to addView.
            layoutParams.height = (int) (wh);
        }
        ImageLoader2.loadScaledImage(getContext(), model.getUrl(), imageView, R.drawable.icon_default_item_2);
        Log.i("janedoe", "onResourceReady: " + model.getUrl());
        return this;
    }
}
