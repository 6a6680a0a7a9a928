/*
 * Builds the text a contact QR code carries and renders any text as a QR bitmap with ZXing,
 * optionally drawing a logo in the middle. The result is saved as a JPEG file, and encoding or
 * file errors become a false return.
 */
package com.ralmevio.fitness.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码: 名片内容和带 logo 的二维码图片
 */
public class QRCodeUtil {

    /**
     * 名片内容, ShowActivity 扫描后按此格式解析
     */
    public static String createQRInfo(String userID, String userName) {
        StringBuilder info = new StringBuilder();
        // The method doc says the scanning side parses this exact layout, so the tags and labels
        // must stay matched to it.
        info.append("<jianshenbuluo><userinfo>")
                .append("UserID:").append(userID)
                .append(",UserName:").append(userName)
                .append("</userinfo></jianshenbuluo>");
        return info.toString();
    }

    /**
     * 生成二维码图片并保存为 jpg, logo 不为空时画在中间
     *
     * @return 是否保存成功
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        if (content == null || content.length() == 0) {
            return false;
        }
        FileOutputStream out = null;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII names be encoded.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 中间有 logo, 用最高纠错级别
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Quiet zone of 2 modules around the code.
            hints.put(EncodeHintType.MARGIN, 2);
            // The writer returns a matrix at least widthPix by heightPix, so every cell read below
            // is in range.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Row-major index; set modules become opaque black and the rest opaque white.
                    pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logoBm != null) {
                bitmap = addLogo(bitmap, logoBm);
            }
            out = new FileOutputStream(filePath);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * logo 缩放为二维码宽度的 1/5, 画在正中
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // A zero-width logo would divide by zero in the scale, so the plain code is returned.
        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        // Sizes the logo to a fifth of the code's width; e.g. a 500 px code and a 200 px logo
        // gives 0.625, so the logo is drawn 125 px wide.
        float scale = srcWidth / 5f / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // Scaling around the centre after src is drawn affects only the logo. A logo centred in
        // unscaled coordinates stays centred.
        canvas.scale(scale, scale, srcWidth / 2f, srcHeight / 2f);
        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2f, (srcHeight - logoHeight) / 2f, null);
        return bitmap;
    }
}
