/*
 * Edits a song's description and, for songs whose melodyId is 0, its name as well, then saves the
 * change to the server and returns the updated SongSummary as the activity result. The summary
 * comes from the "songInfo" intent extra, and the screen finishes at once when it is missing. A
 * counter tracks the description length against a 140-character cap. A second button opens
 * background editing only for users whose VIP level reaches the configured threshold.
 */
package com.ixvavex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.SongSummary;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.URLCoderUtil;

public class EditSongInfoActivity extends BaseActivity {
    private EditText mEtTitle;
    private EditText mEtDesc;
    private SongSummary mSongSummary;
    private TextView mTvLimitTips;
    /**
     * The same cap drives both the input LengthFilter and the counter text.
     */
    public static final int DESC_WORD_LIMIT = 140;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_song_info);
        mSongSummary = getIntent().getParcelableExtra("songInfo");
        if (mSongSummary == null) {
            finish();
            return;
        }

        mEtTitle = findViewById(R.id.et_song_name);
        mEtDesc = findViewById(R.id.et_desc);
        mTvLimitTips = findViewById(R.id.tv_limit_tips);

        // Only songs with melodyId 0 show and submit an editable name; for other songs the name
        // stays null in onSaveClick.
        if (mSongSummary.melodyId == 0) {
            findViewById(R.id.ll_song_name).setVisibility(View.VISIBLE);
            mEtTitle.setText(mSongSummary.songName);
        }

        mEtDesc.setText(mSongSummary.desc);
        mTvLimitTips.setText(optLimitDes(mEtDesc.length()));
        mEtDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DESC_WORD_LIMIT)});

        mEtDesc.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(s -> {
            int length = s.length();
            mTvLimitTips.setText(optLimitDes(length));
        }));

        findViewById(R.id.btn_save).setOnClickListener(this::onSaveClick);
        findViewById(R.id.btn_edit_background).setOnClickListener(this::onEditBackgroundClick);
    }

    /**
     * Formats the counter as length over cap, so 25 characters read "25/140".
     */
    private String optLimitDes(int len) {
        return len + "/" + DESC_WORD_LIMIT;
    }

    private void onSaveClick(View view) {
        // A null name means the name is not being edited, and it is passed to editSongInfo as
        // null.
        String name = null;
        if (mSongSummary.melodyId == 0) {
            name = mEtTitle.getText().toString();
            if (TextUtil.isEmpty(name)) {
                TipHelper.showShort(R.string.pls_input_song_name, Gravity.CENTER);
                return;
            }
        }
        String desc = mEtDesc.getText().toString();
        if (TextUtil.isEmpty(desc)) {
            TipHelper.showShort(R.string.pls_input_song_desc, Gravity.CENTER);
            return;
        }
        //当新老数据一样时不能提交，避免多余请求
        if (desc.equals(mSongSummary.desc) && (name == null || name.equals(mSongSummary.songName))) {
            TipHelper.showShort(R.string.song_edit_not_change, Gravity.CENTER);
            return;
        }
        // The new description goes into mSongSummary so that it is returned in the result intent
        // after a successful save.
        mSongSummary.desc = desc;
        // Disabling the button blocks repeat submissions until the callback turns it back on.
        view.setEnabled(false);
        LoadingDialog loadingDialog = new LoadingDialog.Builder(true)
                .setTitle(R.string.song_editing).show(this);
        // Only the description is URL-encoded before sending; the name is passed as entered.
        SongDataMgr3.with(this).editSongInfo(mSongSummary.songID, URLCoderUtil.encode(desc), name)
                .setDelayed(1600)
                .call(res -> {
                    view.setEnabled(true);
                    loadingDialog.dismiss();
                    if (res.isSuccessful()) {
                        new AlertDialog3.Builder(true)
                                .setMessage(R.string.song_edit_success).setPositiveButton(R.string.ok, (v) -> {
                            Intent intent = new Intent();
                            intent.putExtra("songInfo", mSongSummary);
                            // Hands the updated summary back to the caller, then finishes the
                            // screen after 300 ms.
                            setResult(RESULT_OK, intent);
                            postDelayed(this::finish, 300);
                        }).setHideNegativeButton().show(this);
                    } else {
                        TipHelper.showShort(R.string.song_edit_failed);
                    }
                });
    }

    public void onEditBackgroundClick(View view) {
        // Compares the user's VIP level with the configured minimum. For example, a minimum of 3
        // and a level of 2 shows the upgrade dialog with 3 in its message.
        int editSongBackground = AppApplication.get().getConfig().getVipPrivilegeLevelConfig().getEditSongBackground();
        if (MiniUserMgr.get().getNonNullUser(getLastUserId()).getVipLevel() < editSongBackground) {
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.vip_privilege_level_title)
                    .setMessage(TextUtil.getString(R.string.vip_privilege_level_msg, editSongBackground))
                    .setPositiveButton(R.string.vip_tip_open, v -> {
                        ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP);
                        AppApplication.get().addUserAction("click_vip_center");
                    })
                    .setNegativeButton(R.string.i_know)
                    .show(this);
        } else {
            SongEditBackgroundActivity.start(this, mSongSummary.songID);
        }
    }
}
