/*
 * Collects a room's name, notice, cover image and entry permission, then asks the server to create
 * the room. Callers open it through start, which passes the action-bar title and the room mode,
 * and the mode is sent unchanged in the request. The cover path comes from the photo picker, while
 * the permission and the password field's visibility come from a bottom menu. onSubmitClick checks
 * the inputs before uploading. On success a dialog offers to enter the new room, and the screen
 * finishes whichever button is pressed.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.image.pick.PhotoPicker;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.SensitiveWordFilter;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ActionBarView;

public class CreateRoomActivity extends BaseActivity {

    private ImageView mIvRoomCover;

    private EditText mEtRoomName;
    private EditText mEtRoomNotice;
    private EditText mEtRoomPwd;
    /**
     * Holds 0 or 1 as mapped from the permission menu, and stays 0 until the user picks an entry.
     */
    private int mRoomLimits;
    private String mRoomMode;
    private TextView mTvRoomLimit;
    private BottomMenuDialog mLimitsMenuDialog;
    /**
     * This is the local path of the picked cover image, and submit is refused while it is empty.
     */
    private String mRoomCoverPath;


    /**
     * The title and mode become the extras that onCreate reads back.
     */
    public static void start(Context context, String title, String mode) {
        Intent intent = new Intent(context, CreateRoomActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_create_room);
        String title = getIntent().getStringExtra("title");
        mRoomMode = getIntent().getStringExtra("mode");
        ActionBarView actionBar = findViewById(R.id.actionbar_view);
        actionBar.setTitle(title);
        mIvRoomCover = findViewById(R.id.iv_room_cover);
        findViewById(R.id.ib_select_image).setOnClickListener(this::onSelectImage);
        findViewById(R.id.btn_select_image).setOnClickListener(this::onSelectImage);
        findViewById(R.id.btn_submit).setOnClickListener(this::onSubmitClick);
        mEtRoomName = findViewById(R.id.et_room_name_edit);
        mEtRoomNotice = findViewById(R.id.et_room_notice_edit);
        mEtRoomPwd = findViewById(R.id.et_room_pwd);
        mTvRoomLimit = findViewById(R.id.tv_room_limit);
        findViewById(R.id.btn_room_name).setOnClickListener(e->{
            showSoftInput(mEtRoomName);
        });
        findViewById(R.id.btn_room_notice).setOnClickListener(e->{
            showSoftInput(mEtRoomNotice);
        });
        findViewById(R.id.btn_room_limit).setOnClickListener(this::onShowRoomLimitClick);
        mTvRoomLimit.setOnClickListener(this::onShowRoomLimitClick);
    }

    private void onSelectImage(View view) {
        PhotoPicker photoPicker = new PhotoPicker();
        // Picks a single image with cropping. The callback keeps the file path for upload and
        // previews the image center-cropped in the cover view.
        photoPicker.setSingleCrop(true).setLightStatus(true).setOnSinglePickCallback(file->{
            mRoomCoverPath = file;
            Glide.with(getContext())
                    .load(file)
                    .centerCrop()
                    .into(mIvRoomCover);
        }).start(this);
    }

    private void onShowRoomLimitClick(View view) {
        // The menu is built on first use and then reused, so its settings and dismiss handler are
        // applied only once.
        if (mLimitsMenuDialog != null) {
            mLimitsMenuDialog.show(this);
        } else {
            mLimitsMenuDialog = BottomMenuDialog.newInstance(
                    R.string.room_limits_all,
                    R.string.room_limits_by_pwd,
                    R.string.room_limits_only_manager
            ).setLightStatus(true).setBackgroundRadius(ResUtil.dimenDp(13)).setItemHeight(ResUtil.dimenDpInt(50))
            .setPerformDismiss((pos, menu) -> {
                // Menu positions follow the entries passed as all, by password and only manager.
                // Positions 0 and 1 map to permission 0 and position 2 maps to 1. The password
                // field shows only for position 1, so picking by password sends permission 0
                // together with a password.
                mRoomLimits = pos < 2 ? 0 : 1;
                mTvRoomLimit.setText(menu.getTextId());
                mEtRoomPwd.setVisibility(pos == 1 ? View.VISIBLE : View.INVISIBLE);
            });
            mLimitsMenuDialog.show(this);
        }
    }

    private void onSubmitClick(View view) {
        // The checks run in this order: network, empty name, sensitive words in the name and then
        // in the notice, missing cover, then password length. The first one that fails shows a tip
        // and returns.
        if (!NetworkUtils.hasNetwork(this)) {
            TipHelper.showShort(getString(R.string.net_error_to_retry));
            return;
        }
        String roomName = getEditText(mEtRoomName);
        String roomNotice = getEditText(mEtRoomNotice);
        // The password counts only when its field is visible. A hidden field leaves pwd null, so
        // no length check applies.
        String pwd = null;
        if (mEtRoomPwd.getVisibility() == View.VISIBLE) {
            pwd = getEditText(mEtRoomPwd);
        }
        if (TextUtil.isEmpty(roomName)) {
            TipHelper.showShort(getString(R.string.room_name_err_tip));
            return;
        }
        if (SensitiveWordFilter.getInstance(AppApplication.getContext()).isContaintSensitiveWord(roomName,
                SensitiveWordFilter.maxMatchType)) {
            // Name and notice are checked with the same filter instance and match type, and a hit
            // also passes the field itself to checkSensitiveWord.
            SensitiveWordFilter.getInstance(AppApplication.getContext())
                    .checkSensitiveWord(mEtRoomName);
            TipHelper.showShort(getResources().getString(R.string.sensitive_word_tip_0));
            return;
        }

        if (SensitiveWordFilter.getInstance(AppApplication.getContext()).isContaintSensitiveWord(roomNotice,
                SensitiveWordFilter.maxMatchType)) {
            SensitiveWordFilter.getInstance(AppApplication.getContext())
                    .checkSensitiveWord(mEtRoomNotice);
            TipHelper.showShort(getResources().getString(R.string.sensitive_word_tip_0));
            return;
        }


        if(TextUtil.isEmpty(mRoomCoverPath)){
            TipHelper.showShort(getResources().getString(R.string.room_img_tip));
            return;
        }

        // A visible password must be exactly 4 characters, so an empty one fails here too.
        if (pwd != null && pwd.length() != 4) {
            TipHelper.showShort(getString(R.string.server_error_216021));
            return;
        }

        StringMap params = new StringMap();
        params.put("mode", mRoomMode);
        params.put("name", roomName);
        // The notice is sent as a JSON object that holds it under the key text, not as a bare
        // string.
        params.put("desc", new StringMap("text", roomNotice).toJson());
        // pwd is null when the password field was hidden, and firstNotNull then supplies the empty
        // string.
        params.put("pwd", ObjUtil.firstNotNull(pwd, ""));
        params.put("permission", mRoomLimits);

        SongDataMgr3.with(this).createRoom(params, mRoomCoverPath)
                .showLoading(R.string.loading).call(res -> {
                    if (res.isSuccessful()) {
                        // The new room's id is read from the id field of the response and used if
                        // the user chooses to enter the room.
                        int roomId = res.getJSONParser().getInt("id");
                        AlertDialog3.Builder builder = new AlertDialog3.Builder(true);
                        builder.setTitle(R.string.create_room_succe_txt)
                                .setMessage(R.string.create_room_succe_txt1)
                                .setPositiveButton(R.string.room_enter)
                                .setNegativeButton(R.string.cancel)
                                .setOnClickListener((d, w) -> {
                                    if (w == R.id.btn_positive) {
                                        ActivityUtil.startKtvLiveActivity(this, roomId);
                                    }
                                    // Runs for either button, so the screen closes whether or not
                                    // the room is entered.
                                    finish();
                                })
                                .setCancelable(false)
                                .show(this);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }
}
