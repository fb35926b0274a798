/*
 * Binds a customer-service style screen whose root LinearLayout holds a toolbar, several TextViews
 * and one EditText, all found by id through mapBindings. The two-argument constructor builds the
 * bindings array, and the array constructor casts each slot and hands it to the
 * AbstractCsActivityBinding constructor, keeping slot 0 as rootLayout. No variables or observables
 * exist, so dirtyFlags is the only mutable state. invalidateAll sets it, hasPendingBindings tests
 * it for nonzero, and executeBindings zeroes it.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tnaant.R;

public class CsActivityBinding extends AbstractCsActivityBinding{

    /**
     * Null, so mapBindings resolves no included layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Assigns slots 1 to 8 to the listed ids. Slot 0 is the root layout and is left out of this
     * map.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.layout_toolbar, 1);
        viewsWithIds.put(R.id.act_gift_title_tv, 2);
        viewsWithIds.put(R.id.act_cs_reset_tv, 3);
        viewsWithIds.put(R.id.id_editor_detail, 4);
        viewsWithIds.put(R.id.act_cs_num_hint_tv, 5);
        viewsWithIds.put(R.id.act_bind_bind_tv, 6);
        viewsWithIds.put(R.id.act_cs_recharge_tv, 7);
        viewsWithIds.put(R.id.act_cs_msg_tv, 8);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public CsActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, one past the highest index 8 in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    public CsActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order 6, 8, 5, 7, 3, 2, 4, 1, which must match the parameter
        // order of the superclass constructor. Slot 4 is cast to EditText, slot 1 to Toolbar and
        // the rest to TextView, so a layout change that alters a view's type fails here with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (EditText) bindings[4]
            , (Toolbar) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag is cleared before setRootTag, so the tag stored on the root by that call is the
        // last one written.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after all fields are set, so a scheduled rebind never sees a partly built
        // binding.
        invalidateAll();
    }

    /**
     * The flag is set under the lock, and requestRebind is called only after the lock is released.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true while dirtyFlags is nonzero. It starts with all bits set, becomes 1 in the
     * constructor, and drops to 0 only in executeBindings.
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
     * Clears the flags and nothing else. Views keep whatever state the activity code gives them.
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
     * Returning false signals that no variable id is handled here.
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
