package com.ixvavex.im;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.model.ChatType;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.testing.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A private chat (ChatActivity) with a shared web card from the other user: a finger on the card opens the link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ChatShareCardTest {

    @Test
    public void aCardLinkToAnotherSiteOpensWithoutTheSessionToken() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        ChatInfo card = new ChatInfo();
        card.uid = 2002;
        card.msgId = 1;
        card.timeMillis = System.currentTimeMillis();
        card.type = ChatType.TYPE_OTHER_URL;
        card.content = "{\"shareTitle\":\"Harbour news\",\"shareContent\":\"A story\","
                + "\"shareUrl\":\"https://news.example.org/story\"}";
        ChatMsgHelper.getInstance().updateMsgList(Collections.singletonList(card));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(host, ChatActivity.class).putExtra("uid", 2002).putExtra("name", "Rosa")).setup().get();
        ShadowLooper.idleMainLooper();
        View join = chat.findViewById(R.id.join_chorus);
        assertNotNull(join);
        assertTrue(AppStart.tap((View) join.getParent()));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(web);
        assertEquals("https://news.example.org/story", web.getStringExtra("ACTION_WEBVIEW_URL"));
    }
}
