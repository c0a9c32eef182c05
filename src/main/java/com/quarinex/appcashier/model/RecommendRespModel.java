package com.quarinex.appcashier.model;

import com.quarinex.component.base.RespModel;
import com.quarinex.component.base.AdapterItem;
import com.quarinex.socialeb.ui.bigdata.model.RecommendRespModel.RecommendModel;
import java.util.List;

/**
 * Recommendations of the pay-success page, and its rows: the paid order (PayModelStub), the title and the end.
 */
public class RecommendRespModel extends RespModel {

    private int count;
    private String msgid;
    private List<RecommendModel> rmdlist;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public List<RecommendModel> getRmdlist() {
        return rmdlist;
    }

    public void setRmdlist(List<RecommendModel> rmdlist) {
        this.rmdlist = rmdlist;
    }

    public static class PayModelStub implements AdapterItem {

        private int price;
        private String ordercode;
        private long time;
        private int payment;
        private int discount;
        private RedShareInfo redShareInfo;
        private CashierPaySuccessDianZongModel cashierPaySuccessDianZongModel;

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getOrdercode() {
            return ordercode;
        }

        public void setOrdercode(String ordercode) {
            this.ordercode = ordercode;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getPayment() {
            return payment;
        }

        public void setPayment(int payment) {
            this.payment = payment;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public RedShareInfo getRedShareInfo() {
            return redShareInfo;
        }

        public void setRedShareInfo(RedShareInfo redShareInfo) {
            this.redShareInfo = redShareInfo;
        }

        public CashierPaySuccessDianZongModel getCashierPaySuccessDianZongModel() {
            return cashierPaySuccessDianZongModel;
        }

        public void setCashierPaySuccessDianZongModel(CashierPaySuccessDianZongModel cashierPaySuccessDianZongModel) {
            this.cashierPaySuccessDianZongModel = cashierPaySuccessDianZongModel;
        }

        @Override
        public int getOrder() {
            return 9;
        }

    }

    public static class RedShareInfo {

        private String cid;
        private String token;
        private String title;
        private String content;
        private String link;
        private String image;
        private String icon;
        private String bigIcon;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBigIcon() {
            return bigIcon;
        }

        public void setBigIcon(String bigIcon) {
            this.bigIcon = bigIcon;
        }

    }

    public static class RecommendModelTip implements AdapterItem {


        @Override
        public int getOrder() {
            return 11;
        }

    }

    public static class RecommendModelEnd implements AdapterItem {


        @Override
        public int getOrder() {
            return 12;
        }

    }

}
