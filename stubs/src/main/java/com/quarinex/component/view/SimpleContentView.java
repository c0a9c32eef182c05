// Stand-in for the maker's component library: a centred state message (the maker's animation, named by its asset folder and file, is not played).
package com.quarinex.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleContentView extends LinearLayout {

    private final TextView textView;

    public SimpleContentView(Context context) {
        this(context, null);
    }

    public SimpleContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView);
    }

    public void setEmptyData(String assetFolder, String animationFile, String text) {
        textView.setText(text);
    }
}
