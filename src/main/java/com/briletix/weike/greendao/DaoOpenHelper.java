/*
 * Opens the greenDAO database and, when the schema version changes, hands the upgrade to
 * MigrationHelper for the three DAO tables instead of the parent's drop-all behaviour.
 */
package com.briletix.weike.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

public class DaoOpenHelper extends DaoMaster.DropAllOpenHelper {

    public DaoOpenHelper(Context context, String name) {
        super(context, name);
    }

    public DaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // super.onUpgrade is not called, so only this migration runs, and since oldVersion and
        // newVersion are unused, every version step takes the same path.
        MigrationHelper.migrate(
                db,CurriculumBeanDBDao.class,SearchDataDBDao.class,TeacherSearchDataDBDao.class);
    }
}
