/*
 * Turns Uris and paths into file paths, extensions and bitmaps. getFilePath tries the file scheme
 * first. Otherwise it asks the content resolver for the MediaStore DATA column through
 * queryDataColumn, which getAbsoluteImagePath also calls directly.
 */
package com.le.xuanyuantong.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 文件与 Uri 工具
 */
public class FileTool {

    /** 外部存储下的目录，以分隔符结尾，不存在时创建 */
    public static String getRootFilePath(String dir) {
        File file = new File(Environment.getExternalStorageDirectory(), dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The trailing separator lets callers append a file name directly, so dir "pic" gives a
        // path ending in "pic/".
        return file.getAbsolutePath() + File.separator;
    }

    /** file:// Uri 的路径，其他 Uri 返回 null */
    public static String getAbsolutePathFromNoStandardUri(Uri uri) {
        if (uri != null && "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /** 从媒体库查询 content:// Uri 的文件路径，查不到返回 null */
    public static String getAbsoluteImagePath(Activity activity, Uri uri) {
        return queryDataColumn(activity, uri);
    }

    /** 扩展名（不含点），没有时返回 "" */
    public static String getFileFormat(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        int sep = path.lastIndexOf('/');
        // Comparing against the last slash stops dots in folder names from counting, so "a.b/c"
        // gives "" and "a/b.jpg" gives "jpg".
        return dot > sep ? path.substring(dot + 1) : "";
    }

    /** uri 为 null 返回 ""（未选择），无法解析返回 null */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        String path = getAbsolutePathFromNoStandardUri(uri);
        // A content Uri whose query fails or returns no row gives null.
        return path != null ? path : queryDataColumn(context, uri);
    }

    public static Bitmap getBitmapByPath(String path, BitmapFactory.Options options) {
        // A missing file gives null before any decoding. options passes straight to decodeFile, so
        // a caller can set inJustDecodeBounds.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    private static String queryDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            // Requests only the DATA column with no selection, and the first row is read.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // The cursor is closed on every path, including the early return with a value.
                cursor.close();
            }
        }
        return null;
    }
}
