/*
 * Holds the web screen's toolbar, title and function texts, WebView and ProgressBar as final
 * fields. Each is assigned once in the constructor from its matching argument, after
 * ViewDataBinding receives the component, the root and the observable field count.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class WebBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView funcView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final WebView webView;

    /**
     * Argument order is toolbar, function text, title text, WebView, progress bar, and
     * WebActivityBinding's casts follow it.
     */
    public WebBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolbar, TextView funcView, TextView titleView, WebView webView, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.funcView = funcView;
        this.titleView = titleView;
        this.webView = webView;
        this.progressBar = progressBar;
    }
}
