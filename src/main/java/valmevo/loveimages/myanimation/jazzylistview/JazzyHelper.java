/*
 * On each scroll, finds which list positions are new by comparing the visible range with the one
 * from the previous call, kept in mFirstVisibleItem and mLastVisibleItem. Each new position goes
 * to doJazziness, which lets the effect set the starting pose and then runs a 600 ms animation
 * that the effect fills in. Any listener set through setOnScrollListener is called after this
 * handling.
 */
package valmevo.loveimages.myanimation.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.AbsListView;

import java.util.HashSet;

/**
 * Scroll listener of a Jazzy list or grid. Items that come into view as it scrolls are set up by
 * the current effect and animated back to rest, in the scroll's direction. The first scroll event
 * only records what is visible.
 */
public class JazzyHelper implements AbsListView.OnScrollListener {
    public static final int STANDARD = 0;
    public static final int FAN = 9;
    private static final int DURATION = 600;

    private JazzyEffect mTransitionEffect;
    private boolean mOnlyAnimateNewItems;
    /**
     * Filled only while mOnlyAnimateNewItems is set and never emptied here, so from then on each
     * position fans in at most once.
     */
    private final HashSet<Integer> mAlreadyAnimatedItems = new HashSet<>();
    private AbsListView.OnScrollListener mAdditionalOnScrollListener;
    /**
     * -1 marks that no scroll has been seen yet, so the first onScroll only records the range.
     */
    private int mFirstVisibleItem = -1;
    private int mLastVisibleItem = -1;

    public JazzyHelper(Context context, AttributeSet attrs) {
        setTransitionEffect(STANDARD);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mAdditionalOnScrollListener = l;
    }

    /**
     * STANDARD animates nothing; FAN fans items in.
     */
    public void setTransitionEffect(int transitionEffect) {
        // Every value other than FAN gives a null effect, which turns animation off.
        setTransitionEffect(transitionEffect == FAN ? new FanEffect() : null);
    }

    public void setTransitionEffect(JazzyEffect transitionEffect) {
        mTransitionEffect = transitionEffect;
    }

    public void setShouldOnlyAnimateNewItems(boolean onlyAnimateNew) {
        mOnlyAnimateNewItems = onlyAnimateNew;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: coming from first 3 and last 8, a call with first 4 and 6 visible gives last 9.
        // Only position 9 is animated, at child index 5 with direction 1. Going back to first 3
        // animates only position 3, at child index 0 with direction -1. After a jump from 0–5 to
        // 20–25, all six positions are new and all go down.
        int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        if (mFirstVisibleItem != -1 && mTransitionEffect != null) {
            for (int position = firstVisibleItem; position < mFirstVisibleItem && position <= lastVisibleItem; position++) {
                // Child indexes count from the first visible position, hence the subtraction.
                doJazziness(view.getChildAt(position - firstVisibleItem), position, -1);
            }
            // Starting after the previous last position skips rows already on screen. The max
            // keeps the loop inside the new range after a long jump.
            for (int position = Math.max(mLastVisibleItem + 1, firstVisibleItem); position <= lastVisibleItem; position++) {
                doJazziness(view.getChildAt(position - firstVisibleItem), position, 1);
            }
        }
        // The range is stored even with no effect, so switching an effect on later compares
        // against the current range.
        mFirstVisibleItem = firstVisibleItem;
        mLastVisibleItem = lastVisibleItem;
        if (mAdditionalOnScrollListener != null) {
            mAdditionalOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mAdditionalOnScrollListener != null) {
            mAdditionalOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private void doJazziness(View item, int position, int scrollDirection) {
        // add returns false for a position already in the set, which skips it; positions are
        // recorded only while the flag is on.
        if (mOnlyAnimateNewItems && !mAlreadyAnimatedItems.add(position)) {
            return;
        }
        mTransitionEffect.initView(item, position, scrollDirection);
        ViewPropertyAnimator animator = item.animate().setDuration(DURATION);
        mTransitionEffect.setupAnimation(item, position, scrollDirection, animator);
        animator.start();
    }
}
