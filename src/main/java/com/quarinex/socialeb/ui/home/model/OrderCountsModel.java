/*
 * Wraps a response whose data is a group of nine int order counters, each exposed through a plain
 * getter and setter pair. A counter that was never set reads 0.
 */
package com.quarinex.socialeb.ui.home.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;

public class OrderCountsModel extends RespModel implements Serializable {

    /**
     * Null until setData runs, so callers reading counters through getData must handle that case.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The counters are independent: totalnum is stored rather than derived, so it is never
     * recomputed from the other eight and can differ from their sum if the source sends such
     * values.
     */
    public static class DataBean {

        /**
         * Each field keeps its own value, and the setters do no range check, so a negative count
         * is stored as given.
         */
        private int cancel;
        private int eval;
        private int finished;
        private int pack;
        private int proeval;
        private int recv;
        private int totalnum;
        private int waitms;
        private int waitpay;

        public int getCancel() {
            return cancel;
        }

        public void setCancel(int cancel) {
            this.cancel = cancel;
        }

        public int getEval() {
            return eval;
        }

        public void setEval(int eval) {
            this.eval = eval;
        }

        public int getFinished() {
            return finished;
        }

        public void setFinished(int finished) {
            this.finished = finished;
        }

        public int getPack() {
            return pack;
        }

        public void setPack(int pack) {
            this.pack = pack;
        }

        public int getProeval() {
            return proeval;
        }

        public void setProeval(int proeval) {
            this.proeval = proeval;
        }

        public int getRecv() {
            return recv;
        }

        public void setRecv(int recv) {
            this.recv = recv;
        }

        public int getTotalnum() {
            return totalnum;
        }

        public void setTotalnum(int totalnum) {
            this.totalnum = totalnum;
        }

        public int getWaitms() {
            return waitms;
        }

        public void setWaitms(int waitms) {
            this.waitms = waitms;
        }

        public int getWaitpay() {
            return waitpay;
        }

        public void setWaitpay(int waitpay) {
            this.waitpay = waitpay;
        }
    }
}
