/*
 * Shows the header for the current singer, or for the room owner in radio and chat rooms: a
 * background, an avatar with a pendant, a nickname, a status line and a follow button.
 * setSingerInfo first resets these views and then fills them from the given MicUserInfo. It then
 * starts an asynchronous user lookup, and drops the result if another singer has been set in the
 * meantime. The status line comes from the room mode and the owner's presence in
 * Agora.inst._roomInfo, or from upadteCountdown while someone sings in KTV mode. onEventMainThread
 * lets posted ShowEvents refresh the status line or the follow button.
 */
package com.ixvavex.ktv.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.agora.MicUserInfo;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.dialog.UserInfoCardDialog;
import com.ixvavex.manager.manager_v.LoadPendantsManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.HappyImageView;
import com.ixvavex.widget.NickTextView;
import com.ixvavex.wigets.LayoutInflater2;

import java.io.File;

public class SingerInfoView extends FrameLayout {

    public static final String TAG = "KTVModeView";

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final HappyImageView mIvSignerBg;
    private final DynamicAvatarView2 mAvatarView;
    private final NickTextView mSingerNameTv;
    private final TextView mSingerStatusTv;
    private final HappyImageView mIvFollow;

    /**
     * The singer now shown, or null when nobody sings. It is also the identity token that stale
     * lookups are checked against, and it gates upadteCountdown.
     */
    private MicUserInfo mSingerInfo;

    public MicUserInfo getSingerInfo() {
        return mSingerInfo;
    }

    /**
     * Type ON_OWNER_STATUS_CHANGED only refreshes the status line. Type ON_KTV_SINGER_FOCUS
     * requires event.data to be a UserInfo, or the cast throws, and shows the follow button only
     * when that user is not a fan.
     */
    public void onEventMainThread(ShowEvent event) {

        if (event.type == ShowEvent.ON_OWNER_STATUS_CHANGED)
            mSingerStatusTv.setText(getStatusOfSingerInfo());

        else if (event.type == ShowEvent.ON_KTV_SINGER_FOCUS) {

            UserInfo userInfo = (UserInfo) event.data;
            mIvFollow.setVisibility(userInfo.isFan() ? View.GONE : View.VISIBLE);

        }

    }

    public SingerInfoView(Context context) {
        this(context, null);
    }

    public SingerInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is inflated with attachToRoot set to true, so its views become children of
        // this FrameLayout and are found by id below.
        View root = LayoutInflater2.from(getContext()).inflate(R.layout.view_singer_info, this, true);

