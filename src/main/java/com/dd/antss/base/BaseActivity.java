/*
 * Base class for activities that fixes the order of setup. onCreate sets the content view, either
 * through data binding into binding or plainly with ButterKnife. It then tints the status bar,
 * registers the activity with App, and calls initParams, initData, initView, initListener and
 * loadData in that order. onDestroy cancels OkGo requests tagged with the activity and unregisters
 * it. Touch dispatch hides the soft keyboard when a press lands outside the focused EditText, and
 * each activity's context is wrapped by LocaleHelper.
 */
package com.dd.antss.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.android.tnaant.R;
import com.dd.antss.App;
import com.dd.antss.widget.dialog.CircleDialogUtils;

import app.util.misc.LocaleHelper;
import app.utils.StatusBarUtils;
import com.lzy.okgo.OkGo;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseActivity<SV extends ViewDataBinding> extends SwipeBackActivity {

    /**
     * Set only when useDataBinding returns true; when it returns false this stays null.
     */
    public SV binding;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception thrown during dispatch is printed, and the event is reported as not
        // handled by returning false.
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                // Only ACTION_DOWN is checked. A null focus or a focus that is not an EditText
                // gives false, so v is dereferenced only when it is a focused EditText.
                if (isTouchOutsideEditText(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        // The argument is ignored and true is always passed, so the task moves to the back even
        // when this activity is not its root.
        return super.moveTaskToBack(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception in any step is printed and skips the steps after it, but the activity stays
        // open with whatever was already set up.
        try {
            if (useDataBinding()) {
                binding = DataBindingUtil.setContentView(getHostActivity(), getLayoutId());
            } else {
                setContentView(getLayoutId());
                ButterKnife.bind(this);
            }

            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.v2_color_theme), 0);
            // Registered before the init hooks run; onDestroy removes it again.
            App.addActivity(this);
            initParams();
            initData(savedInstanceState);
            initView();
            initListener();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Requests tagged with this activity are cancelled before it leaves App's activity list.
        OkGo.getInstance().cancelTag(this);
        App.removeActivity(this);
        super.onDestroy();
    }

    /**
     * The body is empty: nothing is written to outState, and super is not called, so the
     * framework's own saving of view and fragment state does not run for these activities.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * 是否在Touch的时候隐藏键盘
     *
     * @param v  view
     * @param ev MotionEvent
     * @return boolean
     */
    public final boolean isTouchOutsideEditText(final View v, final MotionEvent ev) {
        // Bounds are strict. Example: an EditText at (100, 200) in the window, sized 300x50, spans
        // x 100 to 400 and y 200 to 250. A touch at (150, 220) is inside and gives false, while
        // one at (100, 220) lies on the edge and gives true.
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int downX = l[0], downY = l[1], upX = downX + v.getWidth(),
                    upY = downY + v.getHeight();
            if (ev.getX() > downX && ev.getX() < upX && ev.getY() > downY && ev.getY() < upY) {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * 网络错误
     */
    public void showNetError() {
        if (getHostActivity() != null)
            CircleDialogUtils.showOneBtnDialog(getHostActivity(), getString(R.string.app_dialog_hint), getString(R.string.net_error),
                    view -> CircleDialogUtils.dismiss());
    }

    /**
     * <pre>
     * 方法解释：隐藏键盘
     * 参数：WindowToken
     * 返回值：void
     * </pre>
     */
    public final void hideKeyboard(IBinder token) {
        // A null token, as getWindowToken gives for a view that is not attached, is ignored.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Subclasses return false to use setContentView with ButterKnife instead; binding is then not
     * set.
     */
    public boolean useDataBinding() {
        return true;
    }

    public abstract Activity getHostActivity();

    public abstract int getLayoutId();

    public abstract void initParams();

    public abstract void initData(@Nullable Bundle savedInstanceState);

    public abstract void initView();

    public abstract void initListener();

    public abstract void loadData();
}
