/*
 * Creates the app's storage and recording directories once, when the class is first loaded, then
 * creates fresh empty files by name inside the recording directory.
 */
package com.pelvevik.qnclzs.utils;

import android.util.Log;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    static {
        File file = new File(Utils.getFile().getPath() + File.separator );
        if(!file.exists()){
            file.mkdirs();
        }
        //录音存放地址
        File file1=new File(Utils.getRecDirPath());
        if (!file1.exists()){
            file1.mkdirs();
        }
    }

    private FileUtil() {

    }

    private static boolean hasFile(String fileName) {
        File file = createFile(fileName);
        return file!=null&&file.exists();
    }

    public static File createFile(String fileName) {
        // The name is appended directly to the recording directory path with no separator added
        // here. An existing file is deleted first so the caller always gets an empty one.
        File file = new File(Utils.getRecDirPath()+fileName);
        if (file.exists()){
            file.delete();
        }
        try {
            file.createNewFile();
            Log.e("FileNameUtils","====="+file.exists());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }


}
