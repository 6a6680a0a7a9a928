/*
 * Helpers for files: existence checks on external storage or by full path, creating a file along
 * with its folders, summing a folder's size recursively, copying one file into a folder, and
 * reading a stream as UTF-8 text. ACache and AssetsUtils read their text through readText, which
 * closes the stream it is given.
 */
package com.ralmevio.library.utils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * SD 卡是否可用
     */
    private static boolean checkSaveLocationExists() {
        // Only the mounted state counts; read-only media gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SD 卡上的文件是否存在, name 为相对 SD 卡根目录的路径, 如 "/gp2p/upzip/..."
     */
    public static boolean checkFileExists(String name) {
        if (!checkSaveLocationExists()) {
            return false;
        }
        // name is appended as is, so it needs its own leading slash.
        return new File(Environment.getExternalStorageDirectory().getPath() + name).exists();
    }

    /**
     * 按完整路径判断文件是否存在 (不拼 SD 卡根目录)
     */
    public static boolean checkFileExistNoStroage(String path) {
        // A null path gives false instead of an exception.
        return path != null && new File(path).exists();
    }

    /**
     * 在 dir 下创建文件 (目录不存在时先创建), 返回该文件
     */
    public static File createFile(String dir, String fileName) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        try {
            if (!file.exists()) {
                // A creation failure is only printed; the File is still returned and may not exist
                // on disk.
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 文件夹 (含子目录) 的总字节数
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            // Recursion stops at files. A null or missing entry adds 0, and so does a folder whose
            // listFiles returns null.
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    /**
     * 把 source 复制为 dir/fileName (目录不存在时先创建)
     */
    public static void saveCroppedImage(String dir, String fileName, File source) throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(new File(folder, fileName));
            // Copies in 10 KB chunks until read returns -1.
            byte[] buffer = new byte[10240];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // A failed copy deletes the partial target before rethrowing, so no half-written file
            // remains.
            new File(folder, fileName).delete();
            throw e;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 以 UTF-8 读出流的全部内容, 读完关闭流
     */
    public static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // All bytes are collected first and decoded once, so a multi-byte UTF-8 character
            // split across two reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
