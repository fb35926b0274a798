/*
 * Binds a recharge form layout whose root LinearLayout holds a toolbar, a title, five EditTexts,
 * three images, a close image, a GridView, and reset and submit texts, all located through
 * mapBindings. The two-argument constructor builds a 15-slot array. The array constructor passes
 * slots 1 to 14 to AbstractRechargeFormBinding, which keeps some of them as fields, and keeps slot
 * 0 as rootLayout. dirtyFlags is the only state: invalidateAll sets it, hasPendingBindings tests
 * it, and executeBindings clears it.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tnaant.R;

public class RechargeFormBinding extends AbstractRechargeFormBinding{

    /**
     * Null, so no included layouts are handled by mapBindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slots 1 to 14 for the form's views. Slot 0 is the root layout and is not in this map.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.layout_toolbar, 1);
        viewsWithIds.put(R.id.act_gift_title_tv, 2);
        viewsWithIds.put(R.id.act_recharge_date_et, 3);
        viewsWithIds.put(R.id.act_recharge_amount_et, 4);
        viewsWithIds.put(R.id.act_recharge_payway_et, 5);
        viewsWithIds.put(R.id.act_recharge_qq_et, 6);
        viewsWithIds.put(R.id.act_recharge_desc_et, 7);
        viewsWithIds.put(R.id.grid_view, 8);
        viewsWithIds.put(R.id.act_recharge_img_3, 9);
        viewsWithIds.put(R.id.act_recharge_img_1, 10);
        viewsWithIds.put(R.id.act_recharge_img_2, 11);
        viewsWithIds.put(R.id.iv_closed, 12);
        viewsWithIds.put(R.id.act_recharge_reset_tv, 13);
        viewsWithIds.put(R.id.act_recharge_submit_tv, 14);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public RechargeFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots, one more than the highest index, 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }
    public RechargeFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed as 2, 4, 3, 7, 10, 11, 9, 5, 6, 13, 14, 8, 12, 1. Traced through the
        // superclass, the inherited editText ends up as slot 7 (act_recharge_desc_et) and
        // imageThree as slot 12 (iv_closed). imageOne and imageTwo get slots 10 and 11, and
        // gridView gets slot 8.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (EditText) bindings[4]
            , (EditText) bindings[3]
            , (EditText) bindings[7]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (ImageView) bindings[9]
            , (EditText) bindings[5]
            , (EditText) bindings[6]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (GridView) bindings[8]
            , (ImageView) bindings[12]
            , (Toolbar) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag is cleared before setRootTag so that call's tag remains on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Last step, so a scheduled rebind sees every field assigned.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock, then requests the rebind after releasing it.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set. The field starts as all ones, the constructor narrows it to
     * 1, and only executeBindings zeroes it.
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
     * Clears the flags only. The form fields and images keep whatever the screen code puts in
     * them.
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
     * False reports that no variable id is taken.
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
