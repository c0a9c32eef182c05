/*
 * Shows one single-line, centred discount tag whose width the caller sets. Each setData call
 * replaces the text and the click handler. The width only takes effect once the view already has
 * layout params.
 */
package com.quarinex.appcashier.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One discount tag of a pay type, a given width wide; a tap hands its explanation to the callback.
 */
public class CashierDiscountView extends TextView {

    public interface ClickCallBack {
        void onItemClick(String discountDesc);
    }

    public CashierDiscountView(Context context) {
        this(context, null);
    }

    public CashierDiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    /**
     * With no layout params yet, the width is dropped and only the text and the handler are set.
     * The lambda captures discountDesc and callBack, so a later call replaces both. A null
     * callBack makes the tap do nothing.
     */
    public void setData(int width, String discountInfo, final String discountDesc, final ClickCallBack callBack) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            setLayoutParams(params);
        }
        setText(discountInfo);
        setOnClickListener(v -> {
            if (callBack != null) callBack.onItemClick(discountDesc);
        });
    }
}
