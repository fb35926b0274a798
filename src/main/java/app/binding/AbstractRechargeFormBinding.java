/*
 * Holds a subset of a recharge form's views as public final fields: an EditText, three ImageViews,
 * reset and submit texts, a GridView and a Toolbar. The constructor takes a longer, fixed list of
 * form views and assigns the fields from it once. The base ViewDataBinding receives the component,
 * root and field count.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class AbstractRechargeFormBinding extends ViewDataBinding {

    @NonNull
    public final EditText editText;
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final TextView resetText;
    @NonNull
    public final TextView submitText;
    @NonNull
    public final GridView gridView;
    @NonNull
    public final ImageView imageThree;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Field names do not all match parameter names. editText is filled from the descEt argument
     * and imageThree from the closed argument. The rest take the argument with the same name, so
     * callers must keep this exact parameter order.
     */
    public AbstractRechargeFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , EditText amountEt
        , EditText dateEt
        , EditText descEt
        , ImageView imageOne
        , ImageView imageTwo
        , ImageView imageThree
        , EditText payWayEt
        , EditText qqEt
        , TextView resetText
        , TextView submitText
        , GridView gridView
        , ImageView closed
        , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = descEt;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.resetText = resetText;
        this.submitText = submitText;
        this.gridView = gridView;
        this.imageThree = closed;
        this.toolbar = toolbar;
    }

}
