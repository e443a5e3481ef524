/*
 * Runtime marker for an entity's primary key field, with an optional column name and an
 * autoIncrement flag that defaults to false.
 */
package com.framework.data.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键字段；name 为空时列名取字段名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    String name() default "";

    boolean autoIncrement() default false;
}
