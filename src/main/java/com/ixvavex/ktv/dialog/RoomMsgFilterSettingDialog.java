/*
 * Bottom sheet of room display switches. Most rows bind a switch to a RoomPrefs flag: the switch
 * starts from the stored value and writes back on every change. The gift animation and entry
 * animation switches also post an EventBus event so the room can react at once, while the other
 * five only persist. One more row appears only in KTV mode and only for a room role of 50 or
 * above. It reads and writes a server-side setting that hides the room's info outside the room,
 * and the button tag holds the confirmed state. Room ID, role and mode come from Agora.inst
 * through guarded accessors.
 */
package com.ixvavex.ktv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixvavex.R;
import com.ixvavex.agora.Agora;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.RoomPrefs;
import com.ixvavex.util.TipHelper;
import com.kyleduo.switchbutton.SwitchButton;

import de.greenrobot.event.EventBus;

public class RoomMsgFilterSettingDialog extends BaseDialogFragment {
    @Override
    protected Dialog onCreateDialog(Context context, Bundle saved) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context);
        // A dim amount of zero leaves the room behind the sheet undimmed.
        dialog.setDimAmount(0, false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_room_orther_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One RoomPrefs instance is shared by all the listeners below, which capture it.
        RoomPrefs prefs = new RoomPrefs();
        {
            //不显示礼物动画
            SwitchButton checkBox = view.findViewById(R.id.sb_hide_gift_anim);
            checkBox.setChecked(prefs.isHideGiftAnim());
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                prefs.setHideGiftAnim(isChecked);
                EventBus.getDefault().post(new EventData(ShowEvent.ROOM_HIDE_GIFT_ANIM));
            });
        }

        {
            //不显示座驾进场
            SwitchButton checkBox2 = view.findViewById(R.id.sb_hide_enter_anim);
            checkBox2.setChecked(prefs.isHideUserEnterAnim());
            checkBox2.setOnCheckedChangeListener((buttonView, isChecked) -> {
                prefs.setHideUserEnterAnim(isChecked);
                EventBus.getDefault().post(new EventData(ShowEvent.ROOM_HIDE_USER_ENTER_ANIM));
            });
        }

        {
            SwitchButton checkBox3 = view.findViewById(R.id.sb_fly);
            checkBox3.setChecked(prefs.isEnableFlyHear());
            checkBox3.setOnCheckedChangeListener((buttonView, isChecked) -> {
                prefs.setEnableFlyHear(isChecked);
            });
        }

        {
            //小奖消息    HIDE_RED_MSG
            SwitchButton checkBox4 = view.findViewById(R.id.sb_hide_red_msg);
            checkBox4.setChecked(prefs.isHideRedMsg());
            checkBox4.setOnCheckedChangeListener((buttonView, isChecked) -> {
                prefs.setHideRedMsg(isChecked);
            });
        }


        {
            //礼物消息    sb_hide_gold_gift_msg
            SwitchButton checkBox = view.findViewById(R.id.sb_hide_gold_gift_msg);
            checkBox.setChecked(prefs.isHideGoldGiftMsg());
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                prefs.setHideGoldGiftMsg(isChecked);
            });
        }


        {
            //上麦进步    sb_hide_mic_achievement
            SwitchButton checkBox = view.findViewById(R.id.sb_hide_mic_achievement);
            checkBox.setChecked(prefs.isHideMicAchievement());
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                prefs.setHideMicAchievement(isChecked);
            });
        }


        // A role of 50 or above counts as host here. When room info can't be read the role is 0,
        // so the row stays hidden.
        boolean isHost = getCurrentRoomRole() >= 50;
        view.findViewById(R.id.layout_hide_room_cover).setVisibility(isHost && isKTVMode()?View.VISIBLE:View.GONE);
        if (isHost  && isKTVMode()) {

            //隐藏房间信息
            Button btn_hide_room_cover = view.findViewById(R.id.btn_hide_room_cover);
            SwitchButton sb_hide_room_cover = view.findViewById(R.id.sb_hide_room_cover);
            // The click listener is attached only after this config request returns, so until then
            // tapping the button does nothing.
            SongDataMgr3.with(this)
                    .getRoomShowInfoConfig(getCurrentRoomId())
                    .call(res->{
                        // The server reports whether the room is shown outside, so the hide state
                        // is its negation. A failed request falls back to not hidden. The tag
                        // keeps the last confirmed state for the toggle handler.
                        boolean hideRoom = res.isSuccessful()?!res.getJSONParser().getBoolean("is_show_room_info_in_outside"):false;
                        sb_hide_room_cover.setChecked(hideRoom);
                        btn_hide_room_cover.setTag(hideRoom);

                        btn_hide_room_cover.setOnClickListener(v->{
                            onHideRoomCoverCheckedChanged(btn_hide_room_cover, sb_hide_room_cover);
                        });

                    });
        }

        {
            //用户进房消息    hide_user_into_room_msg
            SwitchButton checkBox = view.findViewById(R.id.sb_hide_user_into_room_msg);
            checkBox.setChecked(prefs.isHideUserEnterRoomMsg());
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                prefs.setHideUserEnterRoomMsg(isChecked);
            });
        }
    }


    /**
     * Toggles optimistically: the switch flips at once and the request is sent. The tag is updated
     * to the new state only on success. On failure the switch is set back and the tag keeps the
     * old value, so the next tap retries the same change. Example: with the tag false, a tap turns
     * the switch on and requests hide true.
     */
    private void onHideRoomCoverCheckedChanged(Button btn_hide_room_cover, SwitchButton sb_hide_room_cover) {
        Object tag = btn_hide_room_cover.getTag();
        // A missing or non-Boolean tag is read as not hidden.
        boolean oldHideState = tag instanceof Boolean?(Boolean) tag:false;
        boolean newHideState = !oldHideState;


        sb_hide_room_cover.setChecked(newHideState);

        SongDataMgr3.builder(this)
                .setRoomShowInOutsideState(getCurrentRoomId(),newHideState)
                .showLoading()
                .call(res->{
                    if (res.isSuccessful()){
                        btn_hide_room_cover.setTag(newHideState);
                    }else{
                        TipHelper.showShort(res.getToast());
                        sb_hide_room_cover.setChecked(!newHideState);
                    }
                })
               ;


    }




    /**
     * Any exception while reading the room, such as a null instance, yields 0.
     */
    public int getCurrentRoomId(){
        try {
            return Agora.inst._roomID;
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Falls back to role 0, below the host threshold, when room info can't be read.
     */
    public int getCurrentRoomRole(){
        try {
            return Agora.inst._roomInfo.role;
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Mode is compared case-sensitively with "ktv". A null mode or null room info gives false.
     */
    public boolean isKTVMode(){
        try {
            return Agora.inst._roomInfo.mode.equals("ktv");
        }catch (Exception e){
            return false;
        }
    }

}
