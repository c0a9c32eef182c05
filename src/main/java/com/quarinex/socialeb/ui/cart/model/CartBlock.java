/*
 * Holds one block of the cart as plain data, together with a nested sub-block type. A block
 * carries its own products in Items and, where it is grouped, a SubList of CartBlockSubInfo
 * entries; each entry holds its own products and a GList of CartGiftInfo. Nothing here computes or
 * checks values: each getter returns exactly what its setter stored. Lists are held by reference,
 * so a caller that changes a returned list changes the block. Both classes are Serializable, so
 * the whole tree can be written out as long as every list element is serializable too.
 */
package com.quarinex.socialeb.ui.cart.model;

import java.io.Serializable;
import java.util.List;

/**
 * One block of the cart: type 1 cross-store (sub-blocks per store), 2 one store (sub-blocks per promotion, type 5 plain), 99 invalid items.
 */
public class CartBlock implements Serializable {

    /**
     * Read against the type codes in the class comment; any other value is stored without
     * complaint.
     */
    private int Type;
    private int SType;
    private String No;
    private String Name;
    private String Desc;
    private String Url;
    private int DType;
    private int PmType;
    private int GetTickets;
    /**
     * Price and Discount are plain ints with no link in this class; no total is derived from them
     * here.
     */
    private int Price;
    private int Discount;
    /**
     * Starts at -1, unlike every other int field here, which starts at 0; a block that never gets
     * setTariff called reads -1.
     */
    private int Tariff = -1;
    private int FType;
    /**
     * FType, Fare and FDesc are independent fields; setting one leaves the others as they were.
     */
    private int Fare;
    private String FDesc;
    /**
     * Items and SubList are independent and both stay null until set; nothing stops a block from
     * carrying either, both or neither.
     */
    private List<CartProductInfo> Items;
    private List<CartBlockSubInfo> SubList;

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getSType() {
        return SType;
    }

    public void setSType(int SType) {
        this.SType = SType;
    }

    public String getNo() {
        return No;
    }

    public void setNo(String No) {
        this.No = No;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public int getDType() {
        return DType;
    }

    public void setDType(int DType) {
        this.DType = DType;
    }

    public int getPmType() {
        return PmType;
    }

    public void setPmType(int PmType) {
        this.PmType = PmType;
    }

    public int getGetTickets() {
        return GetTickets;
    }

    public void setGetTickets(int GetTickets) {
        this.GetTickets = GetTickets;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int Price) {
        this.Price = Price;
    }

    public int getDiscount() {
        return Discount;
    }

    public void setDiscount(int Discount) {
        this.Discount = Discount;
    }

    public int getTariff() {
        return Tariff;
    }

    public void setTariff(int Tariff) {
        this.Tariff = Tariff;
    }

    public int getFType() {
        return FType;
    }

    public void setFType(int FType) {
        this.FType = FType;
    }

    public int getFare() {
        return Fare;
    }

    public void setFare(int Fare) {
        this.Fare = Fare;
    }

    public String getFDesc() {
        return FDesc;
    }

    public void setFDesc(String FDesc) {
        this.FDesc = FDesc;
    }

    public List<CartProductInfo> getItems() {
        return Items;
    }

    public void setItems(List<CartProductInfo> Items) {
        this.Items = Items;
    }

    public List<CartBlockSubInfo> getSubList() {
        return SubList;
    }

    public void setSubList(List<CartBlockSubInfo> SubList) {
        this.SubList = SubList;
    }

    /**
     * Static, so a sub-block holds no hidden reference to an enclosing CartBlock and can be built,
     * passed and serialized on its own. It repeats the block's identity fields and adds GLimit,
     * SatisfyPromotion and the gift list GList.
     */
    public static class CartBlockSubInfo implements Serializable {

        private int Type;
        private int SType;
        private String No;
        private String Name;
        private String Desc;
        private String Url;
        private int PmType;
        private int GetTickets;
        /**
         * Only stored; nothing here checks the size of GList against it.
         */
        private int GLimit;
        private boolean SatisfyPromotion;
        private List<CartProductInfo> Items;
        /**
         * Elements are CartGiftInfo, which is Serializable, so this list does not stop the
         * sub-block from being serialized.
         */
        private List<CartGiftInfo> GList;

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int getSType() {
            return SType;
        }

        public void setSType(int SType) {
            this.SType = SType;
        }

        public String getNo() {
            return No;
        }

        public void setNo(String No) {
            this.No = No;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getDesc() {
            return Desc;
        }

        public void setDesc(String Desc) {
            this.Desc = Desc;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public int getPmType() {
            return PmType;
        }

        public void setPmType(int PmType) {
            this.PmType = PmType;
        }

        public int getGetTickets() {
            return GetTickets;
        }

        public void setGetTickets(int GetTickets) {
            this.GetTickets = GetTickets;
        }

        public int getGLimit() {
            return GLimit;
        }

        public void setGLimit(int GLimit) {
            this.GLimit = GLimit;
        }

        public boolean isSatisfyPromotion() {
            return SatisfyPromotion;
        }

        public void setSatisfyPromotion(boolean SatisfyPromotion) {
            this.SatisfyPromotion = SatisfyPromotion;
        }

        public List<CartProductInfo> getItems() {
            return Items;
        }

        public void setItems(List<CartProductInfo> Items) {
            this.Items = Items;
        }

        public List<CartGiftInfo> getGList() {
            return GList;
        }

        public void setGList(List<CartGiftInfo> GList) {
            this.GList = GList;
        }

    }

}
