/*
 * Holds a reply made of a message string, a code string and a list of entries, each a nested
 * DataBean with thirty-five fields that mix Strings, ints and untyped Object values. Data moves in
 * only through setters and out only through getters, with no checks or conversions on the way. The
 * two toString methods render every field into one text, and the outer one reaches each entry's
 * text through the list's own toString.
 */
package com.briletix.weike.bean;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so message, code and data begin as null and
 * stay so until their setters run.
 */
public class MyOfflineCurriculumBean {


    /**
     * Prints message before code, unlike CurriculumBean, which prints code first. Both strings are
     * single-quoted, and data is printed through the list's own toString.
     */
    @Override
    public String toString() {
        return "MyOfflineCurriculumBean{" +
                "message='" + message + '\'' +
                ", code='" + code + '\'' +
                ", data=" + data +
                '}';
    }

    private String message;
    private String code;
    /**
     * Null until setData is called, which is a different state from an empty list.
     */
    private List<DataBean> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Hands back the stored list reference, not a copy, so callers that modify it modify this
     * bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the given list by reference, so later edits to that list are visible through getData.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be built without an outer instance. Changing a field
     * from Object to a concrete type also changes the signatures of its getter and setter, and
     * every caller of them.
     */
    public static class DataBean {
        /**
         * Covers all thirty-five fields in declaration order. Only the String-typed fields are
         * quoted. Object fields are printed bare through their own toString, so a String held in
         * an Object field such as termName shows without quotes, and a null one prints as null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "createrName='" + createrName + '\'' +
                    ", classSize=" + classSize +
                    ", periodNum=" + periodNum +
                    ", startDate=" + startDate +
                    ", reading=" + reading +
                    ", teacherName='" + teacherName + '\'' +
                    ", termName=" + termName +
                    ", classTime=" + classTime +
                    ", absent=" + absent +
                    ", makeup=" + makeup +
                    ", leaving=" + leaving +
                    ", sign=" + sign +
                    ", status=" + status +
                    ", statusStr='" + statusStr + '\'' +
                    ", price=" + price +
                    ", tId=" + tId +
                    ", cons=" + cons +
                    ", phone=" + phone +
                    ", headMasterName='" + headMasterName + '\'' +
                    ", quantity=" + quantity +
                    ", name='" + name + '\'' +
                    ", id=" + id +
                    ", amount=" + amount +
                    ", createTime=" + createTime +
                    ", cardNo=" + cardNo +
                    ", schoolId=" + schoolId +
                    ", studentNo=" + studentNo +
                    ", integral=" + integral +
                    ", applyDate=" + applyDate +
                    ", informationSourceId=" + informationSourceId +
                    ", consultationMode=" + consultationMode +
                    ", admissionDate=" + admissionDate +
                    ", gender=" + gender +
                    ", creater=" + creater +
                    ", createName=" + createName +
                    '}';
        }

        /**
         * createrName is a String while createName and creater are Objects. They are three
         * separate fields, so setting one never fills the others.
         */
        private String createrName;
        private int classSize;
        private int periodNum;
        /**
         * Declared as Object, so any stored value is kept as it is and callers must check its
         * runtime type before casting; it starts as null.
         */
        private Object startDate;
        /**
         * The int fields in this group, from reading through sign, start at 0, so a count that was
         * never set reads the same as a real zero.
         */
        private int reading;
        private String teacherName;
        private Object termName;
        private int classTime;
        private int absent;
        private int makeup;
        private int leaving;
        private int sign;
        /**
         * status is an int and statusStr is a separate String. Nothing here keeps the two
         * consistent, so setting one leaves the other unchanged.
         */
        private int status;
        private String statusStr;
        private int price;
        /**
         * tId is an Object here, while the course entries in CurriculumBean hold tId and id as
         * Strings, so code that handles both beans must not assume one type for them.
         */
        private Object tId;
        private Object cons;
        private Object phone;
        private String headMasterName;
        private int quantity;
        private String name;
        /**
         * From id through createName every field is an Object, so each getter in that run returns
         * Object and each setter accepts any value without a check.
         */
        private Object id;
        private Object amount;
        private Object createTime;
        private Object cardNo;
        private Object schoolId;
        private Object studentNo;
        private Object integral;
        private Object applyDate;
        private Object informationSourceId;
        private Object consultationMode;
        private Object admissionDate;
        private Object gender;
        private Object creater;
        private Object createName;

