/*
 * Holds the messages response: code, message and a list of entries, each with its content and
 * creation time as text. Both levels override toString for logging, and a null list prints as
 * null.
 */
package com.briletix.weike.bean;

import java.util.List;

/**
 * The user's messages.
 */
public class MessageBean {
    @Override
    public String toString() {
        return "MessageBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * The message field is the response's status text, separate from the message entries in data.
     */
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

    public static class DataBean {
        @Override
        public String toString() {
            return "DataBean{" +
                    "content='" + content + '\'' +
                    ", createTime='" + createTime + '\'' +
                    '}';
        }

        private String content;
        /**
         * createTime is kept as received, with no parsing.
         */
        private String createTime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
