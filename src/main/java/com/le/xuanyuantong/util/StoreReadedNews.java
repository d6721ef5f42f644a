/*
 * Remembers the IDs of news items the user has read as a serialized list of strings in a private
 * app file. The list is written in full on each save and read back on demand, with a shared
 * instance available from getInstance.
 */
package com.le.xuanyuantong.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class StoreReadedNews {
    public static final String FILE_NAME = "store_readed_news";

    /**
     * The constructor is public, so instances other than the one getInstance caches can be
     * created; all of them use the same file.
     */
    public StoreReadedNews() {
    }

    public static StoreReadedNews mStore;

    public static StoreReadedNews getInstance(){
        if(mStore==null){
            mStore=new StoreReadedNews();
        }
        return mStore;
    }

    public void saveReadedNewsList(Context context, List<String> readedIDList){
        FileOutputStream outStream;

        try {
            outStream = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);

            ObjectOutputStream oos;
            oos = new ObjectOutputStream(outStream);
            oos.writeObject(readedIDList);
            oos.flush();
            oos.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Never returns null. A missing or unreadable file gives a new empty list, so a caller can
     * test contains(), add an ID and pass the list back to saveReadedNewsList.
     */
    public List<String> getReadedNewsIDList(Context context){
        List<String> readedIDList = null;
        FileInputStream inStream;
        ObjectInputStream ois;
        try {
            File file=new File(context.getFilesDir(), FILE_NAME);
            if(file.exists()){
                inStream = context.openFileInput(FILE_NAME);
                ois = new ObjectInputStream(inStream);
                readedIDList = (List<String>) ois.readObject();
                inStream.close();
                ois.close();
            }
        } catch (Exception e) {
        }finally{
            if(readedIDList == null){
                readedIDList = new ArrayList<>();
            }
        }
        return readedIDList;
    }
}
