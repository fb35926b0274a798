/*
 * Holds fifteen views of the home screen as final fields. They include the root ConstraintLayout,
 * the SmartRefreshLayout, the status, location, flow and sign texts, and the load, start, refresh
 * and country images. Each field is set once in the constructor from its matching argument, and
 * the base ViewDataBinding gets the component, the root and the observable field count.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public abstract class HomeBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView countryImage;
    @NonNull
    public final LinearLayout flowLayout;
    @NonNull
    public final TextView flowText;
    @NonNull
    public final TextView googleText;
    @NonNull
    public final LinearLayout lineLayout;
    @NonNull
    public final ImageView loadImage;
    @NonNull
    public final TextView locationText;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final ImageView refreshImage;
    /**
     * Unlike the other screens, the root field lives in this base class, not in the subclass.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView signText;
    @NonNull
    public final LinearLayout sighLayout;
    @NonNull
    public final ImageView startImage;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView buyText;

    /**
     * Twenty views arrive in a fixed order, and HomeFragmentBinding's casts must follow it.
     * rootLayout is that class's slot 0, the layout root, so this class owns the field whose tag
     * the subclass clears afterwards.
     */
    public HomeBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ClassicsHeader actV2Header, LinearLayout flowLayout, TextView flowText, ConstraintLayout rootLayout, SmartRefreshLayout refreshLayout, TextView googleText, TextView fragHomeHintTv, TextView signText, ImageView indexIv, ImageView countryImage, LinearLayout lineLayout, LinearLayout ll1, ImageView loadImage, TextView locationText, ImageView refreshImage, RelativeLayout rl1, LinearLayout sighLayout, ImageView startImage, TextView statusText, TextView buyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flowLayout = flowLayout;
        this.flowText = flowText;
        this.rootLayout = rootLayout;
        this.refreshLayout = refreshLayout;
        this.googleText = googleText;
        this.signText = signText;
        this.countryImage = countryImage;
        this.lineLayout = lineLayout;
        this.loadImage = loadImage;
        this.locationText = locationText;
        this.refreshImage = refreshImage;
        this.sighLayout = sighLayout;
        this.startImage = startImage;
        this.statusText = statusText;
        this.buyText = buyText;
    }
}
