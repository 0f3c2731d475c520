/*
 * Holds one page of the user's orders: a status code and message around a DataBean whose list
 * holds one ListBean per order. There are only getters and setters, so parsing, display and any
 * meaning given to status happen in the code that reads it.
 */
package com.briletix.weike.bean;

import java.util.List;

/**
 * A page of the user's orders.
 */
public class OrderBean {
    private String code;
    private String message;
    /**
     * May be null, so reading getData().getList() needs a null check at both levels.
     */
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
         * Null until set; an empty list is a page with no orders.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One order: id is the order number; itemName joins the item names with '#' when quantity
         * is above 1; amount is in fen; status -1 cancelled, 0 unpaid, 3 done.
         */
        public static class ListBean {
            private String id;
            /**
             * With quantity 2 this might read "A#B", so splitting on '#' gives the names back;
             * with quantity 1 it is the single name.
             */
            private String itemName;
            private int quantity;
            /**
             * The order total in fen, e.g. 25600 is 256.00 yuan.
             */
            private int amount;
            private String createTime;
            /**
             * A bare int, so a value other than -1, 0 or 3 fits and reaches callers unchanged.
             */
            private int status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
