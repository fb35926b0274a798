/*
 * Holds the launch screen's root RelativeLayout as its only field. The constructor takes twelve
 * views in a fixed order, passes the component, root and field count to ViewDataBinding, and
 * assigns contentLayout from the sixth view argument.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;

public abstract class LaunchBindingBase extends ViewDataBinding {
    /**
     * Never reassigned after construction; LaunchActivityBinding clears its tag right after super
     * returns.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * LaunchActivityBinding passes its root view as contentLayout, so contentLayout is the layout
     * root.
     */
    public LaunchBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView actLaunchAgainBtn, TextView actLaunchCustomerBtn, TextView actLaunchHintTv, LinearLayout actLaunchLl1, TextView actLaunchOfflineBtn, RelativeLayout contentLayout, TextView actLaunchVersion, TextView actLauncherGroupTv, TextView actLauncherWebsiteTv, LinearLayout bottomLl, SpinKitView spinKit, TextView tv1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
    }
}
