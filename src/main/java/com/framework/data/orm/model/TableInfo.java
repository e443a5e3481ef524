/*
 * Fixed description of an entity's table: its name, the primary key field (null when there is
 * none), and the other columns.
 */
package com.framework.data.orm.model;

import java.util.List;

/**
 * 实体类对应的表结构：表名、主键（可为 null）和其余列
 */
public class TableInfo {

    private final String tableName;
    private final FieldInfo primaryKey;
    private final List<ColumnInfo> columns;

    public TableInfo(String tableName, FieldInfo primaryKey, List<ColumnInfo> columns) {
        this.tableName = tableName;
        this.primaryKey = primaryKey;
        this.columns = columns;
    }

    public String getTableName() {
        return tableName;
    }

    public FieldInfo getPrimaryKey() {
        return primaryKey;
    }

    public List<ColumnInfo> getColumns() {
        // Returns the same list that was passed to the constructor, so changes the caller makes to
        // that list show here.
        return columns;
    }
}
