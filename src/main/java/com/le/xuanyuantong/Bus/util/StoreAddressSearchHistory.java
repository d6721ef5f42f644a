/*
 * Persists the address-search history as one serialized List of SelectAddressSearchModel in a
 * private file in the app's internal files directory. getSearchHistoryList reads the whole list,
 * and deleteBean edits that copy and hands it to saveSearchHistoryList, which overwrites the file.
 * clearSearchHistoryList deletes the file. The instance holds no list of its own, so the file is
 * the only state shared between calls.
 */
package com.le.xuanyuantong.Bus.util;

import android.content.Context;

import com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class StoreAddressSearchHistory {

    public static final String FILE_NAME = "store_select_address_searchhistory";
    public static StoreAddressSearchHistory mStore;

    private StoreAddressSearchHistory(){
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static StoreAddressSearchHistory getInstance(){
        if (mStore == null){
            mStore = new StoreAddressSearchHistory();
        }
        return mStore;
    }

    /**
     * 用对象流来保存 List<SearchHistoryBean>,弊端就是每添加一个都要保存整个list
     */
    public void saveSearchHistoryList(Context context, List<SelectAddressSearchModel> searchHistoryBeanList){
        try {
            // MODE_PRIVATE replaces any previous content, so the list passed in becomes the
            // complete stored history.
            FileOutputStream outStream = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(outStream);
            //将对象放到OutputStream中
            oos.writeObject(searchHistoryBeanList);
            oos.flush();
            oos.close();

        }catch (IOException e) {
            // Write failures are only printed, and the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * 删除一个
     */
    public void deleteBean(Context context, SelectAddressSearchModel bean){
        try {
            List<SelectAddressSearchModel> searchHistoryBeanList = getInstance().getSearchHistoryList(context);
            for (SelectAddressSearchModel model : searchHistoryBeanList) {
                // Entries match by name alone, and only the first match is removed.
                if (bean.getName().equals(model.getName())){
                    searchHistoryBeanList.remove(model);
                    // Leaving the for-each loop right after remove avoids the
                    // ConcurrentModificationException the list iterator would raise on its next
                    // step.
                    break;
                }
            }

            // The file is rewritten even when nothing matched.
            saveSearchHistoryList(context, searchHistoryBeanList);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }





    public List<SelectAddressSearchModel> getSearchHistoryList(Context context){
        List<SelectAddressSearchModel> searchHistoryBeanList = null ;
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (file.exists()) {
                FileInputStream fis = context.openFileInput(FILE_NAME);
                ObjectInputStream ois = new ObjectInputStream(fis);
                searchHistoryBeanList = (List<SelectAddressSearchModel>) ois.readObject();
                fis.close();
                ois.close();
            }
        } catch (Exception e) {
            // unreadable history falls back to an empty list
        }
        // A missing file or any read failure leaves the variable null, so callers receive an empty
        // list rather than null.
        if (searchHistoryBeanList==null){
            searchHistoryBeanList = new ArrayList<>();
        }
        return searchHistoryBeanList;
    }

    public boolean clearSearchHistoryList(Context context){
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            // The result of delete is not checked, so true is returned even when no file existed.
            file.delete();
            return true ;
        }catch (Exception e){
            return false;
        }

    }

}
