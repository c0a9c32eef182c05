/*
 * Holds the parameters of one paged search request as a serializable bean, with defaults for
 * version, district, page size "20", scene, site, start row 0 and device source. Callers fill it
 * through setters and can clone it to vary filters or sort order on a copy. The copy gets new list
 * and array containers, so changes to them stay on the copy. getUserId ignores the stored field
 * and reads the current uid from SearchUtils on each call. SoftInfo pairs a sort field with a
 * flag, and SearchKeys holds field-name constants.
 */
package com.example.kwmodulesearch.model;

import android.text.TextUtils;

import com.example.kwmodulesearch.util.SearchUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchRequestBean implements Serializable, Cloneable {
    private String version = "v20191120";//接口版本号
    private String districtId = "1";//区域id
    private String keyStr;
    /**
     * The page size is kept as a String, not a number, unlike start, which is an int offset.
     */
    private String rows = "20";//每页显示条数
    private int sceneId = 1;//场景id
    private int siteId = 1;//站点id
    private List<String> skuMetaAttrs;
    private String sourceId;
    private int start = 0;//分页起始行
    /**
     * The getter returns this array itself, not a copy, so writes to its elements reach the bean;
     * only clone makes a separate array.
     */
    private String[] categoryIds;//分类id
    private List<SoftInfo> sortInfos;//排序字段列表,{"flag":false,"sortField":""}
    private String couponId;//优惠券id
    //多价：默认不展示sku活动价
    private boolean multiPriceClose = true;
    /**
     * Unlike the fields above, the fields from here on have no initializer, so they start as null,
     * 0 or false.
     */
    private String entityId;
    private int spell;
    private String address;
    private int reqsource;
    private String busType;
    private String cardId;
    private String babyBirth;
    private String babySex;
    private String pagesource;
    private String devsource = "10";
    //是否只搜有货商品：true:只搜索有货的商品false:有货和无货的商品都搜索
    private boolean stockFilter=false;
    private boolean optionClose;
    private String selfShopId;
    private String pmRuleId;
    private String uniqId;
    private int newPop = 0;
    public int getNewPop() {
        return newPop;
    }
    public void setNewPop(int newPop) {
        this.newPop = newPop;
    }

    /**
     * Makes a shallow copy with super.clone, then replaces the three list fields and the category
     * array with new containers holding the same elements. Adding, removing or reordering entries
     * on the copy therefore leaves the original as it was. The elements themselves are shared,
     * including SoftInfo objects. Strings and the other scalar fields are copied by reference or
     * value, as super.clone gives. A null list or array stays null. If anything in the block
     * throws, the trace is printed and null is returned instead of a copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException{
        SearchRequestBean o = null;
        try {
            o = (SearchRequestBean)super.clone();
            // Each line reads the field through its getter on the clone, which still points at the
            // original's list, and wraps it in a new ArrayList of the same elements.
            o.setSkuMetaAttrs(o.getSkuMetaAttrs() == null ? null : new ArrayList<>(o.getSkuMetaAttrs()));
            o.setSalesLabelIds(o.getSalesLabelIds() == null ? null : new ArrayList<>(o.getSalesLabelIds()));
            o.setSortInfos(o.getSortInfos() == null ? null : new ArrayList<>(o.getSortInfos()));
            // Copies the full length into a new array, so a category array ["3","7"] becomes a
            // separate two-element array holding the same strings.
            String[] categoryIds = o.getCategoryIds();
            if (categoryIds != null) {
                String[] ss = new String[categoryIds.length];
                System.arraycopy(categoryIds, 0, ss, 0, ss.length);
                o.setCategoryIds(ss);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getUniqId() {
        return uniqId;
    }

    public void setUniqId(String uniqId) {
        this.uniqId = uniqId;
    }

    public int getReqsource() {
        return reqsource;
    }

    public void setReqsource(int reqsource) {
        this.reqsource = reqsource;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public boolean isOptionClose() {
        return optionClose;
    }

    public void setOptionClose(boolean optionClose) {
        this.optionClose = optionClose;
    }

    public String getPmRuleId() {
        return pmRuleId;
    }

    public void setPmRuleId(String pmRuleId) {
        this.pmRuleId = pmRuleId;
    }

    public String getBabyBirth() {
        return babyBirth;
    }

    public void setBabyBirth(String babyBirth) {
        this.babyBirth = babyBirth;
    }

    public String getBabySex() {
        return babySex;
    }

    public void setBabySex(String babySex) {
        this.babySex = babySex;
    }

    public int getSpell() {
        return spell;
    }

    public void setSpell(int spell) {
        this.spell = spell;
    }

    public String getPagesource() {
        return pagesource;
    }

    public void setPagesource(String pagesource) {
        this.pagesource = pagesource;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String[] getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(String[] categoryIds) {
        this.categoryIds = categoryIds;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getKeyStr() {
        return keyStr;
    }

    public void setKeyStr(String keyStr) {
        this.keyStr = keyStr;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public List<String> getSkuMetaAttrs() {
        return skuMetaAttrs;
    }

    public void setSkuMetaAttrs(List<String> skuMetaAttrs) {
        this.skuMetaAttrs = skuMetaAttrs;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * Whatever setUserId stores here is overwritten by the next getUserId call, so the getter's
     * result depends only on SearchUtils.getUid().
     */
    private String userId;

    // 未登录时用户id为"0"
    public String getUserId() {
        // TextUtils.isEmpty is true for both null and "", so a missing or empty uid yields "0";
        // any other uid is returned as given.
        userId = TextUtils.isEmpty(SearchUtils.getUid())?"0":SearchUtils.getUid();
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<SoftInfo> getSortInfos() {
        return sortInfos;
    }
    public void setSortInfos(List<SoftInfo> sortInfos) {
        this.sortInfos = sortInfos;
    }
    private String skuCooperatorId;

    public String getSkuCooperatorId() {
        return skuCooperatorId;
    }

    public String getSelfShopId() {
        return selfShopId;
    }

    public void setSelfShopId(String selfShopId) {
        this.selfShopId = selfShopId;
    }

    /**
     * The field is a primitive boolean, so the getter always returns a non-null Boolean, true by
     * default.
     */
    public Boolean getMultiPriceClose() {
        return multiPriceClose;
    }

    /**
     * The argument is unboxed into a primitive field, so passing null throws NullPointerException.
     */
    public void setMultiPriceClose(Boolean multiPriceClose) {
        this.multiPriceClose = multiPriceClose;
    }
    private String priceFilter;

    public String getPriceFilter() {
        return priceFilter;
    }

    public void setPriceFilter(String priceFilter) {
        this.priceFilter = priceFilter;
    }
    private String operationModelFilter;

    public String getOperationModelFilter() {
        return operationModelFilter;
    }

    public List<String> getSalesLabelIds() {
        return salesLabelIds;
    }

    public void setSalesLabelIds(List<String> salesLabelIds) {
        this.salesLabelIds = salesLabelIds;
    }

    public void setOperationModelFilter(String operationModelFilter) {
        this.operationModelFilter = operationModelFilter;
    }

    public boolean isStockFilter() {
        return stockFilter;
    }

    public void setStockFilter(boolean stockFilter) {
        this.stockFilter = stockFilter;
    }

    //标签id
    private List<String> salesLabelIds;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSkuCooperatorId(String skuCooperatorId) {
        this.skuCooperatorId = skuCooperatorId;
    }
    /**
     * One sort entry, pairing the field to sort on with a flag. flag is a boxed Boolean: the
     * two-argument constructor always sets it, but the no-argument constructor leaves both flag
     * and sortField null. Clone does not copy these objects, so calling setFlag or setSortField on
     * an entry reached through a cloned bean also changes the original's entry.
     */
    public static class SoftInfo implements Serializable {
        private Boolean flag;
        private String  sortField;
        public SoftInfo(boolean flag, String sortField) {
            this.flag = flag;
            this.sortField = sortField;
        }
        public SoftInfo() {
        }
        public Boolean getFlag() {
            return flag;
        }
        public void setFlag(Boolean flag) {
            this.flag = flag;
        }
        public String getSortField() {
            return sortField;
        }
        public void setSortField(String sortField) {
            this.sortField = sortField;
        }
    }
    /**
     * Constants in an interface are implicitly public static final. Each value is the constant's
     * name without its Key suffix.
     */
    public interface SearchKeys {
        String skuItemPmPriceKey = "skuItemPmPrice";                // 商品活动价
        String areaSaleCountTempKey = "areaSaleCountTemp";
        String shareRatioKey = "shareRatio";
    }


}
