/*
 * Collects an image captcha answer in a centered popup. onCreate() fetches the first captcha
 * through loadCaptcha(), and each tap on the refresh text fetches a new one into codeImage. The
 * confirm button checks the typed text and hands it to the CodeListener set through
 * setClickListener. That listener must be set before confirming, or the code reaches no one.
 */
package com.dd.antss.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tnaant.R;
import com.dd.antss.entity.ImageCodeBean;
import com.dd.antss.widget.glide.GlideApp;
import com.google.gson.Gson;
import com.lxj.xpopup.core.CenterPopupView;

import app.utils.ToastUtils;
import app.api2.ApiRequest;
import app.api2.RequestCallback;

/**
 * Centered popup asking for an image captcha. Confirmed text goes to CodeListener, then the popup
 * closes through dismiss().
 */
public class VerifyCodePop extends CenterPopupView {

    public CodeListener codeListener;
    public ImageView codeImage;
    public VerifyCodePop(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            TextView refreshView = findViewById(R.id.tv_refresh);
            codeImage = findViewById(R.id.iv_img);
            EditText codeInput = findViewById(R.id.et_code);
            findViewById(R.id.tv_sure).setOnClickListener(view -> {
                String code = codeInput.getText().toString();
                // Empty input shows a toast and returns, leaving the popup open for another try.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(getContext(), "图形验证码不能为空");
                    return;
                }
                if (null != codeListener) {
                    codeListener.onConfirm(code);
                }
                dismiss();
            });
            loadCaptcha();
            refreshView.setOnClickListener(view -> loadCaptcha());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_verify_code;
    }

    public void setClickListener(CodeListener l) {
        this.codeListener = l;
    }

    /**
     * Asynchronous: the image is replaced only when onSuccess runs, and a failed request leaves
     * the previous image in place.
     */
    public final void loadCaptcha() {
        new ApiRequest().getImageCaptcha(getContext(), new RequestCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(String json) {
                try {
                    // Any parse or decode exception, such as a response without data, is printed,
                    // and the old image stays.
                    ImageCodeBean codeBean = new Gson().fromJson(json, ImageCodeBean.class);
                    // the captcha image arrives as Base64-encoded bytes
                    byte[] decode = Base64.decode(codeBean.data.img, Base64.DEFAULT);
                    // The decoded bytes go straight to Glide as the model and are rendered as a
                    // bitmap into codeImage.
                    GlideApp.with(getContext()).asBitmap().load(decode).into(codeImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface CodeListener {
        void onConfirm(String code);
    }
}
