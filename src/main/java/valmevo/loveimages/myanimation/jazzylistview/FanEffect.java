/*
 * Sets an item's starting pose for JazzyHelper, and the helper's animator then turns it back.
 * initView pivots at the top-left corner and tilts by 70 degrees times the scroll direction: +70
 * when scrolling down, -70 when scrolling up. setupAnimation only targets rotation 0.
 */
package valmevo.loveimages.myanimation.jazzylistview;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Effect 9: an item comes in rotated about a pivot at its left edge and turns back to rest.
 */
public class FanEffect implements JazzyEffect {
    private static final int INITIAL_ROTATION_ANGLE = 70;

    @Override
    public void initView(View item, int position, int scrollDirection) {
        item.setPivotX(0);
        item.setPivotY(0);
        item.setRotation(INITIAL_ROTATION_ANGLE * scrollDirection);
    }

    @Override
    public void setupAnimation(View item, int position, int scrollDirection, ViewPropertyAnimator animator) {
        animator.rotation(0);
    }
}
