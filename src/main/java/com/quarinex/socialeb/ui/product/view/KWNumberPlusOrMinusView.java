/*
 * A quantity stepper made of a minus button, a number and a plus button, all built in code from
 * styled attributes. setInitData fixes the bounds, step and starting value. After that, each tap
 * moves the number by one step within the bounds and updates which buttons are enabled. The click
 * is passed to the outer listener only when the number changed. onClick tells the buttons apart by
 * the tag strings set in initViews.
 */
package com.quarinex.socialeb.ui.product.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;

public class KWNumberPlusOrMinusView extends LinearLayout implements View.OnClickListener {

    private int number;//当前数量
    private int step;//步长
    private int minNumber;//最小数量，不能小于步长
    private int maxNumber;//最大数量，不能大于最大限购数量
    private View.OnClickListener clickListener;

    private TextView minusView;
    private TextView numberView;
    private TextView plusView;

    private int buttonWidth, buttonHeight;
    private ColorStateList buttonTextColor;
    private float buttonTextSize;
    private Drawable minusBackground;
    private Drawable plusBackground;

    private int numberWidth, numberHeight;
    private int numberTextColor;
    private float numberTextSize;

    public KWNumberPlusOrMinusView(Context context) {
        this(context, null);
    }

    public KWNumberPlusOrMinusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KWNumberPlusOrMinusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by styleable index. Sizes default to 0 and the number color to a
        // color resource when unset.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KWNumberPlusOrMinusView);
        buttonWidth = (int) ta.getDimension(5, 0);
        buttonHeight = (int) ta.getDimension(0, 0);
        buttonTextColor = ta.getColorStateList(3);
        buttonTextSize = ta.getDimension(4, 0);
        minusBackground = ta.getDrawable(1);
        plusBackground = ta.getDrawable(2);

        numberWidth = (int) ta.getDimension(9, 0);
        numberHeight = (int) ta.getDimension(6, 0);
        numberTextColor = ta.getColor(7, ContextCompat.getColor(getContext(), R.color._999999));
        numberTextSize = ta.getDimension(8, 0);
        ta.recycle();
        // The shorter constructors chain here, so every construction path builds the three
        // children.
        setGravity(Gravity.CENTER_VERTICAL);
        initViews();

    }

    private void initViews() {
        // Children are added left to right: minus, number, plus. The button text is a single
        // space, so the buttons' look comes from their backgrounds, and the color state list lets
        // the text color follow the enabled state.
        minusView = new TypeFaceTextView(getContext());
        LinearLayoutCompat.LayoutParams minusViewParams = new LinearLayoutCompat.LayoutParams(buttonWidth, buttonHeight);
        minusView.setLayoutParams(minusViewParams);
        minusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        minusView.setTextColor(buttonTextColor);
        minusView.setBackgroundDrawable(minusBackground);
        minusView.setGravity(Gravity.CENTER);
        minusView.setText(" ");
        // These tags must match the strings compared in onClick.
        minusView.setTag("minus");
        minusView.setOnClickListener(this);
        addView(minusView);

        numberView = new TypeFaceTextView(getContext());
        LinearLayoutCompat.LayoutParams countViewParams = new LinearLayoutCompat.LayoutParams(numberWidth, numberHeight);
        numberView.setLayoutParams(countViewParams);
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberTextSize);
        numberView.setTextColor(numberTextColor);
        numberView.setGravity(Gravity.CENTER);
        addView(numberView);

        plusView = new TypeFaceTextView(getContext());
        LinearLayoutCompat.LayoutParams plusViewParams = new LinearLayoutCompat.LayoutParams(buttonWidth, buttonHeight);
        plusView.setLayoutParams(plusViewParams);
        plusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        plusView.setTextColor(buttonTextColor);
        plusView.setBackgroundDrawable(plusBackground);
        plusView.setGravity(Gravity.CENTER);
        plusView.setText(" ");
        plusView.setTag("plus");
        plusView.setOnClickListener(this);
        addView(plusView);
    }

    public void setInitData(int minNumber, int step, int limitNumber, int maxNumber, int initNumber, View.OnClickListener clickListener) {
        // The minimum is raised to at least one step, and the maximum is the lower of the two
        // caps. For example, min 1, step 2, limit 10 and max 6 give a range of 2 to 6.
        this.minNumber = Math.max(minNumber, step);
        this.maxNumber = Math.min(limitNumber, maxNumber);
        this.step = step;
        this.clickListener = clickListener;

        if (initNumber < this.minNumber || initNumber % this.step != 0) {
            // An initial value that is below the minimum or not a multiple of step resets to the
            // minimum, with minus disabled. Plus is enabled only if minNumber + step stays within
            // the clamped upper bound.
            setNumber(this.minNumber);
            setEnable(false, this.minNumber + this.step <= this.maxNumber);
        } else {
            // A start value is checked only against the minimum and the step; the maximum only
            // decides whether plus is enabled. With range 2 to 6 and step 2, a start of 4 enables
            // minus (2 ≥ 2) and plus (6 ≤ 6).
            setNumber(initNumber);
            setEnable(initNumber - this.step >= this.minNumber, initNumber + this.step <= this.maxNumber);
        }
    }

    public void setEnable(boolean minusEnable, boolean plusEnable) {
        if (minusView != null) {
            minusView.setEnabled(minusEnable);
        }
        if (plusView != null) {
            plusView.setEnabled(plusEnable);
        }
    }

    public void setNumber(int number) {
        if (numberView != null) {
            numberView.setText(String.valueOf(number));
            // The stored number changes only together with the displayed text.
            this.number = number;
        }
    }


    public int getNumber() {
        return number;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag == null) {
            return;
        }
        boolean minus;
        // A tag matching neither string skips both branches and still reaches the listener. A
        // non-String tag throws on the cast.
        if (minus = TextUtils.equals((String) tag, "minus")) {
            int current;
            int number1 = number - step;
            // Example with step 2 and minimum 2: from 4 the value becomes 2 and minus is disabled,
            // since 0 < 2. From 2 the step is refused, minus is disabled and the listener is not
            // called.
            if (number1 >= minNumber) {
                current = number1;
                setEnable(current - step >= minNumber, current + step <= maxNumber);
                setNumber(current);
            } else {
                setEnable(false, number + step <= maxNumber);
                return;
            }

        } else if (TextUtils.equals((String) tag, "plus")) {
            int current;
            int number1 = number + step;
            // Mirrors the minus side: a step past the maximum is refused, plus is disabled and the
            // click is not passed on.
            if (number1 <= maxNumber) {
                current = number1;
                setEnable(current - step >= minNumber, current + step <= maxNumber);
                setNumber(current);
            } else {
                setEnable(number - step >= minNumber, false);
                return;
            }
        }

        // The listener runs after setNumber, so getNumber already returns the new value. The view
        // passed in carries the tag naming the button.
        if (clickListener != null) {
            clickListener.onClick(v);
        }

    }
}
