/*
 * Turns a horizontal RecyclerView into a paged card carousel. The static onCreateViewHolder and
 * onBindViewHolder size each card and set its side margins. An attached instance snaps flings to
 * one card with PagerSnapHelper and, on every scroll, shrinks cards vertically by their distance
 * from the list's center, reporting when the closest card changes. Only one instance stays hooked
 * to a list, and a new one takes over the old one's position.
 */
package com.galdafen.client.util;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

/**
 * 横向卡片轮播：卡片居中，左右露出相邻卡片的一部分，一次滑一页，离中心越远的卡片越矮，
 * 居中的卡片变化时回调它的位置。
 *
 * 尺寸(px 为传入的偏移量，W 为列表宽度)：卡片宽 W - 4px，卡片之间的外边距各 px/2，
 * 第一张左边距和最后一张右边距 2px，这样两端的卡片也能居中，相邻卡片各露出 px。
 */
public class RecyclerScaleUtils {

    /** 离中心一整页时的纵向缩放 */
    private static final float MIN_SCALE = 0.9f;

    /** 每个列表当前挂着的实例，重复挂载时先把旧的卸下 */
    private static final WeakHashMap<RecyclerView, RecyclerScaleUtils> ATTACHED = new WeakHashMap<RecyclerView, RecyclerScaleUtils>();

    private RecyclerView mRecyclerView;
    private int mPx;
    /**
     * Adapter position last reported or found centered at attach; the listener fires only when a
     * scroll makes a different card closest.
     */
    private int mCurrentPosition = 0;
    private OnPositionListener mOnPositionListener;
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();

    /**
     * Drops the list's map entry while it is detached from a window and puts it back when it is
     * attached again.
     */
    private final View.OnAttachStateChangeListener mAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            ATTACHED.put((RecyclerView) v, RecyclerScaleUtils.this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            ATTACHED.remove(v);
        }
    };

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            onScrollChanged();
        }
    };

    public interface OnPositionListener {
        /** 居中的卡片变了，position 是它在数据中的位置 */
        void onChangePosition(int position);
    }

    public void setOnPositionListener(OnPositionListener listener) {
        this.mOnPositionListener = listener;
    }

    public void attachToRecyclerView(final RecyclerView recyclerView, int px) {
        // A previous instance on this list is unhooked first so its scroll listener and snap
        // helper stop acting; its position carries over so the next callback compares against what
        // was last reported.
        RecyclerScaleUtils old = ATTACHED.get(recyclerView);
        if (old != null) {
            mCurrentPosition = old.mCurrentPosition;
            old.detach();
        }
        mRecyclerView = recyclerView;
        mPx = px;
        // 列表上已有的 OnFlingListener 会让 SnapHelper 抛异常
        recyclerView.setOnFlingListener(null);
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(mScrollListener);
        recyclerView.addOnAttachStateChangeListener(mAttachListener);
        ATTACHED.put(recyclerView, this);
        // Before the first layout the list has no width or children, so nothing is found and the
        // carried-over or zero position stays, without a callback.
        int center = findCenterPosition();
        if (center != RecyclerView.NO_POSITION) {
            mCurrentPosition = center;
        }
        // Scales the cards once layout has run; the identity check skips the pass if this instance
        // was detached or attached to another list meanwhile.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView == recyclerView) {
                    onScrollChanged();
                }
            }
        });
    }

    /**
     * Clearing mRecyclerView makes later scroll callbacks and the posted pass return early.
     */
    private void detach() {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView.removeOnAttachStateChangeListener(mAttachListener);
            mSnapHelper.attachToRecyclerView(null);
            mRecyclerView = null;
        }
    }

    /**
     * 按离中心的距离缩放可见的卡片，并在居中的卡片变化时回调
     */
    private void onScrollChanged() {
        if (mRecyclerView == null || mRecyclerView.getWidth() == 0) {
            return;
        }
        float center = mRecyclerView.getWidth() / 2f;
        // The page is the distance between adjacent card centers: card width W - 4px plus two px/2
        // margins. With W 1080 and px 40 the page is 960, so a card 480 away gets fraction 0.5 and
        // scale 0.95, and a neighbor 960 away gets 0.9. The max of 1 keeps the divisor positive.
        float page = Math.max(1, mRecyclerView.getWidth() - 3 * mPx);
        View closest = null;
        float closestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            float distance = Math.abs(childCenter - center);
            float fraction = Math.min(1f, distance / page);
            child.setScaleY(1f - (1f - MIN_SCALE) * fraction);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        if (closest == null) {
            return;
        }
        int position = mRecyclerView.getChildAdapterPosition(closest);
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // Skips the report when the closest child has no adapter position yet or lies past the
        // adapter's current item count.
        if (position == RecyclerView.NO_POSITION || adapter == null || position >= adapter.getItemCount()) {
            return;
        }
        if (position != mCurrentPosition) {
            mCurrentPosition = position;
            if (mOnPositionListener != null) {
                mOnPositionListener.onChangePosition(position);
            }
        }
    }

    private int findCenterPosition() {
        if (mRecyclerView.getWidth() == 0 || mRecyclerView.getChildCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        float center = mRecyclerView.getWidth() / 2f;
        View closest = null;
        float closestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - center);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return mRecyclerView.getChildAdapterPosition(closest);
    }

    /**
     * 在 Adapter 的 onCreateViewHolder 中调用：卡片宽度为列表宽度减去 4 倍偏移量
     */
    public static void onCreateViewHolder(ViewGroup parent, View itemView, int px) {
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Falls back to the screen width while the parent is unmeasured; width 1080 with px 40
        // gives a 920 wide card.
        int parentWidth = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        lp.width = Math.max(0, parentWidth - 4 * px);
        itemView.setLayoutParams(lp);
    }

    /**
     * 在 Adapter 的 onBindViewHolder 中调用：卡片之间留 px，第一张和最后一张在外侧留 2px 以便居中
     */
    public static void onBindViewHolder(View itemView, int position, int itemCount, int px) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
        // Integer halving, so px 41 gives 20 per side. With W 1080 and px 40 the first card spans
        // 80 to 1000, centered at 540.
        int half = px / 2;
        int left = position == 0 ? 2 * px : half;
        int right = position == itemCount - 1 ? 2 * px : half;
        lp.setMargins(left, lp.topMargin, right, lp.bottomMargin);
        itemView.setLayoutParams(lp);
    }
}
