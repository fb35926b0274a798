/*
 * Base for dialogs that fill themselves from a layout resource and then shape their window.
 * onCreate sets the content from getLayoutRes and calls applyLayout. applyLayout sets the cancel
 * rules, clears the decor padding, applies width, height and gravity, hands the window to
 * initViews, and sets the dim amount last. Subclasses override the getters to change these
 * defaults, and failures are printed rather than thrown.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract int getLayoutRes();

    public float getDimAmount(){
        // -1.0f means keep the theme's dim amount. applyLayout sets a dim only when a subclass
        // returns some other value.
        return -1.0f;
    }

    public boolean isCancelable(){
        return true;
    }

    public boolean isCanceledOnTouchOutside(){
        return true;
    }

    public void applyLayout() {
        try {
            setCancelable(isCancelable());
            setCanceledOnTouchOutside(isCanceledOnTouchOutside());
            Window window = getWindow();
            if (window == null) {
                return;
            }
            // Clearing the decor padding lets the size from getWidth and getHeight apply without
            // the decor's inset.
            window.getDecorView().setPadding(0, 0, 0, 0);
            applyWindowAttributes(window);
            // initViews runs after setContentView, so lookups through the window find the inflated
            // layout.
            initViews(window);

            if (getDimAmount() != -1.0f) {
                window.setDimAmount(getDimAmount());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    abstract public void initViews(@Nullable Window window);

    public void applyWindowAttributes(Window window) {
        if (window.getAttributes() != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getWidth();
            params.height = getHeight();
            params.gravity = getGravity();
            window.setAttributes(params);
        }
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(getLayoutRes());
            applyLayout();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
