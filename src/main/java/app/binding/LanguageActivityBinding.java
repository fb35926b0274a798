/*
 * Binds the language screen's layout, which holds a toolbar and three radio buttons. Four view ids
 * map to slots 1 to 4, and mapBindings fills a five-slot array. The array constructor hands the
 * buttons and toolbar to MainTabBinding and keeps slot 0 as rootLayout. dirtyFlags, guarded by
 * this object's lock, is the only binding state, since setVariable accepts no variable and
 * onFieldChange never asks for a rebind.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import android.databinding.DataBindingComponent;
import com.android.tnaant.R;

public class LanguageActivityBinding extends MainTabBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tb_qrcode, 1);
        viewsWithIds.put(R.id.act_language_rb1, 2);
        viewsWithIds.put(R.id.act_language_rb2, 3);
        viewsWithIds.put(R.id.act_language_rb3, 4);
    }

    @NonNull
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public LanguageActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: four mapped ids plus the root in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    public LanguageActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The buttons go in slot order 2, 3, 4, then the toolbar from slot 1, which is the order
        // passed to MainTabBinding's constructor.
        super(bindingComponent, root, 0
                , (RadioButton) bindings[2]
                , (RadioButton) bindings[3]
                , (RadioButton) bindings[4]
                , (Toolbar) bindings[1]
        );
        // Nonzero from the start, so hasPendingBindings() is true right after construction.
        dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to it.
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
            // Both -1 and 1 count as pending; only executeBindings() sets 0.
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
        // Hands scheduling to the base class; executeBindings later resets the flag to 0.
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
