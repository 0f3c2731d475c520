/*
 * Maps CurriculumBeanDB entities to rows of CURRICULUM_BEAN_DB and back for greenDAO's
 * AbstractDao, which calls the hooks here. Every mapping uses one fixed column order: Properties
 * ordinal n is cursor column offset + n and statement bind index n + 1. createTable declares the
 * columns in that same order. Writes go through bindValues and reads through readEntity and
 * readKey. updateKeyAfterInsert stores the new row id in the entity so later updates and deletes
 * find it. Text columns may hold NULL, while int columns are NOT NULL and always written.
 */
package com.briletix.weike.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.briletix.weike.bean.CurriculumBeanDB;

/**
 * DAO for table "CURRICULUM_BEAN_DB", the shopping cart. The owner's token is the USER_ID column
 * (property UserId) and a course's id is businessId.
 */
public class CurriculumBeanDBDao extends AbstractDao<CurriculumBeanDB, Long> {

    /**
     * The same name that createTable and dropTable write into their SQL.
     */
    public static final String TABLENAME = "CURRICULUM_BEAN_DB";

    /**
     * Properties of entity CurriculumBeanDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the "_id" column as a nullable Long.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Unlike the other constants, this one is spelled lower-case businessId, and code
         * referring to it must use that spelling.
         */
        public final static Property businessId = new Property(1, String.class, "businessId", false, "BUSINESS_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property TName = new Property(3, String.class, "tName", false, "T_NAME");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property Price = new Property(5, int.class, "price", false, "PRICE");
        public final static Property ViewQty = new Property(6, int.class, "viewQty", false, "VIEW_QTY");
        public final static Property ImageUrl = new Property(7, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Description = new Property(8, String.class, "description", false, "DESCRIPTION");
        public final static Property Grade = new Property(9, int.class, "grade", false, "GRADE");
        public final static Property ClassName = new Property(10, String.class, "className", false, "CLASS_NAME");
        public final static Property ChoiceState = new Property(11, int.class, "choiceState", false, "CHOICE_STATE");
        /**
         * The entity field is "token" while the column is USER_ID, so queries on this property
         * compare against the stored token.
         */
        public final static Property UserId = new Property(12, String.class, "token", false, "USER_ID");
        public final static Property Viewtype = new Property(13, int.class, "viewtype", false, "VIEWTYPE");
        public final static Property StartTime = new Property(14, String.class, "startTime", false, "START_TIME");
        public final static Property ClassHour = new Property(15, String.class, "classHour", false, "CLASS_HOUR");
        public final static Property ClassType = new Property(16, String.class, "classType", false, "CLASS_TYPE");
        public final static Property Num = new Property(17, int.class, "num", false, "NUM");
        public final static Property UnitPrice = new Property(18, int.class, "unitPrice", false, "UNIT_PRICE");
    }

    /**
     * For use without a DaoSession; the other constructor also hands the session to AbstractDao.
     */
    public CurriculumBeanDBDao(DaoConfig config) {
        super(config);
    }

    public CurriculumBeanDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling again on an existing table does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id keeps SQLite from reusing the ids of deleted rows. Int fields map
        // to INTEGER NOT NULL because a primitive can never be null.
        db.execSQL("CREATE TABLE " + constraint + "\"CURRICULUM_BEAN_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BUSINESS_ID\" TEXT ," + // 1: businessId
                "\"NAME\" TEXT ," + // 2: name
                "\"T_NAME\" TEXT ," + // 3: tName
                "\"TIME\" TEXT ," + // 4: time
                "\"PRICE\" INTEGER NOT NULL ," + // 5: price
                "\"VIEW_QTY\" INTEGER NOT NULL ," + // 6: viewQty
                "\"IMAGE_URL\" TEXT ," + // 7: imageUrl
                "\"DESCRIPTION\" TEXT ," + // 8: description
                "\"GRADE\" INTEGER NOT NULL ," + // 9: grade
                "\"CLASS_NAME\" TEXT ," + // 10: className
                "\"CHOICE_STATE\" INTEGER NOT NULL ," + // 11: choiceState
                "\"USER_ID\" TEXT ," + // 12: token
                "\"VIEWTYPE\" INTEGER NOT NULL ," + // 13: viewtype
                "\"START_TIME\" TEXT ," + // 14: startTime
                "\"CLASS_HOUR\" TEXT ," + // 15: classHour
                "\"CLASS_TYPE\" TEXT ," + // 16: classType
                "\"NUM\" INTEGER NOT NULL ," + // 17: num
                "\"UNIT_PRICE\" INTEGER NOT NULL);"); // 18: unitPrice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CURRICULUM_BEAN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CurriculumBeanDB entity) {
        // A compiled statement may be reused across entities, so old values are cleared first. Any
        // field skipped below because it is null then goes in as SQL NULL.
        stmt.clearBindings();

        // A null id leaves index 1 as NULL, so SQLite assigns a new row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // The bind index is the property ordinal plus one: businessId, ordinal 1, binds at 2.
        String businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindString(2, businessId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String tName = entity.getTName();
        if (tName != null) {
            stmt.bindString(4, tName);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        // Primitive int fields have no null case, so they are bound unconditionally, matching
        // their NOT NULL columns.
        stmt.bindLong(6, entity.getPrice());
        stmt.bindLong(7, entity.getViewQty());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(8, imageUrl);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
        stmt.bindLong(10, entity.getGrade());

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(11, className);
        }
        stmt.bindLong(12, entity.getChoiceState());

        // token, ordinal 12, binds at 13 into the USER_ID column.
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(13, token);
        }
        stmt.bindLong(14, entity.getViewtype());

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(15, startTime);
        }

