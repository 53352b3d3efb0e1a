package com.ixvavex.controller.controller_v;

import com.ixvavex.Configure;
import com.ixvavex.model.UserInfo;
import com.ixvavex.testing.ApiStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.ixvavex.testing.AppStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A user's profile presenter, with a profile view that notes what it is told: a removal from the blacklist asks the
 * server to remove the user and tells the view how it went; a presenter destroyed with its profile hears no more.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoPresenterTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(UserInfoPresenterTest.class, "user_info.json");

    @Test
    public void removingFromTheBlacklistRemovesTheUserAndTellsTheView() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        Profile profile = new Profile();
        new UserInfoPresenter(profile, RuntimeEnvironment.getApplication(), 2002).blackListPushUserOut(2002);
        waitUntil(() -> profile.told.contains("blackListPushUserOutStatus true"));
        assertEquals("2002", mApi.request("blacklist.pushUserOut").getAsJsonObject("params").get("objUser").getAsString());
    }

    @Test
    public void aDestroyedProfileHearsNoMoreReplies() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        Profile closed = new Profile();
        new UserInfoPresenter(closed, RuntimeEnvironment.getApplication(), 2002).destroy();
        Profile open = new Profile();
        new UserInfoPresenter(open, RuntimeEnvironment.getApplication(), 2002).blackListPutUserIn(2002);
        waitUntil(() -> open.told.contains("toBlackStatus true"));
        assertTrue(closed.told.toString(), closed.told.isEmpty());
    }

    private static final class Profile implements UserInfoContact.View {
        final List<String> told = new CopyOnWriteArrayList<>();

        @Override public void setPresenter(UserInfoContact.Presenter presenter) { }
        @Override public void setUserInfo(UserInfo info) { told.add("setUserInfo"); }
        @Override public void showLoadingView(boolean display) { told.add("showLoadingView " + display); }
        @Override public void display(UserInfo userInfo) { told.add("display"); }
        @Override public void focusState(boolean state) { told.add("focusState " + state); }
        @Override public void failResult(String message) { told.add("failResult " + message); }
        @Override public void showSimpleLoading(boolean show) { told.add("showSimpleLoading " + show); }
        @Override public void goToPrivateChat() { told.add("goToPrivateChat"); }
        @Override public void toBlackStatus(boolean isBlack) { told.add("toBlackStatus " + isBlack); }
        @Override public void blackListPushUserOutStatus(boolean success) { told.add("blackListPushUserOutStatus " + success); }
    }
}
