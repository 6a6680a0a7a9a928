/*
 * Saves bitmaps as JPEG files and shrinks images from disk to a size limit, first by subsampling
 * on decode and then by lowering JPEG quality. It also reads files into byte arrays, scales
 * bitmaps toward a size budget and captures the window as a screenshot. Failures are caught and
 * returned as false, null, an empty array or the original file, and the close helper shuts streams
 * in finally blocks.
 */
package com.ralmevio.fitness.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.ralmevio.fitness.app.L;
import com.ralmevio.fitness.constans.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具: 保存、压缩、截屏
 */
public class BitmapUtil {

    /**
     * 压缩时图片的最长边
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 保存为 jpg 文件, 目录不存在时创建
     */
    public static boolean saveBitmap2file(Bitmap bmp, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // If the folder cannot be made, opening the stream throws and the method returns
            // false.
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            return bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * 把图片压缩到 maxKB 以内, 存到 COMPRESS_BITMAP_PATH, 文件名以 type 开头
     * 图片无法解码时返回原文件
     */
    public static File getCompressedFile(String path, int maxKB, String type) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longer side fits MAX_SIDE; e.g. 4000 px gives 2000 at 2 and
        // 1000 at 4, so the sample is 4. An undecodable file leaves the bounds at -1, so the
        // sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Undecodable input returns the original file, so callers always get a file.
        if (bitmap == null) {
            return new File(path);
        }
        byte[] data = compress(bitmap, maxKB);
        File dir = new File(Constants.COMPRESS_BITMAP_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, type + "_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write also falls back to the original file.
            return new File(path);
        } finally {
            close(out);
        }
        L.d("BitmapUtil", file.getAbsolutePath() + " " + data.length / 1024 + "KB");
        return file;
    }

    /**
     * 图片路径中的文件名, 如 /sdcard/a/b.jpg -> b.jpg
     */
    public static String getPictureFileName(String picture) {
        if (picture == null) {
            return null;
        }
        // With no slash, lastIndexOf is -1 and the whole string is returned.
        return picture.substring(picture.lastIndexOf('/') + 1);
    }

    /**
     * 读取本地图片文件的字节, 失败时返回空数组
     */
    public static byte[] getBitmap(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // An empty array, not null, so callers can test the length.
            return new byte[0];
        } finally {
            close(in);
        }
    }

    /**
     * 按比例缩小图片, 使其 jpg 大小不超过 maxKB
     */
    public static Bitmap imageZoom(Bitmap bitmap, double maxKB) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        double kb = baos.toByteArray().length / 1024.0;
        if (kb <= maxKB) {
            return bitmap;
        }
        // Dividing both sides by the square root of the size ratio divides the pixel count by that
        // ratio; e.g. 400 KB against 100 KB gives 2, halving width and height.
        double scale = Math.sqrt(kb / maxKB);
        // Keeps each side at least 1 pixel under a very small budget.
        int width = Math.max(1, (int) (bitmap.getWidth() / scale));
        int height = Math.max(1, (int) (bitmap.getHeight() / scale));
        Matrix matrix = new Matrix();
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 截取当前界面, 存到 PICTURE_CACHE_PATH, 返回图片路径, 失败返回 null
     */
    public static String GetandSaveCurrentImage(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int width = decorView.getWidth();
        int height = decorView.getHeight();
        // Before layout the decor view is zero-sized, and createBitmap would throw, so it returns
        // null.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        String fileName = "screenshot_" + System.currentTimeMillis() + ".jpg";
        if (!saveBitmap2file(bitmap, Constants.PICTURE_CACHE_PATH, fileName)) {
            return null;
        }
        return new File(Constants.PICTURE_CACHE_PATH, fileName).getAbsolutePath();
    }

    /**
     * 降低 jpg 质量直到不超过 maxKB
     */
    private static byte[] compress(Bitmap bitmap, int maxKB) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Steps quality down by 10 from 100 and stops at 10 even if the data is still too large.
        // Integer KB means 200.9 KB passes a 200 KB limit.
        while (baos.size() / 1024 > maxKB && quality > 10) {
            quality -= 10;
            // reset reuses the buffer, so only the latest encoding is kept.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos.toByteArray();
    }

    /**
     * Close failures are logged and swallowed so they do not replace the method's result.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
