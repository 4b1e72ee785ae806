/*
 * Plain stand-in for the RongCloud IM kit (io.rong.imkit), which no registry serves: the conversation list. It lists
 * the conversations the in-process IM (RongIM) recorded, of the types named in its URI's query
 * (rong://<package>/conversationlist?private=false; all types when none is named), showing the user info name
 * set through RongIM.refreshUserInfoCache (else the title) and the last message. Tapping a row opens that
 * conversation. It follows RongIM's changes while resumed.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {

    private Uri uri;
    private final List<Conversation> items = new ArrayList<>();
    private ConversationAdapter adapter;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            items.clear();
            List<Conversation.ConversationType> types = new ArrayList<>();
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                // A type counts as named whenever its query parameter is present, and the value is
                // ignored; in the RongCloud kit, true instead folds that type's conversations into
                // one aggregated row.
                if (uri != null && uri.getQueryParameter(type.getName()) != null) {
                    types.add(type);
                }
            }
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                if (types.isEmpty() || types.contains(type)) {
                    items.addAll(RongIM.getInstance().getConversationList(type));
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView listView = new ListView(getActivity());
        TextView emptyView = new TextView(getActivity());
        emptyView.setText("暂无会话");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = items.get(position);
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getTargetId(), conversation.getConversationTitle());
            }
        });
        refresh.run();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().addObserver(refresh);
        refresh.run();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIM.getInstance().removeObserver(refresh);
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            Conversation conversation = items.get(position);
            UserInfo info = RongIM.getInstance().getUserInfo(conversation.getTargetId());
            String name = info != null && !TextUtils.isEmpty(info.getName()) ? info.getName()
                    : !TextUtils.isEmpty(conversation.getConversationTitle()) ? conversation.getConversationTitle()
                    : conversation.getTargetId();
            List<Message> messages = RongIM.getInstance().getMessages(conversation.getConversationType(), conversation.getTargetId());
            ((TextView) view.findViewById(android.R.id.text1)).setText(name);
            ((TextView) view.findViewById(android.R.id.text2)).setText(
                    messages.isEmpty() ? "" : messages.get(messages.size() - 1).getContent());
            return view;
        }
    }
}
