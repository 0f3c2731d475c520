/*
 * Mutable holder for one lesson; each field is read and written only through its matching getter
 * and setter, with no checks.
 */
package com.briletix.weike.bean;

/**
 * One lesson of the attendance calendar: its day, time, room and attendance state.
 */
public class CurriculumDayBean {
    /**
     * An unset state reads 0 and unset strings read null, so a missing value cannot be told apart
     * from a real 0.
     */
    private int state;
    private String classRoom;
    private String day;
    private String time;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getClassRoom() {
        return classRoom;
    }

    public void setClassRoom(String classRoom) {
        this.classRoom = classRoom;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
