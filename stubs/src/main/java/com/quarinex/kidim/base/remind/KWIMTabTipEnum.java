// Stand-in for the maker's IM library (IM is not part of this build): how a tab shows unread messages.
package com.quarinex.kidim.base.remind;

public enum KWIMTabTipEnum {
    IM_POINT, IM_NUM, IM_GONE;

    private int kwTipNum;

    public int getKwTipNum() {
        return kwTipNum;
    }

    public void setKwTipNum(int kwTipNum) {
        this.kwTipNum = kwTipNum;
    }
}
