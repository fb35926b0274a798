/*
 * Binds the reply screen's layout onto the view fields of AbstractOrderListBinding. The
 * root-and-view constructor has mapBindings collect the root and eight id'd views into a nine-slot
 * array. The array constructor casts each slot to its superclass parameter, tags the root and
 * schedules a first pass. dirtyFlags is the only state: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it, each under a lock on the binding. With no variables
 * or observables, a bind pass only clears the flag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tnaant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds activity_v2_reply: the root and eight id'd views. No variables are bound.
 */
public class ActivityReplyBinding extends AbstractOrderListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Keyed by R.id value. Each number is the slot that the array constructor indexes, so changing
     * a number here means changing the matching cast below.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, so these take 1 to 8 and mapBindings gets size 9.
        viewsWithIds.put(R.id.layout_toolbar, 1);
        viewsWithIds.put(R.id.act_msg_refresh, 2);
        viewsWithIds.put(R.id.act_msg_list, 3);
        viewsWithIds.put(R.id.act_ll_2, 4);
        viewsWithIds.put(R.id.act_reply_hint_tv, 5);
        viewsWithIds.put(R.id.act_detail_not_tv, 6);
        viewsWithIds.put(R.id.act_detail_satisfied_tv, 7);
        viewsWithIds.put(R.id.act_reply_tv, 8);
    }
    // views
    @NonNull
    public final View rootLayout;

    public ActivityReplyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    public ActivityReplyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is titleText (act_detail_not_tv), hintText
        // (act_detail_satisfied_tv), contentLayout, sureText, recyclerView, refreshLayout,
        // bottomText, toolbar.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (RecyclerView) bindings[3]
            , (SmartRefreshLayout) bindings[2]
            , (TextView) bindings[8]
            , (Toolbar) bindings[1]
            );
        // Slot 0 held the root. Its tag is cleared, and setRootTag then stores this binding on
        // root.
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and asks for a rebind, so hasPendingBindings is true until the
        // first executeBindings.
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
     * Only resets the flag. For example, after invalidateAll sets it to 0x1, this brings it to 0
     * and hasPendingBindings turns false.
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
