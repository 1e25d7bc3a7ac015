/*
 * Walks the main screen: the opening section, the URL list sizes, then each menu section in turn,
 * checking its grid size, its title and the pager that a tap starts. It ends by going back to
 * messages and launching again, which shows that the URL lists are built only once.
 */
package valmevo.loveimages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valmevo.loveimages.JViewPagerFullActivity.OfflineRomanticImagesFullImage;
import valmevo.loveimages.JViewPagerFullActivity.OnlineLoveFullImages;
import valmevo.loveimages.JViewPagerFullActivity.OnlineNightFullImages;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Test
    public void opensOnLoveMessagesAndEachMenuSectionOpensItsPagerAtTheTappedPicture() throws Exception {
        Activity activity = Launcher.launch();
        assertEquals("Love Messages", activity.getTitle().toString());
        assertEquals(137, MainActivity.onlineLove.size());
        assertEquals(162, MainActivity.onlineImageNight.size());

        int[] sections = {R.id.quotes_images, R.id.love_images, R.id.night_images};
        String[] titles = {"Love Quotes", "Love Images", "Good Night Images"};
        int[] counts = {110, 137, 162};
        Class<?>[] pagers = {OfflineRomanticImagesFullImage.class, OnlineLoveFullImages.class, OnlineNightFullImages.class};
        for (int i = 0; i < sections.length; i++) {
            shadowOf(activity).clickMenuItem(sections[i]);
            // The menu's fragment swap is committed on the main looper, so it must run before the
            // grid is looked up.
            Launcher.idle();
            GridView grid = (GridView) activity.findViewById(R.id.gridView);
            assertEquals(counts[i], grid.getAdapter().getCount());
            assertEquals(titles[i], activity.getTitle().toString());

            // Each section is tapped at a different cell (4, 5, then 6), and the same number must
            // arrive as the "id" extra.
            int position = 4 + i;
            grid.performItemClick(grid.getChildAt(position), position, position);
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The pager is matched by class name, because the intent only records its component.
            assertEquals(pagers[i].getName(), started.getComponent().getClassName());
            assertEquals(position, started.getIntExtra("id", -1));
        }

        shadowOf(activity).clickMenuItem(R.id.love_messages);
        Launcher.idle();
        assertEquals("Love Messages", activity.getTitle().toString());
        // A second create keeps the URL lists as they are.
        Launcher.launch();
        assertEquals(137, MainActivity.onlineLove.size());
    }
}
