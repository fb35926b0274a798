/*
 * Binds the home fragment's layout. Nineteen view ids map to slots 1 to 19, and mapBindings fills
 * a twenty-slot array from the root. The array constructor casts each slot and passes all twenty
 * views, root included, to HomeBindingBase, so the root comes from the base's rootLayout field.
 * With no variables or observables, dirtyFlags under this object's lock is the whole binding
 * state: nonzero at construction, set to 1 by invalidateAll and zeroed by executeBindings.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import com.android.tnaant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class HomeFragmentBinding extends HomeBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // The slot numbers are the indices the constructor reads; for example, R.id.tv_buy gets 19
        // and becomes buyText.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.frag_aclrt_refresh, 1);
        viewsWithIds.put(R.id.act_v2_header, 2);
        viewsWithIds.put(R.id.index_iv, 3);
        viewsWithIds.put(R.id.rl_1, 4);
        viewsWithIds.put(R.id.load_iv, 5);
        viewsWithIds.put(R.id.start_iv, 6);
        viewsWithIds.put(R.id.status_tv, 7);
        viewsWithIds.put(R.id.ll_1, 8);
        viewsWithIds.put(R.id.line_ll, 9);
        viewsWithIds.put(R.id.iv_country, 10);
        viewsWithIds.put(R.id.location_tv, 11);
        viewsWithIds.put(R.id.flow_ll, 12);
        viewsWithIds.put(R.id.flow_tv, 13);
        viewsWithIds.put(R.id.refresh_iv, 14);
        viewsWithIds.put(R.id.frag_home_google_tv, 15);
        viewsWithIds.put(R.id.sigh_ll, 16);
        viewsWithIds.put(R.id.frag_home_sign_tv, 17);
        viewsWithIds.put(R.id.frag_home_hint_tv, 18);
        viewsWithIds.put(R.id.tv_buy, 19);
    }

    public long dirtyFlags;

    public HomeFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots: the nineteen mapped ids plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, includedLayouts, viewsWithIds));
    }

    public HomeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, cast to ConstraintLayout, is passed as the fourth view to match the base's
        // rootLayout parameter. A cast that does not match the layout's view type throws
        // ClassCastException during construction.
        super(bindingComponent, root, 0
                , (ClassicsHeader) bindings[2]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[13]
                , (ConstraintLayout) bindings[0]
                , (SmartRefreshLayout) bindings[1]
                , (TextView) bindings[15]
                , (TextView) bindings[18]
                , (TextView) bindings[17]
                , (ImageView) bindings[3]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[8]
                , (ImageView) bindings[5]
                , (TextView) bindings[11]
                , (ImageView) bindings[14]
                , (RelativeLayout) bindings[4]
                , (LinearLayout) bindings[16]
                , (ImageView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[19]
        );
        dirtyFlags = -1L;
        // Reads the base class field, so it only works after super has assigned it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Moves dirtyFlags from -1 to 1 and asks for a rebind.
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
            // Zero means executeBindings has run since the last invalidation.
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
