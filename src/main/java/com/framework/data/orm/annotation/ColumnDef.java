/*
 * Kept at runtime so that reflection can read a field's column name and default value; the
 * empty-string defaults mark a setting as unset.
 */
package com.framework.data.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 列定义：列名与默认值；为空时不生效
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ColumnDef {
    String name() default "";

    String defaultValue() default "";
}
