package app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.tnaant.R;

/**
 * Binds activity_guide: the root and four id'd views. No variables are bound.
 */
public class GuideActivityBindingImpl extends GuideActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, so these take 1 to 4 and mapBindings gets size 5.
        viewsWithIds.put(R.id.view_pager, 1);
        viewsWithIds.put(R.id.act_guide_start_tv, 2);
        viewsWithIds.put(R.id.guide_dots_ll, 3);
        viewsWithIds.put(R.id.guide_light_dot_iv, 4);
    }
    // views
    @NonNull
    public final View rootLayout;

    public GuideActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    public GuideActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order, not slot order: start button, dots, light dot, pager.
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[4]
            , (ViewPager) bindings[1]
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
