/*
 * Maps annotated entity objects to rows of one SQLite database. Writes turn the entity into
 * ContentValues. Keyed operations build a quoted column = ? clause from the primary key field and
 * bind the key's value as text. Queries turn a cursor into a list of entities. insert, update,
 * updateColumns and delete catch every exception, log it and return false, while the query and raw
 * SQL methods throw. count reads entityClass, which only tableExists or createTable sets, so one
 * of them must run first.
 */
package com.peldadex.core.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.app.common.log.Logger;
import com.app.common.db.mapper.ModelConverter;
import com.app.common.db.mapper.ModelUtils;
import com.app.common.db.mapper.ReflectUtils;
import com.framework.data.orm.exception.DatabaseException;
import com.peldadex.core.db.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 一个数据库会话：按实体类的注解（表名、主键、忽略字段）读写 SQLite。
 * 对象转行用 ModelConverter.toContentValues，行转对象用 ModelUtils.cursorToList（CursorMapper）。
 */
public class SqlSession {

    /**
     * The database may be shared with other sessions on the same file, because ConnectionPool
     * caches each opened database.
     */
    private final SQLiteDatabase db;

    /**
     * 本会话所属 SqlDao 的实体类，由 tableExists / createTable 记下；count 统计它的表
     */
    private Class<?> entityClass;

    /**
     * Package-private, so sessions are created by ConnectionPool.create.
     */
    SqlSession(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * 数据库连接是否仍然打开
     */
    public boolean isValid() {
        return db.isOpen();
    }

    public boolean tableExists(Class<?> cls) {
        // Records cls for later count calls, even when the table turns out not to exist.
        entityClass = cls;
        // Counts sqlite_master rows of type table whose name matches. The table name is bound as
        // an argument, so it is compared literally.
        return DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' and name = ?",
                new String[]{ModelUtils.getTableName(cls)}) > 0;
    }

    /**
     * 按实体类建表：主键列加上其余未被忽略的简单类型字段
     */
    public void createTable(Class<?> cls) throws DatabaseException {
        entityClass = cls;
        // An SQL error here surfaces as the unchecked SQLException, not as the declared
        // DatabaseException.
        db.execSQL(ModelUtils.buildCreateTableSql(cls));
    }

    /**
     * 插入一行；出错时返回 false
     */
    public <T> boolean insert(T entity) {
        try {
            // db.insert reports failure as -1 instead of throwing, so both failure paths end as
            // false.
            return insertContentValues(entity) != -1;
        } catch (Exception e) {
            Logger.error("insert failed: " + e);
            return false;
        }
    }

    /**
     * 按主键更新一行；没有这一行或出错时返回 false
     */
    public <T> boolean update(T entity) {
        try {
            // 0 rows updated means no row had this key.
            return updateContentValues(entity) > 0;
        } catch (Exception e) {
            Logger.error("update failed: " + e);
            return false;
        }
    }

    /**
     * 按主键只更新 fields 中的字段（bean 属性名）；值为 null 的字段不写
     */
    public <T> boolean updateColumns(T entity, String[] fields) {
        try {
            // Starts from every converted column and removes the ones not selected, so the key
            // column is left out unless fields names it.
            ContentValues values = toValues(entity);
            // Only the key set is used; it is compared against the ContentValues keys, so both
            // must name the columns the same way.
            Set<String> columns = ModelConverter.toSelectedMap(entity, fields).keySet();
            // The keys are copied first so that values.remove can run without disturbing the loop
            // over them.
            for (String column : new ArrayList<String>(values.keySet())) {
                if (!columns.contains(column)) {
                    values.remove(column);
                }
            }
            return updateRow(entity, values) > 0;
        } catch (Exception e) {
            Logger.error("update failed: " + e);
            return false;
        }
    }

