/*
 * Animates one view in and out with two AnimatorSets loaded from resources, pivoting around
 * fractions of the view's measured size. show cancels any pending hide and plays the show set only
 * on an INVISIBLE view. hide starts the delayed hide set, whose listener hides the view only if
 * the set finished without being cancelled. The builders gather resources, pivot and delay for the
 * constructor.
 */
package fastscroll.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.support.annotation.AnimatorRes;
import android.view.View;

import com.futuremind.recyclerviewfastscroll.R;

public class IndicatorAnimator {

    public final View view;
    /**
     * Fractions of width and height; updatePivot converts them to pixels.
     */
    public float pivotXFraction, pivotYFraction;
    public AnimatorSet showAnimator, hideAnimator;

    public IndicatorAnimator(View view, @AnimatorRes int showAnimatorRes, @AnimatorRes int hideAnimatorRes,
                             float pivotXFraction, float pivotYFraction, int hideDelay) {
        this.view = view;
        this.pivotXFraction = pivotXFraction;
        this.pivotYFraction = pivotYFraction;

        // Cast to AnimatorSet, so each resource must define a set; a lone animator throws
        // ClassCastException.
        hideAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), hideAnimatorRes);
        // The start delay applies only to the hide animator; the show animator starts at once.
        hideAnimator.setStartDelay(hideDelay);
        hideAnimator.setTarget(view);
        showAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(view.getContext(), showAnimatorRes);
        showAnimator.setTarget(view);
        hideAnimator.addListener(new AnimatorListenerAdapter() {

            // cancel() calls onAnimationCancel before onAnimationEnd, so this flag tells a
            // cancelled hide from a finished one; it is cleared after every end.
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!cancelled) {
                    view.setVisibility(View.INVISIBLE);
                }
                cancelled = false;
            }
        });

        // An unmeasured view gives pivot 0,0 here, so hide and show recompute it before animating.
        updatePivot();
    }

    public void hide() {
        updatePivot();
        hideAnimator.start();
    }

    public void show() {
        // Cancelling first stops a delayed or running hide so the two animators never run on the
        // view together.
        hideAnimator.cancel();
        // A view that is already VISIBLE, or is GONE, is left as it is, so repeated show calls do
        // not replay the animation.
        if (view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
            // make sure pivot position is correct
            updatePivot();
            showAnimator.start();
        }
    }

    public void updatePivot() {
        // Example: fractions 1.0 and 1.0 on a 120 by 48 view give pivot (120, 48), the
        // bottom-right corner.
        view.setPivotX(pivotXFraction * view.getMeasuredWidth());
        view.setPivotY(pivotYFraction * view.getMeasuredHeight());
    }

    public static class ShowHideAnimatorBuilder extends AnimatorBuilder<IndicatorAnimator> {

        public ShowHideAnimatorBuilder(View view) {
            super(view);
        }

        @Override
        public IndicatorAnimator build() {
            return new IndicatorAnimator(view, showAnimatorRes, hideAnimatorRes, pivotXFraction, pivotYFraction, startDelay);
        }

    }

    /**
     * Defaults: the library's default animators, a 1000 ms hide delay and a centred pivot (0.5,
     * 0.5).
     */
    public static abstract class AnimatorBuilder<T extends IndicatorAnimator> {
        public final View view;
        public @AnimatorRes int showAnimatorRes;
        public @AnimatorRes int hideAnimatorRes;
        public float pivotXFraction, pivotYFraction;
        public int startDelay;
        public AnimatorBuilder(View view) {
            this.view = view;
            showAnimatorRes = R.animator.fastscroll__default_show;
            hideAnimatorRes = R.animator.fastscroll__default_hide;
            startDelay = 1000;
            pivotXFraction = 0.5f;
            pivotYFraction = 0.5f;
        }

        /**
         * Setters return the builder for chaining; build passes the fields to the constructor,
         * with startDelay becoming the hide delay.
         */
        public AnimatorBuilder<T> setPivotX(float fraction) {
            this.pivotXFraction = fraction;
            return this;
        }

        public AnimatorBuilder<T> setPivotY(float fraction) {
            this.pivotYFraction = fraction;
            return this;
        }

        public abstract T build();
    }
}
