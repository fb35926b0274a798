// Stand-in for XPopup (com.lxj.xpopup), written from the app's callers: only the members they use.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A popup whose content, inflated from getImplLayoutId(), is centred on the screen.
 */
public class CenterPopupView extends BasePopupView {

    private FrameLayout centerContainer;

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected void addInnerContent() {
        centerContainer = new FrameLayout(getContext());
        centerContainer.setClickable(true);
        addView(centerContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerContainer, true);
    }

    @Override
    protected View getPopupContentView() {
        return centerContainer;
    }
}
