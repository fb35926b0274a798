/*
 * Binds the share screen's layout. Eighteen view ids map to slots 1 to 18, and mapBindings fills a
 * nineteen-slot array from the root. The array constructor casts every slot except 0 and passes
 * the views to ShareBindingBase in that class's parameter order, keeping slot 0 as rootLayout. The
 * passed views include the toolbar, the title and function texts, two code images and texts, the
 * copy, save and flow texts, a card and the link text. With no variables or observables,
 * dirtyFlags under this object's lock is the only binding state.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.databinding.DataBindingComponent;
import com.android.tnaant.R;

public class ShareActivityBinding extends ShareBindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // Slot numbers are the indices the constructor reads; for example, act_share_code_iv takes
        // 7 and act_share_code_iv_2 takes 15, and they are passed second and third to the base.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tool_bar, 1);
        viewsWithIds.put(R.id.act_change_title_tv, 2);
        viewsWithIds.put(R.id.tv_func, 3);
        viewsWithIds.put(R.id.root_view, 4);
        viewsWithIds.put(R.id.tv_transfer_desc, 5);
        viewsWithIds.put(R.id.act_share_code_tv, 6);
        viewsWithIds.put(R.id.act_share_code_iv, 7);
        viewsWithIds.put(R.id.act_share_copy_tv, 8);
        viewsWithIds.put(R.id.act_share_save_tv, 9);
        viewsWithIds.put(R.id.act_share_flow_tv, 10);
        viewsWithIds.put(R.id.img_ll, 11);
        viewsWithIds.put(R.id.tv_desc, 12);
        viewsWithIds.put(R.id.flow_sign_tv, 13);
        viewsWithIds.put(R.id.card, 14);
        viewsWithIds.put(R.id.act_share_code_iv_2, 15);
        viewsWithIds.put(R.id.act_share_code_tv_2, 16);
        viewsWithIds.put(R.id.img_aff, 17);
        viewsWithIds.put(R.id.web_url_tv, 18);
    }

    @NonNull
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public ShareActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: eighteen mapped ids plus slot 0, the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, includedLayouts, viewsWithIds));
    }

    public ShareActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match ShareBindingBase's constructor. A cast that does not match the
        // layout's view type throws ClassCastException when the binding is built.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (ImageView) bindings[7]
                , (ImageView) bindings[15]
                , (TextView) bindings[6]
                , (TextView) bindings[16]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (RelativeLayout) bindings[14]
                , (TextView) bindings[13]
                , (ImageView) bindings[17]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[4]
                , (Toolbar) bindings[1]
                , (TextView) bindings[12]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[18]
        );
        // Starts nonzero, so hasPendingBindings() already reports pending work before invalidateAll runs.
        dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Moves dirtyFlags from -1 to 1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears every pending flag, under the same lock as hasPendingBindings() and invalidateAll.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending covers both the initial -1 and the 1 from invalidateAll.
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
        // The base class schedules executeBindings, which resets the flag.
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
