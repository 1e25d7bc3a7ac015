/*
 * Builds a grid fragment for one of three picture sections and sends taps to the matching
 * full-screen pager. newInstance stores the section id in the arguments. onCreateView reads it
 * back and picks the title, the adapter and the pager class together, so the three always match.
 * The click listener captures the chosen pager class and passes the tapped position on as the "id"
 * extra.
 */
package valmevo.loveimages.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import valmevo.loveimages.ImageAdapter.ImageAdapterForOfflineQuotesImages;
import valmevo.loveimages.ImageAdapter.ImageAdapterForOnlineGoodNight;
import valmevo.loveimages.ImageAdapter.ImageAdapterForOnlineLoveImages;
import valmevo.loveimages.JViewPagerFullActivity.OfflineRomanticImagesFullImage;
import valmevo.loveimages.JViewPagerFullActivity.OnlineLoveFullImages;
import valmevo.loveimages.JViewPagerFullActivity.OnlineNightFullImages;
import valmevo.loveimages.R;
import valmevo.loveimages.myanimation.jazzylistview.JazzyGridView;

/**
 * One of the three image grids, chosen by the menu item id under "section". A tap on a picture
 * opens its full-screen pager at that position, passed as "id".
 */
public class ImageGrid extends Fragment {
    public static ImageGrid newInstance(int section) {
        // The section is kept in the arguments rather than in a field, so the fragment manager can
        // rebuild the fragment with the same section after the activity is recreated.
        Bundle args = new Bundle();
        args.putInt("section", section);
        ImageGrid grid = new ImageGrid();
        grid.setArguments(args);
        return grid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of the imagegrid layout must be a JazzyGridView, or this cast throws.
        JazzyGridView gridView = (JazzyGridView) inflater.inflate(R.layout.imagegrid, container, false);
        int section = getArguments().getInt("section");
        // Final so the anonymous click listener below can capture it.
        final Class<?> fullImage;
        if (section == R.id.quotes_images) {
            getActivity().setTitle(R.string.quotes_images);
            gridView.setAdapter(new ImageAdapterForOfflineQuotesImages(getActivity()));
            fullImage = OfflineRomanticImagesFullImage.class;
        } else if (section == R.id.love_images) {
            getActivity().setTitle(R.string.love_images);
            gridView.setAdapter(new ImageAdapterForOnlineLoveImages(getActivity()));
            fullImage = OnlineLoveFullImages.class;
        } else {
            getActivity().setTitle(R.string.night_images);
            gridView.setAdapter(new ImageAdapterForOnlineGoodNight(getActivity()));
            fullImage = OnlineNightFullImages.class;
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter position goes on unchanged, so tapping the sixth cell (position 5)
                // opens the pager at page 5.
                startActivity(new Intent(getActivity(), fullImage).putExtra("id", position));
            }
        });
        return gridView;
    }
}
