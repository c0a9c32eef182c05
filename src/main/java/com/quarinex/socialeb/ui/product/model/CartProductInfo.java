/*
 * Describes one shopping cart line and can be passed around as a Serializable. Most fields are
 * integer codes and amounts stored exactly as set; a few helper methods turn some of them into
 * booleans: selected, overseas stock, B-gold eligible, coupon-usable and exchange purchase. CList
 * holds bundled sub-products as CartSubProduct records. GList holds gift entries whose type is
 * defined elsewhere.
 */
package com.quarinex.socialeb.ui.product.model;

import java.io.Serializable;
import java.util.List;

public class CartProductInfo implements Serializable {
    private int Id;
    private int Sell;
    private String Attr;
    private int Category;
    private String PName;
    private int Num;
    private int Refer;
    private int Brand;
    private int StockType;
    private String Pic;
    private int IsCd; //1是，0不是
    private int State;
    private String Reason;
    private String Title;
    private int CD;
    /**
     * Kept as an int, like Tariff and Fare; the class applies no unit or scale to it.
     */
    private int Price;
    private int Tariff;
    private int BuyTime;
    private int Times;
    private int SId;
    private int Min;
    private int Max;
    private int SingleLimit;
    private String OpInfo;
    private int UC;  // 是否可用优惠券
    private int IsBGoldPro;//1是B黄金可用商品
    private int BGoldReturn;
    private int Weight;
    private int stockNum;
    private int Type;
    /**
     * Sub-products are Serializable too, so the list can travel with its parent.
     */
    private List<CartSubProduct> CList;

    /**
     * Plain view flags with setters; the helper methods never read them.
     */
    private boolean showLongLine;
    private boolean showBG;

    /**
     * Starts at -1 until a setter changes it, unlike the other int fields, which start at 0.
     */
    private int EntityId = -1;
    /**
     * Also starts at -1 until set.
     */
    private int ChannelId = -1;
    /**
     * Starts at 1, so an untouched instance reports the "yes" value.
     */
    private int IsMA = 1; //选货中台:1是 2不是
    private String storeName; //店铺名称
    private int PLimit; //限购数量
    private int DType;
    private int Fare; //运费
    private int PromotionId; //促销推广id
    private int PmType; //促销推广类型
    private String PmTypeName; //促销推广类型名称
    private String InstallmentInfo; //分期付款信息

    /**
     * Selected only when IsCd is exactly 1; 0 or any other value counts as not selected.
     */
    public boolean isSelect() {
        return 1 == getIsCd();
    }

    /**
     * 判断商品是否是海外购商品
     */
    public boolean isGlobal() {
        // Stock types 3 and 4 count as overseas; any other value returns false.
        return (3 == getStockType()) || (4 == getStockType());
    }

    /**
     * Reads the IsBGoldPro flag, not the BGoldReturn field, which is returned unchanged by
     * getBGoldReturn.
     */
    public boolean isBGoldReturn() {
        return IsBGoldPro == 1;
    }

    /**
     * Only UC == 1 allows coupons; 0 or any other code returns false.
     */
    public boolean canUseCoupon() {
        return UC == 1;
    }
    
    /**
     * 是否换购商品
     */
    public boolean isChangeBuy() {
        // PmType 7 marks an exchange purchase; any other promotion type returns false.
        return 7 == this.PmType;
    }

    public int getPmType() {
        return PmType;
    }

    public void setPmType(int pmType) {
        PmType = pmType;
    }

    public int getPromotionId() {
        return PromotionId;
    }

    public void setPromotionId(int promotionId) {
        PromotionId = promotionId;
    }

    public String getPmTypeName() {
        return PmTypeName;
    }

    public void setPmTypeName(String pmTypeName) {
        PmTypeName = pmTypeName;
    }

    public int getSingleLimit() {
        return SingleLimit;
    }

    public void setSingleLimit(int singleLimit) {
        SingleLimit = singleLimit;
    }

    public int getUC() {
        return UC;
    }

    public void setUC(int UC) {
        this.UC = UC;
    }

    public int getIsBGoldPro() {
        return IsBGoldPro;
    }

    public void setIsBGoldPro(int isBGoldPro) {
        IsBGoldPro = isBGoldPro;
    }

    public int getBGoldReturn() {
        return BGoldReturn;
    }

    public void setBGoldReturn(int BGoldReturn) {
        this.BGoldReturn = BGoldReturn;
    }

