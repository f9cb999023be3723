/*
 * Offers path checks and deletions on java.io.File, plus variants whose path is resolved under the
 * app's cache directory. deleteRecursively does every deletion, and the rename helper uses
 * isCacheFile to guard its move.
 */
package com.drarinex.drarinex.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public final class FileUtils {

    static {
        LogUtils.getClassTag(FileUtils.class);
    }

    public static boolean deletePath(String path) throws IOException {
        return deleteRecursively(new File(path));
    }

    public static boolean isDirectory(String path) {
        File f = new File(path);
        return (f.exists() && f.isDirectory());
    }

    public static boolean isFile(String path) {
        File f = new File(path);
        return (f.exists() && f.isFile());
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete fails on a
     * non-empty directory. Failures on children are ignored and only the top-level delete decides
     * the result, so it is false if anything was left behind or the path did not exist.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles() returns null when the directory cannot be read, so the loop is skipped
            // in that case.
            if (files != null) {
                for (File childFile : files) {
                    deleteRecursively(childFile);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteCacheFile(Context context, String path) throws IOException {
        return deleteRecursively(new File(context.getCacheDir(), path));
    }

    public static File getCacheFile(Context context, String path) {
        return new File(context.getCacheDir(), path);
    }

    public static boolean isCacheFile(Context context, String path) {
        File f = new File(context.getCacheDir(), path);
        return (f.exists() && f.isFile());
    }


    /**
     * Renames only when oldPath is an existing file and newPath is not an existing file under the
     * cache dir; otherwise it returns false and moves nothing.
     */
    public static boolean renameCacheFile(Context context, String oldPath, String newPath) {
        File oldFile = new File(context.getCacheDir(), oldPath);
        File newFile = new File(context.getCacheDir(), newPath);
        return (isCacheFile(context, oldPath) && !isCacheFile(context, newPath) &&
                oldFile.renameTo(newFile));
    }

}
