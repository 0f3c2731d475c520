/*
 * Wraps the course detail response: the server's code and message and one DataBean holding the
 * course's fields. Only the inner DataBean is Parcelable, so it, not the wrapper, is what can
 * travel in an Intent. Its Parcel constructor and writeToParcel mirror each other field by field.
 */
package com.briletix.weike.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Details of one online course.
 */
public class CurriculumDetailBean {
    /**
     * code and message are kept as text exactly as received; nothing here checks them.
     */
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
     * Course details, handed on to the order screen in an Intent. Prices are in fen; vType 1 marks a
     * live course. description is HTML. className is not sent by the server: the client sets it.
     */
    public static class DataBean implements Parcelable {
        private String id;
        private String courseName;
        private String description;
        private String tMidIcon;
        private String tName;
        private String tId;
        private int price;
        /**
         * price and disPrice are both whole fen; for example 9900 and 6900 show as 99.00 and 69.00
         * yuan.
         */
        private int disPrice;
        private String mVideoUrl;
        private String mVideoCover;
        private int vType;
        private int grade;
        /**
         * className is written to the parcel, so a value the client sets here reaches the next
         * screen.
         */
        private String className;
        /**
         * endDate stays a string as received; nothing here parses it.
         */
        private String endDate;
        private int viewQty;
        private int regQty;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTMidIcon() {
            return tMidIcon;
        }

        public void setTMidIcon(String tMidIcon) {
            this.tMidIcon = tMidIcon;
        }

        public String getTName() {
            return tName;
        }

        public void setTName(String tName) {
            this.tName = tName;
        }

        /**
         * tId has no setter and no place in the parcel, so a DataBean rebuilt from a Parcel
         * returns null here.
         */
        public String getTId() {
            return tId;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getDisPrice() {
            return disPrice;
        }

        public void setDisPrice(int disPrice) {
            this.disPrice = disPrice;
        }

        public String getMVideoUrl() {
            return mVideoUrl;
        }

        public void setMVideoUrl(String mVideoUrl) {
            this.mVideoUrl = mVideoUrl;
        }

        public String getMVideoCover() {
            return mVideoCover;
        }

        public void setMVideoCover(String mVideoCover) {
            this.mVideoCover = mVideoCover;
        }

        public int getvType() {
            return vType;
        }

        public void setvType(int vType) {
            this.vType = vType;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public int getViewQty() {
            return viewQty;
        }

        public void setViewQty(int viewQty) {
            this.viewQty = viewQty;
        }

        public int getRegQty() {
            return regQty;
        }

        public void setRegQty(int regQty) {
            this.regQty = regQty;
        }

        /**
         * Lets an empty bean be created and then filled through its setters.
         */
        public DataBean() {
        }

        /**
         * Reads in the same order writeToParcel writes; strings and ints must line up one for one,
         * or every later field is read from the wrong slot.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.courseName = in.readString();
            this.description = in.readString();
            this.tMidIcon = in.readString();
            this.tName = in.readString();
            this.price = in.readInt();
            this.disPrice = in.readInt();
            this.mVideoUrl = in.readString();
            this.mVideoCover = in.readString();
            this.vType = in.readInt();
            this.grade = in.readInt();
            this.className = in.readString();
            this.endDate = in.readString();
            this.viewQty = in.readInt();
            this.regQty = in.readInt();
        }

        @Override
        public int describeContents() {
            // 0, as the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.courseName);
            dest.writeString(this.description);
            dest.writeString(this.tMidIcon);
            dest.writeString(this.tName);
            dest.writeInt(this.price);
            dest.writeInt(this.disPrice);
            dest.writeString(this.mVideoUrl);
            dest.writeString(this.mVideoCover);
            dest.writeInt(this.vType);
            dest.writeInt(this.grade);
            dest.writeString(this.className);
            dest.writeString(this.endDate);
            dest.writeInt(this.viewQty);
            dest.writeInt(this.regQty);
        }

        /**
         * Android looks up this static CREATOR by name when it rebuilds a DataBean from an Intent
         * extra or a Bundle.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