        String classHour = entity.getClassHour();
        if (classHour != null) {
            stmt.bindString(16, classHour);
        }

        String classType = entity.getClassType();
        if (classType != null) {
            stmt.bindString(17, classType);
        }
        // Index 19 is the last of the 19 columns. A new column needs a binding here and in the
        // other overload.
        stmt.bindLong(18, entity.getNum());
        stmt.bindLong(19, entity.getUnitPrice());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CurriculumBeanDB entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw SQLiteStatement; the two
        // must stay identical, index for index.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindString(2, businessId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String tName = entity.getTName();
        if (tName != null) {
            stmt.bindString(4, tName);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
        stmt.bindLong(6, entity.getPrice());
        stmt.bindLong(7, entity.getViewQty());

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(8, imageUrl);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(9, description);
        }
        stmt.bindLong(10, entity.getGrade());

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(11, className);
        }
        stmt.bindLong(12, entity.getChoiceState());

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(13, token);
        }
        stmt.bindLong(14, entity.getViewtype());

        String startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindString(15, startTime);
        }

        String classHour = entity.getClassHour();
        if (classHour != null) {
            stmt.bindString(16, classHour);
        }

        String classType = entity.getClassType();
        if (classType != null) {
            stmt.bindString(17, classType);
        }
        stmt.bindLong(18, entity.getNum());
        stmt.bindLong(19, entity.getUnitPrice());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, and a NULL there reads as a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CurriculumBeanDB readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start part-way through a row. With offset 3, id is
        // read from column 3 and unitPrice from column 21. Arguments follow the entity
        // constructor's order.
        CurriculumBeanDB entity = new CurriculumBeanDB( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // businessId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.getInt(offset + 5), // price
            cursor.getInt(offset + 6), // viewQty
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imageUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // description
            cursor.getInt(offset + 9), // grade
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // className
            cursor.getInt(offset + 11), // choiceState
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // token
            cursor.getInt(offset + 13), // viewtype
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // startTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // classHour
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // classType
            cursor.getInt(offset + 17), // num
            cursor.getInt(offset + 18) // unitPrice
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CurriculumBeanDB entity, int offset) {
        // Refills an existing instance in place: every field is overwritten from the row, so none
        // of its previous state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBusinessId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Int columns are NOT NULL, so getInt reads them without an isNull check.
        entity.setPrice(cursor.getInt(offset + 5));
        entity.setViewQty(cursor.getInt(offset + 6));
        entity.setImageUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDescription(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGrade(cursor.getInt(offset + 9));
        entity.setClassName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setChoiceState(cursor.getInt(offset + 11));
        entity.setToken(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setViewtype(cursor.getInt(offset + 13));
        entity.setStartTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setClassHour(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setClassType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setNum(cursor.getInt(offset + 17));
        // The last column is offset + 18; a new column needs a setter call here and an argument in
        // the other readEntity.
        entity.setUnitPrice(cursor.getInt(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(CurriculumBeanDB entity, long rowId) {
        // Copies SQLite's row id into the entity, so it now has a key and hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CurriculumBeanDB entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CurriculumBeanDB entity) {
        // An entity counts as stored only once its id is set, for example by updateKeyAfterInsert;
        // the entity itself must not be null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
