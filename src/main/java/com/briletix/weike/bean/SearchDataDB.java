/*
 * A greenDAO entity: each row holds one search term in curriculum together with the token it was
 * stored with. The id is assigned by the database when an entity with a null id is inserted.
 */
package com.briletix.weike.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One course search term of the search history (table SEARCH_DATA_DB).
 */
@Entity
public class SearchDataDB {
    /**
     * Long rather than long so null can stand for a row not yet inserted.
     */
    @Id(autoincrement = true)
    private Long id;
    private String token;
    private String curriculum;

    /**
     * Passing a null id here lets the database assign one on insert.
     */
    public SearchDataDB(Long id, String token, String curriculum) {
        this.id = id;
        this.token = token;
        this.curriculum = curriculum;
    }

    public SearchDataDB() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCurriculum() {
        return this.curriculum;
    }

    public void setCurriculum(String curriculum) {
        this.curriculum = curriculum;
    }
}
