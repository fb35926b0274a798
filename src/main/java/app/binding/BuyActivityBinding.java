package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the plan list in its refresh layout, the tip text below it and a toolbar.
 */
public abstract class BuyActivityBinding extends ViewDataBinding {

    @NonNull
    public final ExpandableListView expandableList;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The order is alphabetical by view id: list, refresh layout, tip, toolbar.
     */
    public BuyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ExpandableListView expandableList
        , SmartRefreshLayout refreshLayout
        , TextView tipText
        , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expandableList = expandableList;
        this.refreshLayout = refreshLayout;
        this.tipText = tipText;
        this.toolbar = toolbar;
    }

}
