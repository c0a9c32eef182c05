/*
 * Renders a pre-sale tag as a single text line and keeps its location string in the view tag.
 */
package com.example.kwmodulesearch.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The pre-sale ("warm-up") tag of a product row: the campaign theme and its pre-sale price.
 */
public class WarmUpTagView extends AppCompatTextView {

    public WarmUpTagView(Context context) {
        super(context);
    }

    public WarmUpTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** location says where the row shows the tag; the text is the theme and the price. */
    public void setData(String location, String theme, String price) {
        // Overwrites any tag set on this view earlier.
        setTag(location);
        // An empty price shows only the theme; otherwise " ¥" and the price follow it, for example
        // "Pre-sale ¥29.9".
        setText(TextUtils.isEmpty(price) ? theme : theme + " ¥" + price);
    }
}
