/*
 * Shows a message with cancel and confirm buttons, and both buttons dismiss the dialog. Confirm
 * then calls the listener passed to the constructor, if there is one. The message and confirm
 * label are stored at construction and written into the views in initViews, which BaseDialog calls
 * after the layout is set.
 */
package dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.android.tnaant.R;

public class UnbindHintDialog extends BaseDialog {

    public String content;

    public TextView contentView;
    public TextView cancelView;
    public TextView confirmView;
    public String confirmText;

    public UnbindHintDialog(@NonNull Context context,String content,String confirmText, OnConfirmListener listener) {
        // Uses a fixed dialog style. Built through the two-argument constructor, the message,
        // label and listener stay null.
        this(context, R.style.CustomDialogWithBg);
        this.content = content;
        this.confirmText = confirmText;
        confirmCallback = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_unbind_hint;
    }

    @Override
    public void initViews(@Nullable Window window) {
        if (window == null) {
            return;
        }
        contentView = window.findViewById(R.id.tv_content);
        contentView.setText(content);

        cancelView = window.findViewById(R.id.btn_cancel);
        cancelView.setOnClickListener((v) -> {
            dismiss();
        });

        confirmView = window.findViewById(R.id.btn_confirm);
        // A null or empty label keeps the button text from the layout.
        if (!TextUtils.isEmpty(confirmText)){
            confirmView.setText(confirmText);
        }

        confirmView.setOnClickListener((v) -> {
            // The dialog is dismissed first, so the listener runs with the dialog already closing.
            dismiss();
            if (confirmCallback != null) {
                confirmCallback.onConfirm();
            }
        });
    }

    public UnbindHintDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public OnConfirmListener confirmCallback;

    public interface OnConfirmListener {
        void onConfirm();
    }
}
