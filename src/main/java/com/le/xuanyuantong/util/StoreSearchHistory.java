/*
 * Saves a list of RouteHistoryBean objects to one private file in the app's files directory using
 * Java object serialization, and can read it back or delete it. Callers get a lazily created
 * shared instance through getInstance. Each save overwrites the whole file, so callers must write
 * back the complete list. The read returns null when the file is absent or cannot be read back.
 */
package com.le.xuanyuantong.util;

import android.content.Context;

import com.le.xuanyuantong.bean.RouteHistoryBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 本地存储搜索历史数据，用于搜索界面显示用
 */
public class StoreSearchHistory {
    /**
     * 存储数据文件
     */
    public static final String FILE_NAME = "store_searchhistory";

    /**
     * Shared instance, created by the first getInstance call and reused after that.
     */
    public static StoreSearchHistory mStore;

    private StoreSearchHistory() {

    }

    public static StoreSearchHistory getInstance() {
        if (mStore == null) {
            mStore = new StoreSearchHistory();
        }
        return mStore;
    }

    /**
     * 保存数据至本地
     * @param context  上下文参数
     * @param searchHistoryBeanList 保存的对象
     */
    public void saveSearchHistoryList(Context context, List<RouteHistoryBean> searchHistoryBeanList) {
        try {
            // Without MODE_APPEND the earlier content is truncated, so the file holds exactly the
            // list passed to this call.
            FileOutputStream outStream = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(outStream);
            oos.writeObject(searchHistoryBeanList);
            oos.flush();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取搜索历史数据，没有或读取失败时返回 null
     */
    public List<RouteHistoryBean> getSearchHistoryList(Context context) {
        List<RouteHistoryBean> searchHistoryBeanList = null;
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            // The existence check lets a first run, with no file yet, return null without
            // throwing.
            if (file.exists()) {
                FileInputStream fis = context.openFileInput(FILE_NAME);
                ObjectInputStream ois = new ObjectInputStream(fis);
                searchHistoryBeanList = (List<RouteHistoryBean>) (ois.readObject());
                fis.close();
                ois.close();
            }
        } catch (Exception e) {
            // Any exception gives null, including a stream error or stored data whose classes no
            // longer match. Callers treat null as having no history.
            searchHistoryBeanList = null;
        }
        return searchHistoryBeanList;
    }

    /**
     * 删除保存的搜索历史数据
     */
    public boolean clearSearchHistoryList(Context context){
        boolean result = false;
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            file.delete();
            // This is set once delete returns, whatever delete reports, so true means only that no
            // exception was thrown. A file that never existed also gives true.
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

}
