/*
 * Holds the parsed category response: a code and message, then a tree reached through
 * data.children (stages), each stage's children (GradeBean grades) and their subjects. Every field
 * has a plain getter and setter with no checks, so any level the response omits stays null and
 * must be checked before it is walked.
 */
package com.briletix.weike.bean;

import java.util.List;

/**
 * Course category tree: data.children are the stages, each of which lists its grades (GradeBean),
 * and each grade lists its subjects.
 */
public class CouseBean {
    private String code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Top level of the tree; stays null if the response omits it.
         */
        private List<ChildrenBean> children;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        /**
         * One stage; children may be null.
         */
        public static class ChildrenBean {
            private String id;
            private String text;
            /**
             * Typed with the top-level GradeBean, so a stage's grades share one class with grade
             * lists built on the client.
             */
            private List<GradeBean> children;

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

            public List<GradeBean> getChildren() {
                return children;
            }

            public void setChildren(List<GradeBean> children) {
                this.children = children;
            }
        }
    }
}
