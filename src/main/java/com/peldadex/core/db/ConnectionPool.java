/*
 * Opens each database through DatabaseOpenHelper and caches it in a static map keyed by the config
 * name, so all later pools share that open database. Every create call wraps the database in a new
 * SqlSession. acquire returns that same session each time, and release does nothing.
 */
package com.peldadex.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据库连接池。同一个数据库文件只打开一次，由所有池共用；每个池（即每个 SqlDao）持有一个会话，
 * acquire 总是交出这个会话
 */
public final class ConnectionPool {

    /**
     * 已打开的数据库，以文件路径为键
     */
    private static final Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

    private final SqlSession session;

    private ConnectionPool(SqlSession session) {
        this.session = session;
    }

    /**
     * 通过 DatabaseOpenHelper 打开 config 指定的数据库文件，不存在时创建
     * @param writable false 时以只读方式请求（SQLite 能写时仍得到可写的库）
     */
    public static synchronized ConnectionPool create(Context context, DatabaseConfig config, boolean writable) {
        // create is synchronized on the class, so two callers cannot both open and cache the same
        // name at once.
        SQLiteDatabase db = databases.get(config.getName());
        // A cached database that has since been closed is reopened and replaces its map entry.
        if (db == null || !db.isOpen()) {
            DatabaseOpenHelper helper = new DatabaseOpenHelper(context, config.getName(), config.getVersion());
            // The writable flag only matters when the database is opened here; later calls reuse
            // whatever mode the cached database already has.
            db = writable ? helper.getWritableDatabase() : helper.getReadableDatabase();
            databases.put(config.getName(), db);
        }
        return new ConnectionPool(new SqlSession(db));
    }

    /**
     * 取得本池的会话
     */
    public SqlSession acquire() {
        return session;
    }

    /**
     * 归还会话。会话在池的整个生命周期内保持打开，归还时无需关闭；conn 可以为 null
     */
    public void release(SqlSession conn) {
    }
}
