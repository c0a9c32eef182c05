/*
 * An event carrying a page string and a tag string, fixed at construction, plus shared constants
 * for tag and page values. The tag and page constants for product detail hold the same string.
 */
package com.quarinex.socialeb.eventbus;

public class SeckillTrackEvent {

    private String tag; //标签
    private String page;//事件页

    /**
     * The arguments are taken as page first and then tag, which is the reverse of the field order.
     */
    public SeckillTrackEvent(String page, String tag) {
        this.tag = tag;
        this.page = page;
    }

    public String getTag() {
        return tag;
    }


    public String getPage() {
        return page;
    }

    public static final String HOME_SECKILL_TAG = "home_second_kill";
    public static final String PRODUCT_DETAIL_SECKILL_TAG = "product_detail1_seckill";

    public static final String PRODUCT_DETAIL_SECKILL_PAGE = "product_detail1_seckill";
}
