/*
 * Binds a question detail layout whose root LinearLayout holds a toolbar, several TextViews, a
 * divider View and an inner LinearLayout, located by id through mapBindings. The two-argument
 * constructor builds an 11-slot array, and the array constructor casts slots 1 to 10 into the
 * AbstractQuestionDetailBinding constructor and keeps slot 0 as rootLayout. No variables or
 * observables exist, so dirtyFlags is the only state. invalidateAll sets it, hasPendingBindings
 * reads it, and executeBindings clears it.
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

public class QuestionDetailBinding extends AbstractQuestionDetailBinding {

    /**
     * Null, so mapBindings resolves no included layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slots 1 to 10 for the detail views. Slot 0 is taken by the root and is not listed.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.layout_toolbar, 1);
        viewsWithIds.put(R.id.act_msg_detail_title_tv, 2);
        viewsWithIds.put(R.id.act_detail_que_time_tv, 3);
        viewsWithIds.put(R.id.act_detail_que_title_tv, 4);
        viewsWithIds.put(R.id.v1, 5);
        viewsWithIds.put(R.id.act_detail_answer_title_tv, 6);
        viewsWithIds.put(R.id.act_detail_answer_time_tv, 7);
        viewsWithIds.put(R.id.act_ll_2, 8);
        viewsWithIds.put(R.id.act_detail_not_tv, 9);
        viewsWithIds.put(R.id.act_detail_satisfied_tv, 10);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public QuestionDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots, one past the highest index, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }
    public QuestionDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the order 7, 6, 9, 3, 4, 10, 8, 2, 1, 5 to match the superclass parameters.
        // Slot 8 is cast to LinearLayout, slot 1 to Toolbar and slot 5 to plain View, the rest to
        // TextView, so retyping one of those views in the layout breaks this cast.
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            , (View) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Cleared before setRootTag so that the tag written by that call stays.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after all eleven slots are assigned to fields.
        invalidateAll();
    }

    /**
     * The dirty bit is written inside the lock, and the rebind request follows outside it.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings runs. dirtyFlags starts as all ones and is set to 1 in
     * the constructor.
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
     * Zeroes the flags only. The question and answer texts are not written here.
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
     * Returns false for every id, since no variable is declared.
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
