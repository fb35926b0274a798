/*
 * Ties the about screen's views to fields. viewsWithIds assigns five view ids to array slots 1 to
 * 5, and mapBindings fills a six-slot array from the root. The array constructor passes slots 1 to
 * 5 to AboutBindingBase and keeps slot 0 as rootLayout. Binding state is only dirtyFlags, held
 * under this object's lock: construction marks it dirty and requests a rebind, and executeBindings
 * zeroes it.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import com.android.tnaant.R;

public class AboutActivityBinding extends AboutBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.layout_toolbar, 1);
        viewsWithIds.put(R.id.act_title_tv, 2);
        viewsWithIds.put(R.id.act_about_website_tv, 3);
        viewsWithIds.put(R.id.act_about_qq_tv, 4);
        viewsWithIds.put(R.id.act_about_win_tv, 5);
    }

    @NonNull
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public AboutActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the five mapped ids plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    public AboutActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order must match AboutBindingBase's parameters: slot 4 is qq, 3 is website, 5 is win, 2
        // is title and 1 is the toolbar; the 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (Toolbar) bindings[1]
        );
        // Nonzero, so hasPendingBindings() is true right after construction.
        dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the root view back to this binding once its plain tag has been cleared above.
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
        // Asks the base class to schedule executeBindings, which later resets the flag to 0.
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
