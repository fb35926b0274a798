package android.viewbinding;

import android.view.View;

/**
 * Stand-in for android.viewbinding.ViewBinding (com.android.databinding:viewbinding 9.5.0, which is
 * not served). ViewDataBinding implements it; its one method is the binding's root view.
 */
public interface ViewBinding {
    View getRoot();
}
