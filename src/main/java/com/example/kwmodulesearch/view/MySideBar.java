/*
 * A vertical letter index drawn as equal cells. A touch maps to a cell, highlights it and reports
 * the letter. A scrolling list calls setColorWhenListViewScrolling to move the highlight. While a
 * finger is on the bar, touchLetter blocks those calls so the list can't fight the touch.
 */
package com.example.kwmodulesearch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.List;

/**
 * The brand list's letter index: touching a letter reports it, and while the list scrolls the
 * letter of the first visible brand is highlighted.
 */
public class MySideBar extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);

        void onLetterTouchEnd();
    }

    private String[] letters = new String[0];
    /**
     * -1 means no letter is highlighted.
     */
    private int highlighted = -1;
    private boolean touchLetter;
    private OnLetterChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MySideBar(Context context) {
        super(context);
    }

    public MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Swaps the letters without calling invalidate, so the bar redraws only on its next draw pass.
     */
    public void setB(String[] letters) {
        this.letters = letters;
    }

    public void setIndexList(List<String> letters, HashMap<String, Integer> positions) {
        this.letters = letters.toArray(new String[0]);
        invalidate();
    }

    public void setIsTouchLetter(boolean touchLetter) {
        this.touchLetter = touchLetter;
    }

    /** Highlights the letter at index while the list scrolls, unless the user is touching the bar. */
    public void setColorWhenListViewScrolling(int index) {
        if (!touchLetter && index != highlighted) {
            highlighted = index;
            invalidate();
        }
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        // Each letter gets an equal share of the height. At 520 px with 26 letters a cell is 20
        // px, and the text size is the smaller of 14 px and 12 dp.
        float cell = getHeight() / (float) letters.length;
        paint.setTextSize(Math.min(cell * 0.7f, 12 * getResources().getDisplayMetrics().density));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == highlighted ? Color.parseColor("#FF397E") : Color.parseColor("#666666"));
            // The baseline sits three quarters down each cell, which puts the glyph roughly in the
            // middle.
            canvas.drawText(letters[i], getWidth() / 2f, cell * (i + 0.75f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return false;
        }
        // The touch's Y position is scaled to a cell and clamped, so dragging past either end
        // stays on the first or last letter. For example, y 130 of 520 with 26 letters gives 6.5,
        // which becomes 6.
        int index = (int) (event.getY() / getHeight() * letters.length);
        index = Math.max(0, Math.min(letters.length - 1, index));
        // Any action other than up or cancel counts as still touching, so move events keep the
        // scroll highlight blocked.
        touchLetter = event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL;
        if (!touchLetter && listener != null) {
            listener.onLetterTouchEnd();
        }
        // A letter is reported only when the cell changes, so moving inside one cell does not
        // repeat the callback.
        if (index != highlighted) {
            highlighted = index;
            invalidate();
            if (listener != null) {
                listener.onLetterChanged(letters[index]);
            }
        }
        // Returning true keeps the move and up events coming to this view.
        return true;
    }
}
