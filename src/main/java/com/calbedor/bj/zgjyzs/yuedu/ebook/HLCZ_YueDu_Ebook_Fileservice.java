/*
 * Reads and writes whole files on external storage, and each method checks that storage is mounted
 * before touching the file. Each call stores the File it used in the static field file, which is
 * shared by every instance and keeps only the most recent one. getInputstream takes a full path,
 * while saveContentTosdCard takes a name relative to the external storage root. Errors are printed
 * rather than thrown, so callers learn of a failure only from an empty string or a false result.
 */
package com.calbedor.bj.zgjyzs.yuedu.ebook;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能描述：电子书SD卡文件读写的工具类/HLCZ_YueDu_Ebook_Fileservice。
 */
public class HLCZ_YueDu_Ebook_Fileservice {

    private Context context;
    /**
     * Static and overwritten by every read or save on any instance; it holds the file from the
     * latest call.
     */
    public static File file;

    public HLCZ_YueDu_Ebook_Fileservice(Context context){
        this.context=context;
    }
    public HLCZ_YueDu_Ebook_Fileservice(){}

    /**
     * Reads the whole file into memory in 1024-byte chunks and decodes it with the platform
     * default charset. Returns "" when storage is not mounted or the file cannot be opened; after
     * a read error it returns whatever was read before it. filename is the file's full path.
     */
    public String getInputstream(String filename){
        //1.得到数据流
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // file is reassigned even when storage is not mounted and nothing is read.
        file = new File(filename);
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            FileInputStream inputStream = null;
            try {
                //读取数据
                inputStream = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null)
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
        return  new String(outputStream.toByteArray());
    }
    /**
     * Overwrites, never appends, the file with content encoded in the platform default charset,
     * and returns true once the write finishes without an exception. It returns false when storage
     * is not mounted or the file cannot be opened or written.
     */
    public boolean saveContentTosdCard(String Filename,String content){
        boolean issave=false;
        // Filename is resolved under the external storage directory, e.g. "a/b.txt" becomes that
        // root plus /a/b.txt; FileOutputStream does not create missing parent directories, so a
        // missing "a" gives FileNotFoundException and false.
        file = new File(Environment.getExternalStorageDirectory().toString(),Filename);
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(file);
                outputStream.write(content.getBytes());
                // issave is set before close, so a failure while closing still returns true.
                issave=true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();

            }finally {
                if(outputStream!=null)
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
        return issave;
    }
}
