/*
 * Builds its cells in code on each setData call. It clears old views, hides itself for null or
 * empty input, then fills horizontal rows of COLUMNS square cells. Each cell loads its image
 * through ImageLoader2 and adds a play icon for video items. A tap starts MediaPreviewActivity
 * with the whole list and the tapped index, but only when the context is an Activity.
 */
package com.quarinex.socialeb.ui.product.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quarinex.album.model.Photo;
import com.quarinex.socialeb.util.ImageLoader2;
import com.quarinex.socialeb.util.preview.MediaPreviewActivity;
import com.quarinex.socialeb.util.preview.PreviewConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of a comment's media, three a row (a video first, shown by its cover with a play mark);
 * a tap opens the media preview at that item.
 */
public class VideoAndImageGridView extends LinearLayout {

    private static final int COLUMNS = 3;
    /**
     * gap is 4 dp in pixels, set once in the constructor from the display density, and is used
     * both for the cell margins and in the size formula.
     */
    private final int gap;

    public VideoAndImageGridView(Context context) {
        this(context, null);
    }

    public VideoAndImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setData(final List<Photo> photos) {
        // Old rows are removed first, so calling setData again replaces the grid instead of adding
        // to it.
        removeAllViews();
        // A null or empty list hides the view. An empty list then builds no rows, because the loop
        // runs zero times.
        setVisibility(photos == null || photos.isEmpty() ? GONE : VISIBLE);
        if (photos == null) {
            return;
        }
        // Cell size comes from the full screen width, not from this view's width. For example,
        // with width 1080 and density 3, gap is 12 and size is (1080 - 72) / 4 = 252 px.
        int size = (getResources().getDisplayMetrics().widthPixels - gap * (COLUMNS + 3)) / (COLUMNS + 1);
        LinearLayout row = null;
        for (int i = 0; i < photos.size(); i++) {
            // A new row starts at index 0, 3, 6 and so on, so row is never null when a cell is
            // added below.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row);
            }
            // The index is copied into a final local so that each cell's listener opens the
            // preview at its own position.
            final int index = i;
            Photo photo = photos.get(i);
            FrameLayout cell = new FrameLayout(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            // Each cell gets a top and a right margin of gap, which spaces both the rows and the
            // columns.
            lp.setMargins(0, gap, gap, 0);
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(size, size));
            ImageLoader2.display(photo.imagePath, image);
            // Only video items get the centered play icon, at half the cell size, drawn over the
            // loaded image.
            if (photo.type == Photo.TYPE_VIDEO) {
                ImageView play = new ImageView(getContext());
                play.setImageResource(android.R.drawable.ic_media_play);
                cell.addView(play, new FrameLayout.LayoutParams(size / 2, size / 2, android.view.Gravity.CENTER));
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the context is not an Activity, a tap does nothing.
                    if (getContext() instanceof Activity) {
                        // The preview gets a new ArrayList holding the same photos, so the grid's
                        // list object is not the one passed on.
                        MediaPreviewActivity.start((Activity) getContext(), new ArrayList<>(photos), new PreviewConfig(index));
                    }
                }
            });
            row.addView(cell, lp);
        }
    }
}
