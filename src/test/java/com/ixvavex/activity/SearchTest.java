package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvavex.R;
import com.ixvavex.family.activity.FamilyDetailsActivity;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.torvinor.bauhinia.FamilyGroupMessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Global search: a keyword typed on the search screen and searched as users goes out as user.searchUser with
 * the keyword, and the user tab lists the answer's user by nickname; a finger on that row opens the user's profile.
 * Searched as families, a finger on a family's row opens the family. Each group chat whose name holds the typed word
 * is listed with its name whole on one line over its tag and ID, the three apart; a finger on the row's middle opens
 * the chat. A Music row with no download running draws nothing where its download bar lies behind Sing. A finger
 * on a hot topic opens its page: picture, #topic over its counts with Sing at the end, the Hot / Newest tabs, the
 * loading list's spinner in the middle; back closes it. A Music or Chorus list whose next page is still coming when
 * the word is changed stops loading, and a further pull at its end asks for the new word's next page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class SearchTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(SearchTest.class, "search.json");

    @Test
    public void searchingUsersSendsKeywordAndATapOnTheRowOpensTheUser() throws Exception {
        SearchActivity search = search("Echo", R.id.btn_search_user, "Echo Valley");
        assertEquals("Echo", mApi.request("user.searchUser").getAsJsonObject("params").get("string").getAsString());
        AppStart.writePng(search, new File("target/search-users.png"));

        assertTrue(AppStart.tap(row(search, "Echo Valley")));
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5150, opened.getIntExtra("uid", 0));
    }

    @Test
    public void aTapOnAFamilyRowOpensTheFamily() throws Exception {
        SearchActivity search = search("Harbour", R.id.btn_search_family, "Harbour Singers");
        AppStart.writePng(search, new File("target/search-families.png"));

        assertTrue(AppStart.tap(row(search, "Harbour Singers")));
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(FamilyDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(301, opened.getIntExtra("familyId", 0));
    }

    @Test
    public void aGroupChatRowShowsItsNameTagAndIdApartAndATapOpensTheChat() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("Lighthouse");
        waitUntil(() -> row(search, "Lighthouse Owls") != null);
        AppStart.writePng(search, new File("target/search-group-chats.png"));

        View row = row(search, "Lighthouse Choir Weekend Night Singers");
        TextView name = row.findViewById(R.id.tv_name);
        assertEquals(1, name.getLineCount());
        assertTrue(name.getWidth() >= name.getPaint().measureText(name.getText().toString()));
        View tag = row.findViewById(R.id.tv_group_tag);
        View id = row.findViewById(R.id.tv_id);
        assertTrue("name over tag", screenY(name) + name.getHeight() <= screenY(tag));
        assertTrue("tag apart from ID", screenX(tag) + tag.getWidth() + 4 <= screenX(id));

        assertTrue(AppStart.tap(row));
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(FamilyGroupMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(770123L, opened.getLongExtra("group_id", 0));
    }

    @Test
    public void aMusicRowReadsCoverNameOverSingerAndCountWithSingAtItsEnd() throws Exception {
        View row = musicRow();
        FeedActivityTest.assertReadsInOrder(row, R.id.iv_cover, R.id.tv_title, R.id.btn_sing);
        FeedActivityTest.assertReadsInOrder(row, R.id.tv_title, R.id.tv_sub_title_1, R.id.tv_sub_title_2);
        for (String text : new String[]{"Harbour Blues", "Original: Kai Moreno", "Sung 3 times", "Sing"}) {
            TextView shown = (TextView) find(row, text);
            assertTrue(text, shown.getLineCount() == 1 && shown.getWidth() >= shown.getPaint().measureText(text)
                    && screenX(shown) + shown.getWidth() <= screenX(row) + row.getWidth());
        }
        // No download runs: the bar behind Sing is empty, no turning ring.
        ProgressBar download = row.findViewById(R.id.pb_download);
        assertTrue(!download.isIndeterminate() && download.getProgress() == 0);
    }

    @Test
    public void anIdleMusicRowDrawsNoDownloadTrack() throws Exception {
        ProgressBar download = musicRow().findViewById(R.id.pb_download);
        Bitmap drawn = Bitmap.createBitmap(download.getWidth(), download.getHeight(), Bitmap.Config.ARGB_8888);
        download.draw(new Canvas(drawn));
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                assertEquals(x + "," + y, 0, Color.alpha(drawn.getPixel(x, y)));
            }
        }
    }

    @Test
    public void aHotTopicOpensItsPageReadingPictureTitleAndCountsOverItsTwoListsTheLoadingListSpinsInItsMiddle() throws Exception {
        mApi.data().add("song_topic.getRecommendTopicLists", JsonParser.parseString("[{\"id\": 41, \"name\": \"SummerNights\", \"is_hot\": 1}]"));
        mApi.data().add("song_topic.getTopicInfo", JsonParser.parseString("{\"bg_image\": \"\", \"user_num\": \"128\", \"song_num\": \"56\", \"is_show\": 1}"));
        Activity main = AppStart.start(1001, "token-1001");
        assertTrue(AppStart.tap(main.findViewById(R.id.btn_search)));
        SearchActivity search = (SearchActivity) AppStart.follow(shadowOf(main).getNextStartedActivity());
        waitUntil(() -> row(search, "#SummerNights") != null);
        assertTrue(AppStart.tap(row(search, "#SummerNights")));
        Activity topic = AppStart.follow(shadowOf(search).getNextStartedActivity());
        assertEquals(TopicMomentsActivity.class, topic.getClass());
        waitUntil(() -> AppStart.texts(topic.getWindow().getDecorView()).contains("128"));
        AppStart.writePng(topic, new File("target/topic_moments.png"));

        // open, the collapsed bar (its own back and title) stays hidden; the header shows its back over the picture
        assertFalse(topic.findViewById(R.id.ib_action_back).isShown());
        assertFalse(topic.findViewById(R.id.tv_title).isShown());
        FeedActivityTest.assertReadsInOrder(topic.findViewById(R.id.iv_thumb), topic.findViewById(R.id.tv_topic_title),
                topic.findViewById(R.id.tv_user_num), topic.findViewById(R.id.tv_song_num));
        FeedActivityTest.assertReadsInOrder(topic.findViewById(R.id.tv_topic_title), topic.findViewById(R.id.ib_release_new));
        FeedActivityTest.assertReadsInOrder(topic.findViewById(R.id.tv_song_num), topic.findViewById(R.id.radio_group),
                topic.findViewById(R.id.view_pager));
        assertEquals(List.of(topic.getString(R.string.home_tab_1_hot), topic.getString(R.string.newest)),
                AppStart.texts(topic.findViewById(R.id.radio_group)));
        for (int id : new int[]{R.id.ib_back, R.id.tv_topic_title, R.id.ib_release_new, R.id.radio_group}) {
            android.graphics.Rect seen = new android.graphics.Rect();
            View view = topic.findViewById(id);
            assertTrue(view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth() && seen.height() == view.getHeight());
        }
        // the hottest list, not answered yet, shows its loading row: the spinner in the row's middle
        View spinner = topic.findViewById(R.id.progress_bar);
        View loading = (View) spinner.getParent();
        while (!(loading.getParent() instanceof RecyclerView)) {
            loading = (View) loading.getParent();
        }
        assertTrue(spinner.isShown());
        assertTrue(Math.abs(screenX(spinner) + spinner.getWidth() / 2 - (screenX(loading) + loading.getWidth() / 2)) <= 1);
        assertTrue(AppStart.tap(topic.findViewById(R.id.ib_back)));
        assertTrue(topic.isFinishing());
    }

    @Test
    public void aMusicPageComingWhenTheWordChangesLetsTheNewWordLoadMore() {
        JsonArray songs = new JsonArray();
        for (int i = 1; i <= 20; i++) {
            songs.add(JsonParser.parseString("{\"id\":" + (6000 + i) + ",\"name\":\"Harbour Song " + i + "\"}"));
        }
        JsonObject answer = new JsonObject();
        answer.add("melodyList", songs);
        mApi.data().add("melody._search", answer);
        assertTheNewWordLoadsMore(R.id.btn_search_melody, "melody._search", "string");
    }

    @Test
    public void aChorusPageComingWhenTheWordChangesLetsTheNewWordLoadMore() {
        JsonArray bases = new JsonArray();
        for (int i = 1; i <= 20; i++) {
            bases.add(JsonParser.parseString("{\"id\":" + (7000 + i) + ",\"name\":\"Harbour Song " + i + "\"}"));
        }
        mApi.data().add("song.searchChorusBase", bases);
        assertTheNewWordLoadsMore(R.id.btn_chorus_base, "song.searchChorusBase", "search_str");
    }

    /**
     * Harbour searched on a tab with a full first page; the list pulled at its end, and while that page is coming
     * the word becomes Harbours: the list stops loading, and the next pull asks for Harbours' second page.
     */
    private void assertTheNewWordLoadsMore(int button, String command, String wordParam) {
        SearchActivity search = search("Harbour", button, "Harbour Song 1");
        View list = row(search, "Harbour Song 1");
        while (!(list instanceof SmartRefreshLayout)) {
            list = (View) list.getParent();
        }
        SmartRefreshLayout refresh = (SmartRefreshLayout) list;
        waitUntil(() -> refresh.getState() == RefreshState.None);
        boolean[] typed = {false};
        refresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                if (!typed[0]) {
                    typed[0] = true;
                    ((EditText) search.findViewById(R.id.et_search)).append("s");
                }
            }
        });
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> requests(command).size() == 3);
        waitUntil(refresh::autoLoadMore, 5_000);
        waitUntil(() -> requests(command).size() == 4);
        JsonObject next = requests(command).get(3).getAsJsonObject("params");
        assertEquals("Harbours", next.get(wordParam).getAsString());
        assertEquals("1", next.get("page").getAsString());
    }

    private List<JsonObject> requests(String command) {
        return mApi.requests().stream().filter(r -> command.equals(r.get("key").getAsString()))
                .collect(Collectors.toList());
    }

    /** Home's search, a finger on Music after typing Harbour: the row of the answer's song Harbour Blues. */
    private View musicRow() throws Exception {
        mApi.data().add("melody._search", JsonParser.parseString("{\"melodyList\":[{\"id\":6001,\"name\":\"Harbour Blues\","
                + "\"artist\":\"Kai Moreno\",\"singCount\":\"3\"}]}"));
        Activity main = AppStart.start(1001, "token-1001");
        assertTrue(AppStart.tap(main.findViewById(R.id.btn_search)));
        SearchActivity search = (SearchActivity) AppStart.follow(shadowOf(main).getNextStartedActivity());
        AppStart.type(search.findViewById(R.id.et_search), "Harbour");
        assertTrue(AppStart.tap(search.findViewById(R.id.btn_search_melody)));
        waitUntil(() -> row(search, "Harbour Blues") != null);
        AppStart.writePng(search, new File("target/search-music.png"));
        return row(search, "Harbour Blues");
    }

    static int screenX(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    static int screenY(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    private static SearchActivity search(String word, int button, String shown) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText(word);
        assertTrue(AppStart.tap(search.findViewById(button)));
        waitUntil(() -> row(search, shown) != null);
        return search;
    }

    /** The list row that shows the text, or null. */
    private static View row(SearchActivity search, String text) {
        View label = find(search.getWindow().getDecorView(), text);
        while (label != null && !(label.getParent() instanceof RecyclerView)) {
            label = label.getParent() instanceof View ? (View) label.getParent() : null;
        }
        return label;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
