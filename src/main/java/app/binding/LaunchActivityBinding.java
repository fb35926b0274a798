/*
 * Binds the launch screen's layout. Eleven view ids map to slots 1 to 11, and mapBindings fills a
 * twelve-slot array from the root. The array constructor passes all twelve views to
 * LaunchBindingBase, which stores the root as contentLayout. The constructor then clears that
 * root's tag, attaches the binding with setRootTag and calls invalidateAll. No variables or
 * observables exist, so dirtyFlags under this object's lock is the only state, and executeBindings
 * zeroes it.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import com.android.tnaant.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class LaunchActivityBinding extends LaunchBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // Slot 1 holds the spin_kit view, which is cast to SpinKitView below; slot 11 holds the
        // version text.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.spin_kit, 1);
        viewsWithIds.put(R.id.act_launch_hint_tv, 2);
        viewsWithIds.put(R.id.act_launch_ll_1, 3);
        viewsWithIds.put(R.id.act_launch_again_btn, 4);
        viewsWithIds.put(R.id.act_launch_customer_btn, 5);
        viewsWithIds.put(R.id.act_launch_offline_btn, 6);
        viewsWithIds.put(R.id.tv1, 7);
        viewsWithIds.put(R.id.bottom_ll, 8);
        viewsWithIds.put(R.id.act_launcher_website_tv, 9);
        viewsWithIds.put(R.id.act_launcher_group_tv, 10);
        viewsWithIds.put(R.id.act_launch_version, 11);
    }

    public long dirtyFlags;

    public LaunchActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: eleven mapped ids plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds));
    }

    public LaunchActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 sits sixth in this list because the base takes the root as its contentLayout
        // parameter. Each cast must match the layout's view type.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[6]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[8]
                , (SpinKitView) bindings[1]
                , (TextView) bindings[7]
        );
        // Nonzero, so hasPendingBindings() is true before invalidateAll.
        dirtyFlags = -1L;
        // contentLayout is the root view itself, assigned by the base constructor, so this line
        // clears the root's plain tag.
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind through the base class.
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
            // Any nonzero value, either the initial -1 or the 1 set by invalidateAll, means work
            // is pending.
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
