/*
 * Keeps the toolbar and PhotoView of a photo screen as public final fields on top of
 * ViewDataBinding.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import uk.co.senab.photoview.PhotoView;

public abstract class AbstractPhotoViewBinding extends ViewDataBinding {

    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final PhotoView photoView;

    /**
     * A subclass passes the views in toolbar, PhotoView, title order. The base part is built from
     * the component, root and field count before either field is set.
     */
    public AbstractPhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Toolbar toolbar
        , PhotoView photoView
        , TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.photoView = photoView;
    }

}
