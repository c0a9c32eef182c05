/*
 * Holds purchase-quantity data for a product: stock count, buyMin, buyMax, buyTimes and the
 * currently chosen number, plus the product id and a refreshData flag. No setter checks ranges, so
 * nothing in this class keeps currentNumber between buyMin and buyMax or below stockNum.
 */
package app.product.model;

/**
 * desc   :商品购买信息
 */
public class StockInfo implements ProductItemModel{

    private boolean refreshData;
    private int stockNum;
    private int buyMin;
    private int buyTimes;
    private int buyMax;
    /**
     * Public, so it can be written directly as well as through setCurrentNumber; both paths change
     * the same value.
     */
    public int currentNumber;
    private String productId;

    public boolean isRefreshData() {
        return refreshData;
    }

    public void setRefreshData(boolean refreshData) {
        this.refreshData = refreshData;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public int getBuyMin() {
        return buyMin;
    }

    public void setBuyMin(int buyMin) {
        this.buyMin = buyMin;
    }

    public int getBuyTimes() {
        return buyTimes;
    }

    public void setBuyTimes(int buyTimes) {
        this.buyTimes = buyTimes;
    }

    public int getBuyMax() {
        return buyMax;
    }

    public void setBuyMax(int buyMax) {
        this.buyMax = buyMax;
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    public void setCurrentNumber(int currentNumber) {
        this.currentNumber = currentNumber;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public int getModelType() {
        return 2203;
    }
}
