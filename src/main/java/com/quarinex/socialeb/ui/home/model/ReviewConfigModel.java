/*
 * Review config reply: RespModel plus a data object whose showWithdraw flag is kept as a string.
 */
package com.quarinex.socialeb.ui.home.model;

import com.quarinex.component.base.RespModel;
import java.io.Serializable;

/**
 * Review config document: data.showWithdraw is "1" when withdrawing is shown.
 */
public class ReviewConfigModel extends RespModel implements Serializable {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * A string, not a boolean, so callers compare it with "1"; it is null when never set.
         */
        private String showWithdraw;

        public String getShowWithdraw() {
            return showWithdraw;
        }

        public void setShowWithdraw(String showWithdraw) {
            this.showWithdraw = showWithdraw;
        }
    }
}
