/*
 * Holds the lesson times of one in-person term, one DataBean per lesson with its start and end
 * kept as text.
 */
package com.briletix.weike.bean;

import java.util.List;

/**
 * Lesson times of an in-person term.
 */
public class ScheduleBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Both as "yyyy-MM-ddTHH:mm:ss".
     */
    public static class DataBean {
        /**
         * Not parsed here; a pattern for these strings has to quote the T, as
         * "yyyy-MM-dd'T'HH:mm:ss".
         */
        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
