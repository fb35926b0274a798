package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a message detail: title, date and content texts, the vote row and its two choices, and a toolbar.
 */
public abstract class AbstractQuestionDetailBinding extends ViewDataBinding {

    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView notText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView satisfiedText;
    @NonNull
    public final LinearLayout voteLayout;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The order is alphabetical by view id. answerTimeText, headerTitle (the title in the toolbar) and divider are not
     * kept.
     */
    public AbstractQuestionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView answerTimeText
        , TextView contentText
        , TextView notText
        , TextView dateText
        , TextView titleText
        , TextView satisfiedText
        , LinearLayout voteLayout
        , TextView headerTitle
        , Toolbar toolbar
        , View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
        this.notText = notText;
        this.dateText = dateText;
        this.titleText = titleText;
        this.satisfiedText = satisfiedText;
        this.voteLayout = voteLayout;
        this.toolbar = toolbar;
    }

}
