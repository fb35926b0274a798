/*
 * Shows a hint with a single confirm button in the customDialog style. The back key and outside
 * touches do not close it; the button closes it and then calls the optional listener.
 */
package com.dd.antss.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.tnaant.R;

public class HintDialog extends Dialog {
    public String content;
    public View.OnClickListener onClickListener;
    public Context context;

    public HintDialog(Context context, String message) {
        super(context, R.style.customDialog);
        this.content = message;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView dialog_content_tv = findViewById(R.id.dialog_content_tv);
        // For null or empty content, the text view keeps whatever text the dialog_hint layout
        // gives it.
        if (!TextUtils.isEmpty(content)){
            dialog_content_tv.setText(content);
        }
        TextView sure = findViewById(R.id.dialog_sure_tv);
        sure.setOnClickListener(view -> {
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        });
    }


    /**
     * The listener is read when the button is clicked, so it can be set before or after show.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


}
