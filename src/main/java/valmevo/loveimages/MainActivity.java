/*
 * Hosts one section at a time in the window's content root and builds the shared lists of online
 * image URLs on first creation. onOptionsItemSelected passes the picked menu item id straight to
 * ImageGrid as its section, so the menu ids and the grid's section checks must agree.
 */
package valmevo.loveimages;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import valmevo.loveimages.Fragments.FlirtingTexts;
import valmevo.loveimages.Fragments.ImageGrid;

import java.util.ArrayList;

/**
 * Opens on the Love Messages section; the options menu switches between it and the three image
 * grids.
 */
public class MainActivity extends AppCompatActivity {
    /** Image URLs of the online sections, built once from the image_host setting. */
    public static ArrayList<String> onlineLove = new ArrayList<>();
    public static ArrayList<String> onlineImageNight = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lists are static, so they outlive the activity. Checking one list guards both
        // because they are filled together, and a second create adds nothing.
        if (onlineLove.isEmpty()) {
            String base = getString(R.string.image_host);
            // Numbering starts at 1, so list index p holds picture p + 1; for example, index 0
            // ends in "love/1.jpg".
            for (int i = 1; i <= 137; i++) {
                onlineLove.add(base + "love/" + i + ".jpg");
            }
            for (int i = 1; i <= 162; i++) {
                onlineImageNight.add(base + "night/" + i + ".jpg");
            }
        }
        // On recreation the fragment manager restores the shown section itself, so only a fresh
        // start adds the default.
        if (savedInstanceState == null) {
            show(new FlirtingTexts());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sections, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.love_messages) {
            show(new FlirtingTexts());
        } else {
            // Every item except love_messages is treated as an image section and keyed by its own
            // id.
            show(ImageGrid.newInstance(item.getItemId()));
        }
        return true;
    }

    private void show(Fragment section) {
        // The commit is asynchronous: the swap happens when the main looper runs it.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, section).commit();
    }
}
