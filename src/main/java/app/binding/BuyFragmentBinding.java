/*
 * Binds the buy fragment's layout. Three view ids map to slots 1 to 3, and mapBindings fills a
 * four-slot array from the root. The array constructor passes the list, refresh layout and tip
 * text to BuyBindingBase and keeps slot 0 as rootLayout. No variables or observables exist, so
 * dirtyFlags, read and written under this object's lock, is the only binding state.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import com.android.tnaant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BuyFragmentBinding extends BuyBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.frag_buy_refresh, 1);
        viewsWithIds.put(R.id.frag_buy_list, 2);
        viewsWithIds.put(R.id.frag_buy_tip_tv, 3);
    }

    @NonNull
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public BuyFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: three mapped ids plus slot 0, the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    public BuyFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the list, slot 1 the refresh layout and slot 3 the tip, in the order
        // BuyBindingBase expects.
        super(bindingComponent, root, 0
                , (ExpandableListView) bindings[2]
                , (SmartRefreshLayout) bindings[1]
                , (TextView) bindings[3]
        );
        // Nonzero before invalidateAll runs, so the binding already counts as pending.
        dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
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
        // Schedules executeBindings through the base class; that call brings dirtyFlags back to 0.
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
