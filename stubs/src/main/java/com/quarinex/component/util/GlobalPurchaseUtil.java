// Stand-in for the maker's component library: shows a product title marked as a global-purchase item.
package com.quarinex.component.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public final class GlobalPurchaseUtil {

    private static final String MARK = "[全球购]";

    private GlobalPurchaseUtil() {
    }

    public static void bindTitle(Context context, TextView titleView, String title) {
        SpannableString text = new SpannableString(MARK + (title == null ? "" : title));
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#A947FF")), 0, MARK.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(text);
    }
}
