/*
 * Defines two hooks for a per-item effect: one prepares a view from its position and scroll
 * direction, the other configures its ViewPropertyAnimator.
 */
package valmevo.loveimages.myanimation.jazzylistview;

import android.view.View;
import android.view.ViewPropertyAnimator;

public interface JazzyEffect {
    void initView(View view, int position, int scrollDirection);

    void setupAnimation(View view, int position, int scrollDirection, ViewPropertyAnimator animator);
}
