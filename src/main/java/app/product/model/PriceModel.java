/*
 * Holds a product's price block: price and market price, a newerOrSkiller int, a VIP level, two
 * Strings named combined and descend, a share-earn flag, earnings and a multi price. The class
 * only stores them; no comparison or formatting happens here, and its type code is 2006.
 */
package app.product.model;

public class PriceModel implements ProductItemModel {

    private int price;
    private int marketPrice;
    /**
     * Raw int; the class assigns no meaning or range to its values.
     */
    private int newerOrSkiller;
    private String vipLevel;//对应的vip等级
    /**
     * Kept as Strings with no parsing, so empty or null values are stored as given.
     */
    private String combined;
    private String descend;
    private int isShareEarn;//是否有分享赚
    private int earnMoney;
    private int multiprice;//多价

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getNewerOrSkiller() {
        return newerOrSkiller;
    }

    public void setNewerOrSkiller(int newerOrSkiller) {
        this.newerOrSkiller = newerOrSkiller;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getCombined() {
        return combined;
    }

    public void setCombined(String combined) {
        this.combined = combined;
    }

    public String getDescend() {
        return descend;
    }

    public void setDescend(String descend) {
        this.descend = descend;
    }

    public int getIsShareEarn() {
        return isShareEarn;
    }

    public void setIsShareEarn(int isShareEarn) {
        this.isShareEarn = isShareEarn;
    }

    public int getEarnMoney() {
        return earnMoney;
    }

    public void setEarnMoney(int earnMoney) {
        this.earnMoney = earnMoney;
    }

    public int getMultiprice() {
        return multiprice;
    }

    public void setMultiprice(int multiprice) {
        this.multiprice = multiprice;
    }

    @Override
    public int getModelType() {
        return 2006;
    }
}
