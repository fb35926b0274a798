// Stand-in for CircleDialog (com.mylhyl.circledialog), written from the app's callers: only the
// members they use.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * A dialog with a title, a message and one positive button, shown as a DialogFragment.
 */
public class CircleDialog {

    public static class Builder {
        private final Bundle args = new Bundle();
        private boolean cancelable = true;
        private View.OnClickListener positiveListener;

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            args.putBoolean("outside", cancel);
            return this;
        }

        public Builder setTitle(String title) {
            args.putString("title", title);
            return this;
        }

        public Builder setText(String text) {
            args.putString("text", text);
            return this;
        }

        /**
         * The button closes the dialog after calling the listener.
         */
        public Builder setPositive(String text, View.OnClickListener listener) {
            args.putString("positive", text);
            positiveListener = listener;
            return this;
        }

        public DialogFragment show(FragmentManager manager) {
            DialogFragmentImpl fragment = new DialogFragmentImpl();
            fragment.setArguments(args);
            fragment.setCancelable(cancelable);
            fragment.positiveListener = positiveListener;
            fragment.show(manager, "CircleDialog");
            return fragment;
        }
    }

    public static class DialogFragmentImpl extends DialogFragment {
        View.OnClickListener positiveListener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();
            // A plain support AlertDialog is built here, without the rounded custom layout that
            // the CircleDialog library draws.
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(args.getString("title"))
                    .setMessage(args.getString("text"))
                    .setPositiveButton(args.getString("positive"), (DialogInterface d, int which) -> {
                        if (positiveListener != null) {
                            positiveListener.onClick(((AlertDialog) d).getButton(which));
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(args.getBoolean("outside", true));
            return dialog;
        }
    }
}
