/*
 * Maps SearchDataDB objects to rows of a three-column table (_id, TOKEN, CURRICULUM) for greenDAO.
 * createTable and dropTable hold the DDL, the bindValues pair writes an entity into insert or
 * update statements, and readKey and both readEntity methods read a row back from a cursor. Column
 * position is the rule they share: Property ordinal, cursor offset and DDL order all run 0, 1, 2,
 * while statement parameters run 1, 2, 3.
 */
package com.briletix.weike.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.briletix.weike.bean.SearchDataDB;

/**
 * DAO for table "SEARCH_DATA_DB", the course search history.
 */
public class SearchDataDBDao extends AbstractDao<SearchDataDB, Long> {

    public static final String TABLENAME = "SEARCH_DATA_DB";

    /**
     * Properties of entity SearchDataDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals here must match the column order in createTable and the offsets read in
         * readEntity; reordering one without the others shifts values into the wrong fields.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property Curriculum = new Property(2, String.class, "curriculum", false, "CURRICULUM");
    }

    public SearchDataDBDao(DaoConfig config) {
        super(config);
    }

    public SearchDataDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_DATA_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TOKEN\" TEXT ," + // 1: token
                "\"CURRICULUM\" TEXT);"); // 2: curriculum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_DATA_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchDataDB entity) {
        // A compiled statement may be reused, and a null field is written by leaving its parameter
        // unbound, so without clearing, a null token would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so on insert AUTOINCREMENT picks the next _id; for
        // example id null, token "abc", curriculum null binds only parameter 2.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }

        String curriculum = entity.getCurriculum();
        if (curriculum != null) {
            stmt.bindString(3, curriculum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchDataDB entity) {
        // Same binding as the DatabaseStatement overload above, for the raw SQLiteStatement path;
        // both must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }

        String curriculum = entity.getCurriculum();
        if (curriculum != null) {
            stmt.bindString(3, curriculum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so column 0 of this table is
        // read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SearchDataDB readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order id, token, curriculum; a NULL column becomes a
        // null field rather than 0 or an empty string.
        SearchDataDB entity = new SearchDataDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // curriculum
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchDataDB entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurriculum(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchDataDB entity, long rowId) {
        // Writes back the row id SQLite assigned, so after inserting an entity with a null id,
        // getId returns the new key, for example 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchDataDB entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchDataDB entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets readEntity(cursor, entity, offset) refresh an existing object in place through
        // its setters.
        return true;
    }

}
