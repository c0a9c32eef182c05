/*
 * Uses reflection to clear InputMethodManager fields that still point at views of a given context,
 * so that context can be released.
 */
package com.quarinex.socialeb.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodUtils {

    public final static void clearInputMethodLeak(Context context) {
        if (context == null) {
            return;
        }

        InputMethodManager im = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im == null) {
            return;
        }

        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        Field f = null;
        Object view = null;
        // A field missing on some platform version throws and is logged, and the loop goes on. A
        // view from a different context stops the whole loop.
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try {
                f = im.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }

                view = f.get(im);
                if (view == null)
                    continue;

                if (!(view instanceof View)) {
                    continue;
                }

                if (((View) view).getContext() == context) {
                    f.set(im, null);
                } else {
                    break;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }


}
