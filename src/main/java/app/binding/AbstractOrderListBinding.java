/*
 * Holds the eight views of an order list screen as public final fields: title, hint, confirm and
 * bottom texts, a content LinearLayout, a RecyclerView inside a SmartRefreshLayout setup, and a
 * Toolbar. A subclass supplies them once through the constructor. The binding component, root and
 * local field count are handed to ViewDataBinding first.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class AbstractOrderListBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView sureText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView bottomText;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Arguments follow the field declaration order one to one, and each is stored without checks.
     * A subclass that swaps two views of the same type, such as titleText and hintText, compiles
     * but binds the wrong view to each name.
     */
    public AbstractOrderListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView hintText
        , LinearLayout contentLayout
        , TextView sureText
        , RecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        , TextView bottomText
        , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.hintText = hintText;
        this.contentLayout = contentLayout;
        this.sureText = sureText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.bottomText = bottomText;
        this.toolbar = toolbar;
    }

}
