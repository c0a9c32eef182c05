/*
 * Wraps InputMethodManager in two static helpers. Hiding takes the keyboard down for the window
 * the view is attached to; showing first gives the view focus, then asks for the keyboard. Both do
 * nothing for a null view or a missing service.
 */
package butler.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view of the butler's overlay windows.
 */
public class KeyboardHelper {

    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hide the keyboard however it was shown; a view not yet attached has no
            // window token, so nothing is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        // Focus comes first because the input method shows only for the focused view and ignores
        // the request otherwise.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the show as not explicitly asked for, so an implicit-only hide
            // may close it later.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
