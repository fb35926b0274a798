/*
 * Adapts an IndicatorAnimator to IndicatorVisibility: show and hide run the animator, while drag
 * start and reset do nothing.
 */
package fastscroll.widget;

public class AnimatedIndicator implements IndicatorVisibility {

    public final IndicatorAnimator animator;

    public AnimatedIndicator(IndicatorAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void show() {
        animator.show();
    }

    @Override
    public void hide() {
        animator.hide();
    }

    @Override
    public void onDragStart() {
    }

    @Override
    public void reset() {
    }
}
