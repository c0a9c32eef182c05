/*
 * Describes one group-buy rule: start and end time, stage, rule id, and tiered prices held as
 * PD_PriceList entries.
 */
package com.quarinex.socialeb.ui.product.model;

import common.CommonConstants;

import java.util.List;

/**
 * 拼团价格
 */
public class PD_GroupbuyInfo implements CommonConstants {

    /**
     * Both times are plain ints; nothing here checks that end_time comes after start_time.
     */
    private int start_time; // 开始时间
    private int end_time; // 结束时间
    private int stage; // 阶段
    private int ruleid; // 拼团规则id
    /**
     * Tiers keep whatever order the setter received; the class neither sorts them by people_num
     * nor rejects duplicates.
     */
    private List<PD_PriceList> price_list; // 拼团阶梯价格

    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getStage() {
        return stage;
    }

    public int getRuleid() {
        return ruleid;
    }

    public List<PD_PriceList> getPrice_list() {
        return price_list;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public void setRuleid(int ruleid) {
        this.ruleid = ruleid;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setPrice_list(List<PD_PriceList> price_list) {
        this.price_list = price_list;
    }
}
