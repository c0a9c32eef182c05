/*
 * A six-digit HH:MM:SS countdown whose time is held only in its TextViews. setTime writes the
 * digits, and start runs a Timer whose task posts to a Handler each second, so onTick runs on the
 * handler's thread and decrements the digits with borrowing. When a tick borrows past every digit,
 * the countdown stops and posts an event carrying the seckill key and tag on the EventBus. Box
 * background, size and colours come from the SecondKill attributes and are applied only when a
 * background is given.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.component.eventbus.EventBus;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.eventbus.SeckillTrackEvent;
import com.quarinex.socialeb.util.DensityUtil;

import java.util.Timer;
import java.util.TimerTask;

public class RushBuyCountDownTimerView extends LinearLayout {

    /**
     * These views are the only store of the remaining time; there is no separate counter.
     */
    private TextView hourDecadeView, hourUnitView, minuteDecadeView, minuteUnitView, secondDecadeView, secondUnitView;

    /**
     * Non-null only while counting, so it also serves as the started flag for start and stop.
     */
    private Timer timer;
    private String seckillKey;
    private String tag;

    private Drawable background;
    private int itemSize;
    private int dotColor;
    private int numberColor;
    private int numberTextSize;

    /**
     * Bound to the Looper of the thread that constructs the view, so onTick runs there rather than
     * on the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            onTick();
        }
    };

    /**
     * An overload of View.setTag. A String argument selects this method, so the value goes into
     * the field sent with the finish event, not into the view's own tag.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Repeated calls while running do nothing. A delay of 0 means the first decrement happens
     * right away, not one second later.
     */
    public void start() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            // Drops ticks the Timer has already queued, so none runs after stop.
            handler.removeMessages(0);
        }
    }

    /**
     * Splits each number into two digits, so 25 hours becomes '2' and '5'. Values of 100 or more
     * give a tens digit above 9, which decrementTens still counts down. The timer is not started
     * here.
     */
    public void setTime(String seckillKey, int hours, int minutes, int seconds) {
        this.seckillKey = seckillKey;
        int hoursDecade = hours / 10;
        int minutesDecade = minutes / 10;
        int secondsDecade = seconds / 10;

        hourDecadeView.setText(String.valueOf(hoursDecade));
        hourUnitView.setText(String.valueOf(hours - hoursDecade * 10));
        minuteDecadeView.setText(String.valueOf(minutesDecade));
        minuteUnitView.setText(String.valueOf(minutes - minutesDecade * 10));
        secondDecadeView.setText(String.valueOf(secondsDecade));
        secondUnitView.setText(String.valueOf(seconds - secondsDecade * 10));
    }

    /**
     * Borrows like subtraction. From 01:00:00, the seconds units wrap to 9, the seconds tens to 5,
     * the minute units to 9 and the minute tens to 5; then the hour units go from 1 to 0 and stop
     * the chain, giving 00:59:59. Only a tick at 00:00:00 wraps all six digits, so the finish runs
     * one second after zeros appear.
     */
    private void onTick() {
        if (decrementUnits(secondUnitView)) {
            if (decrementTens(secondDecadeView)) {
                if (decrementUnits(minuteUnitView)) {
                    if (decrementTens(minuteDecadeView)) {
                        if (decrementUnits(hourUnitView)) {
                            if (decrementTens(hourDecadeView)) {
                                // time is up
                                stop();
                                // By now every digit has been rewritten to 9 or 5 by the wraps;
                                // resetTexts puts zeros back only for the key it checks.
                                resetTexts();
                                // Posted after stop has cancelled the timer and cleared queued
                                // ticks, so it fires once per run.
                                EventBus.post(new SeckillTrackEvent(seckillKey, tag));
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Tens wrap from 0 to 5, as seconds and minutes need, and the hour tens uses the same rule.
     * The text is parsed, so non-numeric digit text throws NumberFormatException. Returns true
     * when it wrapped, telling onTick to borrow from the next digit.
     */
    private boolean decrementTens(TextView tens) {
        int remainder = Integer.valueOf(tens.getText().toString()) - 1;
        if (remainder < 0) {
            tens.setText(String.valueOf(5));
            return true;
        } else {
            tens.setText(String.valueOf(remainder));
            return false;
        }
    }

    /**
     * Works like decrementTens but wraps from 0 to 9.
     */
    private boolean decrementUnits(TextView units) {
        int remainder = Integer.valueOf(units.getText().toString()) - 1;
        if (remainder < 0) {
            units.setText(String.valueOf(9));
            return true;
        } else {
            units.setText(String.valueOf(remainder));
            return false;
        }
    }

    private void resetTexts() {
        if ("product_detail1_seckill".equals(seckillKey)
                || "product_detail1_seckill".equals(seckillKey)) {
            hourDecadeView.setText("0");
            hourUnitView.setText("0");
            minuteDecadeView.setText("0");
            minuteUnitView.setText("0");
            secondDecadeView.setText("0");
            secondUnitView.setText("0");
        }
    }

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index: 1 is the background, 2 the box size in dp (default 18), 3
        // the number colour, 4 the text size (default 12) and 0 the dot colour; both colours
        // default to home_black.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SecondKill);
        background = typedArray.getDrawable(1);
        itemSize = typedArray.getInt(2, 18);
        numberColor = typedArray.getInt(3, context.getResources().getColor(R.color.home_black));
        numberTextSize = typedArray.getInt(4, 12);
        dotColor = typedArray.getInt(0, context.getResources().getColor(R.color.home_black));
        typedArray.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this as root, so the layout's views are attached directly as children.
        View view = inflater.inflate(R.layout.view_countdowntimer, this);

        // init time views.
        hourDecadeView = view.findViewById(R.id.tv_hour_decade);
        hourUnitView = view.findViewById(R.id.tv_hour_unit);
        minuteDecadeView = view.findViewById(R.id.tv_min_decade);
        minuteUnitView = view.findViewById(R.id.tv_min_unit);
        secondDecadeView = view.findViewById(R.id.tv_sec_decade);
        secondUnitView = view.findViewById(R.id.tv_sec_unit);

        // Sizes and colours are applied only when a background is given; otherwise the layout's
        // own styling stays.
        if (background != null) {
            LinearLayout hourLayout = view.findViewById(R.id.layout_hour);
            LinearLayout minuteLayout = view.findViewById(R.id.layout_minute);
            LinearLayout secondLayout = view.findViewById(R.id.layout_second);
            TextView dotHour = view.findViewById(R.id.dot_hour);
            TextView dotMinute = view.findViewById(R.id.dot_minute);

            hourLayout.setBackgroundDrawable(background);
            minuteLayout.setBackgroundDrawable(background);
            secondLayout.setBackgroundDrawable(background);

            // Each hour, minute and second box becomes a square itemSize dp on each side,
            // converted to pixels.
            hourLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), itemSize), DensityUtil.dp2px(getContext(), itemSize)));
            minuteLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), itemSize), DensityUtil.dp2px(getContext(), itemSize)));
            secondLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dp2px(getContext(), itemSize), DensityUtil.dp2px(getContext(), itemSize)));

            dotHour.setTextColor(dotColor);
            dotMinute.setTextColor(dotColor);

            // setTextSize with a bare number uses sp units.
            hourDecadeView.setTextSize(numberTextSize);
            hourDecadeView.setTextColor(numberColor);
            hourUnitView.setTextSize(numberTextSize);
            hourUnitView.setTextColor(numberColor);
            minuteDecadeView.setTextSize(numberTextSize);
            minuteDecadeView.setTextColor(numberColor);
            minuteUnitView.setTextSize(numberTextSize);
            minuteUnitView.setTextColor(numberColor);
            secondDecadeView.setTextSize(numberTextSize);
            secondDecadeView.setTextColor(numberColor);
            secondUnitView.setTextSize(numberTextSize);
            secondUnitView.setTextColor(numberColor);
        }
    }
}
