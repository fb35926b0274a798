/*
 * Binds the web screen's layout. Five view ids map to slots 1 to 5, and mapBindings fills a
 * six-slot array from the root. The array constructor passes the toolbar, function and title
 * texts, WebView and ProgressBar to WebBindingBase, and keeps slot 0, a RelativeLayout, as
 * rootLayout. dirtyFlags under this object's lock is the only binding state: construction ends by
 * setting it to 1 and requesting a rebind, and executeBindings zeroes it.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import com.android.tnaant.R;

public class WebActivityBinding extends WebBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.act_web_webview, 1);
        viewsWithIds.put(R.id.act_pd_modify_title_tb, 2);
        viewsWithIds.put(R.id.act_web_title_tv, 3);
        viewsWithIds.put(R.id.act_web_func_tv, 4);
        viewsWithIds.put(R.id.pv_web_act_of_progress, 5);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    public long dirtyFlags;

    public WebActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: five mapped ids plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    public WebActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the toolbar, 4 the function text, 3 the title, 1 the WebView and 5 the
        // progress bar, in WebBindingBase's parameter order.
        super(bindingComponent, root, 0
                , (Toolbar) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (WebView) bindings[1]
                , (ProgressBar) bindings[5]
        );
        // Nonzero before invalidateAll, so the binding already reads as pending.
        dirtyFlags = -1L;
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag before setRootTag ties this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change needs a rebind.
        return false;
    }
}
