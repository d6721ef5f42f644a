/*
 * Stores the transfer search history as one serialized List of TransferSearchHistoryModel in a
 * private file in internal storage. getSearchHistoryList loads the whole list, and deleteBean
 * removes one entry from that copy and passes it to saveSearchHistoryList, which overwrites the
 * file. clearSearchHistoryList deletes the file. The instance keeps no list of its own, so every
 * call goes through the file.
 */
package com.le.xuanyuantong.Bus.util;

import android.content.Context;

import com.le.xuanyuantong.Bus.bean.TransferSearchHistoryModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class StoreTransferSearchHistory {
    public static final String FILE_NAME = "store_transfer_searchhistory";
    public static StoreTransferSearchHistory mStore;

    private StoreTransferSearchHistory() {

    }

    /**
     * Returns one lazily created instance shared by all callers.
     */
    public static StoreTransferSearchHistory getInstance() {
        if (mStore == null) {
            mStore = new StoreTransferSearchHistory();
        }
        return mStore;
    }

    /**
     * 用对象流来保存 List<SearchHistoryBean>,弊端就是每添加一个都要保存整个list
     */
    public void saveSearchHistoryList(Context context, List<TransferSearchHistoryModel> searchHistoryBeanList) {
        try {
            // MODE_PRIVATE truncates the file, so the whole list is written each time.
            FileOutputStream outStream = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(outStream);
            //将对象放到OutputStream中
            oos.writeObject(searchHistoryBeanList);
            oos.flush();
            oos.close();

        } catch (IOException e) {
            // Failures are printed and swallowed, so the caller cannot tell that the write failed.
            e.printStackTrace();
        }
    }

    /**
     * 删除一个
     */
    public void deleteBean(Context context, TransferSearchHistoryModel bean) {
        try {
            List<TransferSearchHistoryModel> searchHistoryBeanList = getInstance().getSearchHistoryList(context);
            for (TransferSearchHistoryModel model : searchHistoryBeanList) {
                // An entry matches only when the start name, start location, end name and end
                // location all compare equal. Two entries with the same place names but a
                // different location on either end therefore count as different.
                if (bean.getStartPoi().getName().equals(model.getStartPoi().getName())
                        &&bean.getStartPoi().getLocation().equals(model.getStartPoi().getLocation())
                        &&bean.getEndPoi().getName().equals(model.getEndPoi().getName())
                        &&bean.getEndPoi().getLocation().equals(model.getEndPoi().getLocation())
                        ){
                    searchHistoryBeanList.remove(model);
                    // Stopping right after remove prevents the for-each iterator from throwing
                    // ConcurrentModificationException.
                    break;
                }
            }

            // The list is saved even when nothing matched. A null start or end poi throws before
            // this point, is printed, and skips the save.
            saveSearchHistoryList(context, searchHistoryBeanList);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public List<TransferSearchHistoryModel> getSearchHistoryList(Context context) {
        List<TransferSearchHistoryModel> searchHistoryBeanList = null;
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (file.exists()) {
                // try-with-resources closes both streams even when readObject throws.
                try (FileInputStream fis = context.openFileInput(FILE_NAME);
                     ObjectInputStream ois = new ObjectInputStream(fis)) {
                    searchHistoryBeanList = (List<TransferSearchHistoryModel>) ois.readObject();
                }
            }
        } catch (Exception e) {
            // unreadable history falls back to an empty list
        }
        // A missing or unreadable file leaves null here, so an empty list is returned instead.
        if (searchHistoryBeanList == null) {
            searchHistoryBeanList = new ArrayList<>();
        }
        return searchHistoryBeanList;
    }

    public boolean clearSearchHistoryList(Context context) {
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            // The result of delete is ignored, so true is returned even when there was no file to
            // remove.
            file.delete();
            return true;
        } catch (Exception e) {
            return false;
        }

    }

}
