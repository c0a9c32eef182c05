// Stand-in for the maker's component library: the "network error, tap to retry" state.
package com.quarinex.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NetworkErrorView extends LinearLayout {

    private NetworkErrorListener listener;

    public NetworkErrorView(Context context) {
        this(context, null);
    }

    public NetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText("网络异常，点击重试");
        addView(text);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onRetry();
            }
        });
    }

    public void setListener(NetworkErrorListener listener) {
        this.listener = listener;
    }
}
