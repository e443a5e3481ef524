/*
 * Gives the absolute path of the app's private files directory, taken from the given Context.
 */
package com.peldadex.core.util;

import android.content.Context;

/**
 * 应用的存储目录：数据库文件（ORM 库、word.db、collins.db）都放在这里
 */
public final class StorageUtil {

    /**
     * 应用私有文件目录的绝对路径，不以分隔符结尾
     */
    public static String getStoragePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
