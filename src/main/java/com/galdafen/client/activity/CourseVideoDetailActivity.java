/*
 * Shows one course, taken from the "aid" extra, as a video player above a scroll view with three
 * pager tabs: an H5 introduction with tutors and related courses, a video catalog, and comments.
 * onCreate registers two broadcast receivers and calls init, which builds the tab pages and starts
 * three requests (course detail, comments, catalog). Their callbacks fill adapters and record each
 * list's pixel height. Those heights, plus the web content height reported through the "mobile"
 * JavaScript bridge, set the pager height, because the pager sits inside the scroll view. Starting
 * playback from the try-see layout or the catalog needs a stored uid and access token. A
 * one-second handler loop copies the play time into lastPosition, and after onDestroy sets isEnd
 * it posts that position as history once for a purchased course.
 */
package com.galdafen.client.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.lecloud.sdk.videoview.IMediaDataVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;
import com.lecloud.sdk.videoview.vod.VodVideoView;
import com.lecloud.skin.ui.utils.ScreenUtils;
import com.lecloud.skin.videoview.vod.UIVodVideoView;
import com.longsh.longshlibrary.PagerSlidingTabStrip;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.adapter.CoursListAdapter;
import com.galdafen.client.adapter.CourseDetailCommentLstAdapter;
import com.galdafen.client.adapter.CourseDetailTeaListAdapter;
import com.galdafen.client.adapter.CourseDetailVideoCulumsAdapter;
import com.galdafen.client.core.common.DataHelper;
import com.galdafen.client.core.common.DisplayUtil;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.InsideViewPager;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.core.widget.MyScrollViewWebView;
import com.galdafen.client.core.widget.TRSWebView;
import com.galdafen.client.core.widget.WebViewWithProgress;
import com.galdafen.client.model.CourseDetailBean;
import com.galdafen.client.model.CourseDetailCommentListBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.model.User;
import com.galdafen.client.model.VideoCulumsBean;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.CommentFun;
import com.galdafen.client.util.DensityUtil;
import com.galdafen.client.util.ToastUtil;
import com.galdafen.client.util.VideoLayoutParams;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * Implements the click, scroll and screen-change callbacks itself: the scroll view reports to
 * onScroll and the skinned player reports orientation changes to onScreenChangListener.
 */
public class CourseVideoDetailActivity extends SwipeBackActivity implements View.OnClickListener,MyScrollViewWebView.OnScrollListener,UIVodVideoView.ScreenChangListener{

	@BindView(R.id.ui_corseVideoDetail_backBtn)
	ImageView backBtn;
	@BindView(R.id.ui_corseVideoDetail_collectBtn)
	ImageView collectBtn;
	@BindView(R.id.ui_corseVideoDetail_moreBtn)
	ImageView moreBtn;
	@BindView(R.id.ui_corseVideoDetail_videoContainer)
	RelativeLayout videoContainer;
	@BindView(R.id.ui_corseVideoDetail_scrollview)
	MyScrollViewWebView scrollview;
	@BindView(R.id.ui_corseVideoDetail_headLayout)
	RelativeLayout headLayout;
	@BindView(R.id.ui_corseVideoDetail_headImage)
	ImageView headImage;
	@BindView(R.id.ui_corseVideoDetail_trySeeLayout)
	LinearLayout trySeeLayout;
	@BindView(R.id.ui_corseVideoDetail_tabsLayout)
	LinearLayout tabsLayout;
	@BindView(R.id.ui_corseVideoDetail_tabs)
	PagerSlidingTabStrip tabs;
	@BindView(R.id.ui_corseVideoDetail_bottomLayout)
	RelativeLayout bottomLayout;
	@BindView(R.id.ui_corseVideoDetail_consultBtn)
	ImageView consultBtn;
	@BindView(R.id.ui_corseVideoDetail_buyCourseBtn)
	Button buyCourseBtn;
	/**
	 * Its height is set by hand from summed content heights rather than wrapping its pages,
	 * because the pages hold lists inside a scrolling parent; see onPageSelected, onScroll and
	 * Mobile.
	 */
	@BindView(R.id.ui_corseDetail_pager)
	InsideViewPager pager;// 页码 
	@BindView(R.id.ui_corseDetail_mainLayout)
	LinearLayout mainLayout;
	
	private TextView curseTitleText;//课程标题
	private TextView videioTitleText;//目录标题
	private TextView pricesText;//价格
	private TextView salenumText;//购买人数
	private LinearLayout teaListLayout;
	private ListView teaListview;
	private CourseDetailTeaListAdapter teaListAdapter;
	private LinearLayout courseListLayout;//关联课程布局
	private ListView courseListview;
	private CoursListAdapter coursListAdapter;//相关课程
	private TextView msgText;
	private LinearLayout lookTotalLayout;//查看全部布局
	private ListView culumsListview;
	private ListView commentList;
	private CourseDetailCommentLstAdapter commentListAdapter;
	private WebViewWithProgress webViewWithProgress;
	/**
	 * Inner view of webViewWithProgress; its layout height is set from its measured content in
	 * Mobile.
	 */
	private TRSWebView webview;
	private CourseDetailVideoCulumsAdapter culumsAdapter;
	private TextView pilunBtn;
	private List<CourseDetailCommentListBean> commentListDatas;//评论数据
	private List<VideoCulumsBean> culumsDatas;//目录数据
	
	/**
	 * Course id from the launching intent; sent with every request and passed on to the purchase,
	 * reply and related-course screens.
	 */
	private String aid = "";
	private Context context;
	private LoadingDialog loadingDialog;
	private List<View> viewList;
	
	/**
	 * Pixel heights measured after each list or the web page is filled; the pager-height sums add
	 * them up. bannerViewHeight is the header image height in portrait.
	 */
	private int bannerViewHeight = 0;
	private int teaListHeight = 0;
	private int courseListHeight = 0;
	private int webViewHeight = 0;
	private int commentListHeight = 0;
	private int culumsListHeight = 0;
	/**
	 * Favourite state from the server. "1" shows the selected icon, and a tap collects only when
	 * the value is "2"; any other value, including the initial empty string, makes a tap cancel.
	 */
	private String collect_status = "";
	private boolean isStop = false;
	
	/**
	 * Static flag, true between onResume and onPause, readable without an instance.
	 */
	public static boolean isForeground = false;
	
	private DataHelper dataHelper;
	
///////////////////////////////////////////video//////////////////////////////////////////////
	
