package com.briletix.weike.bean;

/**
 * One entry of a search history or of the hot search words.
 */
public class SearchBean {
    private String searchContent;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }
}
