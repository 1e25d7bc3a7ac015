/*
 * Shared steps for the Robolectric tests: launch the app through its launcher entry, start the
 * image host process, advance the main looper, and compare pictures by the colour of their centre
 * pixel. waitFor pairs looper idling with real sleeps, so background loads on other threads can
 * post back and be run. All the colour helpers lead to colourOf(Bitmap), and sameColour absorbs
 * the small shifts that lossy storage causes.
 */
package valmevo.loveimages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: start the app as a launcher does, start the image host stand-in from stubs/, wait
 * for background loads, and read a picture's colour.
 */
public class Launcher {
    /** Resolves the package's MAIN/LAUNCHER intent and sets up and shows the activity it names. */
    public static Activity launch() throws Exception {
        // FileProvider keeps the folders of the first test in this class loader; each test has new ones.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Context app = RuntimeEnvironment.getApplication();
        // Going through the launch intent tests the manifest entry too, not just a known activity
        // class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // Runs work posted during setup, such as the commit of the first section.
        idle();
        return activity;
    }

    /** Runs `java stubs/imagehost/ImageHost.java <port>` at the port of the app's image_host setting. */
    public static Process startImageHost() throws Exception {
        Uri base = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.image_host));
        // The host runs on the same Java installation as the tests, and its output joins the test
        // log.
        Process host = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/imagehost/ImageHost.java", String.valueOf(base.getPort())).inheritIO().start();
        // Up to 300 tries, 50 ms apart, about 15 s in all, for the host to accept a connection.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket(base.getHost(), base.getPort())) {
                // One accepted connection shows the host is listening; the socket is closed at
                // once.
                return host;
            } catch (IOException notYet) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("the image host did not start");
    }

    public static void idle() {
        // Advances the paused main looper's clock by 20 ms and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Idles the main looper, letting other threads work, until the condition holds or 20 s pass. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round idles 20 ms of looper time and sleeps 20 ms of real time.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // Fails the test instead of returning a result, so callers need no check.
        assertTrue(condition.getAsBoolean());
    }

    public static int colourOf(Drawable drawable) {
        // Any drawable that is not a BitmapDrawable counts as colour 0.
        return drawable instanceof BitmapDrawable ? colourOf(((BitmapDrawable) drawable).getBitmap()) : 0;
    }

    public static int colourOf(String file) {
        // Decodes the file from disk, so the check covers what was written, not what is shown.
        return colourOf(BitmapFactory.decodeFile(file));
    }

    /** The colour of the host's picture at that URL, as the host sends it. */
    public static int colourAt(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return colourOf(BitmapFactory.decodeStream(in));
        }
    }

    /** Clicks the activity's control worded so, as a person would. */
    public static void click(Activity activity, String word) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // Matches views whose text contains the word, ignoring case, and clicks the first one; if
        // none is found, get throws.
        found.get(0).performClick();
    }

    /** Checks that another app can read the file that intent hands on as uri: a content Uri, granted for reading. */
    public static void assertHandsOn(Intent intent, Uri uri, File file) throws IOException {
        assertEquals(ContentResolver.SCHEME_CONTENT, uri.getScheme());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Opening through the content resolver goes via the provider, as a receiving app would.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
    }

    /** Equal within what RGB_565 and JPEG compression change. */
    public static boolean sameColour(int a, int b) {
        // Alpha is ignored, and each channel may differ by at most 11. For example, red 200
        // matches 211 but not 212.
        return Math.abs(Color.red(a) - Color.red(b)) < 12 && Math.abs(Color.green(a) - Color.green(b)) < 12
                && Math.abs(Color.blue(a) - Color.blue(b)) < 12;
    }

    public static int colourOf(Bitmap bitmap) {
        // For a 100 × 60 bitmap, this is the pixel at (50, 30).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
