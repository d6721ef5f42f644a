/*
 * Stores the signed-in user as one Java-serialized object in a private app file and reads it back.
 * checkUser treats a readable stored user as present. One lazily created instance is shared
 * through getInstance.
 */
package com.le.xuanyuantong.util;

import android.content.Context;

import com.le.xuanyuantong.bean.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class StoreMember {
    public static final String FILE_NAME = "store_userinfo";

    private StoreMember() {
    }

    public static StoreMember mStore;

    public static StoreMember getInstance() {
        if (mStore == null) {
            mStore = new StoreMember();
        }
        return mStore;
    }


    /**
     * Each save replaces the previous file. Passing null writes a null reference, which getMember
     * later reads back as null, so checkUser then reports false.
     */
    public void saveMember(Context context, User memberInfo) {
        FileOutputStream outStream;
        try {

            outStream = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
            ObjectOutputStream oos;
            oos = new ObjectOutputStream(outStream);
            oos.writeObject(memberInfo);
            oos.flush();
            oos.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns null both when no file exists and when reading or casting fails, so callers cannot
     * tell the two cases apart.
     */
    public User getMember(Context context) {
        User memberInfo = null;
        FileInputStream inStream;
        ObjectInputStream ois;
        try {
            File file = new File(context.getFilesDir(), FILE_NAME);
            if (file.exists()) {
                inStream = context.openFileInput(FILE_NAME);
                ois = new ObjectInputStream(inStream);
                memberInfo = (User) ois.readObject();
                inStream.close();
                ois.close();
            }
        } catch (Exception e) {
            memberInfo = null;
        }
        return memberInfo;
    }

    public boolean checkUser(Context context) {
        User myInfo = getMember(context);
        if(myInfo!=null)
            return true;
        else
            return false;
    }
}
