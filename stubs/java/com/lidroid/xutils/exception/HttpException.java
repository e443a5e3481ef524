// Stand-in for xUtils' HttpException (com.lidroid.xutils), which no Maven registry serves:
// only what the app's callers use, written from those callers.
package com.lidroid.xutils.exception;

/**
 * A request that failed: a status other than success, or an I/O error (the cause).
 */
public class HttpException extends Exception {
    private static final long serialVersionUID = 1L;

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
