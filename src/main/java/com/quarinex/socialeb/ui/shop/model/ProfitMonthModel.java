/*
 * Parses the monthly profit reply: the RespModel subclass holds content, content holds result, and
 * result holds a list of ProfitMonth rows, each with a month label and two amounts. Content,
 * Result and ProfitMonth are siblings nested directly in the outer class rather than inside each
 * other.
 */
package com.quarinex.socialeb.ui.shop.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;
import java.util.List;

/**
 * Monthly profit page: content.result.sales4MonthBeanList, amounts in cents.
 */
public class ProfitMonthModel extends RespModel implements Serializable {
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements Serializable {
        private Result result;

        public Result getResult() {
            return result;
        }

        public void setResult(Result result) {
            this.result = result;
        }
    }

    public static class Result implements Serializable {
        private List<ProfitMonth> sales4MonthBeanList;

        public List<ProfitMonth> getSales4MonthBeanList() {
            return sales4MonthBeanList;
        }

        public void setSales4MonthBeanList(List<ProfitMonth> sales4MonthBeanList) {
            this.sales4MonthBeanList = sales4MonthBeanList;
        }
    }

    public static class ProfitMonth implements Serializable {
        /**
         * Month label as delivered text; no date parsing happens here.
         */
        private String month;
        /**
         * Boxed Long, so a missing amount stays null, and auto-unboxing it to long throws
         * NullPointerException. Converting for display divides by 100, e.g. 12345 becomes 123.45.
         */
        private Long monthProceeds;
        private Long monthSaleroom;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public Long getMonthProceeds() {
            return monthProceeds;
        }

        public void setMonthProceeds(Long monthProceeds) {
            this.monthProceeds = monthProceeds;
        }

        public Long getMonthSaleroom() {
            return monthSaleroom;
        }

        public void setMonthSaleroom(Long monthSaleroom) {
            this.monthSaleroom = monthSaleroom;
        }
    }
}

