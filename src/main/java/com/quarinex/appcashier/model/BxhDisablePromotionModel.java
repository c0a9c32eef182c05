/*
 * Describes an instalment promotion that showPromotions() lists after the usable ones. It has
 * labels and a reason but no promotion code, so nothing in it can become the chosen promotion.
 * getOrder() is fixed at 4.
 */
package com.quarinex.appcashier.model;

import com.quarinex.component.base.AdapterItem;

/**
 * An instalment promotion that cannot be used, and why.
 */
public class BxhDisablePromotionModel implements AdapterItem {

    private String titleLabel;
    private String timeLabel;
    private String promotionDescLabel;
    private String unableReason;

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

    public String getUnableReason() {
        return unableReason;
    }

    public void setUnableReason(String unableReason) {
        this.unableReason = unableReason;
    }

    @Override
    public int getOrder() {
        return 4;
    }

}
