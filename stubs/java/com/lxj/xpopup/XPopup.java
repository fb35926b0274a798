// Stand-in for XPopup (com.lxj.xpopup), written from the app's callers: only the members they use.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    /**
     * Prepares a popup; the popup shows over the activity it was made with.
     */
    public static class Builder {
        public Builder(Context context) {
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
