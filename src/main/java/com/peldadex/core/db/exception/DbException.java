/*
 * Checked exception that keeps a message together with the underlying cause.
 */
package com.peldadex.core.db.exception;

/**
 * 执行 SQL 语句出错
 */
public class DbException extends Exception {

    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
