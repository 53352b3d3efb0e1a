/*
 * Shows the message and notice switches and keeps them in step with both local preferences and the
 * server. On create, each switch first takes its value from NoticeConfigPrefs. A server fetch then
 * overwrites the switches and the stored preferences when it succeeds. A user toggle sends only
 * the changed keys as "1"/"0" strings and stages the matching preference writes. Those writes are
 * committed only if the server accepts the change; otherwise the switch is flipped back.
 */
package com.ixvavex.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.model.NoticeConfig;
import com.ixvavex.okhttp.Api;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.NoticeConfigPrefs;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.StringMap;

import java.util.LinkedHashMap;

public class MessageSettingActivity extends BaseActivity {

    /**
     * Kept as fields, unlike the other switches, because the change callback re-syncs these two
     * from the sent parameters.
     */
    private SwitchCompat mSwitchInMic;
    private SwitchCompat mSwitchInRoom;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_msg_setting);
        mSwitchInMic = findViewById(R.id.switch_in_mic);
        mSwitchInRoom = findViewById(R.id.switch_in_room);
        SwitchCompat switchAllClose = findViewById(R.id.switch_all_close);
        SwitchCompat switchNoticeFollow = findViewById(R.id.switch_notice_follow);
        SwitchCompat switchNoticeComment = findViewById(R.id.switch_notice_comment);
        SwitchCompat switchNoticePraise = findViewById(R.id.switch_notice_praise);
        SwitchCompat switchNoticeGift = findViewById(R.id.switch_notice_gift);
        mSwitchInMic.setChecked(NoticeConfigPrefs.isTopMsgOnMicClose());
        mSwitchInRoom.setChecked(NoticeConfigPrefs.isTopMsgInRoomClose());
        switchAllClose.setChecked(NoticeConfigPrefs.isTopMsgAllClose());
        switchNoticeFollow.setChecked(NoticeConfigPrefs.isNoticeFocus());
        switchNoticeComment.setChecked(NoticeConfigPrefs.isNoticeComment());
        switchNoticePraise.setChecked(NoticeConfigPrefs.isNoticePraise());
        switchNoticeGift.setChecked(NoticeConfigPrefs.isNoticeGift());

        // The fetch runs after the cached values are shown, so the screen never waits on the
        // network. On success the server values replace both the switches and the cache.
        Api dm = SongDataMgr3.with(this);
        SongDataMgr3.HttpClassCallback<NoticeConfig> responseCallback = (res, data) -> {
            if (res.isSuccessful()) {
                mSwitchInMic.setChecked(data.isTopMsgOnMicClose());
                mSwitchInRoom.setChecked(data.isTopMsgInRoomClose());
                switchAllClose.setChecked(data.isTopMsgAllClose());
                switchNoticeFollow.setChecked(data.isNoticeFocus());
                switchNoticeComment.setChecked(data.isNoticeComment());
                switchNoticePraise.setChecked(data.isNoticePraise());
                switchNoticeGift.setChecked(data.isNoticeGift());
                NoticeConfigPrefs.put(data);
            }
        };
        dm.getNoticeConfig().into(NoticeConfig.class, responseCallback);
        // Listeners are attached last, after the cached setChecked calls. The later server-driven
        // setChecked calls also reach onCheckedChanged, but the isPressed guard drops them.
        mSwitchInMic.setOnCheckedChangeListener(this::onCheckedChanged);
        mSwitchInRoom.setOnCheckedChangeListener(this::onCheckedChanged);
        switchAllClose.setOnCheckedChangeListener(this::onCheckedChanged);
        switchNoticeFollow.setOnCheckedChangeListener(this::onCheckedChanged);
        switchNoticeComment.setOnCheckedChangeListener(this::onCheckedChanged);
        switchNoticePraise.setOnCheckedChangeListener(this::onCheckedChanged);
        switchNoticeGift.setOnCheckedChangeListener(this::onCheckedChanged);
    }

    /**
     * Shared handler for all seven switches, dispatched by view id. The local and server keys are
     * the same strings, so one key name covers both stores.
     */
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only react to user changes, not to programmatic setChecked calls
        if (!buttonView.isPressed()) {
            return;
        }
        // The editor is only staged here and is applied only in the success branch below. A
        // rejected request therefore leaves the stored preferences untouched.
        SharedPreferences.Editor editor = NoticeConfigPrefs.get().edit();
        StringMap settings = new StringMap();
        final int id = buttonView.getId();
        if (id == R.id.switch_in_mic) {
            settings.put("top_msg_on_mic_close", isChecked ? "1" : "0");
            editor.putBoolean("top_msg_on_mic_close", isChecked);
        } else if (id == R.id.switch_in_room) {
            settings.put("top_msg_in_room_close", isChecked ? "1" : "0");
            // Turning the room switch off also sends mic "0" and clears the mic preference. The
            // success path then shows the mic switch as off too.
            if (!isChecked) {
                settings.put("top_msg_on_mic_close", "0");
                editor.putBoolean("top_msg_on_mic_close", false);
                editor.putBoolean("top_msg_on_mic_close", false);
            }
            editor.putBoolean("top_msg_in_room_close", isChecked);
        } else if (id == R.id.switch_all_close) {
            // The all-close switch writes the same value to all three keys. For example, checking
            // it sends mic=1, room=1, all=1, and the success path then checks both the mic and
            // room switches.
            settings.put("top_msg_on_mic_close", isChecked ? "1" : "0");
            settings.put("top_msg_in_room_close", isChecked ? "1" : "0");
            settings.put("top_msg_all_close", isChecked ? "1" : "0");
            editor.putBoolean("top_msg_all_close", isChecked);
            editor.putBoolean("top_msg_in_room_close", isChecked);
            editor.putBoolean("top_msg_on_mic_close", isChecked);
        } else if (id == R.id.switch_notice_follow) {
            settings.put("notice_focus", isChecked ? "1" : "0");
            editor.putBoolean("notice_focus", isChecked);
        } else if (id == R.id.switch_notice_comment) {
            settings.put("notice_comment", isChecked ? "1" : "0");
            editor.putBoolean("notice_comment", isChecked);
        } else if (id == R.id.switch_notice_praise) {
            settings.put("notice_praise", isChecked ? "1" : "0");
            editor.putBoolean("notice_praise", isChecked);
        } else if (id == R.id.switch_notice_gift) {
            settings.put("notice_gift", isChecked ? "1" : "0");
            editor.putBoolean("notice_gift", isChecked);
        }
        SongDataMgr3.with(this).noticeChangeConfig(settings).call(res -> {
            if (res.isSuccessful()) {
                editor.apply();
                // The mic and room switches are re-synced from the parameters that were sent. A
                // missing key, or a value other than "0"/"1", leaves that switch as it is.
                LinkedHashMap<String, String> params = res.getParams();
                String v = params.get("top_msg_on_mic_close");
                if ("0".equals(v)) {
                    mSwitchInMic.setChecked(false);
                }
                if ("1".equals(v)) {
                    mSwitchInMic.setChecked(true);
                }
                v = params.get("top_msg_in_room_close");
                if ("0".equals(v)) {
                    mSwitchInRoom.setChecked(false);
                }
                if ("1".equals(v)) {
                    mSwitchInRoom.setChecked(true);
                }
            } else {
                TipHelper.showShort(res.getToast());
                // On failure the toggle is undone so the switch again matches the unchanged
                // preference value.
                buttonView.setChecked(!buttonView.isChecked());
            }
        });
    }

}
