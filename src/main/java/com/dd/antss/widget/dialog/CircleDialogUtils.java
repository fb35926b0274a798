/*
 * Keeps one WatchTimesDialog in a static field and shows it with either two buttons or one,
 * creating it only when the field is empty. A show call made while a dialog is still held reuses
 * that dialog, so the new title, text and listeners are ignored until dismiss clears the field.
 */
package com.dd.antss.widget.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.mylhyl.circledialog.CircleDialog;

public class CircleDialogUtils {

    public static WatchTimesDialog watchTimesDialog;


    /**
     * The field is cleared even when dismissing throws, so the next show call builds a fresh
     * dialog.
     */
    public static void dismiss() {
        try {
            if (watchTimesDialog != null) {
                watchTimesDialog.dismiss();
                watchTimesDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            watchTimesDialog = null;
        }
    }

    /**
     * Returns false for a null context or when creating or showing throws. Returns true once the
     * dialog is showing, including when it was already showing.
     */
    public static boolean showChoiceDialog(Context context, String title, String content, View.OnClickListener onCancelClick, View.OnClickListener onSureClick) {
        if (context == null) return false;
        try {
            if (null == watchTimesDialog) {
                watchTimesDialog = new WatchTimesDialog(context, title, content, onCancelClick, onSureClick);
            }
            if(!watchTimesDialog.isShowing()) {
                watchTimesDialog.show();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same as the five-argument overload but also passes button labels; a null label keeps the
     * layout's own text.
     */
    public static boolean showChoiceDialog(Context context, String title, String content, String sureBtnTx, String cancelBtnTx, View.OnClickListener onCancelClick, View.OnClickListener onSureClick) {
        if (context == null) return false;
        try {
            if (null == watchTimesDialog) {
                watchTimesDialog = new WatchTimesDialog(context, title, content, sureBtnTx, cancelBtnTx, onCancelClick, onSureClick);
            }
            if(!watchTimesDialog.isShowing()) {
                watchTimesDialog.show();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Does nothing when content is null; type 1 tells the dialog to hide its cancel button. Unlike
     * the choice overloads it reports no result and does not check the context for null.
     */
    public static void showOneBtnDialog(Context context, String title, String content, View.OnClickListener onSureClick) {
        if(content==null)return;
        try {
            if (null == watchTimesDialog) {
                watchTimesDialog = new WatchTimesDialog(context, title, content, onSureClick, 1);
            }
            if (!watchTimesDialog.isShowing()){
                watchTimesDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses CircleDialog on the activity's fragment manager rather than the shared dialog, so
     * dismiss does not close it. The button label is fixed, not taken from resources.
     */
    public static void showSureBtnDialog(AppCompatActivity context, String title,String msg,View.OnClickListener clickListener){
        if (context == null) return;
        try {
            CircleDialog.Builder builder = new CircleDialog.Builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle(title)
                    .setText(msg)
                    .setPositive("确定", clickListener);
            builder.show(context.getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
