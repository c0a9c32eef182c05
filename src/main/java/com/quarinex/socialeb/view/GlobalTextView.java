/*
 * TextView for a product name that can put a styled label in front of the text. setGlobalText
 * either sets the plain text or builds a spannable made of the R.string.global_tag label with a
 * background colour, white text and smaller size, then a space and the name.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quarinex.socialeb.R;

/**
 * 商品名：海外购商品在名称前加“海外购”标签
 */
public class GlobalTextView extends AppCompatTextView {

    public GlobalTextView(Context context) {
        super(context);
    }

    public GlobalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGlobalText(boolean isGlobal, String text) {
        if (!isGlobal) {
            setText(text);
            return;
        }
        String tag = getResources().getString(R.string.global_tag);
        // The space is added after the tag and falls outside the spans, so the gap between label
        // and name stays unstyled.
        SpannableStringBuilder ssb = new SpannableStringBuilder(tag).append(' ');
        // Exclusive-exclusive spans cover only the tag range and do not grow to include the text
        // appended after it.
        ssb.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.global_tag_bg)), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(0.8f), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A null name on an item marked global leaves only the label and the space.
        if (text != null) {
            ssb.append(text);
        }
        setText(ssb);
    }
}
