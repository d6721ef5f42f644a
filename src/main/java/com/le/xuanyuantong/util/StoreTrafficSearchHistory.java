/*
 * Keeps two separate histories in two private files: traffic search entries of type
 * TrafficSearchHistoryBean and route entries of type RouteSearchHistoryBean. Each list is written
 * whole with Java object serialization and read back the same way. Save methods overwrite their
 * file with the given list. Read methods return a new empty ArrayList instead of null, so callers
 * can add to the result and save it again. The clear method deletes only the traffic search file
 * and leaves the route file in place. Access goes through the lazily created shared instance.
 */
package com.le.xuanyuantong.util;

import android.content.Context;

import com.le.xuanyuantong.bean.RouteSearchHistoryBean;
import com.le.xuanyuantong.bean.TrafficSearchHistoryBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 交通出行数据历史存储
 */
public class StoreTrafficSearchHistory {
    /**
     * 存储数据文件
     */
    public static final String FILE_NAME = "store_trafficsearchhistory";
    /**
     * Route history uses its own file, so saving one list never overwrites the other.
     */
    public static final String FILE_NAME_ROUTE = "store_trafficroutehistory";


    /**
     * Shared instance, created by the first getInstance call.
     */
    public static StoreTrafficSearchHistory mStore;

    private StoreTrafficSearchHistory() {

    }

    public static StoreTrafficSearchHistory getInstance() {
        if (mStore == null) {
            mStore = new StoreTrafficSearchHistory();
        }
        return mStore;
    }

    public void saveSearchHistoryList(Context context, List<TrafficSearchHistoryBean> searchHistoryBeanList) {
        try {
            // MODE_PRIVATE without MODE_APPEND truncates the file, so after a save it holds only
            // this list.
            FileOutputStream outStream = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(
                    outStream);
            oos.writeObject(searchHistoryBeanList);
            oos.flush();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<TrafficSearchHistoryBean> getSearchHistoryList(Context context) {
        List<TrafficSearchHistoryBean> searchHistoryBeanList = null;
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (file.exists()) {
                FileInputStream fis = context.openFileInput(FILE_NAME);
                ObjectInputStream ois = new ObjectInputStream(fis);
                searchHistoryBeanList = (List<TrafficSearchHistoryBean>) (ois.readObject());
                fis.close();
                ois.close();
            }
        } catch (Exception e) {
        }
        // Exceptions above are swallowed, so a missing file, a stream error and a class mismatch
        // all arrive here as null. For example, on first launch the file is absent and the caller
        // gets an empty list of size 0.
        if (searchHistoryBeanList == null) {
            return new ArrayList<TrafficSearchHistoryBean>();
        }
        return searchHistoryBeanList;
    }

    /**
     * 保存路线历史
     */
    public void saveRouteHistoryList(Context context, List<RouteSearchHistoryBean> searchHistoryBeanList) {
        try {
            // Same write pattern as the traffic save, aimed at FILE_NAME_ROUTE, so the two lists
            // are stored independently.
            FileOutputStream outStream = context.openFileOutput(FILE_NAME_ROUTE, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(
                    outStream);
            oos.writeObject(searchHistoryBeanList);
            oos.flush();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取路线历史
     */
    public List<RouteSearchHistoryBean> getRouteHistoryList(Context context) {
        List<RouteSearchHistoryBean> searchHistoryBeanList = null;
        try {
            File file = new File(context.getFilesDir(), FILE_NAME_ROUTE);
            if (file.exists()) {
                FileInputStream fis = context.openFileInput(FILE_NAME_ROUTE);
                ObjectInputStream ois = new ObjectInputStream(fis);
                searchHistoryBeanList = (List<RouteSearchHistoryBean>) (ois.readObject());
                fis.close();
                ois.close();
            }
        } catch (Exception e) {
        }
        // As with the traffic list, null from any cause becomes a new empty list, so this method
        // never returns null.
        if (searchHistoryBeanList == null) {
            return new ArrayList<RouteSearchHistoryBean>();
        }
        return searchHistoryBeanList;
    }

    public boolean clearSearchHistoryList(Context context) {
        boolean result = false;
        try {
            // Only the traffic search file is removed. The result is true whenever no exception
            // occurs, whatever delete itself returns.
            File file = new File(context.getFilesDir(), FILE_NAME);
            file.delete();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

}
