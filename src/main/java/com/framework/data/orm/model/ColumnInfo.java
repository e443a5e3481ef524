/*
 * Mutable holder for the name of one table column; FieldInfo extends it.
 */
package com.framework.data.orm.model;

/**
 * 数据表的一列
 */
public class ColumnInfo {

    private String columnName;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
