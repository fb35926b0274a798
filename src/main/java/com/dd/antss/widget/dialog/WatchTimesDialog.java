/*
 * A confirm-and-cancel dialog on the watch_times_dialog layout, configured through its
 * constructors and bound to its views in onCreate. The constructors taking a title and message use
 * the customDialog style; one also sets button labels, and another sets type, where 1 hides the
 * cancel button. The buttons only forward clicks to onSureClick and onCancelClick and never close
 * the dialog themselves, so each listener or the dialog's owner must call dismiss.
 */
package com.dd.antss.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.tnaant.R;

public class WatchTimesDialog extends Dialog {
    public  int type;
    public String content;
    public String title;
    public String sureBtnTx;
    public String cancelBtnTx;
    public int resId;
    public View.OnClickListener onSureClick;
    public View.OnClickListener onCancelClick;
    public Context context;

    public WatchTimesDialog(Context context, int themeResId) {
        this(context, 0,0);

    }

    /**
     * Stores only the context and resId; title, content and both listeners stay null.
     */
    public WatchTimesDialog(Context context, int themeResId, int resId) {
        super(context, themeResId);
        this.context = context;
        this.resId = resId;
    }

    public WatchTimesDialog(Context context, String title, String message, View.OnClickListener onCancelClick, View.OnClickListener onSureClick) {
        super(context, R.style.customDialog);
        this.onCancelClick=onCancelClick;
        this.onSureClick = onSureClick;
        this.title = title;
        this.content = message;
    }

    public WatchTimesDialog(Context context, String title, String message,String sureBtnTx,String cancelBtnTx, View.OnClickListener onCancelClick, View.OnClickListener onSureClick) {
        super(context, R.style.customDialog);
        this.onCancelClick=onCancelClick;
        this.onSureClick = onSureClick;
        this.title = title;
        this.content = message;
        this.cancelBtnTx = cancelBtnTx;
        this.sureBtnTx = sureBtnTx;
    }

    /**
     * CircleDialogUtils.showOneBtnDialog calls this constructor with type 1; no cancel listener is
     * stored.
     */
    public WatchTimesDialog(Context context, String title, String message, View.OnClickListener onSureClick,int type) {
        super(context, R.style.customDialog);
        this.onSureClick = onSureClick;
        this.content = message;
        this.type=type;
        this.title=title;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Runs on the first show, so fields changed after that are not applied to the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watch_times_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView ok = findViewById(R.id.ok);
        TextView cancel = findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSureClick.onClick(v);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick.onClick(v);
            }
        });
        TextView title=findViewById(R.id.title);
        // Only type 1 hides cancel; the default 0 set by the other constructors keeps both
        // buttons.
        if (type == 1) {
            cancel.setVisibility(View.GONE);
        }
        title.setText(this.title);
        TextView content_tv = findViewById(R.id.content_tv);
        content_tv.setText(this.content);
        // Null labels leave the button text defined in the layout.
        if (sureBtnTx != null) {
            ok.setText(sureBtnTx);
        }
        if (cancelBtnTx != null) {
            cancel.setText(cancelBtnTx);
        }

    }



}
