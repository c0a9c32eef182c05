/*
 * Red pill-shaped text badge that overlays a target view. The constructor moves the target into a
 * new FrameLayout in the target's old slot, then stacks the badge on top. Later calls to
 * setBadgePosition or setBadgeMargin only change the badge's FrameLayout gravity and margins
 * through applyLayout. The badge starts GONE, so callers must use show() to make it visible.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 角标：挂在目标 View 上的小红点/数字。构造时把目标 View 包进一个 FrameLayout，角标叠在其上。
 */
public class BadgeView extends AppCompatTextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int badgePosition = POSITION_TOP_RIGHT;
    private int marginH;
    private int marginV;

    public BadgeView(Context context, View target) {
        super(context);
        setGravity(Gravity.CENTER);
        // Horizontal padding is 4dp converted to pixels; at density 2.0 that is 8px on each side.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setBadgeBackgroundColor(0xFFFF0000);
        setVisibility(GONE);
        // The view is re-parented only when the target already sits in a ViewGroup. Otherwise the
        // badge is not attached, and applyLayout does nothing until it has FrameLayout params.
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // The index and layout params are read before removeView so the container can take the
            // exact slot and size the target had.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            // The container takes the target's id, so layouts that position views relative to the
            // target keep working.
            container.setId(target.getId());
            parent.addView(container, index, lp);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Runs after the badge has been added, because applyLayout needs the
            // FrameLayout.LayoutParams that addView gave it.
            applyLayout();
        }
    }

    public void setBadgeBackgroundColor(int color) {
        GradientDrawable bg = new GradientDrawable();
        // A 100px corner radius makes the ends fully round for any badge up to 200px tall, so
        // short text gives a circle and longer text gives a pill.
        bg.setCornerRadius(100);
        bg.setColor(color);
        setBackground(bg);
    }

    public void setBadgePosition(int position) {
        this.badgePosition = position;
        applyLayout();
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        this.marginH = horizontal;
        this.marginV = vertical;
        applyLayout();
    }

    private void applyLayout() {
        // Skips the badge before it is inside a FrameLayout, for example when the constructor did
        // not find a parent ViewGroup.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.TOP | Gravity.START;
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.BOTTOM | Gravity.END;
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                break;
            // POSITION_TOP_RIGHT and any unrecognised value both place the badge at the top end
            // corner.
            default:
                lp.gravity = Gravity.TOP | Gravity.END;
                break;
        }
        // The same margins are applied on opposite sides, so only the edges the gravity anchors to
        // visibly offset the badge.
        lp.setMargins(marginH, marginV, marginH, marginV);
        setLayoutParams(lp);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
