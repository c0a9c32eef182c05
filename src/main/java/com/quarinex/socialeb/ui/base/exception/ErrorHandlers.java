/*
 * Factory for ErrorHandler instances, always a ToastErrorHandler; the one-argument form leaves
 * toasts on.
 */
package com.quarinex.socialeb.ui.base.exception;

import android.content.Context;

public class ErrorHandlers {

    public static ErrorHandler create(Context context){
        return new ToastErrorHandler(context);
    }

    public static ErrorHandler create(Context context,boolean showToast){
        return new ToastErrorHandler(context,showToast);
    }
}
