package fastscroll.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.FastScroller;

/**
 * Supplies the views of a FastScroller: the handle, the bubble with its text, and how they show
 * and hide. The scroller hands itself over through setFastScroller before asking for views.
 */
public abstract class ScrollIndicatorBase {

    public FastScroller scroller;

    public void setFastScroller(FastScroller scroller) {
        this.scroller = scroller;
    }

    public FastScroller getScroller() {
        return scroller;
    }

    public Context getContext() {
        return scroller.getContext();
    }

    public abstract TextView getTextView();

    public abstract View createBubbleView(ViewGroup parentLayout);

    public abstract View createHandleView(ViewGroup parentLayout);

    /** Offset of the bubble from the handle along the scroll axis. */
    public abstract int getOffset();

    public abstract IndicatorVisibility createBubbleVisibility();

    public abstract IndicatorVisibility createHandleVisibility();
}
