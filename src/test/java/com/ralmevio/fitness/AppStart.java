/*
 * Starts the local server, opens the launcher screen and follows screens until none starts another
 * for 3 s, then prints the final screen's class and visible texts and saves its drawing as
 * target/start-screen.png. Native graphics mode makes drawing produce real pixels for the capture.
 */
package com.ralmevio.fitness;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: backend stand-in up, the launcher screen opened, run until a screen waits for the user. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppRunner.startServer();
        Activity screen = AppRunner.follow(AppRunner.launch(AppRunner.launcherIntent()), 3000);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppRunner.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        View decor = screen.getWindow().getDecorView();
        // Sized from the laid-out decor view; ARGB_8888 keeps full color and the PNG written below
        // is lossless.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
