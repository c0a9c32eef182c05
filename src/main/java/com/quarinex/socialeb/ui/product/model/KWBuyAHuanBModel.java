/*
 * Reply of the swap rule: data holds the two counts and the gift list, while productGiftList sits
 * beside data at the top level. Both lists and data start null, and the counts start at zero.
 * Nothing here ties giftInfoList to productGiftList or checks limitNum against the size of either
 * list.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the buy-A-swap-B rule: how many gifts may be picked, the least count of the main product, the gifts.
 */
public class KWBuyAHuanBModel extends RespModel {

    private BuyAHuanBData data;
    /**
     * Typed as ArrayList, not List, so it can be passed where a concrete ArrayList is required.
     */
    private ArrayList<ProductGiftModel> productGiftList;

    public BuyAHuanBData getData() {
        return data;
    }

    public void setData(BuyAHuanBData data) {
        this.data = data;
    }

    public ArrayList<ProductGiftModel> getProductGiftList() {
        return productGiftList;
    }

    public void setProductGiftList(ArrayList<ProductGiftModel> productGiftList) {
        this.productGiftList = productGiftList;
    }

    /**
     * A static nested class, so it can be built without an enclosing KWBuyAHuanBModel.
     */
    public static class BuyAHuanBData {

        /**
         * Zero until set. With limitNum 2 and five gifts listed, at most two may be picked, though
         * nothing here enforces that.
         */
        private int limitNum;
        /**
         * Zero until set; nothing here compares it with the main product's count.
         */
        private int conditionNum;
        private List<GifInfo> giftInfoList;

        public int getLimitNum() {
            return limitNum;
        }

        public void setLimitNum(int limitNum) {
            this.limitNum = limitNum;
        }

        public int getConditionNum() {
            return conditionNum;
        }

        public void setConditionNum(int conditionNum) {
            this.conditionNum = conditionNum;
        }

        public List<GifInfo> getGiftInfoList() {
            return giftInfoList;
        }

        public void setGiftInfoList(List<GifInfo> giftInfoList) {
            this.giftInfoList = giftInfoList;
        }

    }

    /**
     * One gift entry; the class is named GifInfo, and the list element type follows that name.
     */
    public static class GifInfo {

        /**
         * An int here, unlike the String skuId of the SKU share model.
         */
        private int skuId;
        private String giftName;
        private String giftPic;
        private String attrText;
        /**
         * An int that is zero until set; nothing here fixes its unit.
         */
        private int price;
        private int giftNum;
        /**
         * An int code whose meaning is not given here; zero until set.
         */
        private int giftType;
        /**
         * A separate string code kept beside the int skuId.
         */
        private String popSkuCode;

        public int getSkuId() {
            return skuId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftPic() {
            return giftPic;
        }

        public void setGiftPic(String giftPic) {
            this.giftPic = giftPic;
        }

        public String getAttrText() {
            return attrText;
        }

        public void setAttrText(String attrText) {
            this.attrText = attrText;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getGiftNum() {
            return giftNum;
        }

        public void setGiftNum(int giftNum) {
            this.giftNum = giftNum;
        }

        public int getGiftType() {
            return giftType;
        }

        public void setGiftType(int giftType) {
            this.giftType = giftType;
        }

        public String getPopSkuCode() {
            return popSkuCode;
        }

        public void setPopSkuCode(String popSkuCode) {
            this.popSkuCode = popSkuCode;
        }

    }

}
