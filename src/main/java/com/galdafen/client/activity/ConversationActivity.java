/*
 * Shows one chat conversation under a title bar whose text comes from the "title" query parameter
 * of the launching URI.
 */
package com.galdafen.client.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdafen.client.R;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;

/**
 * 会话页面
 * 由 RongIM.startPrivateChat 以 rong://{包名}/conversation/private?targetId=..&title=.. 打开,
 * 布局 conversation 中的 ConversationFragmentEx 显示会话
 */
public class ConversationActivity extends SwipeBackActivity {

    private ImageView backImage;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        backImage = (ImageView) findViewById(R.id.ui_main_backImage);
        backImage.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.ui_main_titleText);
        // The activity must be opened with a data URI, or getQueryParameter fails on null.
        Uri uri = getIntent().getData();
        title.setText(uri.getQueryParameter("title"));
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image closes the screen through finishMine.
                finishMine();
            }
        });
    }
}
