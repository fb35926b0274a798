/*
 * Binds a proxy list layout whose root LinearLayout holds a refresh layout and a RecyclerView,
 * located through mapBindings. The two-argument constructor maps views to slots, and the array
 * constructor hands slots 1 and 2 to AbstractRefreshRecyclerBinding and keeps slot 0 as
 * rootLayout. With no variables, dirtyFlags alone tracks state: invalidateAll sets it,
 * hasPendingBindings checks it, and executeBindings clears it.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.android.tnaant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProxyListBinding extends AbstractRefreshRecyclerBinding{

    /**
     * Null, so no included layouts are expanded.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slot 1 is the refresh layout and slot 2 the list. Slot 0 belongs to the root.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.refresh_proxy, 1);
        viewsWithIds.put(R.id.rv_proxy, 2);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public ProxyListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array length 3 covers slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    public ProxyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in id order, refresh then list, because AbstractRefreshRecyclerBinding
        // takes the refresh layout first.
        super(bindingComponent, root, 0
            , (SmartRefreshLayout) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Tag cleared ahead of setRootTag so that call's tag is the final one on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, after every field is assigned.
        invalidateAll();
    }

    /**
     * Sets the bit under the lock, and requestRebind runs without holding it.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while dirtyFlags is nonzero. It starts as all ones, the constructor makes it 1, and
     * executeBindings makes it 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Resets the flags and does nothing more. The list adapter and refresh listeners are set
     * elsewhere.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;

    /**
     * Returns false because the layout accepts no variables.
     */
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
