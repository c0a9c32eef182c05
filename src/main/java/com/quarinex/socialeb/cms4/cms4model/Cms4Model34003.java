/*
 * Module model for a seckill schedule: data wraps a Seckill that holds a pool id, a term number
 * and a list of SeckillTime slots. The module is valid only when that slot list is present and
 * non-empty. Each SeckillTime pairs a calendar day with HH:mm start and end strings.
 * getSTimeMillis combines the day and the start time into epoch milliseconds.
 */
package com.quarinex.socialeb.cms4.cms4model;

import com.quarinex.socialeb.util.DateUtils;
import com.quarinex.template.model.CmsBaseModel;

import common.CommonConstants;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Cms4Model34003 extends CmsBaseModel {

    private SeckillData data;

    /**
     * data, its seckill and the slot list must all be non-null, and the list must not be empty.
     */
    @Override
    public boolean isValid() {
        return data != null && data.getSeckill() != null && data.getSeckill().seckill_time != null && !data.getSeckill().seckill_time.isEmpty();
    }

    public SeckillData getData() {
        return data;
    }

    public void setData(SeckillData data) {
        this.data = data;
    }

    public static class SeckillData {
        Seckill seckill;

        public Seckill getSeckill() {
            return seckill;
        }

        public void setSeckill(Seckill seckill) {
            this.seckill = seckill;
        }
    }

    public static class Seckill implements CommonConstants, Serializable {

        String pool_id;
        List<SeckillTime> seckill_time;
        int term_num;

        public int getTerm_num() {
            return term_num;
        }

        public void setTerm_num(int term_num) {
            this.term_num = term_num;
        }

        public List<SeckillTime> getSeckill_time() {
            return seckill_time;
        }

        public void setSeckill_time(List<SeckillTime> seckill_time) {
            this.seckill_time = seckill_time;
        }

        public String getPool_id() {
            return pool_id;
        }

        public void setPool_id(String pool_id) {
            this.pool_id = pool_id;
        }
    }

    public static class SeckillTime implements CommonConstants, Cloneable {

        Calendar date;
        String e_time;
        /**
         * Defaults to -1 rather than 0 until setState assigns a value.
         */
        int state = -1;
        String s_time;

        public Calendar getDate() {
            return date;
        }

        public void setDate(Calendar date) {
            this.date = date;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getE_time() {
            return e_time;
        }

        public void setE_time(String e_time) {
            this.e_time = e_time;
        }

        public String getS_time() {
            return s_time;
        }

        public void setS_time(String s_time) {
            this.s_time = s_time;
        }

        /**
         * Takes year, month and day from date and the hour and minute from s_time parsed as
         * "HH:mm", then returns that moment in epoch milliseconds in the default time zone. For
         * example, s_time "10:30" gives 10:30 on date's day. On a ParseException it prints the
         * stack trace and returns 0 instead of throwing.
         */
        public long getSTimeMillis() {
            try {
                Calendar calendar = Calendar.getInstance();
                Date d = DateUtils.parseDate(s_time, "HH:mm");
                calendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), d.getHours(), d.getMinutes(), d.getSeconds());
                return calendar.getTime().getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return 0;
            }

        }

        /**
         * Object.clone is shallow, so the copy shares date's Calendar instance with the original.
         * The strings are immutable and state is a plain int.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
