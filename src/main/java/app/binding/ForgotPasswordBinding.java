/*
 * Keeps twenty views of the login and retrieve form as final fields, assigned once in the
 * constructor and read by the screen that owns the binding. The constructor takes them in the
 * alphabetical order of their ids, which differs from the slot order used by
 * ForgotPasswordBindingImpl. A new view therefore needs a field, a parameter in the matching place
 * and an assignment.
 */
package app.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the login / retrieve form: phone or e-mail and password fields, the verify-code row, the mode
 * switches, the action texts and a toolbar.
 */
public abstract class ForgotPasswordBinding extends ViewDataBinding {

    /**
     * etPassword and etPhone are the two text inputs. ForgotPasswordBindingImpl fills them from
     * slots 6 and 4.
     */
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Of the LinearLayout rows, llMobileLogin comes from slot 9, llPasswordInput from slot 5 and
     * llVerifyCodeLogin from slot 7.
     */
    @NonNull
    public final LinearLayout llMobileLogin;
    @NonNull
    public final LinearLayout llPasswordInput;
    @NonNull
    public final LinearLayout llVerifyCodeLogin;
    /**
     * llyEmailInput, llyEmailMode and llyPhoneMode come from slots 10, 13 and 14.
     */
    @NonNull
    public final LinearLayout llyEmailInput;
    @NonNull
    public final LinearLayout llyEmailMode;
    @NonNull
    public final LinearLayout llyPhoneMode;
    /**
     * rlCountry is the only RelativeLayout and comes from slot 3.
     */
    @NonNull
    public final RelativeLayout rlCountry;
    /**
     * The ten TextViews run from tvButton (slot 18) to tvTitle (slot 2).
     */
    @NonNull
    public final TextView tvButton;
    @NonNull
    public final TextView tvChangePassword;
    @NonNull
    public final TextView tvChangeRetrieve;
    @NonNull
    public final TextView tvContactCustomer;
    @NonNull
    public final TextView tvForgotPassword;
    @NonNull
    public final TextView tvGainVerifyCode;
    @NonNull
    public final TextView tvInputHint;
    @NonNull
    public final TextView tvPasswordLogin;
    @NonNull
    public final TextView tvRegister;
    @NonNull
    public final TextView tvTitle;

    /**
     * The order is alphabetical by view id. Most are TextViews, so a swapped pair still compiles.
     */
    public ForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etPassword
        , EditText etPhone
        , Toolbar toolbar
        , LinearLayout llMobileLogin
        , LinearLayout llPasswordInput
        , LinearLayout llVerifyCodeLogin
        , LinearLayout llyEmailInput
        , LinearLayout llyEmailMode
        , LinearLayout llyPhoneMode
        , RelativeLayout rlCountry
        , TextView tvButton
        , TextView tvChangePassword
        , TextView tvChangeRetrieve
        , TextView tvContactCustomer
        , TextView tvForgotPassword
        , TextView tvGainVerifyCode
        , TextView tvInputHint
        , TextView tvPasswordLogin
        , TextView tvRegister
        , TextView tvTitle) {
        // No argument is checked; each is stored exactly as passed.
        super(_bindingComponent, _root, _localFieldCount);
        this.etPassword = etPassword;
        this.etPhone = etPhone;
        this.toolbar = toolbar;
        this.llMobileLogin = llMobileLogin;
        this.llPasswordInput = llPasswordInput;
        this.llVerifyCodeLogin = llVerifyCodeLogin;
        this.llyEmailInput = llyEmailInput;
        this.llyEmailMode = llyEmailMode;
        this.llyPhoneMode = llyPhoneMode;
        this.rlCountry = rlCountry;
        this.tvButton = tvButton;
        this.tvChangePassword = tvChangePassword;
        this.tvChangeRetrieve = tvChangeRetrieve;
        this.tvContactCustomer = tvContactCustomer;
        this.tvForgotPassword = tvForgotPassword;
        this.tvGainVerifyCode = tvGainVerifyCode;
        this.tvInputHint = tvInputHint;
        this.tvPasswordLogin = tvPasswordLogin;
        this.tvRegister = tvRegister;
        this.tvTitle = tvTitle;
    }

}
