/*
 * Builds its bubble and handle only from the app's BubbleIndicator and takes bubble text only from
 * an adapter that is a fastscroll.SectionTextProvider; the library instead lets a view provider be
 * set for these views and reads the text from its own SectionTitleProvider interface, which this
 * stub ignores.
 */
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.support.v4.math.MathUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fastscroll.SectionTextProvider;
import fastscroll.widget.BubbleIndicator;
import fastscroll.widget.IndicatorVisibility;
import fastscroll.widget.ScrollIndicatorBase;

/**
 * Stand-in for the recyclerviewfastscroll library's com.futuremind.recyclerviewfastscroll.FastScroller. Its views
 * come from the app's own fastscroll.widget.BubbleIndicator: a handle that follows the RecyclerView's scroll
 * position, and a bubble beside it. Dragging the handle scrolls the list to the matching item and shows that
 * item's text (from an adapter that is a fastscroll.SectionTextProvider) in the bubble. android:orientation in
 * the layout names the scroll axis (vertical when absent). The handle hides while the list cannot scroll.
 */
public class FastScroller extends LinearLayout {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final boolean vertical;
    private final ScrollIndicatorBase indicator;
    private final View bubble;
    private final View handle;
    private final TextView bubbleText;
    private final IndicatorVisibility bubbleVisibility;
    private final IndicatorVisibility handleVisibility;
    private RecyclerView recyclerView;
    private boolean dragging;
    private boolean listScrolling;

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        vertical = attrs == null || attrs.getAttributeIntValue(ANDROID_NS, "orientation", VERTICAL) == VERTICAL;
        // Bubble and handle sit side by side across the scroll axis and move along it.
        setOrientation(vertical ? HORIZONTAL : VERTICAL);
        setClipChildren(false);
        indicator = new BubbleIndicator();
        indicator.setFastScroller(this);
        bubble = indicator.createBubbleView(this);
        handle = indicator.createHandleView(this);
        bubbleText = indicator.getTextView();
        addView(bubble);
        addView(handle);
        bubble.setVisibility(INVISIBLE);
        bubbleVisibility = indicator.createBubbleVisibility();
        handleVisibility = indicator.createHandleVisibility();
        handle.setOnTouchListener((v, event) -> onHandleTouch(event));
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (!dragging) {
                    follow();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                boolean scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                if (scrolling && !listScrolling) {
                    bubbleVisibility.onDragStart();
                    if (handleVisibility != null) {
                        handleVisibility.onDragStart();
                    }
                } else if (!scrolling && listScrolling) {
                    bubbleVisibility.reset();
                    if (handleVisibility != null) {
                        handleVisibility.reset();
                    }
                }
                listScrolling = scrolling;
            }
        });
        follow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (recyclerView != null && !dragging) {
            follow();
        }
    }

    /** Puts the handle where the list's scroll position is; hides it when the list cannot scroll. */
    private void follow() {
        int offset = vertical ? recyclerView.computeVerticalScrollOffset() : recyclerView.computeHorizontalScrollOffset();
        int extent = vertical ? recyclerView.computeVerticalScrollExtent() : recyclerView.computeHorizontalScrollExtent();
        int range = vertical ? recyclerView.computeVerticalScrollRange() : recyclerView.computeHorizontalScrollRange();
        handle.setVisibility(range > extent ? VISIBLE : INVISIBLE);
        setPosition(range > extent ? offset / (float) (range - extent) : 0);
    }

    private void setPosition(float proportion) {
        float length = vertical ? getHeight() : getWidth();
        float handleSize = vertical ? handle.getHeight() : handle.getWidth();
        float bubbleSize = vertical ? bubble.getHeight() : bubble.getWidth();
        float handlePos = MathUtils.clamp(proportion * (length - handleSize), 0, Math.max(0, length - handleSize));
        float bubblePos = MathUtils.clamp(handlePos + indicator.getOffset(), 0, Math.max(0, length - bubbleSize));
        if (vertical) {
            handle.setY(handlePos);
            bubble.setY(bubblePos);
        } else {
            handle.setX(handlePos);
            bubble.setX(bubblePos);
        }
    }

    private boolean onHandleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                bubbleVisibility.show();
                if (handleVisibility != null) {
                    handleVisibility.show();
                }
                dragTo(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragTo(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                bubbleVisibility.hide();
                if (handleVisibility != null) {
                    handleVisibility.hide();
                }
                return true;
            default:
                return false;
        }
    }

    /** Moves the handle under the finger and scrolls the list to the item at the same proportion. */
    private void dragTo(MotionEvent event) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        float touch = vertical ? event.getRawY() - location[1] : event.getRawX() - location[0];
        float length = vertical ? getHeight() : getWidth();
        float handleSize = vertical ? handle.getHeight() : handle.getWidth();
        float proportion = length > handleSize ? MathUtils.clamp((touch - handleSize / 2) / (length - handleSize), 0, 1) : 0;
        setPosition(proportion);
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int position = (int) MathUtils.clamp(proportion * adapter.getItemCount(), 0, adapter.getItemCount() - 1);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
        // An adapter that implements only the library's SectionTitleProvider leaves the bubble
        // text unchanged here, unlike the library, which shows that adapter's section title.
        if (adapter instanceof SectionTextProvider && bubbleText != null) {
            bubbleText.setText(((SectionTextProvider) adapter).getSectionText(position));
        }
    }
}
