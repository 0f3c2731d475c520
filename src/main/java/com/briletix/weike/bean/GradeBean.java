package com.briletix.weike.bean;

import java.util.List;

/**
 * A grade of the category tree, or an entry of a grade list built on the client. check marks the
 * entry the user picked; children (the grade's subjects) may be null.
 */
public class GradeBean {
    private String id;
    private String text;
    private List<ChildrenBean> children;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * A subject of a grade.
     */
    public static class ChildrenBean {
        private String id;
        private String text;
        private boolean check;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
