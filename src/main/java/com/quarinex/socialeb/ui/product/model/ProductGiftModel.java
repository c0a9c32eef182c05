/*
 * Holds one gift entry: ids, name, picture, attribute text, counts, seller details, a price and
 * display flags. Two integer fields double as flags: isSelect and isClass report true only when
 * Select or Source equals 1, while getSelect and getSource still expose the raw numbers.
 * Everything else is plain storage, and instances can be written with Java serialization.
 */
package com.quarinex.socialeb.ui.product.model;

import java.io.Serializable;

/**
 * 商品赠品列表
 *
 */
public class ProductGiftModel implements Serializable {

    /**
     * Field names start with capitals while the accessors use the usual getX and setX forms, so a
     * rename must keep both sides in step.
     */
    private int Id;

    private String Name;

    private int PopSkuCode;

    private int Num;

    private String Pic;

    private String Attr;

    /**
     * Raw integer read by isSelect; only the value 1 counts as true there.
     */
    private int Select;

    private String SelectColor;

    private String SelectDes;

    private int Source;

    private int SellerId;

    private String SellerName;

    /**
     * Stored alongside Num and Stock with no link in this class: setNum does not look at LimitNum
     * or Stock.
     */
    private int LimitNum;

    private int Stock;



    private int mainSkuId;

    /**
     * Reads the boolean field declared just below; it is false unless setSingleChangeBuy(true) was
     * called.
     */
    public boolean isSingleChangeBuy() {
        return isSingleChangeBuy;
    }

    private boolean isSingleChangeBuy;

    /**
     * Defaults to false and is only stored and returned here.
     */
    private boolean showBG;

    /**
     * Trace: Source 1 gives true, while Source 0 (the default) or 2 gives false.
     */
    public boolean isClass() {
        return 1 == Source;
    }


    public int getMainSkuId() {
        return mainSkuId;
    }

    public void setMainSkuId(int mainSkuId) {
        this.mainSkuId = mainSkuId;
    }

    public void setSingleChangeBuy(boolean singleChangeBuy) {
        isSingleChangeBuy = singleChangeBuy;
    }

    /**
     * Example: after setSelect(1), isSelect() is true; after setSelect(2), isSelect() is false
     * while getSelect() still returns 2.
     */
    public boolean isSelect() {
        return 1 == Select;
    }

    public int getSource() {
        return Source;
    }

    public void setSource(int source) {
        Source = source;
    }

    public int getPopSkuCode() {
        return PopSkuCode;
    }

    public void setPopSkuCode(int popSkuCode) {
        PopSkuCode = popSkuCode;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getNum() {
        return Num;
    }

    public int getStock() {
        return Stock;
    }

    public void setStock(int stock) {
        Stock = stock;
    }

    public void setNum(int num) {
        Num = num;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public String getAttr() {
        return Attr;
    }

    public void setAttr(String attr) {
        Attr = attr;
    }

    public boolean isShowBG() {
        return showBG;
    }

    public void setShowBG(boolean showBG) {
        this.showBG = showBG;
    }

    public int getLimitNum() {
        return LimitNum;
    }

    public void setLimitNum(int limitNum) {
        LimitNum = limitNum;
    }

    public int getSellerId() {
        return SellerId;
    }

    public void setSellerId(int sellerId) {
        SellerId = sellerId;
    }

    public String getSellerName() {
        return SellerName;
    }

    public void setSellerName(String sellerName) {
        SellerName = sellerName;
    }

    public String getSelectDes() {
        return SelectDes;
    }

    public void setSelectDes(String selectDes) {
        SelectDes = selectDes;
    }

    public String getSelectColor() {
        return SelectColor;
    }

    public void setSelectColor(String selectColor) {
        SelectColor = selectColor;
    }

    public int getSelect() {
        return Select;
    }

    public void setSelect(int select) {
        Select = select;
    }


    /**
     * Declared after the accessors, but it is serialized like any other field and defaults to 0.
     */
    private int PmPrice;

    public int getPmPrice() {
        return PmPrice;
    }

    public void setPmPrice(int pmPrice) {
        PmPrice = pmPrice;
    }
}
