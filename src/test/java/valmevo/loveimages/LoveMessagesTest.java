/*
 * Tests the Love Messages list that launch opens on. The first test copies, shares and favourites
 * rows, then checks what lands on the clipboard, in the share intent and in shared preferences,
 * including that a repeated favourite changes nothing. The second test checks the fan-in as rows
 * scroll in on the real list. It then drives a standalone JazzyHelper by hand to show that
 * only-new mode fans a position in once.
 */
package valmevo.loveimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import valmevo.loveimages.myanimation.jazzylistview.JazzyHelper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoveMessagesTest {
    @Test
    public void rowsCopyShareAndKeepFavourites() throws Exception {
        Activity activity = Launcher.launch();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The number of bundled messages; the later onScroll calls pass the same total.
        assertEquals(71, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        String a = ((TextView) first.findViewById(R.id.tips)).getText().toString();
        String b = ((TextView) second.findViewById(R.id.tips)).getText().toString();

        first.findViewById(R.id.imgcopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(a, clipboard.getText().toString());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());

        first.findViewById(R.id.imgshare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is the message followed by a newline.
        assertEquals(a + "\n", send.getStringExtra(Intent.EXTRA_TEXT));

        first.findViewById(R.id.imgFavorite).performClick();
        second.findViewById(R.id.imgFavorite).performClick();
        SharedPreferences favourites = activity.getSharedPreferences("FAVORITEMESSAGES", Context.MODE_PRIVATE);
        // Favourites are kept as one string, each message followed by the separator, plus a count.
        // Two taps give a, separator, b, separator and a count of 2.
        assertEquals(a + "*@#&" + b + "*@#&", favourites.getString("FAVORITE_MESSAGES", ""));
        assertEquals(2, favourites.getInt("NUMBER_OF_FAVORITE_MESSAGES", 0));
        assertEquals("Quote added to Favorite", ShadowToast.getTextOfLatestToast());
        for (View row : new View[]{first, second}) {
            ImageView icon = (ImageView) row.findViewById(R.id.imgFavorite);
            assertEquals(R.mipmap.favorite_yes, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // An untouched row must keep the empty icon, which shows the icon is set per row.
        assertEquals(R.mipmap.favorite_no,
                shadowOf(((ImageView) list.getChildAt(2).findViewById(R.id.imgFavorite)).getDrawable()).getCreatedFromResId());

        // Tapping an already saved message leaves both stored values unchanged.
        second.findViewById(R.id.imgFavorite).performClick();
        assertEquals("This Thought is already in Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(a + "*@#&" + b + "*@#&", favourites.getString("FAVORITE_MESSAGES", ""));
        assertEquals(2, favourites.getInt("NUMBER_OF_FAVORITE_MESSAGES", 0));
    }

    @Test
    public void rowsFanInAsTheyScrollIntoViewAndOnlyNewOnesWhenAsked() throws Exception {
        Activity activity = Launcher.launch();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The position just past this one is the row that scrolls in.
        int last = list.getLastVisiblePosition();
        // Effect 9 on a fresh start: the row that scrolls in starts rotated and turns back to rest.
        list.scrollListBy(list.getChildAt(0).getHeight());
        // The child index is the position minus the first visible position.
        View incoming = list.getChildAt(last + 1 - list.getFirstVisiblePosition());
        assertNotEquals(0f, incoming.getRotation(), 0f);
        // One second outlasts the 600 ms animation, so the row is back at rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, incoming.getRotation(), 0f);

        // A separate helper, not attached to the list, driven by hand with the list's current
        // rows.
        JazzyHelper helper = new JazzyHelper(activity, null);
        helper.setTransitionEffect(JazzyHelper.FAN);
        helper.setShouldOnlyAnimateNewItems(true);
        int first = list.getFirstVisiblePosition();
        // One less than the child count, so that after a shift by one the new last position still
        // has a child to animate.
        int count = list.getChildCount() - 1;
        // The first call only records the range first to first + count - 1.
        helper.onScroll(list, first, count, 71);
        // A shift by one makes position first + count new. It sits at child index count - 1,
        // direction 1, and starts rotated.
        helper.onScroll(list, first + 1, count, 71);
        View shown = list.getChildAt(count - 1);
        assertNotEquals(0f, shown.getRotation(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Going back fans in position first, in the upward direction, and leaves shown alone.
        helper.onScroll(list, first, count, 71);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Position first + count is already in the set, so this time it stays at rest.
        helper.onScroll(list, first + 1, count, 71);
        assertEquals(0f, shown.getRotation(), 0f);
    }
}
