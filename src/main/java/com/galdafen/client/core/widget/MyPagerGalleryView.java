/*
 * Runs an image carousel. start() builds one ImageView per address, or per local image when the
 * address array is null. It also builds one dot per page in the given layout, a fresh adapter and
 * the auto-advance timer. A Handler on the main looper reposts switchTask every switchTime
 * milliseconds, and each run moves one page forward, wrapping at the end, unless a finger is down.
 * The page-change listener keeps the dots in step with the current page, and attaching to or
 * detaching from the window starts or stops the timer.
 */
package com.galdafen.client.core.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.galdafen.client.core.common.Urls;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告图片轮播：按地址加载网络图片，每隔一段时间自动翻到下一张，底部的圆点标出当前页，
 * 点击图片回调它的序号。没有网络图片时只显示本地图片，不翻页，点击不回调。
 * 再次调用 start 会重建页面、圆点和计时器。
 */
public class MyPagerGalleryView extends ViewPager {

    /**
     * Tied to the main looper, so switchTask runs on the UI thread, where setCurrentItem may be
     * called.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The page views are built once per start(). The adapter hands out these same instances and
     * never creates its own.
     */
    private final List<ImageView> pages = new ArrayList<ImageView>();
    private final List<ImageView> dots = new ArrayList<ImageView>();
    private String[] urls;
    private int switchTime;
    private int dotOnRes;
    private int dotOffRes;
    /**
     * Set between DOWN and UP/CANCEL in dispatchTouchEvent. While it is true, the timer keeps
     * rescheduling but does not turn the page.
     */
    private boolean touching = false;
    private MyOnItemClickListener myOnItemClickListener;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            if (!touching && pages.size() > 1) {
                // The modulo wraps around. With 3 pages, page 2 advances to (2+1)%3 = 0 with a
                // smooth scroll.
                setCurrentItem((getCurrentItem() + 1) % pages.size(), true);
            }
            // Rescheduling even when the page was not turned keeps the timer alive through a
            // touch. scheduleNext removes any pending copy, so at most one is queued.
            scheduleNext();
        }
    };

    public interface MyOnItemClickListener {
        /** index 为图片在 start 传入的地址数组中的序号 */
        void onItemClick(int index);
    }

    public MyPagerGalleryView(Context context) {
        this(context, null);
    }

    public MyPagerGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once here rather than in start(), so repeated start() calls do not stack up
        // listeners.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        this.myOnItemClickListener = listener;
    }

    /**
     * @param context    上下文
     * @param urls       网络图片地址，为 null 时只显示 imageIds 中的本地图片
     * @param imageIds   本地图片；有网络图片时作为加载中的占位图
     * @param switchTime 自动翻页间隔(毫秒)，0 表示不自动翻页
     * @param dotLayout  放圆点的布局
     * @param dotOnRes   当前页圆点
     * @param dotOffRes  其他页圆点
     */
    public void start(Context context, String[] urls, int[] imageIds, int switchTime,
                      LinearLayout dotLayout, int dotOnRes, int dotOffRes) {
        // The pending advance is cancelled before the page list is rebuilt, so it cannot act on a
        // half-built carousel.
        handler.removeCallbacks(switchTask);
        this.urls = urls;
        this.switchTime = switchTime;
        this.dotOnRes = dotOnRes;
        this.dotOffRes = dotOffRes;

        pages.clear();
        // Only the first local image is used, as both the placeholder and the error image for
        // every network page. 0 means none.
        int placeholder = imageIds != null && imageIds.length > 0 ? imageIds[0] : 0;
        if (urls != null) {
            for (int i = 0; i < urls.length; i++) {
                ImageView imageView = newPage(context, i);
                String url = urls[i] == null ? "" : urls[i];
                // An address that does not contain Urls.HTTP is treated as relative and prefixed
                // with Urls.host. A null entry becomes the empty string above, so it loads
                // Urls.host on its own.
                String imageUrl = url.indexOf(Urls.HTTP) == -1 ? Urls.host + url : url;
                if (placeholder != 0) {
                    // dontAnimate makes the loaded image replace the placeholder without a
                    // crossfade.
                    Glide.with(context).load(imageUrl).placeholder(placeholder).error(placeholder)
                            .dontAnimate().into(imageView);
                } else {
                    Glide.with(context).load(imageUrl).dontAnimate().into(imageView);
                }
                pages.add(imageView);
            }
        } else if (imageIds != null) {
            for (int i = 0; i < imageIds.length; i++) {
                ImageView imageView = newPage(context, i);
                imageView.setImageResource(imageIds[i]);
                pages.add(imageView);
            }
        }

        // The dots are rebuilt to match the page count. With a null dotLayout the list stays empty
        // and updateDots does nothing.
        dots.clear();
        if (dotLayout != null) {
            dotLayout.removeAllViews();
            // 3dp on each side of a dot gives a 6dp gap between neighbouring dots.
            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    context.getResources().getDisplayMetrics());
            for (int i = 0; i < pages.size(); i++) {
                ImageView dot = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, 0, margin, 0);
                dotLayout.addView(dot, lp);
                dots.add(dot);
            }
        }

        // A new adapter instance makes the pager drop its old pages and read the rebuilt list. The
        // dots are set directly so they show page 0 without relying on a page-selected callback.
        setAdapter(new GalleryAdapter());
        setCurrentItem(0, false);
        updateDots(0);
        scheduleNext();
    }

    /**
     * index is the page's position in the array it was built from. The click handler reads the
     * urls field at tap time, so it never calls back while urls is null.
     */
    private ImageView newPage(Context context, final int index) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (urls != null && myOnItemClickListener != null) {
                    myOnItemClickListener.onItemClick(index);
                }
            }
        });
        return imageView;
    }

    private void updateDots(int position) {
        for (int i = 0; i < dots.size(); i++) {
            // Every dot is reset on each call, so exactly one dot uses dotOnRes when position is
            // in range and none does when it is not.
            dots.get(i).setImageResource(i == position ? dotOnRes : dotOffRes);
        }
    }

    private void scheduleNext() {
        handler.removeCallbacks(switchTask);
        // The timer is scheduled only for a positive interval, more than one page and an attached
        // view (non-null window token). If start() runs before attachment, onAttachedToWindow
        // starts the timer later.
        if (switchTime > 0 && pages.size() > 1 && getWindowToken() != null) {
            handler.postDelayed(switchTask, switchTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The flag is set in dispatchTouchEvent because that sees every touch, including
                // ones the page views consume with their click listeners.
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending task is removed so the Handler neither turns pages on a detached view nor
        // keeps it referenced through the queued Runnable.
        handler.removeCallbacks(switchTask);
        super.onDetachedFromWindow();
    }

    private class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page can still belong to a container from an earlier adapter. addView rejects a
            // view that already has a parent, so it is detached first.
            ImageView page = pages.get(position);
            if (page.getParent() != null) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The page view itself is returned as the key object, which is what the identity check
            // in isViewFromObject expects.
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
