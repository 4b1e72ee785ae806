/*
 * Two helpers for comment threads. parseCommentList builds, for each Comment, a small HTML string
 * with commentator, receiver and content tags. Html.fromHtml passes those tags to
 * CustomTagHandler, which turns them into clickable spans, so the handler must be given each
 * comment before its string is parsed. inputComment shows a bottom dialog with a text field and a
 * send button and reports the trimmed text through InputCommentListener. It then scrolls a
 * ListView so the tapped view stays above the dialog.
 */
package com.galdafen.client.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galdafen.client.R;
import com.galdafen.client.model.Comment;
import com.galdafen.client.model.User;

import java.util.ArrayList;

/**
 * 评论列表的展示和评论输入
 */
public class CommentFun {

    public interface InputCommentListener {
        /** 点击发送，content 为输入的内容(已去掉首尾空白) */
        void onCommitComment(String content);
    }

    /**
     * 把一条评论下的回复逐条放进 layout：评论人、被回复人、内容都可以点击，由 tagHandler 回调。
     * 行会被复用，所以每次先清空 layout。
     */
    public static void parseCommentList(Context context, ArrayList<Comment> comments, LinearLayout layout,
                                        View btnComment, CustomTagHandler tagHandler) {
        layout.removeAllViews();
        if (comments == null || comments.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // Two dp of top and bottom padding per line, converted for this screen; at density 3.0
        // this is 6 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
        for (Comment comment : comments) {
            StringBuilder html = new StringBuilder("<html><body>");
            // Names and content pass through escape, so characters such as < or & in user text
            // stay text. Otherwise they could be read as markup and shift the span bounds.
            html.append("<commentator>").append(escape(comment.mCommentator == null ? null : comment.mCommentator.mName))
                    .append("</commentator>");
            // Without a receiver the line reads commentator：content; with one it reads
            // commentator回复receiver：content.
            if (comment.mReceiver != null) {
                html.append("回复<receiver>").append(escape(comment.mReceiver.mName)).append("</receiver>");
            }
            html.append("：<content>").append(escape(comment.mContent)).append("</content>");
            html.append("</body></html>");

            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(0xFF333333);
            textView.setPadding(0, padding, 0, padding);
            // One handler serves every line and fromHtml runs synchronously, so setting the
            // comment just before parsing ties each line's spans to its own comment.
            if (tagHandler != null) {
                tagHandler.setComment(comment);
            }
            textView.setText(Html.fromHtml(html.toString(), null, tagHandler));
            // LinkMovementMethod routes taps to the ClickableSpans made by the tag handler;
            // without it the names and content would not respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * null becomes an empty string, so a missing name yields an empty tag, and CustomTagHandler
     * adds no span for an empty tag.
     */
    private static String escape(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }

    /**
     * 在页面底部弹出评论输入框。receiver 为 null 时是评论，否则是回复 receiver。
     * 弹出后如果输入框挡住了 trigger，把列表向上滚动让 trigger 露出来。
     */
    public static void inputComment(final Activity activity, final ListView listView, final View trigger,
                                    final User receiver, final InputCommentListener listener) {
        final Dialog dialog = new Dialog(activity);
        // Must be requested before setContentView on the line below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_comment_input, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Keeps the keyboard open once shown and resizes the window, so the bottom-aligned
            // dialog stays above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        final EditText editText = (EditText) view.findViewById(R.id.dialog_commentInput_editText);
        Button sendBtn = (Button) view.findViewById(R.id.dialog_commentInput_sendBtn);
        // The hint shows whether this is a reply to receiver or a new comment; a null name gives
        // the hint 回复：.
        if (receiver != null) {
            editText.setHint("回复" + (receiver.mName == null ? "" : receiver.mName) + "：");
        } else {
            editText.setHint("说点什么吧...");
        }
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text is passed on even when empty. The dialog closes before the listener
                // runs, so rejecting blank input is left to the listener.
                String content = editText.getText().toString().trim();
                dialog.dismiss();
                if (listener != null) {
                    listener.onCommitComment(content);
                }
            }
        });
        editText.requestFocus();
        dialog.show();

        if (listView != null && trigger != null) {
            // Waits 300 ms after show so the dialog has had time to lay out before positions are
            // measured.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] triggerLocation = new int[2];
                    int[] inputLocation = new int[2];
                    trigger.getLocationOnScreen(triggerLocation);
                    view.getLocationOnScreen(inputLocation);
                    // The distance by which the trigger's bottom edge lies below the input's top
                    // edge. A trigger at y=1500 with height 120 and an input at y=1400 gives 220,
                    // so the list scrolls up 220 px over 200 ms.
                    int overlap = triggerLocation[1] + trigger.getHeight() - inputLocation[1];
                    // A zero height means the dialog view is not laid out yet and its position
                    // means nothing, so no scroll happens; a negative overlap means the trigger is
                    // already visible.
                    if (overlap > 0 && view.getHeight() > 0) {
                        listView.smoothScrollBy(overlap, 200);
                    }
                }
            }, 300);
        }
    }
}
