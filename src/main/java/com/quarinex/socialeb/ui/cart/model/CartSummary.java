/*
 * Cart reply as one serializable bean: plain getters and setters over the totals, counts, flags,
 * the block list and the module list, with no logic between them. The nested ModuleDes pairs a
 * weight with a module name. Ints default to 0 and lists to null, except the three ids that start
 * at -1.
 */
package com.quarinex.socialeb.ui.cart.model;

import java.io.Serializable;
import java.util.List;

/**
 * The cart: totals in cents, the count, the select-all flag (IsCd 1), the blocks and the fast-clean module names by weight.
 */
public class CartSummary implements Serializable {

    private int TNum;
    private int Num;
    private int IsCd;
    /**
     * EntityId, ChannelId and Tariff start at -1 instead of 0, so an object whose setters never
     * ran reports -1 for these while every other int reports 0.
     */
    private int EntityId = -1;
    private int ChannelId = -1;
    private int Tariff = -1;
    /**
     * Amounts such as Price and the discounts are plain ints in cents, so 12345 stands for 123.45;
     * nothing here rounds or converts them.
     */
    private int Price;
    private int Discount;
    private int TotalDiscount;
    private int CDiscount;
    private int Warning;
    private List<CartBlock> BlockList;
    /**
     * The field shares its name with the nested class; Java keeps field and type names apart, so
     * List<ModuleDes> here and in the accessors still means CartSummary.ModuleDes.
     */
    private List<ModuleDes> ModuleDes;

    public int getTNum() {
        return TNum;
    }

    public void setTNum(int TNum) {
        this.TNum = TNum;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int Num) {
        this.Num = Num;
    }

    public int getIsCd() {
        return IsCd;
    }

    public void setIsCd(int IsCd) {
        this.IsCd = IsCd;
    }

    public int getEntityId() {
        return EntityId;
    }

    public void setEntityId(int EntityId) {
        this.EntityId = EntityId;
    }

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int ChannelId) {
        this.ChannelId = ChannelId;
    }

    public int getTariff() {
        return Tariff;
    }

    public void setTariff(int Tariff) {
        this.Tariff = Tariff;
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

    public int getTotalDiscount() {
        return TotalDiscount;
    }

    public void setTotalDiscount(int TotalDiscount) {
        this.TotalDiscount = TotalDiscount;
    }

    public int getCDiscount() {
        return CDiscount;
    }

    public void setCDiscount(int CDiscount) {
        this.CDiscount = CDiscount;
    }

    public int getWarning() {
        return Warning;
    }

    public void setWarning(int Warning) {
        this.Warning = Warning;
    }

    public List<CartBlock> getBlockList() {
        return BlockList;
    }

    public void setBlockList(List<CartBlock> BlockList) {
        this.BlockList = BlockList;
    }

    public List<ModuleDes> getModuleDes() {
        return ModuleDes;
    }

    public void setModuleDes(List<ModuleDes> ModuleDes) {
        this.ModuleDes = ModuleDes;
    }

    /**
     * One fast-clean module: its name and the weight paired with it, which stay null and 0 until
     * set.
     */
    public static class ModuleDes implements Serializable {

        private int Weight;
        private String Module;

        public int getWeight() {
            return Weight;
        }

        public void setWeight(int Weight) {
            this.Weight = Weight;
        }

        public String getModule() {
            return Module;
        }

        public void setModule(String Module) {
            this.Module = Module;
        }

    }

}
