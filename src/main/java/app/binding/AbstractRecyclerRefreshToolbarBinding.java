/*
 * Exposes a toolbar screen with a refreshable list as public final fields: a RecyclerView, a
 * SmartRefreshLayout, an ImageView named for the empty state, and a Toolbar. All four are set once
 * in the constructor after ViewDataBinding is built from the component, root and field count.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class AbstractRecyclerRefreshToolbarBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final ImageView emptyImage;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Views are taken as list, refresh layout, empty image, then toolbar. Each is stored
     * unchanged, so any reordering must be matched in every subclass's super call.
     */
    public AbstractRecyclerRefreshToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        , ImageView emptyImage
        , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyImage = emptyImage;
        this.toolbar = toolbar;
    }

}
