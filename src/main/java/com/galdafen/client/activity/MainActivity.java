/*
 * Hosts a bottom bar of five tabs and shows one fragment at a time in ui_main_content, taking the
 * tab from the int "Tag" extra both at creation and on every new intent. Each fragment is created
 * the first time its tab is chosen and is only hidden and shown after that. It is added under its
 * index as a string tag, so that after a state restore onCreate can find it again. curIndex links
 * successive changePage calls by marking which fragment to hide and which tab to deselect next.
 * onCreate also fetches a notice into PublicWay's static fields.
 */
package com.galdafen.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.galdafen.client.R;
import com.galdafen.client.core.common.HttpHelper;
import com.galdafen.client.core.common.Urls;
import com.galdafen.client.fragment.HomeFragment;
import com.galdafen.client.fragment.MessageFragment;
import com.galdafen.client.fragment.PersonFragment;
import com.galdafen.client.fragment.TopicListFragment;
import com.galdafen.client.fragment.VideoListFragment;
import com.galdafen.client.model.ResultConsel;
import com.galdafen.client.util.PublicWay;

import org.apache.http.Header;

/**
 * 主页：底部五个标签（首页、课程中心、消息、答疑、我的），由 int 类型的 "Tag" 选中其中一个
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, PersonFragment.FragmentInteraction {

    /**
     * Static, so it is shared by all instances. It is true only between this activity's onResume
     * and onPause.
     */
    public static boolean isForeground = false;

    /**
     * A tab's position in this array is its index everywhere else: in changePage, in newFragment's
     * switch and in the fragment tags. The two arrays below are sized from it, so the three stay
     * parallel.
     */
    private final int[] tabIds = {R.id.ui_main_tab_home, R.id.ui_main_tab_course, R.id.ui_main_tab_message,
            R.id.ui_main_tab_topic, R.id.ui_main_tab_person};
    private TextView[] tabs = new TextView[tabIds.length];
    private Fragment[] fragments = new Fragment[tabIds.length];
    /**
     * -1 means no tab is shown yet, so the first changePage skips hiding and never reads
     * fragments[-1].
     */
    private int curIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_main);
        for (int i = 0; i < tabIds.length; i++) {
            tabs[i] = (TextView) findViewById(tabIds[i]);
            tabs[i].setOnClickListener(this);
        }
        initNotice();
        // On a restore the fragment manager brings back the old fragments, but these arrays are
        // new and curIndex is -1. Finding each fragment by its tag and hiding all of them reuses
        // them instead of adding duplicates, and stops them from overlapping before one is shown.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < tabIds.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
                if (fragments[i] != null) {
                    transaction.hide(fragments[i]);
                }
            }
            transaction.commitAllowingStateLoss();
        }
        // Without the extra, getIntExtra returns 0 and the home tab opens. A value outside 0–4 is
        // rejected by changePage.
        changePage(getIntent().getIntExtra("Tag", 0));
    }

    /**
     * 答疑页头部的公告（PublicWay.noticeTitle / noticeContents）
     */
    private void initNotice() {
        // The failure callback is empty and parse errors are swallowed, so PublicWay keeps
        // whatever notice it held before.
        HttpHelper.get(this, Urls.getNotice, new RequestParams(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    ResultConsel resultConsel = JSON.parseObject(responseString, ResultConsel.class);
                    if ("Success".equals(resultConsel.getFlag())) {
                        JSONObject notice = JSON.parseObject(resultConsel.getData());
                        PublicWay.noticeTitle = notice.getString("title");
                        PublicWay.noticeContents = notice.getString("contents");
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest intent. Reading the same "Tag" key
        // lets a caller switch an instance that is already running to another tab.
        setIntent(intent);
        changePage(intent.getIntExtra("Tag", 0));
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
        // Maps the clicked view back to its index. Tapping the tab that is already shown does
        // nothing, because changePage rejects it.
        for (int i = 0; i < tabIds.length; i++) {
            if (v.getId() == tabIds[i]) {
                changePage(i);
            }
        }
    }

    /**
     * 切换标签：0 首页，1 课程中心，2 消息，3 答疑，4 我的
     */
    @Override
    public void changePage(int index) {
        // Besides bounds checking, this guard means tapping the visible tab neither hides it nor
        // adds anything.
        if (index < 0 || index >= tabIds.length || index == curIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Example: going from tab 0 to tab 2 for the first time hides fragments[0], deselects
        // tabs[0], creates a MessageFragment, adds it under the tag "2", commits, selects tabs[2]
        // and sets curIndex to 2.
        if (curIndex >= 0) {
            transaction.hide(fragments[curIndex]);
            tabs[curIndex].setSelected(false);
        }
        if (fragments[index] == null) {
            fragments[index] = newFragment(index);
            transaction.add(R.id.ui_main_content, fragments[index], String.valueOf(index));
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, for
        // example when it is called from onNewIntent. The tab highlight is set outside the
        // transaction.
        transaction.commitAllowingStateLoss();
        tabs[index].setSelected(true);
        curIndex = index;
    }

    /**
     * Any index other than 1 to 4 falls to HomeFragment, which is tab 0's page. changePage only
     * calls this with 0 to 4.
     */
    private Fragment newFragment(int index) {
        switch (index) {
            case 1:
                return new VideoListFragment();
            case 2:
                return new MessageFragment();
            case 3:
                return new TopicListFragment();
            case 4:
                return new PersonFragment();
            default:
                return new HomeFragment();
        }
    }
}
