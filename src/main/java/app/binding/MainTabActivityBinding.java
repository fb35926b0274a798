package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.b.e_2;
import com.android.tnaant.R;

/**
 * Binds the main tab screen. The root LinearLayout is slot 0, and the pager is slot 5.
 */
public class MainTabActivityBinding extends TabBindingBase {
    @Nullable
    public static final ViewDataBinding.d_2 includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tool_bar, 1);
        viewsWithIds.put(R.id.top_title, 2);
        viewsWithIds.put(R.id.tab_proxy, 3);
        viewsWithIds.put(R.id.top_func, 4);
        viewsWithIds.put(R.id.vp_proxy, 5);
    }

    @NonNull
    public final LinearLayout rootLayout;
    public long dirtyFlags;

    public MainTabActivityBinding(@Nullable e_2 bindingComponent, @NonNull View root) {
        // 6 slots: root plus ids 1 to 5.
        this(bindingComponent, root, ViewDataBinding.q(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    public MainTabActivityBinding(e_2 bindingComponent, View root, Object[] bindings) {
        // Base order: tab layout (slot 3), toolbar (1), top_func (4), top_title (2), pager (5).
        super(bindingComponent, root, 0
                , (TabLayout) bindings[3]
                , (Toolbar) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[2]
                , (ViewPager) bindings[5]
        );
        // Nonzero, so n() is true right after construction.
        dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag is cleared only after bindings was read from root.
        this.rootLayout.setTag(null);
        u(root);
        markDirty();
    }

    @Override
    public void g() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean n() {
        synchronized (this) {
            // Both -1 and 1 count as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        t();
    }
}
