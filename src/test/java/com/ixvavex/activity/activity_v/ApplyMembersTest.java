package com.ixvavex.activity.activity_v;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A room's join requests: each pending row's Accept and Refuse, tapped by finger, send that request's id to the
 * API stand-in; with their avatars loaded, the names and both words show whole.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class ApplyMembersTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(ApplyMembersTest.class, "apply_members.json");

    @Test
    public void oneJoinRequestIsAcceptedAndAnotherRefused() throws Exception {
        ApplyMembersActivity screen = AppStart.openedBy(ApplyMembersActivity.class,
                host -> ApplyMembersActivity.startActivity(host, "5501", "Moonlight Lounge"));
        View root = screen.getWindow().getDecorView();
        // the first load is over when the header reads "pull down" again (an answer before that reloads nothing)
        waitUntil(() -> AppStart.texts(root).containsAll(java.util.List.of("Aiko", "Bruno",
                screen.getString(R.string.pull_down_to_refresh))));
        // the avatars as Glide hands them over: photos larger than the screen
        for (String name : java.util.List.of("Aiko", "Bruno")) {
            ImageView avatar = (ImageView) inRow(root, name, R.id.av_avatar);
            Glide.clear(avatar); // the row's own load (of the stand-in's answer) would replace the photo
            avatar.setImageBitmap(Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888));
        }
        waitUntil(() -> !root.isLayoutRequested());
        for (String name : java.util.List.of("Aiko", "Bruno")) {
            for (int id : new int[]{R.id.tv_name, R.id.iv_accept, R.id.iv_refused}) {
                TextView text = (TextView) inRow(root, name, id);
                assertTrue(name + ": " + text.getText(), text.getWidth() - text.getTotalPaddingLeft() - text.getTotalPaddingRight()
                        >= text.getPaint().measureText(text.getText().toString()) && text.getLineCount() == 1);
            }
        }
        assertTrue(AppStart.tap(inRow(root, "Aiko", R.id.iv_accept)));
        // and so is the accept's reload
        waitUntil(() -> lists() == 2 && AppStart.texts(root).containsAll(java.util.List.of("Bruno",
                screen.getString(R.string.pull_down_to_refresh))));
        assertEquals("71", mApi.request("room.passUserRole").getAsJsonObject("params").get("apply_id").getAsString());
        assertTrue(AppStart.tap(inRow(root, "Bruno", R.id.iv_refused)));
        waitUntil(() -> lists() == 3);
        assertEquals("72", mApi.request("room.refuseUserRole").getAsJsonObject("params").get("apply_id").getAsString());
        // the title and the room's name above the list
        View second = screen.findViewById(R.id.ll_second_title_layout);
        assertTrue(screen.findViewById(R.id.tv_title).getBottom() <= second.getTop() && second.getBottom()
                <= screen.findViewById(R.id.pfl_ptrLayout).getTop() && screen.findViewById(R.id.tv_title_second).getParent() == second);
        AppStart.writePng(screen, new File("target/join_requests.png"));
    }

    /** How many times the list was asked for (once at the start, again after each answer). */
    private long lists() {
        return mApi.requests().stream().filter(r -> "room.getRoleApplyList".equals(r.get("key").getAsString())).count();
    }

    /** The view with the id in the list row that shows the name. */
    private static View inRow(View root, String name, int id) {
        RecyclerView list = root.findViewById(R.id.recycler);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no row for " + name);
    }
}
