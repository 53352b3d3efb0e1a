/*
 * Shows a bottom-sheet card for one user in a KTV room, with the user's avatar, badges, counts,
 * photos and card background, plus follow, mention, chat, profile, report and room-management
 * actions. onViewCreated reads the room and user id from the arguments and paints any copy of the
 * user already held by Agora.inst. It then requests the simple user info with a ten-minute cache
 * and repaints through onUserInfo. mUserInfo is the shared state the button handlers read, and
 * most of them skip their work while it is null. Management choices go from onManageClick to a
 * BottomMenuDialog, then sometimes a confirmation, then onDialogMenuItemClick, which sends room
 * messages or calls the server helpers below.
 */
package com.ixvavex.ktv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.KtvProtoController;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.data.ChatInfo;
import com.ixvavex.ktv.fragments.KtvLiveFragment;
import com.ixvavex.ktv.utils.KtvAnalyticsHelper;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.LoadPendantsManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.manager.manager_v.SimpleUserInfoManager;
import com.ixvavex.model.PhotoInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.mode_v.HeadWearInfoEntry;
import com.ixvavex.model.mode_v.UserNormalLevelInfo;
import com.ixvavex.model.users.PopularityInfo;
import com.ixvavex.model.users.WealthInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.BaseAdapter2;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.EventNotify;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.DynamicAvatarView2;
import com.ixvavex.widget.NickTextView;
import com.ixvavex.wigets.AlertDialogBuilder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import de.greenrobot.event.EventBus;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserInfoCardDialog extends BaseDialogFragment {
    /**
     * Upper bound on displayed photos. PhotoAdapter.getItemCount caps at it, and the count
     * listener centers the strip only when the reported count equals it exactly.
     */
    private static final int MAX_PHOTO = 4;
    /**
     * Target user's id from the "user_id" argument. It is compared with getLastUserId() to tell
     * whether the card shows the viewer's own profile.
     */
    private int mUserId;
    /**
     * Room from the "room_info" argument; its role field is the viewer's room role and gates every
     * management option.
     */
    private KtvRoomInfo mRoomInfo;
    /**
     * User data currently drawn. It starts as the local Agora copy and is replaced by each server
     * result inside onUserInfo.
     */
    private UserInfo mUserInfo;
    private PhotoAdapter mAdapter;
    private ViewBind mViewBind;

    /**
     * Packs the room and user id into the arguments bundle so they survive fragment recreation.
     * onViewCreated reads them back under the same two keys.
     */
    public static UserInfoCardDialog newInstance(KtvRoomInfo roomInfo, int userId) {
        UserInfoCardDialog dialog = new UserInfoCardDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelable("room_info", roomInfo);
        arguments.putInt("user_id", userId);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    protected Dialog onCreateDialog(@NonNull Context context, @Nullable Bundle savedInstanceState)
    {
        return BaseBottomSheetDialog.obtainAdpGestureNav(context, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records an analytics event for opening the card each time the view is created, before
        // the layout is inflated.
        KtvAnalyticsHelper.getInstance().openUserInfoCard();
        return inflater.inflate(R.layout.dialog_user_info_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The room is read with requireParcelable because later code dereferences mRoomInfo.id and
        // role without null checks.
        BundleGet bg = new BundleGet(getArguments());
        mUserId = bg.getInt("user_id");
        mRoomInfo = bg.requireParcelable("room_info", KtvRoomInfo.class);

        mViewBind = new ViewBind(view);
        mViewBind.btnManager.setOnClickListener(this::onManageClick);
        mViewBind.ibClose.setOnClickListener(v -> dismiss());
        mAdapter = new PhotoAdapter();
        // setOnItemCountChange calls the listener at once with the current size, which is zero
        // here, so the empty hint shows until photos arrive. With 4 photos the strip is centered
        // with no margin. With 0 to 3 photos it is start-aligned with a 12dp start margin.
        mAdapter.setOnItemCountChange(count -> {
            mViewBind.listEmpty.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mViewBind.rvPhoto.getLayoutParams();
            lp.gravity = count == MAX_PHOTO ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
            lp.setMarginStart(count != MAX_PHOTO ? dp2px(12) : 0);
            mViewBind.rvPhoto.setLayoutParams(lp);
        });
        mViewBind.rvPhoto.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mViewBind.rvPhoto.setAdapter(mAdapter);
        mViewBind.btnAt.setOnClickListener(this::onBtnAtClick);
        mViewBind.btnAttention.setOnClickListener(this::onBtnAttention);
        mViewBind.btnTalk.setOnClickListener(this::onBtnTalkClick);
        mViewBind.btnUserInfo.setOnClickListener(this::onBtnUserClick);
        mViewBind.btnReport.setOnClickListener(this::onBtnReportClick);
        // On the viewer's own card the mention, follow, chat and report buttons are hidden. The
        // manage button is decided separately in onUserInfo.
        boolean isSelf = mUserId == getLastUserId();
        mViewBind.btnAttention.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        mViewBind.btnTalk.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        mViewBind.btnReport.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        mViewBind.btnAt.setVisibility(isSelf ? View.GONE : View.VISIBLE);

        // Paints from the in-room copy first so the card is not blank while the request runs. This
        // also seeds mUserInfo, which the merge below reads.
        mUserInfo = Agora.inst.getUserInfo(mUserId);
        if (mUserInfo != null)
            onUserInfo(mUserInfo);

        // Requests the user's simple info with a 10*60*1000 ms (ten-minute) cache. The callback
        // can receive a cached or a fresh result, told apart by res.isCache().
        SongDataMgr3.with(this).getSimpleUserInfo(mRoomInfo.id, mUserId)
                .setCacheDuration(10 * 60 * 1000, true)
                .onlyOk(res -> {
                    UserInfo user = new UserInfo(res.toJSONObject());
                    if (mUserInfo != null) {
                        user.setCurrentRoomRole(mUserInfo.getCurrentRoomRole());//当前房间角色与本地保持一致
                    }
                    if (res.isCache() && mUserInfo != null) {//有缓存的时候,昵称、头像沿用本地的
                        user.setNick(mUserInfo.getNick());
                        user.setAvatarUrl(mUserInfo.getAvatarUrl());
                    }
                    // Only fresh server data is pushed to the live fragment and the mini-user
                    // cache, so cached values never overwrite those shared copies.
                    if(!res.isCache())
                    {
                        // KtvLiveFragment.inst is read through the class and may be null when no
                        // live fragment exists, hence the guard.
                        if( KtvLiveFragment.inst!=null  ) {
                            KtvLiveFragment.inst.synMiniUserInfo(user);
                        }

                        MiniUserMgr.get().updateData(user);
                    }
                    // Repaints the whole card with the merged object, which onUserInfo also stores
                    // as mUserInfo.
                    onUserInfo(user);
                });
    }

    /**
     * Draws every part of the card from user and keeps it as mUserInfo. It can run twice per
     * opening, first with the local copy and then with the server result, so most views are set in
     * both directions rather than only shown.
     */
    private void onUserInfo(@NonNull UserInfo user) {
        mUserInfo = user;
        // The manage button is hidden for the viewer and for the room owner. Otherwise it shows
        // only when the viewer's role is at least 30 and strictly above the target's role.
        // Example: viewer 40 and target 30 shows it; viewer 40 and target 40 hides it.
        if (mUserInfo.getUid() == getLastUserId()) {
            mViewBind.btnManager.setVisibility(View.GONE);
        } else if (mUserInfo.getUid() == mRoomInfo.getRoomOwnerId()) {
            mViewBind.btnManager.setVisibility(View.GONE);
        } else {
            if (mRoomInfo.role < 30) {//不是管理或房主
                mViewBind.btnManager.setVisibility(View.GONE);
            } else {
                int currentUserRole = CastUtil.parseInt(mUserInfo.getCurrentRoomRole());
                mViewBind.btnManager.setVisibility(mRoomInfo.role > currentUserRole ? View.VISIBLE : View.GONE);
            }
        }

        // The follow button's selected state mirrors isFan. onBtnAttention flips both after a
        // successful request.
        mViewBind.btnAttention.setSelected(mUserInfo.isFan());
        // The avatar decoration starts from getHeadWear and is overridden by the head-wear entry's
        // effect URL when that URL is non-empty.
        String url=mUserInfo.getHeadWear();

        HeadWearInfoEntry headWearInfoEntry=mUserInfo.getHeadWearInfoEntry();
        if(headWearInfoEntry!=null)
        {
            DynamicAvatarView2 avatarView= mViewBind.davAvatarView;
            if (TextUtil.isNotEmpty(headWearInfoEntry.getEffect_url())) {
                url = headWearInfoEntry.getEffect_url();
            }
            String props_id = headWearInfoEntry.getProps_id();
            // A non-empty, non-zero props_id loads the pendant from its config, using the id, md5
            // and effect URL. Otherwise the avatar loads the raw head-wear URL, or looks up the
            // wear by uid when there is no URL.
            if(!TextUtil.isEmpty(props_id)&&Integer.parseInt(props_id)!=0 )
            {
                LoadPendantsManager.getInstance().loadHeadWearFromConfig(mViewBind.davAvatarView, mUserInfo.getUid(),props_id, headWearInfoEntry.getConfig_md5(),headWearInfoEntry.getEffect_url());
            }
            else
            {
                if (TextUtil.isEmpty(url)) {
                    avatarView.init().setUid(mUserInfo.getUid()).loadHeadWearFromUid();
                } else {
                    avatarView.init().setUid(mUserInfo.getUid()).setHeadRaw(url).loadAvatar();
                }
            }
        }
        else
        {
            // Same URL-or-uid fallback as above, used when the user has no head-wear entry at all.
            if (TextUtil.isEmpty(url)) {
                mViewBind.davAvatarView.init().setUid(mUserInfo.getUid()).loadHeadWearFromUid();
            } else {
                mViewBind.davAvatarView.init().setUid(mUserInfo.getUid()).setHeadRaw(url).loadAvatar();
            }
        }
        // The nick view hides its VIP tag; the VIP level is drawn by ivVip below instead.
        mViewBind.tvName.setNick(new NickTextView.Nick(user).hideVipTag());
        // The role icon uses the same string role that the manage-button check parsed.
        setRoomRole(CastUtil.parseInt(mUserInfo.getCurrentRoomRole()));
        int nobleLevel = mUserInfo.getNobleLevel();
        // The noble medal shows only when the user allows it and the level is positive. Glide
        // loads the badge from the app's noble image set and falls back to the bundled medal for
        // that level while loading or on failure.
        if (mUserInfo.isShowedNoble() && nobleLevel > 0) {
            Glide.with(mContext).load(AppApplication.get().getNobleImages(nobleLevel).getLevelBadge()).placeholder(ResUtil.getNobleMedalRes(nobleLevel)).error(ResUtil.getNobleMedalRes(nobleLevel)).
                    into(mViewBind.ivNobleMedal);
            mViewBind.ivNobleMedal.setVisibility(View.VISIBLE);

        } else {
            mViewBind.ivNobleMedal.setVisibility(View.GONE);
        }
        // The VIP image is set even for level 0, but the view is hidden in that case.
        mViewBind.ivVip.setImageResource(ResUtil.getVipMedalRes(mUserInfo.getVipLevel()));
        mViewBind.ivVip.setVisibility(mUserInfo.getVipLevel() > 0 ? View.VISIBLE : View.GONE);
        mViewBind.tvUserid.setText(TextUtil.getString(R.string.me_uid, user.getUid()));
        mViewBind.tvFocusCount.setText(String.valueOf(mUserInfo.getFocus()));
        mViewBind.tvFansCount.setText(String.valueOf(mUserInfo.getFans()));
        // The charm and wealth badges hide when their info objects are null. Their click
        // listeners, which open the level pages, are attached either way.
        PopularityInfo popularity = mUserInfo.popularity;
        if (popularity == null) {
            mViewBind.ivCharmLevel.setVisibility(View.GONE);
        } else {
            mViewBind.ivCharmLevel.setImageResource(ResUtil.getCharmLevelRes(mUserInfo.getSex(), popularity.level));
            mViewBind.ivCharmLevel.setVisibility(View.VISIBLE);
        }
        mViewBind.ivCharmLevel.setOnClickListener(v -> ActivityUtil.startCharmActivity());
        WealthInfo wealth = mUserInfo.wealth;
        if (wealth == null) {
            mViewBind.ivWealthLevel.setVisibility(View.GONE);
        } else {
            mViewBind.ivWealthLevel.setImageResource(ResUtil.getWealthLevelRes(wealth.level));
            mViewBind.ivWealthLevel.setVisibility(View.VISIBLE);
        }
        mViewBind.ivWealthLevel.setOnClickListener(v -> ActivityUtil.startLevelActivity());
        // The singer badge is visible only for a positive singer level.
        mViewBind.ivSingerLevel.setVisibility(mUserInfo.getSingerLevel() > 0 ? View.VISIBLE : View.GONE);
        mViewBind.ivSingerLevel.setImageResource(ResUtil.getSingerLevelRes(mUserInfo.getSingerLevel()));
        mViewBind.ivSingerLevel.setOnClickListener(v -> ActivityUtil.startSingerLevelActivity());
        //用户等级
        UserNormalLevelInfo userNormalLevelInfo = mUserInfo.getUserNormalLevelInfo();
        // The user-level icon changes only when a non-empty level string is present. Otherwise the
        // view keeps whatever image it already had.
        if(userNormalLevelInfo !=null){
            String user_level = userNormalLevelInfo.getUser_level();
            if(TextUtil.isNotEmpty(user_level)){
                mViewBind.ivUserLevel.setImageResource(ResUtil.getLevelRes(Integer.parseInt(user_level)));
            }
        }
        mViewBind.ivUserLevel.setOnClickListener(v -> ActivityUtil.startUserLevelActivity());
        // A non-null photo list replaces the adapter data, and a null list clears it. Both paths
        // notify the count listener, which toggles the empty hint and re-aligns the strip.
        if (mUserInfo.mPhotoList != null && mAdapter != null) {
            mAdapter.setData(mUserInfo.mPhotoList);
        } else if (mAdapter != null) {
            mAdapter.clear();
        }
        UserInfo.PersonalCardStyle personalCardStyle = mUserInfo.getPersonalCardStyle();
        // Stops any earlier animation first, since a second onUserInfo call may bring a different
        // background or none.
        mViewBind.svgaBg.clear();
        // A background SVGA URL is decoded asynchronously, and the current background stays until
        // decoding succeeds. A malformed URL makes new URL throw, which is caught below and only
        // printed.
        if (personalCardStyle != null && !TextUtil.isEmpty(personalCardStyle.getBg_svga())) {
            try {
                SVGAParser parser = SVGAParser.Companion.shareParser();
                URL svgaUrl = new URL(personalCardStyle.getBg_svga());
                parser.decodeFromURL(svgaUrl, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity svgaEntity) {
                        if (mViewBind.svgaBg != null) {
                            mViewBind.svgaBg.setVideoItem(svgaEntity);
                            // Loops 0 makes the SVGA animation repeat without end. The card's own
                            // background is made transparent so the animation shows through, and
                            // the close button is hidden.
                            mViewBind.svgaBg.setLoops(0);
                            mViewBind.svgaBg.setFillMode(SVGAImageView.FillMode.Forward);
                            mViewBind.svgaBg.startAnimation();
                            mViewBind.layoutCardBg.setBackgroundColor(0);
                            mViewBind.ibClose.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError() {
                        LogUtils.e("UserInfoCardDialog", "svga bg is load failed!");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no SVGA background, the default card drawable and the close button are
            // restored, undoing any earlier SVGA result.
            mViewBind.layoutCardBg.setBackgroundResource(R.drawable.user_info_card_bg);
            mViewBind.ibClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a numeric room role to an icon. Roles 10, 30, 40, 45 and 50 each have one. Any other
     * value, such as 0, maps to the transparent color, which also marks the view to be hidden.
     */
    private void setRoomRole(int role) {
        int resId;
        if (role == 10) {
            resId = R.mipmap.icon_ordinary;
        } else if (role == 30) {
            resId = R.mipmap.icon_control;
        } else if (role == 40) {
            resId = R.mipmap.icon_admin;
        } else if (role == 45) {
            resId = R.mipmap.icon_the_deputy;
        } else if (role == 50) {
            resId = R.mipmap.icon_the_main;
        } else {
            resId = R.color.transparent;
        }
        mViewBind.ivRoomRole.setImageResource(resId);
        mViewBind.ivRoomRole.setVisibility(resId != R.color.transparent ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a mention from the shown user, using the uid as the nick when the nick is empty, then
     * broadcasts and logs it. The card closes after 350 ms whether or not user data has loaded.
     */
    private void onBtnAtClick(View view) {
        if (mUserInfo != null) {
            ChatInfo.AtUser at = new ChatInfo.AtUser();
            at.uid = String.valueOf(mUserInfo.getUid());
            at.nick = TextUtil.firstNotEmpty(mUserInfo.getNick(), String.valueOf(mUserInfo.getUid()));
            EventNotify.notifyAT(at);
            KtvAnalyticsHelper.getInstance().at(at.nick);
        }
        postDelayed(this::dismiss, 350);
    }

    /**
     * Toggles follow, with the target state being the inverse of isFan. Following a user on the
     * blacklist is refused locally with an error tip, while unfollowing has no such check. One
     * callback serves both requests and uses isAttention as captured at click time.
     */
    private void onBtnAttention(View view) {
        if (mUserInfo == null) return;
        final boolean isAttention = !mUserInfo.isFan();
        if (isAttention && mUserInfo.isInBlackList()) {
            TipHelper.showShort(getString(R.string.server_error_205047));
            return;
        }
        // On success the new state goes to the button, the user object, three user caches and an
        // EventBus event. Then a room message of type 25 carries the sender and receiver uid and
        // name.
        SongDataMgr3.HttpCallback cb = res -> {
            if (res.isSuccessful()) {
                mViewBind.btnAttention.setSelected(isAttention);
                TipHelper.showShort(isAttention
                            ? R.string.focus_success
                            : R.string.cancel_attention_succe);
                mUserInfo.setIsFan(isAttention);
                SimpleUserInfoManager.getInstance().cacheSimpleUserInfo(mUserInfo);
                UserInfoManager.getInstance().cacheUserInfo(mUserInfo);
                MiniUserMgr.get().updateData(mUserInfo);
                EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_SINGER_FOCUS,mUserInfo));
                //发送关注房间消息
                JsonObject args = new JsonObject();
                JsonObject sender = new JsonObject();
                // getNonNullUser supplies the viewer's own uid and nick for the sender block.
                UserInfo userInfo = MiniUserMgr.get().getNonNullUser(getLastUserId());
                sender.addProperty("uid", userInfo.getUid());
                sender.addProperty("name", userInfo.getNick());
                args.add("sender", sender);
                JsonObject receiver = new JsonObject();
                receiver.addProperty("uid", mUserInfo.getUid());
                // The receiver name falls back to the uid when the nick is empty, the same rule
                // onBtnAtClick uses.
                receiver.addProperty("name", TextUtil.firstNotEmpty(mUserInfo.getNick(), String.valueOf(mUserInfo.getUid())));
                args.add("receiver", receiver);
                KtvProtoController.getInstance().karaSendMessage(25, System.currentTimeMillis(), args.toString());
            } else {
                TipHelper.showShort(res.getToast());
            }
        };
        // Both requests show a loading state while pending and share the callback above.
        if (isAttention) {
            SongDataMgr3.with(this).addFocus(mUserInfo.getUid())
                    .showLoading()
                    .call(cb);
        } else {
            SongDataMgr3.with(this).cancelFocus(mUserInfo.getUid())
                    .showLoading()
                    .call(cb);
        }
    }

    /**
     * Opens chat with the user and closes the card after 350 ms. Without user data the click does
     * nothing.
     */
    private void onBtnTalkClick(View view) {
        if (mUserInfo != null) {
            ActivityUtil.startChatActivity(mUserInfo);
            postDelayed(this::dismiss, 350);
        }
    }

    /**
     * Opens the full profile by uid and nick and closes the card after 350 ms. Without user data
     * the click does nothing.
     */
    private void onBtnUserClick(View view) {
        if (mUserInfo != null) {
            ActivityUtil.startUserInfoActivity(mUserInfo.getUid(), mUserInfo.getNick());
            postDelayed(this::dismiss, 350);
        }
    }

    private void onBtnReportClick(View view) {
        // The report timestamp is formatted as local time in the device locale. The request uses
        // mUserId, so it works before any user data loads, and attaches a dialog built from the
        // report text.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(currentTimeMillis());
        SongDataMgr3.with(this).reportUser(time, getString(R.string.report_content), mUserId)
                .alertDialog(new AlertDialogBuilder().setMessage(R.string.report_text_with_ktv))
                .call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.report_success);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    /**
     * Builds the management menu from the viewer's role (mRoomInfo.role) and the target's role
     * (currentRole). Example: in a non-family room a viewer with role 40 and a non-presenter
     * target with role 10 get set-join-mic-presenter, set-mic-presenter, set-as-control and
     * force-off-queue. Kick, mute and blacklist appear only for targets below 10.
     */
    public void onManageClick(View view) {
        if (mUserInfo == null || mRoomInfo == null) return;
        int currentRole = CastUtil.parseInt(mUserInfo.getCurrentRoomRole());
        // The raw list holds string resource ids and is cast to ArrayList<Integer> for the menu.
        ArrayList titleArray = new ArrayList<>();
        // Presenter options need a role of 40 or more that is above the target's. For an existing
        // presenter, the first option depends on whether they are the current presenter.
        if (mRoomInfo.role >= 40 && mRoomInfo.role > CastUtil.parseInt(mUserInfo.getCurrentRoomRole())) {
            if (AgoraKTV.isPresenterByCurrentRoom(mRoomInfo.id, mUserInfo.getUid())) {
                boolean currentPresenter = AgoraKTV.checkCurrentPresenter(mUserInfo.getUid());
                if (currentPresenter) {
                    titleArray.add(R.string.kick_out_down_mic);
                } else {
                    titleArray.add(R.string.set_join_mic_presenter);
                }
                titleArray.add(R.string.remove_mic_presenter);
            } else {
                titleArray.add(R.string.set_join_mic_presenter);
                titleArray.add(R.string.set_mic_presenter);
            }
        }
        // Control toggling in a family room needs a viewer role above 30 and a target role of
        // exactly "10". In other rooms a viewer role above 30 is enough. The label switches to
        // cancel when the target already has "30".
        if ((mRoomInfo.isFamily() && mRoomInfo.role > 30 && "10".equals(mUserInfo.getCurrentRoomRole())) ||
                (!mRoomInfo.isFamily() && mRoomInfo.role > 30)) {
            titleArray.add("30".equals(mUserInfo.getCurrentRoomRole()) ? R.string.cancel_control : R.string.set_as_control);
        }
        if (mRoomInfo.role > currentRole) {
            titleArray.add(R.string.force_off_queue);
        }
        if (currentRole < 10) {
            titleArray.add(R.string.kickout_room);
            titleArray.add(R.string.no_texting);
            titleArray.add(R.string.to_black_list);
        }
        BottomMenuDialog.newInstance((ArrayList<Integer>) titleArray)
                .setLightStatus(false)
                .setPerformDismiss((dialog1, menu) -> {
                    // Presenter actions skip the confirmation and go straight to the handler.
                    // Every other item first asks for confirmation, with a message built from the
                    // item text plus a fixed suffix.
                    if (menu.getTextId() == R.string.set_join_mic_presenter || menu.getTextId() == R.string.set_mic_presenter
                            || menu.getTextId() == R.string.remove_mic_presenter || menu.getTextId() == R.string.kick_out_down_mic) {
                        onDialogMenuItemClick(currentRole, menu);
                    } else {
                        String message = "\u55ce?";
                        message = TextUtil.getString(R.string.are_you_sure_confirm, menu.getText()) + message;
                        new AlertDialog3.Builder(false)
                                .setTitle(R.string.warning)
                                .setMessage(message)
                                .setPositiveButton(R.string.submit, v -> onDialogMenuItemClick(currentRole, menu))
                                .show(UserInfoCardDialog.this);
                    }
                })
                .show(this);
    }

    /**
     * Dispatches the chosen item by its string id. uid is the card's target and myUid is the
     * viewer. currentRole is the target role captured when the menu was built and is not read
     * again. When a local check fails, nothing is sent and no tip is shown.
     */
    private void onDialogMenuItemClick(int currentRole, BottomMenuDialog.Menu menu) {
        int uid = mUserId;
        int myUid = Configure.ins().getLastUid();
        int id = menu.getTextId();
        if (id == R.string.kick_out_down_mic) {
            new AlertDialog3.Builder(false)
                    .setTitle(R.string.kick_out_presenter_title)
                    .setMessage(R.string.kick_out_presenter_msg)
                    .setSubMessage(R.string.kick_out_presenter_msg_sub)
                    .setPositiveButton(v -> AgoraKTV.inst.kickOutPresenterMic(uid))
                    .setNegativeButton(R.string.think_again)
                    .show(UserInfoCardDialog.this);
        } else if (id == R.string.remove_mic_presenter) {
            removeMicPresenter(uid);
        } else if (id == R.string.set_join_mic_presenter) {
            // An existing presenter is pulled onto the mic directly. Anyone else is first granted
            // the host role through setMicPresenter with pull set.
            if (AgoraKTV.isPresenterByCurrentRoom(mRoomInfo.id, mUserInfo.getUid())) {
                AgoraKTV.inst.pullJoinPresenterMic(uid);
            } else {
                setMicPresenter(uid, true);
            }
        } else if (menu.getTextId() == R.string.set_mic_presenter) {
            setMicPresenter(uid, false);
        } else if (id == R.string.set_as_control) {
            setRoomControlRole(true);
        } else if (id == R.string.cancel_control) {
            setRoomControlRole(false);
        } else if (id == R.string.force_off_queue) {
            // Force-off-queue is sent for an official user, or for another user who is currently
            // on the mic.
            if (mUserInfo.officialRole > 0 || (uid != myUid && Agora.inst.isUserInMic(uid))) {
                Agora.inst.sendRoomManageMessage(7, uid, myUid);
            }
        } else if (id == R.string.kickout_room) {
            // Kick, mute and blacklist share one guard: another user who is in the room, is not
            // official and has a role below 10. Only the kick closes the card here; the blacklist
            // closes it after its request succeeds.
            if (uid != myUid && Agora.inst.isUserInRoom(uid) && mUserInfo.officialRole <= 0
                    && currentRole < 10) {
                Agora.inst.sendRoomManageMessage(8, uid, myUid);
                dismiss(350);
            }
        } else if (id == R.string.no_texting) {
            if (uid != myUid && Agora.inst.isUserInRoom(uid) && mUserInfo.officialRole <= 0
                    && currentRole < 10) {
                Agora.inst.sendRoomManageMessage(9, uid, myUid);
            }
        } else if (id == R.string.to_black_list) {
            if (uid != myUid && Agora.inst.isUserInRoom(uid) && mUserInfo.officialRole <= 0
                    && currentRole < 10) {
                addRoomBlacklist(uid);
            }
        }
    }

    /**
     * Removes the host role after a confirmation built here with hint text and no title. A null
     * room sends room id 0.
     */
    private void removeMicPresenter(int uid) {
        int roomId = mRoomInfo != null ? mRoomInfo.id : 0;
        AlertDialog3.Builder builder = new AlertDialog3.Builder(false)
                .setMessage(R.string.remove_mic_presenter_hint)
                .setHideTitle()
                .setNegativeButton(R.string.think_again);
        SongDataMgr3.with(this).removeRoomHostRole(roomId, uid).showLoading().alertDialog(builder)
                .call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(R.string.remove_success);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    /**
     * Grants the host role, and pull picks the dialog text. After success, pull also puts the user
     * on the presenter mic, but only when no presenter is on it already; otherwise only the
     * set-presenter tip is shown. Code 211011 gets an info dialog, whose text depends on pull,
     * instead of a tip.
     */
    private void setMicPresenter(int uid, boolean pull) {
        int roomId = mRoomInfo != null ? mRoomInfo.id : 0;
        AlertDialog3.Builder builder = new AlertDialog3.Builder(false);
        if (pull) {
            builder.setTitle(R.string.set_join_mic_presenter_title)
                    .setMessage(R.string.set_join_mic_presenter_hint)
                    .setNegativeButton(R.string.think_again);
        } else {
            builder.setTitle(R.string.set_mic_presenter_title)
                    .setMessage(R.string.set_mic_presenter_hint)
                    .setSubMessage(R.string.set_mic_presenter_hint_sub)
                    .setNegativeButton(R.string.think_again);
        }

        SongDataMgr3.with(this).addRoomHostRole(roomId, uid).showLoading().alertDialog(builder)
                .call(res -> {
                    if (res.isSuccessful()) {
                        if (pull && !AgoraKTV.inst.hasPresenterInMic()) {
                            TipHelper.showShort(R.string.set_join_mic_presenter_success);
                            AgoraKTV.inst.pullJoinPresenterMic(uid);
                        } else {
                            TipHelper.showShort(R.string.set_mic_presenter_success);
                        }
                    } else if (res.getCode() == 211011) {
                        new AlertDialog3.Builder(false)
                                .setHideTitle()
                                .setMessage(pull ? R.string.presenter_mic_add_pull_error_out_range : R.string.presenter_mic_add_error_out_range)
                                .setMessageTextColor(Color.parseColor("#333333"))
                                .setMessageTextSize(17)
                                .setHideNegativeButton()
                                .setPositiveButton(R.string.i_know)
                                .show(UserInfoCardDialog.this);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    /**
     * Family rooms use setFamilyRoomRole with 30 to grant and 10 to revoke, and refuse when the
     * target's role is 0. Other rooms add role 30 or remove the role, which leaves 0. On success
     * the role is stored on the user and in Agora.inst, sent through sendRoleImMsg and drawn by
     * setRoomRole. Example: revoking in a non-family room gives 0, so the icon is hidden.
     */
    private void setRoomControlRole(boolean agree) {
        if (mRoomInfo == null || mUserInfo == null) return;
        int roomId = mRoomInfo.getId();
        int uid = mUserInfo.getUid();
        int currentRole = CastUtil.parseInt(mUserInfo.getCurrentRoomRole());
        if (mRoomInfo.isFamily()) {//若属于公会房间
            if (currentRole == 0) {//若不属于该公会
                TipHelper.showShort(getResources().getString(R.string.on_permit_not_family_member_tip));
            } else {
                int role = agree ? 30 : 10;
                SongDataMgr3.with(this).setFamilyRoomRole(roomId, uid, role).call(res -> {
                    if (res.isSuccessful()) {
                        TipHelper.showShort(agree ? R.string.set_as_control_sussce : R.string.cancel_control_sussce);
                        KtvDataManager.getInstance().sendRoleImMsg(uid, role);
                        mUserInfo.setCurrentRoomRole(String.valueOf(role));
                        Agora.inst.setCurrentRoomRole(uid, role);
                        setRoomRole(role);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
            }
        } else {
            int role = agree ? 30 : 0;
            (agree ? SongDataMgr3.with(this).addRoomRole(roomId, uid, String.valueOf(role))
                    : SongDataMgr3.with(this).removeRoomRole(roomId, uid))
                    .call(res -> {
                        if (res.isSuccessful()) {
                            TipHelper.showShort(agree ? R.string.set_as_control_sussce : R.string.cancel_control_sussce);
                            mUserInfo.setCurrentRoomRole(String.valueOf(role));
                            KtvDataManager.getInstance().sendRoleImMsg(uid, role);
                            Agora.inst.setCurrentRoomRole(uid, role);
                            setRoomRole(role);
                        } else if (res.getCode() == 209013 || res.getCode() == 208012) {
                            TipHelper.showShort(agree ? R.string.set_as_control_repeat : R.string.cancel_control_sussce);
                            mUserInfo.setCurrentRoomRole(String.valueOf(role));
                            Agora.inst.setCurrentRoomRole(uid, role);
                            setRoomRole(role);
                        } else {
                            // The failure tip appends the numeric result code in parentheses after
                            // the failure text.
                            TipHelper.showShort(TextUtil.getString(agree ? R.string.set_as_control_fail : R.string.cancel_control_fail) + "(" + res.getCode() + ")");
                        }
                    });
        }
    }

    /**
     * On success a room message of type 12 follows and the card closes after 350 ms. Code 209013
     * shows the repeat tip instead of the failure text with its code.
     */
    private void addRoomBlacklist(int uid) {
        SongDataMgr3.with(this).addRoomBlacklist(mRoomInfo.id, uid).call(res -> {
            if (res.isSuccessful()) {
                TipHelper.showShort(R.string.to_black_tip_sussce);
                Agora.inst.sendRoomManageMessage(12, uid, getLastUserId());
                dismiss(350);
            } else if (res.getCode() == 209013) {
                TipHelper.showShort(R.string.to_black_tip_repeat);
            } else {
                TipHelper.showShort(TextUtil.format("%s(%d)", TextUtil.getString(R.string.to_black_tip_fail), res.getCode()));
            }
        });
    }

    /**
     * Looks up each view once by id, so the rest of the class uses final fields bound to the one
     * inflated layout instead of repeated lookups.
     */
    private static class ViewBind {
        private final NickTextView tvName;
        private final TextView tvUserid;
        private final DynamicAvatarView2 davAvatarView;
        private final TextView tvFocusCount;
        private final TextView tvFansCount;
        private final ImageView ivCharmLevel;
        private final ImageView ivWealthLevel;
        private final ImageView ivSingerLevel;
        private final ImageView ivUserLevel;
        private final ImageView ivRoomRole;
        private final ImageView ivNobleMedal;
        private final ImageView ivVip;
        private final ImageView ibClose;
        private final Button btnAt;
        private final Button btnAttention;
        private final Button btnTalk;
        private final Button btnUserInfo;
        private final Button btnReport;
        private final View layoutCardBg;
        private final SVGAImageView svgaBg;
        private final RecyclerView rvPhoto;
        private final View listEmpty;
        private final Button btnManager;

        ViewBind(View view) {
            tvName = view.findViewById(R.id.tv_name);
            tvUserid = view.findViewById(R.id.tv_userId);
            davAvatarView = view.findViewById(R.id.dav_avatar);
            tvFocusCount = view.findViewById(R.id.tv_focus);
            tvFansCount = view.findViewById(R.id.tv_fans);
            ivCharmLevel = view.findViewById(R.id.iv_charm_level);
            ivWealthLevel = view.findViewById(R.id.iv_wealth_level);
            ivSingerLevel = view.findViewById(R.id.iv_singer_level);
            ivUserLevel = view.findViewById(R.id.iv_user_level);
            ivRoomRole = view.findViewById(R.id.iv_role);
            ivNobleMedal = view.findViewById(R.id.iv_noble_medal);
            ivVip = view.findViewById(R.id.iv_vip);
            ibClose = view.findViewById(R.id.ib_close);
            btnAt = view.findViewById(R.id.btn_at);
            btnAttention = view.findViewById(R.id.btn_attention);
            btnTalk = view.findViewById(R.id.btn_talk);
            btnUserInfo = view.findViewById(R.id.btn_user_info);
            btnReport = view.findViewById(R.id.btn_report);
            layoutCardBg = view.findViewById(R.id.layout_card_bg);
            svgaBg = view.findViewById(R.id.svga_bg);
            rvPhoto = view.findViewById(R.id.rv_photo);
            // The no-photo hint is shown whenever the adapter reports zero photos.
            listEmpty = view.findViewById(R.id.tv_no_photo_hint);
            btnManager = view.findViewById(R.id.btn_manage);
        }
    }

    /**
     * Keeps the photo list, reports its size to a single listener and displays at most MAX_PHOTO
     * thumbnails.
     */
    private static class PhotoAdapter extends BaseAdapter2 {
        private final List<PhotoInfo> mData = new ArrayList<>();
        private Action1<Integer> mOnItemCountChange;

        @Override
        public BaseHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseHolder2(R.layout.item_user_card_photo, parent);
        }

        @Override
        protected void onBindViewHolder(Context context, BaseHolder2 holder, int position) {
            PhotoInfo photoInfo = mData.get(position);
            ImageView ivPhoto = (ImageView) holder.findViewById(R.id.iv_photo);
            // Loads each thumbnail center-cropped, with the default image used as placeholder and
            // on error.
            Glide.with(context)
                    .load(photoInfo.thumbnail)
                    .centerCrop()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .into(ivPhoto);
        }

        /**
         * Calls the listener immediately with the current size, so the UI matches the list from
         * the start. The listener must therefore be non-null when passed in.
         */
        public void setOnItemCountChange(Action1<Integer> onItemCountChange) {
            this.mOnItemCountChange = onItemCountChange;
            this.mOnItemCountChange.onAction(mData.size());
        }

        /**
         * Copies the incoming items, treating null as empty, and reports the full size, which can
         * exceed MAX_PHOTO, before refreshing.
         */
        public void setData(List<PhotoInfo> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            if (mOnItemCountChange != null) {
                mOnItemCountChange.onAction(mData.size());
            }
            notifyDataSetChanged();
        }

        /**
         * Empties the list, refreshes, then reports zero so the empty hint shows.
         */
        public void clear() {
            mData.clear();
            notifyDataSetChanged();
            if (mOnItemCountChange != null) {
                mOnItemCountChange.onAction(0);
            }
        }

        @Override
        public int getItemCount() {
            // Shows min(size, MAX_PHOTO) items, so a list of six photos displays four.
            return Math.min(mData.size(), MAX_PHOTO);
        }
    }
}
