/*
 * Plain stand-in for the RongCloud IM kit (io.rong.imkit), which no registry serves: an in-process IM with no
 * network. connect succeeds for a non-empty token. startPrivateChat records the conversation and opens the app's
 * conversation screen (the activity declared for rong://<package>/conversation/private). Conversations, the
 * messages typed in them and the user infos set by the app are kept in memory; getConversationList returns what
 * was recorded, most recent first. All messages are the user's own, so the unread count stays 0. logout forgets
 * the signed-in user's conversations and messages.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    private static final RongIM INSTANCE = new RongIM();

    private final List<Conversation> conversations = new ArrayList<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Map<String, UserInfo> userInfos = new HashMap<>();
    private final List<Runnable> observers = new ArrayList<>();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Answers on the main thread: onSuccess for a non-empty token, otherwise onTokenIncorrect. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The recorded conversations of this type, most recent first. */
    public void logout() {
        conversations.clear();
        messages.clear();
    }

    public List<Conversation> getConversationList(Conversation.ConversationType type) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation conversation : conversations) {
            if (conversation.getConversationType() == type) {
                list.add(conversation);
            }
        }
        return list;
    }

    /** Keeps the signed-in user's name and portrait. */
    public void setCurrentUserInfo(UserInfo info) {
        refreshUserInfoCache(info);
    }

    /** Keeps the name and portrait shown for info's user id. */
    public void refreshUserInfoCache(UserInfo info) {
        userInfos.put(info.getUserId(), info);
        notifyObservers();
    }

    /** The listener is told the unread count (always 0 here) on the main thread. */
    public void setOnReceiveUnreadCountChangedListener(final OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onMessageIncreased(0);
            }
        });
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    // ---- used by the stand-in's fragments ----

    /** Records the conversation and opens rong://<package>/conversation/<type>?targetId=..&title=.. */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        record(type, targetId, title);
        String packageName = context.getApplicationInfo().packageName;
        Uri uri = Uri.parse("rong://" + packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        context.startActivity(intent);
    }

    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        for (Conversation conversation : conversations) {
            if (conversation.getConversationType() == type && conversation.getTargetId().equals(targetId)) {
                return conversation;
            }
        }
        return null;
    }

    public UserInfo getUserInfo(String userId) {
        return userInfos.get(userId);
    }

    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(type.getName() + ":" + targetId);
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    /** Keeps a text message in the conversation (recording it if new); nothing is sent anywhere. */
    public Message sendTextMessage(Conversation.ConversationType type, String targetId, String text) {
        Conversation conversation = getConversation(type, targetId);
        record(type, targetId, conversation == null ? null : conversation.getConversationTitle());
        String key = type.getName() + ":" + targetId;
        List<Message> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        Message message = new Message(type, targetId, text, System.currentTimeMillis());
        list.add(message);
        notifyObservers();
        return message;
    }

    /** observer runs whenever conversations or user infos change. */
    public void addObserver(Runnable observer) {
        observers.add(observer);
    }

    public void removeObserver(Runnable observer) {
        observers.remove(observer);
    }

    /** Puts the conversation first, keeping an existing title when the new one is empty. */
    private void record(Conversation.ConversationType type, String targetId, String title) {
        Conversation conversation = getConversation(type, targetId);
        if (conversation == null) {
            conversation = new Conversation(type, targetId, title);
        } else {
            conversations.remove(conversation);
            if (!TextUtils.isEmpty(title)) {
                conversation.setConversationTitle(title);
            }
        }
        conversations.add(0, conversation);
        notifyObservers();
    }

    private void notifyObservers() {
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }
}
