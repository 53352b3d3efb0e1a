/*
 * Lets a room manager edit the room's notice and shows it read-only to everyone else. For
 * managers, start opens this screen with the room id and current text in the intent; other users
 * get a dialog instead. The editor caps input at MAX_INPUT_COUNT characters and keeps a live
 * count. On commit, the text first goes through a sensitive-word check. Only a clean result leads
 * to an editRoomInfo request. On success a ShowEvent carrying the room id and new text is posted
 * on EventBus, then the screen closes.
 */
package com.ixvavex.activity.activity_v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.SensitiveWordFilter;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

public class RoomArchivesNoticeActivity extends BaseActivity {

    /**
     * Serves as both the input filter limit and the denominator of the counter label, e.g.
     * "37/200".
     */
    private static final int MAX_INPUT_COUNT = 200;
    /**
     * Read from the "room_id" extra, defaulting to 0 if absent; used for the edit request and the
     * posted event.
     */
    private int mRoomId;

    public static void start(Context context, KtvRoomInfo archivesEntity, boolean isManager) {
        if (isManager) {
            Intent intent = new Intent(context, RoomArchivesNoticeActivity.class);
            intent.putExtra("room_id", archivesEntity.getId());
            intent.putExtra("room_desc", archivesEntity.getDesc());
            context.startActivity(intent);
        } else {
            // For non-managers, any desc that TextUtil.isNotEmpty rejects shows the fixed
            // no-announcement message instead.
            if (TextUtil.isNotEmpty(archivesEntity.getDesc())) {
                // setMessageMaxHeight(300) limits the message area for long notices.
                new AlertDialog3.Builder(false)
                        .setTitle(R.string.room_notice_txt)
                        .setMessage(archivesEntity.getDesc())
                        .setHideNegativeButton()
                        .setMessageMaxHeight(300)
                        .show(context);
            } else {
                new AlertDialog3.Builder(false)
                        .setMessage(R.string.no_room_announcement)
                        .setHideNegativeButton()
                        .show(context);
            }
        }
    }

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);

        setContentView(R.layout.activity_room_archives_notice);

        mRoomId = getIntent().getIntExtra("room_id", 0);
        String desc = getIntent().getStringExtra("room_desc");

        EditText etNotice = findViewById(R.id.et_notice);
        TextView tvNumber = findViewById(R.id.tv_number);

        etNotice.setFilters(new InputFilter[]{obtainEditTextInputMax(MAX_INPUT_COUNT)});
        // The watcher is registered before setText, so the counter already shows the length of the
        // prefilled text.
        etNotice.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(s -> {
            tvNumber.setText(TextUtil.format("%d/%d", s.length(), MAX_INPUT_COUNT));
        }));
        etNotice.setText(desc);
        // Places the cursor after the prefilled text.
        etNotice.setSelection(etNotice.length());

        findViewById(R.id.btn_commit).setOnClickListener(v -> onCommitClick(etNotice));
    }

    private void onCommitClick(EditText etNotice) {
        final String content = etNotice.getText().toString();
        checkSensitiveWordFilter(content, isContaint -> {
            if(isContaint){ //是否存在敏感词
                // Marks the matched words in the field through the filter singleton; no request is
                // sent in this branch.
                SensitiveWordFilter.getInstance(AppApplication.getContext()).checkSensitiveWord(etNotice);
                TipHelper.showShort(getResources().getString(R.string.sensitive_word_tip_0));
            }else {
                // The text captured at click time is what is both saved and broadcast, even if the
                // field changes while the request runs.
                SongDataMgr3.with(this).editRoomInfo(mRoomId, new StringMap("desc", content)).showLoadingNow().setDelayed(1000).call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.tips_edit_success);
                        EventBus.getDefault().post(new ShowEvent(ShowEvent.UPDATE_ROOM_DESC_NOT, mRoomId, content));
                        // The event is posted before finishing, and finishing waits 450 ms.
                        postDelayed(this::finish, 450);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
            }
        });
    }

    /**
     * Runs the match with maxMatchType inside thread(...) and hands the boolean back through
     * post(...). As a result, action1 runs there, and that callback reads resources and touches
     * the EditText.
     */
    private void checkSensitiveWordFilter(final String input,final Action1<Boolean> action1) {
        thread(() -> {
            final boolean hasSensitiveWord = SensitiveWordFilter.getInstance(AppApplication.getContext())
                    .isContaintSensitiveWord(input, SensitiveWordFilter.maxMatchType);
            post(() -> {
                action1.onAction(hasSensitiveWord);
            });
        });
    }
}
