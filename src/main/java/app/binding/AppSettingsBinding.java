/*
 * Holds the settings screen's views as final fields, set once from the constructor and read by
 * whoever owns the binding. It declares no variables or bind logic and leaves those to a subclass
 * such as AppSettingsBindingImpl.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the settings rows (line, proxied apps, language), the text in each and a toolbar.
 */
public abstract class AppSettingsBinding extends ViewDataBinding {

    @NonNull
    public final TextView appInfoText;
    @NonNull
    public final LinearLayout languageLayout;
    @NonNull
    public final TextView languageText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView lineInfoText;
    @NonNull
    public final LinearLayout chooseAppLayout;
    /**
     * chooseLineLayout is the last parameter, although AppSettingsBindingImpl fills it from slot
     * 2.
     */
    @NonNull
    public final LinearLayout chooseLineLayout;

    /**
     * The order is alphabetical by view id.
     */
    public AppSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView appInfoText
        , LinearLayout languageLayout
        , TextView languageText
        , Toolbar toolbar
        , TextView lineInfoText
        , LinearLayout chooseAppLayout
        , LinearLayout chooseLineLayout) {
        // The superclass stores the component, root and local field count before the views are
        // kept. AppSettingsBindingImpl passes 0 for the count.
        super(_bindingComponent, _root, _localFieldCount);
        this.appInfoText = appInfoText;
        this.languageLayout = languageLayout;
        this.languageText = languageText;
        this.toolbar = toolbar;
        this.lineInfoText = lineInfoText;
        this.chooseAppLayout = chooseAppLayout;
        this.chooseLineLayout = chooseLineLayout;
    }

}
