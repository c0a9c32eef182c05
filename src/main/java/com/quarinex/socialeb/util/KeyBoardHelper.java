/*
 * Detects the soft keyboard by watching global layout passes on the activity's decor view and
 * reports only transitions between shown and hidden. The layout listener is registered in the
 * constructor, so changes that happen before setKeyBoardListener is called update the state
 * without being reported.
 */
package com.quarinex.socialeb.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘弹出/收起
 */
public class KeyBoardHelper {

    public interface KeyBoardListener {
        void onKeyboardChanged(boolean showing, int keyboardHeight);
    }

    private final View rootView;
    private KeyBoardListener listener;
    private boolean showing;

    public KeyBoardHelper(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // The part of the window below the visible frame is taken as the keyboard. With a
                // 2000 px root and a frame bottom of 1200, the height is 800, above the 500 px
                // quarter threshold, so the keyboard counts as showing.
                int height = rootView.getHeight() - r.bottom;
                boolean nowShowing = height > rootView.getHeight() / 4;
                if (nowShowing != showing) {
                    showing = nowShowing;
                    if (listener != null) {
                        listener.onKeyboardChanged(showing, nowShowing ? height : 0);
                    }
                }
            }
        });
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        this.listener = listener;
    }
}
