/*
 * Shows a one-item copy popup beside an anchor view. The popup closes on an outside touch. A tap
 * on the copy item runs the optional callback and then dismisses the popup.
 */
package com.quarinex.socialeb.ui.product.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.view.popupwindow.SmartPopupWindow;

public class CopyPopupUtil {

    public static void show(Context context, View anchor, final CopyCallback callback) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_copy_popupwindow, null);
        final SmartPopupWindow popupWindow = SmartPopupWindow.Builder.create(context, contentView).setOutsideTouchDismiss(true).build();


        contentView.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback may be null; the popup still closes on the tap.
                if (callback != null) {
                    callback.onCopy();
                }
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtAnchor(anchor, 1, 0);
    }

    public interface CopyCallback{
        void onCopy();
    }
}
