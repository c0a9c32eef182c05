// Stand-in for the welvarex liveness SDK (device SDK, not served by any registry): the SDK's
// message dialog with two buttons.
package com.welvarex.liveness.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class NoticeDialog {
    private final Context context;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    public NoticeDialog(Context context) {
        this.context = context;
    }

    public NoticeDialog build() {
        builder = new AlertDialog.Builder(context);
        return this;
    }

    public NoticeDialog cancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public NoticeDialog message(String message) {
        builder.setMessage(message);
        return this;
    }

    public NoticeDialog negativeButton(String text, final View.OnClickListener listener) {
        builder.setNegativeButton(text, (d, which) -> {
            if (listener != null) {
                listener.onClick(dialog.getButton(which));
            }
        });
        return this;
    }

    public NoticeDialog positiveButton(String text, final View.OnClickListener listener) {
        builder.setPositiveButton(text, (d, which) -> {
            if (listener != null) {
                listener.onClick(dialog.getButton(which));
            }
        });
        return this;
    }

    public void display() {
        dialog = builder.create();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
