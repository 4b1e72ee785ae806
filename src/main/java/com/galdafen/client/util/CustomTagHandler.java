/*
 * Html.TagHandler that turns the commentator, receiver and content tags built by CommentFun into
 * ClickableSpans. An opening tag records the current text length, and the closing tag spans from
 * there to the end. Each span keeps the two users of the comment set through setComment, which
 * must be called before each parse. A click goes to OnCommentClickListener, and the tag decides
 * which callback runs.
 */
package com.galdafen.client.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galdafen.client.model.Comment;
import com.galdafen.client.model.User;

import org.xml.sax.XMLReader;

/**
 * 解析评论文字中的自定义标签，把评论人、被回复人、评论内容变成可点击的文字：
 * &lt;commentator&gt;评论人&lt;/commentator&gt;回复&lt;receiver&gt;被回复人&lt;/receiver&gt;：&lt;content&gt;内容&lt;/content&gt;
 */
public class CustomTagHandler implements Html.TagHandler {

    public static final String TAG_COMMENTATOR = "commentator";
    public static final String TAG_RECEIVER = "receiver";
    public static final String TAG_CONTENT = "content";

    /** 名字的颜色 */
    private static final int NAME_COLOR = 0xFF576B95;

    private Context mContext;
    private OnCommentClickListener mListener;
    /** 正在解析的评论，解析前由 CommentFun 设置 */
    private Comment mComment;
    /**
     * Start offset of the tag being read. CommentFun never nests these tags, so one value is
     * enough.
     */
    private int mStart;

    public interface OnCommentClickListener {
        /** 点击评论人的名字 */
        void onCommentatorClick(View view, User commentator, User receiver);

        /** 点击被回复人的名字 */
        void onReceiverClick(View view, User receiver);

        /** 点击评论内容：第二个参数是这条评论的评论人(回复的对象)，第三个是被回复人(可能为 null) */
        void onContentClick(View view, User commentator, User receiver);
    }

    public CustomTagHandler(Context context, OnCommentClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    void setComment(Comment comment) {
        this.mComment = comment;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Tags are matched in any case, and any other tag is ignored.
        if (!TAG_COMMENTATOR.equalsIgnoreCase(tag) && !TAG_RECEIVER.equalsIgnoreCase(tag)
                && !TAG_CONTENT.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            mStart = output.length();
            return;
        }
        int end = output.length();
        // An empty tag, such as escape produces for a null name, gets no span, and no span is made
        // while no comment has been set.
        if (end <= mStart || mComment == null) {
            return;
        }
        // tag is lowercased so the exact equals checks in CommentSpan match. The span keeps the
        // users of the current comment, so the handler can go on to the next comment without
        // changing earlier lines.
        output.setSpan(new CommentSpan(tag.toLowerCase(), mComment.mCommentator, mComment.mReceiver),
                mStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private class CommentSpan extends ClickableSpan {
        private final String tag;
        private final User commentator;
        private final User receiver;

        CommentSpan(String tag, User commentator, User receiver) {
            this.tag = tag;
            this.commentator = commentator;
            this.receiver = receiver;
        }

        @Override
        public void onClick(View widget) {
            if (mListener == null) {
                return;
            }
            if (TAG_COMMENTATOR.equals(tag)) {
                mListener.onCommentatorClick(widget, commentator, receiver);
            } else if (TAG_RECEIVER.equals(tag)) {
                mListener.onReceiverClick(widget, receiver);
            } else {
                // Any tag other than commentator or receiver counts as content.
                mListener.onContentClick(widget, commentator, receiver);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Names get NAME_COLOR and no underline. Content keeps the TextView's own color, so
            // only the names stand out.
            ds.setUnderlineText(false);
            if (!TAG_CONTENT.equals(tag)) {
                ds.setColor(NAME_COLOR);
            }
        }
    }
}
