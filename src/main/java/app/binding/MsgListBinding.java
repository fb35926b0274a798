/*
 * Binds a message list screen whose root LinearLayout holds a toolbar, a refresh layout, an
 * empty-state ImageView and a RecyclerView, located through mapBindings. The two-argument
 * constructor builds the slot array, and the array constructor casts slots 1 to 4 into
 * AbstractRecyclerRefreshToolbarBinding and keeps slot 0 as rootLayout. dirtyFlags is the only
 * mutable state. invalidateAll sets it, hasPendingBindings reports it, and executeBindings clears
 * it.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.tnaant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgListBinding extends AbstractRecyclerRefreshToolbarBinding{

    /**
     * Null, so no included layouts are resolved by mapBindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slots 1 to 4 for toolbar, refresh layout, empty image and list. Slot 0 is the root and is
     * not in this map.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.layout_toolbar, 1);
        viewsWithIds.put(R.id.act_msg_refresh, 2);
        viewsWithIds.put(R.id.empty_iv, 3);
        viewsWithIds.put(R.id.act_msg_list, 4);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public MsgListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, one more than the highest index, 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    public MsgListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass wants list, refresh, image, toolbar, so the slots are passed as 4, 2, 3,
        // 1 rather than in id order.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[4]
            , (SmartRefreshLayout) bindings[2]
            , (ImageView) bindings[3]
            , (Toolbar) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Cleared before setRootTag so the tag that call writes on the root is the final one.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requested only once every field is assigned.
        invalidateAll();
    }

    /**
     * The dirty bit is set under the lock, and the rebind is requested after the lock is released.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Nonzero dirtyFlags means a rebind is pending. The value starts as all ones, becomes 1 in the
     * constructor, and is zeroed only by executeBindings.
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
     * Only zeroes the flags. No view property is set, so visibility of the empty image is left to
     * other code.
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
     * Returns false because no variable id is recognised.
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
