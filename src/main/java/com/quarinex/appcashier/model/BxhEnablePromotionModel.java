/*
 * Describes a usable instalment promotion. Its code is what CashierActivity stores in the adapter
 * when it is picked, and its title becomes the promotion row's label while that code is current.
 * getOrder() is fixed at 1.
 */
package com.quarinex.appcashier.model;

import com.quarinex.component.base.AdapterItem;

/**
 * An instalment promotion that can be used.
 */
public class BxhEnablePromotionModel implements AdapterItem {

    /**
     * Compared by equals() with the adapter's current code in both refresh() and showPromotions().
     */
    private String promotionCode;
    private String titleLabel;
    private String timeLabel;
    private String promotionDescLabel;
    private int type;
    /**
     * Reset by showPromotions() each time the dialog opens, from whether the code matches the
     * current one.
     */
    private boolean selected;

    public String getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public String getTitleLabel() {
        return titleLabel;
    }

    public void setTitleLabel(String titleLabel) {
        this.titleLabel = titleLabel;
    }

    public String getTimeLabel() {
        return timeLabel;
    }

    public void setTimeLabel(String timeLabel) {
        this.timeLabel = timeLabel;
    }

    public String getPromotionDescLabel() {
        return promotionDescLabel;
    }

    public void setPromotionDescLabel(String promotionDescLabel) {
        this.promotionDescLabel = promotionDescLabel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getOrder() {
        return 1;
    }

}
