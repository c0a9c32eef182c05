/*
 * Models the main product search reply: content is a ResultContent holding Products, whose rows
 * are ProductRow list items and whose count is a separate int. It also carries filter metadata
 * (ProductMeta with ProductMetaItem values), a sales label, spelling fields, a raw choiceAttrs
 * list and nextIndex. ProductRow is the only AdapterItem here, and it picks its getOrder value
 * from inventoryFlag and grid. Promotion and Pminfo are reused by
 * MMZSearchStoreResponseModel.ProductsBean, and ProductRow.result points at
 * KwStoreAppModel.Result, so changes to those shapes reach other replies.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.KidProguardBean;
import java.io.Serializable;
import java.util.List;

/**
 * Every nested type stays Serializable because Java serialization walks all non-transient fields
 * and throws NotSerializableException on any object that is not.
 */
public class SearchResponseBean implements KidProguardBean, Serializable {
    private ResultContent content;
    /**
     * A String here, while other replies in this package use an int code or errno, so each reply
     * needs its own success check.
     */
    private String errorCode;
    private String msg;

    public ResultContent getContent() {
        return content;
    }

    public void setContent(ResultContent content) {
        this.content = content;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Holds one propertyId and valueId pair plus a display name: the same ids that ProductMeta and
     * ProductMetaItem split across two levels.
     */
    public static class ChoiceAttr implements KidProguardBean, Serializable {
        private String propertyId;
        private String valueId;
        private String valueName;

        public String getPropertyId() {
            return propertyId;
        }

        public void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        public String getValueId() {
            return valueId;
        }

        public void setValueId(String valueId) {
            this.valueId = valueId;
        }

        public String getValueName() {
            return valueName;
        }

        public void setValueName(String valueName) {
            this.valueName = valueName;
        }
    }

    /**
     * One entry of Promotion.pminfo; its three strings are stored as received and never combined
     * here.
     */
    public static class Pminfo implements KidProguardBean, Serializable {
        private String p1;
        private String pmmark;
        private String pmdesc;

        public String getP1() {
            return p1;
        }

        public void setP1(String p1) {
            this.p1 = p1;
        }

        public String getPmmark() {
            return pmmark;
        }

        public void setPmmark(String pmmark) {
            this.pmmark = pmmark;
        }

        public String getPmdesc() {
            return pmdesc;
        }

        public void setPmdesc(String pmdesc) {
            this.pmdesc = pmdesc;
        }
    }

    /**
     * One filter property: propertyId and propertyName identify it, and metaAttItems lists its
     * values as ProductMetaItem entries.
     */
    public static class ProductMeta implements KidProguardBean, Serializable {
        private String propertyId;
        /**
         * May be null when the reply gives no values for the property.
         */
        private List<ProductMetaItem> metaAttItems;
        private String propertyName;

        public String getPropertyId() {
            return propertyId;
        }

        public void setPropertyId(String propertyId) {
            this.propertyId = propertyId;
        }

        public List<ProductMetaItem> getMetaAttItems() {
            return metaAttItems;
        }

        public void setMetaAttItems(List<ProductMetaItem> metaAttItems) {
            this.metaAttItems = metaAttItems;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }
    }

    public static class ProductMetaItem implements KidProguardBean, Serializable {
        private String valueId;
        private String valueName;

        public String getValueId() {
            return valueId;
        }

        public void setValueId(String valueId) {
            this.valueId = valueId;
        }

        public String getValueName() {
            return valueName;
        }

        public void setValueName(String valueName) {
            this.valueName = valueName;
        }
    }

    /**
     * One product in the result list. Almost every field is a plain value copied from the reply;
     * only inventoryFlag and grid drive behaviour here, through getOrder.
     */
    public static class ProductRow implements KidProguardBean, Serializable, AdapterItem {
        /**
         * A String while position is an int; neither is derived from the other or from the row's
         * place in the list.
         */
        private String currentPageIndex;
        /**
         * Compared only with the literal "1" in getOrder; any other value, null included, counts
         * as not flagged.
         */
        private String inventoryFlag;
        private int position;
        private String storeId;
        private String storeName;
        private String couponId;
        private String cardId;
        private String promotionId;
        private String skuId;
        private boolean perme;
        /**
         * Chooses between the two values getOrder returns when inventoryFlag is not "1".
         */
        private boolean grid;
        private String skuPicCdnUrl;
        /**
         * hasStock, hasCityStock and hasMallStock are three separate flags; nothing here keeps
         * them consistent.
         */
        private boolean hasStock;
        private String video;
        /**
         * global and skuIsGlobal are stored separately, one boolean and one int, and nothing here
         * keeps them in step.
         */
        private boolean global;
        private String skuTitle;
        /**
         * A String here, while ProductsBean in the store search reply keeps skuReferPrice as an
         * Integer, so copying between them needs a parse or a format.
         */
        private String skuReferPrice;
        /**
         * Primitive int, so 0 when absent, unlike the String prices beside it.
         */
        private int itemPmPrice;
        private String adInfo;
        private int skuCommentNum;
        /**
         * A boxed Double that may be null; unboxing a null into a double throws
         * NullPointerException.
         */
        private Double shareEarn;
        private String sharePrice;
        private Promotion promotion;
        /**
         * The field is named newValue but exposed as isNew and setNew, so bean-property tools see
         * a property called "new" while field-based tools see "newValue".
         */
        private boolean newValue;
        /**
         * The same type the store-app reply lists, so a row can carry one store-app entry.
         */
        private KwStoreAppModel.Result result;
        /**
         * A raw List with no element type; whoever reads it has to cast the elements.
         */
        private List coreAttrs;
        private int skuIsGlobal;
        private String salesLabelUrl;
        private String shareRatio;
        /**
         * Kept as text, like sharePrice and shareRatio, while itemPmPrice is an int.
         */
        private String vipprice;
        private boolean storeSearch;
        private String prePriceTheme;
        private String preMultiPrice;
        private boolean hasCityStock;
        private boolean hasMallStock;
        /**
         * Primitive int, so 0 when the reply omits it.
         */
        private int specification;
        /**
         * Read by both self() and isSelf(), which return the same value.
         */
        private boolean self;
        /**
         * Kept as a String; nothing here parses it into a time.
         */
        private String onShelfTime;

        @Override
        public int getOrder() {
            // Example: inventoryFlag "1" gives 106 even when grid is true; otherwise grid true
            // gives 40 and grid false gives 4. Calling equals on the literal means a null flag
            // yields false instead of throwing.
            return "1".equals(inventoryFlag) ? 106 : (grid ? 40 : 4);
        }

        /** Sold by the platform itself (shows the self-operated mark). */
        public boolean self() {
            // Returns the same field as isSelf().
            return self;
        }

        public String getCurrentPageIndex() {
            return currentPageIndex;
        }

        public void setCurrentPageIndex(String currentPageIndex) {
            this.currentPageIndex = currentPageIndex;
        }

        public String getInventoryFlag() {
            return inventoryFlag;
        }

        public void setInventoryFlag(String inventoryFlag) {
            this.inventoryFlag = inventoryFlag;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getPromotionId() {
            return promotionId;
        }

        public void setPromotionId(String promotionId) {
            this.promotionId = promotionId;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public boolean isPerme() {
            return perme;
        }

        public void setPerme(boolean perme) {
            this.perme = perme;
        }

        public boolean isGrid() {
            return grid;
        }

        public void setGrid(boolean grid) {
            this.grid = grid;
        }

        public String getSkuPicCdnUrl() {
            return skuPicCdnUrl;
        }

        public void setSkuPicCdnUrl(String skuPicCdnUrl) {
            this.skuPicCdnUrl = skuPicCdnUrl;
        }

        public boolean isHasStock() {
            return hasStock;
        }

        public void setHasStock(boolean hasStock) {
            this.hasStock = hasStock;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public boolean isGlobal() {
            return global;
        }

        public void setGlobal(boolean global) {
            this.global = global;
        }

        public String getSkuTitle() {
            return skuTitle;
        }

        public void setSkuTitle(String skuTitle) {
            this.skuTitle = skuTitle;
        }

        public String getSkuReferPrice() {
            return skuReferPrice;
        }

        public void setSkuReferPrice(String skuReferPrice) {
            this.skuReferPrice = skuReferPrice;
        }

        public int getItemPmPrice() {
            return itemPmPrice;
        }

        public void setItemPmPrice(int itemPmPrice) {
            this.itemPmPrice = itemPmPrice;
        }

        public String getAdInfo() {
            return adInfo;
        }

        public void setAdInfo(String adInfo) {
            this.adInfo = adInfo;
        }

        public int getSkuCommentNum() {
            return skuCommentNum;
        }

        public void setSkuCommentNum(int skuCommentNum) {
            this.skuCommentNum = skuCommentNum;
        }

        public Double getShareEarn() {
            return shareEarn;
        }

        public void setShareEarn(Double shareEarn) {
            this.shareEarn = shareEarn;
        }

        public String getSharePrice() {
            return sharePrice;
        }

        public void setSharePrice(String sharePrice) {
            this.sharePrice = sharePrice;
        }

        public Promotion getPromotion() {
            return promotion;
        }

        public void setPromotion(Promotion promotion) {
            this.promotion = promotion;
        }

        public boolean isNew() {
            return newValue;
        }

        /**
         * Writes newValue; no setter named setNewValue exists, so tools that look for that name
         * find none.
         */
        public void setNew(boolean newValue) {
            this.newValue = newValue;
        }

        public KwStoreAppModel.Result getResult() {
            return result;
        }

        public void setResult(KwStoreAppModel.Result result) {
            this.result = result;
        }

        public List getCoreAttrs() {
            return coreAttrs;
        }

        public void setCoreAttrs(List coreAttrs) {
            this.coreAttrs = coreAttrs;
        }

        public int getSkuIsGlobal() {
            return skuIsGlobal;
        }

        public void setSkuIsGlobal(int skuIsGlobal) {
            this.skuIsGlobal = skuIsGlobal;
        }

        public String getSalesLabelUrl() {
            return salesLabelUrl;
        }

        public void setSalesLabelUrl(String salesLabelUrl) {
            this.salesLabelUrl = salesLabelUrl;
        }

        public String getShareRatio() {
            return shareRatio;
        }

        public void setShareRatio(String shareRatio) {
            this.shareRatio = shareRatio;
        }

        public String getVipprice() {
            return vipprice;
        }

        public void setVipprice(String vipprice) {
            this.vipprice = vipprice;
        }

        public boolean isStoreSearch() {
            return storeSearch;
        }

        public void setStoreSearch(boolean storeSearch) {
            this.storeSearch = storeSearch;
        }

        public String getPrePriceTheme() {
            return prePriceTheme;
        }

        public void setPrePriceTheme(String prePriceTheme) {
            this.prePriceTheme = prePriceTheme;
        }

        public String getPreMultiPrice() {
            return preMultiPrice;
        }

        public void setPreMultiPrice(String preMultiPrice) {
            this.preMultiPrice = preMultiPrice;
        }

        public boolean isHasCityStock() {
            return hasCityStock;
        }

        public void setHasCityStock(boolean hasCityStock) {
            this.hasCityStock = hasCityStock;
        }

        public boolean isHasMallStock() {
            return hasMallStock;
        }

        public void setHasMallStock(boolean hasMallStock) {
            this.hasMallStock = hasMallStock;
        }

        public int getSpecification() {
            return specification;
        }

        public void setSpecification(int specification) {
            this.specification = specification;
        }

        public boolean isSelf() {
            return self;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }

        public String getOnShelfTime() {
            return onShelfTime;
        }

        public void setOnShelfTime(String onShelfTime) {
            this.onShelfTime = onShelfTime;
        }
    }

    /**
     * Groups the product rows with a count.
     */
    public static class Products implements KidProguardBean, Serializable {
        private List<ProductRow> rows;
        /**
         * Stored apart from rows; nothing here ties it to rows.size(), so the two can differ.
         */
        private int count;

        public List<ProductRow> getRows() {
            return rows;
        }

        public void setRows(List<ProductRow> rows) {
            this.rows = rows;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Holds a product's promotion prices and presale settings. Used by ProductRow here and by
     * ProductsBean in the store search reply, so fields added here appear in both.
     */
    public static class Promotion implements KidProguardBean, Serializable {
        /**
         * bgprice and pmprice are ints, unlike the String prices ProductRow keeps; both read 0
         * when absent.
         */
        private int bgprice;
        /**
         * Null when the reply has no Pminfo entries.
         */
        private List<Pminfo> pminfo;
        private int pmprice;
        private int prePriceType;
        private String preSaleLabel;
        /**
         * A primitive boolean, so false when absent.
         */
        private boolean prePayProduct;

        public int getBgprice() {
            return bgprice;
        }

        public void setBgprice(int bgprice) {
            this.bgprice = bgprice;
        }

        public List<Pminfo> getPminfo() {
            return pminfo;
        }

        public void setPminfo(List<Pminfo> pminfo) {
            this.pminfo = pminfo;
        }

        public int getPmprice() {
            return pmprice;
        }

        public void setPmprice(int pmprice) {
            this.pmprice = pmprice;
        }

        public int getPrePriceType() {
            return prePriceType;
        }

        public void setPrePriceType(int prePriceType) {
            this.prePriceType = prePriceType;
        }

        public String getPreSaleLabel() {
            return preSaleLabel;
        }

        public void setPreSaleLabel(String preSaleLabel) {
            this.preSaleLabel = preSaleLabel;
        }

        public boolean isPrePayProduct() {
            return prePayProduct;
        }

        public void setPrePayProduct(boolean prePayProduct) {
            this.prePayProduct = prePayProduct;
        }
    }

    /**
     * The body of the reply. Each field is independent and may be null, or 0 for nextIndex, when
     * the reply omits it.
     */
    public static class ResultContent implements KidProguardBean, Serializable {
        private Products products;
        private List<SearchResponseBean.ProductMeta> metaAttrs;
        /**
         * A list of plain strings, separate from the structured metaAttrs above.
         */
        private List<String> filterContent;
        private SearchResponseBean.SalesLabelObj salesLabelObj;
        private String cardName;
        private String spellWord;
        /**
         * spellWord and correctWord are separate strings; nothing here chooses between them.
         */
        private String correctWord;
        private String promotionDesc;
        /**
         * A raw List even though ChoiceAttr exists in this class; nothing here makes the elements
         * ChoiceAttr, so readers cast them.
         */
        private List choiceAttrs;
        private String result;
        /**
         * Primitive int, so 0 when the reply omits it.
         */
        private int nextIndex;

        public Products getProducts() {
            return products;
        }

        public void setProducts(Products products) {
            this.products = products;
        }

        public List<SearchResponseBean.ProductMeta> getMetaAttrs() {
            return metaAttrs;
        }

        public void setMetaAttrs(List<SearchResponseBean.ProductMeta> metaAttrs) {
            this.metaAttrs = metaAttrs;
        }

        public List<String> getFilterContent() {
            return filterContent;
        }

        public void setFilterContent(List<String> filterContent) {
            this.filterContent = filterContent;
        }

        public SearchResponseBean.SalesLabelObj getSalesLabelObj() {
            return salesLabelObj;
        }

        public void setSalesLabelObj(SearchResponseBean.SalesLabelObj salesLabelObj) {
            this.salesLabelObj = salesLabelObj;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getSpellWord() {
            return spellWord;
        }

        public void setSpellWord(String spellWord) {
            this.spellWord = spellWord;
        }

        public String getCorrectWord() {
            return correctWord;
        }

        public void setCorrectWord(String correctWord) {
            this.correctWord = correctWord;
        }

        public String getPromotionDesc() {
            return promotionDesc;
        }

        public void setPromotionDesc(String promotionDesc) {
            this.promotionDesc = promotionDesc;
        }

        public List getChoiceAttrs() {
            return choiceAttrs;
        }

        public void setChoiceAttrs(List choiceAttrs) {
            this.choiceAttrs = choiceAttrs;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public int getNextIndex() {
            return nextIndex;
        }

        public void setNextIndex(int nextIndex) {
            this.nextIndex = nextIndex;
        }
    }

    /**
     * Pairs a sales label id with its name; ProductRow keeps its salesLabelUrl separately, and
     * nothing links the two.
     */
    public static class SalesLabelObj implements KidProguardBean, Serializable {
        private String salesLabelId;
        private String salesLabelName;

        public String getSalesLabelId() {
            return salesLabelId;
        }

        public void setSalesLabelId(String salesLabelId) {
            this.salesLabelId = salesLabelId;
        }

        public String getSalesLabelName() {
            return salesLabelName;
        }

        public void setSalesLabelName(String salesLabelName) {
            this.salesLabelName = salesLabelName;
        }
    }
}
