package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.tnaant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds activity_buy_flow: the root and four id'd views. No variables are bound.
 */
public class BuyActivityBindingImpl extends BuyActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, so these take 1 to 4 and mapBindings gets size 5.
        viewsWithIds.put(R.id.layout_toolbar, 1);
        viewsWithIds.put(R.id.frag_buy_refresh, 2);
        viewsWithIds.put(R.id.frag_buy_list, 3);
        viewsWithIds.put(R.id.frag_buy_tip_tv, 4);
    }
    // views
    @NonNull
    public final View rootLayout;

    public BuyActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    public BuyActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is list, refresh layout, tip, toolbar, which is slots 3, 2, 4, 1.
        super(bindingComponent, root, 0
            , (ExpandableListView) bindings[3]
            , (SmartRefreshLayout) bindings[2]
            , (TextView) bindings[4]
            , (Toolbar) bindings[1]
            );
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
