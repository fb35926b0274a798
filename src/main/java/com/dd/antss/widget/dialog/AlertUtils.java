/*
 * Shows modal alerts built with AlertDialog.Builder through one lazily created shared instance.
 * alert gives a single confirm button and alertChoice adds a cancel button. Both close any dialog
 * still showing, build a new one that the back key cannot cancel, store it in alertDialog and show
 * it. Each button closes the dialog before handing the click to the caller's listener, and dismiss
 * closes whatever alertDialog holds. Exceptions from building or showing are printed and
 * swallowed, so callers get no sign of failure.
 */
package com.dd.antss.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.android.tnaant.R;

/**
 * Holds at most one alert at a time. Each call replaces the dialog held in alertDialog, so
 * dismiss only reaches the latest one.
 */
public class AlertUtils {
    public static AlertUtils instance;
    public AlertDialog alertDialog;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static AlertUtils getInstance() {
        if (instance == null) {
            instance = new AlertUtils();
        }
        return instance;
    }

    /**
     * The listener may be null; the button then only closes the dialog.
     */
    public void alert(Context context, String title, String message, DialogInterface.OnClickListener clickListener) {
        try {
            // Closing the previous dialog first keeps two alerts from stacking on screen, since
            // the field is about to be overwritten.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }

            alertDialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(context.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // The dialog is dismissed before the listener runs, so a listener that
                            // opens another alert through this class finds nothing showing.
                            dialog.dismiss();
                            if (null != clickListener) {
                                clickListener.onClick(dialog, i);
                            }
                        }
                    })
                    .create();

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parameter order is the cancel listener, then the confirm listener. The confirm label comes
     * from R.string.sure and the cancel label from R.string.cancel, and either listener may be
     * null.
     */
    public void alertChoice(Context context, String title, String message, DialogInterface.OnClickListener cancelClickListener, DialogInterface.OnClickListener sureClickListener) {

        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }

            alertDialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(context.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                            if (null != sureClickListener) {
                                sureClickListener.onClick(dialog, i);
                            }
                        }
                    })
                    .setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                            if (null != cancelClickListener) {
                                cancelClickListener.onClick(dialog, i);
                            }
                        }
                    })
                    .create();

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismiss() {
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
