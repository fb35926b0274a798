package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Holds the web screen views passed in by a subclass. The int is forwarded unchanged to
 * ViewDataBinding.
 */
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
     * The two TextViews are func first, then title. Swapping them at the call site swaps the
     * fields.
     */
    public WebBindingBase(Object obj, View view, int i, Toolbar toolbar, TextView textView, TextView textView2, WebView webView, ProgressBar progressBar) {
        super(obj, view, i);
        this.toolbar = toolbar;
        this.funcView = textView;
        this.titleView = textView2;
        this.webView = webView;
        this.progressBar = progressBar;
    }
}
