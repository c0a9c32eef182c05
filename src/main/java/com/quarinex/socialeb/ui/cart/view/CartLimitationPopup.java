/*
 * Shows a wrap-content popup next to an anchor view with a message built from a quantity limit.
 * Constructing the popup also shows it right away. The popup does not take focus, and an outside
 * touch can dismiss it.
 */
package com.quarinex.socialeb.ui.cart.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.DensityUtil;
import com.quarinex.socialeb.util.ScreenUtil;

public class CartLimitationPopup extends PopupWindow {
    private Context context;

    /**
     * The constructor configures the window first and then calls showPopup, so the anchor must
     * already be attached and measured when the popup is created.
     */
    public CartLimitationPopup(Context context, View anchorView, int countLimit) {
        super();
        this.context = context;
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(false);
        // A background drawable is set so that outside touches can dismiss the popup; the
        // transparent colour leaves the layout's own appearance unchanged.
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        showPopup(anchorView, countLimit);
    }

    private void showPopup(View anchorView, int countLimit) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_cart_limitation_popup_window, null, false);
        TextView tips = contentView.findViewById(R.id.cart_pop_tips);
        String message = context.getString(R.string.kill_product_limitation, countLimit);
        tips.setText(message);
        setContentView(contentView);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        // With END gravity, x is measured leftward from the right screen edge. For example, screen
        // 1080, anchor x 900, width 100 and 5dp = 15px give 1080-900-100-15 = 65, which puts the
        // popup's right edge 15px past the anchor's right edge.
        int offsetX = ScreenUtil.getScreenWidth() - x - anchorView.getMeasuredWidth() - DensityUtil.dp2px(context, 5.0F);
        // Places the popup's top 37dp above the anchor's top on screen.
        int offsetY = (y - DensityUtil.dp2px(context, 37.0F));
        showAtLocation(anchorView, Gravity.END | Gravity.TOP, offsetX, offsetY);

    }
}
