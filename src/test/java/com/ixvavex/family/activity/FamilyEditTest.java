package com.ixvavex.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.dialog.CenterInputDialog;
import com.ixvavex.family.model.OwnerUserEntity;
import com.ixvavex.testing.ApiStandIn;
import com.ixvavex.testing.AppStart;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.image.pick.PhotoPickerActivity;
import com.task.Task;
import com.task.TaskManager;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing a family, opened as the family page opens it: the rows show the family's name, owner and introduction under
 * their labels; a tap on the cover row offers the photo sources (the album one opens the picker), on the name row the
 * name input with the current name, on the owner row (its avatar included) the owner's profile and on the
 * introduction row the introduction editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class FamilyEditTest {

    @Rule
    public final ApiStandIn mApi = new ApiStandIn(FamilyEditTest.class, "family_edit.json");

    @Test
    public void tappedRowsOpenWhatEachEdits() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        FamilyInfoEntity family = new FamilyInfoEntity();
        family.setFamilyId("321");
        family.setFamilyName("Silver Harmony");
        family.setFamilyDec("We sing on Fridays");
        family.setOwnUserId(1002);
        OwnerUserEntity owner = new OwnerUserEntity();
        owner.setUserId(1002);
        owner.setUserNick("Ann");
        owner.setUserAvatar(AppStart.writePhoto(new File("target/ann.png"), 200, 200, 0xff3366cc).getAbsolutePath());
        family.setOwnerUser(owner);
        FamilyEditActivity edit = AppStart.openedBy(FamilyEditActivity.class,
                page -> FamilyEditActivity.startActivityForResult(page, family));
        AppStart.waitUntil(() -> edit.findViewById(R.id.dy_avatar).findViewById(R.id.avatar).getWidth() > 0);
        AppStart.writePng(edit, new File("target/family_edit.png"));

        assertTrue(AppStart.tap(edit.findViewById(R.id.ll_cover_layout)));
        assertTrue(AppStart.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Choose from album"));
        assertEquals(PhotoPickerActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppStart.tap(edit.findViewById(R.id.ll_family_name_layout)));
        assertTrue(fragmentTexts(edit).containsAll(List.of("Family name", "Silver Harmony")));

        assertTrue(AppStart.tap(edit.findViewById(R.id.dy_avatar).findViewById(R.id.avatar)));
        Intent fromPicture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), fromPicture.getComponent().getClassName());
        assertTrue(AppStart.tap(edit.findViewById(R.id.ll_family_owner_layout)));
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1002, profile.getIntExtra("uid", 0));
        assertTrue(AppStart.tap(edit.findViewById(R.id.ll_family_dec_layout)));
        Intent desc = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(FamilyDescEditActivity.class.getName(), desc.getComponent().getClassName());
    }

    /** A new name whose save the server refuses: the page keeps showing the family's saved name. */
    @Test
    public void aNameTheServerRefusedIsNotShown() {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        FamilyInfoEntity family = new FamilyInfoEntity();
        family.setFamilyId("321");
        family.setFamilyName("Silver Harmony");
        FamilyEditActivity edit = AppStart.openedBy(FamilyEditActivity.class,
                page -> FamilyEditActivity.startActivityForResult(page, family));

        assertTrue(AppStart.tap(edit.findViewById(R.id.ll_family_name_layout)));
        View input = edit.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CenterInputDialog)
                .map(f -> ((CenterInputDialog) f).getDialog().getWindow().getDecorView()).findFirst().get();
        AppStart.type(AppStart.field(input, "Enter a family name"), "Golden Voices");
        assertTrue(AppStart.tap(input.findViewById(R.id.btn_positive)));
        AppStart.waitUntil(() -> mApi.requests().stream().anyMatch(r -> "family.editInfo".equals(r.get("key").getAsString()))
                && ShadowToast.getLatestToast() != null);
        assertEquals("Silver Harmony", ((TextView) edit.findViewById(R.id.tv_family_name)).getText().toString());
    }

    /** Leaving the page ends its own work only: a task another screen has pending goes on. */
    @Test
    public void leavingKeepsAnotherScreensPendingTask() throws Exception {
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        FamilyInfoEntity family = new FamilyInfoEntity();
        family.setFamilyId("321");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FamilyEditActivity.startActivityForResult(host, family);
        ActivityController<FamilyEditActivity> edit = Robolectric.buildActivity(FamilyEditActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        CountDownLatch answer = new CountDownLatch(1);
        Task other = new Task() {
            @Override
            protected void doTask() {
                try {
                    answer.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
        TaskManager.getInstance().addTask(other);

        assertTrue(AppStart.tap(edit.get().findViewById(R.id.action_back)));
        edit.pause().stop().destroy();
        assertFalse(other.isCancel());
        answer.countDown();
    }

    /** Creating a family: a photo taken at the wrong size is refused, so done still asks for a cover. */
    @Test
    public void aRefusedPhotoIsNotTakenAsTheNewFamilysCover() throws Exception {
        mApi.data().add("family.setUpConditions", new JsonObject());
        mApi.data().add("family.checkSetUp", new JsonObject());
        Configure.ins().saveLastAccount("", "", "token-1001", 1001);
        FamilyCreateActivity create = AppStart.openedBy(FamilyCreateActivity.class, page -> page.startActivity(
                FamilyCreateActivity.buildIntent(page, FamilyCreateActivity.TYPE_CREATE, -1)));
        AppStart.waitUntil(() -> AppStart.tap(create.findViewById(R.id.btn_create)));
        AppStart.waitUntil(() -> create.getSupportFragmentManager().findFragmentById(R.id.fl_container2) != null);
        FamilyEditFragment form = (FamilyEditFragment) create.getSupportFragmentManager().findFragmentById(R.id.fl_container2);

        File photo = AppStart.writePhoto(new File("target/family_cover_wide.png"), 300, 200, 0xff3366cc);
        form.onHanlderSuccess(101, List.of(new PhotoInfo(photo.getAbsolutePath())));
        assertTrue(AppStart.tap(form.getView().findViewById(R.id.action_right)));
        assertTrue(TipHelper.isShowing(R.string.family_cover_not_set));
    }

    private static List<String> fragmentTexts(FamilyEditActivity edit) {
        return edit.getSupportFragmentManager().getFragments().stream().map(Fragment::getView)
                .filter(v -> v != null).flatMap(v -> AppStart.texts(v).stream()).collect(Collectors.toList());
    }
}
