package com.ixvavex.dialog;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.ShareMsgUserAdapter;
import com.ixvavex.model.SimpleUser;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The share picker's Friends page: a search typed while the next page of friends is still being read lists each
 * matching friend once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ShareMsgDialogTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(ShareMsgDialogTest.class, "share_msg.json");

    @Test
    public void aSearchWhileTheNextFriendsPageIsReadListsEachFriendOnce() throws Exception {
        mApi.data().add("friend.getFriendList", friends(1, 20));
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ShareMsgDialog().show(host);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rbtn_manage) != null);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppStart.tap(sheet.findViewById(R.id.rbtn_manage)));
        waitUntil(() -> AppStart.texts(sheet).contains("Friend 1"));
        View page = AppStart.views(sheet, RecyclerView.class).stream()
                .filter(list -> AppStart.texts(list).contains("Friend 1")).findFirst().get();
        while (!(page instanceof SmartRefreshLayout)) {
            page = (View) page.getParent();
        }
        SmartRefreshLayout refresh = (SmartRefreshLayout) page;
        RecyclerView list = refresh.findViewById(R.id.recycler_view);
        EditText search = AppStart.views((View) refresh.getParent(), EditText.class).get(0);
        waitUntil(() -> refresh.getState() == RefreshState.None);

        // the next page, 21 to 25; "Friend 2" is typed once that page is in, before it is shown
        mApi.data().add("friend.getFriendList", friends(21, 25));
        refresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                long end = System.currentTimeMillis() + 5_000;
                while (mApi.requests().stream().filter(r -> "friend.getFriendList".equals(r.get("key").getAsString()))
                        .count() < 2 && System.currentTimeMillis() < end) {
                    sleep(10);
                }
                sleep(500);
                search.setText("Friend 2");
                search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            }
        });
        assertTrue(refresh.autoLoadMore());
        ShareMsgUserAdapter adapter = (ShareMsgUserAdapter) list.getAdapter();
        waitUntil(() -> refresh.getState() == RefreshState.None && ids(adapter).contains(5025));

        List<Integer> ids = ids(adapter);
        assertEquals(ids.toString(), ids.stream().distinct().count(), ids.size());
    }

    private static List<Integer> ids(ShareMsgUserAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        for (SimpleUser user; (user = adapter.getItem(ids.size())) != null; ) {
            ids.add(user.getUserId());
        }
        return ids;
    }

    private static JsonArray friends(int first, int last) {
        JsonArray friends = new JsonArray();
        for (int i = first; i <= last; i++) {
            friends.add(JsonParser.parseString("{\"uid\":" + (5000 + i) + ",\"nickname\":\"Friend " + i + "\"}"));
        }
        return friends;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
