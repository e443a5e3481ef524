/*
 * Column description that adds the matching entity field's name, Java type, default value and
 * auto-increment flag. All of these are set after construction through setters, and autoIncrement
 * is false until it is set.
 */
package com.framework.data.orm.model;

/**
 * 与实体字段对应的列：字段名、Java 类型、默认值、是否自增
 */
public class FieldInfo extends ColumnInfo {

    private String fieldName;
    private Class type;
    private Object defaultValue;
    private boolean autoIncrement;

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Class getType() {
        return type;
    }

    public void setType(Class type) {
        this.type = type;
    }

    public void setDefaultValue(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean isAutoIncrement() {
        return autoIncrement;
    }

    public void setAutoIncrement(boolean autoIncrement) {
        this.autoIncrement = autoIncrement;
    }
}
