/*
 * Carries what the client sends to place an order: a total, a payment choice, the delivery address
 * and receiver, and one LinesBean per ordered item. Nothing here links the parts: amount and
 * quantity are plain fields set apart from lines, so the caller fills each one itself. All fields
 * are stored as given, with no checks.
 */
package com.briletix.weike.bean;

import java.util.List;

/**
 * Body of an order submission; amount and prices are in fen.
 */
public class OrderRequestBody {
    private int amount;
    private String city;
    /**
     * A bare int code; this class defines no values for it.
     */
    private int payWay;
    /**
     * The address is split into province, city, zone, receiverAddress and postalCode, each a
     * separate string; null or empty parts are kept as set.
     */
    private String postalCode;
    private String province;
    private int quantity;
    private String receiverAddress;
    private String receiverContact;
    /**
     * A String, so leading zeros and a '+' survive, which an int would lose.
     */
    private String receiverTelephone;
    private String zone;
    /**
     * Null until set; one entry per item in the order.
     */
    private List<LinesBean> lines;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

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

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public List<LinesBean> getLines() {
        return lines;
    }

    public void setLines(List<LinesBean> lines) {
        this.lines = lines;
    }

    public static class LinesBean {
        private int quantity;
        private String itemId;
        private String itemName;
        /**
         * In fen, e.g. 9900 is 99.00 yuan, with the line's quantity held separately in its own
         * int.
         */
        private int price;

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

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
    }
}
