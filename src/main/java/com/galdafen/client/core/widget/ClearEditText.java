/*
 * Edits text with a clear icon in the right compound drawable slot. A text watcher and
 * onFocusChanged show the icon only while the field is focused and non-empty, and onTouchEvent
 * clears the text when a tap lifts over it. The icon is the drawableRight from the layout if one
 * is given, otherwise a platform icon.
 */
package com.galdafen.client.core.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示删除图标，点击图标清空内容。
 * 图标随焦点变化在 onFocusChanged 中切换，不占用 OnFocusChangeListener，调用方可以自己设置。
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the right drawable, so one set in the layout is kept as the icon.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // setCompoundDrawables uses the drawable's bounds as they are, so it needs a size;
            // e.g. a 40 px text size gives a 48 px square.
            int size = (int) (getTextSize() * 1.2f);
            mClearDrawable.setBounds(0, 0, size, size);
        } else if (mClearDrawable.getBounds().isEmpty()) {
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        // Hidden at start; focus or typing shows it.
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setClearIconVisible(focused && getText().length() > 0);
    }

    /**
     * 点在删除图标上时清空内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only acts while the icon is shown, since a hidden icon leaves slot 2 null.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            int left = right - getCompoundDrawables()[2].getBounds().width();
            // Only the horizontal position is checked: a strip as wide as the icon, inside the
            // right padding.
            if (event.getX() >= left && event.getX() <= right) {
                setText("");
            }
        }
        // Always passes the event on, so normal cursor and focus handling still run.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        // The identity check skips a redundant relayout when nothing changes; the other three
        // drawables are kept.
        if (drawables[2] == right) {
            return;
        }
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }
}
