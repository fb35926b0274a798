/*
 * Shows a message with confirm and cancel buttons, and only those buttons close it, since back
 * press and outside taps are disabled. Confirm dismisses the dialog and then calls the listener
 * from setOnClickListener with the clicked view. Cancel only dismisses. A null or empty message
 * keeps the layout's default text.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.tnaant.R;

public class VipErrorDialog extends Dialog {

    public String message;

    public VipErrorDialog(Context context,String message) {
        super(context, R.style.customDialog);
        this.message = message;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_error);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView contentView = findViewById(R.id.dialog_content_tv);
        if(!TextUtils.isEmpty(message))
            contentView.setText(message);

        TextView sureView = findViewById(R.id.dialog_sure_tv);
        sureView.setOnClickListener(v -> {
            dismiss();
            // The field is read at click time, so a listener set after show still takes effect.
            if (confirmListener != null)
                confirmListener.onClick(v);
        });

        findViewById(R.id.tv_cancel).setOnClickListener( v -> {
            dismiss();
        });
    }

    public View.OnClickListener confirmListener;

    public void setOnClickListener(View.OnClickListener listener){
        this.confirmListener = listener;
    }

}
