/*
 * A dialog that shows the dialog_loading layout on a 70%-opaque black panel with 8dp rounded
 * corners, and sends setTitle to the layout's text view instead of the window title.
 */
package com.galdafen.client.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.galdafen.client.R;

/**
 * 加载对话框：转圈加一行说明文字，setTitle 设置说明文字
 */
public class LoadingDialog extends Dialog {

    private TextView textView;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        // The content view has to be set first, because the findViewById calls below search this
        // dialog's content.
        setContentView(R.layout.dialog_loading);
        View layout = findViewById(R.id.dialog_loading_layout);
        GradientDrawable background = new GradientDrawable();
        // The colour is ARGB: alpha 0xB3 is 179 out of 255, so the black is about 70% opaque.
        background.setColor(0xB3000000);
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics()));
        layout.setBackgroundDrawable(background);
        textView = (TextView) findViewById(R.id.dialog_loading_text);
    }

    /**
     * 设置转圈下面的说明文字，如“正在加载”
     */
    @Override
    public void setTitle(CharSequence title) {
        // super is not called, so the window title stays unchanged and only the text view shows
        // the string.
        textView.setText(title);
    }
}
