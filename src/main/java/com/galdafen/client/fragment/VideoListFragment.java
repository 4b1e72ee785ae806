/*
 * Shows a course catalogue screen: a banner carousel as the list header, then one card per course
 * category with a grid of its child courses, loaded page by page from the server. onCreateView
 * inflates and binds the layout, and onActivityCreated prepares the shared lists and banner height
 * and then calls init. init builds the adapter, header and footer, hooks the pull-to-refresh
 * callbacks and starts the banner request. Refresh resets page to 1 and load-more raises it; both
 * go through initVideoList, whose handler replaces or appends the adapter's data and decides
 * whether more pages can be loaded. The banner response fills bannerDatas and hands it to
 * initBanner, which drives the gallery created by the HeadView header.
 */
package com.galdafen.client.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.activity.CourseDetailActivity;
import com.galdafen.client.activity.CourseListActivity;
import com.galdafen.client.activity.CourseVideoDetailActivity;
import com.galdafen.client.base.BaseFragment;
import com.galdafen.client.base.BaseRecyclerAdapter;
import com.galdafen.client.base.BaseViewAdapter;
import com.galdafen.client.base.BaseViewHolder;
import com.galdafen.client.base.SmartViewHolder;
import com.galdafen.client.core.common.DisplayUtil;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.SharedPreferencesUrls;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.core.widget.LoadingDialog;
import com.galdafen.client.core.widget.MyPagerGalleryView;
import com.galdafen.client.model.BannerBean;
import com.galdafen.client.model.CourseBean;
import com.galdafen.client.model.CourseChildBean;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.util.DensityUtil;
import com.galdafen.client.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;

/**
 * 课程列表
 */

public class VideoListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshLoadmoreListener {

