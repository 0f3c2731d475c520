package com.briletix.weike.bean;

import java.util.List;

/**
 * Home page banner list: data holds one entry per slide.
 */
public class BannerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One slide: its image address and its title.
     */
    public static class DataBean {
        private String advImg;
        private String advName;

        public String getAdvImg() {
            return advImg;
        }

        public void setAdvImg(String advImg) {
            this.advImg = advImg;
        }

        public String getAdvName() {
            return advName;
        }

        public void setAdvName(String advName) {
            this.advName = advName;
        }
    }
}
