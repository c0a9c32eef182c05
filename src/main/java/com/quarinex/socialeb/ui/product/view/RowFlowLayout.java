/*
 * Lets the parent flow layout measure first, then walks the visible children again to count rows
 * and to add up the heights of the first currRow rows. When there are more rows than that, it cuts
 * its measured height down to those rows plus padding. It also shows or hides the optional more
 * button. setCurrRow sets the row limit and calls requestLayout, which triggers a new measure
 * pass.
 */
package com.quarinex.socialeb.ui.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quarinex.component.view.flowlayout.TagFlowLayout;

/**
 * Tag flow that shows only its first rows (two at first); the "more" button shows when there are
 * more rows and setCurrRow(Integer.MAX_VALUE) expands it.
 */
public class RowFlowLayout extends TagFlowLayout {

    private static final int DEFAULT_ROWS = 2;
    /**
     * This is the row limit used by onMeasure. It starts at DEFAULT_ROWS, and a value above that
     * counts as expanded.
     */
    private int currRow = DEFAULT_ROWS;
    private View showMoreBtn;

    public RowFlowLayout(Context context) {
        super(context);
    }

    public RowFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The button's visibility is set on every measure pass, so it must be attached before layout
     * for the check to apply.
     */
    public void setShowMoreBtn(View showMoreBtn) {
        this.showMoreBtn = showMoreBtn;
    }

    public void setCurrRow(int currRow) {
        this.currRow = currRow;
        requestLayout();
    }

    public boolean isExpanded() {
        return currRow > DEFAULT_ROWS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // maxWidth is the usable width between the paddings, and each child's width below includes
        // its side margins.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rows = 0;
        int x = 0;
        int rowHeight = 0;
        int shownHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A new row starts on the first visible child, or when the next child would pass
            // maxWidth. The x > 0 test keeps a child wider than maxWidth alone on its row instead
            // of opening an empty row. With maxWidth 300 and widths 120, 120 and 120, the third
            // child makes 360, so row 2 starts.
            if (rows == 0 || (x > 0 && x + w > maxWidth)) {
                // The row just closed adds its height only while its number is within currRow.
                if (rows > 0 && rows <= currRow) {
                    shownHeight += rowHeight;
                }
                rows++;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // The last row is closed here, because the loop only closes a row when a new one starts.
        if (rows > 0 && rows <= currRow) {
            shownHeight += rowHeight;
        }
        if (showMoreBtn != null) {
            // This test uses DEFAULT_ROWS rather than currRow, so the button stays visible after
            // expanding whenever there are more than two rows.
            showMoreBtn.setVisibility(rows > DEFAULT_ROWS ? VISIBLE : GONE);
        }
        // The height is cut only when rows exceed the limit. For example, with currRow 2 and three
        // rows of 40 px, the height becomes 80 plus padding; otherwise the parent's height stands.
        if (rows > currRow) {
            setMeasuredDimension(getMeasuredWidth(), shownHeight + getPaddingTop() + getPaddingBottom());
        }
    }
}
