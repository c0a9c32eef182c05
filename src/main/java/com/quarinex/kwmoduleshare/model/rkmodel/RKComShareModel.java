/*
 * Holds one RK share's data: the caller's RKSimpleShareModel, fixed at construction, plus
 * activity, link, mini-program and capability fields. Apart from the constructor, only hasMaterial
 * and the product detail have setters; this class assigns no other field, so the rest read null, 0
 * or false unless they are filled from outside it.
 */
package com.quarinex.kwmoduleshare.model.rkmodel;

import com.quarinex.component.share.RKSimpleShareModel;
import com.quarinex.socialeb.ui.product.model.ProductDetailModel;

/**
 * The data one RK share runs on: what the caller handed in, then the product and flags that the
 * requests fill in.
 */
public class RKComShareModel {

    private final RKSimpleShareModel simpleModel;
    private int type;
    private String activityId;
    private String activityName;
    private String activityLink;
    private String linkType;
    private String skuId;
    private String path;
    private String miniProgramID;
    private String miniProgramCardPic;
    /**
     * The three capability flags start false.
     */
    private boolean hasMiniProgramCard;
    private boolean hasPoster;
    private boolean hasMaterial;
    /**
     * Stays null until setRkProductDetailModel is called, so readers must check it first, for
     * example before rkGetWebPageUrl reads its sku.
     */
    private ProductDetailModel rkProductDetailModel;

    public RKComShareModel(RKSimpleShareModel simpleModel) {
        this.simpleModel = simpleModel;
    }

    public int getType() {
        return type;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityLink() {
        return activityLink;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getPath() {
        return path;
    }

    public String getMiniProgramID() {
        return miniProgramID;
    }

    public String getMiniProgramCardPic() {
        return miniProgramCardPic;
    }

    public boolean isHasMiniProgramCard() {
        return hasMiniProgramCard;
    }

    public boolean isHasPoster() {
        return hasPoster;
    }

    public boolean isHasMaterial() {
        return hasMaterial;
    }

    public void setHasMaterial(boolean hasMaterial) {
        this.hasMaterial = hasMaterial;
    }

    public ProductDetailModel getRkProductDetailModel() {
        return rkProductDetailModel;
    }

    public void setRkProductDetailModel(ProductDetailModel rkProductDetailModel) {
        this.rkProductDetailModel = rkProductDetailModel;
    }
}
