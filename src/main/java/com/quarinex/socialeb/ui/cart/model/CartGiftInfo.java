/*
 * Holds one gift or swap-buy choice as sent: ids, display text, prices, stock and a choice flag.
 * Being Serializable, it can sit in the GList of a CartBlockSubInfo that gets serialized.
 */
package com.quarinex.socialeb.ui.cart.model;

import java.io.Serializable;

/**
 * A gift or swap-buy item of a promotion; Select 1 when chosen, Type 3 is bought at PmPrice.
 */
public class CartGiftInfo implements Serializable {

    private int Id;
    private String Name;
    private String Pic;
    private String Attr;
    private int Num;
    /**
     * Kept as an int, while CartChangeItem holds its price as ready text.
     */
    private int PmPrice;
    /**
     * A String here while CartChangeItem keeps popSkuCode as an int, so moving values between them
     * needs a conversion.
     */
    private String PopSkuCode;
    /**
     * An int, not a boolean, so code testing it compares against 1 as the class comment states.
     */
    private int Select;
    private int Source;
    private int Type;
    private int Stock;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String Pic) {
        this.Pic = Pic;
    }

    public String getAttr() {
        return Attr;
    }

    public void setAttr(String Attr) {
        this.Attr = Attr;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int Num) {
        this.Num = Num;
    }

    public int getPmPrice() {
        return PmPrice;
    }

    public void setPmPrice(int PmPrice) {
        this.PmPrice = PmPrice;
    }

    public String getPopSkuCode() {
        return PopSkuCode;
    }

    public void setPopSkuCode(String PopSkuCode) {
        this.PopSkuCode = PopSkuCode;
    }

    public int getSelect() {
        return Select;
    }

    public void setSelect(int Select) {
        this.Select = Select;
    }

    public int getSource() {
        return Source;
    }

    public void setSource(int Source) {
        this.Source = Source;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getStock() {
        return Stock;
    }

    public void setStock(int Stock) {
        this.Stock = Stock;
    }

}
