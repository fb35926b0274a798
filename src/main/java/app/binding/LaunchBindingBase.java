package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Base for the launch screen binding. contentLayout is its only field, taken from the sixth view
 * argument.
 */
public abstract class LaunchBindingBase extends ViewDataBinding {
    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * LaunchActivityBinding passes its root view as relativeLayout, so contentLayout is the layout
     * root.
     */
    public LaunchBindingBase(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3, LinearLayout linearLayout, TextView textView4, RelativeLayout relativeLayout, TextView textView5, TextView textView6, TextView textView7, LinearLayout linearLayout2, SpinKitView spinKitView, TextView textView8) {
        super(obj, view, i);
        this.contentLayout = relativeLayout;
    }
}
