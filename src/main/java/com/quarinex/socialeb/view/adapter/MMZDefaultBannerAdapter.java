/*
 * Builds each banner page as a full-size ImageView that loads the item's image and reports clicks.
 * BaseBannerAdapter calls getView with the page's container, position and item. The adapter
 * attaches the view to that container itself and forwards taps to the click listener passed to its
 * constructor.
 */
package com.quarinex.socialeb.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarinex.component.view.banner.BaseBannerAdapter;
import com.quarinex.component.view.banner.BannerItemData;
import com.quarinex.component.view.banner.BannerItemClickListener;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.ImageLoader2;

import java.util.List;

/**
 * <p>
 * 默认的 banner Adapter
 */

public class MMZDefaultBannerAdapter<T extends BannerItemData> extends BaseBannerAdapter<T> {

    public MMZDefaultBannerAdapter(BannerItemClickListener<T> itemClickListener) {
        super(itemClickListener);
    }

    public MMZDefaultBannerAdapter(List<T> itemUrl, BannerItemClickListener<T> itemClickListener) {
        super(itemUrl, itemClickListener);
    }

    @Override
    public View getView(final ViewGroup parent, final int position, final T item) {
        // The view stretches the image to fill both dimensions, so an image whose ratio differs
        // from the banner's is distorted rather than cropped.
        final ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // An empty or null image URL is replaced by a fixed file URI instead of being passed on,
        // and the last argument supplies a default drawable resource to the loader.
        ImageLoader2.display(parent.getContext(),
                TextUtils.isEmpty(item.getImageUrl()) ? "file://error" : item.getImageUrl(),
                imageView, 0, 0, R.mipmap.mmz_icon_default_crile);

        // The view is added to the container here, and is also returned, so the caller receives a
        // view that already has a parent.
        parent.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read when the tap happens, not when the view is built, and
                // a null listener makes taps do nothing.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(parent, imageView, position, item);
            }
        });

        return imageView;
    }
}
