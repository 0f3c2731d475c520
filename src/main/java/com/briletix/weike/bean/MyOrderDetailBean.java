/*
 * Holds the order detail response: code, message and one DataBean with the receiver's contact
 * details, the order number, its status, the total amount and its lines. Each LinesBean is one
 * bought item with its own price, tName and tImage, plus a '#'-separated classInfo string that the
 * reader must split. All fields are plain getters and setters with no checks.
 */
package com.briletix.weike.bean;

import java.util.List;

/**
 * Details of one order.
 */
public class MyOrderDetailBean {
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

    /**
     * status 0 is unpaid and 3 is done; amount is in fen. An orderNo starting with "t" is an
     * in-person term order.
     */
    public static class DataBean {
        private String receiverContact;
        private String receiverTelephone;
        private String receiverAddress;
        /**
         * orderNo stays text because its first letter carries meaning: "t" followed by digits is a
         * term order, so it is tested with startsWith rather than parsed as a number.
         */
        private String orderNo;
        /**
         * status is a bare int; only 0 and 3 are named in this class, so any other value must be
         * handled by whoever reads it.
         */
        private int status;
        /**
         * Whole fen, so 12800 is 128.00 yuan.
         */
        private int amount;
        /**
         * Null if the response lists no lines.
         */
        private List<LinesBean> lines;

        public String getReceiverContact() {
            return receiverContact;
        }

        public void setReceiverContact(String receiverContact) {
            this.receiverContact = receiverContact;
        }

        public String getReceiverTelephone() {
            return receiverTelephone;
        }

        public void setReceiverTelephone(String receiverTelephone) {
            this.receiverTelephone = receiverTelephone;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public List<LinesBean> getLines() {
            return lines;
        }

        public void setLines(List<LinesBean> lines) {
            this.lines = lines;
        }

        /**
         * One ordered item. classInfo holds the item's class details separated by '#'.
         */
        public static class LinesBean {
            private String itemName;
            /**
             * Nothing here checks that the lines' prices add up to amount.
             */
            private int price;
            private String tName;
            /**
             * One string of parts joined by '#'; for example "A#B#C".split("#") gives three parts,
             * and the splitting is left to the reader.
             */
            private String classInfo;
            private String tImage;
            private String itemId;

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getTName() {
                return tName;
            }

            public void setTName(String tName) {
                this.tName = tName;
            }

            public String getClassInfo() {
                return classInfo;
            }

            public void setClassInfo(String classInfo) {
                this.classInfo = classInfo;
            }

            public String getTImage() {
                return tImage;
            }

            public void setTImage(String tImage) {
                this.tImage = tImage;
            }

            public String getItemId() {
                return itemId;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }
        }
    }
}
