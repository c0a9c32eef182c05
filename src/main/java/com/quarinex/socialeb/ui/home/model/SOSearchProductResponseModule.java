/*
 * Maps a product search response into nested types. The top level carries a code, a message, a
 * success flag and content; the content wraps a result, and that result holds the product list
 * plus an extInfo string. Each Product is an adapter item with a fixed order value, derives its
 * flags from string comparisons, and may carry a Promotion whose pminfo list holds PmInfo entries.
 * Reaching the products means walking getContent, getResult and getList, and each of these returns
 * null when its level was never set.
 */
package com.quarinex.socialeb.ui.home.model;

import android.text.TextUtils;

import com.quarinex.component.base.AdapterItem;

import common.CommonConstants;

import java.util.List;

public class SOSearchProductResponseModule implements CommonConstants {

    private String code;
    private String msg;
    /**
     * Boxed so that an absent flag stays null; unboxing getSuccess() straight into a boolean
     * throws a NullPointerException in that case.
     */
    private Boolean success;
    private ContentResult content;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public ContentResult getContent() {
        return content;
    }

    public void setContent(ContentResult content) {
        this.content = content;
    }

    /**
     * Adds just one level of wrapping: the single result field links the response to its Content.
     */
    public static class ContentResult implements CommonConstants {

        Content result;

        public Content getResult() {
            return result;
        }

        public void setResult(Content result) {
            this.result = result;
        }
    }

    public static class Content implements CommonConstants {

        List<Product> list;
        /**
         * Kept as a raw string, and nothing here parses it.
         */
        String extInfo;

        public List<Product> getList() {
            return list;
        }

        public void setList(List<Product> list) {
            this.list = list;
        }

        public String getExtInfo() {
            return extInfo;
        }

        public void setExtInfo(String extInfo) {
            this.extInfo = extInfo;
        }
    }

    /**
     * One search hit. Ids, category and brand are strings, while prices, stock and the cooperator
     * id are primitive ints that read 0 when absent.
     */
    public static class Product implements AdapterItem, CommonConstants {

        int areaPmPrice8000;
        int areaStoreStock8000;
        String skuBrandId;
        String skuId;
        String skuIsGlobal;
        String skuOperationModel;
        /**
         * The share window bounds are longs that the getters return unconverted, so their unit is
         * whatever the source supplies.
         */
        long shareEndTime;
        long shareStartTime;
        /**
         * Share ratio kept as text and returned unparsed.
         */
        String shareRatio;
        int skuCooperatorId;
        String skuPicCdnUrl;
        String skuCategoryId;

        public String getSkuTitle() {
            return skuTitle;
        }

        public void setSkuTitle(String skuTitle) {
            this.skuTitle = skuTitle;
        }

        String skuTitle;
        String spuId;
        /**
         * A boxed Integer, so a missing price is null rather than 0 and must be checked before
         * unboxing.
         */
        Integer skuReferPrice;

        /**
         * Null until setPromotion runs.
         */
        Promotion promotion;
        /**
         * Defaults to true, and only setJoinStore can turn it off.
         */
        private boolean joinStore = true;

        public String getShareRatio() {
            return shareRatio;
        }

        /**
         * True only when skuIsGlobal is exactly "1"; null, empty or any other text gives false.
         */
        public boolean isGlobal() {
            return !TextUtils.isEmpty(skuIsGlobal) && "1".equals(skuIsGlobal);
        }

        /**
         * True when skuOperationModel is "1" or "5". For example, "5" gives true, while "2", empty
         * text or null gives false.
         */
        public boolean isSelf() {
            return !TextUtils.isEmpty(skuOperationModel) && ("1".equals(skuOperationModel) || "5".equals(skuOperationModel));
        }

        public String getSkuIsGlobal() {
            return skuIsGlobal;
        }

        public void setSkuIsGlobal(String skuIsGlobal) {
            this.skuIsGlobal = skuIsGlobal;
        }

        public String getSkuOperationModel() {
            return skuOperationModel;
        }

        public void setSkuOperationModel(String skuOperationModel) {
            this.skuOperationModel = skuOperationModel;
        }

        public void setShareRatio(String shareRatio) {
            this.shareRatio = shareRatio;
        }

        public String getSkuBrandId() {
            return skuBrandId;
        }

        public void setSkuBrandId(String skuBrandId) {
            this.skuBrandId = skuBrandId;
        }

        public String getSkuPicCdnUrl() {
            return skuPicCdnUrl;
        }

        public void setSkuPicCdnUrl(String skuPicCdnUrl) {
            this.skuPicCdnUrl = skuPicCdnUrl;
        }

