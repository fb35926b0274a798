/*
 * Binds a gift screen whose root LinearLayout holds a toolbar, title, hint and confirm TextViews,
 * and an EditText, located through mapBindings. The two-argument constructor maps the view tree to
 * an array, and the array constructor passes slots 1 to 5 to AbstractEditToolbarBinding and keeps
 * slot 0 as rootLayout. With no variables, dirtyFlags is the only state: invalidateAll sets it,
 * hasPendingBindings checks it, and executeBindings clears it without writing to any view.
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

public class GiftActivityBinding extends AbstractEditToolbarBinding {

    /**
     * Null, so mapBindings expands no included layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slots 1 to 5 for the screen's views. Slot 0 is reserved for the root layout and is not
     * listed.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.layout_toolbar, 1);
        viewsWithIds.put(R.id.act_gift_title_tv, 2);
        viewsWithIds.put(R.id.act_gift_hint_tv, 3);
        viewsWithIds.put(R.id.act_gift_et, 4);
        viewsWithIds.put(R.id.act_gift_sure_tv, 5);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public GiftActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 6, one past the highest slot, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    public GiftActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order must match AbstractEditToolbarBinding: slot 4 becomes editText, 3 hintText, 5
        // sureText, 2 titleText and 1 toolbar. Swapping two TextView slots still compiles but
        // binds the wrong view to each field.
        super(bindingComponent, root, 0
            , (EditText) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the tag before setRootTag keeps that call's tag as the last one written on the
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last step, so every final field is assigned before a rebind is requested.
        invalidateAll();
    }

    /**
     * Writes the dirty bit under the lock and requests the rebind outside it.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction, or from invalidateAll, until executeBindings runs. dirtyFlags starts
     * as all ones and the constructor sets it to 1.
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
     * Resets the flags only. Nothing is bound to the views because the layout has no expressions
     * to evaluate.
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
     * Returning false reports that the given variable id was not accepted.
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
