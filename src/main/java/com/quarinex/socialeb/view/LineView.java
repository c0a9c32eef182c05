/*
 * Full-width divider view whose colour and height come from a LineModel. It starts as a 1px-high
 * line.
 */
package com.quarinex.socialeb.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quarinex.socialeb.ui.base.model.LineModel;

/**
 * 分隔线行：颜色与高度来自 LineModel
 */
public class LineView extends View {

    public LineView(Context context) {
        super(context);
        // These params give a 1px default height until applyModel is called; a parent that adds
        // the view may replace them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void applyModel(LineModel model) {
        if (model == null) {
            return;
        }
        setBackgroundColor(model.getColor());
        ViewGroup.LayoutParams lp = getLayoutParams();
        // When params already exist, only their height is changed, so the params type and width
        // chosen by the parent are kept.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, model.getHeight());
        } else {
            lp.height = model.getHeight();
        }
        setLayoutParams(lp);
    }
}
