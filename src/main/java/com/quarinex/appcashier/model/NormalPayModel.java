package com.quarinex.appcashier.model;

import com.quarinex.component.base.AdapterItem;
import java.util.List;

/**
 * One pay type of the cashier (wallet 10000/1000, card coupon 32, open/activate 66/60/68, union 3/15 ...).
 */
public class NormalPayModel implements AdapterItem {

    private int payType;
    private String name;
    private String icon;
    private String iconUnable;
    private int iconResource;
    private String left;
    private String amount;
    private int paid;
    private String adDesc;
    private String buttonName;
    private String buttonUrl;
    private String cardId;
    private String cardNo;
    private String unionText;
    private String unionSeText;
    private boolean enable;
    private boolean selected;
    private boolean open;
    private boolean hasDetail;
    private boolean otherPayType;
    private List<CashierDiscount> discountList;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconUnable() {
        return iconUnable;
    }

    public void setIconUnable(String iconUnable) {
        this.iconUnable = iconUnable;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getUnionText() {
        return unionText;
    }

    public void setUnionText(String unionText) {
        this.unionText = unionText;
    }

    public String getUnionSeText() {
        return unionSeText;
    }

    public void setUnionSeText(String unionSeText) {
        this.unionSeText = unionSeText;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    public boolean isOtherPayType() {
        return otherPayType;
    }

    public void setOtherPayType(boolean otherPayType) {
        this.otherPayType = otherPayType;
    }

    public List<CashierDiscount> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<CashierDiscount> discountList) {
        this.discountList = discountList;
    }

    @Override
    public int getOrder() {
        return 3;
    }

}
