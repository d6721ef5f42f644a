/*
 * Keeps the search history of lines, stations and places as one serialized List of
 * LineStationPoiModel in a private internal file. Each read deserializes the whole list.
 * deleteBean removes one entry from that copy, and saveSearchHistoryList writes the full list
 * back, replacing the file. clearSearchHistoryList deletes the file outright, and because no list
 * is cached in the instance, the file is the only shared state.
 */
package com.le.xuanyuantong.Bus.util;

import android.content.Context;

import com.le.xuanyuantong.Bus.bean.LineStationPoiModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class StoreLineStationPoiSearchHistory {
    public static final String FILE_NAME = "store_line_station_poi_searchhistory";
    public static StoreLineStationPoiSearchHistory mStore;

    private StoreLineStationPoiSearchHistory() {

    }

    /**
     * Lazily creates the one instance and returns it on every later call.
     */
    public static StoreLineStationPoiSearchHistory getInstance() {
        if (mStore == null) {
            mStore = new StoreLineStationPoiSearchHistory();
        }
        return mStore;
    }

    /**
     * 用对象流来保存 List<SearchHistoryBean>,弊端就是每添加一个都要保存整个list
     */
    public void saveSearchHistoryList(Context context, List<LineStationPoiModel> searchHistoryBeanList) {
        try {
            // Opening with MODE_PRIVATE truncates the file, so the argument must be the complete
            // history, not just new entries.
            FileOutputStream outStream = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(outStream);
            //将对象放到OutputStream中
            oos.writeObject(searchHistoryBeanList);
            oos.flush();
            oos.close();

        } catch (IOException e) {
            // Write failures are printed and swallowed, so the caller cannot tell that the save
            // failed.
            e.printStackTrace();
        }
    }


    /**
     * 删除一个
     */
    public void deleteBean(Context context, LineStationPoiModel bean) {
        try {
            List<LineStationPoiModel> searchHistoryBeanList = getInstance().getSearchHistoryList(context);
            for (LineStationPoiModel model : searchHistoryBeanList) {
                // Entries of another model_type never match, even when they carry the same text.
                if (bean.getModel_type()!=model.getModel_type()){
                    continue;
                }

                // model_type selects the compared field: 0 uses lineName, 1 uses stationName and 2
                // uses name, while any other type removes nothing. For example, a type-1 bean
                // named "A" skips a type-0 entry whose lineName is "A" and removes the first
                // type-1 entry whose stationName is "A".
                if (bean.getModel_type()==0){
                    if (bean.getLineName().equals(model.getLineName())){
                        searchHistoryBeanList.remove(model);
                        // Breaking right after remove keeps the for-each iterator from throwing
                        // ConcurrentModificationException.
                        break;
                    }
                }else if (bean.getModel_type()==1){
                    if (bean.getStationName().equals(model.getStationName())){
                        searchHistoryBeanList.remove(model);
                        break;
                    }
                }else if (bean.getModel_type()==2){
                    if (bean.getName().equals(model.getName())){
                        searchHistoryBeanList.remove(model);
                        break;
                    }
                }
            }

            // The list is saved back even when no entry matched, which leaves the stored content
            // unchanged.
            saveSearchHistoryList(context, searchHistoryBeanList);

        } catch (Exception e) {
            // An exception, such as a null name on the bean, skips the save, so the file stays as
            // it was.
            e.printStackTrace();
        }

    }


    public List<LineStationPoiModel> getSearchHistoryList(Context context) {
        List<LineStationPoiModel> searchHistoryBeanList = null;
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (file.exists()) {
                FileInputStream fis = context.openFileInput(FILE_NAME);
                ObjectInputStream ois = new ObjectInputStream(fis);
                searchHistoryBeanList = (List<LineStationPoiModel>) ois.readObject();
                fis.close();
                ois.close();
            }
        } catch (Exception e) {
            // unreadable history falls back to an empty list
        }
        // A missing file or a failed read both end here with null, which is replaced by an empty
        // list so callers never get null.
        if (searchHistoryBeanList == null) {
            searchHistoryBeanList = new ArrayList<>();
        }
        return searchHistoryBeanList;
    }

    public boolean clearSearchHistoryList(Context context) {
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            // The boolean from delete is ignored, so true only means that no exception was thrown.
            file.delete();
            return true;
        } catch (Exception e) {
            return false;
        }

    }

}
