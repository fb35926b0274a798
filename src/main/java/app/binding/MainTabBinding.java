package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;

/**
 * Holds three radio buttons and a toolbar.
 */
public abstract class MainTabBinding extends ViewDataBinding {

    @NonNull
    public final RadioButton firstRadio;
    @NonNull
    public final RadioButton secondRadio;
    @NonNull
    public final RadioButton thirdRadio;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The radio buttons come first, in the order of their ids, and the toolbar last.
     */
    public MainTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton firstRadio
        , RadioButton secondRadio
        , RadioButton thirdRadio
        , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.toolbar = toolbar;
    }

}
