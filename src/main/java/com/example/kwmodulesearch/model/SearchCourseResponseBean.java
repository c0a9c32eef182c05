/*
 * Holds course search data in public fields with no accessors: a code and msg, then a list of
 * Content items carrying an author, an image, prices and an Ext of timed offers. spikeInTime and
 * bargaInTime both defer to TimedPrice.inTime, which reads the clock at call time, so the same
 * object can answer differently later.
 */
package com.example.kwmodulesearch.model;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.KidProguardBean;

import java.io.Serializable;
import java.util.List;

/**
 * Course search (channel hzwapp): code 0 is success; prices are in cents, times in seconds.
 */
public class SearchCourseResponseBean implements KidProguardBean, Serializable {
    public int code;
    public String msg;
    public List<Content> data;

    /**
     * code is a primitive int, so a reply that lacks it also reads as success.
     */
    public boolean success() {
        return code == 0;
    }

    public static class Content implements KidProguardBean, Serializable, AdapterItem {
        public String goods_id;
        public String name;
        public Image img;
        public Author author_info;
        public String now_chapter_num;
        public int buy_user_num;
        public int goods_type;
        public long shop_price;
        public long benefits_price;
        public long member_price;
        public Ext ext;

        /** A spike (flash sale) price counts while now is inside its window. */
        public boolean spikeInTime() {
            // A null ext or spike_price gives false instead of throwing.
            return ext != null && ext.spike_price != null && ext.spike_price.inTime();
        }

        @Override
        public int getOrder() {
            return 13;
        }
    }

    public static class Image implements KidProguardBean, Serializable {
        public String url;
    }

    public static class Author implements KidProguardBean, Serializable {
        public String name;
        public String desc;
    }

    public static class Ext implements KidProguardBean, Serializable {
        public TimedPrice spike_price;
        public TimedPrice bargain;

        public boolean bargaInTime() {
            return bargain != null && bargain.inTime();
        }
    }

    public static class TimedPrice implements KidProguardBean, Serializable {
        public long price;
        public long start_time;
        public long end_time;

        /**
         * A half-open window: with start_time 100 and end_time 200, a now of 100 is inside and 200
         * is outside; both left at 0 are never inside. Package-private, so only code in this
         * package can call it.
         */
        boolean inTime() {
            long now = System.currentTimeMillis() / 1000;
            return now >= start_time && now < end_time;
        }
    }
}
