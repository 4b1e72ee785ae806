/*
 * Plain stand-in for the RongCloud IM kit (io.rong.imkit), which no registry serves: the conversation screen's
 * fragment. It reads its conversation from the hosting activity's URI
 * (rong://<package>/conversation/<type>?targetId=..&title=..), shows the target (the user info name set through
 * RongIM.refreshUserInfoCache, else the title, else the id), lists the conversation's messages and lets a message be
 * typed and sent; sending only keeps it in the in-process IM (RongIM). No network.
 */
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Builds the conversation screen in code instead of from the kit's layouts and message views: a
 * target line, a plain list of message texts and an input bar. Unlike the RongCloud kit, sent text
 * never leaves the process and no incoming messages arrive, so the list holds only what was typed
 * here, reread from RongIM whenever it reports a change while the fragment is resumed.
 */
public class ConversationFragment extends Fragment {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private TextView targetText;
    private ArrayAdapter<String> messageAdapter;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            UserInfo info = RongIM.getInstance().getUserInfo(targetId);
            targetText.setText(info != null && !TextUtils.isEmpty(info.getName()) ? info.getName()
                    : !TextUtils.isEmpty(title) ? title : targetId);
            messageAdapter.clear();
            for (Message message : RongIM.getInstance().getMessages(conversationType, targetId)) {
                messageAdapter.add(message.getContent());
            }
        }
    };

    /** The conversation URI the hosting activity was started with. */
    public Uri getUri() {
        return getActivity().getIntent().getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getUri();
        conversationType = Conversation.ConversationType.PRIVATE;
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equals(uri.getLastPathSegment())) {
                conversationType = type;
            }
        }
        targetId = uri.getQueryParameter("targetId");
        title = uri.getQueryParameter("title");

        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        targetText = new TextView(getActivity());
        targetText.setPadding(padding, padding, padding, padding);
        root.addView(targetText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView messageList = new ListView(getActivity());
        messageAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        messageList.setAdapter(messageAdapter);
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getActivity());
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputBar.setPadding(padding, padding, padding, padding);
        final EditText input = new EditText(getActivity());
        input.setHint("请输入消息");
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(getActivity());
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() == 0) {
                    return;
                }
                RongIM.getInstance().sendTextMessage(conversationType, targetId, text);
                input.setText("");
            }
        });
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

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

    /** Tapping a message's read-receipt state; nothing to show here. */
    public void onReadReceiptStateClick(Message message) {
    }

    /** Shows content in a dialog whose button closes the conversation screen. */
    public void onWarningDialog(String content) {
        new AlertDialog.Builder(getActivity())
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .show();
    }
}
