/*
 * Loading dialog based on LoadingDialogSmall. Touches outside it are ignored, but the back key
 * still cancels it. A cancel runs the base class handling first and then the optional callback set
 * through setOnCancelCallback.
 */
package com.quarinex.socialeb.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.quarinex.component.dialog.LoadingDialogSmall;

/**
 * 加载框：点外部不消失，返回键取消时回调 onCancel
 */
public class NonCancelableLoadingDialog extends LoadingDialogSmall {

    private DialogInterface.OnCancelListener cancelCallback;

    public void setOnCancelCallback(DialogInterface.OnCancelListener callback) {
        this.cancelCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so it overrides any cancelable value the base class sets, which
        // keeps back-key cancel working.
        setCancelable(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Applied to the dialog the base class creates, so only outside touches are blocked while
        // cancelable stays true.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // The base handling runs before the callback, so the callback sees the dialog already
        // cancelled.
        super.onCancel(dialog);
        if (cancelCallback != null) {
            cancelCallback.onCancel(dialog);
        }
    }
}
