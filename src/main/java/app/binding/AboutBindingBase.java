package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * Base for the about screen. Of the four TextViews, only the first two are stored, as qqText and
 * websiteText.
 */
public abstract class AboutBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView qqText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView websiteText;

    /**
     * toolbar comes last, after all four TextViews.
     */
    public AboutBindingBase(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3, TextView textView4, Toolbar toolbar) {
        super(obj, view, i);
        this.qqText = textView;
        this.websiteText = textView2;
        this.toolbar = toolbar;
    }
}
