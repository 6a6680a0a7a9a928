/*
 * A Robolectric shadow that stands in for the GIF library's native handle calls. openFile decodes
 * the whole file with BitmapFactory, keeps the bitmap in a static map and returns a counter-issued
 * handle. The size, render and free calls look that handle up, and every handle reports exactly
 * one frame. A failed decode returns handle 0, and an unknown handle yields size 0 and draws
 * nothing.
 */
package com.ralmevio.fitness;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/** GifDrawable's decoder is an Android-only .so: open GIF files with BitmapFactory and render their first frame. */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    /**
     * Shared by all handles, since every method is static; an entry stays until free removes it.
     */
    private static final Map<Long, Bitmap> FRAMES = new HashMap<>();
    private static long next = 1;

    @Implementation
    protected static synchronized long openFile(String path, boolean justDecodeMetaData) {
        // The path is decoded eagerly and in full, so justDecodeMetaData has no effect here.
        Bitmap b = BitmapFactory.decodeFile(path);
        if (b == null) {
            return 0;
        }
        FRAMES.put(next, b);
        // The counter starts at 1, so a real handle is never 0, the failure value; the first open
        // returns 1 and the next returns 2.
        return next++;
    }

    @Implementation
    protected static int getWidth(long ptr) {
        Bitmap b = FRAMES.get(ptr);
        return b == null ? 0 : b.getWidth();
    }

    @Implementation
    protected static int getHeight(long ptr) {
        Bitmap b = FRAMES.get(ptr);
        return b == null ? 0 : b.getHeight();
    }

    @Implementation
    protected static int getNumberOfFrames(long ptr) {
        return 1;
    }

    /** Draws the first frame; -1 tells the drawable there is no next frame to schedule. */
    @Implementation
    protected static long renderFrame(long ptr, Bitmap into) {
        Bitmap b = FRAMES.get(ptr);
        if (b != null) {
            // The frame is drawn at the origin without scaling, so a target smaller than the GIF
            // shows only its top-left part.
            new Canvas(into).drawBitmap(b, 0, 0, null);
        }
        return -1;
    }

    @Implementation
    protected static synchronized void free(long ptr) {
        FRAMES.remove(ptr);
    }
}
