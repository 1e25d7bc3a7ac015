/*
 * Installs its own JazzyHelper as the scroll listener in every constructor and keeps it there.
 * setOnScrollListener is final and hands the caller's listener to the helper, which forwards
 * events after animating. Only the int form of the effect setter is offered here.
 */
package valmevo.loveimages.myanimation.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView whose scrolling drives a JazzyHelper. Every effect setting is passed straight through
 * to the helper.
 */
public class JazzyListView extends ListView {
    private final JazzyHelper mHelper;

    public JazzyListView(final Context context) {
        super(context);
        mHelper = init(context, null);
    }

    public JazzyListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        mHelper = init(context, attrs);
    }

    public JazzyListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        mHelper = init(context, attrs);
    }

    private JazzyHelper init(final Context context, final AttributeSet attrs) {
        final JazzyHelper helper = new JazzyHelper(context, attrs);
        // super is needed because the override below hands listeners to mHelper, which is not yet
        // assigned at this point.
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
}
