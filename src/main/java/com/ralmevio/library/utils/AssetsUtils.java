package com.ralmevio.library.utils;

import android.content.Context;

import java.io.IOException;

/**
 * 读取 assets 下的文本文件
 */
public class AssetsUtils {

    /**
     * 以 UTF-8 读出 assets 文件的全部内容, 读取失败返回 null
     */
    public static String getFromAssets(Context context, String fileName) {
        try {
            return FileUtil.readText(context.getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
