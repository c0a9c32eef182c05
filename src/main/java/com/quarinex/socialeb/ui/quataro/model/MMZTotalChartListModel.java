/*
 * Holds the chart reply as nested Serializable beans: the RespModel base wraps content, which
 * holds a result list of day and amount pairs. Values are returned exactly as set.
 */
package com.quarinex.socialeb.ui.quataro.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;
import java.util.List;

/**
 * Trend chart reply: content.result holds one amount per day.
 */
public class MMZTotalChartListModel extends RespModel implements Serializable {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean implements Serializable {
        /**
         * Null when unset. Java serialization of this bean works only if the List object set here
         * is itself serializable.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean implements Serializable {
            /**
             * day and amount are both unparsed strings, so plotting the amounts needs a numeric
             * parse, and a bad string would fail there rather than here.
             */
            private String day;
            private String amount;

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }
        }
    }
}

