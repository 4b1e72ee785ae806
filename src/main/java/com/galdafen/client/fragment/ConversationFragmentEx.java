/*
 * Changes the library conversation fragment's warning dialog. When the conversation URI ends with
 * the chatroom segment, the dialog is skipped; every other URI falls through to the library
 * behaviour.
 */
package com.galdafen.client.fragment;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class ConversationFragmentEx extends ConversationFragment {
    @Override // io.rong.imkit.fragment.ConversationFragment
    public void onReadReceiptStateClick(Message message) {
        Conversation.ConversationType conversationType = message.getConversationType();
        Conversation.ConversationType conversationType2 = Conversation.ConversationType.GROUP;
    }

    @Override // io.rong.imkit.fragment.ConversationFragment
    public void onWarningDialog(String content) {
        // The comparison is exact and case-sensitive. It also expects getUri() and its last path
        // segment to be non-null here.
        if (getUri().getLastPathSegment().equals("chatroom")) {
            return;
        }
        super.onWarningDialog(content);
    }
}
