/*
 * Binds a photo viewer layout whose root LinearLayout holds a toolbar, a title TextView and a
 * PhotoView, found through mapBindings. The two-argument constructor produces the slot array, and
 * the array constructor casts slots 1 to 3 for AbstractPhotoViewBinding and keeps slot 0 as
 * rootLayout. The dirty flag is the only state: invalidateAll sets it, hasPendingBindings tests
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tnaant.R;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewBinding extends AbstractPhotoViewBinding{

    /**
     * Null, so mapBindings has no included layouts to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slots 1 to 3 for the toolbar, title and photo view. Slot 0 stays for the root layout.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.layout_toolbar, 1);
        viewsWithIds.put(R.id.title_tv, 2);
        viewsWithIds.put(R.id.photoview, 3);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    public PhotoViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, one past the highest index, 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    public PhotoViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is toolbar, PhotoView, title, so slot 3 is passed before slot 2.
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
            , (PhotoView) bindings[3]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Done before setRootTag so that call's tag on the root is the last written.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after all fields are set, so a rebind never sees a partly built binding.
        invalidateAll();
    }

    /**
     * Sets the dirty bit inside the lock, then requests the rebind outside it.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true until executeBindings zeroes dirtyFlags. The field starts as all ones and is
     * set to 1 by the constructor.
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
     * Clears the flags only. The PhotoView's image is not set here.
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
     * False means the variable id was not handled.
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
