/*
 * Holds the views of an edit screen with a toolbar as public final fields: an EditText, three
 * TextViews and a Toolbar. Each field is assigned once, in the constructor, from the views a
 * subclass passes in. The binding component, root view and local field count go unchanged to
 * ViewDataBinding.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public abstract class AbstractEditToolbarBinding extends ViewDataBinding {

    @NonNull
    public final EditText editText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView sureText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;

    public AbstractEditToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText editText
        , TextView hintText
        , TextView sureText
        , TextView titleText
        , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.hintText = hintText;
        this.sureText = sureText;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

}
