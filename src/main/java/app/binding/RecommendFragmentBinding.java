/*
 * Binds a recommendation fragment layout whose root LinearLayout holds a refresh layout and a
 * RecyclerView, located through mapBindings. The two-argument constructor maps views into a 3-slot
 * array, and the array constructor passes slots 2 and 1 to AbstractListRefreshBinding and keeps
 * slot 0 as rootLayout. With no variables, dirtyFlags is the only state: invalidateAll sets it,
 * hasPendingBindings checks it, and executeBindings clears it.
 */
package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.android.tnaant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendFragmentBinding extends AbstractListRefreshBinding{

    /**
     * Null, so mapBindings expands no included layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slot 1 is the refresh layout and slot 2 the list. Slot 0 is reserved for the root.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.frag_recommend_refresh, 1);
        viewsWithIds.put(R.id.frag_recommend_list, 2);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public RecommendFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots cover indices 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    public RecommendFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // AbstractListRefreshBinding takes the RecyclerView first, so slot 2 is passed before slot
        // 1, unlike the id order in viewsWithIds.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[2]
            , (SmartRefreshLayout) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Cleared before setRootTag so the tag that call sets is the last one on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requested only after both inherited fields and rootLayout are assigned.
        invalidateAll();
    }

    /**
     * The dirty bit is set while holding the lock, and requestRebind is called after it is
     * released.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings clears dirtyFlags. The field starts as all ones and
     * becomes 1 in the constructor.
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
     * Only resets the flags. The list's adapter and refresh behaviour are configured elsewhere.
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
     * Returns false because this layout has no variables to set.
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
