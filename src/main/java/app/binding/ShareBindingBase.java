package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the share screen: the invite code and QR code twice (screen and share card), the texts around
 * them, the capture area and a toolbar.
 */
public abstract class ShareBindingBase extends ViewDataBinding {

    @NonNull
    public final ImageView ivQrCode;
    @NonNull
    public final ImageView ivQrCode1;
    @NonNull
    public final TextView tvAffCodeValue;
    @NonNull
    public final TextView tvAffCodeValue1;
    @NonNull
    public final TextView actShareCopyTv;
    @NonNull
    public final TextView tvAccountFlow;
    @NonNull
    public final TextView actShareSaveTv;
    @NonNull
    public final TextView tvSignValue;
    @NonNull
    public final ImageView imgRecharge;
    @NonNull
    public final LinearLayout llCaptureContent;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvAffPromotion1;
    @NonNull
    public final TextView tvFunc;
    @NonNull
    public final TextView tvAffValue;
    @NonNull
    public final TextView tvInviteUrl;

    /**
     * The order is alphabetical by view id. titleTv (the title in the toolbar), card and rootView are not kept;
     * llCaptureContent (img_ll) is the area saved as a picture.
     */
    public ShareBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleTv
        , ImageView ivQrCode
        , ImageView ivQrCode1
        , TextView tvAffCodeValue
        , TextView tvAffCodeValue1
        , TextView actShareCopyTv
        , TextView tvAccountFlow
        , TextView actShareSaveTv
        , RelativeLayout card
        , TextView tvSignValue
        , ImageView imgRecharge
        , LinearLayout llCaptureContent
        , LinearLayout rootView
        , Toolbar toolbar
        , TextView tvAffPromotion1
        , TextView tvFunc
        , TextView tvAffValue
        , TextView tvInviteUrl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivQrCode = ivQrCode;
        this.ivQrCode1 = ivQrCode1;
        this.tvAffCodeValue = tvAffCodeValue;
        this.tvAffCodeValue1 = tvAffCodeValue1;
        this.actShareCopyTv = actShareCopyTv;
        this.tvAccountFlow = tvAccountFlow;
        this.actShareSaveTv = actShareSaveTv;
        this.tvSignValue = tvSignValue;
        this.imgRecharge = imgRecharge;
        this.llCaptureContent = llCaptureContent;
        this.toolbar = toolbar;
        this.tvAffPromotion1 = tvAffPromotion1;
        this.tvFunc = tvFunc;
        this.tvAffValue = tvAffValue;
        this.tvInviteUrl = tvInviteUrl;
    }

}
