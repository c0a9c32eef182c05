/*
 * Describes a fixed-id content module that lists timed sale slots. Its data entity carries a term
 * number, a pool id and a list of SeckillTime slots. Each slot pairs a Calendar day with start and
 * end times held as strings, plus an int state. getSTimeMillis merges a slot's day with its start
 * time into epoch milliseconds, so date and s_time must both be set before it is called.
 */
package com.quarinex.socialeb.ui.home.model;

import com.quarinex.socialeb.util.DateUtils;
import com.quarinex.template.model.CmsModel;

import common.CommonConstants;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CmsModel70007 implements CmsModel {

    /**
     * Starts at 70007 and has no setter here, so module id, view type and type all report 70007.
     */
    int moduleId = 70007;

    DataEntity data;

    @Override
    public int getModuleId() {
        return moduleId;
    }

    @Override
    public int getViewType() {
        return moduleId;
    }

    @Override
    public int getType() {
        return moduleId;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    public static class DataEntity implements CommonConstants, Serializable {

        int term_num;

        List<SeckillTime> seckill_time;
        String pool_id;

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
        /**
         * Reads -1 until setState assigns a value.
         */
        int state = -1;
        String e_time;
        String s_time;

        public SeckillTime() {
        }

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
         * Builds the slot start in milliseconds. It copies year, month and day from date, then
         * takes hours, minutes and seconds from s_time as parsed by DateUtils.parseDate with the
         * pattern HH:mm. For example, an s_time of 10:30 gives that day at 10:30:00 local time. A
         * ParseException prints its trace and yields 0, while a null date throws a
         * NullPointerException from date.get.
         */
        public long getSTimeMillis() {
            try {
                Calendar calendar = Calendar.getInstance();
                Date dt = DateUtils.parseDate(s_time, "HH:mm");
                calendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), dt.getHours(), dt.getMinutes(), dt.getSeconds());
                return calendar.getTime().getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        }

        /**
         * Shallow copy from Object.clone, so the copy shares the original's Calendar instance and
         * changing that Calendar affects both.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
