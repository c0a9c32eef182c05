/*
 * Holds multi-price data for one item: the multi price, a scene id, an end time, price, market
 * price and earnings, all ints read and written as given under type code 2003.
 */
package app.product.model;

public class MultipriceModel implements ProductItemModel {

    private int multiprice;
    private int multipriceSceneid;
    /**
     * Held in an int, so values above 2147483647 cannot be stored, unlike the long time field in
     * ActivityModel.
     */
    private int multipriceEndtime;
    private int price;
    private int marketPrice;
    private int earnMoney;

    /**
     * Accessors use the names multiprice_endtime and multiprice_sceneid rather than the camel-case
     * field names, which is what name-based mapping sees.
     */
    public int getMultiprice_endtime() {
        return multipriceEndtime;
    }

    public void setMultiprice_endtime(int multipriceEndtime) {
        this.multipriceEndtime = multipriceEndtime;
    }

    public int getMultiprice_sceneid() {
        return multipriceSceneid;
    }

    public void setMultiprice_sceneid(int multipriceSceneid) {
        this.multipriceSceneid = multipriceSceneid;
    }

    public int getEarnMoney() {
        return earnMoney;
    }

    public void setEarnMoney(int earnMoney) {
        this.earnMoney = earnMoney;
    }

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

    public int getMultiprice() {
        return multiprice;
    }

    public void setMultiprice(int multiprice) {
        this.multiprice = multiprice;
    }

    @Override
    public int getModelType() {
        return 2003;
    }
}
