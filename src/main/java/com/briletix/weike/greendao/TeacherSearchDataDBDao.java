/*
 * Maps TeacherSearchDataDB objects to rows of a two-column table (_id, TEACHER) for greenDAO.
 * createTable and dropTable hold the DDL, the bindValues pair fills insert or update statements
 * from an entity, and readKey and both readEntity methods rebuild one from a cursor. Property
 * ordinals and cursor offsets are 0 and 1, while statement parameters are 1 and 2, and all three
 * must follow the column order of createTable.
 */
package com.briletix.weike.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.briletix.weike.bean.TeacherSearchDataDB;

/**
 * DAO for table "TEACHER_SEARCH_DATA_DB", the teacher search history.
 */
public class TeacherSearchDataDBDao extends AbstractDao<TeacherSearchDataDB, Long> {

    public static final String TABLENAME = "TEACHER_SEARCH_DATA_DB";

    /**
     * Properties of entity TeacherSearchDataDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 1 is read at offset + 1 and bound as parameter 2; changing it means changing
         * createTable, bindValues and readEntity together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Teacher = new Property(1, String.class, "teacher", false, "TEACHER");
    }

    public TeacherSearchDataDBDao(DaoConfig config) {
        super(config);
    }

    public TeacherSearchDataDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEACHER_SEARCH_DATA_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEACHER\" TEXT);"); // 1: teacher
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEACHER_SEARCH_DATA_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TeacherSearchDataDB entity) {
        // Clearing matters because unbound parameters keep their last value on a reused statement;
        // a null teacher must end up as NULL, not the previous row's name.
        stmt.clearBindings();

        Long id = entity.getId();
        // With no id, _id is left to AUTOINCREMENT, and updateKeyAfterInsert then copies the
        // assigned row id into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String teacher = entity.getTeacher();
        // A null teacher is simply not bound, so the column stores NULL and readEntity returns it
        // as null.
        if (teacher != null) {
            stmt.bindString(2, teacher);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TeacherSearchDataDB entity) {
        // Mirrors the DatabaseStatement overload for the raw SQLiteStatement path; keep both in
        // step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String teacher = entity.getTeacher();
        if (teacher != null) {
            stmt.bindString(2, teacher);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TeacherSearchDataDB readEntity(Cursor cursor, int offset) {
        // Arguments are id then teacher, read from offset + 0 and offset + 1; a NULL column yields
        // a null field.
        TeacherSearchDataDB entity = new TeacherSearchDataDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // teacher
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TeacherSearchDataDB entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTeacher(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(TeacherSearchDataDB entity, long rowId) {
        // For example inserting a row with a null id that SQLite stores as row 3 sets the entity's
        // id to 3 and returns 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TeacherSearchDataDB entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TeacherSearchDataDB entity) {
        // A null id marks the entity as never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
