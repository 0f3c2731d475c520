/*
 * Holds one in-person term's details with the server's status code and message; the nested
 * DataBean implements Parcelable so one screen can put it into an Intent and the next can rebuild
 * it. A Parcel holds no field names, so writeToParcel and the Parcel constructor have to walk the
 * fields in the same order and with the same types: six strings, five ints, then one string.
 * CREATOR is the hook Android uses to rebuild the bean from a Parcel or to make arrays of it.
 */
package com.briletix.weike.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Details of one in-person term.
 */
public class TermDetailBean {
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
     * Term details, handed on to the order screen in an Intent. Prices are in fen.
     */
    public static class DataBean implements Parcelable {
        /**
         * A new field has to be added to writeToParcel and to the Parcel constructor at the same
         * position, or every later value is read into the wrong field.
         */
        private String id;
        private String name;
        private String teacherName;
        private String teacherImg;
        private String teacherDescription;
        private String subjectName;
        private int grade;
        private int price;
        private int disPrice;
        private int classSize;
        private int quantity;
        private String startTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getTeacherImg() {
            return teacherImg;
        }

        public void setTeacherImg(String teacherImg) {
            this.teacherImg = teacherImg;
        }

        public String getTeacherDescription() {
            return teacherDescription;
        }

        public void setTeacherDescription(String teacherDescription) {
            this.teacherDescription = teacherDescription;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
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

        public int getClassSize() {
            return classSize;
        }

        public void setClassSize(int classSize) {
            this.classSize = classSize;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        /**
         * Needed alongside the Parcel constructor so the bean can be created empty and filled
         * through setters.
         */
        public DataBean() {
        }

        /**
         * Reads in write order: id, name, teacherName, teacherImg, teacherDescription,
         * subjectName, then grade, price, disPrice, classSize, quantity, then startTime. Swapping
         * two readInt calls would not fail but would, for example, put price into grade.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.teacherName = in.readString();
            this.teacherImg = in.readString();
            this.teacherDescription = in.readString();
            this.subjectName = in.readString();
            this.grade = in.readInt();
            this.price = in.readInt();
            this.disPrice = in.readInt();
            this.classSize = in.readInt();
            this.quantity = in.readInt();
            this.startTime = in.readString();
        }

        @Override
        public int describeContents() {
            // 0 because the bean holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString and readString pass null through, so an unset text field comes back
            // null.
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.teacherName);
            dest.writeString(this.teacherImg);
            dest.writeString(this.teacherDescription);
            dest.writeString(this.subjectName);
            // Ints go as they are; an unset one is written as 0 and read back as 0.
            dest.writeInt(this.grade);
            dest.writeInt(this.price);
            dest.writeInt(this.disPrice);
            dest.writeInt(this.classSize);
            dest.writeInt(this.quantity);
            dest.writeString(this.startTime);
        }

        /**
         * Android finds this public static field named CREATOR by reflection when reading the bean
         * from a Parcel; renaming it or making it non-static stops the bean being read from an
         * Intent.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Returns an array of the requested size filled with nulls, for reading typed
                // arrays of beans.
                return new DataBean[size];
            }
        };
    }
}
