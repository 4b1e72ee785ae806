/*
 * Covers both sides of the customer-service chat through the RongIM client. Each test writes the
 * signed-in user into preferences, opens MainActivity on its 我的 tab, taps the 客服 row through
 * serviceRow, and follows the intent it returns. An ordinary user gets a private chat with service
 * id 10 and sends a message. The service account instead gets the conversation list, whose row
 * shows the user's name and opens the chat. RongIM is logged out before each test so no session
 * carries over.
 */
package com.galdafen.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galdafen.client.AppTest;
import com.galdafen.client.R;
import com.galdafen.client.core.common.SharedPreferencesUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

@RunWith(RobolectricTestRunner.class)
public class ConversationListActivityTest extends AppTest {

    @Before
    public void freshIm() {
        // RongIM.getInstance() returns one shared client. Without this logout, the previous test's
        // session or conversations could leak into the next test.
        RongIM.getInstance().logout();
    }

    /** The 我的 tab's 客服 row, as the signed-in user uid (im_kf "10", as login stores it). */
    private static Intent serviceRow(String uid, String token) {
        // These values must be in place before MainActivity is built and the row is tapped. They
        // are all that identifies the user and the service account here.
        SharedPreferencesUrls.getInstance().putString("uid", uid);
        SharedPreferencesUrls.getInstance().putString("access_token", token);
        SharedPreferencesUrls.getInstance().putString("im_kf", "10");
        // Tag 4 selects the 我的 tab. The looper is drained so that tab's views exist before the row
        // is found by id.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Tag", 4)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.frag_person_serviceLayout).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** A user's 客服 row opens the private chat with customer service, where a message can be sent. */
    @Test
    public void userChatsWithService() throws Exception {
        Intent chat = serviceRow("11", "tk11-test");
        // The chat intent is resolved through the package manager instead of read from
        // getComponent(). This checks which screen the manifest sends it to.
        assertEquals(ConversationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        View decor = activity.getWindow().getDecorView();
        assertTrue(texts(decor).contains("示例客服"));
        ((EditText) find(decor, EditText.class::isInstance)).setText("请问课程怎么购买？");
        withText(decor, "发送").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(decor).contains("请问课程怎么购买？"));
        // The only conversation must target "10", the im_kf value that serviceRow stored. This
        // shows the message went to customer service.
        assertEquals("10", RongIM.getInstance().getConversationList(Conversation.ConversationType.PRIVATE).get(0).getTargetId());
    }

    /** Customer service (uid 10) gets the conversation list; the users' names come from getMemberInfo. */
    @Test
    public void serviceListsConversationsWithNames() throws Exception {
        // Sent before serviceRow signs in as service, so that a private conversation with user 11
        // already exists and the list has a row to show.
        RongIM.getInstance().sendTextMessage(Conversation.ConversationType.PRIVATE, "11", "您好，有什么可以帮您？");
        Intent list = serviceRow("10", "tk10-kefu");
        assertEquals(ConversationListActivity.class.getName(), list.getComponent().getClassName());
        ConversationListActivity activity = Robolectric.buildActivity(ConversationListActivity.class, list).setup().get();
        final View decor = activity.getWindow().getDecorView();
        // The name 测试用户 arrives after the list is shown, so it is waited for rather than asserted
        // immediately.
        waitFor("the member name", () -> texts(decor).contains("测试用户"));
        assertTrue(texts(decor).containsAll(Arrays.asList("会话列表", "您好，有什么可以帮您？")));

        ListView rows = (ListView) find(decor, ListView.class::isInstance);
        // Row 0 is the single conversation with user 11. The intent it starts is then built into
        // ConversationActivity to check that the name and message carry over.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        View chatDecor = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get().getWindow().getDecorView();
        assertTrue(texts(chatDecor).containsAll(Arrays.asList("测试用户", "您好，有什么可以帮您？")));
    }
}
