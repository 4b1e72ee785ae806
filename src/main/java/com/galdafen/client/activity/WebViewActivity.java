/*
 * Shows a web page inside a swipe-back screen. It reads a link and a title from the launching
 * intent's extras, styles the header, enables JavaScript on the WebView held by a
 * WebViewWithProgress, and loads the link. The back image and the back key both close the screen.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdafen.client.R;
import com.galdafen.client.core.widget.WebViewWithProgress;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.DensityUtil;

public class WebViewActivity extends SwipeBackActivity implements View.OnClickListener{
	private Context context = this;
	private ImageView backImage;
	private String link;
	private TextView titleText;
	
	private WebViewWithProgress mWebViewWithProgress;
	private WebView webview;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.ui_webview);
		initView();
	}

	//初始化
	private void initView() {
		// The launching intent must carry extras holding a "link" string. getExtras() returns null
		// when no extras were added, and this call would then throw.
		link = getIntent().getExtras().getString("link");
		
		backImage = (ImageView) findViewById(R.id.ui_main_backImage);
		titleText = (TextView) findViewById(R.id.ui_main_titleText);
		
		backImage.setImageResource(R.drawable.black_back_icon);
		backImage.setPadding(15, 15, 15, 15);
		titleText.setTextColor(getResources().getColor(R.color.black));
		titleText.setText(getIntent().getExtras().getString("title"));
		
		// Replaces the raw 15-pixel padding set above with 15 converted through
		// DensityUtil.dip2px, so only this later padding takes effect.
		backImage.setPadding(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 15));
		
		mWebViewWithProgress = (WebViewWithProgress) findViewById(R.id.ui_webViewBanner_webview);
		// Settings and loading go to the WebView inside the WebViewWithProgress container, not to
		// the container.
		webview = mWebViewWithProgress.getWebView();
		
		WebSettings ws1 = webview.getSettings();   
		ws1.setJavaScriptEnabled(true);
		// 设置不保存密码 
		ws1.setSavePassword(false); 
		// 设置不保存数据 
		ws1.setSaveFormData(false);
		webview.loadUrl(link);
		
		backImage.setOnClickListener(this);
	}

	/**
	* 监听返回键 
	*/
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event)   {  
        // The back key always closes the screen and never steps back through pages visited inside
        // the WebView.
        if((keyCode==KeyEvent.KEYCODE_BACK))  {  
    	   scrollToFinishActivity();
           return true;  
       }  
       return super.onKeyDown(keyCode, event);  
    } 
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId() ;
		if(viewId == R.id.ui_main_backImage){
			scrollToFinishActivity() ;
		}
	}
}