        public int getAreaPmPrice8000() {
            return areaPmPrice8000;
        }

        public void setAreaPmPrice8000(int areaPmPrice8000) {
            this.areaPmPrice8000 = areaPmPrice8000;
        }

        public long getShareEndTime() {
            return shareEndTime;
        }

        public void setShareEndTime(long shareEndTime) {
            this.shareEndTime = shareEndTime;
        }

        public long getShareStartTime() {
            return shareStartTime;
        }

        public void setShareStartTime(long shareStartTime) {
            this.shareStartTime = shareStartTime;
        }

        public String getSkuCategoryId() {
            return skuCategoryId;
        }

        public void setSkuCategoryId(String skuCategoryId) {
            this.skuCategoryId = skuCategoryId;
        }

        public int getAreaStoreStock8000() {
            return areaStoreStock8000;
        }

        public void setAreaStoreStock8000(int areaStoreStock8000) {
            this.areaStoreStock8000 = areaStoreStock8000;
        }

        public int getSkuCooperatorId() {
            return skuCooperatorId;
        }

        public void setSkuCooperatorId(int skuCooperatorId) {
            this.skuCooperatorId = skuCooperatorId;
        }

        public String getSpuId() {
            return spuId;
        }

        public void setSpuId(String spuId) {
            this.spuId = spuId;
        }

        public Integer getSkuReferPrice() {
            return skuReferPrice;
        }

        public void setSkuReferPrice(Integer skuReferPrice) {
            this.skuReferPrice = skuReferPrice;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public Promotion getPromotion() {
            return promotion;
        }

        public void setPromotion(Promotion promotion) {
            this.promotion = promotion;
        }

        public boolean isJoinStore() {
            return joinStore;
        }

        public void setJoinStore(boolean joinStore) {
            this.joinStore = joinStore;
        }

        /**
         * Every Product returns the same order, 701, whatever its fields hold.
         */
        @Override
        public int getOrder() {
            return 701;
        }
    }

    /**
     * Promotion data attached to a product. Prices are ints and times are longs, and all are
     * stored without conversion.
     */
    public static class Promotion implements CommonConstants {

        int pmprice;
        long curTime;

        String prePriceName;
        String prePriceTheme;

        /**
         * Kept as a long alongside curTime; this class never compares the two.
         */
        long prePriceStartTime;

        /**
         * Primitive flag, so an absent value reads false.
         */
        boolean pmFlag;

        /**
         * Primitive int that reads 0 when the response omits it, so a caller cannot tell an absent
         * value from a real 0.
         */
        int preMultiPrice;

        /**
         * May be null or empty; each PmInfo pairs description and mark strings with the pl string.
         */
        List<PmInfo> pminfo;

        public int getPreMultiPrice() {
            return preMultiPrice;
        }

        public void setPreMultiPrice(int preMultiPrice) {
            this.preMultiPrice = preMultiPrice;
        }

        public long getCurTime() {
            return curTime;
        }

        public void setCurTime(long curTime) {
            this.curTime = curTime;
        }

        public int getPmprice() {
            return pmprice;
        }

        public void setPmprice(int pmprice) {
            this.pmprice = pmprice;
        }

        public String getPrePriceName() {
            return prePriceName;
        }

        public void setPrePriceName(String prePriceName) {
            this.prePriceName = prePriceName;
        }

        public String getPrePriceTheme() {
            return prePriceTheme;
        }

        public void setPrePriceTheme(String prePriceTheme) {
            this.prePriceTheme = prePriceTheme;
        }

        public long getPrePriceStartTime() {
            return prePriceStartTime;
        }

        public void setPrePriceStartTime(long prePriceStartTime) {
            this.prePriceStartTime = prePriceStartTime;
        }

        public boolean isPmFlag() {
            return pmFlag;
        }

        public void setPmFlag(boolean pmFlag) {
            this.pmFlag = pmFlag;
        }

        public List<PmInfo> getPminfo() {
            return pminfo;
        }

        public void setPminfo(List<PmInfo> pminfo) {
            this.pminfo = pminfo;
        }
    }

    /**
     * Plain string triple with no parsing or validation.
     */
    public static class PmInfo implements CommonConstants {

        String pmdesc;
        String pmmark;
        String pl;

        public String getPmdesc() {
            return pmdesc;
        }

        public void setPmdesc(String pmdesc) {
            this.pmdesc = pmdesc;
        }

        public String getPmmark() {
            return pmmark;
        }

        public void setPmmark(String pmmark) {
            this.pmmark = pmmark;
        }

        public String getPl() {
            return pl;
        }

        public void setPl(String pl) {
            this.pl = pl;
        }
    }
}