        public String getCreaterName() {
            return createrName;
        }

        public void setCreaterName(String createrName) {
            this.createrName = createrName;
        }

        public int getClassSize() {
            return classSize;
        }

        public void setClassSize(int classSize) {
            this.classSize = classSize;
        }

        public int getPeriodNum() {
            return periodNum;
        }

        public void setPeriodNum(int periodNum) {
            this.periodNum = periodNum;
        }

        public Object getStartDate() {
            return startDate;
        }

        public void setStartDate(Object startDate) {
            this.startDate = startDate;
        }

        public int getReading() {
            return reading;
        }

        public void setReading(int reading) {
            this.reading = reading;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public Object getTermName() {
            return termName;
        }

        public void setTermName(Object termName) {
            this.termName = termName;
        }

        public int getClassTime() {
            return classTime;
        }

        public void setClassTime(int classTime) {
            this.classTime = classTime;
        }

        public int getAbsent() {
            return absent;
        }

        public void setAbsent(int absent) {
            this.absent = absent;
        }

        public int getMakeup() {
            return makeup;
        }

        public void setMakeup(int makeup) {
            this.makeup = makeup;
        }

        public int getLeaving() {
            return leaving;
        }

        public void setLeaving(int leaving) {
            this.leaving = leaving;
        }

        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        /**
         * Returns Object, unlike the String getTId of the course entries, so a caller needs a cast
         * or a type check before using the value as text.
         */
        public Object getTId() {
            return tId;
        }

        public void setTId(Object tId) {
            this.tId = tId;
        }

        public Object getCons() {
            return cons;
        }

        public void setCons(Object cons) {
            this.cons = cons;
        }

        public Object getPhone() {
            return phone;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public String getHeadMasterName() {
            return headMasterName;
        }

        public void setHeadMasterName(String headMasterName) {
            this.headMasterName = headMasterName;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public Object getAmount() {
            return amount;
        }

        public void setAmount(Object amount) {
            this.amount = amount;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public Object getCardNo() {
            return cardNo;
        }

        public void setCardNo(Object cardNo) {
            this.cardNo = cardNo;
        }

        public Object getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(Object schoolId) {
            this.schoolId = schoolId;
        }

        public Object getStudentNo() {
            return studentNo;
        }

        public void setStudentNo(Object studentNo) {
            this.studentNo = studentNo;
        }

        public Object getIntegral() {
            return integral;
        }

        public void setIntegral(Object integral) {
            this.integral = integral;
        }

        public Object getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(Object applyDate) {
            this.applyDate = applyDate;
        }

        public Object getInformationSourceId() {
            return informationSourceId;
        }

        public void setInformationSourceId(Object informationSourceId) {
            this.informationSourceId = informationSourceId;
        }

        public Object getConsultationMode() {
            return consultationMode;
        }

        public void setConsultationMode(Object consultationMode) {
            this.consultationMode = consultationMode;
        }

        public Object getAdmissionDate() {
            return admissionDate;
        }

        public void setAdmissionDate(Object admissionDate) {
            this.admissionDate = admissionDate;
        }

        public Object getGender() {
            return gender;
        }

        public void setGender(Object gender) {
            this.gender = gender;
        }

        public Object getCreater() {
            return creater;
        }

        public void setCreater(Object creater) {
            this.creater = creater;
        }

        public Object getCreateName() {
            return createName;
        }

        public void setCreateName(Object createName) {
            this.createName = createName;
        }
    }
}
