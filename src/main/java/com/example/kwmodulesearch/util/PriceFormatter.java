/*
 * Formats cent prices as yuan text and styles them. The int formatPrice delegates to another
 * PriceFormatter class in a separate package, and the String overload and the format and
 * formatCents aliases all end there, so every entry point gives the same text. The class also
 * holds the dp and soft-keyboard helpers the list pages use.
 */
package com.example.kwmodulesearch.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Prices of the search lists: cents to yuan text ("2990" gives "29.9"), the styled "¥29.9" with a
 * small yen sign and decimals, plus the list pages' dp and keyboard helpers.
 */
public class PriceFormatter {

    public static String formatPrice(int cents) {
        return app.brivalor.PriceFormatter.formatCentsToYuan(cents);
    }

    /** A price sent as text; anything that is not a whole number of cents gives "". */
    public static String formatPrice(String cents) {
        // Empty text, a sign or a dot fails isDigitsOnly; "-5" and "2.5" both give "". A digit
        // string beyond int range still reaches parseInt, which throws NumberFormatException.
        if (TextUtils.isEmpty(cents) || !TextUtils.isDigitsOnly(cents)) {
            return "";
        }
        return formatPrice(Integer.parseInt(cents));
    }

    public static String format(int cents) {
        return formatPrice(cents);
    }

    public static String formatCents(int cents) {
        return formatPrice(cents);
    }

    /** "¥" and the decimals are drawn at 12sp, the whole yuan at the view's own size. */
    public static CharSequence stylePrice(String yuan, Context context) {
        SpannableString text = new SpannableString("¥" + yuan);
        // The 12 is converted with dpToPx before being used as the span's absolute size.
        int small = dpToPx(context, 12f);
        text.setSpan(new AbsoluteSizeSpan(small), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dot is searched after "¥" is prepended, so any dot found is at index 1 or later. In
        // "¥29.9" it is at index 3, so ".9" is shrunk, while "¥30" shrinks only the sign.
        int dot = text.toString().indexOf('.');
        if (dot > 0) {
            text.setSpan(new AbsoluteSizeSpan(small), dot, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates: 1.5 dp at density 3 is 4.5 px and becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A view that is not attached has no window token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        // Focus comes first because the input method shows for a focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
