/*
 * Binds the settings layout onto AppSettingsBinding's fields. mapBindings gathers the root and
 * seven views into an eight-slot array. The array constructor passes slots 5, 6, 7, 1, 3, 4 and 2
 * into the superclass's alphabetical parameters, then tags the root and asks for a first pass.
 * dirtyFlags is the only state: invalidateAll sets it to 1, executeBindings clears it and
 * hasPendingBindings tests it, each locked on the binding.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tnaant.R;

/**
 * Binds activity_v2_setting: the root and seven id'd views. No variables are bound.
 */
public class AppSettingsBindingImpl extends AppSettingsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * The numbers are slots, not field order. For example, language_tv at 7 becomes languageText,
     * the third superclass argument.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, so these take 1 to 7 and mapBindings gets size 8.
        viewsWithIds.put(R.id.layout_toolbar, 1);
        viewsWithIds.put(R.id.pop_choose_line_ll, 2);
        viewsWithIds.put(R.id.line_info_tv, 3);
        viewsWithIds.put(R.id.pop_choose_app_ll, 4);
        viewsWithIds.put(R.id.app_info_tv, 5);
        viewsWithIds.put(R.id.language_ll, 6);
        viewsWithIds.put(R.id.language_tv, 7);
    }
    // views
    @NonNull
    public final View rootLayout;

    public AppSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    public AppSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order (alphabetical by id), not slot order.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[7]
            , (Toolbar) bindings[1]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[2]
            );
        // Clears the root's tag, then stores this binding on root through setRootTag.
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 1, so hasPendingBindings answers true until executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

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
     * There are no views to write, so a pass only resets dirtyFlags to 0.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    public  long dirtyFlags = 0xffffffffffffffffL;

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
