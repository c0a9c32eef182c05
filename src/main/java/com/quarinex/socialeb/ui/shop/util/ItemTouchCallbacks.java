/*
 * Two ItemTouchUIUtil implementations for dragged RecyclerView items. The base one only moves the
 * active view by translation and resets it when cleared. The subclass also lifts the view above
 * its siblings: on the first active draw it saves the view's elevation in a view tag, and
 * clearView restores the value and clears the tag. The tag is what keeps later frames from raising
 * the elevation again, so onDraw and clearView work as a pair on the same view.
 */
package com.quarinex.socialeb.ui.shop.util;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchUIUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quarinex.socialeb.R;

class ItemTouchCallbacks {

    /**
     * Implementation of {@link androidx.recyclerview.widget.ItemTouchUIUtil} which only
     * translates the active view.
     */
    static class DefaultTouchUIUtil implements ItemTouchUIUtil {

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY,
                           int actionState, boolean isCurrentlyActive) {
            // Moves the view itself through translation; the canvas is not drawn on.
            view.setTranslationX(dX);
            view.setTranslationY(dY);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView, View view,
                               float dX, float dY, int actionState, boolean isCurrentlyActive) {
        }

        @Override
        public void clearView(View view) {
            // Resetting to 0 puts a reused view back at its layout position.
            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }

        @Override
        public void onSelected(View view) {
        }
    }
    /**
     * Raises the active view above the other children of the RecyclerView while it is dragged
     * and restores its previous elevation afterwards.
     */
    static class ElevationTouchUIUtil extends DefaultTouchUIUtil {

        public ElevationTouchUIUtil() {
            super();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                           float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (isCurrentlyActive) {
                // A present tag means the elevation was already raised, so only the first active
                // frame reads the original elevation and lifts the view.
                Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
                if (originalElevation == null) {
                    originalElevation = ViewCompat.getElevation(view);
                    // Example: siblings at elevations 2 and 4 give 5, so the dragged view draws
                    // above all of them.
                    float newElevation = 1f + findMaxElevation(recyclerView, view);
                    ViewCompat.setElevation(view, newElevation);
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }

            // Translation is applied whether or not the view is active, so a released view keeps
            // moving while it settles.
            super.onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }

        private float findMaxElevation(RecyclerView recyclerView, View itemView) {
            final int childCount = recyclerView.getChildCount();
            // Starting at 0 means that with no siblings, or only siblings at elevation 0 or below,
            // the dragged view gets elevation 1.
            float max = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                if (child == itemView) {
                    continue;
                }
                final float elevation = ViewCompat.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }

        @Override
        public void clearView(View view) {
            final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            // ViewCompat.getElevation returns a float that is boxed to Float when stored, so the
            // instanceof check matches what onDraw saved. The tag is cleared either way, so the
            // next drag reads the elevation afresh.
            if (tag != null && tag instanceof Float) {
                ViewCompat.setElevation(view, (Float) tag);
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
            super.clearView(view);
        }
    }

}
