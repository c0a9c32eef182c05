/*
 * Response model for a sub-account listing: data wraps a SubAccountList, which has a total count
 * and a list of per-account entries. Each entry has a registration date, mobile, photo, level and
 * an isinviter int. data stays null until setData is called.
 */
package com.quarinex.socialeb.ui.mine.model;

import com.quarinex.component.base.RespModel;

import java.util.List;

public class AccountSubModel extends RespModel {

    SubAccountList data;

    public SubAccountList getData() {
        return data;
    }

    public void setData(SubAccountList data) {
        this.data = data;
    }


    public static class SubAccountInfo {
        String registerDate;
        String mobile;
        String photo;
        int level;
        int isinviter;


        /**
         * Accessor names lowercase the inner words (getRegisterdate for registerDate, getTotalnum,
         * getSublist), so they do not match the field names letter for letter.
         */
        public String getRegisterdate() {
            return registerDate;
        }

        public void setRegisterdate(String registerDate) {
            this.registerDate = registerDate;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getIsinviter() {
            return isinviter;
        }

        public void setIsinviter(int isinviter) {
            this.isinviter = isinviter;
        }

    }

    public static class SubAccountList {
        /**
         * Starts at 10 rather than 0, so a list whose setter is never called still reports a total
         * of 10.
         */
        int totalNum = 10;
        /**
         * Has no default and stays null until setSublist is called, so callers must check it
         * before iterating.
         */
        List<SubAccountInfo> subList;


        public int getTotalnum() {
            return totalNum;
        }

        public void setTotalnum(int totalNum) {
            this.totalNum = totalNum;
        }

        public List<SubAccountInfo> getSublist() {
            return subList;
        }

        public void setSublist(List<SubAccountInfo> subList) {
            this.subList = subList;
        }
    }
}
