/*
 * Stores strings on disk, one file per key, inside a named subfolder of the app cache directory.
 * get returns one shared instance per folder path from a static map, so every caller for the same
 * folder goes through the same object and its lock. Keys are URL-encoded into file names. put
 * overwrites a key's file, getAsString reads it back as UTF-8 text, getAsJSONObject parses that
 * text, and clear deletes the folder's files.
 */
package com.ralmevio.library.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存: 每个 key 一个文件, 存放在应用缓存目录下的 cacheName 文件夹里.
 */
public class ACache {

    /**
     * Keyed by absolute folder path. Entries are never removed, so each instance lives for the
     * rest of the process.
     */
    private static final Map<String, ACache> instances = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static synchronized ACache get(Context ctx, String cacheName) {
        File dir = new File(ctx.getCacheDir(), cacheName);
        // get is synchronized on the class, so two first calls for the same name cannot create two
        // instances.
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public synchronized void put(String key, String value) {
        // The folder is checked again because it may have been deleted since construction.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(fileOf(key));
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write may leave a partial file; deleting it makes the key read as missing
            // instead of returning truncated text.
            fileOf(key).delete();
        } finally {
            close(out);
        }
    }

    /**
     * 没有该 key 时返回 null
     */
    public synchronized String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try {
            // readText closes the stream whether or not reading succeeds.
            return FileUtil.readText(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 没有该 key 或内容不是 JSON 对象时返回 null
     */
    public JSONObject getAsJSONObject(String key) {
        String json = getAsString(key);
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 清空全部缓存
     */
    public synchronized void clear() {
        // Only the folder's direct entries are deleted. listFiles returns null if the folder is
        // gone, and then there is nothing to do.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private File fileOf(String key) {
        try {
            // URL encoding turns characters such as '/' into escapes, so any key maps to one file
            // name inside the folder: "a/b" becomes "a%2Fb".
            return new File(cacheDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
