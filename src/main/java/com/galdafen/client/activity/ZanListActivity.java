/*
 * Lists the likes the signed-in user has received, ten per page, in a pull-to-refresh recycler
 * view. Refresh resets the page counter to 1 and clears the list, while load-more advances the
 * counter; both then call initHttp(), which sends uid and access_token from shared preferences
 * along with the page number. A page-1 response replaces the adapter's rows and later pages are
 * appended; the response also decides whether more pages can load. On a failure the counter moves
 * back so the same page is requested again.
 */
package com.galdafen.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.base.BaseRecyclerAdapter;
import com.galdafen.client.base.SmartViewHolder;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.model.ReplyListBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.swipebacklayout.app.SwipeBackActivity;
import com.galdafen.client.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

public class ZanListActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener , OnRefreshLoadmoreListener{
	@BindView(R.id.ui_main_backImage)
	ImageView backImage;
	@BindView(R.id.ui_main_titleText)
	TextView titleText;
	@BindView(R.id.ui_mainList_recyclerView)
	HeaderAndFooterRecyclerView recyclerView;//自定义RecyclerView
	@BindView(R.id.ui_mainList_refreshLayout)
	SmartRefreshLayout refreshLayout;

	/**
	 * Static, so it is shared across instances and readable without one. It is true only between
	 * onResume and onPause.
	 */
	public static boolean isForeground = false;
	private Context context;
	private BaseRecyclerAdapter<ReplyListBean> myAdapter;// ListView、RecyclerView
	private List<ReplyListBean> datas;//数据集合

	private View footerView ;//底部
	private View footerViewType ;//底部类型

	/**
	 * Page number sent with the next request. It starts at 1, and the rollbacks in initHttp never
	 * take it below 1.
	 */
	private int page = 1;//页码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_main_list);
		ButterKnife.bind(this);

		context = this;
		datas = new ArrayList<>();

		init();
	}

	private void init() {
		backImage.setImageResource(R.drawable.black_arrow_black);
		titleText.setText("收到的赞");
		titleText.setTextColor(getResources().getColor(R.color.tx_black));

		//适配器
		myAdapter = new BaseRecyclerAdapter<ReplyListBean>(datas, R.layout.item_zan_list, this) {
			@Override
			protected void onBindViewHolder(SmartViewHolder holder, ReplyListBean model, int position) {

				holder.image(context, R.id.item_zanList_heading, Urls.host + model.getHeadimgurl());
				holder.text(R.id.item_zanList_nickNameText, model.getNickname());
				holder.text(R.id.item_zanList_addTimeText, model.getAddtime());

				holder.text(R.id.item_zanList_replyContentText, model.getContents());
			}
		};

		refreshLayout.autoRefresh();//第一次进入触发自动刷新

		//底部
		footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);

		footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);

		if (recyclerView instanceof RecyclerView) {
			LinearLayoutManager manager = new LinearLayoutManager(context);
			manager.setOrientation(LinearLayoutManager.VERTICAL);
			recyclerView.setLayoutManager(manager);
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			recyclerView.setAdapter(myAdapter);
			// 添加脚布局
			recyclerView.addFooterView(footerView);
		}
		initListener() ;
	}

	private void initListener() {
		backImage.setOnClickListener(this);
		refreshLayout.setOnRefreshLoadmoreListener(this);
	}

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId() ;
		if(viewId == R.id.ui_main_backImage){
			scrollToFinishActivity() ;
		}
	}

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
		// The page is advanced before the request, and a failed request moves it back.
		page ++ ;
		initHttp() ;
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		page = 1 ;
		// Both lists are cleared only when the activity's list has items, so the adapter starts
		// empty before page 1 is applied.
		if(0 != datas.size()) {
			datas.clear();
			myAdapter.getDatas().clear() ;
		}
		initHttp() ;
	}

	/**
	 * 网络获取数据
	 */
	private void initHttp(){
		String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
		String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("access_token", access_token);
		params.put("page", page);
		params.put("pagesize",10);

		// Both callbacks stop the refresh and load-more indicators, whichever of the two started
		// this request.
		HttpHelper.get(context, Urls.zansList, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable thr) {
				refreshLayout.finishRefresh();
				refreshLayout.finishLoadmore();

				// Undoes the increment from onLoadmore. If page 3 fails, page returns to 2 and the
				// next load-more asks for 3 again; page 1 stays at 1.
				if(page > 1) {
					page -- ;
				}
				UIHelper.ToastError(context, thr.toString());
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, String responseString) {
				try {
					ResultConsel result = JSON.parseObject(responseString, ResultConsel.class);
					if ("Success".equals(result.getFlag())) {
						JSONArray jsonArray = new JSONArray(result.getData());

						List<ReplyListBean> list = new ArrayList<>() ;

						//显示为空数据
						if(0 == jsonArray.length() && 1 == page) {
							footerViewType.setVisibility(View.VISIBLE);

							refreshLayout.setLoadmoreFinished(true);
							refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
						} else {
							footerViewType.setVisibility(View.GONE);

							for (int i = 0; i < jsonArray.length(); i++) {
								ReplyListBean list_bean = JSON.parseObject(jsonArray.getJSONObject(i).toString(), ReplyListBean.class);
								list.add(list_bean) ;
							}

							if(1 == page) {
								myAdapter.refresh(list);
							} else {
								myAdapter.loadmore(list);
							}

							// A page shorter than the page size of 10 marks the end. With 25
							// likes, pages 1 and 2 bring 10 each and page 3 brings 5, so load-more
							// is switched off. With exactly 20 likes, page 3 brings 0 and ends the
							// list the same way.
							if(10 > jsonArray.length()) {
								refreshLayout.setLoadmoreFinished(true);
								refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);

								ToastUtil.show(context, "已加载全部");
							} else {
								refreshLayout.setLoadmoreFinished(false);
								refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
							}
						}
					} else {
						// For this error code the stored uid and access_token are wiped, so later
						// requests send empty values.
						if("10086".equals(result.getErrcode())){
							SharedPreferencesUrls.getInstance().putString("uid", "");
							SharedPreferencesUrls.getInstance().putString("access_token", "");
						}
						ToastUtil.show(context, result.getMsg());
					}
				} catch (Exception e) {
					// A parsing failure, for example data that is not a JSON array, is handled
					// like a network failure: page is rolled back so the same page is retried.
					if(page > 1) {
						page -- ;
					}
					UIHelper.ToastError(context, e.toString());
				} finally {
					// Runs after every outcome of onSuccess, so the indicators stop even when
					// parsing throws.
					if(null != refreshLayout) {
						refreshLayout.finishRefresh();
						refreshLayout.finishLoadmore();
					}
				}
			}
		});
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if((keyCode==KeyEvent.KEYCODE_BACK))  {
			scrollToFinishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
