package com.dd.antss.widget.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a TextView: each tick shows the view's own text followed by the seconds left,
 * e.g. "获取验证码 (59s)". Type 0 (verify code) and type 1 (submit cool-down) disable the view
 * while counting; type 2 (start ad) leaves it clickable. At the end, or on cancelTimer(), the
 * original text comes back and the view is enabled; then the finish listener runs (end only).
 */
public class TimerCount extends CountDownTimer {

    public final TextView view;
    public final OnFinishListener listener;
    public final CharSequence text;
    public int type;

    public TimerCount(long millisInFuture, long countDownInterval, TextView view, OnFinishListener listener) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.listener = listener;
        this.text = view.getText();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (type != 2) view.setEnabled(false);
        view.setText(text + " (" + (millisUntilFinished + 999) / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        restore();
        if (listener != null) listener.onFinish();
    }

    public void cancelTimer() {
        cancel();
        restore();
    }

    void restore() {
        view.setText(text);
        view.setEnabled(true);
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
