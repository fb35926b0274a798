package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Holds the guide pager, its row of dots with the moving light dot, and the start button.
 */
public abstract class GuideActivityBinding extends ViewDataBinding {

    @NonNull
    public final View startButton;
    @NonNull
    public final LinearLayout inLayout;
    @NonNull
    public final ImageView lightDots;
    @NonNull
    public final ViewPager viewPager;

    /**
     * The order is alphabetical by view id. lightDots must sit in a RelativeLayout: its left margin is moved.
     */
    public GuideActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View startButton
        , LinearLayout inLayout
        , ImageView lightDots
        , ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startButton = startButton;
        this.inLayout = inLayout;
        this.lightDots = lightDots;
        this.viewPager = viewPager;
    }

}