    @BindView(R.id.ui_mainList_recyclerView)
    HeaderAndFooterRecyclerView recyclerView;
    @BindView(R.id.ui_mainList_refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    @BindView(R.id.ui_main_backImage)
    ImageView backImage;
    @BindView(R.id.ui_main_titleText)
    TextView titleText;

    /**
     * 页脚布局
     */
    private View footerView, footerViewType;

    /**
     * 广告图高度
     */
    private int bannerViewHeight = 0;

    private MyPagerGalleryView gallery;// 图片轮播
    private LinearLayout pointLayout;
    private RelativeLayout galleryLayout;// Banner布局，用来设置宽高
    /**
     * Passed to the gallery as the placeholder images, both when banners exist and when none do.
     */
    private int[] imageId = {R.drawable.banner_loading};
    /**
     * Image addresses taken from each banner's ad_file, rebuilt by initBanner on every successful
     * banner load in the same order as bannerDatas, so a clicked position indexes both.
     */
    private String[] imageStrs;

    private LoadingDialog loadingDialog;
    private View mRootView;

    private Context context;

    private BaseRecyclerAdapter<CourseBean> myAdapter;
    /**
     * Backing list handed to the adapter at construction; onRefresh empties it before asking for
     * page 1.
     */
    private List<CourseBean> datas;

    /**
     * Filled by the banner response; initBanner reads it and the gallery click handler indexes it
     * by position, so it keeps the order the server returned.
     */
    private List<BannerBean> bannerDatas;

    /**
     * 1-based page number sent with each course request; load-more raises it before the request,
     * and the failure paths lower it again so that a failed page is requested again rather than
     * skipped.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.frag_video_list, container, false);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getActivity();

        // The banner is two fifths of the window width, e.g. a 1080-pixel-wide window gives a
        // 432-pixel banner; it is computed before init so that HeadView can apply it.
        bannerViewHeight = DensityUtil.getWindowWidth(getActivity()) * 2 / 5;

        // The lists are created before init because the adapter and the response handlers work on
        // them.
        datas = new ArrayList<CourseBean>();

        bannerDatas = new ArrayList<BannerBean>();

        init();
    }

    private void init() {
        backImage.setVisibility(View.GONE);
        titleText.setText("课程中心");
        titleText.setTextColor(getResources().getColor(R.color.tx_black));

        // Each row is one category: its title and description, a grid of its child courses and a
        // link to see them all; the adapter is built over datas before it is attached to the
        // recycler view below.
        myAdapter = new BaseRecyclerAdapter<CourseBean>(datas, R.layout.item_course, this) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final CourseBean model, int position) {
                LinearLayout lookMoreLayout = (LinearLayout) holder.itemView.findViewById(R.id.item_course_lookMoreLayout);
                GridView gridView = (GridView) holder.itemView.findViewById(R.id.item_course_myGridView);

                holder.text(R.id.item_course_titleText, model.getCatname());
                holder.text(R.id.item_course_descText, model.getCatdesc());

                //初始化数据
                GridViewAdapter adapter = new GridViewAdapter(context);
                adapter.setDatas(model.getChild());
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                //查看全部
                lookMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the category listing with the id and name of the category this row
                        // was bound to; model is the final parameter captured on each bind.
                        Intent intent = new Intent(context, CourseListActivity.class);
                        intent.putExtra("catid", model.getCatid());
                        intent.putExtra("catname", model.getCatname());
                        startActivity(intent);
                    }
                });

                //设置点击事件
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The grid index i maps straight into the category's child list, the same
                        // list the grid adapter was given; an isvideo value of "1" selects
                        // CourseDetailActivity, and any other value, including null, selects
                        // CourseVideoDetailActivity.
                        if ("1".equals(model.getChild().get(i).getIsvideo())) {
                            Intent intent = new Intent(context, CourseDetailActivity.class);
                            intent.putExtra("aid", model.getChild().get(i).getAid());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, CourseVideoDetailActivity.class);
                            intent.putExtra("aid", model.getChild().get(i).getAid());
                            startActivity(intent);
                        }
                    }
                });

            }
        };

        // Inflated without a parent so it can be handed to the recycler view as a footer; its
        // inner view footer_main_Layout_type is made visible only when the first page comes back
        // empty.
        footerView = LayoutInflater.from(context).inflate(R.layout.footer_item, null);
        footerViewType = footerView.findViewById(R.id.footer_main_Layout_type);

        // Triggers the layout's refresh; the page-1 load itself happens in onRefresh, which the
        // layout calls through the listener set in initListener.
        refreshLayout.autoRefresh();

        if (recyclerView instanceof RecyclerView) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(myAdapter);
            // Constructing HeadView also assigns gallery, pointLayout and galleryLayout, which
            // initBanner uses; the banner request is started only after this line.
            recyclerView.addHeaderView(new HeadView(context));
            recyclerView.addFooterView(footerView);
        }

        initListener();

        initBannerHttp();
    }

    private void initListener() {
        refreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Moves to the next page before requesting it; e.g. after page 2 has loaded, a pull-up
        // requests page 3, and a failed response steps page back to 2.
        page++;
        initVideoList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull-down always restarts from page 1 and empties the local list first; the response
        // handler then replaces the adapter contents through refresh.
        page = 1;
        if (datas.size() != 0) {
            datas.clear();
        }
        initVideoList();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, refreshLayout included, which is why the response handlers check
        // refreshLayout for null before touching it.
        unbinder.unbind();
    }

    private void initVideoList() {
        // A missing uid or token is sent as an empty string here, whereas the banner request
        // leaves them out.
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String access_token = SharedPreferencesUrls.getInstance().getString("access_token", "");

        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("access_token", access_token);
        params.put("page", page);
        // The page size of 10 matches the threshold in onSuccess, which reads any shorter page as
        // the last one.
        params.put("pagesize", 10);

        HttpHelper.get(context, Urls.recommendsCourse, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed load-more steps the page back so the same page is requested again.
                if (page > 1) {
                    page--;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }

                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel model = JSON.parseObject(responseString,ResultConsel.class);
                    // Only a "Success" flag is treated as data; any other flag shows the server
                    // message and, for a later page, undoes the page increment.
                    if ("Success".equals(model.getFlag())) {
                        //1.得到data节点的jsonArray
                        JSONArray jsonArray = new JSONArray(model.getData());
                        List<CourseBean> dvs = new ArrayList<>();
                        // An empty page 1 means no courses at all: the adapter is cleared, the
                        // empty-state view in the footer is shown, and load-more is switched off
                        // with its footer hidden. An empty later page takes the else branch,
                        // appends nothing and is stopped by the size check.
                        if (jsonArray.length() == 0 && page == 1) {
                            myAdapter.refresh(dvs);
                            footerViewType.setVisibility(View.VISIBLE);
                            refreshLayout.setLoadmoreFinished(true);
                            refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                        } else {
                            footerViewType.setVisibility(View.GONE);

                            //2.遍历jsonArray得到每个对象数据
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CourseBean dv = JSON.parseObject(jsonArray.getJSONObject(i).toString(),CourseBean.class);

                                //3.添加到list
                                dvs.add(dv);
                            }

                            // Page 1 replaces the adapter data, which also covers a refresh, while
                            // later pages append to it.
                            if (1 == page) {
                                myAdapter.refresh(dvs);
                            } else {
                                myAdapter.loadmore(dvs);
                            }
                            // Fewer than 10 rows means the server has no more; e.g. page 3
                            // returning 7 rows turns load-more off and shows the all-loaded toast,
                            // while exactly 10 rows leaves it on, so the next page may come back
                            // empty.
                            if (jsonArray.length() < 10) {
                                //全部加载完毕
                                refreshLayout.setLoadmoreFinished(true);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.GONE);
                                ToastUtil.show(context, "已加载全部");
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                                refreshLayout.getRefreshFooter().getView().setVisibility(View.VISIBLE);
                            }
                        }

                    } else { //失败
                        // For the error code "10086" the stored uid and token are blanked, so
                        // later reads of them return empty strings.
                        if ("10086".equals(model.getErrcode())) {
                            SharedPreferencesUrls.getInstance().putString("uid", "");
                            SharedPreferencesUrls.getInstance().putString("access_token", "");
                        }
                        ToastUtil.show(context, model.getMsg());
                        if (page > 1) {
                            page--;
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are shown only while the views are still bound.
                    if (refreshLayout != null) {
                        UIHelper.ToastError(context, e.toString());
                    }
                } finally {
                    // Runs after every response that reaches onSuccess, so the refresh and
                    // load-more indicators stop; it is skipped once the views are unbound.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                }
            }
        });
    }

    private void initBannerHttp() {
        String uid = SharedPreferencesUrls.getInstance().getString("uid", "");
        String accessToken = SharedPreferencesUrls.getInstance().getString("access_token", "");

        RequestParams params = new RequestParams();

        // Asks for 4 banners; uid and access_token are added only when they are stored and
        // non-empty.
        params.put("num", 4);
        if (uid != null && !"".equals(uid)) {
            params.put("uid", uid);
        }
        if (accessToken != null && !"".equals(accessToken)) {
            params.put("access_token", accessToken);
        }

        HttpHelper.get(context, Urls.bannerUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.setTitle("正在加载");
                    loadingDialog.show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                UIHelper.ToastError(context, throwable.toString());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel model = JSON.parseObject(responseString,ResultConsel.class);
                    if ("Success".equals(model.getFlag())) {
                        //1.得到data节点的jsonArray
                        JSONArray jsonArray = new JSONArray(model.getData());

                        // Old banners are cleared before the new ones are added, so a reload does
                        // not duplicate entries.
                        if (bannerDatas.size() != 0) {
                            bannerDatas.clear();
                        }

                        //2.遍历jsonArray得到每个对象数据
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BannerBean dv = JSON.parseObject(jsonArray.getJSONObject(i).toString(), BannerBean.class);

                            //3.添加到list
                            bannerDatas.add(dv);
                        }

                        // initBanner is reached only after a successful parse; this is the only
                        // place in the file that calls it, so the gallery starts only here.
                        initBanner();
                    } else { //失败
                        ToastUtil.show(context, model.getMsg());
                    }
                } catch (Exception e) {
                    UIHelper.ToastError(context, e.toString());
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void initBanner() {
        // With banners, their addresses go to the gallery along with the placeholder and the two
        // dot drawables for pointLayout. Without any, the gallery gets no addresses and 0 where
        // the banner case passes 3000.
        if (bannerDatas != null && !bannerDatas.isEmpty()) {
            imageStrs = new String[bannerDatas.size()];
            for (int i = 0; i < bannerDatas.size(); i++) {
                imageStrs[i] = bannerDatas.get(i).getAd_file();
            }

            gallery.start(context, imageStrs, imageId, 3000, pointLayout, R.drawable.xml_round_orange_grey_sel, R.drawable.xml_round_grey_icon);
            gallery.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position indexes bannerDatas directly, which holds because imageStrs was
                    // built in the same order.
                    UIHelper.bannerGoAct(context, bannerDatas.get(position).getApp_type(), bannerDatas.get(position).getApp_id(), bannerDatas.get(position).getAd_link());
                }
            });
        } else {
            gallery.start(context, null, imageId, 0, pointLayout, R.drawable.xml_round_orange_grey_sel, R.drawable.xml_round_grey_icon);
        }
    }

    private class HeadView extends RelativeLayout {
        private Context mContext;

        public HeadView(Context context) {
            super(context);
            this.mContext = context;
            // Inflates the header layout into this view, then stores its banner views in the
            // fragment's fields.
            inflate(context, R.layout.item_video_head_view, this);

            galleryLayout = (RelativeLayout) findViewById(R.id.item_video_headView_galleryLayout);
            gallery = (MyPagerGalleryView) findViewById(R.id.item_video_headView_gallery);
            pointLayout = (LinearLayout) findViewById(R.id.item_video_headView_pointLayout);

            // The cast requires galleryLayout to sit in a LinearLayout; setting its height to
            // bannerViewHeight makes the header height follow the window width.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) galleryLayout.getLayoutParams();
            params.height = bannerViewHeight;
            galleryLayout.setLayoutParams(params);
        }
    }


    /**
     * 课程推荐列表 适配器
     */
    private class GridViewAdapter extends BaseViewAdapter<CourseChildBean> {
        private LayoutInflater inflater;

        public GridViewAdapter(Context context) {
            super(context);

            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A cell is inflated only when the grid supplies no view to reuse; otherwise the
            // reused view is rebound below.
            if (view == null) {
                view = inflater.inflate(R.layout.item_gridview_couser, null);
            }
            final LinearLayout itemLayout = (LinearLayout) BaseViewHolder.get(view, R.id.item_gridview_course_itemLayout);
            final ImageView imageView = (ImageView) BaseViewHolder.get(view, R.id.item_gridview_course_imageview);
            final TextView titleText = (TextView) BaseViewHolder.get(view, R.id.item_gridview_course_titleText);
            final TextView pricesText = (TextView) BaseViewHolder.get(view, R.id.item_gridview_course_pricesText);
            final TextView oldPricesText = (TextView) BaseViewHolder.get(view, R.id.item_gridview_course_oldPricesText);
            final TextView saleNumText = (TextView) BaseViewHolder.get(view, R.id.item_gridview_course_salenumText);

            // Even positions get 5dp of right padding and odd positions 5dp of left padding, so
            // each even cell and the odd cell after it keep a gap on their shared side.
            switch (position % 2) {
                case 1:
                    itemLayout.setPadding(DisplayUtil.dip2px(getContext(), 5), 0, 0, 0);
                    break;
                case 0:
                    itemLayout.setPadding(0, 0, DisplayUtil.dip2px(getContext(), 5), 0);
                    break;
            }

            //动态设置图片的宽高
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Width is half of the window width minus 5dp, and height is 5/9 of that; e.g. a
            // 1080-pixel window where 5dp is 15 pixels gives (1080 - 15) / 2 = 532 wide and 532 *
            // 5 / 9 = 295 tall, with integer division truncating both. The casts require context
            // to be an Activity.
            params.width = (DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 5)) / 2;
            params.height = ((DensityUtil.getWindowWidth((Activity) context) - DensityUtil.dip2px(context, 5)) / 2) * 5 / 9;
            imageView.setLayoutParams(params);

            final CourseChildBean dv = getDatas().get(position);

            // The thumb value is appended to Urls.host to form the image address.
            UIHelper.loadImage(getContext(),Urls.host + dv.getThumb(),imageView);
            titleText.setText(dv.getTitle());
            pricesText.setText("￥" + dv.getPrices());
            // The old price is shown, struck through, only when it is non-null, not empty, not
            // "0", "0.0" or "0.00", and different from the current price; e.g. prices "99" with
            // oldprices "199" shows ￥199 crossed out, while oldprices "99" hides it.
            if (dv.getOldprices() != null && !"".equals(dv.getOldprices()) && !"0".equals(dv.getOldprices()) && !"0.0".equals(dv.getOldprices()) && !"0.00".equals(dv.getOldprices()) && !dv.getPrices().equals(dv.getOldprices())) {
                oldPricesText.setVisibility(View.VISIBLE);
                oldPricesText.setText("￥" + dv.getOldprices());
                //修改部分字体样式
                oldPricesText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                oldPricesText.setVisibility(View.GONE);
            }
            saleNumText.setText(dv.getSalenum() + "人学过");

            return view;
        }
    }
}
