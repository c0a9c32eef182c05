/*
 * Carries one cart line's product data as mutable fields with getters and setters. A few boolean
 * helpers read int flags: isSelect reads IsCd, isBGoldReturn reads IsBGoldPro, canUseCoupon reads
 * UC, isChangeBuy reads PmType and isGlobal reads StockType. Sub-products sit in CList as
 * CartSubProduct and gifts sit in GList as ProductGiftModel, and both lists stay null until set.
 * The class and its nested class implement Serializable, so serializing a filled instance also
 * needs every list element to be serializable.
 */
package com.quarinex.socialeb.ui.cart.model;

import com.quarinex.socialeb.ui.product.model.ProductGiftModel;

import java.io.Serializable;
import java.util.List;

public class CartProductInfo implements Serializable {

    private int Id;

    private String Title;

    private String Pic;

    private int SId;

    private int Type;

    /**
     * Sub-products of this line, each with its own stock type, tariff, weight and buy time; null
     * when never set, so callers must check before iterating.
     */
    private List<CartSubProduct> CList;

    private List<ProductGiftModel> GList;

    private String Attr;

    private String OpInfo;

    private String PName;

    private String PmTypeName;

    private String Reason; //不可定原因

    private int BuyTime;

    private int BGoldReturn;

    private String storeName;

    private int Price;

    private int Brand;

    private int CD;

    private int DType;

    private int Num;

    /**
     * Lower-case and separate from Num, so setting one never changes the other.
     */
    private int stockNum;

    private int Refer;

    private int IsCd; //复选框勾选状态，0：未勾选；1：勾选

    private int Fare;

    private int Sell;

    private int State;

    private int Min;

    private int Max;

    private int Times;

    private int Category;

    private int PromotionId;//活动id
    private int PmType;//促销类型

    /**
     * Defaults to 1 rather than 0, so a product never given setIsMA still reports 1 from getIsMA.
     */
    private int IsMA = 1;

    private boolean showLongLine;//是否显示长分割线

    private boolean showBG;

    private int StockType;

    private int Tariff; //关税

    /**
     * Plain string stored as given; nothing in this class parses or checks it.
     */
    private String InstallmentInfo;

    /**
     * EntityId and ChannelId start at -1 rather than 0 and keep that value until setEntityId or
     * setChannelId assigns another.
     */
    private int EntityId = -1;

    private int ChannelId = -1;

    private int Weight;

    private int PLimit;

    private int SingleLimit;

    private int UC;//是否可用优惠券

    private int IsBGoldPro;//是否是支持黑金币商品， 0否，1是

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

    /**
     * Only IsCd equal to 1 counts as selected; 0, the default, and any other value such as 2 read
     * as unselected.
     */
    public boolean isSelect() {
        return 1 == getIsCd();
    }

    // stock types 3 and 4 count as global goods
    public boolean isGlobal() {
        // StockType defaults to 0, so a product never given a stock type is not global; 3 or 4
        // gives true and 5 gives false.
        return 3 == getStockType() || 4 == getStockType();
    }

    /**
     * Derived from the IsBGoldPro flag, not from the BGoldReturn amount; IsBGoldPro 1 gives true,
     * while 0 or 2 gives false whatever BGoldReturn holds.
     */
    public boolean isBGoldReturn() {
        return IsBGoldPro == 1;
    }

    /**
     * True only when UC is exactly 1; the default 0 and any other value give false.
     */
    public boolean canUseCoupon() {
        return UC == 1;
    }


    /**
     * True only when PmType equals 7; any other promotion type, including the default 0, gives
     * false.
     */
    public boolean isChangeBuy() {
        return 7 == PmType;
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

    public List<ProductGiftModel> getGList() {
        return GList;
    }

    public void setGList(List<ProductGiftModel> GList) {
        this.GList = GList;
    }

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

    /**
     * Static nested class, so it can be built without a CartProductInfo; it repeats a subset of
     * the parent's fields under lower-case names, and its ints default to 0.
     */
    public static class CartSubProduct implements Serializable {
        private int id;

        private String title;

        private String pic;

        private String attr;

        private int num;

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

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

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
        EntityId = entityId;
    }

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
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
}
