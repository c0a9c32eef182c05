/*
 * Holds one promotion rule as a plain mutable bean: each field is stored and returned unchanged by
 * its setter and getter, with no checks or derived values. Numeric fields stay 0 and object fields
 * stay null until set. The class is Serializable, so serializing an instance with a non-empty
 * pm_gift list also needs its PD_PM_Gift elements to be serializable, or it fails with
 * NotSerializableException.
 */
package com.quarinex.socialeb.ui.product.model;

import common.CommonConstants;
import java.io.Serializable;
import java.util.ArrayList;

//促销规则
public class PD_PromotionList implements CommonConstants, Serializable {

    private String pm_coupon;

    public void setPm_coupon(String pm_coupon) {
        this.pm_coupon = pm_coupon;
    }

    public String getPm_coupon() {
        return pm_coupon;
    }

    /**
     * Kept as a plain int, so any time unit or epoch comes as supplied; 0 until setPm_endtime is
     * called.
     */
    private int pm_endtime;

    private String pm_info;

    private String pm_limitdesc;

    private String pm_ruletypedesc;

    private String pm_url;

    public void setPm_endtime(int pm_endtime) {
        this.pm_endtime = pm_endtime;
    }

    public int getPm_endtime() {
        return this.pm_endtime;

    }


    public void setPm_info(String pm_info) {
        this.pm_info = pm_info;
    }

    public String getPm_info() {
        return this.pm_info;

    }


    public void setPm_limitdesc(String pm_limitdesc) {
        this.pm_limitdesc = pm_limitdesc;
    }

    public String getPm_limitdesc() {
        return this.pm_limitdesc;

    }


    public void setPm_ruletypedesc(String pm_ruletypedesc) {
        this.pm_ruletypedesc = pm_ruletypedesc;
    }

    public String getPm_ruletypedesc() {
        return this.pm_ruletypedesc;

    }


    public void setPm_url(String pm_url) {
        this.pm_url = pm_url;
    }

    public String getPm_url() {
        return this.pm_url;

    }

    //返现的区分编码
    private int pm_ruletype;

    public int getPm_ruletype() {
        return pm_ruletype;
    }

    public void setPm_ruletype(int pm_ruletype) {
        this.pm_ruletype = pm_ruletype;
    }

    private ArrayList<PD_PM_Gift> pm_gift;

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove gifts change this
     * rule's list.
     */
    public ArrayList<PD_PM_Gift> getPm_gift() {
        return pm_gift;
    }

    public void setPm_gift(ArrayList<PD_PM_Gift> pm_gift) {
        this.pm_gift = pm_gift;
    }

    /**
     * Defaults to 0 until setPm_ruleid is called.
     */
    private int pm_ruleid;

    public int getPm_ruleid() {
        return pm_ruleid;
    }

    public void setPm_ruleid(int pm_ruleid) {
        this.pm_ruleid = pm_ruleid;
    }

}
