/*
 * Gives an AppBarLayout an overscroll zoom. Pulling down on the fully expanded bar grows mTotalDy,
 * and applyScale turns that value into a scaled header image, a taller bar and a shifted middle
 * view. Upward scrolls shrink the stretch before the bar itself moves, and flings are swallowed
 * while stretched. When a nested scroll ends, an animator runs mTotalDy back to zero.
 * onLayoutChild must run first, since it finds the views and records the unstretched heights that
 * applyScale adds to.
 */
package com.galdafen.client.behavior;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.galdafen.client.R;

/**
 * AppBarLayout 的下拉放大效果：头部完全展开后继续下拉，头部大图（ui_tutorDetail_alter_zoomiv）
 * 被拉伸放大、其下的 middle_layout 随之下移；松手后回弹复原。
 * 在布局中通过 app:layout_behavior 设置给 AppBarLayout。
 */
public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

    /** 拉到最大放大倍数（2 倍）所需的下拉距离，px */
    private static final float MAX_ZOOM_DISTANCE = 500f;
    /** 回弹动画时长，ms */
    private static final long RECOVER_DURATION = 200;

    private View mTargetView;      // 被放大的头部大图
    private View mMiddleView;      // 大图下方随之移动的信息区，可为空
    private AppBarLayout mAppBarLayout;
    private int mParentHeight;     // AppBarLayout 未拉伸时的高度
    private int mTargetViewHeight; // 大图未拉伸时的高度
    private float mTotalDy;        // 当前下拉（拉伸）距离，0 ~ MAX_ZOOM_DISTANCE
    private ValueAnimator mRecoverAnimator;
    private onProgressChangeListener mProgressChangeListener;

    public AppBarLayoutOverScrollViewBehavior() {
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
        mAppBarLayout = abl;
        if (mTargetView == null) {
            mTargetView = parent.findViewById(R.id.ui_tutorDetail_alter_zoomiv);
            mMiddleView = parent.findViewById(R.id.middle_layout);
        }
        if (mTotalDy == 0) {
            // 只在未拉伸时记录原始尺寸
            mParentHeight = abl.getHeight();
            if (mTargetView != null) {
                mTargetViewHeight = mTargetView.getHeight();
            }
        } else {
            // 拉伸过程中重新布局时保持拉伸后的高度
            applyScale();
        }
        return handled;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild,
                                       View target, int nestedScrollAxes) {
        // 回弹中再次拖动：停在当前位置，从这里继续
        if (mRecoverAnimator != null && mRecoverAnimator.isRunning()) {
            // Cancelling leaves mTotalDy at the animator's last value.
            mRecoverAnimator.cancel();
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed) {
        if (mTargetView != null && dy > 0 && mTotalDy > 0) {
            // 处于拉伸状态时上推：先收回拉伸
            int used = (int) Math.min(dy, Math.ceil(mTotalDy));
            zoom(-used);
            consumed[1] = used;
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // 内容已到顶、头部已完全展开时继续下拉：拉伸头部
        if (mTargetView != null && dyUnconsumed < 0 && child.getTop() >= 0) {
            // dyUnconsumed is negative for a downward pull, so the stretch grows by its size.
            zoom(-dyUnconsumed);
            return;
        }
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                    float velocityX, float velocityY) {
        // 拉伸状态下不响应惯性滑动，由松手回弹处理
        if (mTotalDy > 0) {
            // Returning true marks the fling consumed, so neither the bar nor the content flings.
            return true;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target) {
        // Runs on every stop; recover itself returns early when nothing is stretched.
        recover();
        super.onStopNestedScroll(coordinatorLayout, abl, target);
    }

    /**
     * 改变拉伸距离，distance 为正表示继续下拉
     */
    private void zoom(float distance) {
        // Clamps to 0..MAX_ZOOM_DISTANCE, e.g. 480 + 50 gives 500, so the scale never passes 2.
        mTotalDy = Math.max(0, Math.min(MAX_ZOOM_DISTANCE, mTotalDy + distance));
        applyScale();
    }

    private void applyScale() {
        if (mTargetView == null || mAppBarLayout == null) {
            return;
        }
        // Example: mTotalDy 250 gives progress 0.5 and scale 1.5; with an image 400 px tall, extra
        // is 200.
        float progress = mTotalDy / MAX_ZOOM_DISTANCE;
        float scale = 1f + progress;
        // 以大图顶边中点为基准放大，向下延伸
        mTargetView.setPivotX(mTargetView.getWidth() / 2f);
        // A top pivot makes the image grow only downward, by height times progress, which is
        // exactly extra, so the bar bottom and the middle view move with the image's lower edge.
        mTargetView.setPivotY(0);
        mTargetView.setScaleX(scale);
        mTargetView.setScaleY(scale);
        int extra = (int) (mTargetViewHeight * progress);
        mAppBarLayout.setBottom(mParentHeight + extra);
        if (mMiddleView != null) {
            mMiddleView.setTranslationY(extra);
        }
        if (mProgressChangeListener != null) {
            // Called on every update, including each recover frame; the flag is true only at full
            // stretch.
            mProgressChangeListener.onProgressChange(progress, progress >= 1f);
        }
    }

    /**
     * 松手后回弹到原始大小
     */
    private void recover() {
        if (mTotalDy <= 0 || mTargetView == null) {
            return;
        }
        // A new animator is made for each release and kept in the field so the next gesture can
        // cancel it.
        mRecoverAnimator = ValueAnimator.ofFloat(mTotalDy, 0f).setDuration(RECOVER_DURATION);
        mRecoverAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Writing mTotalDy directly keeps onNestedPreScroll and onNestedPreFling in step
                // with the animation.
                mTotalDy = (Float) animation.getAnimatedValue();
                applyScale();
            }
        });
        mRecoverAnimator.start();
    }

    public void setOnProgressChangeListener(onProgressChangeListener progressChangeListener) {
        this.mProgressChangeListener = progressChangeListener;
    }

    /**
     * 拉伸进度回调：progress 0 ~ 1，maxProgress 表示已拉到最大
     */
    public interface onProgressChangeListener {
        void onProgressChange(float progress, boolean maxProgress);
    }
}
