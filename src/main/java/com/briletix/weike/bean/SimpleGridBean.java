package com.briletix.weike.bean;

/**
 * One entry of the home page grid: a label and its icon.
 */
public class SimpleGridBean {
    private String text;
    private int imageResId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
