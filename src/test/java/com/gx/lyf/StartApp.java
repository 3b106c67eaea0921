/*
 * Launches the main activity through the shared test base, then reads the finished screen twice:
 * once as the texts of its views, and once by painting the whole window into an image.
 */
package com.gx.lyf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gx.lyf.ui.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app (mvn -B test -Dtest=StartApp): prints the texts on the main screen and writes target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        MainActivity main = startMain();
        // Waits longer here than the other tests do before settling, leaving time for startup work
        // to finish before the capture.
        settle(3000);
        View root = main.getWindow().getDecorView();
        System.out.println("Screen texts: " + texts(root));
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode is what makes the
        // draw below produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: target/start.png");
    }
}
