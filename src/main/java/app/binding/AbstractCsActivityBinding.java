package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Holds the customer-service form: the feedback field, its counter, four action texts and a toolbar.
 */
public abstract class AbstractCsActivityBinding extends ViewDataBinding {

    @NonNull
    public final TextView submitTv;
    @NonNull
    public final TextView msgTv;
    @NonNull
    public final TextView countTv;
    @NonNull
    public final TextView rechargeTv;
    @NonNull
    public final TextView resetTv;
    @NonNull
    public final EditText feedbackEt;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The order is alphabetical by view id. titleTv (the title in the toolbar) is not kept.
     */
    public AbstractCsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView submitTv
        , TextView msgTv
        , TextView countTv
        , TextView rechargeTv
        , TextView resetTv
        , TextView titleTv
        , EditText feedbackEt
        , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitTv = submitTv;
        this.msgTv = msgTv;
        this.countTv = countTv;
        this.rechargeTv = rechargeTv;
        this.resetTv = resetTv;
        this.feedbackEt = feedbackEt;
        this.toolbar = toolbar;
    }

}