    /**
     * 按主键查询，没有时返回 null
     */
    @SuppressWarnings("unchecked")
    public <T> T findByPk(T entity) throws DatabaseException, IllegalAccessException {
        // Throws DatabaseException when the class has no primary key field.
        Field key = primaryKey(entity.getClass());
        // The unchecked cast holds because the class is taken from the entity itself.
        List<T> list = queryList((Class<T>) entity.getClass(),
                "select * from " + ModelUtils.getTableName(entity.getClass()) + " where " + keyWhere(key),
                keyArgs(entity, key));
        // If more than one row matches the key, only the first is returned.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * @return 被更新的行数
     */
    public <T> int updateContentValues(T entity) throws DatabaseException, IllegalAccessException {
        // Unlike update, this lets reflection and key errors reach the caller.
        return updateRow(entity, toValues(entity));
    }

    /**
     * @return 新行的 rowid，出错时为 -1
     */
    public <T> long insertContentValues(T entity) throws DatabaseException, IllegalAccessException {
        // With a null nullColumnHack, an entity that converts to no values is not inserted, and -1
        // is returned.
        return db.insert(ModelUtils.getTableName(entity.getClass()), null, toValues(entity));
    }

    /**
     * @param sql 完整的查询语句
     */
    public <T> List<T> queryList(Class<T> cls, String sql) throws DatabaseException, IllegalAccessException {
        // A null args array means the SQL must contain no ? placeholders.
        return queryList(cls, sql, null);
    }

    /**
     * @param sql  完整的查询语句，可带 ? 占位符
     * @param args 占位符的值
     */
    public <T> List<T> queryList(Class<T> cls, String sql, String[] args)
            throws DatabaseException, IllegalAccessException {
        Cursor cursor;
        try {
            cursor = db.rawQuery(sql, args);
        } catch (SQLException e) {
            // Only failures of the query itself are wrapped; errors while mapping the rows pass
            // through unchanged.
            throw new DatabaseException(e.getMessage(), e);
        }
        try {
            return ModelUtils.cursorToList(cls, cursor);
        } finally {
            // Closed in finally, so an exception during mapping still closes the cursor.
            cursor.close();
        }
    }

    /**
     * 按主键删除；没有这一行或出错时返回 false
     */
    public <T> boolean delete(T entity) {
        try {
            Field key = primaryKey(entity.getClass());
            // delete returns the number of rows removed, so 0 means no row matched.
            return db.delete(ModelUtils.getTableName(entity.getClass()), keyWhere(key), keyArgs(entity, key)) > 0;
        } catch (Exception e) {
            Logger.error("delete failed: " + e);
            return false;
        }
    }

    /**
     * 本会话实体表中满足条件的行数；where 为 null 时统计全部
     */
    public long count(String where, String[] args) {
        // Throws while entityClass is still null, that is, before tableExists or createTable has
        // run on this session.
        return DatabaseUtils.queryNumEntries(db, ModelUtils.getTableName(entityClass), where, args);
    }

    /**
     * 执行无返回的 SQL；params 为 null 时不绑定参数
     */
    public void execSql(String sql, Object[] params) throws DbException {
        try {
            // Only null takes the overload without arguments; an empty array goes to the overload
            // that binds arguments.
            if (params == null) {
                db.execSQL(sql);
            } else {
                db.execSQL(sql, params);
            }
        } catch (SQLException e) {
            // Wrapped as DbException, a different type from the DatabaseException that the other
            // methods throw.
            throw new DbException(e.getMessage(), e);
        }
    }

    /**
     * 直接插入一行；失败时抛出 SQLException
     */
    public long insertValues(String table, ContentValues values) {
        // Unlike insert, a failure propagates as SQLException instead of returning -1.
        return db.insertOrThrow(table, null, values);
    }

    private int updateRow(Object entity, ContentValues values) throws DatabaseException, IllegalAccessException {
        Field key = primaryKey(entity.getClass());
        // The key is bound as text. For a column with INTEGER affinity, SQLite converts '5' to 5
        // before comparing, so numeric keys still match.
        return db.update(ModelUtils.getTableName(entity.getClass()), values, keyWhere(key), keyArgs(entity, key));
    }

    private static ContentValues toValues(Object entity) throws DatabaseException, IllegalAccessException {
        try {
            return ModelConverter.toContentValues(entity);
        } catch (NoSuchFieldException | InvocationTargetException e) {
            throw new DatabaseException(e.getMessage(), e);
        }
    }

    private static Field primaryKey(Class<?> cls) throws DatabaseException {
        // null means the class has no primary key field, and every keyed operation rejects it.
        Field key = ModelUtils.getPrimaryKeyField(cls);
        if (key == null) {
            throw new DatabaseException("no primary key in " + cls.getName(), null);
        }
        return key;
    }

    private static String keyWhere(Field key) {
        // Double quotes make the name an identifier, so reserved words still work as column names;
        // for example, id gives "id" = ?.
        return "\"" + ModelUtils.getColumnName(key) + "\" = ?";
    }

    private static String[] keyArgs(Object entity, Field key) throws DatabaseException, IllegalAccessException {
        try {
            // A null key value becomes the four-letter text null, which is compared as text and
            // never as SQL NULL.
            return new String[]{String.valueOf(ReflectUtils.getFieldValue(entity, key.getName()))};
        } catch (NoSuchFieldException | InvocationTargetException e) {
            throw new DatabaseException(e.getMessage(), e);
        }
    }
}
