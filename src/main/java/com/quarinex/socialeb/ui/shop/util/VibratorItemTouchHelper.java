/*
 * Extends ItemTouchHelper without adding behavior; the work is done in its abstract Callback,
 * which routes selection, clearing and child drawing through one static ItemTouchUIUtil shared by
 * every instance. Subclasses still supply getMovementFlags, onMove and onSwiped.
 */
package com.quarinex.socialeb.ui.shop.util;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Vibrator;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.ItemTouchUIUtil;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper that gives a short vibration when a long press picks an item up for dragging,
 * and raises the dragged item above its siblings while it moves.
 */
public class VibratorItemTouchHelper extends ItemTouchHelper {

    public VibratorItemTouchHelper(Callback callback) {
        super(callback);
    }

    public abstract static class Callback extends ItemTouchHelper.Callback {

        private static final ItemTouchUIUtil UI_UTIL = new ItemTouchCallbacks.ElevationTouchUIUtil();

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Only the start of a drag gets the buzz and the lift; swipe selections, and the null
            // holder sent when a gesture ends, skip both.
            if (viewHolder != null && actionState == ACTION_STATE_DRAG) {
                Vibrator vibrator = (Vibrator) viewHolder.itemView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    // Buzzes for 70 milliseconds; the app needs the VIBRATE permission, or this
                    // call throws SecurityException.
                    vibrator.vibrate(70);
                }
                UI_UTIL.onSelected(viewHolder.itemView);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Undoes what onSelected applied, so a recycled view doesn't keep the raised look.
            UI_UTIL.clearView(viewHolder.itemView);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            UI_UTIL.onDraw(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
