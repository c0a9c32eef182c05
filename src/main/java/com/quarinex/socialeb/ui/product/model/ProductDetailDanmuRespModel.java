/*
 * Holds the danmu reply: the RespModel base wraps one DanmuData with a list of DanmuInfo entries
 * and an int delay. Both values are returned exactly as set.
 */
package com.quarinex.socialeb.ui.product.model;

import com.quarinex.component.base.RespModel;
import java.util.List;

/**
 * Reply of the living-commenting (danmu) call.
 */
public class ProductDetailDanmuRespModel extends RespModel {

    private DanmuData data;

    public DanmuData getData() {
        return data;
    }

    public void setData(DanmuData data) {
        this.data = data;
    }

    /** The danmu lines and the delay in seconds before the first. */
    public static class DanmuData {

        /**
         * Null when unset; getLcList returns this same list object.
         */
        private List<DanmuInfo> lcList;
        /**
         * delay reads 0 when absent, so a zero delay and a missing one look the same.
         */
        private int delay;

        public List<DanmuInfo> getLcList() {
            return lcList;
        }

        public void setLcList(List<DanmuInfo> lcList) {
            this.lcList = lcList;
        }

        public int getDelay() {
            return delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }
    }
}
