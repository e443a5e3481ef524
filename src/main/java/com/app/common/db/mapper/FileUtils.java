/*
 * Deletes a file, or a folder and everything under it, depth-first, so each folder is already
 * empty when its own delete runs.
 */
package com.app.common.db.mapper;

import java.io.File;

/**
 * 文件操作辅助
 */
public final class FileUtils {

    /**
     * 删除文件；目录连同其中的内容一起删除。不存在时什么也不做
     */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
