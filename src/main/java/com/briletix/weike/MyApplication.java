/*
 * Application subclass that sets up shared services at process start. It stores itself in the
 * static instance, initialises Fresco and opens a greenDAO session on the database file named by
 * DB_NAME. Other code reaches it through instance or get(context), and reads manifest meta-data
 * through getString.
 */
package com.briletix.weike;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.briletix.weike.activity.BaseActivity;
import com.briletix.weike.greendao.DaoMaster;
import com.briletix.weike.greendao.DaoOpenHelper;
import com.briletix.weike.greendao.DaoSession;
import com.facebook.drawee.backends.pipeline.Fresco;

public class MyApplication extends Application {

    private static final String DB_NAME = "weike.db";

    /**
     * Set in onCreate, so it is null until the application has been created.
     */
    public static MyApplication instance;

    public DaoSession daoSession;
    public BaseActivity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        DaoOpenHelper helper = new DaoOpenHelper(this, DB_NAME);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public static MyApplication get(Context context) {
        // The cast holds as long as the manifest names this class as the application.
        return (MyApplication) context.getApplicationContext();
    }

    /**
     * Reads a config value declared as manifest meta-data; null when it is not declared.
     */
    public String getString(String name) {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
