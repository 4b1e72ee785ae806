/*
 * Builds a prompt dialog from the dialog_custom layout, with a title, a message and up to two
 * buttons. The Builder setters only record values. create() inflates the layout, gives it a
 * rounded white background and shows or hides each part depending on whether its text was set. It
 * then wires the button clicks and sizes the window. Each call to create() builds a separate
 * dialog from the same recorded settings.
 */
package com.galdafen.client.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galdafen.client.R;

/**
 * 提示对话框，用 Builder 创建：标题、内容、取消和确定两个按钮
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Every field starts as null, and create() hides any part whose text is still null, so a
     * builder with no setters called produces an empty panel.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 确定按钮；listener 收到的 dialog 就是这个对话框，由 listener 自己关闭
         */
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * 取消按钮；listener 收到的 dialog 就是这个对话框，由 listener 自己关闭
         */
        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            // Declared final so the click listeners below can capture it and hand this exact
            // dialog to the caller's listener.
            final CustomDialog dialog = new CustomDialog(context, R.style.CustomDialogStyle);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);

            // The background is drawn in code as opaque white with 8dp corners. applyDimension
            // converts dp to pixels, so at a display density of 2.0 the corner radius is 16px.
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xFFFFFFFF);
            background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics()));
            layout.setBackgroundDrawable(background);

            TextView titleText = (TextView) layout.findViewById(R.id.dialog_custom_title);
            TextView messageText = (TextView) layout.findViewById(R.id.dialog_custom_message);
            TextView positiveButton = (TextView) layout.findViewById(R.id.dialog_custom_positiveButton);
            TextView negativeButton = (TextView) layout.findViewById(R.id.dialog_custom_negativeButton);
            View buttonDivider = layout.findViewById(R.id.dialog_custom_buttonDivider);

            // A null title or message sets its view to GONE, so it takes no space. An empty string
            // still leaves an empty visible view.
            if (title != null) {
                titleText.setText(title);
            } else {
                titleText.setVisibility(View.GONE);
            }
            if (message != null) {
                messageText.setText(message);
            } else {
                messageText.setVisibility(View.GONE);
            }

            if (positiveButtonText != null) {
                positiveButton.setText(positiveButtonText);
                // The click handler reads the listener field when tapped. When only a text was
                // given, a tap just dismisses the dialog.
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                // Hiding either button also hides the divider, because a single button has nothing
                // to separate.
                positiveButton.setVisibility(View.GONE);
                buttonDivider.setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                negativeButton.setText(negativeButtonText);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                negativeButton.setVisibility(View.GONE);
                buttonDivider.setVisibility(View.GONE);
            }

            // The content must be set before the window attributes are changed, so that the width
            // applies to the window that shows this layout.
            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // The width is 4/5 of the screen width in pixels, in integer arithmetic with the
                // multiplication first. For example, 1080 * 4 / 5 = 864. Height keeps whatever the
                // window attributes already hold.
                lp.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
                window.setAttributes(lp);
            }
            return dialog;
        }
    }
}
