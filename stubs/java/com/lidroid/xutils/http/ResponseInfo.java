// Stand-in for xUtils' ResponseInfo (com.lidroid.xutils), which no Maven registry serves:
// only what the app's callers use, written from those callers.
package com.lidroid.xutils.http;

/**
 * The result of a finished request, e.g. the downloaded File.
 */
public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
