/*
 * Shows a menu of three rows, each of which opens its own list activity: ReplyListActivity,
 * ZanListActivity or AttentListActivity. onCreateView inflates the layout and binds the rows.
 * onActivityCreated stores the activity as context and registers the fragment as the click
 * listener. onClick picks the activity from the tapped view's id.
 */
package com.galdafen.client.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galdafen.client.R;
import com.galdafen.client.activity.AttentListActivity;
import com.galdafen.client.activity.ReplyListActivity;
import com.galdafen.client.activity.ZanListActivity;
import com.galdafen.client.base.BaseFragment;
import com.galdafen.client.core.common.UIHelper;
import com.galdafen.client.core.widget.LoadingDialog;

public class MessageFragment extends BaseFragment implements View.OnClickListener {
    Unbinder unbinder;
    /**
     * 回复提醒事件
     */
    @BindView(R.id.frag_message_replyLayout)
    LinearLayout replyLayout;
    /**
     * 赞事件
     */
    @BindView(R.id.frag_message_zanLayout)
    LinearLayout zanLayout;
    /**
     * 我关注的事件
     */
    @BindView(R.id.frag_message_atttentLayout)
    LinearLayout atttentLayout;

    private View mRootView;
    private Context context;
    //加载动画
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.frag_mesage, container, false);

        unbinder = ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // context has to be set before any click, because onClick passes it when starting an
        // activity.
        context = getActivity();
        init();
    }

    /**
     * The fragment itself handles all three rows, and onClick tells them apart by view id.
     */
    private void init() {
        replyLayout.setOnClickListener(this);
        zanLayout.setOnClickListener(this);
        atttentLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three row fields through the binding created in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Views with any other id fall through without doing anything.
        switch (v.getId()) {
            case R.id.frag_message_replyLayout:
                UIHelper.goToAct(context, ReplyListActivity.class);
                break;
            case R.id.frag_message_zanLayout:
                UIHelper.goToAct(context, ZanListActivity.class);
                break;
            case R.id.frag_message_atttentLayout:
                UIHelper.goToAct(context, AttentListActivity.class);
                break;
        }
    }
}
