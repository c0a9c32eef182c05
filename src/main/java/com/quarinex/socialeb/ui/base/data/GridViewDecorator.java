/*
 * Supplies a grid item's view type and how many spans it occupies.
 */
package com.quarinex.socialeb.ui.base.data;

public interface GridViewDecorator {

    int getSpanSize();

    int getGridViewType();
}
