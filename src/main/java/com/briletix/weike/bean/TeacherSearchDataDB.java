/*
 * A greenDAO entity holding one teacher search term per row; unlike the course search history it
 * stores no token. The database assigns the id when an entity with a null id is inserted.
 */
package com.briletix.weike.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One teacher search term of the search history (table TEACHER_SEARCH_DATA_DB).
 */
@Entity
public class TeacherSearchDataDB {
    /**
     * Long so that null can stand for a row not yet inserted.
     */
    @Id(autoincrement = true)
    private Long id;
    private String teacher;

    public TeacherSearchDataDB(Long id, String teacher) {
        this.id = id;
        this.teacher = teacher;
    }

    public TeacherSearchDataDB() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTeacher() {
        return this.teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }
}
