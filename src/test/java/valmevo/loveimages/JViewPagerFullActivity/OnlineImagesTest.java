/*
 * Checks the two online sections against an image host process that is started before each test
 * and stopped after it. check runs one section end to end: the grid's first cell must show the
 * host's first picture, and the tapped pager must show the host's sixth. Save must store exactly
 * the bytes the host sends, and Share and Set As must hand on that file. The last test stops the
 * host first and expects a failed download to be reported instead of any hand-off.
 */
package valmevo.loveimages.JViewPagerFullActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import valmevo.loveimages.ImagePagerAdapter.PagerAdapterforAll;
import valmevo.loveimages.Launcher;
import valmevo.loveimages.MainActivity;
import valmevo.loveimages.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineImagesTest {
    private Process host;

    @Before
    public void startHost() throws Exception {
        host = Launcher.startImageHost();
    }

    @After
    public void stopHost() throws Exception {
        host.destroy();
        // Waiting for the process to exit frees the port before the next test starts a host on it.
        host.waitFor();
    }

    @Test
    public void loveImagesAreShownSavedSharedAndSetAs() throws Exception {
        // The lambda reads the section's own file field, because the two pager classes share no
        // type here.
        check(R.id.love_images, MainActivity.onlineLove, activity -> ((OnlineLoveFullImages) activity).file);
    }

    @Test
    public void nightImagesAreShownSavedSharedAndSetAs() throws Exception {
        check(R.id.night_images, MainActivity.onlineImageNight, activity -> ((OnlineNightFullImages) activity).file);
    }

    @Test
    public void aFailedDownloadIsReportedAndNothingIsHandedOn() throws Exception {
        // Launching fills the static URL lists that the pagers download from.
        Launcher.launch();
        // Stopped here so every download fails; the @After call then meets an already ended
        // process.
        stopHost();
        for (Class<? extends Activity> type : List.of(OnlineLoveFullImages.class, OnlineNightFullImages.class)) {
            // Built straight from an intent with "id" 5, the same extra a grid tap sends.
            Activity pager = Robolectric.buildActivity(type, new Intent().putExtra("id", 5)).setup().get();
            // Counting toasts, rather than reading the last one, tells a new toast from an earlier
            // one with the same text.
            int shown = ShadowToast.shownToastCount();
            Launcher.click(pager, "Share");
            Launcher.waitFor(() -> ShadowToast.shownToastCount() > shown);
            assertEquals("Download failed.", ShadowToast.getTextOfLatestToast());
            // No chooser may be started when the picture could not be fetched.
            assertNull(shadowOf(pager).getNextStartedActivity());
        }
    }

    private static void check(int section, List<String> urls, Function<Activity, File> file) throws Exception {
        Activity main = Launcher.launch();
        shadowOf(main).clickMenuItem(section);
        Launcher.idle();
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        // The host's own picture is read over a fresh connection to learn what the cell should
        // look like.
        int first = Launcher.colourAt(urls.get(0));
        // Cells load in the background, so the test waits until cell 0 shows picture 1.
        Launcher.waitFor(() -> Launcher.sameColour(first,
                Launcher.colourOf(((ImageView) grid.getChildAt(0).findViewById(R.id.image)).getDrawable())));

        grid.performItemClick(grid.getChildAt(5), 5, 5);
        Intent tap = shadowOf(main).getNextStartedActivity();
        // The class is taken from the intent, so one check serves both pager types.
        Activity pager = Robolectric.buildActivity(Class.forName(tap.getComponent().getClassName()).asSubclass(Activity.class), tap)
                .setup().get();
        ViewPager viewPager = (ViewPager) pager.findViewById(R.id.pager);
        assertEquals(5, viewPager.getCurrentItem());
        int colour = Launcher.colourAt(urls.get(5));
        ImageView page = ((PagerAdapterforAll) viewPager.getAdapter()).getImageView(5);
        Launcher.waitFor(() -> Launcher.sameColour(colour, Launcher.colourOf(page.getDrawable())));

        // A baseline count, so the later check counts only the inserts made by the three actions.
        int inserts = shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().size();
        Launcher.click(pager, "Save");
        Launcher.waitFor(() -> "Image Saved.".equals(ShadowToast.getTextOfLatestToast()));
        // Byte-for-byte equality shows that Save writes the download as it came, not a re-encoded
        // bitmap.
        try (InputStream sent = new URL(urls.get(5)).openStream()) {
            assertArrayEquals(sent.readAllBytes(), Files.readAllBytes(file.apply(pager).toPath()));
        }

        Launcher.click(pager, "Share");
        // Share and Set As start their choosers only after a background step, so the test waits
        // for one to be recorded. peek leaves it in place for the next line to take.
        Launcher.waitFor(() -> shadowOf(pager).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // Share must hand on the same file that Save wrote.
        Launcher.assertHandsOn(send, send.getParcelableExtra(Intent.EXTRA_STREAM), file.apply(pager));
        assertTrue(Launcher.sameColour(colour, Launcher.colourOf(file.apply(pager).getPath())));

        Launcher.click(pager, "Set As");
        Launcher.waitFor(() -> shadowOf(pager).peekNextStartedActivity() != null);
        chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals("Set As", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        Launcher.assertHandsOn(setAs, setAs.getData(), file.apply(pager));
        assertTrue(Launcher.sameColour(colour, Launcher.colourOf(file.apply(pager).getPath())));
        // One gallery entry for each of the three actions.
        assertEquals(inserts + 3, shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().size());

        // More Apps opens the store page of another app in a viewer, with no chooser.
        Launcher.click(pager, "More Apps");
        Intent store = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=sweetgirl.goodnightgif&hl=en", store.getDataString());
    }
}