        mIvSignerBg = (HappyImageView) root.findViewById(R.id.iv_signer_bg);
        mAvatarView = (DynamicAvatarView2) root.findViewById(R.id.singer_avatar);
        mSingerNameTv = (NickTextView) root.findViewById(R.id.singer_name_tv);
        mSingerStatusTv = (TextView) root.findViewById(R.id.singer_status_tv);
        mIvFollow = (HappyImageView) root.findViewById(R.id.iv_follow);

    }

    public void setSingerInfo(MicUserInfo info) {

        // The color is reset first because getStatusOfSingerInfo and upadteCountdown may have left
        // the in-progress, freeze or countdown color in place.
        mSingerStatusTv.setTextColor(getResources().getColor(R.color.singerinfo_status));

        // The previous avatar and nickname are cleared, so the last singer's data does not stay
        // visible while the new data loads.
        mAvatarView.clearHeadRaw();
        mSingerNameTv.clear();

        // The field is stored before the null branch, so passing null also clears it.
        // upadteCountdown then returns early, and the avatar click listener does nothing.
        mSingerInfo = info;

        if (info == null) {

            mAvatarView.setImageResource(R.mipmap.ic_no_singer);
            mSingerNameTv.setHint(R.string.current_no_singing);
            mSingerStatusTv.setText(R.string.welcome_join_queue);
            mIvFollow.setVisibility(View.GONE);

            return;

        }

        // Starts as the singer's id. In FM and chat rooms it is replaced by the owner id below,
        // and only the user lookup uses that replaced value; the first pendant load and the click
        // dialog keep the singer's uid.
        long uid = info.uid;

        mSingerNameTv.setHint(TextUtil.isEmpty(info.nickname) ? "loading..." : info.nickname);

        LoadPendantsManager.getInstance().loadPendant(mAvatarView, (int) uid);
        // Requires Agora.inst._roomInfo and its mode to be non-null. Matching ignores case, so
        // "KTV" and "ktv" are treated alike.
        boolean isKTV = Agora.inst._roomInfo.mode.equalsIgnoreCase("ktv");
        boolean isFM =  Agora.inst._roomInfo.mode.equalsIgnoreCase("fm");
        boolean isChat =  Agora.inst._roomInfo.mode.equalsIgnoreCase("chat");
        // In radio and chat rooms the header shows the room owner instead of the singer
        if(isFM || isChat){
            uid = Agora.inst._roomInfo.roomOwnerId;
        }

        mAvatarView.setAvatarClickable(false);

        // The listener reads mSingerInfo when the tap happens rather than the captured info, so it
        // opens the card of whoever is shown at that moment.
        mAvatarView.setOnClickListener(v -> {

            if (mSingerInfo == null) {
                return;
            }

            KtvRoomInfo info1 = Agora.inst._roomInfo;
            if (info1 == null) {
                return;
            }
            UserInfoCardDialog dialog = UserInfoCardDialog.newInstance(info1, mSingerInfo.uid);
            dialog.show(v.getContext());

        });

        // In KTV mode "--:--" stays as a placeholder until upadteCountdown writes a time; other
        // modes show the owner status.
        mSingerStatusTv.setText(isKTV ? "--:--" : getStatusOfSingerInfo());

        MiniUserMgr.with(getContext()).requireUser(CastUtil.parseInt(uid), userInfo -> {

            // A reference comparison. If setSingerInfo ran again, even with null, before this
            // callback fired, the result belongs to an earlier singer and is discarded.
            if (mSingerInfo != info)
                return;

            // The follow button stays hidden when the looked-up user is the one given by
            // Configure.ins().getLastUid(); otherwise it shows only when that user is not a fan.
            if (userInfo.getUid() == Configure.ins().getLastUid())
                mIvFollow.setVisibility(View.GONE);

            else
                mIvFollow.setVisibility(userInfo.isFan() ? View.GONE : View.VISIBLE);

            mSingerNameTv.setNick(new NickTextView.Nick(userInfo).hideVipTag().setDefTextColor(0xFFFFFFFF));

            // The pendant is loaded again with the looked-up uid, which in FM and chat rooms is
            // the owner rather than the singer loaded earlier.
            LoadPendantsManager.getInstance().loadPendant(mAvatarView, userInfo.getUid());

        });

    }

    /**
     * The checks run in this order: KTV mode, owner on the mic, owner in the room, and otherwise
     * the owner-left text, with isFM choosing between the radio and chat wording. As a side effect
     * the method sets the status color, using the in-progress color only when the owner is on the
     * mic.
     */
    public String getStatusOfSingerInfo(){

        boolean isKTV = Agora.inst._roomInfo.mode.equalsIgnoreCase("ktv");
        boolean isFM =  Agora.inst._roomInfo.mode.equalsIgnoreCase("fm");
        boolean isChat =  Agora.inst._roomInfo.mode.equalsIgnoreCase("chat");

        mSingerStatusTv.setTextColor(getResources().getColor(R.color.singerinfo_status));
        String txt;
        if(isKTV){
            txt = "歡迎排麥";
        }else if(Agora.inst.isRoomOwnerInMic()){
            txt = isFM ? "開播中" : "語聊中";
            mSingerStatusTv.setTextColor(getResources().getColor(R.color.singerinfo_status_ing));
        }else if(Agora.inst.isRoomOwnerInRoom()){
            txt = isFM ? "未開播" : "未上麥";
        }else{
            txt = "房主離開";
        }
        return txt;
    }

    /**
     * Nick(0, 0, text) shows plain text in white, with no user data attached.
     */
    public void setNameText(String text) {
        mSingerNameTv.setNick(new NickTextView.Nick(0, 0, text).setDefTextColor(0xFFFFFFFF));
    }

    public void setStatusText(String text) {
        mSingerStatusTv.setText(text);
    }

    public void setStatusText(int resID) {
        mSingerStatusTv.setText(resID);
    }

    /**
     * leftTime is in seconds, so 125 becomes 125/60 = 2 and 125%60 = 5, shown as "02:05". A frozen
     * mic (lockTime) takes precedence over the countdown, and a leftTime of zero or below leaves
     * the previous text and color unchanged.
     */
    public void upadteCountdown(int leftTime) {

        if (mSingerInfo == null)
            return;

        if (AgoraKTV.inst._currentSingerInfo != null && AgoraKTV.inst._currentSingerInfo.lockTime) {
            mSingerStatusTv.setText(R.string.freeze_mic_now);
            mSingerStatusTv.setTextColor(getResources().getColor(R.color.freeze_mic));
        } else {
            if (leftTime > 0) {
                int min = leftTime / 60;
                int second = leftTime % 60;
                mSingerStatusTv.setText(TextUtil.format("%02d:%02d", min, second));
                mSingerStatusTv.setTextColor(getResources().getColor(R.color.countdown));
            }
        }

    }

    public void setSingerBackground(File resID) {
        mIvSignerBg.setImageFile(resID, R.mipmap.bg_ktv_header);
    }

    public void setFollowButton(File resID) {
        mIvFollow.setImageFile(resID, R.mipmap.icon_add_focus_0);
    }

    public void setOnFollowClick(OnClickListener l) {
        mIvFollow.setOnClickListener(l);
    }

    /**
     * The lookup callback in setSingerInfo or a ON_KTV_SINGER_FOCUS event can later overwrite the
     * visibility set here.
     */
    public void setFollowButtonVisibility(boolean canFollow) {
        mIvFollow.setVisibility(canFollow ? View.VISIBLE : View.GONE);
    }

    public void setFollowButtonEnabled(boolean enabled) {
        mIvFollow.setEnabled(enabled);
    }


}
