/*
 * A loading dialog the user cannot cancel: the constructor turns off both back-press and
 * outside-touch cancelling, then setupWindow sets the loading layout, a window animation style and
 * centred gravity. Only code can close it, through dismiss.
 */
package app.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.fynnjason.utils.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.backgroundDimDialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setupWindow();
    }

    public final void setupWindow() {

        setContentView(R.layout.zone_dialog_loading);
        Window window = getWindow();
        window.setWindowAnimations(R.style.mystyle_translation_horizontal_animation_right_to_left);// 添加动画
        window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
