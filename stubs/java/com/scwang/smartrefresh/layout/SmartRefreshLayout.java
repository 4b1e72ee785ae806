/*
 * Small replacement of the SmartRefreshLayout 1.0.x library (com.scwang.smartrefresh.layout), written for this app.
 * Only the members the app uses. A layout around its content view (the first child from XML) with a default
 * footer that shows below the content while a load-more runs:
 * - autoRefresh() (or pulling down at the top of the content) starts a refresh; onRefresh is delivered later on the
 *   main looper and the listener is looked up only then, because most screens register it after the call.
 * - pulling up at the end of the content, or scrolling a RecyclerView content to its end, asks onLoadmore, once
 *   a listener is registered and while load-more is not marked finished.
 * - a refresh or load-more in progress blocks new ones until finishRefresh()/finishLoadmore().
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DefaultFooter footer;
    private final int touchSlop;

    private OnRefreshLoadmoreListener listener;
    private int state = STATE_NONE;
    /** Registering the listener enables load-more, as in 1.0.x. */
    private boolean enableLoadmore;
    private boolean loadmoreFinished;
    private boolean scrollWatched;

    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new DefaultFooter(context);
        addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watchContentScroll();
    }

    // ------------------------------------------------------------------ RefreshLayout

    @Override
    public boolean autoRefresh() {
        if (state != STATE_NONE) {
            return false;
        }
        state = STATE_REFRESHING;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_REFRESHING) {
                    return;
                }
                if (listener != null) {
                    listener.onRefresh(SmartRefreshLayout.this);
                } else {
                    state = STATE_NONE;
                }
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
            requestLayout();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        return this;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return footer;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
        enableLoadmore = true;
        watchContentScroll();
        return this;
    }

    // ------------------------------------------------------------------ load-more

    private void startLoadmore() {
        if (!enableLoadmore || loadmoreFinished || state != STATE_NONE || listener == null) {
            return;
        }
        state = STATE_LOADING;
        requestLayout();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_LOADING && listener != null) {
                    listener.onLoadmore(SmartRefreshLayout.this);
                }
            }
        });
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != footer) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** A RecyclerView content that is scrolled (or flung) to its end asks for the next page. */
    private void watchContentScroll() {
        View content = getContentView();
        if (scrollWatched || !(content instanceof RecyclerView)) {
            return;
        }
        scrollWatched = true;
        ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && (!recyclerView.canScrollVertically(1) || lastRowShown(recyclerView))) {
                    startLoadmore();
                }
            }
        });
    }

    /** canScrollVertically estimates the range from the shown rows, so rows of unequal height can hide the end. */
    private static boolean lastRowShown(RecyclerView list) {
        View last = list.getChildAt(list.getChildCount() - 1);
        return last != null && list.getChildAdapterPosition(last) == list.getAdapter().getItemCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    // ------------------------------------------------------------------ touch: pull down / pull up

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (handleTouch(ev)) {
            return true;
        }
        return super.onTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    private boolean handleTouch(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    return true;
                }
                float dy = ev.getY() - downY;
                View content = getContentView();
                if (dy > touchSlop && state == STATE_NONE
                        && (content == null || !content.canScrollVertically(-1))) {
                    dragging = true;
                    autoRefresh();
                } else if (dy < -touchSlop && state == STATE_NONE && enableLoadmore && !loadmoreFinished
                        && (content == null || !content.canScrollVertically(1))) {
                    dragging = true;
                    startLoadmore();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                return wasDragging;
            default:
                return dragging;
        }
    }

    // ------------------------------------------------------------------ layout

    /** The footer takes room below the content only while a load-more runs and the app has not hidden it. */
    private boolean footerShown() {
        return state == STATE_LOADING && footer.getVisibility() != GONE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        measureChildWithMargins(footer, widthMeasureSpec, 0,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        int footerSpace = footerShown() ? footer.getMeasuredHeight() : 0;
        int maxW = 0;
        int maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == footer || child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, footerSpace);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxW = Math.max(maxW, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxH = Math.max(maxH, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        setMeasuredDimension(resolveSize(maxW + padH, widthMeasureSpec),
                resolveSize(maxH + padV + footerSpace, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int footerSpace = footerShown() ? footer.getMeasuredHeight() : 0;
        int contentBottom = getMeasuredHeight() - getPaddingBottom() - footerSpace;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == footer || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // When not shown, the footer sits just below the visible area and is clipped away.
        footer.layout(getPaddingLeft(), contentBottom, getPaddingLeft() + footer.getMeasuredWidth(),
                contentBottom + footer.getMeasuredHeight());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /** The footer created when none is set: a line of text shown while the next page loads. */
    private static class DefaultFooter extends FrameLayout implements RefreshFooter {

        DefaultFooter(Context context) {
            super(context);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    context.getResources().getDisplayMetrics());
            TextView text = new TextView(context);
            text.setText("正在加载...");
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setTextColor(0xff666666);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, pad, 0, pad);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        public View getView() {
            return this;
        }
    }
}
