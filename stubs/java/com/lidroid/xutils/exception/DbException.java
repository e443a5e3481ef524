// Stand-in for xUtils' DbException (com.lidroid.xutils), which no Maven registry serves:
// only what the app's callers use, written from those callers.
package com.lidroid.xutils.exception;

/**
 * A download that could not be registered (its target cannot be prepared).
 */
public class DbException extends Exception {
    private static final long serialVersionUID = 1L;

    public DbException(String message) {
        super(message);
    }
}
