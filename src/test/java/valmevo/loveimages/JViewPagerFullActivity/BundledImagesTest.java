/*
 * Follows a bundled picture from the Love Quotes grid into its pager and through Share, Save and
 * Set As. Each action must write the picture on screen to the pager's file field and hand that
 * file on. The test therefore compares the colours of the bundled resource, the page and the file.
 * Paging to another picture checks that the file follows the current page. Native graphics mode
 * makes decoded bitmaps carry real pixels, which the colour checks need.
 */
package valmevo.loveimages.JViewPagerFullActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import valmevo.loveimages.ImageAdapter.ImageAdapterForOfflineQuotesImages;
import valmevo.loveimages.Launcher;
import valmevo.loveimages.R;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BundledImagesTest {
    @Test
    public void tappedPictureOpensInThePagerAndIsSharedSavedAndSetAs() throws Exception {
        Activity main = Launcher.launch();
        shadowOf(main).clickMenuItem(R.id.quotes_images);
        Launcher.idle();
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        // The grid must have laid out at least six cells. The tap only records a started intent;
        // nothing opens.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        // Robolectric does not start activities, so the recorded intent, with its "id" extra, is
        // built into the pager by hand.
        OfflineRomanticImagesFullImage pager = Robolectric.buildActivity(OfflineRomanticImagesFullImage.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager viewPager = (ViewPager) pager.findViewById(R.id.pager);
        assertEquals(5, viewPager.getCurrentItem());
        // The colour of the centre pixel, which all later checks compare against.
        int colour = showsPicture(pager, 5);

        Launcher.click(pager, "Share");
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The stream extra must be a readable content Uri whose bytes equal pager.file.
        Launcher.assertHandsOn(send, send.getParcelableExtra(Intent.EXTRA_STREAM), pager.file);
        assertTrue(Launcher.sameColour(colour, Launcher.colourOf(pager.file.getPath())));

        Launcher.click(pager, "Save");
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(Launcher.sameColour(colour, Launcher.colourOf(pager.file.getPath())));
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        // The last insert is taken as Save's gallery entry.
        ContentValues row = inserts.get(inserts.size() - 1).getContentValues();
        // Save must register the file in the shared images collection under DCIM/Love, with the
        // file's own name.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(inserts.size() - 1).getUri());
        assertEquals("DCIM/Love", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals(pager.file.getName(), row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));

        Launcher.click(pager, "Set As");
        // Set As is started for a result, so it is read from a different recording than Share's
        // chooser.
        chooser = shadowOf(pager).getNextStartedActivityForResult().intent;
        assertEquals("Set As", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        Launcher.assertHandsOn(setAs, setAs.getData(), pager.file);
        assertTrue(Launcher.sameColour(colour, Launcher.colourOf(pager.file.getPath())));

        // Picture 6 must look different from picture 5, or the following check would pass even
        // with an unchanged file.
        viewPager.setCurrentItem(6);
        int next = showsPicture(pager, 6);
        assertFalse(Launcher.sameColour(colour, next));
        Launcher.click(pager, "Share");
        // Share rewrites the file from the current page, so the file now shows picture 6.
        assertTrue(Launcher.sameColour(next, Launcher.colourOf(pager.file.getPath())));
    }

    /** Waits until page p shows its bundled picture and returns that picture's colour. */
    private static int showsPicture(OfflineRomanticImagesFullImage pager, int p) throws InterruptedException {
        // Page p must show the resource rom_Quotes[p], so the array order is the pager's page
        // order.
        int colour = Launcher.colourOf(
                BitmapFactory.decodeResource(pager.getResources(), ImageAdapterForOfflineQuotesImages.rom_Quotes[p]));
        // The page's picture may arrive after setup, so the test waits for it before comparing.
        Launcher.waitFor(() -> Launcher.sameColour(colour, Launcher.colourOf(pager.pageradapter.getImageView(p).getDrawable())));
        return colour;
    }
}
