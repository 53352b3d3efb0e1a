package com.ixvavex.activity;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.database.model.LocalSongInfo;
import com.google.gson.JsonParser;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.LocalSongAdapter;
import com.ixvavex.dialog.NumberInputDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.im.utils.ContactManager;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.EventBus;

import java.io.File;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a chorus the user started, opened as the local recordings open it: a tap on the invite row opens the
 * friend choice with the user's follows (user.getFocusList), a finger on the middle of a friend's row (its face loaded)
 * ticks it, and that friend shows on the publish screen as one avatar and "Invite 1 people".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class SongCommitInviteTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SongCommitInviteTest.class, "song_commit_invite.json");

    @Test
    public void chorusPartnerChosenFromTheInviteRowShows() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        File face = AppStart.writePhoto(new File("target/mira_face.png"), 160, 160, Color.rgb(200, 120, 90));
        mApi.data().getAsJsonObject("user.getFocusList").getAsJsonArray("list").get(0).getAsJsonObject()
                .addProperty("head", face.toURI().toString());
        ContactManager.getInstance().updateAllUser();
        waitUntil(() -> ContactManager.getInstance().getContactList().stream().anyMatch(f -> f.userInfo.getUid() == 2003));
        LocalSongInfo song = new LocalSongInfo();
        song.id = 8123;
        song.name = "Harbour Lights";
        song.duration = 95;
        song.recordModel = 2;
        song.isCreateChorus = true;
        SongCommitActivity commit = AppStart.openedBy(SongCommitActivity.class,
                local -> LocalSongAdapter.toUploadSong(local, song));
        ViewGroup invite = commit.findViewById(R.id.invite_people_to_join);

        assertTrue(AppStart.tap(invite));
        ShadowActivity.IntentForResult pick = shadowOf(commit).getNextStartedActivityForResult();
        ChooseFriends choose = Robolectric.buildActivity(ChooseFriends.class, pick.intent).setup().get();
        RecyclerView list = choose.findViewById(R.id.list);
        ImageView avatar = list.getChildAt(1).findViewById(R.id.im_contact_item_icon);
        waitUntil(() -> avatar.getDrawable() instanceof GlideDrawable); // the friend's face, at its own size
        assertTrue(AppStart.tap(list.getChildAt(1)));
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.im_chosen_cb)).isChecked());
        choose.getWindow().getDecorView().jumpDrawablesToCurrentState(); // the tick's animation ends for the PNG
        AppStart.writePng(choose, new File("target/choose_friends.png"));
        assertEquals("OK", ((TextView) choose.findViewById(R.id.btn_ok)).getText().toString());
        assertTrue(AppStart.tap(choose.findViewById(R.id.btn_ok)));
        shadowOf(commit).receiveResult(pick.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        assertTrue(AppStart.texts(invite).contains("Invite 1 people"));
        assertEquals(1, ((ViewGroup) commit.findViewById(R.id.invite_info_praise_peoples)).getChildCount());
        assertEquals(Integer.valueOf(2002), shadowOf(choose).getResultIntent().getIntegerArrayListExtra("data").get(0));
        AppStart.writePng(commit, new File("target/song_commit_invite.png"));
    }

    /** A listen reward above the user's coins: the wait for the coins closes and the page stays for a change. */
    @Test
    public void aListenRewardAboveTheCoinsEndsTheWait() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        mApi.data().add("tool.getUserCoin", JsonParser.parseString("{\"coins\": 10, \"diamonds\": 0}"));
        LocalSongInfo song = new LocalSongInfo();
        song.id = 8123;
        song.name = "Harbour Lights";
        song.duration = 95;
        SongCommitActivity commit = AppStart.openedBy(SongCommitActivity.class,
                local -> LocalSongAdapter.toUploadSong(local, song));
        EventBus.getDefault().post(new ShowEvent(2083, 50)); // 50 coins set in the reward's number dialog

        assertTrue(AppStart.tap(commit.findViewById(R.id.btn_publish)));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "tool.getUserCoin".equals(r.get("key").getAsString())));
        waitUntil(() -> !commit.isUploading());
        assertFalse(commit.isFinishing());
    }

    /** A long number pasted into the listen reward's number dialog is cut to the cap, without a crash. */
    @Test
    public void aLongNumberPastedAsTheListenRewardIsCutToTheCap() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        LocalSongInfo song = new LocalSongInfo();
        song.id = 8123;
        song.name = "Harbour Lights";
        song.duration = 95;
        SongCommitActivity commit = AppStart.openedBy(SongCommitActivity.class,
                local -> LocalSongAdapter.toUploadSong(local, song));
        assertTrue(AppStart.tap(commit.findViewById(R.id.ll_setting_listen_reward)));
        waitUntil(() -> commit.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NumberInputDialog));
        EditText field = AppStart.field(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Enter 10 to 500 gold");

        AppStart.type(field, "123456789012");
        assertEquals("123", field.getText().toString());
    }

    @Test
    public void theBarNamesThePageAndTheSongsNameReads() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        LocalSongInfo song = new LocalSongInfo();
        song.id = 8123;
        song.name = "Harbour Lights";
        song.duration = 95;
        SongCommitActivity commit = AppStart.openedBy(SongCommitActivity.class,
                local -> LocalSongAdapter.toUploadSong(local, song));
        AppStart.writePng(commit, new File("target/song_commit.png"));
        assertTrue(AppStart.texts(commit.findViewById(R.id.actionbar_view)).contains("Publish song"));
        // a catalogue song's name can't be changed, yet reads on the page's ground
        TextView name = commit.findViewById(R.id.et_song_name);
        assertEquals("Harbour Lights", name.getText().toString());
        assertFalse(name.isEnabled());
        assertTrue(ColorUtils.calculateContrast(name.getCurrentTextColor(), commit.getColor(R.color.def_body_bg)) >= 4.5);
    }
}
