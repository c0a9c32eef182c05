// Stand-in for the welvarex liveness SDK (device SDK, not served by any registry): counts a
// motion's time down on its CircleTimeView and calls back on timeout.
package com.welvarex.liveness.view;

import android.os.Handler;
import android.os.Looper;

public class CountdownController {
    private static final int TOTAL_SECONDS = 10;

    public interface Callback {
        void onTimeout();
    }

    private final CircleTimeView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            if (view != null) {
                view.setTime(left, TOTAL_SECONDS);
            }
            if (left <= 0) {
                if (callback != null) {
                    callback.onTimeout();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountdownController(CircleTimeView view) {
        this.view = view;
    }

    public void start() {
        stop();
        left = TOTAL_SECONDS;
        if (view != null) {
            view.setTime(left, TOTAL_SECONDS);
        }
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public void setCallBack(Callback callback) {
        this.callback = callback;
    }
}
