/*
 * Saves the user's address list as one Java-serialized object in a private app file and loads it
 * back, through a lazily created shared instance. Each save writes the whole list over the last
 * one.
 */
package com.le.xuanyuantong.util;

import android.content.Context;

import com.le.xuanyuantong.bean.MyAddressBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class StoreMyAddress {
    public static final String FILE_NAME = "store_myaddress";

    private StoreMyAddress() {
    }

    public static StoreMyAddress mStore;

    public static StoreMyAddress getInstance(){
        if(mStore==null){
            mStore=new StoreMyAddress();
        }
        return mStore;
    }

    public void saveMyAddressList(Context context, List<MyAddressBean> myAddressBeanList){
        FileOutputStream outStream;

        try {
            outStream = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);

            ObjectOutputStream oos;
            oos = new ObjectOutputStream(outStream);
            // A null list is written as a null reference and is read back as null.
            oos.writeObject(myAddressBeanList);
            oos.flush();
            oos.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * This returns null, not an empty list, when the file is missing or cannot be read;
     * getFavouriteLineList returns an empty list in those cases. Callers must check for null
     * before iterating or adding.
     */
    public List<MyAddressBean> getMyAddressList(Context context){
        List<MyAddressBean> myAddressBeanList = null;
        FileInputStream inStream;
        ObjectInputStream ois;
        try {
            File file=new File(context.getFilesDir(), FILE_NAME);
            if(file.exists()){
                inStream = context.openFileInput(FILE_NAME);
                ois = new ObjectInputStream(inStream);
                myAddressBeanList = (List<MyAddressBean>) ois.readObject();
                inStream.close();
                ois.close();
            }
        } catch (Exception e) {
            myAddressBeanList = null;
        }
        return myAddressBeanList;
    }
}
