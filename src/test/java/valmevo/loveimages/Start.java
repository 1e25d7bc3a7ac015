/*
 * Draws the launched activity's whole window into an offscreen ARGB bitmap and saves it as a
 * lossless PNG, while the image host process runs alongside.
 */
package valmevo.loveimages;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as a launcher does, with the image host stand-in running, and
 * saves its first screen as target/screen.png. Run: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Process host = Launcher.startImageHost();
        try {
            Activity activity = Launcher.launch();
            View screen = activity.getWindow().getDecorView();
            // A window that has not been laid out has zero width or height, which makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            // Stopping the host in finally, then waiting for it to exit, keeps a failed launch or
            // write from leaving it running.
            host.destroy();
            host.waitFor();
        }
    }
}
