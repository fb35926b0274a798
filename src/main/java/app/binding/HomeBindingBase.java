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

/**
 * Base for the home fragment binding. Every field is final and set once here from the constructor
 * arguments.
 */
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
     * Twenty views follow the int, in a fixed order the subclass must match. Fields are tied to
     * parameter positions, so reordering parameters of the same type silently rebinds fields.
     */
    public HomeBindingBase(Object obj, View view, int i, ClassicsHeader classicsHeader, LinearLayout linearLayout, TextView textView, ConstraintLayout constraintLayout, SmartRefreshLayout smartRefreshLayout, TextView textView2, TextView textView3, TextView textView4, ImageView imageView, ImageView imageView2, LinearLayout linearLayout2, LinearLayout linearLayout3, ImageView imageView3, TextView textView5, ImageView imageView4, RelativeLayout relativeLayout, LinearLayout linearLayout4, ImageView imageView5, TextView textView6, TextView textView7) {
        super(obj, view, i);
        this.flowLayout = linearLayout;
        this.flowText = textView;
        // HomeFragmentBinding passes its slot 0 view here, so rootLayout is the layout root.
        this.rootLayout = constraintLayout;
        this.refreshLayout = smartRefreshLayout;
        this.googleText = textView2;
        this.signText = textView4;
        this.countryImage = imageView2;
        this.lineLayout = linearLayout2;
        this.loadImage = imageView3;
        this.locationText = textView5;
        this.refreshImage = imageView4;
        // Takes the fourth LinearLayout parameter, not the third.
        this.sighLayout = linearLayout4;
        this.startImage = imageView5;
        this.statusText = textView6;
        this.buyText = textView7;
    }
}
