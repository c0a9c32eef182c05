/*
 * Grid data entry carrying only a layout id, given at construction and replaceable later through
 * setLayoutId.
 */
package com.quarinex.socialeb.ui.base.model;

import com.quarinex.socialeb.ui.base.data.AbstractKwGridData;

public class RecyclerLayoutViewModel extends AbstractKwGridData {


    int mLayoutId;
    public RecyclerLayoutViewModel(int layoutId) {
        this.mLayoutId = layoutId;

    }

    public int getLayoutId() {
        return mLayoutId;
    }

    public void setLayoutId(int mLayoutId) {
        this.mLayoutId = mLayoutId;
    }


}
