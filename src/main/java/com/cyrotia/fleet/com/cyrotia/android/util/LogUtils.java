/*
 * Appends timestamped debug messages to per-tag text files on external storage, and skips all
 * logging in the release environment. writeServicesLog builds the directory, a time-based file
 * name and the entry text, then passes them to writeStringToFile. That method creates any missing
 * directory and file and writes at the end of the file. I/O failures are swallowed, so callers get
 * no error.
 */
package com.cyrotia.fleet.com.cyrotia.android.util;

import android.os.Environment;

import com.cyrotia.fleet.config.EnvConfig;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtils {

    public static void writeServicesLog(String tag, String msg) {
        if(EnvConfig.getEnvType() == EnvConfig.RELEASE) {
            return;
        }
        if(tag == null || tag.isEmpty() || msg == null || msg.isEmpty()) {
            return;
        }

        // Each tag gets its own subdirectory, so the tag text becomes part of the path.
        String dir = Environment.getExternalStorageDirectory().getPath() + "/a_carter_service_log/" + tag;
        String dayTime = new SimpleDateFormat("MM-dd HH-mm", Locale.CHINA).format(new Date());
        // The "MM-dd HH-mm" pattern gives 11 characters, so substring(0, 10) drops the last minute
        // digit; hour 14, minute 27 gives a name ending "14-2x.txt", grouping entries into
        // ten-minute files.
        String fileName = dayTime.substring(0, 10) + "x.txt";
        String format = "*TIME*:" + new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date()) + "\n" +
                "*MSG*:" + msg + "\n";
        writeStringToFile(dir, fileName, format, true);
    }

    /**
     * The append flag is not read: content is always written after the existing bytes. It returns
     * quietly if the directory or file cannot be created, and encodes text with the platform
     * default charset.
     */
    public static void writeStringToFile(String dirPath , String fileName, String content , boolean append) {
        File logFileDir = new File(dirPath);
        if ( !logFileDir.exists() ) {
            if ( !logFileDir.mkdirs() )
                return;
        }

        File logFile = new File(dirPath + File.separator +fileName);
        if ( !logFile.exists() ) {
            try {
                if ( !logFile.createNewFile() ) {
                    return;
                }

            } catch (IOException e) {
                return;
            }

        }
        RandomAccessFile randomFile = null;
        try {
            // 打开一个随机访问文件流，按读写方式
            randomFile = new RandomAccessFile(logFile, "rw");
            // 文件长度，字节数
            long fileLength = logFile.length();
            // 将写文件指针移到文件尾。
            randomFile.seek(fileLength);
            randomFile.write(content.getBytes());
        } catch (Exception e) {

        }finally {
            if ( randomFile == null ) {
                return;
            }
            try {
                randomFile.close();
            } catch (IOException e) {

            }

        }

    }
}
