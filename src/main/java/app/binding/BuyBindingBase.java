/*
 * Holds the buy screen's expandable list, SmartRefreshLayout and tip text as final fields. A
 * subclass resolves these views from its layout and passes them in, while ViewDataBinding receives
 * the component, the root and the observable field count.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BuyBindingBase extends ViewDataBinding {
    @NonNull
    public final ExpandableListView listView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TextView tipText;

    public BuyBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ExpandableListView listView, SmartRefreshLayout refreshLayout, TextView tipText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.tipText = tipText;
    }
}
