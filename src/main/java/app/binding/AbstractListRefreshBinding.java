/*
 * Exposes a RecyclerView and a SmartRefreshLayout as public final fields on top of
 * ViewDataBinding. Both are set once, from the constructor arguments.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class AbstractListRefreshBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * The RecyclerView comes before the refresh layout here, the reverse of the order
     * AbstractRefreshListBinding and AbstractRefreshRecyclerBinding take, so a subclass must pass
     * its array slots to match.
     */
    public AbstractListRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

}
