/*
 * Lists prompt lines under a title for model type 2013, creating each line as a TypeFaceTextView
 * in a vertical LinearLayout. setData clears the old lines, then adds the time tip, the first
 * prompt text and the remaining prompt texts in that order through addPromptView. A running line
 * counter shared with addPromptView decides the spacing. Only the first prompt text receives the
 * model's link.
 */
package com.quarinex.socialeb.ui.product.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarinex.component.view.font.TypeFaceTextView;
import com.quarinex.socialeb.R;
import com.quarinex.socialeb.internal.RouteNavigator;
import com.quarinex.socialeb.ui.product.model.PromptText;
import com.quarinex.socialeb.util.DensityUtil;

import java.util.List;

import app.product.model.ProductItemModel;
import app.product.model.PromptModel;

public class KWTipsFromCmsViewHolder extends IProductDetailViewHolder {
    private Context context;
    private TextView nameView;
    private LinearLayout contentLayout;

    public KWTipsFromCmsViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        nameView = itemView.findViewById(R.id.tip_name);
        contentLayout = itemView.findViewById(R.id.ll_content);
    }

    @Override
    public void setData(ProductItemModel itemModel) {
        if (itemModel.getModelType() != 2013) {
            return;
        }
        PromptModel promptModel = (PromptModel) itemModel;
        nameView.setText(promptModel.getTitle());
        contentLayout.removeAllViews();
        int line = 0;
        if (!TextUtils.isEmpty(promptModel.getTimeTip())) {
            addPromptView(line++, promptModel.getTimeTip(), null);
        }
        List<PromptText> promptTextList = promptModel.getPromptTextList();
        if (promptTextList == null || promptTextList.isEmpty()) {
            // Without prompt texts, only the title and any time tip remain.
            return;
        }

        PromptText promptText = promptTextList.get(0);
        if (promptText != null) {
            // Only this first entry carries promptModel.getLink(); later entries get null and are
            // never clickable.
            addPromptView(line++, promptText.getText(), promptModel.getLink());
        }

        for (int i = 1; i < promptTextList.size(); i++) {
            PromptText promptText1 = promptTextList.get(i);
            if (promptText1 == null) {
                continue;
            }
            addPromptView(line++, promptText1.getText(), null);
        }
    }

    /**
     * line is the caller's counter and is used only to decide whether a top margin is needed;
     * empty text adds nothing.
     */
    private void addPromptView(int line, String text, final String link) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView promptView = new TypeFaceTextView(context);
        contentLayout.addView(promptView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (line != 0) {
            layoutParams.topMargin = DensityUtil.dp2px(context, 5);
        }
        promptView.setLayoutParams(layoutParams);
        promptView.setTextColor(ContextCompat.getColor(context, R.color._666666));
        promptView.setText(text);
        promptView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // A non-empty link adds a triangle icon on the right with 48dp padding and makes the line
        // open the link as an H5 page.
        if (!TextUtils.isEmpty(link)) {
            Drawable arrow = ContextCompat.getDrawable(context, R.drawable.icon_triangle);
            arrow.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
            promptView.setCompoundDrawablesWithIntrinsicBounds(null, null,  arrow, null);
            promptView.setCompoundDrawablePadding(DensityUtil.dp2px(context, 48));
            promptView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteNavigator.openH5(context, link);
                }
            });
        }
    }
}