	private Bundle mBundle;
	/**
	 * Created in init; with the play mode and skin flag set there it is a UIVodVideoView, which
	 * every cast to UIVodVideoView in this class relies on.
	 */
	private IMediaDataVideoView videoView;
	/**
	 * Read from the bundle's "path" entry; when it is empty, playback starts from the bundle
	 * itself, whose "vuid" entry names the video.
	 */
	private String mPlayUrl;
	private int mPlayMode;
	/**
	 * Last rate list reported by the player, keyed by rate id with display labels as values.
	 */
	LinkedHashMap<String, String> rateMap = new LinkedHashMap<String, String>();
	VideoViewListener mVideoViewListener = new VideoViewListener() {
		// Every player state event goes to both handlers, the info handler first.
		public void onStateResult(int event, Bundle bundle) {
			handleVideoInfoEvent(event, bundle);
			handlePlayerEvent(event, bundle);
		};

		// Returns the key whose label is "高清" so the player starts at that rate, or the empty
		// string when no label matches. The map keeps insertion order, so the first matching entry
		// wins.
		public String onGetVideoRateList(LinkedHashMap<String, String> ratelist) {
			rateMap = ratelist;
			for (Map.Entry<String, String> entry : ratelist.entrySet()) {
				if (entry.getValue().equals("高清")) {
					return entry.getKey();
				}
			}
			return "";
		};
	};
	private boolean mHasSkin = true;
	private boolean mPano = true; 
	/**
	 * Set only in onDestroy; it lets the handler loop post history one last time and then stop.
	 */
	private boolean isEnd = false;
	/**
	 * True once the server reports the course as paid or a catalog entry has been opened; it gates
	 * the history post and resuming at lastPosition.
	 */
	private boolean isBuySuccess = false;
	private String vids = "";
	/**
	 * In milliseconds; seeded from the server's minutes in initHttp and refreshed each second from
	 * the player.
	 */
	private long lastPosition = 0;//视频播放进度
	/**
	 * Bridge object exposed to the page as "mobile"; its height method is also called directly
	 * when the web content changes.
	 */
	private Mobile mobile = new Mobile();
	
