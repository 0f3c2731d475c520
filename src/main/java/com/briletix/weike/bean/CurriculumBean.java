/*
 * Holds a reply made of a code string, a message string and a list of course entries, where each
 * entry is a nested DataBean of thirty-three plain fields. Every field is written only through its
 * setter and read back unchanged through its getter, and nothing is checked, converted or derived
 * on the way. The two toString methods join the fields into one text, and the outer one reaches
 * the entries' text through the list's own toString.
 */
package com.briletix.weike.bean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with code, message and
 * data all null until the setters run.
 */
public class CurriculumBean {
    /**
     * Prints code, then message, then data. The two strings are wrapped in single quotes, so a
     * null one shows as 'null' inside quotes. Data is printed bare, and for standard list types
     * that text is each DataBean's own toString in list order.
     */
    @Override
    public String toString() {
        return "CurriculumBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Kept as text rather than a number, so any check against an expected value has to be a string
     * comparison.
     */
    private String code;
    private String message;
    /**
     * Null until setData is called, so a missing list and an empty list are different states and
     * code reading getData has to handle both.
     */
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

    /**
     * Returns the stored list reference itself, so adding to or removing from the result changes
     * this bean's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list by reference without copying, so later changes the caller makes to
     * that list show through getData and toString.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be created without an outer CurriculumBean instance;
     * each one is a single element of the data list.
     */
    public static class DataBean {
        /**
         * Lists all thirty-three fields in declaration order. String fields are quoted and int and
         * boolean fields are not, so an entry that was never filled prints zeros, false and quoted
         * null strings.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", courseName='" + courseName + '\'' +
                    ", vType=" + vType +
                    ", courseType=" + courseType +
                    ", price=" + price +
                    ", discount=" + discount +
                    ", viewQty=" + viewQty +
                    ", videoUrl='" + videoUrl + '\'' +
                    ", mVideoUrl='" + mVideoUrl + '\'' +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    ", videoCover='" + videoCover + '\'' +
                    ", mVideoCover='" + mVideoCover + '\'' +
                    ", multiCourse=" + multiCourse +
                    ", grade=" + grade +
                    ", regQty=" + regQty +
                    ", createTime='" + createTime + '\'' +
                    ", createDate='" + createDate + '\'' +
                    ", tId='" + tId + '\'' +
                    ", classId='" + classId + '\'' +
                    ", description='" + description + '\'' +
                    ", tName='" + tName + '\'' +
                    ", money=" + money +
                    ", cId='" + cId + '\'' +
                    ", midIcon='" + midIcon + '\'' +
                    ", className='" + className + '\'' +
                    ", viewType=" + viewType +
                    ", quantity=" + quantity +
                    ", classSize=" + classSize +
                    ", startTime='" + startTime + '\'' +
                    ", subjectName='" + subjectName + '\'' +
                    ", disPrice=" + disPrice +
                    ", tMidIcon='" + tMidIcon + '\'' +
                    ", courseGrade=" + courseGrade +
                    '}';
        }

        /**
         * String fields such as id start as null, the int fields start at 0 and multiCourse starts
         * at false, so an unset number cannot be told apart from a real zero.
         */
        private String id;
        private String courseName;
        private int vType;
        private int courseType;
        /**
         * price, discount, money and disPrice are separate ints with no relation kept between them
         * here; any total or discounted amount has to be worked out by the code that reads them.
         */
        private int price;
        private int discount;
        private int viewQty;
        private String videoUrl;
        private String mVideoUrl;
        private String downloadUrl;
        private String videoCover;
        private String mVideoCover;
        private boolean multiCourse;
        private int grade;
        private int regQty;
        private String createTime;
        private String createDate;
        private String tId;
        private String classId;
        private String description;
        private String tName;
        private int money;
        private String cId;
        private String midIcon;
        private String className;
        private int viewType;
        private int quantity;
        private int classSize;
        private String startTime;
        private String subjectName;
        private int disPrice;
        private String tMidIcon;
        private int courseGrade;

        public int getCourseGrade() {
            return courseGrade;
        }

        public void setCourseGrade(int courseGrade) {
            this.courseGrade = courseGrade;
        }

        /**
         * Accessor names follow the field spelling in two styles: tMidIcon and cId keep the
         * lower-case letter after get or set (gettMidIcon, getcId), while tId, tName, vType,
         * mVideoUrl and mVideoCover capitalise it (getTId, getVType). Renaming either style
         * changes the method names every caller uses.
         */
        public String gettMidIcon() {
            return tMidIcon;
        }

        public void settMidIcon(String tMidIcon) {
            this.tMidIcon = tMidIcon;
        }

        public String getMidIcon() {
            return midIcon;
        }

        public void setMidIcon(String midIcon) {
            this.midIcon = midIcon;
        }

        public int getDisPrice() {
            return disPrice;
        }

        public void setDisPrice(int disPrice) {
            this.disPrice = disPrice;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getClassSize() {
            return classSize;
        }

        public void setClassSize(int classSize) {
            this.classSize = classSize;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getcId() {
            return cId;
        }

        public void setcId(String cId) {
            this.cId = cId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public int getVType() {
            return vType;
        }

        public void setVType(int vType) {
            this.vType = vType;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public int getViewQty() {
            return viewQty;
        }

        public void setViewQty(int viewQty) {
            this.viewQty = viewQty;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getMVideoUrl() {
            return mVideoUrl;
        }

        public void setMVideoUrl(String mVideoUrl) {
            this.mVideoUrl = mVideoUrl;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getVideoCover() {
            return videoCover;
        }

        public void setVideoCover(String videoCover) {
            this.videoCover = videoCover;
        }

        public String getMVideoCover() {
            return mVideoCover;
        }

        public void setMVideoCover(String mVideoCover) {
            this.mVideoCover = mVideoCover;
        }

        /**
         * Boolean field, so its getter uses the is prefix rather than get.
         */
        public boolean isMultiCourse() {
            return multiCourse;
        }

        public void setMultiCourse(boolean multiCourse) {
            this.multiCourse = multiCourse;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getRegQty() {
            return regQty;
        }

        public void setRegQty(int regQty) {
            this.regQty = regQty;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getTId() {
            return tId;
        }

        public void setTId(String tId) {
            this.tId = tId;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTName() {
            return tName;
        }

        public void setTName(String tName) {
            this.tName = tName;
        }

        public int getMoney() {
            return money;
        }

        public void setMoney(int money) {
            this.money = money;
        }
    }
}
