package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.torvinor.bauhinia.PeerMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.ixvavex.testing.AppStart.waitUntil;
import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A friend's chat details (PrivateChatDetailsActivity, opened from the chat's More button with the friend's uid):
 * Setup remarks opens ModifyFriendRemarksDialog, whose worded OK button sends the remark typed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivateChatDetailsTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(PrivateChatDetailsTest.class, "private_chat_details.json");

    @Test
    public void remarkTypedInTheDialogIsSentByItsOkButton() {
        Activity details = AppStart.follow(new Intent(RuntimeEnvironment.getApplication(),
                PrivateChatDetailsActivity.class).putExtra("uid", 5002));
        waitUntil(() -> AppStart.tap(details.findViewById(R.id.btn_setup_remarks)));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_input_remarks)).setText("Choir friend");
        assertTrue(AppStart.clickText(dialog, details.getString(R.string.ok)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "friend.modifyFriendRemarks".equals(r.get("key").getAsString())));
        assertEquals("Choir friend", mApi.request("friend.modifyFriendRemarks").getAsJsonObject("params")
                .get("remarks").getAsString());
    }

    /**
     * From the chat's More button: the details show the friend's buttons, and no Delete friend button, which nothing
     * binds (a friend is removed through the More menu).
     */
    @Test
    public void detailsFromTheChatShowNoUnboundDeleteFriendButton() throws Exception {
        Activity details = detailsFromTheChat();
        View root = details.getWindow().getDecorView();
        waitUntil(() -> details.findViewById(R.id.btn_setup_remarks).isShown());
        AppStart.writePng(details, new File("target/private_chat_details.png"));
        List<String> texts = AppStart.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of(details.getString(R.string.label_search_history),
                details.getString(R.string.label_setup_remarks))));
        assertFalse(texts.contains(details.getString(R.string.label_delete_friend)));
        assertTrue(details.findViewById(R.id.ib_more).isShown());
    }

    /** From the chat's More button, a finger on the user's picture opens the user's profile. */
    @Test
    public void aFingerOnTheUsersPictureOpensTheirProfile() throws Exception {
        Activity details = detailsFromTheChat();
        waitUntil(() -> details.findViewById(R.id.btn_setup_remarks).isShown());
        assertTrue(AppStart.tap(details.findViewById(R.id.avatar)));
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(5002, profile.getIntExtra("uid", 0));
    }

    /** The peer chat with Peer Singer, then its More button by finger: the details screen it opens. */
    private static Activity detailsFromTheChat() {
        Activity chat = AppStart.follow(new Intent(RuntimeEnvironment.getApplication(), PeerMessageActivity.class)
                .putExtra("current_uid", 1001L).putExtra("peer_uid", 5002L).putExtra("peer_name", "Peer Singer"));
        assertTrue(AppStart.tap(chat.findViewById(com.torvinor.imkit.R.id.iv_more)));
        Activity details = AppStart.follow(shadowOf(chat).getNextStartedActivity());
        return details;
    }
}