    public boolean isShowLongLine() {
        return showLongLine;
    }

    public void setShowLongLine(boolean showLongLine) {
        this.showLongLine = showLongLine;
    }

    public int getWeight() {
        return Weight;
    }

    public void setWeight(int weight) {
        Weight = weight;
    }

    public int getBuyTime() {
        return BuyTime;
    }

    public void setBuyTime(int buyTime) {
        BuyTime = buyTime;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getSId() {
        return SId;
    }

    public void setSId(int SId) {
        this.SId = SId;
    }

    public int getCategory() {
        return Category;
    }

    public void setCategory(int category) {
        Category = category;
    }

    public int getBrand() {
        return Brand;
    }

    public void setBrand(int brand) {
        Brand = brand;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public int getRefer() {
        return Refer;
    }

    public void setRefer(int refer) {
        Refer = refer;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public int getSell() {
        return Sell;
    }

    public void setSell(int sell) {
        Sell = sell;
    }

    public String getPName() {
        return PName;
    }

    public void setPName(String PName) {
        this.PName = PName;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public int getIsCd() {
        return IsCd;
    }

    public void setIsCd(int isCd) {
        IsCd = isCd;
    }

    public String getAttr() {
        return Attr;
    }

    public void setAttr(String attr) {
        Attr = attr;
    }

    /**
     * Returns the stored list as is; null if never set.
     */
    public List<ProductGiftModel> getGList() {
        return GList;
    }

    public void setGList(List<ProductGiftModel> GList) {
        this.GList = GList;
    }

    /**
     * Declared after its accessors; Java does not care about field order.
     */
    private List<ProductGiftModel> GList;

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public int getMin() {
        return Min;
    }

    public void setMin(int min) {
        Min = min;
    }

    public int getMax() {
        return Max;
    }

    public void setMax(int max) {
        Max = max;
    }

    public int getTimes() {
        return Times;
    }

    public void setTimes(int times) {
        Times = times;
    }

    public String getOpInfo() {
        return OpInfo;
    }

    public void setOpInfo(String opInfo) {
        OpInfo = opInfo;
    }

    public boolean isShowBG() {
        return showBG;
    }

    public void setShowBG(boolean showBG) {
        this.showBG = showBG;
    }

    public int getIsMA() {
        return IsMA;
    }

    public void setIsMA(int isMA) {
        IsMA = isMA;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * May be null if no sub-products were set; the class does not create an empty list.
     */
    public List<CartSubProduct> getCList() {
        return CList;
    }

    public void setCList(List<CartSubProduct> CList) {
        this.CList = CList;
    }

    public int getStockType() {
        return StockType;
    }

    public void setStockType(int stockType) {
        StockType = stockType;
    }

    public int getTariff() {
        return Tariff;
    }

    public void setTariff(int tariff) {
        Tariff = tariff;
    }

    public int getCD() {
        return CD;
    }

    public void setCD(int CD) {
        this.CD = CD;
    }

    public int getEntityId() {
        return EntityId;
    }

    public void setEntityId(int entityId) {
        this.EntityId = entityId;
    }

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        this.ChannelId = channelId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getPLimit() {
        return PLimit;
    }

    public void setPLimit(int PLimit) {
        this.PLimit = PLimit;
    }

    public int getDType() {
        return DType;
    }

    public void setDType(int DType) {
        this.DType = DType;
    }

    public int getFare() {
        return Fare;
    }

    public void setFare(int fare) {
        Fare = fare;
    }

    public String getInstallmentInfo() {
        return InstallmentInfo;
    }

    public void setInstallmentInfo(String installmentInfo) {
        InstallmentInfo = installmentInfo;
    }

    /**
     * Carries a subset of the parent's fields under lowercase names; it has no promotion or
     * selection helpers of its own.
     */
    public static class CartSubProduct implements Serializable {
        private String title;
        private String pic;
        private int num;
        private String attr;
        private int id;
        private int stockType;
        private int tariff;
        private int weight;
        private int buyTime;

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getBuyTime() {
            return buyTime;
        }

        public void setBuyTime(int buyTime) {
            this.buyTime = buyTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getAttr() {
            return attr;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStockType() {
            return stockType;
        }

        public void setStockType(int stockType) {
            this.stockType = stockType;
        }

        public int getTariff() {
            return tariff;
        }

        public void setTariff(int tariff) {
            this.tariff = tariff;
        }
    }
}
