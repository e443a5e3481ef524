/*
 * Caches one TableInfo per entity class, built the first time the class is requested from what
 * ModelUtils reads off the class. getInstance and getTableInfo are both static synchronized, so
 * they share the class lock that guards the plain HashMap. A RuntimeException thrown while mapping
 * is wrapped in DatabaseException and nothing is cached, so the next call for that class tries
 * again.
 */
package com.app.common.db.mapper;

import com.framework.data.orm.exception.DatabaseException;
import com.framework.data.orm.model.FieldInfo;
import com.framework.data.orm.model.TableInfo;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 实体类到表结构的登记处：每个类的 TableInfo 只从注解解析一次
 */
public final class TableRegistry {

    private static TableRegistry instance;
    private static final Map<Class<?>, TableInfo> tables = new HashMap<Class<?>, TableInfo>();

    /**
     * Hands out one shared registry, although getTableInfo and the cache are both static.
     */
    public static synchronized TableRegistry getInstance() {
        if (instance == null) {
            instance = new TableRegistry();
        }
        return instance;
    }

    /**
     * 表名、主键和其余列都由 ModelUtils 从注解得出；没有主键字段时主键为 null
     */
    public static synchronized TableInfo getTableInfo(Class<?> clazz) throws DatabaseException {
        TableInfo table = tables.get(clazz);
        if (table == null) {
            try {
                FieldInfo pk = null;
                Field key = ModelUtils.getPrimaryKeyField(clazz);
                if (key != null) {
                    pk = new FieldInfo();
                    pk.setColumnName(ModelUtils.getColumnName(key));
                    pk.setFieldName(key.getName());
                    pk.setType(key.getType());
                    pk.setAutoIncrement(ModelUtils.isAutoIncrement(key));
                }
                table = new TableInfo(ModelUtils.getTableName(clazz), pk, ModelUtils.getColumns(clazz));
            } catch (RuntimeException e) {
                throw new DatabaseException("cannot map " + clazz.getName(), e);
            }
            tables.put(clazz, table);
        }
        return table;
    }
}
