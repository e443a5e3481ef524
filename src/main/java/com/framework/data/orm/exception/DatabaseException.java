/*
 * Checked exception for mapping or database failures that keeps both the message and the cause.
 */
package com.framework.data.orm.exception;

/**
 * 数据库映射或访问出错
 */
public class DatabaseException extends Exception {

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
