/*
 * Holds the course outline response: code, message and a list of DataBean lessons, each with a
 * title and a video address. toString is overridden at both levels, so a logged response prints
 * every lesson.
 */
package com.briletix.weike.bean;

import java.util.List;

/**
 * Outline of a course: one entry per lesson.
 */
public class CurriculumListBean {
    @Override
    public String toString() {
        // Concatenation calls the list's toString, which in turn calls each DataBean's toString; a
        // null data prints as null.
        return "CurriculumListBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    private String code;
    private String message;
    /**
     * Null when the response carries no data.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A lesson; an empty mVideoUrl means the course must be bought first.
     */
    public static class DataBean {
        @Override
        public String toString() {
            return "DataBean{" +
                    "title='" + title + '\'' +
                    ", mVideoUrl='" + mVideoUrl + '\'' +
                    '}';
        }

        private String title;
        private String mVideoUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getmVideoUrl() {
            return mVideoUrl;
        }

        public void setmVideoUrl(String mVideoUrl) {
            this.mVideoUrl = mVideoUrl;
        }
    }
}
