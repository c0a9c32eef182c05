/*
 * Holds a recommendation response: an outer model with a type code, count, row, message id and a
 * list of RecommendModel products, plus nested item classes that all implement AdapterItem. Each
 * class answers getOrder with a fixed number. RecommendModel picks between two numbers depending
 * on isGrid, so the same product can report two different orders. RecommendModelStub pairs two
 * RecommendModel entries as left and right, while RecommendModelEnd and RecommendModelTip have no
 * fields and report only an order value. All state is plain fields set through setters, and
 * nothing here validates or links them.
 */
package com.quarinex.socialeb.ui.bigdata.model;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.RespModel;

import java.util.ArrayList;
import java.util.List;

import common.CommonConstants;

public class RecommendRespModel extends RespModel implements AdapterItem, CommonConstants {
    //0：常购商品；1：优惠商品；2：猜你喜欢
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The three type checks exclude each other. A type outside 0 to 2 makes all of them false, and
     * a new instance reads 0, so isOftenShop is true until setType is called.
     */
    public boolean isOftenShop(){
        return type == 0;
    }

    public boolean isShopSpec(){
        return type == 1;
    }

    public boolean isGuessLike(){
        return type == 2;
    }

    private int count;
    /**
     * May stay null if never set; getRmdlist hides that from callers.
     */
    private List<RecommendModel> rmdlist;
    private String msgid;
    private int row;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<RecommendModel> getRmdlist() {
        // When the list is null, each call returns a new empty list, so items added to that result
        // are not kept; use setRmdlist to store a list.
        return rmdlist == null ? new ArrayList<RecommendModel>() : rmdlist;
    }

    public void setRmdlist(List<RecommendModel> rmdlist) {
        this.rmdlist = rmdlist;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    @Override
    public int getOrder() {
        // Fixed order for the whole response, distinct from the nested classes' 17, 18, 25 and
        // 170.
        return 102;
    }

    /**
     * Holds two products side by side. Each side is set on its own and may stay null.
     */
    public static class RecommendModelStub implements AdapterItem,CommonConstants{

        private RecommendModel leftModel;
        private RecommendModel rightModel;

        public RecommendModel getLeftModel() {
            return leftModel;
        }

        public void setLeftModel(RecommendModel leftModel) {
            this.leftModel = leftModel;
        }

        public RecommendModel getRightModel() {
            return rightModel;
        }

        public void setRightModel(RecommendModel rightModel) {
            this.rightModel = rightModel;
        }

        @Override
        public int getOrder() {
            // Same value as a non-grid RecommendModel, so a pair and a single non-grid product
            // share one order.
            return 17;
        }
    }

    /**
     * Has no fields; only its order value tells it apart.
     */
    public static class RecommendModelEnd implements AdapterItem,CommonConstants{


        @Override
        public int getOrder() {
            return 25;
        }
    }

    /**
     * Has no fields; only its order value, 18, sets it apart from the end marker's 25.
     */
    public static class RecommendModelTip implements AdapterItem,CommonConstants{


        @Override
        public int getOrder() {
            return 18;
        }
    }

    /**
     * One recommended product. subList can nest further entries of the same type.
     */
    public static class RecommendModel implements AdapterItem,CommonConstants{
        /**
         * Starts at 0 until setPosition is called; nothing here keeps it in step with the item's
         * place in any list.
         */
        private int position;
        private String msgid;

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }
        private boolean self;
        private int cashbackFlag;

        public boolean isSelf() {
            return self;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }

        public int getCashbackFlag() {
            return cashbackFlag;
        }

        public void setCashbackFlag(int cashbackFlag) {
            this.cashbackFlag = cashbackFlag;
        }
        private int marketprice;
        private int global;
        private String skuid;
        private String picurl;
        private String skuname;
        private String storeid;
        private String channelid;
        private int sellprice;
        private String reccopy;
        /**
         * A String, while sellprice and marketprice are ints, so it is read differently from the
         * other prices.
         */
        private String spreadprice;
        /**
         * Unlike the outer rmdlist, getSubList returns null when unset, so callers need their own
         * null check.
         */
        private List<RecommendModel> subList;
        private int operation;
        private int specification;
        private boolean isGrid;//是否属于九宫格模式
        private String operationtext;
        private String globaltext;
        private String itemPriceName;
        private List<String> ruleTypeDesc;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getReccopy() {
            return reccopy;
        }

        public void setReccopy(String reccopy) {
            this.reccopy = reccopy;
        }

        public String getSpreadprice() {
            return spreadprice;
        }

        public void setSpreadprice(String spreadprice) {
            this.spreadprice = spreadprice;
        }

        public List<RecommendModel> getSubList() {
            return subList;
        }

        public void setSubList(List<RecommendModel> subList) {
            this.subList = subList;
        }

        public List<String> getRuleTypeDesc() {
            return ruleTypeDesc;
        }

        public void setRuleTypeDesc(List<String> ruleTypeDesc) {
            this.ruleTypeDesc = ruleTypeDesc;
        }

        public String getItemPriceName() {
            return itemPriceName;
        }

        public void setItemPriceName(String itemPriceName) {
            this.itemPriceName = itemPriceName;
        }

        public String getGlobaltext() {
            return globaltext;
        }

        public void setGlobaltext(String globaltext) {
            this.globaltext = globaltext;
        }

        public int getOperation() {
            return operation;
        }

        public void setOperation(int operation) {
            this.operation = operation;
        }

        public String getOperationtext() {
            return operationtext;
        }

        public void setOperationtext(String operationtext) {
            this.operationtext = operationtext;
        }

        public int getSpecification() {
            return specification;
        }

        public void setSpecification(int specification) {
            this.specification = specification;
        }

        public boolean isGrid() {
            return isGrid;
        }

        public void setGrid(boolean grid) {
            isGrid = grid;
        }

        public int getSellprice() {
            return sellprice;
        }

        public void setSellprice(int sellprice) {
            this.sellprice = sellprice;
        }

        public int getGlobal() {
            return global;
        }

        public void setGlobal(int global) {
            this.global = global;
        }

        public String getSkuid() {
            return skuid;
        }

        public void setSkuid(String skuid) {
            this.skuid = skuid;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public int getMarketprice() {
            return marketprice;
        }

        public void setMarketprice(int marketprice) {
            this.marketprice = marketprice;
        }

        public String getSkuname() {
            return skuname;
        }

        public void setSkuname(String skuname) {
            this.skuname = skuname;
        }

        public String getStoreid() {
            return storeid;
        }

        public void setStoreid(String storeid) {
            this.storeid = storeid;
        }

        /**
         * Only global == 1 counts. Values 0, 2 or any other give false, while getGlobal still
         * returns the raw code.
         */
        public boolean isGlobal() {
            return global == 1;
        }

        public String getChannelid() {
            return channelid;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }

        @Override
        public int getOrder() {
            // After setGrid(true) this returns 170. Otherwise it returns 17, the same as
            // RecommendModelStub, so flipping isGrid changes the order without touching any other
            // field.
            if(isGrid){
                return 170;
            }
            return 17;
        }
    }


}
