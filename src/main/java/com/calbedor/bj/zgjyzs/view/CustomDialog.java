/*
 * Builds a themed Dialog from a layout the caller supplies and wires the buttons found by two
 * fixed ids. The Builder collects button texts and listeners; create then inflates the layout,
 * sets it as content and binds each button, so the setters must come before create. A button
 * missing from the layout is skipped, and one with no text keeps the layout's own text. A button
 * with no listener simply dismisses the dialog. A listener instead receives the dialog and
 * BUTTON_POSITIVE or BUTTON_NEGATIVE, and the dialog stays open unless that listener dismisses it.
 */
package com.calbedor.bj.zgjyzs.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calbedor.bj.zgjyzs.R;

/**
 * A confirm dialog whose look comes from the layout given to {@link Builder#create(int)}; the layout
 * holds the buttons {@code positiveButton} and {@code negativeButton}.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds settings only until create. Each create call builds a new dialog from the current
     * values, so one Builder can produce several dialogs.
     */
    public static class Builder {
        private Context context;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Builds the dialog on the given layout; a button without a listener only closes it.
         */
        public CustomDialog create(int layoutRes) {
            final CustomDialog dialog = new CustomDialog(context, R.style.CustomDialog);
            View layout = LayoutInflater.from(context).inflate(layoutRes, null);
            dialog.setContentView(layout);
            // The cast requires the views with these ids to be TextViews or subclasses such as
            // Button; any other view type throws ClassCastException here.
            bindButton(dialog, (TextView) layout.findViewById(R.id.positiveButton), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (TextView) layout.findViewById(R.id.negativeButton), negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void bindButton(final CustomDialog dialog, TextView button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            // findViewById returns null when the layout has no view with that id. The dialog is
            // still built, just without that button.
            if (button == null) {
                return;
            }
            if (text != null) {
                button.setText(text);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // which tells a listener shared by both buttons which one was pressed.
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
