/*
 * A GridView that installs a JazzyHelper as its own scroll listener and forwards effect settings
 * to it. A listener supplied through setOnScrollListener goes to the helper instead of replacing
 * it, so the helper keeps receiving scroll events.
 */
package valmevo.loveimages.myanimation.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

public class JazzyGridView extends GridView {
    private final JazzyHelper mHelper;

    public JazzyGridView(final Context context) {
        super(context);
        mHelper = init(context, null);
    }

    public JazzyGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mHelper = init(context, attrs);
    }

    public JazzyGridView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        mHelper = init(context, attrs);
    }

    private JazzyHelper init(final Context context, final AttributeSet attrs) {
        final JazzyHelper helper = new JazzyHelper(context, attrs);
        // This calls the superclass directly, because the override below forwards to mHelper,
        // which is not yet assigned while a constructor is running.
        super.setOnScrollListener(helper);
        return helper;
    }

    @Override
    public final void setOnScrollListener(final AbsListView.OnScrollListener l) {
        mHelper.setOnScrollListener(l);
    }

    public void setTransitionEffect(final int transitionEffect) {
        mHelper.setTransitionEffect(transitionEffect);
    }

    /**
     * This overload accepts a caller-built effect instead of one chosen by an int.
     */
    public void setTransitionEffect(final JazzyEffect transitionEffect) {
        mHelper.setTransitionEffect(transitionEffect);
    }

    public void setShouldOnlyAnimateNewItems(final boolean shouldOnlyAnimateNewItems) {
        mHelper.setShouldOnlyAnimateNewItems(shouldOnlyAnimateNewItems);
    }
}
