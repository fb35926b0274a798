/*
 * Keeps at most one LoadingDialog in a static field: showLoading ignores a null context, dismisses
 * any current dialog, then creates and shows a new one; dismissLoading closes and clears it and
 * does nothing when none is held.
 */
package app.utils;

import android.content.Context;

public class LoadingDialogManager {
    public static LoadingDialog loadingDialog;

    public static void dismissLoading() {
        try {
            if(loadingDialog!=null) {
                loadingDialog.dismiss();
                loadingDialog=null;
            }
        }catch (Exception e){
            e.printStackTrace();
            loadingDialog=null;
        }
    }

    public static void showLoading(Context context) {
        if(context==null)return;
        try {
            if(loadingDialog!=null) {
                loadingDialog.dismiss();
                loadingDialog=null;
            }
            loadingDialog=new LoadingDialog(context);
            loadingDialog.show();
        }catch (Exception e){
            // A failed show leaves no dialog held.
            loadingDialog=null;
            e.printStackTrace();
        }
    }
}
