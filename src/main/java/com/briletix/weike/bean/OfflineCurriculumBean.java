/*
 * Holds the result of a search for in-person terms: the server's status code and message plus a
 * list of terms, each a DataBean. The class only stores values through getters and setters and
 * does no checking or converting, so any field never set keeps its Java default: null for the
 * strings and the list, 0 for the ints.
 */
package com.briletix.weike.bean;

import java.util.List;

/**
 * In-person terms found by a search.
 */
public class OfflineCurriculumBean {
    /**
     * Kept as text, so a check against a success value has to compare strings, not numbers.
     */
    private String code;
    private String message;
    /**
     * Null until set; callers that iterate it need a null check, and an empty list means no term
     * matched.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One term: quantity is the number of lessons, classSize the seats, prices in fen.
     */
    public static class DataBean {
        private String id;
        private String teacherImg;
        /**
         * Lesson count and seat count are separate ints, so a term with quantity 20 and classSize
         * 15 means 20 lessons for up to 15 people.
         */
        private int quantity;
        private int classSize;
        private String name;
        /**
         * Whole fen in an int, so 12800 is 128.00 yuan; keeping sums in fen and dividing by 100
         * only for display avoids fractions.
         */
        private int price;
        private int disPrice;
        /**
         * A plain string with no parsing here; its format is whatever the server sends.
         */
        private String startTime;
        private String teacherName;
        private int grade;
        private String subjectName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTeacherImg() {
            return teacherImg;
        }

        public void setTeacherImg(String teacherImg) {
            this.teacherImg = teacherImg;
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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }
    }
}
