/*
 * Measures, formats and deletes directory trees, in the form a cache-size display needs.
 */
package com.le.xuanyuantong.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清理
 */
public class CacheUtils {

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        // listFiles returns null for a plain file, so passing a file gives its own length.
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            // Recursion sums files at any depth; folder entries add nothing themselves.
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /** 如 "0K"、"12.50KB"、"3.20MB" */
    public static String getFormatSize(long size) {
        // Anything below 1024 bytes gives "0K". For example, 5,000,000 bytes is 4882.8125 KB; one
        // division gives 4.768, which rounds to "4.77MB".
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        // The loop stops at TB, so larger sizes show as a TB count above 1024.
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }

    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                // Children are removed first because delete fails on a non-empty directory. The
                // first failure stops the walk and returns false.
                if (!deleteDir(new File(dir, child))) {
                    return false;
                }
            }
        }
        return dir != null && dir.delete();
    }
}
