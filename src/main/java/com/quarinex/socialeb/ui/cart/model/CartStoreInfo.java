/*
 * Holds one store's cart totals and its list of CartBlock entries. Equality depends only on
 * entityId. Because equals and hashCode both use that one field, stores can be looked up or
 * de-duplicated in hash-based collections by entity id.
 */
package com.quarinex.socialeb.ui.cart.model;

import java.util.List;

public class CartStoreInfo {

    private int num;
    private int tNum;
    private int discount;
    private int price;
    private int isCd;
    /**
     * entityId, channelId and tariff start at -1 rather than 0 and keep that value until their
     * setters run.
     */
    private int entityId = -1;
    private int channelId = -1;
    private int tariff = -1; //关税
    private List<CartBlock> blockList;

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getTNum() {
        return tNum;
    }

    public void setTNum(int tNum) {
        this.tNum = tNum;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getTariff() {
        return tariff;
    }

    public void setTariff(int tariff) {
        this.tariff = tariff;
    }

    public int getIsCd() {
        return isCd;
    }

    public void setIsCd(int isCd) {
        this.isCd = isCd;
    }

    public List<CartBlock> getBlockList() {
        return blockList;
    }

    public void setBlockList(List<CartBlock> blockList) {
        this.blockList = blockList;
    }

    /**
     * Consistent with equals, since equal entity ids give equal hashes: entityId 5 gives 185, and
     * a store still at -1 gives -37.
     */
    @Override
    public int hashCode() {
        return entityId * 37;
    }

    // stores with the same entity id are treated as equal
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj instanceof CartStoreInfo) {
            CartStoreInfo info = (CartStoreInfo) obj;
            if (info.getEntityId() == entityId) return true;
        }
        // Reached only when obj is another type or has a different entityId; Object.equals then
        // compares references. Two stores both still at -1 compare equal through the check above.
        return super.equals(obj);
    }
}
