/*
 * Title widget that draws product text with an optional self-support badge and inline icon
 * drawables. The attribute constructor reads color, size and max lines from styled attributes,
 * then inflates a layout holding the badge, content and flag views. setResource builds the content
 * text and pads it with spaces so the badge and icons sit over reserved room. Only the attribute
 * constructor inflates the children, so the other methods need an instance built with it.
 */
package com.quarinex.kwmodulepopshop.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarinex.component.util.LabelUtils;
import com.quarinex.component.view.IconSpan;
import com.quarinex.kwmodulepopshop.R;

public class PsdLabelView extends FrameLayout {

    private int textColor;
    private float textSize;
    private int maxLines;
    private TextView selfSupportView;
    private TextView contentView;
    private float selfSupportWidth;

    public PsdLabelView(Context context) {
        super(context);
    }

    public PsdLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PsdLabelView);
        textColor = typedArray.getColor(R.styleable.PsdLabelView_psd_text_color,
                ContextCompat.getColor(getContext(), R.color._999999));
        // The default of 10 is in pixels, like the styled dimension, because both are applied with
        // COMPLEX_UNIT_PX.
        textSize = typedArray.getDimension(R.styleable.PsdLabelView_psd_text_size, 10);
        maxLines = typedArray.getInt(R.styleable.PsdLabelView_psd_max_line, Integer.MAX_VALUE);
        typedArray.recycle();
        inflateViews();
    }

    private void inflateViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.kids_want_self_support_label, this, true);
        selfSupportView = view.findViewById(R.id.tv_self_support);
        contentView = view.findViewById(R.id.tv_content);
        TextView flagView = view.findViewById(R.id.tv_flag);
        selfSupportView.setText(LabelUtils.getSelfSupportLabel(getContext()));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentView.setTextColor(textColor);
        contentView.setMaxLines(maxLines);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        flagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setMaxLines(int maxLines) {
        this.contentView.setMaxLines(maxLines);
    }

    public void setMinLines(int minLines) {
        contentView.setMinLines(minLines);
    }

    public void setResource(boolean self, String content, int... drawables) {
        // Empty content returns early and leaves the previous text and badge visibility unchanged.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        selfSupportView.setVisibility(self ? View.VISIBLE : View.GONE);
        int symbolCount = 0;
        if (self) {
            // number of leading spaces needed to leave room for the self-support badge
            Paint paint = new Paint();
            paint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen._10dp));
            selfSupportWidth = paint.measureText(LabelUtils.getSelfSupportLabel(getContext()))
                    + getResources().getDimension(R.dimen._6dp);
            paint.setTextSize(contentView.getTextSize());
            float symbolWidth = paint.measureText(" ");
            // Leading spaces cover the badge width plus one extra. For example, a badge 30px wide
            // with 6px spaces gives ceil(5) + 1 = 6 spaces.
            symbolCount = (int) Math.ceil(selfSupportWidth / symbolWidth) + 1;
        }
        StringBuilder symbol = new StringBuilder();
        for (int i = 0; i < symbolCount; i++) {
            symbol.append(" ");
        }
        // Each positive drawable id reserves two characters: the first is covered by the icon span
        // and the second leaves a gap.
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] > 0) {
                symbol.append("  ");
            }
        }
        symbol.append(content);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(symbol);
        for (int i = 0; i < drawables.length; i++) {
            int icon = drawables[i];
            if (icon > 0) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), icon);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    IconSpan span = new IconSpan(drawable);
                    // Both i and symbolCount advance per placed icon. So with every id positive
                    // and loadable, icon i lands at S + 2i, where S is the leading space count,
                    // which matches the two characters reserved per icon.
                    spannableStringBuilder.setSpan(span, symbolCount + i, symbolCount + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    symbolCount++;
                }
            }
        }
        contentView.setText(spannableStringBuilder);
    }
}
