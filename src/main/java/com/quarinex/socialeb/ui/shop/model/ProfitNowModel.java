/*
 * Carries a sales summary response. RespModel's envelope wraps content, which wraps one ProfitNow
 * record of daily, monthly and total figures. All the types are Serializable and nest as static
 * classes, so each can be built and read without an outer instance. Nothing here computes or
 * checks a value; each getter returns exactly what was stored.
 */
package com.quarinex.socialeb.ui.shop.model;

import com.quarinex.component.base.RespModel;

import java.io.Serializable;

import common.CommonConstants;

/**
 * No class here declares serialVersionUID, so adding, removing or renaming a field changes the
 * computed serial id, and copies serialized before the change no longer deserialize.
 */
public class ProfitNowModel extends RespModel implements Serializable {
    
    
    /**
     * Null until set; callers reading getContent().getResult() need to check both levels for null.
     */
    private Content content;
    
 
    
    public Content getContent() {
        return content;
    }
    
    public void setContent(Content content) {
        this.content = content;
    }
    
  
    
    /**
     * The single result is reached only through this holder, and it stays null when nothing was
     * set.
     */
    public static class  Content implements CommonConstants, Serializable {
        ProfitNow result;
        
        
        public ProfitNow getResult() {
            return result;
        }
        
        public void setResult(ProfitNow result) {
            this.result = result;
        }
    }
    
    
    /**
     * The money-like figures are boxed Long, so an absent value stays null rather than 0, and
     * unboxing one without a check throws NullPointerException. The two order counts are Strings
     * and are returned unparsed. Fields without private are also visible to other classes in this
     * package, even though each one has a getter and setter.
     */
    public static class ProfitNow implements CommonConstants, Serializable {
        
        //今日磨米钻
        private Long todaySaleroom;
        //本月磨米钻
        Long monthSaleroom;
        //今日订单数
        private String todayOrderCount;
        //本月预估收益
        Long monthSaleProceeds;
        //月订单数量
        private String monthOrderCount;
        //当日收益
        Long totaySaleProceeds;
        //总收益
        Long totalSaleProceeds;
        //预估总收益
        Long totalExpectProceeds;
        //团队成员
        Long teamMembers;
    
        public String getTodayOrderCount() {
            return todayOrderCount;
        }
    
        public void setTodayOrderCount(String todayOrderCount) {
            this.todayOrderCount = todayOrderCount;
        }
    
        public String getMonthOrderCount() {
            return monthOrderCount;
        }
    
        public void setMonthOrderCount(String monthOrderCount) {
            this.monthOrderCount = monthOrderCount;
        }
        
        public Long getTodaySaleroom() {
            return todaySaleroom;
        }
        
        public void setTodaySaleroom(Long todaySaleroom) {
            this.todaySaleroom = todaySaleroom;
        }
        
        public Long getMonthSaleProceeds() {
            return monthSaleProceeds;
        }
        
        public void setMonthSaleProceeds(Long monthSaleProceeds) {
            this.monthSaleProceeds = monthSaleProceeds;
        }
        
        public Long getTotaySaleProceeds() {
            return totaySaleProceeds;
        }
        
        public void setTotaySaleProceeds(Long totaySaleProceeds) {
            this.totaySaleProceeds = totaySaleProceeds;
        }
        
        public Long getTotalSaleProceeds() {
            return totalSaleProceeds;
        }
        
        public void setTotalSaleProceeds(Long totalSaleProceeds) {
            this.totalSaleProceeds = totalSaleProceeds;
        }
        
        public Long getTotalExpectProceeds() {
            return totalExpectProceeds;
        }
        
        public void setTotalExpectProceeds(Long totalExpectProceeds) {
            this.totalExpectProceeds = totalExpectProceeds;
        }
        
        public Long getMonthSaleroom() {
            return monthSaleroom;
        }
        
        public void setMonthSaleroom(Long monthSaleroom) {
            this.monthSaleroom = monthSaleroom;
        }
        
        public Long getTeamMembers() {
            return teamMembers;
        }
        
        public void setTeamMembers(Long teamMembers) {
            this.teamMembers = teamMembers;
        }
    }
}
