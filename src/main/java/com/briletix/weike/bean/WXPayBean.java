/*
 * Holds the server's reply to a request for a WeChat payment: a success flag, a message and, in
 * data, the fields passed on to the WeChat SDK's PayReq. The values are used as received; nothing
 * here builds or checks them. Gson fills the fields by name, and one field is renamed because
 * package is a Java keyword.
 */
package com.briletix.weike.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat pay order, whose fields go into the PayReq of the same names.
 */
public class WXPayBean {
    @Override
    public String toString() {
        // Prints the nested data through its own toString, so one call shows every payment field;
        // a null data prints as data=null.
        return "WXPayBean{" +
                "success=" + success +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * A boolean that defaults to false, so a reply that never sets it reads as a failure.
     */
    private boolean success;
    private String message;
    /**
     * May be null, so getData() needs a check before its fields go into a PayReq.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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
        @Override
        public String toString() {
            // Each string field is printed quoted, so a null one shows as 'null' inside the
            // quotes.
            return "DataBean{" +
                    "appid='" + appid + '\'' +
                    ", partnerid='" + partnerid + '\'' +
                    ", prepayid='" + prepayid + '\'' +
                    ", noncestr='" + noncestr + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    ", packageX='" + packageX + '\'' +
                    ", sign='" + sign + '\'' +
                    '}';
        }

        /**
         * Every field here is a String, copied as is into the PayReq field of the same name.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as text and not turned into a number, so its digits pass on unchanged.
         */
        private String timestamp;
        /**
         * The JSON key is "package", which cannot be a Java identifier; the annotation maps it to
         * packageX for both reading and writing with Gson.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
