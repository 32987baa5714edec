/*
 * Static helpers for local file work: saving bitmaps as JPEG or PNG, hashing a file with MD5,
 * writing, appending, copying and reading text or bytes, and listing and deleting files and
 * folders. Writers call createDirForFile first, so a missing parent folder is made before the
 * stream opens. Stream-based methods catch their exceptions, print the stack trace and report
 * failure through a false, null or empty result. They close their streams and channels in finally
 * blocks.
 */
package com.cyrotia.fleet.util;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/*
 * 文件操作包装类
 */
public final class FileUtils {
    /**
     * Saves as JPEG at quality 100. The 60 variant below trades quality for size, and the PNG
     * variant passes 90, which lossless PNG ignores.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String pathName) {
        return saveBitmapToFile(bitmap, pathName, Bitmap.CompressFormat.JPEG, 100);
    }

    public static boolean saveBitmapToFile60(Bitmap bitmap, String pathName) {
        return saveBitmapToFile(bitmap, pathName, Bitmap.CompressFormat.JPEG, 60);
    }

    public static boolean saveBitmapToPngFile(Bitmap bitmap, String pathName) {
        return saveBitmapToFile(bitmap, pathName, Bitmap.CompressFormat.PNG, 90);
    }

    /**
     * Returns compress's own result. The file is opened before encoding, so it exists even when
     * false comes back. Exceptions and OutOfMemoryError also give false.
     */
    private static boolean saveBitmapToFile(Bitmap bitmap, String pathName, Bitmap.CompressFormat format, int quality) {
        boolean isSuccessful = false;
        try {
            File path = new File(pathName);
            // Only the parent folder is made here; FileOutputStream then creates or truncates the
            // file itself.
            if (!path.exists()) {
                createDirForFile(path);
            }

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));
            boolean compressed;
            try {
                compressed = bitmap.compress(format, quality, bos);
                // close sits in finally, so the file is released even if compress throws.
                bos.flush();
            } finally {
                bos.close();
            }
            isSuccessful = compressed;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return isSuccessful;
    }

    /**
     * 获取文件的md5（小写十六进制）
     */
    public static String getMd5ByFile(File file) {
        FileInputStream in = null;
        String value = null;
        try {
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer;
            // Maps the whole file read-only and digests it in a single update call, with no read
            // loop.
            byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5;
            md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            // Signum 1 makes the digest a positive number, and %032x pads it to 32 hex digits. A
            // digest starting with byte 0x0a therefore yields "0a…" and keeps its leading zero.
            BigInteger bi = new BigInteger(1, md5.digest());
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * Replaces any existing content. Returns false for a null file, when a new file can't be
     * created, or on an IOException.
     */
    public static boolean writeBytes(final File outFile, final byte[] data) {
        boolean isSuccess = false;
        if (outFile != null) {
            try {
                if (!outFile.exists()) {
                    createDirForFile(outFile);
                    // createNewFile returns false if the file already exists or can't be made;
                    // either way nothing is written.
                    if (!outFile.createNewFile()) {
                        return isSuccess;
                    }
                }

                BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(outFile));
                try {
                    fos.write(data);
                    fos.flush();
                } finally {
                    fos.close();
                }
                isSuccess = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * True when the parent folder exists or gets made. False for null or for a bare name like
     * "a.jpg", whose getParent is null.
     */
    public static boolean createDirForFile(final File file) {
        if (file != null) {
            final String fileDirPath = file.getParent();
            if (fileDirPath != null) {
                final File fileDirPathFile = new File(fileDirPath);
                return fileDirPathFile.exists() || initDir(fileDirPathFile);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * mkdirs also builds missing ancestor folders and returns false if any level can't be made.
     */
    public static boolean initDir(final File dir) {
        if (!dir.exists()) {
            return dir.mkdirs();
        } else {
            return true;
        }
    }

    /**
     * 复制单个文件
     *
     * @param originFile     原文件名
     * @param newFileDirPath 新文件的目录路径
     * @param newFileName    新文件名称
     */
    public static boolean copyFile(String originFile, String newFileDirPath, String newFileName) {
        boolean isSuccess = false;
        File newFileDirFile = new File(newFileDirPath);
        if (newFileDirFile.exists() || newFileDirFile.mkdirs()) {
            File newFile = new File(newFileDirPath + File.separator + newFileName);
            // A target that exists but can't be deleted stops the copy with false, before the
            // source is opened.
            if ((newFile.exists() && !newFile.delete())) {
                return false;
            }
            File oldfile = new File(originFile);
            BufferedInputStream inBuff = null;
            BufferedOutputStream outBuff = null;
            try {
                inBuff = new BufferedInputStream(new FileInputStream(oldfile));
                outBuff = new BufferedOutputStream(new FileOutputStream(newFile));

                // Copies in 5 KB chunks; read returns -1 at end of file, which ends the loop.
                byte[] b = new byte[1024 * 5];
                int len;
                while ((len = inBuff.read(b)) != -1) {
                    outBuff.write(b, 0, len);
                }
                outBuff.flush();
                // Set only after every chunk is written and flushed. A missing source file lands
                // in the catch and leaves false.
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inBuff != null) {
                    try {
                        inBuff.close();
                    } catch (Exception e1) {
                    }
                }
                if (outBuff != null) {
                    try {
                        outBuff.close();
                    } catch (Exception e1) {
                    }
                }
            }
        }
        return isSuccess;
    }

    /**
     * 路径拼接
     */
    public static String joinPath(String... separated) {
        String path = "";
        if (separated != null && separated.length >= 1) {
            StringBuilder sb = new StringBuilder("");
            int l = separated.length;
            int lastItemIndex = l - 1;
            for (int k = 0; k < l; k++) {
                String s = separated[k];
                if (s != null && !s.isEmpty()) {
                    sb.append(s);
                }

                if (k < lastItemIndex) {
                    sb.append(File.separator);
                }
            }
            path = sb.toString();
        }
        return path;
    }

    /**
     * 向文件追加数据
     *
     * @param filePath 文件夹路径
     * @param fileName 文件名
     * @param content  要写入的数据
     * @return true写入成功，false失败
     */
    public static boolean appendStringToFile(String filePath, String fileName, String content) {
        if (content != null && !content.isEmpty()) {
            File path = new File(filePath);
            if (path.exists() || path.mkdirs()) {
                File saveFile = new File(filePath + File.separator + fileName);
                if (!saveFile.exists()) {
                    try {
                        if (!saveFile.createNewFile()) {
                            return false;
                        }
                    } catch (IOException e) {
                        return false;
                    }
                }
                FileChannel fc = null;
                RandomAccessFile raf = null;
                try {
                    raf = new RandomAccessFile(saveFile, "rw");
                    fc = raf.getChannel();
                    // The mapping starts at the current size, so the bytes are placed after the
                    // existing content. Its length is the UTF-8 byte count, which exceeds the
                    // character count for non-ASCII text.
                    long fileSize = fc.size();
                    byte[] contentByte = content.getBytes("UTF-8");
                    MappedByteBuffer mappedByteBuffer = fc.map(FileChannel.MapMode.READ_WRITE, fileSize, contentByte.length);
                    mappedByteBuffer.put(contentByte);
                    // The finally block closes both again; closing an already closed channel or
                    // file has no effect.
                    fc.close();
                    raf.close();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fc != null) {
                        try {
                            fc.close();
                        } catch (IOException e) {
                        }
                    }
                    if (raf != null) {
                        try {
                            raf.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Takes the last path segment: "/a/b/c.txt" gives "c.txt", and "/a/b/" gives "b".
     */
    public static String getFileName(String filePath) {
        String fileName = "";
        try {
            File f = new File(filePath);
            fileName = f.getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * 取得文件夹里的文件路径
     */
    public static List<String> getFilePathsInDir(String dir) {
        ArrayList<String> list = new ArrayList<>();
        if (!MyTextUtils.isBlank(dir)) {
            File file = new File(dir);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length >= 1) {
                    for (File f : files) {
                        if (f != null && f.isFile()) {
                            list.add(f.getAbsolutePath());
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * 获取文件夹下的文件名字的list，不包括文件夹
     */
    public static List<String> getFilesNameInDir(String dir) {
        ArrayList<String> list = new ArrayList<>();
        if (!MyTextUtils.isBlank(dir)) {
            File file = new File(dir);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length >= 1) {
                    for (File f : files) {
                        if (f != null && f.isFile()) {
                            list.add(f.getName());
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * True when the file is gone afterwards, because it never existed or delete succeeded.
     * File.delete can't remove a non-empty folder.
     */
    public static boolean deleteFile(File file) {
        return !file.exists() || file.delete();
    }

    public static boolean deleteFile(String filePath) {
        File f = new File(filePath);
        return !f.exists() || f.delete();
    }

    /**
     * Commons IO removes the folder and everything under it. A missing folder counts as success,
     * and any failure is printed and gives false.
     */
    public static boolean deleteDir(String dirPath) {
        File dir = new File(dirPath);
        boolean successed = false;
        try {
            if (dir.exists()) {
                org.apache.commons.io.FileUtils.deleteDirectory(dir);
            }
            successed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return successed;
    }

    /**
     * readLine drops line breaks, so a file holding "a\nb" comes back as "ab". On failure the text
     * read so far is returned, which is "" if the file can't be opened.
     */
    public static String readString(String filePath, String charset) {
        File file = new File(filePath);
        StringBuilder fileData = new StringBuilder("");
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), Charset.forName(charset)));
            String temp;
            while ((temp = reader.readLine()) != null) {
                fileData.append(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileData.toString();
    }

    /**
     * @param dir    文件夹
     * @Description:删除该文件夹下的文件
     */
    public static boolean deleteAllFileInPath(String dir) {
        boolean success = false;
        File f = new File(dir);
        if (f.isDirectory()) {
            success = true;
            File[] childFile = f.listFiles();
            if (childFile != null && childFile.length != 0) {
                for (File tempF : childFile) {
                    if (tempF != null && tempF.exists()) {
                        tempF.delete();
                    }
                }
                success = true;
            } else {
                success = true;
            }
        }
        return success;
    }

    /**
     * A null string or an unknown charset name throws inside the try and gives false; otherwise
     * writeBytes replaces the file's content.
     */
    public static boolean writeString(final String filePath, String s, String charset) {
        try {
            return writeBytes(new File(filePath), s.getBytes(Charset.forName(charset)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 删除dir目录下的文件，保留targetFile
     *
     * @param targetFile 要保留的文件名
     */
    public static void deleteOtherFiles(String dir, String targetFile) {
        File dirFile = new File(dir);
        if (dirFile.exists() || dirFile.mkdirs()) {
            if (dirFile.isDirectory()) {
                File[] files = dirFile.listFiles();
                if (files != null && files.length != 0) {
                    for (File f : files) {
                        if (!targetFile.equals(f.getName())) {
                            f.delete();
                        }
                    }
                }
            }
        }
    }
}
