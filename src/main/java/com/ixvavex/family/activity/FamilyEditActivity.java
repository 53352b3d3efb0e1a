/*
 * Shows a family's cover, name, owner and description, and lets the user change the cover, name or
 * description, each change sent as its own family.editInfo upload. The caller passes a
 * FamilyInfoEntity in the intent, and initDatas draws the screen from it, running again after each
 * non-null upload reply. The cover picker, the name dialog and the description editor's result all
 * end in modifyFamilyData, which shows a blocking loading dialog and queues a FamilyInfoEditTask
 * with this activity as its listener. onUploaded closes the dialog, applies a pending name on
 * success, and sets RESULT_OK with the same entity so the caller gets the edited data back.
 */
package com.ixvavex.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.CenterInputDialog;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.family.model.OwnerUserEntity;
import com.ixvavex.family.task.FamilyInfoEditTask;
import com.ixvavex.template.OnUploadListener;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.GlideRoundTransform;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.util.image.pick.PhotoPicker;
import com.ixvavex.utils.SensitiveWordFilter;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.DynamicAvatarView2;
import com.http.Response;
import com.task.TaskManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FamilyEditActivity extends BaseActivity implements View.OnClickListener, OnUploadListener {

    /**
     * Extra key used both for the entity passed in and for the edited entity handed back in the
     * result intent.
     */
    public static final String NEWFAMILYINFOENTITY = "FamilyInfoEntity";
    /**
     * Request code the caller receives in its own onActivityResult when this screen reports a
     * save.
     */
    public static final int REQUEST_CODE = 10000;
    /**
     * Checked in onActivityResult to pick up the description editor's result. It has the same
     * value as REQUEST_CODE.
     */
    private final int EDIT_DESC = 10000;

    public static void startActivityForResult(Activity activity, FamilyInfoEntity familyInfoEntity) {
        Intent intent = new Intent(activity, FamilyEditActivity.class);
        intent.putExtra(NEWFAMILYINFOENTITY, familyInfoEntity);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @ViewInject(id = R.id.iv_cover)
    private ImageView mIvCover;

    @ViewInject(bindClick = true,
            id = R.id.ll_cover_layout)
    private View mLlCoverLayout;

    @ViewInject(bindClick = true,
            id = R.id.ll_family_name_layout)
    private View mLlFamilyNameLayout;

    @ViewInject(id = R.id.tv_family_name)
    private TextView mTvFamilyName;

    @ViewInject(bindClick = true,
            id = R.id.ll_family_owner_layout)
    private View mLlFamilyOwnerLayout;

    @ViewInject(bindClick = true,
            id = R.id.ll_family_dec_layout)
    private View mLlFamilyDecLayout;

    @ViewInject(id = R.id.tv_family_owner_name)
    private TextView mTvFamilyOwnerName;

    @ViewInject(id = R.id.dy_avatar)
    private DynamicAvatarView2 mDyAvatar;

    @ViewInject(id = R.id.tv_family_dec)
    private TextView mTvFamilyDec;

    @ViewInject(id = R.id.btn_commit)
    private Button mBtnCommit;

    private FamilyInfoEntity familyInfoEntity;

    private LoadingDialog loadingDialog;

    private FamilyInfoEditTask editTask;

    private boolean isCommit = false;

    /**
     * The name sent by the latest name edit. It is held until the reply so the entity takes it
     * only on success. It stays null for cover and description edits.
     */
    private String pendingName;

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.act_family_edit);
        ViewUtil.bindViewIds(this, BaseActivity.class, null, this);
        // The owner's picture is part of its row: a finger on it opens the owner as the row does (its own click,
        // with no uid set, would take the tap and open nothing).
        mDyAvatar.setAvatarClickable(false);
        // May be null if the extra is absent. initDatas then shows only the default cover.
        familyInfoEntity = getIntent().getParcelableExtra(NEWFAMILYINFOENTITY);
        initDatas();
    }

    private void initDatas() {
        // Either a cover path or the default drawable resource id
        Object cover = R.drawable.default_image;
        if (familyInfoEntity != null) {
            mTvFamilyName.setText(familyInfoEntity.getFamilyName());
            OwnerUserEntity ownerUserEntity = familyInfoEntity.getOwnerUser();
            if (ownerUserEntity != null) {
                // Builds text such as "Anna(ID:42)" from the owner's nick and user id.
                String info = ownerUserEntity.getUserNick()
                        + String.format("(ID:%s)", ownerUserEntity.getUserId());
                mTvFamilyOwnerName.setText(info);
                mDyAvatar
                        .init()
                        .setAvatarUrl(ownerUserEntity.getUserAvatar())
                        .setHeadRaw(ownerUserEntity.getHeadWear())
                        .loadAvatar();
            }
            // A null or empty cover keeps the default drawable.
            if (TextUtil.isNotEmpty(familyInfoEntity.getFamilyCover()))
                cover = familyInfoEntity.getFamilyCover();
            mTvFamilyDec.setText(familyInfoEntity.getFamilyDec());
        }
        // Glide accepts either the path string or the resource id as its model. The same rounded
        // grey drawable is shown while loading and on error.
        Glide.with(getContext())
                .load(cover)
                .transform(new GlideRoundTransform(getContext(), 10))
                .placeholder(R.drawable.radius_background_ededed_10dp)
                .error(R.drawable.radius_background_ededed_10dp)
                .into(mIvCover);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cover_layout:
                PhotoPicker picker = new PhotoPicker();
                picker.setLightStatus(false)
                        .setSingleCrop(true)
                        .setOnSinglePickCallback((file) -> {
                            // Keeps the leading slash, so "/sdcard/DCIM/a.jpg" gives "/a.jpg",
                            // which is appended directly to the cache directory below.
                            String picName = file.substring(file.lastIndexOf("/"));
                            try {
                                // The stream is closed right after decoding. The later steps work
                                // only on the decoded bitmap.
                                FileInputStream in = new FileInputStream(file);
                                Bitmap image = BitmapFactory.decodeStream(in);
                                try { in.close(); } catch (IOException ignored) { }
                                Resources resources = getContext().getResources();
                                DisplayMetrics dm = resources.getDisplayMetrics();
                                // Scales the picked picture down to the screen's pixel size before
                                // it is saved and uploaded.
                                Bitmap imaSmall = ImageUtil.compressScale(image, dm.widthPixels, dm.heightPixels);
                                // saveDir holds a full file path, the picture cache directory plus
                                // picName, not a directory.
                                String saveDir = new File(AppCacheDir.getPicCacheDir() + picName).getAbsolutePath();
                                ImageUtil.saveBitmap(imaSmall, saveDir);
                                // The entity's cover changes before the upload. The redraw after
                                // the reply therefore shows the new picture whatever the server
                                // answers.
                                familyInfoEntity.setFamilyCover(saveDir);
                                modifyFamilyData(familyInfoEntity.getFamilyCover(), "cmd", "family.editInfo", "family_id", familyInfoEntity.getFamilyId());
                            } catch (FileNotFoundException e) {
                                // If the picked file cannot be opened, the original path is
                                // uploaded unscaled.
                                familyInfoEntity.setFamilyCover(file);
                                modifyFamilyData(familyInfoEntity.getFamilyCover(), "cmd", "family.editInfo", "family_id", familyInfoEntity.getFamilyId());
                            }
                        })
                        .start(this);
                break;
            case R.id.ll_family_name_layout:
                // Without an entity there is no name to prefill and no family id to send.
                if (familyInfoEntity == null)
                    return;
                new CenterInputDialog.Builder(true)
                        .setTitle(R.string.family_edit_name)
                        .setInputHint(R.string.family_edit_name_hit)
                        .setInputContent(familyInfoEntity.getFamilyName())
                        .setPositiveButton(R.string.ok)
                        .setMaxLength(30)
                        .setInputCompleteListener((dialog, param, inputContent) -> {
                            // Empty input and input with a sensitive word only show a tip and
                            // return false. Only a valid name sends a request and returns true.
                            if (TextUtil.isEmpty(inputContent)) {
                                TipHelper.showShort(R.string.family_edit_name_hit);
                            } else if (SensitiveWordFilter.getInstance(AppApplication.getContext())
                                    .isContaintSensitiveWord(inputContent, SensitiveWordFilter.maxMatchType)) {
                                SensitiveWordFilter.getInstance(AppApplication.getContext())
                                        .checkSensitiveWord(param);
                                TipHelper.showShort(getResources().getString(R.string.sensitive_word_tip_0));
                            } else {
                                // The entity is updated only after a successful save. This same
                                // object is returned to the caller on success.
                                // A name edit also sends the current cover path along with the new
                                // name.
                                pendingName = inputContent;
                                modifyFamilyData(familyInfoEntity.getFamilyCover(), "cmd","family.editInfo","family_id",familyInfoEntity.getFamilyId(),"name",inputContent);
                                return true;
                            }
                            return false;
                        })
                        .show(this);

                break;
            case R.id.ll_family_owner_layout:
                if (familyInfoEntity != null)
                    ActivityUtil.startUserInfoActivity(familyInfoEntity.getOwnUserId(),"");
                break;
            case R.id.ll_family_dec_layout:
                if (familyInfoEntity != null)
                    FamilyDescEditActivity.startActivityForResult(this, familyInfoEntity.getFamilyDec());
                break;
        }
    }

    /**
     * The dialog is built once, non-cancelable so it cannot be dismissed while a task runs, and
     * reused for every later upload. Hiding before it exists does nothing.
     */
    private void showLoading(boolean showLoading){
        if(showLoading){
            if(loadingDialog==null){
                loadingDialog=new LoadingDialog.Builder(true).setCancelable(false).create();
            }
            loadingDialog.setTitle(R.string.family_loading);
            loadingDialog.show(this);
        }else{
            if(loadingDialog!=null)
                loadingDialog.dismiss();
        }
    }

    /**
     * params are alternating key/value strings, such as "cmd", "family.editInfo", "family_id", id,
     * "name", value. filePath is the cover path sent with every edit.
     */
    private void modifyFamilyData(String filePath, String... params) {
        showLoading(true);
        // Cancels any earlier task so that editTask only ever refers to the newest one.
        if(editTask!=null){
            editTask.cancelTask();
        }
        editTask=new FamilyInfoEditTask(filePath,params);
        editTask.setOnUploadListner(FamilyEditActivity.this);
        TaskManager.getInstance().addTask(editTask);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the outstanding task and removes it from TaskManager by its name, since its
        // listener is this activity.
        if(editTask!=null){
            editTask.cancelTask();
            TaskManager.getInstance().delTask(editTask.getTaskName());
            editTask=null;
        }
    }

    @Override
    public void onUploaded(int result, Object httpData) {
        showLoading(false);
        // pendingName is cleared before any early return, so a failed or empty reply cannot carry
        // an old name into the next upload.
        String savedName = pendingName;
        pendingName = null;
        // With no reply data the dialog closes, but no tip is shown and nothing is redrawn.
        if(httpData==null) return;
        Response response = new Response(httpData.toString());
        String msg;
        if (response.isSuccess()) {
            msg = getString(R.string.tips_edit_success);
            // A cover or description edit leaves savedName null, so only a name edit changes the
            // name here.
            if (savedName != null)
                familyInfoEntity.setFamilyName(savedName);
            // The result is set but the screen stays open, so later edits replace this result with
            // the newer entity.
            Intent intent = new Intent();
            intent.putExtra(NEWFAMILYINFOENTITY, familyInfoEntity);
            setResult(RESULT_OK, intent);
            isCommit = true;
        } else {
            msg = response.errMsg;
        }
        // The tip and the redraw are posted through runOnUiThread. On failure the tip shows the
        // server's errMsg.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipHelper.showShort(msg);
                initDatas();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_DESC && resultCode == RESULT_OK) {
            // Expects the editor to return its text under the "content" extra.
            String desc = data.getExtras().getString("content");
            // The description is stored on the entity before the request is sent, unlike the name,
            // which waits for a successful reply.
            familyInfoEntity.setFamilyDec(desc);
            modifyFamilyData(familyInfoEntity.getFamilyCover(),"cmd","family.editInfo","family_id",familyInfoEntity.getFamilyId(),"desc",familyInfoEntity.getFamilyDec());
        }
    }
}
