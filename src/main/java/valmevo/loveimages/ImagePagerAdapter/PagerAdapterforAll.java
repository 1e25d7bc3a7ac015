/*
 * Serves a fixed list of image views as ViewPager pages, where the list index is the page number.
 * The same view objects are reused: each is attached when instantiated and detached when
 * destroyed, so a page that comes back later re-adds the same instance. An empty list gives zero
 * pages.
 */
package valmevo.loveimages.ImagePagerAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page per image view, in list order. A page's view is added to the pager when it is
 * instantiated and removed when it is destroyed.
 */
public class PagerAdapterforAll extends PagerAdapter {
    private final List<ImageView> images;

    public PagerAdapterforAll(List<ImageView> images) {
        this.images = images;
    }

    /**
     * Lets callers reach a page's view whether or not it is attached; an index outside the list
     * throws.
     */
    public ImageView getImageView(int position) {
        return images.get(position);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(images.get(position));
        return images.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
