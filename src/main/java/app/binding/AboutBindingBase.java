/*
 * Holds the about screen's qq text, website text and toolbar as final fields, each set once in the
 * constructor. ViewDataBinding receives the binding component, the root and the observable field
 * count.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public abstract class AboutBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView qqText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView websiteText;

    public AboutBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView qqText, TextView websiteText, TextView actAboutWinTv, TextView actTitleTv, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.qqText = qqText;
        this.websiteText = websiteText;
        this.toolbar = toolbar;
    }
}
