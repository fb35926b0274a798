/*
 * Binds the retrieve layout onto ForgotPasswordBinding's twenty fields. The root-and-view
 * constructor lets mapBindings collect the root plus the views listed in viewsWithIds into a
 * 21-slot array. The array constructor casts each slot to the superclass parameter in
 * alphabetical-id order, keeps slot 0 as rootLayout, attaches the binding to the root and requests
 * a first pass. dirtyFlags is the only state: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it, each inside a lock on the binding.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tnaant.R;

/**
 * Binds activity_v2_retrieve: the root and twenty id'd views. No variables are bound.
 */
public class ForgotPasswordBindingImpl extends ForgotPasswordBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slots follow this id list, not the field order. For example, tv_title at 2 is passed last as
     * tvTitle, while layout_toolbar at 1 is the third argument.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, so these take 1 to 20 and mapBindings gets size 21.
        viewsWithIds.put(R.id.layout_toolbar, 1);
        viewsWithIds.put(R.id.tv_title, 2);
        viewsWithIds.put(R.id.rl_country, 3);
        viewsWithIds.put(R.id.et_phone, 4);
        viewsWithIds.put(R.id.ll_password_input, 5);
        viewsWithIds.put(R.id.et_password, 6);
        viewsWithIds.put(R.id.ll_verify_code_login, 7);
        viewsWithIds.put(R.id.tv_gain_verify_code, 8);
        viewsWithIds.put(R.id.ll_mobile_login, 9);
        viewsWithIds.put(R.id.lly_email_input, 10);
        viewsWithIds.put(R.id.tv_input_hint, 11);
        viewsWithIds.put(R.id.tv_change_retrieve, 12);
        viewsWithIds.put(R.id.lly_email_mode, 13);
        viewsWithIds.put(R.id.lly_phone_mode, 14);
        viewsWithIds.put(R.id.tv_change_password, 15);
        viewsWithIds.put(R.id.tv_forgot_password, 16);
        viewsWithIds.put(R.id.tv_password_login, 17);
        viewsWithIds.put(R.id.tv_button, 18);
        viewsWithIds.put(R.id.tv_register, 19);
        viewsWithIds.put(R.id.tv_contact_customer, 20);
    }
    // views
    @NonNull
    public final View rootLayout;

    /**
     * The size 21 must be one more than the largest slot (20). A larger slot number would fall
     * outside the array.
     */
    public ForgotPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, includes, viewsWithIds));
    }
    public ForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order (alphabetical by id), not slot order.
        super(bindingComponent, root, 0
            , (EditText) bindings[6]
            , (EditText) bindings[4]
            , (Toolbar) bindings[1]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[14]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[18]
            , (TextView) bindings[15]
            , (TextView) bindings[12]
            , (TextView) bindings[20]
            , (TextView) bindings[16]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[17]
            , (TextView) bindings[19]
            , (TextView) bindings[2]
            );
        // Slot 0 is the root itself. Its tag is cleared before setRootTag stores this binding on
        // root.
        this.rootLayout = (View) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and schedules a rebind, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads dirtyFlags under the lock. The flag is nonzero from construction until the first
     * executeBindings.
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

    @Override
    public void executeBindings() {
        // Nothing is bound, so a pass just resets the flag to 0 under the same lock.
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
