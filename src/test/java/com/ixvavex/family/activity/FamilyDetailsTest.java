package com.ixvavex.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.FeedActivityTest;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Family page: FamilyDetailsActivity, started for a family id as the room archives and web hook start it, asks
 * family.getDetailInfo for that id and shows the answer's family name. Its member rank page (started for the family
 * as the page's rank row starts it) shows each member's avatar, name and score.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyDetailsTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(FamilyDetailsTest.class, "family_details.json");

    @Test
    public void familyPageShowsTheNameOfTheAnswer() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        FamilyDetailsActivity family = AppStart.openedBy(FamilyDetailsActivity.class,
                caller -> FamilyDetailsActivity.startActivity(caller, 321));

        TextView name = family.findViewById(R.id.tv_family_name);
        waitUntil(() -> "Silver Harmony".contentEquals(name.getText()));
        assertEquals("321", mApi.request("family.getDetailInfo").getAsJsonObject("params").get("family_id").getAsString());
    }

    /**
     * The Me tab's family button, tapped, opens the family page, which reads as a page: the bar's back at its
     * left and more at its right, the round cover beside the name over the ID over the created date (a line of
     * text), the wealth and charm strip, then the Details/Works tabs; a manager's Edit and Join requests stand
     * side by side at the foot.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void meTabFamilyButtonOpensThePageReadInOrder() throws Exception {
        mApi.data().getAsJsonObject("family.getDetailInfo").addProperty("user_family_role", "40");
        Activity main = AppStart.start(1001, "token-1001");
        RecyclerView nav = ReflectionHelpers.getField(ReflectionHelpers.getField(main, "mNavAdapter"), "mRecyclerView");
        assertTrue(AppStart.tap(nav.getChildAt(4)));
        waitUntil(() -> main.findViewById(R.id.btn_family_info) != null
                && "Silver Harmony".contentEquals(((TextView) main.findViewById(R.id.btn_family_info)).getText()));
        assertTrue(AppStart.tap(main.findViewById(R.id.btn_family_info)));
        Activity family = AppStart.follow(shadowOf(main).getNextStartedActivity());
        TextView created = family.findViewById(R.id.tv_create_time);
        waitUntil(() -> "Created on 2020.09.13".contentEquals(created.getText()));
        AppStart.writePng(family, new File("target/family_page_read.png"));
        assertTrue(AppStart.texts(family.findViewById(R.id.tab_layout)).containsAll(List.of("Details", "Works")));
        FeedActivityTest.assertReadsInOrder(family.findViewById(R.id.ib_action_back), family.findViewById(R.id.iv_more));
        FeedActivityTest.assertReadsInOrder(family.findViewById(R.id.iv_more), family.findViewById(R.id.iv_family_round_cover),
                family.findViewById(R.id.tv_family_name), family.findViewById(R.id.tv_family_id), created,
                family.findViewById(R.id.rank_recycler), family.findViewById(R.id.tab_layout));
        assertTrue(created.getBackground() == null && !created.isClickable());
        FeedActivityTest.assertReadsInOrder(family.findViewById(R.id.tab_layout), family.findViewById(R.id.btn_edit),
                family.findViewById(R.id.btn_manage));
        assertEquals("Join requests", ((TextView) family.findViewById(R.id.btn_manage)).getText().toString());
    }

    /** Opened for a family id whose details have not come (yet): more, tapped, leaves the page standing. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void moreTappedBeforeTheDetailsCameLeavesThePageStanding() {
        mApi.data().remove("family.getDetailInfo");
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        FamilyDetailsActivity family = AppStart.openedBy(FamilyDetailsActivity.class,
                caller -> FamilyDetailsActivity.startActivity(caller, 321));
        waitUntil(() -> mApi.requests().stream().anyMatch(r -> "family.getDetailInfo".equals(r.get("key").getAsString())));

        assertTrue(AppStart.tap(family.findViewById(R.id.iv_more)));
        assertTrue(!family.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void rankPageShowsEachMembersAvatarNameAndScore() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        FamilyRankForPeoplesActivity rank = AppStart.openedBy(FamilyRankForPeoplesActivity.class,
                caller -> FamilyRankForPeoplesActivity.startActivity(caller, 321, 0));
        View screen = rank.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(screen).containsAll(List.of("Aiko Tanaka", "12500", "Bruno Costa", "9800")));
        AppStart.writePng(rank, new File("target/family_member_rank.png"));
        List<View> avatars = new ArrayList<>();
        collect(screen, R.id.img_avatar, avatars);
        assertTrue(avatars.size() >= 2);
        for (View avatar : avatars) {
            assertTrue("the member's avatar has a size", avatar.findViewById(R.id.avatar).getWidth() > 0);
        }
    }

    /**
     * The family page's members entry, tapped by the owner, lists the family's members, each with a sized avatar;
     * a member's action, tapped, offers the role menu.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void membersEntryListsTheMembers() throws Exception {
        mApi.data().getAsJsonObject("family.getDetailInfo").addProperty("user_family_role", "50");
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        FamilyDetailsActivity family = AppStart.openedBy(FamilyDetailsActivity.class,
                caller -> FamilyDetailsActivity.startActivity(caller, 321));
        waitUntil(() -> "Silver Harmony".contentEquals(((TextView) family.findViewById(R.id.tv_family_name)).getText()));
        assertTrue(AppStart.tap(family.findViewById(R.id.ib_online_more)));
        Activity members = AppStart.follow(shadowOf(family).getNextStartedActivity());
        View screen = members.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(screen).containsAll(List.of("Aiko Tanaka", "Bruno Costa")));
        AppStart.writePng(members, new File("target/family_members.png"));
        assertTrue("the member's avatar has a size", members.findViewById(R.id.av_avatar).getWidth() > 0);
        assertTrue(AppStart.tap(((View) find(screen, "Bruno Costa").getParent()).findViewById(R.id.tv_act)));
        waitUntil(() -> members instanceof FragmentActivity && ((FragmentActivity) members).getSupportFragmentManager()
                .getFragments().stream().anyMatch(f -> f instanceof BottomMenuDialog
                        && AppStart.texts(f.getView()).contains("Remove role")));
    }

    /**
     * A member's family page (its group chat shown): "Daily wealth", tapped, opens the member rank page, and a
     * finger on a row's middle opens that member's profile.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void dailyWealthOpensTheRankAndARowOpensTheMember() throws Exception {
        mApi.data().getAsJsonObject("family.getDetailInfo").addProperty("user_family_role", "10");
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        FamilyDetailsActivity family = AppStart.openedBy(FamilyDetailsActivity.class,
                caller -> FamilyDetailsActivity.startActivity(caller, 321));
        View page = family.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(page).contains("Daily wealth"));
        AppStart.writePng(family, new File("target/family_page.png"));
        assertTrue(AppStart.tap(find(page, "Daily wealth")));
        Activity rank = AppStart.follow(shadowOf(family).getNextStartedActivity());
        waitUntil(() -> AppStart.texts(rank.getWindow().getDecorView()).contains("Bruno Costa"));
        AppStart.writePng(rank, new File("target/family_rank_page.png"));
        assertTrue(AppStart.tap((View) find(rank.getWindow().getDecorView(), "Bruno Costa").getParent()));
        Intent profile = shadowOf(rank).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(3102, profile.getIntExtra("uid", 0));
    }

    /**
     * The family page's DETAILS: two online members stand side by side, each whole on the screen with the Owner
     * tag by the owner's picture; the Daily wealth strip shows its members' pictures whole.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void onlineMembersStandSideBySideAndTheDailyStripShowsWholePictures() throws Exception {
        JsonObject info = mApi.data().getAsJsonObject("family.getDetailInfo");
        info.add("member_lists", JsonParser.parseString("[{\"user_id\":\"3101\",\"nickname\":\"Aiko Tanaka\","
                + "\"role\":\"50\"},{\"user_id\":\"3102\",\"nickname\":\"Bruno Costa\",\"role\":\"10\"}]"));
        info.add("wealth_rank_lists", JsonParser.parseString("[{\"user_id\":\"3101\"},{\"user_id\":\"3102\"}]"));
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        FamilyDetailsActivity family = AppStart.openedBy(FamilyDetailsActivity.class,
                caller -> FamilyDetailsActivity.startActivity(caller, 321));
        RecyclerView online = family.findViewById(R.id.rv_online_users);
        waitUntil(() -> online.getChildCount() == 2 && online.getChildAt(1).getWidth() > 0);
        AppStart.writePng(family, new File("target/family_online_members.png"));
        Rect first = wholeOnScreen(online.getChildAt(0));
        Rect second = wholeOnScreen(online.getChildAt(1));
        assertTrue(first.right <= second.left && first.top == second.top);
        TextView owner = online.getChildAt(0).findViewById(R.id.tv_role_name);
        assertEquals("Owner", owner.getText().toString());
        Rect picture = wholeOnScreen(online.getChildAt(0).findViewById(R.id.iv_avatar));
        Rect tag = wholeOnScreen(owner);
        assertTrue(tag.top >= picture.bottom && tag.top - picture.bottom < 8 && tag.left < picture.right && tag.right > picture.left);

        List<View> pictures = new ArrayList<>();
        collect(((RecyclerView) family.findViewById(R.id.rank_recycler)).getChildAt(0), R.id.dav_avatar, pictures);
        int shown = 0;
        for (View member : pictures) {
            Rect seen = new Rect();
            if (member.getGlobalVisibleRect(seen)) {
                assertTrue("a member's picture whole", member.getHeight() > 0 && seen.height() == member.getHeight());
                shown++;
            }
        }
        assertTrue(shown >= 2);
    }

    /** A family's Works page, opened after another family's, shows none of the other family's works. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void worksPageShowsNoWorksOfTheFamilyOpenedBefore() {
        mApi.data().add("family.getFamilySongLists", JsonParser.parseString("[{\"song_id\":9001,"
                + "\"name\":\"Moonlit Bay\",\"user_id\":3101,\"user_nickname\":\"Aiko Tanaka\"}]"));
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        FamilyDetailsActivity first = AppStart.openedBy(FamilyDetailsActivity.class,
                caller -> FamilyDetailsActivity.startActivity(caller, 321));
        assertTrue(AppStart.clickText(first.findViewById(R.id.tab_layout), "Works"));
        waitUntil(() -> AppStart.texts(first.getWindow().getDecorView()).contains("Moonlit Bay"));
        first.finish();

        mApi.data().add("family.getFamilySongLists", JsonParser.parseString("[]"));
        FamilyDetailsActivity second = AppStart.openedBy(FamilyDetailsActivity.class,
                caller -> FamilyDetailsActivity.startActivity(caller, 654));
        View works = ((Fragment) ReflectionHelpers.getField(second, "mFamilyMomentsFragment")).getView();
        long settled = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > settled);
        assertFalse(AppStart.texts(works).contains("Moonlit Bay"));
    }

    /** Join requests: once the first applicant is agreed to, agree on the row that moved up agrees to that row's applicant. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void agreeOnARowThatMovedUpAgreesToItsApplicant() {
        mApi.data().add("family.applyJoinList", JsonParser.parseString("{\"list\":[{\"applyId\":11,\"nick\":\"Aiko Tanaka\"},"
                + "{\"applyId\":12,\"nick\":\"Bruno Costa\"},{\"applyId\":13,\"nick\":\"Chen Wei\"}]}"));
        mApi.data().add("family.reviewApplyJoin", new JsonObject());
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        Activity apply = AppStart.openedBy(FamilyApplyActivity.class, caller -> caller.startActivity(
                FamilyApplyActivity.buildIntent(caller, FamilyApplyActivity.TYPE_FAMILY_APPLY, 321)));
        View screen = apply.getWindow().getDecorView();
        waitUntil(() -> AppStart.texts(screen).contains("Chen Wei"));
        assertTrue(AppStart.tap(((View) find(screen, "Aiko Tanaka").getParent()).findViewById(R.id.btn_agreed)));
        waitUntil(() -> !AppStart.texts(screen).contains("Aiko Tanaka"));
        assertTrue(AppStart.tap(((View) find(screen, "Bruno Costa").getParent()).findViewById(R.id.btn_agreed)));
        waitUntil(() -> reviews().size() == 2);
        assertEquals("12", reviews().get(1).getAsJsonObject("params").get("applyId").getAsString());
    }

    /** Role requests: the last pending one, accepted, leaves the list once the reload answers that none is left. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void theLastRoleRequestAcceptedLeavesTheList() {
        mApi.data().add("family.getRoleApplyList", JsonParser.parseString("[{\"id\":\"41\",\"status\":\"1\","
                + "\"apply_user\":{\"user_id\":\"3103\",\"nickname\":\"Chen Wei\",\"sex\":\"0\"}}]"));
        mApi.data().add("family.passRole", new JsonObject());
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        Activity apply = AppStart.openedBy(FamilyManagerApplyMembersActivity.class,
                caller -> FamilyManagerApplyMembersActivity.startActivity(caller, "321", "Silver Harmony"));
        View screen = apply.getWindow().getDecorView();
        String settled = apply.getString(R.string.pull_down_to_refresh);
        waitUntil(() -> AppStart.texts(screen).containsAll(List.of("Chen Wei", settled)));
        mApi.data().add("family.getRoleApplyList", JsonParser.parseString("[]"));
        assertTrue(AppStart.tap(((View) find(screen, "Chen Wei").getParent()).findViewById(R.id.iv_accept)));
        waitUntil(() -> roleLists() == 2 && AppStart.texts(screen).contains(settled));
        assertEquals("41", mApi.request("family.passRole").getAsJsonObject("params").get("apply_id").getAsString());
        assertFalse(AppStart.texts(screen).contains("Chen Wei"));
    }

    private long roleLists() {
        return mApi.requests().stream().filter(r -> "family.getRoleApplyList".equals(r.get("key").getAsString())).count();
    }

    private List<JsonObject> reviews() {
        return mApi.requests().stream().filter(r -> "family.reviewApplyJoin".equals(r.get("key").getAsString()))
                .collect(Collectors.toList());
    }

    /** The view's place on the screen, asserting it shows whole there. */
    private static Rect wholeOnScreen(View view) {
        Rect seen = new Rect();
        assertTrue(view.getGlobalVisibleRect(seen) && view.getWidth() > 0 && seen.width() == view.getWidth()
                && seen.height() == view.getHeight());
        assertTrue(seen.left >= 0 && seen.right <= view.getResources().getDisplayMetrics().widthPixels);
        return seen;
    }

    /** The views with the id under view. */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** The TextView under view that shows the text, or null. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
