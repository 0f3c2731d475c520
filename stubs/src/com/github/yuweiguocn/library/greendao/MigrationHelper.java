/*
 * Stands in for MigrationHelper of the GreenDaoUpgradeHelper library (com.github.yuweiguocn), which
 * no registry serves. It does the one job DaoOpenHelper asks of it: on a schema upgrade, each listed
 * table is copied out, recreated through its DAO's createTable and filled again with the columns the
 * old and new tables share. New NOT NULL columns without a default get 0 (numbers) or '' (text).
 */
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MigrationHelper {

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database database = new StandardDatabase(db);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            migrateTable(database, daoClass);
        }
    }

    private static void migrateTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        String table = new DaoConfig(db, daoClass).tablename;
        if (!tableExists(db, table)) {
            callStatic(daoClass, "createTable", db, true);
            return;
        }
        String temp = table + "_TEMP";
        db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
        db.execSQL("CREATE TEMPORARY TABLE " + quote(temp) + " AS SELECT * FROM " + quote(table));
        callStatic(daoClass, "dropTable", db, true);
        callStatic(daoClass, "createTable", db, false);

        Map<String, String[]> oldColumns = columns(db, temp);
        List<String> targets = new ArrayList<>();
        List<String> sources = new ArrayList<>();
        for (Map.Entry<String, String[]> column : columns(db, table).entrySet()) {
            String name = column.getKey();
            String[] info = column.getValue();
            if (oldColumns.containsKey(name)) {
                targets.add(quote(name));
                sources.add(quote(name));
            } else if ("1".equals(info[1]) && info[2] == null) {
                targets.add(quote(name));
                sources.add(info[0].toUpperCase().contains("INT") ? "0" : "''");
            }
        }
        if (!targets.isEmpty()) {
            db.execSQL("INSERT INTO " + quote(table) + " (" + join(targets) + ") SELECT "
                    + join(sources) + " FROM " + quote(temp));
        }
        db.execSQL("DROP TABLE " + quote(temp));
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /** Column name to {type, notnull, default value} of the table, in table order. */
    private static Map<String, String[]> columns(Database db, String table) {
        Map<String, String[]> result = new LinkedHashMap<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int name = cursor.getColumnIndex("name");
            int type = cursor.getColumnIndex("type");
            int notNull = cursor.getColumnIndex("notnull");
            int dflt = cursor.getColumnIndex("dflt_value");
            while (cursor.moveToNext()) {
                result.put(cursor.getString(name), new String[]{cursor.getString(type),
                        cursor.getString(notNull), cursor.isNull(dflt) ? null : cursor.getString(dflt)});
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private static void callStatic(Class<?> daoClass, String method, Database db, boolean flag) {
        try {
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (Exception e) {
            throw new IllegalStateException(daoClass.getSimpleName() + "." + method + " failed", e);
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
