/*
 * Holds the logged-in user's profile under data. Both levels override toString to print their
 * fields, so printing the outer bean also prints every field of the inner one. The class only
 * stores values; sex, grade and the balance are interpreted by the code that reads them.
 */
package com.briletix.weike.bean;

/**
 * The logged-in user's profile.
 */
public class UserInfoBean {
    @Override
    public String toString() {
        // String concatenation prints a null data as "data=null" instead of throwing.
        return "UserInfoBean{" +
                "data=" + data +
                '}';
    }

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * sex 1 is female; amount is the balance in fen.
     */
    public static class DataBean {
        @Override
        public String toString() {
            // Strings come out quoted and ints bare, so a balance shows as amount=1050 in fen, not
            // as 10.50.
            return "DataBean{" +
                    "userName='" + userName + '\'' +
                    ", midIcon='" + midIcon + '\'' +
                    ", telephone='" + telephone + '\'' +
                    ", account='" + account + '\'' +
                    ", grade=" + grade +
                    ", sex=" + sex +
                    ", amount=" + amount +
                    ", credits=" + credits +
                    '}';
        }

        private String userName;
        private String midIcon;
        private String telephone;
        private String account;
        /**
         * A plain int with no range given here; 0 when unset.
         */
        private int grade;
        /**
         * Only 1 is given a meaning; an unset field also reads 0, so 0 cannot be told apart from a
         * value sent as 0.
         */
        private int sex;
        /**
         * Balance in fen, e.g. 1050 is 10.50 yuan; an int holds at most 2147483647 fen.
         */
        private int amount;
        /**
         * A plain count with no unit given in this class.
         */
        private int credits;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getMidIcon() {
            return midIcon;
        }

        public void setMidIcon(String midIcon) {
            this.midIcon = midIcon;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getCredits() {
            return credits;
        }

        public void setCredits(int credits) {
            this.credits = credits;
        }
    }
}
