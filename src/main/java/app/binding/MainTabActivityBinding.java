/*
 * Binds the main tab screen's layout. Five view ids map to slots 1 to 5, and mapBindings fills a
 * six-slot array from the root. The array constructor passes the tab layout, toolbar, two title
 * texts and view pager to TabBindingBase, and keeps slot 0 as rootLayout. With no variables or
 * observables, dirtyFlags under this object's lock is the only binding state: invalidateAll sets
 * it to 1 and requests a rebind, and executeBindings clears it.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import com.android.tnaant.R;

public class MainTabActivityBinding extends TabBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tool_bar, 1);
        viewsWithIds.put(R.id.top_title, 2);
        viewsWithIds.put(R.id.tab_proxy, 3);
        viewsWithIds.put(R.id.top_func, 4);
        viewsWithIds.put(R.id.vp_proxy, 5);
    }

    @NonNull
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public MainTabActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: five mapped ids and slot 0, the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    public MainTabActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows TabBindingBase: tabs from slot 3, toolbar from 1, function text from 4,
        // title from 2 and pager from 5.
        super(bindingComponent, root, 0
                , (TabLayout) bindings[3]
                , (Toolbar) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (ViewPager) bindings[5]
        );
        // Nonzero, so hasPendingBindings() is true right after construction.
        dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag links this binding to it.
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
            // Both -1 and 1 mean pending; only executeBindings writes 0.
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
