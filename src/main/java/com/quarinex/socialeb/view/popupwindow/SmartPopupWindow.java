/*
 * Wraps a content view in a popup that takes the size of its content and is placed next to an
 * anchor by showAtAnchor. The Builder creates the window at once and only changes its touch
 * settings before build hands it out.
 */
package com.quarinex.socialeb.view.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 依附锚点显示的 PopupWindow。showAtAnchor 的垂直位置：0 居中、1 在锚点上方、2 在锚点下方；
 * 水平位置：0 居中、1 左对齐、2 右对齐。
 */
public class SmartPopupWindow extends PopupWindow {

    private final View contentView;

    private SmartPopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.contentView = contentView;
    }

    public void showAtAnchor(View anchor, int verticalPos, int horizontalPos) {
        // The content is measured with no limits, so its natural size drives the offsets.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        int x;
        switch (horizontalPos) {
            case 1:
                x = 0;
                break;
            case 2:
                // Right alignment lines up the right edges; a popup wider than the anchor gets a
                // negative x.
                x = anchor.getWidth() - w;
                break;
            default:
                x = (anchor.getWidth() - w) / 2;
                break;
        }
        int y;
        // showAsDropDown puts the popup's top at the anchor's bottom, so y moves it up from there.
        // Example: anchor 100 high and popup 40 high: above gives -140, and centred gives -70,
        // which spans 30 to 70 inside the anchor.
        switch (verticalPos) {
            case 1:
                y = -(anchor.getHeight() + h);
                break;
            case 2:
                y = 0;
                break;
            default:
                y = -(anchor.getHeight() + h) / 2;
                break;
        }
        showAsDropDown(anchor, x, y);
    }

    public static class Builder {
        private final SmartPopupWindow window;

        private Builder(Context context, View contentView) {
            window = new SmartPopupWindow(contentView);
        }

        public static Builder create(Context context, View contentView) {
            return new Builder(context, contentView);
        }

        public Builder setOutsideTouchDismiss(boolean dismiss) {
            // Focus follows the same flag, and the transparent background is set whatever the flag
            // is.
            window.setOutsideTouchable(dismiss);
            window.setFocusable(dismiss);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return this;
        }

        public SmartPopupWindow build() {
            return window;
        }
    }
}
