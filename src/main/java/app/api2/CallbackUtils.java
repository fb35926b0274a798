package app.api2;

import app.utils.LoadingDialogManager;

public class CallbackUtils {

    /**
     * Closes the loading dialog that the call of this callback opened (its show-loading flag);
     * does nothing for calls that opened none.
     */
    public static void dismissLoading(RequestCallback cb) {
        if (cb != null && cb.showsLoading) {
            cb.showsLoading = false;
            LoadingDialogManager.dismissLoading();
        }
    }
}
