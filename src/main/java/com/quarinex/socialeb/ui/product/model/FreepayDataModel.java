/*
 * Groups product-detail extras into one mutable holder: a coupon, several NewSafeGuard and Prompt
 * entries, string lists, text fields and a list of CategoryProblem. Many fields come in pairs
 * whose names differ only by a g_ prefix, such as safeguard and g_safeguard, prompt and g_prompt,
 * or c_problem and g_problem, and each member of a pair is stored and read on its own. Fields are
 * declared in several places through the class, but each is private with one getter and one
 * setter. Every getter returns the stored reference, so a list that is read out and then changed
 * alters this object.
 */
package com.quarinex.socialeb.ui.product.model;

import common.CommonConstants;

import java.util.ArrayList;
import java.util.List;

public class FreepayDataModel implements CommonConstants {
    private CouponData coupon;
    /**
     * An int, so it reads 0 when never set; nothing here tells that apart from an explicit 0.
     */
    private int global_off;
    private String pick_time;
    private NewSafeGuard redPiPiInsure;
    /**
     * kidQaImg and hkKidsQaImg are separate strings; neither falls back to the other when it is
     * null.
     */
    private String kidQaImg;
    private String hkKidsQaImg;
    /**
     * Three NewSafeGuard entries are kept side by side; any choice among noreturn_desc,
     * return7_desc and return15_desc is made outside this class.
     */
    private NewSafeGuard noreturn_desc;
    private NewSafeGuard return7_desc;
    private NewSafeGuard return15_desc;

    public NewSafeGuard getReturn15_desc() {
        return return15_desc;
    }

    public void setReturn15_desc(NewSafeGuard return15_desc) {
        this.return15_desc = return15_desc;
    }

    public NewSafeGuard getReturn7_desc() {
        return return7_desc;
    }

    public void setReturn7_desc(NewSafeGuard return7_desc) {
        this.return7_desc = return7_desc;
    }

    public NewSafeGuard getNoreturn_desc() {
        return noreturn_desc;
    }

    public void setNoreturn_desc(NewSafeGuard noreturn_desc) {
        this.noreturn_desc = noreturn_desc;
    }

    public String getHkKidsQaImg() {
        return hkKidsQaImg;
    }

    public void setHkKidsQaImg(String hkKidsQaImg) {
        this.hkKidsQaImg = hkKidsQaImg;
    }

    public String getKidQaImg() {
        return kidQaImg;
    }

    public void setKidQaImg(String kidQaImg) {
        this.kidQaImg = kidQaImg;
    }

    public NewSafeGuard getRedPiPiInsure() {
        return redPiPiInsure;
    }

    public void setRedPiPiInsure(NewSafeGuard redPiPiInsure) {
        this.redPiPiInsure = redPiPiInsure;
    }

    public String getPick_time() {
        return pick_time;
    }

    public void setPick_time(String pick_time) {
        this.pick_time = pick_time;
    }



    public int getGlobal_off() {
        return global_off;
    }

    public void setGlobal_off(int global_off) {
        this.global_off = global_off;
    }

    public CouponData getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponData coupon) {
        this.coupon = coupon;
    }

    /**
     * The list fields here and below are typed ArrayList rather than List, so their setters accept
     * only ArrayList instances; category_problem is the one exception and takes any List.
     */
    private ArrayList<String> b_tax_det;
    private ArrayList<String> tax_det;
    private ParentingYuer parenting_yuer;
    private Prompt g_prompt;
    private Prompt prompt;
    /**
     * A plain int defaulting to 0; this class gives no meaning to any particular value.
     */
    private int comment_on;

    public ArrayList<String> getB_tax_det() {
        return b_tax_det;
    }

    public void setB_tax_det(ArrayList<String> b_tax_det) {
        this.b_tax_det = b_tax_det;
    }

    public ArrayList<String> getTax_det() {
        return tax_det;
    }

    public void setTax_det(ArrayList<String> tax_det) {
        this.tax_det = tax_det;
    }

    public ParentingYuer getParenting_yuer() {
        return parenting_yuer;
    }

    public void setParenting_yuer(ParentingYuer parenting_yuer) {
        this.parenting_yuer = parenting_yuer;
    }

    /**
     * Paired with safeguard. The same pattern recurs for store_safeguard with store_prompt and for
     * pop_safeguard with pop_prompt, and each field is stored independently.
     */
    private ArrayList<NewSafeGuard> g_safeguard;
    private ArrayList<NewSafeGuard> safeguard;

    private ArrayList<NewSafeGuard> store_safeguard;
    private ArrayList<NewSafeGuard> pop_safeguard;
    private String blackGoldJump;
    private String c_problem;
    private String g_problem;
    private String all_report;
    /**
     * May be null or empty regardless of c_problem and g_problem; no consistency between them is
     * enforced.
     */
    private List<CategoryProblem> category_problem;

    public Prompt getG_prompt() {
        return g_prompt;
    }

    public Prompt getPrompt() {
        return prompt;
    }

    public void setG_prompt(Prompt g_prompt) {
        this.g_prompt = g_prompt;
    }

    public void setPrompt(Prompt prompt) {
        this.prompt = prompt;
    }

    public int getComment_on() {
        return comment_on;
    }

    public void setComment_on(int comment_on) {
        this.comment_on = comment_on;
    }

    public ArrayList<NewSafeGuard> getG_safeguard() {
        return g_safeguard;
    }

    public ArrayList<NewSafeGuard> getSafeguard() {
        return safeguard;
    }

    public void setSafeguard(ArrayList<NewSafeGuard> safeguard) {
        this.safeguard = safeguard;
    }

    public void setG_safeguard(ArrayList<NewSafeGuard> g_safeguard) {
        this.g_safeguard = g_safeguard;
    }

    public ArrayList<NewSafeGuard> getPop_safeguard() {
        return pop_safeguard;
    }

    public ArrayList<NewSafeGuard> getStore_safeguard() {
        return store_safeguard;
    }

    /**
     * Declared after the safeguard getters but behaves like every other field: private, and null
     * until setPop_prompt runs.
     */
    private Prompt pop_prompt;

    private Prompt store_prompt;

    public Prompt getPop_prompt() {
        return pop_prompt;
    }

    public Prompt getStore_prompt() {
        return store_prompt;
    }

    public void setPop_prompt(Prompt pop_prompt) {
        this.pop_prompt = pop_prompt;
    }

    public void setPop_safeguard(ArrayList<NewSafeGuard> pop_safeguard) {
        this.pop_safeguard = pop_safeguard;
    }

    public void setStore_prompt(Prompt store_prompt) {
        this.store_prompt = store_prompt;
    }

    public void setStore_safeguard(ArrayList<NewSafeGuard> store_safeguard) {
        this.store_safeguard = store_safeguard;
    }

    public String getC_problem() {
        return c_problem;
    }

    public void setC_problem(String c_problem) {
        this.c_problem = c_problem;
    }

    public String getG_problem() {
        return g_problem;
    }

    public void setG_problem(String g_problem) {
        this.g_problem = g_problem;
    }

    public List<CategoryProblem> getCategory_problem() {
        return category_problem;
    }

    public void setCategory_problem(List<CategoryProblem> category_problem) {
        this.category_problem = category_problem;
    }

    public String getAll_report() {
        return all_report;
    }

    public void setAll_report(String all_report) {
        this.all_report = all_report;
    }

    public String getBlackGoldJump() {
        return blackGoldJump;
    }

    public void setBlackGoldJump(String blackGoldJump) {
        this.blackGoldJump = blackGoldJump;
    }
}
