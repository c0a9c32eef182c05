// Stand-in for the maker's component library: a title that may start with a label image (e.g. global or self-run goods).
package com.quarinex.component.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

public class QuariNexLabelView extends AppCompatTextView {

    public QuariNexLabelView(Context context) {
        super(context);
    }

    public QuariNexLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows text, led by the label drawable labelRes when it is not 0; singleLine keeps it to one line. */
    public void setResource(boolean singleLine, String text, int labelRes) {
        setSingleLine(singleLine);
        String body = text == null ? "" : text;
        Drawable label = labelRes == 0 ? null : ContextCompat.getDrawable(getContext(), labelRes);
        if (label == null) {
            setText(body);
            return;
        }
        int h = (int) getTextSize();
        int w = label.getIntrinsicHeight() > 0 ? label.getIntrinsicWidth() * h / label.getIntrinsicHeight() : h;
        label.setBounds(0, 0, w, h);
        SpannableString s = new SpannableString("  " + body);
        s.setSpan(new IconSpan(label), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(s);
    }
}
