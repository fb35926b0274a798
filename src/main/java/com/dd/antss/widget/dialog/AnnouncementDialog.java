/*
 * Shows a fixed announcement text with one confirm button in the customDialog style; neither the
 * back key nor an outside touch can close it.
 */
package com.dd.antss.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.tnaant.R;

public class AnnouncementDialog extends Dialog{
    public String content;
    public View.OnClickListener onClickListener;
    public Context context;

    public AnnouncementDialog(Context context,String message){
        super(context, R.style.customDialog);
        this.content=message;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The message is bound here, when the dialog is first created, so content changed after the
     * first show does not reach the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_announcement);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView dialog_content_tv=findViewById(R.id.dialog_content_tv);
        dialog_content_tv.setText(content);
        TextView sure=findViewById(R.id.dialog_sure_tv);
        sure.setOnClickListener(view -> {
            // The dialog closes before the listener is called; the listener is read at click time,
            // so it may be set any time before the click.
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
        });
    }



    public void setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener=onClickListener;
    }
}
