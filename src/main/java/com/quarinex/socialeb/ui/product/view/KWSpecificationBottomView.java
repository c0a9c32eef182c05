/*
 * A bottom bar of one or two buttons inflated from a layout resource. Each setData call adds a
 * button for each non-empty text, then restyles by total child count: the first button red and a
 * second one yellow. setEnable toggles the selected state of every child.
 */
package com.quarinex.socialeb.ui.product.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinex.socialeb.R;
import com.quarinex.socialeb.util.DensityUtil;

public class KWSpecificationBottomView extends LinearLayout {

    public KWSpecificationBottomView(Context context) {
        this(context, null);
    }

    public KWSpecificationBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KWSpecificationBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(String leftText, String rightText, OnClickListener listener) {
        addButton("left", leftText, listener);
        addButton("right", rightText, listener);
        // The count includes buttons from earlier calls, since none are removed; with more than
        // two, nothing is restyled.
        if(getChildCount() == 1){
            getChildAt(0).setBackgroundResource(R.drawable.btn_red_bg);
            setPadding(DensityUtil.dip2px(getContext(), 15), 0, DensityUtil.dip2px(getContext(), 15), 0);
        }else if (getChildCount() == 2) {
            View child1 = getChildAt(0);
            View child2 = getChildAt(1);
            child1.setBackgroundResource(R.drawable.btn_red_bg);
            child2.setBackgroundResource(R.drawable.btn_yellow_bg);
            setPadding(DensityUtil.dip2px(getContext(), 15), 0, DensityUtil.dip2px(getContext(), 15), 0);
            // 7.5 dp on each facing side gives a 15 dp gap between the buttons.
            DensityUtil.setMargins(child1, 0, 0, DensityUtil.dip2px(getContext(), 7.5f), 0);
            DensityUtil.setMargins(child2, DensityUtil.dip2px(getContext(), 7.5f), 0, 0, 0);
        }
    }

    public void setData(String text, OnClickListener listener) {
        // Adds only a "right" button and leaves padding and margins unchanged.
        addButton("right", text, listener);
        if(getChildCount() == 1){
            getChildAt(0).setBackgroundResource(R.drawable.btn_red_bg);
        }else if (getChildCount() == 2) {
            View child1 = getChildAt(0);
            View child2 = getChildAt(1);
            child1.setBackgroundResource(R.drawable.btn_red_bg);
            child2.setBackgroundResource(R.drawable.btn_yellow_bg);
        }
    }

    private void addButton(String leftOrRightFlag, String text, OnClickListener listener) {

        // Null or empty text adds nothing, so passing one label yields a single button.
        if(TextUtils.isEmpty(text)){
            return;
        }
        // Inflating against the bar without attaching keeps the layout's own params; addView then
        // attaches it.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.specification_bottom_textview, this, false);
        addView(inflate);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_spec_btn);
        // The tag tells the shared listener which button was tapped.
        textView.setTag(leftOrRightFlag);
        textView.setOnClickListener(listener);
        textView.setText(text);
        textView.setSelected(false);

    }

    public void setEnable(boolean isEnable) {
        for (int i = 0; i < getChildCount(); i++) {
            // Uses the selected state, not the enabled state, so the buttons keep delivering
            // clicks whatever the flag.
            getChildAt(i).setSelected(isEnable);
        }
    }
}
