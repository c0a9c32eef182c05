/*
 * An AppBarLayout behavior that puts its own OverScroller into the base behavior by reflection, so
 * it can stop a running fling as soon as a nested pre-scroll arrives. It also stops a non-touch
 * nested scroll once the bar's offset is 0, before passing the scroll on, and forwards touch
 * events unchanged. Only the constructor taking context and attributes creates the scroller; the
 * no-argument one leaves it null, which the null check in onNestedPreScroll allows for.
 */
package com.quarinex.socialeb.ui.shop.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class CustomBehavior extends AppBarLayout.Behavior {
    private OverScroller scroller;

    public CustomBehavior(){}

    public CustomBehavior(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        initScroller(context);
    }

    // Replaces the scroller of the base behavior so that flings can be stopped
    private void initScroller(Context context){
        // Guard so the scroller is created and installed at most once per instance.
        if(scroller != null){
            return;
        }
        scroller = new OverScroller(context);
        try{
            // Climbs exactly two levels from the runtime class, so a subclass of CustomBehavior
            // would shift the lookup one level. If the field is not found or cannot be set, the
            // exception is swallowed and the new scroller is never driven by the base class.
            Field field = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        }catch (Exception e){

        }

    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // computeScrollOffset returns true while an animation is still running, so a fling still
        // in motion is aborted before the new scroll is handled.
        if(scroller != null && scroller.computeScrollOffset()){
            scroller.abortAnimation();
        }
        // For a non-touch, fling-driven nested scroll that reaches offset 0, the target's nested
        // scroll is stopped rather than carried on into the bar.
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target, type);
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
         return handleTouchEvent(parent, child, ev);
    }

    public boolean handleTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Every action currently goes to the base handler.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return super.onTouchEvent(parent, child, ev);

            default:
                return super.onTouchEvent(parent, child, ev);
        }

    }
}
