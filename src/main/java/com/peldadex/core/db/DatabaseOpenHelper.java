/*
 * SQLiteOpenHelper subclass that opens a database by name and version. onCreate runs no SQL. The
 * UpgradeCallback can be supplied through setUpgradeHandler or the private constructor, and
 * onUpgrade only reads it into a local.
 */
package com.peldadex.core.db;

import android.content.Context;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本类属于Database，数据库辅助帮助类，非单例类
 */
public final class DatabaseOpenHelper extends SQLiteOpenHelper {

    /**
     * May be null; replaced by each setUpgradeHandler call.
     */
    private UpgradeCallback upgradeHandler;

    /**
     * 构造函数
     */
    public DatabaseOpenHelper(Context ctx, String name, int version) {
        // A null cursor factory makes SQLite use its default cursors.
        super(ctx, name, null, version);
    }

    private DatabaseOpenHelper(Context ctx, String name, CursorFactory factory, int version,
                               UpgradeCallback handler) {
        super(ctx, name, factory, version);
        this.upgradeHandler = handler;
    }

    private static void noop() {
    }

    public final void setUpgradeHandler(UpgradeCallback handler) {
        this.upgradeHandler = handler;
    }

    /**
     * SQLiteOpenHelper calls this when the database is first created; no tables are defined here.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {


    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (upgradeHandler != null) {
            UpgradeCallback handler = upgradeHandler;
        }
    }

}
