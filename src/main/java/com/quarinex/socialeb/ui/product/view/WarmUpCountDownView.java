/*
 * Runs one CountDownTimer at a time: setSecondTine cancels any running timer, computes the time
 * left to endTimeMillis and starts a timer that ticks every second. Each tick writes the remaining
 * time into this view. On finish the view shows zeros and posts a SeckillTrackEvent for the given
 * page. cancelCountDown stops the timer and clears it, and should be called when the view goes
 * away so that no post fires later.
 */
package com.quarinex.socialeb.ui.product.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.socialeb.eventbus.SeckillTrackEvent;

import java.util.Locale;

/**
 * Count-down to a warm-up activity's start, shown as HH:mm:ss; at zero it posts a
 * SeckillTrackEvent under the page key it was given, so the page reloads the SKU.
 */
public class WarmUpCountDownView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * This is the only running timer; it is null when none is active.
     */
    private CountDownTimer timer;

    public WarmUpCountDownView(Context context) {
        super(context);
    }

    public WarmUpCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSecondTine(final String page, final TextView timeView, long endTimeMillis) {
        // The previous timer is cancelled first, so repeated calls never leave two timers writing
        // to the same text.
        cancelCountDown();
        long left = endTimeMillis - System.currentTimeMillis();
        // An end time already past returns at once, with no text change and no event posted.
        if (left <= 0) {
            return;
        }
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 3725000 ms left gives s = 3725, shown as 01:02:05. Hours are not
                // wrapped, so 100 hours or more show three digits.
                long s = millisUntilFinished / 1000;
                setText(String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            }

            @Override
            public void onFinish() {
                // The final text is set by hand before posting the event.
                setText("00:00:00");
                EventBus.post(new SeckillTrackEvent(page, null));
            }
        };
        timer.start();
    }

    /**
     * Once the timer is cancelled, onFinish does not run, so no event is posted for a count-down
     * that was stopped.
     */
    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
