/*
 * Holds a list of teachers with the server's status code and message; each DataBean carries an id,
 * name, HTML description, icon and a row type. The class only stores values: turning the HTML into
 * displayable text and choosing a layout by itemType are left to the code that reads it.
 */
package com.briletix.weike.bean;

import java.util.List;

/**
 * A list of teachers.
 */
public class TeacherBean {
    private String code;
    private String message;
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
     * One teacher; description is HTML. itemType is set by the client to pick the row layout.
     */
    public static class DataBean {
        private String id;
        private String tName;
        /**
         * HTML, so it needs converting, e.g. with Html.fromHtml, before going into a TextView, or
         * the tags show as text.
         */
        private String description;
        private String midIcon;
        /**
         * Not filled from the list itself; it stays 0 on every row the client does not set.
         */
        private int itemType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTName() {
            return tName;
        }

        public void setTName(String tName) {
            this.tName = tName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMidIcon() {
            return midIcon;
        }

        public void setMidIcon(String midIcon) {
            this.midIcon = midIcon;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