	/**
	 * Index of the catalog entry marked selected; it starts at 0 because courseCulums selects the
	 * first entry.
	 */
	private int curPostion = 0;
	/**
	 * On the isEnd broadcast, hides the player and shows the header image and try-see layout
	 * again, so a tap on that layout restarts playback.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	videoContainer.setVisibility(View.GONE);
        	headImage.setVisibility(View.VISIBLE);
        	trySeeLayout.setVisibility(View.VISIBLE);
        	
        }
    };
    
    /**
     * Registered in onCreate and unregistered in onDestroy, so comment refreshes only reach a live
     * activity.
     */
    BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	commentList();//刷新评论列表
        }
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate and the content view; keep-screen-on holds while this window
		// is visible.
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_course_video_detail);
		ButterKnife.bind(this); 
		this.context = this;
		viewList = new ArrayList<View>();
		// getExtras() must be non-null here, so the launching intent has to carry "aid".
		aid = getIntent().getExtras().getString("aid");
		commentListDatas = new ArrayList<CourseDetailCommentListBean>();
		culumsDatas = new ArrayList<VideoCulumsBean>();
		
		// Header height is three fifths of the window width: a 1080-pixel-wide window gives
		// 1080*3/5 = 648.
		bannerViewHeight = DensityUtil.getWindowWidth(this) * 3 /5;
		// Both receivers are unregistered in onDestroy.
		IntentFilter filter = new IntentFilter("data.broadcast.isEndAtion");
		registerReceiver(broadcastReceiver, filter);
		
		IntentFilter filter1 = new IntentFilter("data.broadcast.zanAction");
		registerReceiver(broadcastReceiver1, filter1);
		
		init();
	}
	
	private void init(){
		dataHelper = new DataHelper(context);
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		
		// Used as the player's data source when no URL is set: initData reads playMode back from
		// it, and vuid is added later from the course detail or a catalog tap.
		mBundle = new Bundle();
        mBundle.putInt("playMode", 10000);
        mBundle.putString("uuid", "YOUR_LECLOUD_UUID");
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)headImage.getLayoutParams();
		params.height = bannerViewHeight; 
		headImage.setLayoutParams(params); 
		
		// The order of this list fixes the tab order: 0 intro, 1 catalog, 2 comments. The
		// pager-height switches and the adapter's titles assume this order.
		View courseView = View.inflate(context, R.layout.view_course_intro, null);
		View culumsView = View.inflate(context, R.layout.view_culums_list, null);
		View commentView = View.inflate(context, R.layout.view_comment_list,null);
		viewList.add(courseView);
		viewList.add(culumsView);
		viewList.add(commentView);
		
		//课程信息页面的初始化
		curseTitleText = (TextView)courseView.findViewById(R.id.view_courseDetail_titleText);
		pricesText = (TextView)courseView.findViewById(R.id.view_courseDetail_pricesText);
		salenumText = (TextView)courseView.findViewById(R.id.view_courseDetail_salenumText);
		teaListLayout = (LinearLayout)courseView.findViewById(R.id.view_courseDetail_teaListLayout);
		teaListview = (ListView)courseView.findViewById(R.id.view_courseDetail_teaListview);
		courseListLayout = (LinearLayout)courseView.findViewById(R.id.view_courseDetail_courseListLayout);
		courseListview = (ListView)courseView.findViewById(R.id.view_courseDetail_courseListview);
		webViewWithProgress = (WebViewWithProgress)courseView.findViewById(R.id.view_courseDetail_webview);
		webview = webViewWithProgress.getWebView(); 
		// JavaScript and the bridge are set up before loadUrl so the page can call
		// mobile.onGetWebContentHeight once it is loaded.
		webview.getSettings().setJavaScriptEnabled(true);  
		webview.addJavascriptInterface(mobile, "mobile");
		// Any content change remeasures the web view and the pager through the same bridge method.
		webview.setOnContentChangeListener(new TRSWebView.onContentChangeListener() {

            @Override
            public void onContentChange() {
            	mobile.onGetWebContentHeight();//内容变化后重新计算高度
            }
        });
        webview.loadUrl(Urls.courseH5+aid);
        
        
      //评论页面的初始化
		commentList = (ListView)commentView.findViewById(R.id.view_commentList_listview);
		msgText = (TextView)commentView.findViewById(R.id.view_commentList_msgText);
		lookTotalLayout = (LinearLayout)commentView.findViewById(R.id.view_commentList_lookTotalLayout);
		//课程目录页面的初始化
		videioTitleText = (TextView)culumsView.findViewById(R.id.view_culumsList_titleText);
		culumsListview = (ListView)culumsView.findViewById(R.id.view_culumsList_listview);
		
		pilunBtn = (TextView)commentView.findViewById(R.id.view_commentList_pilunBtn);
		// The adapter must be in place before tabs.setViewPager, which reads the page titles from
		// it.
		pager.setAdapter(new MyPagerAdapter(viewList)); 
		tabs.setViewPager(pager);
		setTabsValue();
		pager.setCurrentItem(0); 
		// Starting height of 1000dp, replaced by measured sums once a tab is selected, the page
		// scrolls or the web content reports its height.
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)pager.getLayoutParams();
		params1.height = DensityUtil.dip2px(context, 1000);
		pager.setLayoutParams(params1);
		
		//adapter的初始化
		teaListAdapter = new CourseDetailTeaListAdapter(context);
		teaListview.setAdapter(teaListAdapter);
		coursListAdapter = new CoursListAdapter(context);
		courseListview.setAdapter(coursListAdapter);
		commentListAdapter = new CourseDetailCommentLstAdapter(context);
		commentList.setAdapter(commentListAdapter);
		culumsAdapter = new CourseDetailVideoCulumsAdapter(context);
		culumsListview.setAdapter(culumsAdapter);
		
		// Listeners go on before the requests start. initData must run before the player is chosen
		// because it loads mPlayMode.
		initListener();
		initHttp();
		commentList();
		courseCulums();
		initData();
        // initData has read playMode 10000 from the bundle and mHasSkin is true, so this picks
        // UIVodVideoView.
        if (mPlayMode != 10000) {
            videoView = new BaseMediaDataVideoView(this);
        } else {
            videoView = mHasSkin ? new UIVodVideoView(this) : new VodVideoView(this);
        }
        // Locks the skinned player behind purchase with a try-see time of 2*60 = 120 and routes
        // its screen changes here; initHttp unlocks it for paid courses.
        if (videoView instanceof UIVodVideoView) {
        	((UIVodVideoView) videoView).setNeedBuy(true);
        	((UIVodVideoView) videoView).setTrySeeTime(2*60);
            ((UIVodVideoView) videoView).setOnScreenChangListener(this);
        }
        videoView.setVideoViewListener(mVideoViewListener);
        // Adds the player to its container with a size computed from the arguments 16 and 9.
        videoContainer.addView((View) videoView, VideoLayoutParams.computeContainerSize(this, 16, 9));
        scrollview.smoothScrollTo(0, 0);
        // Starts the once-a-second polling loop in handler, which reschedules itself until isEnd
        // is set.
        handler.sendEmptyMessageDelayed(1, 1000);
        
	}
	
	/**
	 * Loads the play URL and mode from mBundle; a missing playMode key yields -1.
	 */
	private void initData() {

        if (mBundle == null) {
            Toast.makeText(this, "no data", Toast.LENGTH_LONG).show();
            return;
        }
        mPlayUrl = mBundle.getString("path");
        mPlayMode = mBundle.getInt("playMode", -1);

    }
	
	private void initListener(){
		backBtn.setOnClickListener(this);
		collectBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		trySeeLayout.setOnClickListener(this);
		lookTotalLayout.setOnClickListener(this);
		pilunBtn.setOnClickListener(this);
		scrollview.setOnScrollListener(this);
		consultBtn.setOnClickListener(this);
		buyCourseBtn.setOnClickListener(this);
		// Each layout pass puts children back in place and would undo the tab strip's manual
		// position, so onScroll is reapplied after every layout to pin it again.
		mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
	        @Override
	        public void onGlobalLayout() {  
	            onScroll(scrollview.getScrollY());
	        }  
	    });
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {  

            @Override  
            public void onPageSelected(int position) {  
                // Each tab sets the pager to fit its own content: fixed 45dp rows and a 60dp part
                // plus the measured heights. At density 3, tab 0 is 135*4 + 180 = 720 pixels plus
                // the tutor, web and related-course heights.
                switch (pager.getCurrentItem()) {  
                case 0:  
                	// A web part below one and a half window heights counts as that height.
                	if(webViewHeight < DensityUtil.getWindowHeight((Activity) context)*3/2){
                		webViewHeight =  DensityUtil.getWindowHeight((Activity) context)*3/2;
					}
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)pager.getLayoutParams();
					params.height = DisplayUtil.dip2px(context, 45)*4+DisplayUtil.dip2px(context, 60)+teaListHeight+webViewHeight+courseListHeight;
					pager.setLayoutParams(params);
                    break;  
                case 1:  
                	LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)pager.getLayoutParams();
					// Catalog tab: one 45dp row, the 60dp part and the catalog list height.
					params1.height = DisplayUtil.dip2px(context, 45)+DisplayUtil.dip2px(context, 60)+culumsListHeight;
					pager.setLayoutParams(params1);
                    break;  
                case 2:   
                	LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)pager.getLayoutParams();
					// Comment tab: two 45dp rows, the 60dp part and the comment list height, which
					// is 80dp when there are no comments.
					params2.height = DisplayUtil.dip2px(context, 45)*2+DisplayUtil.dip2px(context, 60)+commentListHeight;
					pager.setLayoutParams(params2);
                    break;  
                default:  
                    
                }  
            }  

            @Override  
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {  
            }  

            @Override  
            public void onPageScrollStateChanged(int state) {  
            }  
        });  
		
		commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Copies the tapped comment's id as "pid" and its display fields into the reply
				// screen's intent.
				Intent intent = new Intent(context, TotalReplyActivity.class);
				intent.putExtra("aid", aid);
				intent.putExtra("pid", commentListAdapter.getDatas().get(position).getCid());
				intent.putExtra("passzan", commentListAdapter.getDatas().get(position).getPasszan());
				intent.putExtra("headimgurl", commentListAdapter.getDatas().get(position).getHeadimgurl());
				intent.putExtra("nickname", commentListAdapter.getDatas().get(position).getNickname());
				intent.putExtra("contents", commentListAdapter.getDatas().get(position).getContents());
				intent.putExtra("adddate", commentListAdapter.getDatas().get(position).getAdddate());
				intent.putExtra("cmtnum", commentListAdapter.getDatas().get(position).getCmtnum());
				intent.putExtra("zans", commentListAdapter.getDatas().get(position).getZans());
				startActivity(intent);
			}
		});
		
		teaListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent = new Intent(context, TutorDetailAlterActivity.class);
				intent.putExtra("userid", teaListAdapter.getDatas().get(position).getUid());
				startActivity(intent);
			}
		});
		culumsListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Opening a catalog entry needs a stored uid and access token; otherwise the user
				// is sent to login.
				String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
				String accessToken = SharedPreferencesUrls.getInstance().getString("access_token", "");
				if(uid != null && 
						!"".equals(uid) && 
						accessToken != null && 
						!"".equals(accessToken)){
					// An entry whose vids is "0000" cannot be played here and only shows a prompt
					// to buy the course.
					if("0000".equals(culumsAdapter.getDatas().get(position).getVids())){
						ToastUtil.show(context, "请先购买课程在观看");
					}else{
						// Switching entries moves the selection mark, stores the new vuid and
						// resets progress to 0. Tapping the current entry keeps vuid and
						// lastPosition and just restarts playback.
						if(position != curPostion){
							vids = culumsAdapter.getDatas().get(position).getVids();
							lastPosition = 0;//视频进度从头开始
							mBundle.putString("vuid", vids);
							culumsAdapter.getDatas().get(curPostion).setSeleted(false);
							culumsAdapter.getDatas().get(position).setSeleted(true);
							culumsAdapter.notifyDataSetChanged();
							curPostion = position;
						}
						((UIVodVideoView) videoView).setNeedBuy(false);
						isBuySuccess = true;
						trySeeLayout.setVisibility(View.GONE);
						headImage.setVisibility(View.GONE);
						videoContainer.setVisibility(View.VISIBLE);
						if(isBuySuccess){
							((UIVodVideoView) videoView).setLastPosition(lastPosition);
						}
						
						((UIVodVideoView) videoView).resetPlayer();
						if (!TextUtils.isEmpty(mPlayUrl)) {
			                videoView.setPanorama(mPano);
			                videoView.setDataSource(mPlayUrl);
			            } else {
			                videoView.setDataSource(mBundle);
			            }
					}
				}else{
					ToastUtil.show(context, "请先登录您的账号");
					UIHelper.goToAct(context, LoginActivity.class);
				}
			}
		});
		
		courseListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// "1" in isvideo opens CourseDetailActivity; any other value opens this activity
				// again for the related course's aid.
				if("1".equals(coursListAdapter.getDatas().get(position).getIsvideo())){//视频课程单列
					Intent intent = new Intent(context, CourseDetailActivity.class);
					intent.putExtra("aid", coursListAdapter.getDatas().get(position).getAid());
					startActivity(intent);
				}else{
					Intent intent = new Intent(context, CourseVideoDetailActivity.class);
					intent.putExtra("aid", coursListAdapter.getDatas().get(position).getAid());
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Styles the tab strip. Sizes are converted from dp and sp with the current display metrics,
	 * so the 2dp indicator is 6 pixels at density 3.
	 */
	private void setTabsValue() {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        tabs.setIndicatorHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tabs.setIndicatorColorResource(R.color.red);
        tabs.setIndicatorinFollowerTv(true);//显示游标下的跟随文字
        tabs.setMsgToastPager(true);//显示新消息提示
        tabs.setTextColor(Color.parseColor("#333333"));
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
        tabs.setSelectedTextColorResource(R.color.red);
        tabs.setUnderlineHeight(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,dm));
        tabs.setUnderlineColorResource(R.color.line_color);
        tabs.setTabBackground(0);
        tabs.setShouldExpand(true); 
	    
    }

	@Override
	public void onClick(View view) {
		// Read once per click; each branch that needs a login checks that both values are
		// non-empty.
		final String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		final String accessToken = SharedPreferencesUrls.getInstance().getString("access_token", "");
		switch (view.getId()) {
		case R.id.ui_corseVideoDetail_backBtn:
			// Closes through the swipe-back layout's finishing scroll.
			scrollToFinishActivity();
			break;
		case R.id.ui_corseVideoDetail_collectBtn:
			if(uid != null && 
					!"".equals(uid) && 
					accessToken != null && 
					!"".equals(accessToken)){
				// Status "2" means not collected, so the tap collects; any other value cancels.
				// Each request updates collect_status and the icon only on success.
				if("2".equals(collect_status)){
					collects();
				}else{
					cancelConllect();
				}
			}else{
				ToastUtil.show(context, "请先登录您的账号");
				UIHelper.goToAct(context, LoginActivity.class);
			}
			break;
		case R.id.ui_corseVideoDetail_moreBtn:
			
			break;
		case R.id.ui_corseVideoDetail_trySeeLayout:
			if(uid != null && 
					!"".equals(uid) && 
					accessToken != null && 
					!"".equals(accessToken)){
				trySeeLayout.setVisibility(View.GONE);
				headImage.setVisibility(View.GONE);
				videoContainer.setVisibility(View.VISIBLE);
				// Only a purchased course passes lastPosition to the player before it is reset and
				// given its source.
				if(isBuySuccess){
					((UIVodVideoView) videoView).setLastPosition(lastPosition);
				}
				((UIVodVideoView) videoView).resetPlayer();
				if (!TextUtils.isEmpty(mPlayUrl)) {
	                videoView.setPanorama(mPano);
	                videoView.setDataSource(mPlayUrl);
	            } else {
	                videoView.setDataSource(mBundle);
	            }
			}else{
				ToastUtil.show(context, "请先登录您的账号");
				UIHelper.goToAct(context, LoginActivity.class);
			}
			break;
		case R.id.ui_corseVideoDetail_consultBtn:
			if(uid != null && 
					!"".equals(uid) && 
					accessToken != null && 
					!"".equals(accessToken)){
				// Registers the current user with the IM client. A stored head image path without
				// Urls.HTTP is prefixed with Urls.host, and a full URL is kept as is.
				if(null != RongIM.getInstance()){
					String imageUrl = SharedPreferencesUrls.getInstance().getString("headimgurl", "");
					String head_url = "";
					if(imageUrl.indexOf(Urls.HTTP) == -1){
						head_url = Urls.host+imageUrl;
					}else{
						head_url = imageUrl;
					}
		    		RongIM.getInstance().setCurrentUserInfo(new UserInfo(uid, SharedPreferencesUrls.getInstance().getString("nickname", ""), Uri.parse(head_url)));
		    	}
				
				// Caches the support contact stored under "im_kf" in the local DataHelper,
				// updating it if present and saving it otherwise.
				com.galdafen.client.model.UserInfo info = new com.galdafen.client.model.UserInfo();
		    	info.setUSERID(SharedPreferencesUrls.getInstance().getString("im_kf", ""));
		    	info.setUSERNAME("示例客服");
		    	info.setUSERICON(Urls.host+"/statics/images/app_icon.png");
		    	
		    	if(dataHelper.HaveUserInfo(SharedPreferencesUrls.getInstance().getString("im_kf", ""))){
		    		dataHelper.UpdateUserInfo("示例客服", Urls.host+"/statics/images/app_icon.png", SharedPreferencesUrls.getInstance().getString("im_kf", ""));
		    	}else{
		    		dataHelper.SaveUserInfo(info);
		    	}
		    	
		    	// uid must parse as an int here. A uid above 10 opens a private chat with the
		    	// support contact; 10 or below opens the conversation list.
		    	if(Integer.parseInt(uid)>10){
		    		RongIM.getInstance().startPrivateChat(context, SharedPreferencesUrls.getInstance().getString("im_kf", ""), "示例客服");
		    	}else{
		    		UIHelper.goToAct(context, ConversationListActivity.class);
		    	}
				
			}else{
				ToastUtil.show(context, "请先登录您的账号");
				UIHelper.goToAct(context, LoginActivity.class);
			}
			break;
		case R.id.ui_corseVideoDetail_buyCourseBtn:
			// The button label carries the purchase state: initHttp sets it to "购买课程" or "已购买",
			// and only the former opens the purchase screen.
			if("购买课程".equals(buyCourseBtn.getText().toString().trim())){
				Intent intent = new Intent(context, BuyCourseActivity.class);
				intent.putExtra("aid", aid);
				startActivity(intent);
			}else{
				ToastUtil.show(context, "对不起，您已购买课程了！");
			}
			break;
		case R.id.view_commentList_pilunBtn:
			// Opens the comment input anchored to the comment list; committed text goes to
			// addComment.
			inputComment(commentList);
			break;
		case R.id.view_commentList_lookTotalLayout:
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fetches the course detail and fills the intro tab, header image, collect icon and purchase
	 * state. The tutor and related-course heights stay 0 in the pager sums until this returns.
	 */
	private void initHttp(){
		final String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		final String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("access_token", access_token);
		params.put("aid", aid);
		HttpHelper.get(context, Urls.courseDetail, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				// The loading dialog is shared by every request in this class: each request shows
				// it only if it is hidden, and whichever callback finishes dismisses it.
				if(loadingDialog != null && 
						!loadingDialog.isShowing()){
					loadingDialog.setTitle("正在加载");
					loadingDialog.show();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable e) {
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				UIHelper.ToastError(context, e.toString());
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					// The response is a wrapper whose data string is parsed again into the bean.
					// Any parse or view error lands in the empty catch, and the dialog is still
					// dismissed after it.
					ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
					if("Success".equals(consel.getFlag())){
						CourseDetailBean bean = JSON.parseObject(consel.getData(), CourseDetailBean.class);
						curseTitleText.setText(bean.getTitle());
						videioTitleText.setText(bean.getTitle());
						pricesText.setText("￥"+bean.getPrices());
						salenumText.setText("有"+bean.getSalenum()+"人学过");
						// Sets the default video in the player bundle; catalog taps later
						// overwrite vuid.
						mBundle.putString("vuid", bean.getVids());//设置视频id
						UIHelper.loadImage(context, Urls.host+bean.getThumb(), headImage);
						if(bean.getTutors() == null
								|| bean.getTutors().isEmpty()){
							teaListLayout.setVisibility(View.GONE);
						}else{
							teaListLayout.setVisibility(View.VISIBLE);
							teaListAdapter.setDatas(bean.getTutors());
							teaListAdapter.notifyDataSetChanged();
							// Measured after notifyDataSetChanged so the height includes the new
							// rows.
							teaListHeight = UIHelper.getTotalHeightofListView(teaListview);
						}
						// Related courses are shown only when the returned aid is "53"; any other
						// course hides the block and counts its height as 0.
						if("53".equals(bean.getAid())){//关联课程
							if(bean.getCourses() == null 
									|| bean.getCourses().isEmpty()){
								courseListLayout.setVisibility(View.GONE);
							}else{
								courseListLayout.setVisibility(View.VISIBLE);
								coursListAdapter.setDatas(bean.getCourses());
								coursListAdapter.notifyDataSetChanged();
								
								courseListHeight = UIHelper.getTotalHeightofListView(courseListview);
							}
						}else{
							courseListHeight = 0;
							courseListLayout.setVisibility(View.GONE);
						}
						
						collect_status = bean.getIscollect();
						if("1".equals(collect_status)){
							collectBtn.setImageResource(R.drawable.collect_selected_1);
						}else{
							collectBtn.setImageResource(R.drawable.collect_normal_1);
						}
						
						// Purchase state is applied only when logged in. A logged-out user just
						// sees the buy label, and the player stays locked as set in init.
						if(uid != null && 
								!"".equals(uid) && 
								access_token != null && 
								!"".equals(access_token)){
							if("1".equals(bean.getPaystatus())){
								buyCourseBtn.setText("已购买");
								isBuySuccess = true;
								((UIVodVideoView)videoView).setBuySuccess(true);
								// nowminutes is whole minutes and lastPosition is milliseconds.
								// For example, "5" gives 5*60*1000 = 300000. A value that is not a
								// number starts playback from 0.
								try {
									lastPosition = Long.parseLong(bean.getNowminutes())*60*1000;
								} catch (NumberFormatException e) {
									lastPosition = 0;
								}
							}else{
								buyCourseBtn.setText("购买课程");
								isBuySuccess = false;
								((UIVodVideoView)videoView).setLastPosition(0);
								((UIVodVideoView)videoView).setBuySuccess(false);
							}
						}else{
							buyCourseBtn.setText("购买课程");
						}
						// Kept for the history post.
						vids = bean.getVids();
					}else{
						ToastUtil.show(context, consel.getMsg());
					}
				} catch (Exception e) {}
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * Generic findViewById. The cast is unchecked, so assigning the result to the wrong view type
	 * fails with ClassCastException at the call site.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T $(int resId) {
		return (T) findViewById(resId);
	}

	/**
	 * Back in portrait finishes the screen. In any other orientation it first returns to portrait
	 * and consumes the key, so a second back is needed to leave.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				scrollToFinishActivity();
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Called by the skinned player when its screen mode changes; the branch follows the current
	 * orientation, not the type argument.
	 */
	@Override
	public void onScreenChangListener(int type) {
		switch (ScreenUtils.getOrientation(context)) {
		case Configuration.ORIENTATION_PORTRAIT://竖屏
			tabsLayout.setVisibility(View.VISIBLE);  
			bottomLayout.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)headImage.getLayoutParams();
			params.height = bannerViewHeight;
			headImage.setLayoutParams(params);
			
			break;
		// Landscape hides the tabs and bottom bar and gives the header the full window height.
		case Configuration.ORIENTATION_LANDSCAPE:{//横屏
			tabsLayout.setVisibility(View.GONE);  
			bottomLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams)headImage.getLayoutParams();
			params1.height = DisplayUtil.getWindowHeight(this);
			headImage.setLayoutParams(params1);
			
			break;
		}
		default:
			break;
		}
	}

	/**
	 * The header's bottom is read once the window has focus and layout is done; onScroll uses it
	 * as the lowest position for the tab strip.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus); 
	    if (hasFocus) { 
	        picBottom = headImage.getBottom();
	    } 
	} 
	  
	//滚动悬浮tab
	private int picBottom = 0;
	/**
	 * Pins the tab strip at max(scrollY, picBottom). With picBottom 648, scrollY 200 places it at
	 * 648 under the header, and scrollY 900 places it at 900, so it follows the scroll offset once
	 * the header has scrolled past.
	 */
	@Override
	public void onScroll(int scrollY) {
	    int currentY = Math.max(scrollY, picBottom);
	    tabsLayout.layout(0, currentY, tabsLayout.getWidth(), currentY +tabsLayout.getHeight());  
	    // Pager resizing happens only once the page has been scrolled. At scrollY 0 the last
	    // height is kept. This also runs after every layout (onGlobalLayout), so the pager is only
	    // re-laid out when its height changes; otherwise each layout would request the next one.
	    if(scrollY != 0){
	    	 switch (pager.getCurrentItem()) {  
	         case 0:  
	         	// Tab 0 counts the web part as at least 600dp; above that it uses the measured
	         	// height plus an extra 100dp.
	         	if(webViewHeight < DensityUtil.dip2px(context, 600)){
	         		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)pager.getLayoutParams();
					params.height = DisplayUtil.dip2px(context, 45)*4+DisplayUtil.dip2px(context, 60)+teaListHeight+DensityUtil.dip2px(context, 600)+courseListHeight;
					if (pager.getHeight() != params.height) pager.setLayoutParams(params);
				}else{
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)pager.getLayoutParams();
					params.height = DisplayUtil.dip2px(context, 45)*4+DisplayUtil.dip2px(context, 60)+teaListHeight+webViewHeight+courseListHeight+DensityUtil.dip2px(context, 100);
	         		if (pager.getHeight() != params.height) pager.setLayoutParams(params);
				}
	             break;  
	         case 1:  
	         	LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)pager.getLayoutParams();
	 			// The same sum as when the tab is selected.
	 			params1.height = DisplayUtil.dip2px(context, 45)+DisplayUtil.dip2px(context, 60)+culumsListHeight;
	 			if (pager.getHeight() != params1.height) pager.setLayoutParams(params1);
	             break;  
	         case 2:   
	         	LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)pager.getLayoutParams();
	 			params2.height = DisplayUtil.dip2px(context, 45)*2+DisplayUtil.dip2px(context, 60)+commentListHeight;
	 			if (pager.getHeight() != params2.height) pager.setLayoutParams(params2);
	             break;  
	         default:  
	             
	         } 
	    }
	}
	
	/**
	 * Loads the first page of up to 10 comments and replaces the shown list. It also runs after a
	 * comment is posted and on the zan broadcast.
	 */
	private void commentList(){
		String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("access_token", access_token);
		params.put("aid", aid);
		params.put("page", 1);
		params.put("pagesize", 10);
		HttpHelper.get(context, Urls.course_comments, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				if(loadingDialog != null && 
						!loadingDialog.isShowing()){
					loadingDialog.setTitle("正在加载");
					loadingDialog.show();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable e) {
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				UIHelper.ToastError(context, e.toString());
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
					if("Success".equals(consel.getFlag())){
						JSONArray array = new JSONArray(consel.getData());
						
						// A full page of 10 means more comments may exist, so the view-all row is
						// shown; fewer hides it.
						if(array.length()<10){
							lookTotalLayout.setVisibility(View.GONE);
						}else{
							lookTotalLayout.setVisibility(View.VISIBLE);
						}
						
						// An empty result shows the message text and reserves 80dp for the comment
						// tab.
						if(array.length() == 0){
							msgText.setVisibility(View.VISIBLE);
							commentList.setVisibility(View.GONE);
							commentListHeight = DisplayUtil.dip2px(context, 80);
						}else{
							msgText.setVisibility(View.GONE);
							commentList.setVisibility(View.VISIBLE);
							// Cleared before refilling so each refresh replaces the old rows
							// rather than appending to them.
							if(commentListDatas.size() != 0){
								commentListDatas.clear();
							}
							for(int i=0;i<array.length();i++){
								CourseDetailCommentListBean bean = JSON.parseObject(array.getJSONObject(i).toString(), CourseDetailCommentListBean.class);
								commentListDatas.add(bean);
							}
							commentListAdapter.setDatas(commentListDatas);
							commentListAdapter.notifyDataSetChanged();
							commentListHeight = UIHelper.getTotalHeightofListView(commentList);
						}
					}else{
						ToastUtil.show(context, consel.getMsg());
					}
				} catch (Exception e) {}
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * Loads the catalog from init and marks the first entry selected, matching curPostion 0.
	 */
	private void courseCulums(){
		String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("access_token", access_token);
		params.put("aid", aid);
		HttpHelper.get(context, Urls.course_culums, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				if(loadingDialog != null && 
						!loadingDialog.isShowing()){
					loadingDialog.setTitle("正在加载");
					loadingDialog.show();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable e) {
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
				UIHelper.ToastError(context, e.toString());
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
					if("Success".equals(consel.getFlag())){
						JSONArray array = new JSONArray(consel.getData());
						for(int i=0;i<array.length();i++){
							VideoCulumsBean bean = JSON.parseObject(array.getJSONObject(i).toString(), VideoCulumsBean.class);
							if(i==0){
								bean.setSeleted(true);
							}else{
								bean.setSeleted(false);
							}
							culumsDatas.add(bean);
						}
						culumsAdapter.setDatas(culumsDatas);
						culumsAdapter.notifyDataSetChanged();
						// Measured after the adapter is refreshed; feeds the catalog tab's pager
						// height.
						culumsListHeight = UIHelper.getTotalHeightofListView(culumsListview);
					}else{
						ToastUtil.show(context, consel.getMsg());
					}
				} catch (Exception e) {}
				if(loadingDialog != null && 
						loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
		});
	}
	
	/**
	 * Posts a favourite with type 1 for this course; on success the status becomes "1" and the
	 * selected icon is shown.
	 */
	private void collects(){
		String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
		if(uid != null && 
				!"".equals(uid) && 
				access_token != null && 
				!"".equals(access_token)){
			RequestParams params = new RequestParams();
			params.put("uid", uid);
			params.put("access_token", access_token);
			params.put("aid", aid);//课程id
			params.put("type", 1);
			HttpHelper.post(context, Urls.collectInfo, params, new TextHttpResponseHandler(){
				
				@Override
				public void onStart() {
					if(loadingDialog != null && 
							!loadingDialog.isShowing()){
						loadingDialog.setTitle("正在提交");
						loadingDialog.show();
					}
				}
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					try {
						ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
						if("Success".equals(consel.getFlag())){
							collect_status = "1";
							ToastUtil.show(context, "收藏成功");
							collectBtn.setImageResource(R.drawable.collect_selected_1);
						}else{
							ToastUtil.show(context, consel.getMsg());
						}
					} catch (Exception e) {}
					if(loadingDialog != null && 
							loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
					if(loadingDialog != null && 
							loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
					UIHelper.ToastError(context, e.toString());
				}
			});
		}else{
			ToastUtil.show(context, "请先登录您的账号");
			UIHelper.goToAct(context, LoginActivity.class);
		}
	}
	
	/**
	 * Removes the favourite; on success the status becomes "2", so the next tap collects again.
	 */
	private void cancelConllect(){
		String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
		if(uid != null && 
				!"".equals(uid) && 
				access_token != null && 
				!"".equals(access_token)){
			RequestParams params = new RequestParams();
			params.put("uid", uid);
			params.put("access_token", access_token);
			params.put("aid", aid);//课程id
			params.put("type", 1);
			HttpHelper.post(context, Urls.collectInfodel, params, new TextHttpResponseHandler(){
				
				@Override
				public void onStart() {
					if(loadingDialog != null && 
							!loadingDialog.isShowing()){
						loadingDialog.setTitle("正在提交");
						loadingDialog.show();
					}
				}
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					try {
						ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
						if("Success".equals(consel.getFlag())){
							collect_status = "2";
							ToastUtil.show(context, "已取消");
							collectBtn.setImageResource(R.drawable.collect_normal_1);
						}else{
							ToastUtil.show(context, consel.getMsg());
						}
					} catch (Exception e) {}
					if(loadingDialog != null && 
							loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
					if(loadingDialog != null && 
							loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
					UIHelper.ToastError(context, e.toString());
				}
			});
		}else{
			ToastUtil.show(context, "请先登录您的账号");
			UIHelper.goToAct(context, LoginActivity.class);
		}
	}

	/**
	 * Resumes the web view and the player along with the activity.
	 */
	@Override
	protected void onResume() {
		isForeground = true;
		isStop = false;
		webview.onResume();
		super.onResume();
		if (videoView != null) {
            videoView.onResume();
        }
		
	}

	/**
	 * Pauses the web view and the player; isForeground turns false here.
	 */
	@Override
	protected void onPause() {
		isForeground = false;
		webview.onPause();
		super.onPause();
		if (videoView != null) {
            videoView.onPause();
        }
	}

	/**
	 * isEnd is set first so the handler's next tick posts history once and stops. Both receivers
	 * registered in onCreate are removed here.
	 */
	@Override
	protected void onDestroy() {
		isEnd = true;
		unregisterReceiver(broadcastReceiver);
		unregisterReceiver(broadcastReceiver1);
		webview.destroy();
		super.onDestroy();
		if (videoView != null) {
            videoView.onDestroy();
            videoView.setVideoViewListener(null);
        }
	}

	/**
	 * Resizes the header for the new orientation, banner height in portrait and window height
	 * otherwise, then lets the player adapt.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)headImage.getLayoutParams();
			params.height = bannerViewHeight;
			headImage.setLayoutParams(params);
		} else {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)headImage.getLayoutParams();
			params.height = DensityUtil.getWindowHeight(this);
			headImage.setLayoutParams(params);
		}
		if (videoView != null) {
            videoView.onConfigurationChanged(newConfig);
        }
	}
	
///////////////////////////////////////video/////////////////////////////////////////
	
	private void handlePlayerEvent(int event, Bundle bundle) {
		switch (event) {
		case 206:
			bundle.getInt("status_code");
			break;
		// Event 208 starts the player through onStart.
		case 208:
			if (null != videoView) {
	            videoView.onStart();
	        }
			break;
		default:
			break;
		}
	}

	private void handleVideoInfoEvent(int event, Bundle bundle) {
	}
	
    /**
     * JavaScript bridge: the page can call onGetWebContentHeight, and so can the content change
     * listener.
     */
    private class Mobile {
        @JavascriptInterface
        public void onGetWebContentHeight() {//js调用的获取内容高度方法
            // Bridge methods are called off the UI thread, so the measuring and layout changes are
            // posted to the web view's thread.
            webview.post(new Runnable() {

                @Override
                public void run() {
                    // measure(0, 0) uses an UNSPECIFIED spec, so the measured height is the full
                    // content height rather than the visible area.
                    webview.measure(0, 0);
                    int measuredHeight = webview.getMeasuredHeight();//内容高度
                    webViewHeight = measuredHeight;
                    // Floors the height at one and a half window heights: a 1920-pixel window
                    // gives 2880.
                    if(webViewHeight < DensityUtil.getWindowHeight((Activity) context)*3/2){
                		webViewHeight =  DensityUtil.getWindowHeight((Activity) context)*3/2;
					}
                    ViewGroup.LayoutParams layoutParams = webview.getLayoutParams();//webview布局参数
                    layoutParams.height = webViewHeight;//设置webview的高度
                    webview.setLayoutParams(layoutParams);//设置webview的新高度
                    // Recomputes tab 0's pager height with the new web height.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)pager.getLayoutParams();
					params.height = DisplayUtil.dip2px(context, 45)*4+DisplayUtil.dip2px(context, 60)+teaListHeight+webViewHeight+courseListHeight ;
					pager.setLayoutParams(params);
                }
            });
        }
    }
    
  //评论弹框
  	public void inputComment(View triggerView) {
  		inputComment(triggerView, null); 
  	}
  	
  	/**
  	 * byMentionUser may be null, as it is when called through the one-argument overload.
  	 */
  	public void inputComment(View triggerView, final User byMentionUser) {
  		CommentFun.inputComment(this, commentList, triggerView, byMentionUser, new CommentFun.InputCommentListener() {
  			
  			@Override
  			public void onCommitComment(String commentText) {
  				addComment(commentText);
  			}
  		});
  	} 
  	
  	/**
  	 * Posts the text as a comment for this course when logged in; success reloads the comment
  	 * list.
  	 */
  	private void addComment(String msg){
  		String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
  		String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
  		if(uid != null && 
  				!"".equals(uid) && 
  				access_token != null && 
  				!"".equals(access_token)){
  			RequestParams params = new RequestParams();
  			params.put("uid", uid);
  			params.put("access_token", access_token);
  			params.put("aid", aid);
  			params.put("contents", msg);
  			HttpHelper.post(context, Urls.post_comment, params, new TextHttpResponseHandler() {
  				
  				@Override
  				public void onStart() {
  					if(loadingDialog != null && 
  							!loadingDialog.isShowing()){
  						loadingDialog.setTitle("正在提交");
  						loadingDialog.show();
  					}
  				}
  				
  				@Override
  				public void onFailure(int statusCode, Header[] headers, String responseString,
  						Throwable e) {
  					if(loadingDialog != null && 
  							loadingDialog.isShowing()){
  						loadingDialog.dismiss();
  					}
  					UIHelper.ToastError(context, e.toString());
  				}
  				
  				@Override
  				public void onSuccess(int statusCode, Header[] headers, String responseString) {
  					try {
  						ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
  						if("Success".equals(consel.getFlag())){
  							commentList();
  						}else{
  							// An errcode of "10086" clears the stored uid and token, so later
  							// actions ask for login again.
  							if("10086".equals(consel.getErrcode())){
  								SharedPreferencesUrls.getInstance().putString("uid", "");
  								SharedPreferencesUrls.getInstance().putString("access_token", "");
  							}
  							ToastUtil.show(context, consel.getMsg());
  						}
  					} catch (Exception e) {}
  					if(loadingDialog != null && 
  							loadingDialog.isShowing()){
  						loadingDialog.dismiss();
  					}
  				}
  			});
  		}else{
  			ToastUtil.show(context, "请先登录您的账号");
  			UIHelper.goToAct(context, LoginActivity.class);
  		}
  	}
  	
  //添加历史记录
  		private void postHisTory(){
  			String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
  			String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
  			// Records viewing history. uid and access_token are added only when non-empty, unlike
  			// the other requests, which always send them.
  			RequestParams params = new RequestParams();
  			if(null != uid && 
					!"".equals(uid)){
  				params.put("uid", uid);
  			}
  			if(null != access_token && 
					!"".equals(access_token)){
  				params.put("access_token", access_token);
  			}
  			params.put("aid", aid);
  			params.put("vids", vids);
  			// lastPosition is in milliseconds, so this sends 300000 / 60000 = 5 whole minutes for the
  			// earlier example.
  			params.put("minutes", lastPosition/60000);
  			Log.e("Test", "minutes::"+lastPosition/60000);
  			HttpHelper.post(context, Urls.myhistory_post, params, new TextHttpResponseHandler() {
				
  				@Override
  				public void onFailure(int statusCode, Header[] headers, String responseString,
  						Throwable e) {
  					UIHelper.ToastError(context, e.toString());
  				}
  				
  				@Override
  				public void onSuccess(int statusCode, Header[] headers, String responseString) {
  					try {
  						ResultConsel consel = JSON.parseObject(responseString, ResultConsel.class);
  						"Success".equals(consel.getFlag());
  					} catch (Exception e) {}
  						
  				}
  			});
  		}
  		
  	private WebViewClient mClient = new WebViewClient(){
  		@Override
  		public void onPageFinished(WebView view, String url) {//页面加载完成后
  		}
  	};
  	
  	/**
  	 * Polls once a second and copies a non-zero play time into lastPosition, so a zero reading
  	 * keeps the previous value. After onDestroy sets isEnd, the next tick posts history if the
  	 * course was bought and does not reschedule.
  	 */
  	Handler handler = new Handler(){
  		public void handleMessage(Message msg) {
  			if(msg.what == 1){
  				if(0 != ((UIVodVideoView)videoView).getPlayTime()){
  					lastPosition = ((UIVodVideoView)videoView).getPlayTime();
  				}
  				if(isEnd && isBuySuccess){
  					postHisTory();
  				}
  				if(!isEnd){
  					handler.sendEmptyMessageDelayed(1, 1000);
  				}
  			}
  		}; 
  	};
	/**
	 * Pages are the fixed views built in init. titles has three entries matching those views, and
	 * getPageTitle indexes it by position.
	 */
	public class MyPagerAdapter extends PagerAdapter {  
        private final String[] titles = { "介绍", "目录", "评论" };  
        private List<View> viewList;
  
        
        public MyPagerAdapter(List<View> viewList) { 
            this.viewList = viewList;  
        }  

        @Override  
        public int getCount() {  
            return viewList.size();  
        }  

        @Override  
        public Object instantiateItem(ViewGroup container, int position) {    
            container.addView(viewList.get(position));
            return viewList.get(position);  
        }  

        @Override  
        public void destroyItem(ViewGroup container, int position, Object object) {  
            ((ViewPager) container).removeView(viewList.get(position));  
        }  

        @Override  
        public CharSequence getPageTitle(int position) {  
            return titles[position];  
        } 

        @Override  
        public boolean isViewFromObject(View view, Object object) {  
            return view == object;  
        }  

    }  

}
