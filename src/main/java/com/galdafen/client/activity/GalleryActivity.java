/*
 * Full-screen pager over the bitmaps held in the shared list Bimp.tempSelectBitmap, with a page
 * counter text. ViewPagerAdapter builds one zoomable PhotoView page per list entry when the pager
 * asks for it, and removes that page when the pager drops it; onPageSelected keeps the counter in
 * step. Opening the screen also sends a broadcast with action data.broadcast.action, and the back
 * key leaves through the swipe-back finish.
 */
package com.galdafen.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdafen.client.R;
import com.galdafen.client.core.widget.ViewPagerFixed;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.Bimp;

import uk.co.senab.photoview.PhotoView;

/**
 * 功能:查看图片
 *
 */
public class GalleryActivity extends SwipeBackActivity implements ViewPager.OnPageChangeListener {
    // 页码显示文本
    private TextView pageText;
    /**
     * Start index; it stays 0 here, so the pager opens on the first image.
     */
    private int position = 0;
    private ViewPagerFixed viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gallery_look);
        pageText = (TextView) findViewById(R.id.ui_gallery_text);
        viewPager = (ViewPagerFixed) findViewById(R.id.ui_gallery_viewPager);
        //图片数据
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(position);// 设置显示位置
        viewPager.setOnPageChangeListener(this);
        viewPager.setEnabled(false);
        // The counter is one-based over the list size; with 3 bitmaps it starts as 1/3.
        pageText.setText((position + 1) + "/" + Bimp.tempSelectBitmap.size());// 第几页/共几页
        //广播发送
        Intent getImage = new Intent("data.broadcast.action");
        sendBroadcast(getImage);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the screen closes with the swipe-back animation and not the
        // default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
            scrollToFinishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * ViewPager数据适配器
     *
     */
    class ViewPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(GalleryActivity.this, R.layout.activity_photo_item,
                    null);
            @SuppressWarnings("deprecation")
            PhotoView imageView = (PhotoView) view.findViewById(R.id.detail_imageview);
            // Each page shows the bitmap at the same index in the shared list.
            imageView.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());// 得到实例化图片数据
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // The count is read from the shared list each time it is asked for, so it follows that
            // list's current size.
            return Bimp.tempSelectBitmap.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page key returned by instantiateItem is the page view itself, so the two are
            // matched by identity.
            return arg0 == arg1;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public void onPageSelected(int arg0) {
        // arg0 is the zero-based selected page; moving to the third of 5 images shows 3/5.
        pageText.setText((arg0 + 1) + "/" + Bimp.tempSelectBitmap.size());// 第几页/共几页
    }
}
