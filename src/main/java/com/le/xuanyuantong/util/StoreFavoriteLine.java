/*
 * Keeps the user's favourite lines as one Java-serialized list in a private file in the app's
 * files directory, reached through a lazily created shared instance. Saving writes the whole list
 * over the previous file and loading reads it back, so callers change the list and then save it in
 * full.
 */
package com.le.xuanyuantong.util;

import android.content.Context;

import com.le.xuanyuantong.bean.FavouriteLineBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class StoreFavoriteLine {
    public static final String FILE_NAME = "store_favouriteline";

    private StoreFavoriteLine() {
    }

    public static StoreFavoriteLine mStore;

    public static StoreFavoriteLine getInstance(){
        if(mStore==null){
            mStore=new StoreFavoriteLine();
        }
        return mStore;
    }

    public void saveFavouriteLineList(Context context, List<FavouriteLineBean> favouriteLineBeanList){
        FileOutputStream outStream;

        try {
            // MODE_PRIVATE replaces the file, so the stored list is exactly the last list saved.
            // An IOException is only printed.
            outStream = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);

            ObjectOutputStream oos;
            oos = new ObjectOutputStream(outStream);
            oos.writeObject(favouriteLineBeanList);
            oos.flush();
            oos.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Never returns null. A missing file, an unreadable file or a stored object that is not a List
     * all end in a new empty list, so callers can add to the result and save it.
     */
    public List<FavouriteLineBean> getFavouriteLineList(Context context){
        List<FavouriteLineBean> favouriteLineBeanList = null;
        FileInputStream inStream;
        ObjectInputStream ois;
        try {
            File file=new File(context.getFilesDir(), FILE_NAME);
            if(file.exists()){
                inStream = context.openFileInput(FILE_NAME);
                ois = new ObjectInputStream(inStream);
                favouriteLineBeanList = (List<FavouriteLineBean>) ois.readObject();
                inStream.close();
                ois.close();
            }
        } catch (Exception e) {
        }finally{
            if(favouriteLineBeanList == null){
                favouriteLineBeanList = new ArrayList<>();
            }
        }
        return favouriteLineBeanList;
    }
}
