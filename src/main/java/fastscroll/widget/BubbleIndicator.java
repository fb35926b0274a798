/*
 * Builds the fast-scroll bubble and handle views for ScrollIndicatorBase. The handle is sized and
 * inset along whichever axis getScroller reports. A bubble offset is computed from both views'
 * sizes, and the bubble gets an animated show and hide.
 */
package fastscroll.widget;

import android.graphics.drawable.InsetDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.R;

import fastscroll.ViewUtils;

public class BubbleIndicator extends ScrollIndicatorBase {

    public View bubbleView, handleView;

    @Override
    public TextView getTextView() {
        // Valid only after createBubbleView has run, and only if the bubble layout's root is a
        // TextView.
        return (TextView) bubbleView;
    }

    @Override
    public View createBubbleView(ViewGroup parentLayout) {
        bubbleView = LayoutInflater.from(getContext()).inflate(R.layout.fastscroll__default_bubble, parentLayout, false);
        return bubbleView;
    }

    @Override
    public View createHandleView(ViewGroup parentLayout) {
        handleView = new View(getContext());
        final int insetH;
        final int insetV;
        if (getScroller().isVertical()) {
            insetV = getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
            insetH = 0;
        } else {
            insetH = getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
            insetV = 0;
        }
        // The inset lies across the scroll axis: a vertical scroller insets only left and right,
        // so the drawn handle is narrower than its clickable width.
        InsetDrawable insetDrawable = new InsetDrawable(
            ContextCompat.getDrawable(getContext(), R.drawable.fastscroll__default_handle),
            insetV, insetH, insetV, insetH);

        ViewUtils.setBackground(handleView, insetDrawable);

        final int width;
        final int height;
        // Width and height swap with the axis, which keeps the clickable width across the scroll
        // direction.
        if (getScroller().isVertical()) {
            width = getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_clickable_width);
            height = getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_height);
        } else {
            width = getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_height);
            height = getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_clickable_width);
        }

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
        handleView.setLayoutParams(lp);
        return handleView;
    }

    /**
     * Half of the handle's size minus the bubble's size, measured along the scroll axis.
     */
    @Override
    public int getOffset() {
        float handle = getScroller().isVertical() ? handleView.getHeight() / 2f : handleView.getWidth() / 2f;
        float diff = getScroller().isVertical() ? handle - bubbleView.getHeight() : handle - bubbleView.getWidth();
        // Vertical example: a 40 px handle and a 100 px bubble give 20 - 100 = -80. Views that are
        // not yet laid out report 0, so both must be laid out first.
        return (int) diff;
    }

    @Override
    public IndicatorVisibility createBubbleVisibility() {
        IndicatorAnimator.AnimatorBuilder builder = (new IndicatorAnimator.ShowHideAnimatorBuilder(bubbleView))
            .setPivotX(1.0f).setPivotY(1.0f);
        IndicatorAnimator animator = builder.build();
        return new AnimatedIndicator(animator);
    }

    @Override
    public IndicatorVisibility createHandleVisibility() {
        return null;
    }

}
