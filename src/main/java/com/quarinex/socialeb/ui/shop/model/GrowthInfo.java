/*
 * Holds a growth value and its growth level as two independent ints with plain getters and
 * setters; nothing in the class links or checks them.
 */
package com.quarinex.socialeb.ui.shop.model;

public class GrowthInfo {
    private int growthVal;//成长值
    private int growthLevel;//成长等级

    public int getGrowthVal() {
        return growthVal;
    }

    public int getGrowthLevel() {
        return growthLevel;
    }

    public void setGrowthVal(int growthVal) {
        this.growthVal = growthVal;
    }

    public void setGrowthLevel(int growthLevel) {
        this.growthLevel = growthLevel;
    }
}
