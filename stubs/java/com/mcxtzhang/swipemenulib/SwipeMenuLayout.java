package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * Stand-in for the SwipeMenuLayout library (com.mcxtzhang.swipemenulib.SwipeMenuLayout): a list row whose first
 * child is the content at full width and whose other children form a menu laid out to its right. The row
 * scrolls sideways to show the menu: by a horizontal swipe (released past half the menu it opens, else it
 * closes), smoothExpand() / smoothClose() animate it, quickClose() closes it at once. The open or closed state
 * set before the row is laid out is applied at layout.
 */
public class SwipeMenuLayout extends ViewGroup {

    private final OverScroller scroller;
    private final int touchSlop;
    private int menuWidth;
    private boolean expanded;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only the ViewGroup constructor gets attrs. This stub reads none of the library's own
        // attributes, such as swipeEnable, ios and leftSwipe, which the real SwipeMenuLayout reads
        // from them. Here the row can always be swiped, and the menu always opens from the right.
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void smoothExpand() {
        expanded = true;
        smoothScrollTo(menuWidth);
    }

    public void smoothClose() {
        expanded = false;
        smoothScrollTo(0);
    }

    public void quickClose() {
        expanded = false;
        scroller.forceFinished(true);
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int x) {
        scroller.forceFinished(true);
        // Before the first measure the menu width is 0; the layout then applies the state.
        if (x != getScrollX()) {
            scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            int width = menu.getLayoutParams().width;
            menu.measure(width >= 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        View content = getChildAt(0);
        int x = getMeasuredWidth();
        content.layout(0, 0, x, content.getMeasuredHeight());
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            menu.layout(x, 0, x + menu.getMeasuredWidth(), menu.getMeasuredHeight());
            x += menu.getMeasuredWidth();
        }
        if (!dragging && scroller.isFinished()) {
            scrollTo(expanded ? menuWidth : 0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                if (menuWidth > 0 && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                    startDrag(event);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && menuWidth > 0 && Math.abs(event.getX() - downX) > touchSlop) {
                    startDrag(event);
                }
                if (dragging) {
                    int x = (int) (getScrollX() + lastX - event.getX());
                    scrollTo(Math.max(0, Math.min(x, menuWidth)), 0);
                    lastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (getScrollX() > menuWidth / 2) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent event) {
        dragging = true;
        lastX = event.getX();
        scroller.forceFinished(true);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
