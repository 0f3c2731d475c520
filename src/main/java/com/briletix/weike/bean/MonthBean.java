package com.briletix.weike.bean;

/**
 * A month heading of the attendance calendar.
 */
public class MonthBean {
    private String month;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
