/*
 * Offers generic insert, update, query, delete and raw-SQL calls on one SQLite database, borrowing
 * a SqlSession from a ConnectionPool for each call and releasing it afterwards. The constructor
 * places the database file under the app's storage path, builds the pool and creates the entity's
 * table if it is absent. The methods fail in different ways. query, getByPk, the insertOrUpdate
 * forms and insertContausValues catch errors, print them and return a fallback. insert, update,
 * delete, remove and getCount let exceptions propagate. exec rethrows DbException as SQLException.
 */
package com.peldadex.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;

import com.framework.data.orm.exception.DatabaseException;
import com.peldadex.core.db.exception.DbException;
import com.app.common.db.mapper.DriverFactory;
import com.app.common.db.mapper.ModelConverter;
import com.app.common.db.mapper.ModelUtils;
import com.app.common.log.Logger;
import com.peldadex.core.util.StorageUtil;

import java.io.File;
import java.util.List;

/**
 * sql操作辅助对象
 */
public class SqlDao {

    /**
     * Shared by all methods; each acquire is paired with a release so sessions return to the pool.
     */
    private final ConnectionPool pool;
    public String dataBasePath;

    protected SqlDao(Context context, String DbName, int dbVersion, Class Entity) {
        // The trailing separator lets the database name be appended directly when the config is
        // built.
        dataBasePath = StorageUtil.getStoragePath(context) + File.separator;
        File file = new File(dataBasePath);
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories of the storage path.
            file.mkdirs();
        }
        DatabaseConfig dbConfig = new DatabaseConfig(dataBasePath + DbName, dbVersion);
        pool = ConnectionPool.create(context,dbConfig, true);
        SqlSession conn = pool.acquire();
        // The table check and creation run only on a valid connection.
        if (conn.isValid()) { //当前数据库连接是否可用
            try {
                // A failure here is printed and construction still completes, so the table may be
                // missing when later calls run.
                boolean exists = conn.tableExists(Entity);
                if (!exists) {//表不存在时建表
                    conn.createTable(Entity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            pool.release(conn);
        }
    }

    /**
     * 插入数据，插入单个对象到表中
     * @param entity 要写入的model
     * @return 是否成功
     */
    public <T> boolean insert(T entity) {
        boolean a = false;
        SqlSession conn = pool.acquire();
        a = conn.insert(entity);
        pool.release(conn);
        return a;
    }

    /**
     * 更新数据
     * @param entity 要写入的model
     */
    public <T> boolean update(T entity) {
        boolean result = false;
        SqlSession conn = pool.acquire();
        result = conn.update(entity);
        pool.release(conn);
        return result;
    }

    /**
     * 更新之前数据的值,
     * @param entity 要写入的model
     * @param updateField 对应bean的属性名
     */
    public <T> boolean update(T entity,String[] updateField) {
        boolean result = false;
        SqlSession conn = pool.acquire();
        // Only the listed bean property names are written; other columns keep their stored values.
        result = conn.updateColumns(entity,updateField);
        pool.release(conn);
        return result;
    }

    //根据主键来查询，先查询如果有就更新，没有插入
    public <T> void insertOrUpdate(T entity) {
        SqlSession conn = pool.acquire();
        try {
            // Lookup and write are two separate calls on the same session: a row found by primary
            // key is updated, otherwise the entity is inserted.
            T queryResult  = conn.findByPk(entity);
            if(queryResult != null){
                conn.update(entity);
            }else {
                conn.insert(entity);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (DatabaseException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } finally {
            pool.release(conn);
        }
    }


    //contentValues插入或更新数据
    public <T> void insertOrUpdateContentValues(T entity) {
        SqlSession conn = pool.acquire();
        try {
            T queryResult  = conn.findByPk(entity);
            if(queryResult != null){
                // Same primary-key decision as insertOrUpdate, but both branches write through
                // ContentValues.
                conn.updateContentValues(entity);
            }else {
                conn.insertContentValues(entity);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (DatabaseException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } finally {
            pool.release(conn);
        }
    }

    /**
     * 查询表中的数据
     * @param cls 表结构对应的Class
     * @param whereClause 查询条件
     * @return 返回查询到的表的model列表
     */
    public <T> List<T> query(Class<T> cls, String whereClause) {
        SqlSession conn = null;
        List<T> modelList = null;
        try {
            conn = pool.acquire();
            modelList = conn.queryList(cls,whereClause);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (DatabaseException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } finally {
            pool.release(conn);
        }
        // After a caught error this is null rather than an empty list, so callers must check for
        // null.
        return modelList;
    }

    /**
     * 查询数据
     * @param cls 表结构对应的Class
     * @param sql SQL语句
     * @param params 参数列表
     * @return 返回查询到的表的model列表
     */
    public <T> List<T> query(Class<T> cls, String sql, String[] params) {
        SqlSession conn = null;
        List<T> modelList = null;
        try {
            conn = pool.acquire();
            modelList = conn.queryList(cls, sql , params);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (DatabaseException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } finally {
            pool.release(conn);
        }
        return modelList;
    }

    /**
     * 根据主键查询数据，查询出错时返回传入的对象
     */
    public <T> T getByPk(T entity) {
        SqlSession conn = null;
        // Starts as the argument so that a caught error returns the entity unchanged, while a
        // lookup that finds no row returns whatever findByPk gives.
        T t = entity;
        try {
            conn = pool.acquire();
            t = conn.findByPk(entity);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (DatabaseException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } finally {
            pool.release(conn);
        }
        return t;
    }

    /**
     * 删除数据
     * @param entity 要删除的model
     */
    public <T> boolean delete(T entity) {
        boolean a=false;
        SqlSession conn = pool.acquire();
        a = conn.delete(entity);
        pool.release(conn);
        return a;
    }

    /**
     * 删除数据
     * @param entity 要删除的model
     */
    public <T> void remove(T entity) {
        SqlSession conn = null;
        conn = pool.acquire();
        // Unlike delete, the result of the delete call is discarded.
        conn.delete(entity);

        pool.release(conn);
    }

    /**
     * 获取数据库里表中的数据数量
     * @param whereClause 查询条件
     * @param whereArgs 对应的值
     * @return 返回查询到的表中的数据数量
     */

    public int getCount(String whereClause, String[] whereArgs) {
        int r = 0;
        SqlSession conn = pool.acquire();
        // The count is narrowed to int by a cast.
        r = (int) conn.count(whereClause, whereArgs);
        pool.release(conn);
        return r;
    }

    /**
     * 直接执行无返回SQL语句
     * @param sql 要执行的SQL语句
     */
    public void exec(String sql) {
        // Passes null so the statement runs without bound arguments.
        exec(sql, null);
    }

    /**
     * 直接执行无返回SQL语句,支持占位符参数
     * @param sql 要执行的SQL语句
     */
    public void exec(String sql, Object[] params) {
        SqlSession conn = null;
        try {
            conn = pool.acquire();
            conn.execSql(sql, params);
        } catch (DbException e) {
            e.printStackTrace();
            // The session is released in finally before this exception reaches the caller.
            throw new SQLException(e.getMessage());
        } finally {
            pool.release(conn);
        }
    }


   /**
     *直接使用contentValues插入数据
     */
    public Boolean insertContausValues(Object src) {
      // Same as the two-argument form with null values, which are then converted from src.
      return  insertContausValues(src,null);
    };

    /**
     *直接使用contentValues插入数据
     */
    public Boolean insertContausValues(Object src,ContentValues contentValues) {
        // Runs before a session is acquired and outside the try, so an exception here reaches the
        // caller.
        DriverFactory.getInstance().createDriver(DriverFactory.TYPE_0).prepare(src);
        boolean insertResult = false;
        SqlSession conn = null;
        try {
           conn = pool.acquire();
           // The table name comes from the object's class; ContentValues given by the caller take
           // precedence over values converted from src.
           conn.insertValues(ModelUtils.getTableName(src.getClass()), contentValues != null ? contentValues : ModelConverter.toContentValues(src));
           // True whenever insertValues returns without throwing; its own result is not consulted.
           insertResult = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in acquiring the session or inserting is logged and reported as false.
            Logger.error("insert  is error");
        } finally {
            pool.release(conn);
        }
        return insertResult;
    }
}
