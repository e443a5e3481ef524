// Stand-in for xUtils' RequestCallBack (com.lidroid.xutils), which no Maven registry serves:
// only what the app's callers use, written from those callers.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Callback of one HTTP request, called on the main thread.
 *
 * @param <T> the result type, e.g. File for a download
 */
public abstract class RequestCallBack<T> {

    /**
     * Progress: total and current byte counts (total is -1 while unknown). Does nothing here;
     * subclasses override it to show progress.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
