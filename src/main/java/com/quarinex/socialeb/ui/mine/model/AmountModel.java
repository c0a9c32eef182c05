/*
 * Response model nested three levels deep: AmountModel holds a Content, which holds an Amount with
 * a total and a withdraw amount. Each level implements Serializable and CommonConstants, so a
 * reader walks getContent().getResult() and must null-check each step.
 */
package com.quarinex.socialeb.ui.mine.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;

import common.CommonConstants;

public class AmountModel extends RespModel implements CommonConstants, Serializable {

    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content implements CommonConstants, Serializable {

        Amount result;

        public Amount getResult() {
            return result;
        }

        public void setResult(Amount result) {
            this.result = result;
        }

    }

    public static class Amount implements CommonConstants, Serializable {
        /**
         * Both amounts are boxed Longs and are null until set; unboxing either into a long without
         * a check throws NullPointerException.
         */
        Long totalAmount;
        Long withdrawAmount;

        public Long getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(Long totalAmount) {
            this.totalAmount = totalAmount;
        }

        public Long getWithdrawAmount() {
            return withdrawAmount;
        }

        public void setWithdrawAmount(Long withdrawAmount) {
            this.withdrawAmount = withdrawAmount;
        }
    }


}
