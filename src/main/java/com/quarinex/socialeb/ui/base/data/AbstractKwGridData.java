/*
 * Base for grid items that takes its view type and span size from an attached decorator, answering
 * 1 for both until decorate is called.
 */
package com.quarinex.socialeb.ui.base.data;

public abstract class AbstractKwGridData implements GridViewDecorator, common.CommonConstants {

    GridViewDecorator mDecorate;

    public void decorate(GridViewDecorator d) {
        mDecorate = d;
    }

    @Override
    public int getGridViewType() {
        if (mDecorate == null) {
            return 1;
        }
        return mDecorate.getGridViewType();
    }

    @Override
    public int getSpanSize() {
        if (mDecorate == null) {
            return 1;
        }
        return mDecorate.getSpanSize();
    }
}
