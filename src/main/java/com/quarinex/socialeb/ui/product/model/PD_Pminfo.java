/*
 * Gathers one product's promotion data: the pre-prefixed fields (pretheme, prename, preprice,
 * prestarttime), blackgold and discount prices with a vip_level, a multiprice block with its end
 * time, limit text and name, gift and promotion lists, a stage list, and three usage counters.
 * Everything is stored as given; no method computes a price, compares times or checks counts, so
 * any such rule lives in the code that reads this object. List getters return the stored
 * reference, not a copy.
 */
package com.quarinex.socialeb.ui.product.model;

import common.CommonConstants;

import java.util.ArrayList;
import java.util.List;

public class PD_Pminfo implements CommonConstants {

    private String pretheme;
    private String prename;
    private int preprice;
    /**
     * curtime is text, prestarttime a long and multiprice_endtime an int, so comparing any two of
     * these needs a conversion first.
     */
    private String curtime;
    private long prestarttime;
    /**
     * Both prices are ints defaulting to 0, so an unset price and a real 0 look the same.
     */
    private int blackgold_price;
    private int discount_price;
    private String vip_level;
    private String prompt_msg;
    /**
     * The other multiprice fields (multiprice, multiprice_endtime, multiprice_limitdesc,
     * multiprice_name) are set separately; nothing keeps them consistent with this scene id.
     */
    private int multiprice_sceneid;
    /**
     * Typed ArrayList, unlike gift_list and promotion_list, which use List, so setStage accepts
     * only an ArrayList.
     */
    private ArrayList<Stage> stage;
    /**
     * itemopinfo and itemopinfov2 are separate strings; neither is derived from the other or falls
     * back to it.
     */
    private String itemopinfo;
    private String itemopinfov2;
    /**
     * The rule type and rule id are kept as strings, unlike the int ruleid in PD_GroupbuyInfo.
     */
    private String single_ruletype;
    private String single_ruleid;

    private List<PD_GiftList> gift_list; // 赠品列表
    private int multiprice;
    private int multiprice_endtime;
    private String multiprice_limitdesc; // 限购描述
    private String multiprice_name; // 活动名称
    private List<PD_PromotionList> promotion_list; // 促销列表
    /**
     * bxhlabel and bxhdesc are stored side by side with no link enforced between them.
     */
    private String bxhlabel;
    private String bxhdesc;

    /**
     * Three independent counters. No remaining count is derived, and nothing keeps priceusedtimes
     * within pricetotaltimes; with pricetotaltimes 3 and priceusedtimes 1, for example, a caller
     * must work out 3 - 1 = 2 itself.
     */
    private int pricetotaltimes;
    private int priceusedtimes;
    private int prepricetotaltimes;

    public String getItemopinfov2() {
        return itemopinfov2;
    }

    public void setItemopinfov2(String itemopinfov2) {
        this.itemopinfov2 = itemopinfov2;
    }

    public String getSingle_ruleid() {
        return single_ruleid;
    }

    public void setSingle_ruleid(String single_ruleid) {
        this.single_ruleid = single_ruleid;
    }

    public String getSingle_ruletype() {
        return single_ruletype;
    }

    public void setSingle_ruletype(String single_ruletype) {
        this.single_ruletype = single_ruletype;
    }

    public String getBxhlabel() {
        return bxhlabel;
    }

    public void setBxhlabel(String bxhlabel) {
        this.bxhlabel = bxhlabel;
    }

    public String getBxhdesc() {
        return bxhdesc;
    }

    public void setBxhdesc(String bxhdesc) {
        this.bxhdesc = bxhdesc;
    }

    public String getPretheme() {
        return pretheme;
    }

    public void setPretheme(String pretheme) {
        this.pretheme = pretheme;
    }

    public String getPrename() {
        return prename;
    }

    public void setPrename(String prename) {
        this.prename = prename;
    }

    public int getPreprice() {
        return preprice;
    }

    public void setPreprice(int preprice) {
        this.preprice = preprice;
    }

    public String getCurtime() {
        return curtime;
    }

    public void setCurtime(String curtime) {
        this.curtime = curtime;
    }

    public long getPrestarttime() {
        return prestarttime;
    }

    public void setPrestarttime(long prestarttime) {
        this.prestarttime = prestarttime;
    }

    public int getBlackgold_price() {
        return blackgold_price;
    }

    public void setBlackgold_price(int blackgold_price) {
        this.blackgold_price = blackgold_price;
    }

    public int getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(int discount_price) {
        this.discount_price = discount_price;
    }

    public String getPrompt_msg() {
        return prompt_msg;
    }

    public void setPrompt_msg(String prompt_msg) {
        this.prompt_msg = prompt_msg;
    }

    public String getVip_level() {
        return vip_level;
    }

    public void setVip_level(String vip_level) {
        this.vip_level = vip_level;
    }

    public int getMultiprice_sceneid() {
        return multiprice_sceneid;
    }

    public void setMultiprice_sceneid(int multiprice_sceneid) {
        this.multiprice_sceneid = multiprice_sceneid;
    }

    public ArrayList<Stage> getStage() {
        return stage;
    }

    public void setStage(ArrayList<Stage> stage) {
        this.stage = stage;
    }

    public String getItemopinfo() {
        return itemopinfo;
    }

    public void setItemopinfo(String itemopinfo) {
        this.itemopinfo = itemopinfo;
    }

    public void setGift_list(List<PD_GiftList> gift_list) {
        this.gift_list = gift_list;
    }

    public List<PD_GiftList> getGift_list() {
        return gift_list;
    }

    public void setMultiprice(int multiprice) {
        this.multiprice = multiprice;
    }

    public int getMultiprice() {
        return multiprice;
    }

    public void setMultiprice_endtime(int multiprice_endtime) {
        this.multiprice_endtime = multiprice_endtime;
    }

    public int getMultiprice_endtime() {
        return multiprice_endtime;
    }

    public void setMultiprice_limitdesc(String multiprice_limitdesc) {
        this.multiprice_limitdesc = multiprice_limitdesc;
    }

    public String getMultiprice_limitdesc() {
        return multiprice_limitdesc;
    }

    public void setMultiprice_name(String multiprice_name) {
        this.multiprice_name = multiprice_name;
    }

    public String getMultiprice_name() {
        return multiprice_name;
    }

    public void setPromotion_list(List<PD_PromotionList> promotion_list) {
        this.promotion_list = promotion_list;
    }

    public List<PD_PromotionList> getPromotion_list() {
        return promotion_list;
    }

    public int getPricetotaltimes() {
        return pricetotaltimes;
    }

    public void setPricetotaltimes(int pricetotaltimes) {
        this.pricetotaltimes = pricetotaltimes;
    }

    public int getPriceusedtimes() {
        return priceusedtimes;
    }

    public void setPriceusedtimes(int priceusedtimes) {
        this.priceusedtimes = priceusedtimes;
    }

    public int getPrepricetotaltimes() {
        return prepricetotaltimes;
    }

    public void setPrepricetotaltimes(int prepricetotaltimes) {
        this.prepricetotaltimes = prepricetotaltimes;
    }
}
