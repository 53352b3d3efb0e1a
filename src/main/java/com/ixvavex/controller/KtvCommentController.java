/*
 * Runs the chat input bar of a KTV room: plain text chat, an emoji page with five VIP GIF groups,
 * and a bullet-chat ("danma") mode for users with a noble level above zero. Text messages are
 * built from the current user's profile, echoed locally through KtvDataManager and sent through
 * KtvProtoController. GIF picks go the same way through sendGifMessage, and danma text goes to the
 * server through SongDataMgr3.sendBulletChat. Shared state ties the parts together: the atUsers
 * mention list, the danma button's tag used as the mode flag, the send throttle fields, and the
 * keyboard and emoji flags used to decide what the listener is told.
 */
package com.ixvavex.controller;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.view.VipEmojiButton;
import com.easemob.easeui.widget.gifemoj.VipGiftAdapter;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.agora.Agora;
import com.ixvavex.base.BaseUI;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.im.controller.InputController;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.KtvProtoController;
import com.ixvavex.ktv.beans.gson.KtvChatInfo;
import com.ixvavex.ktv.data.ChatInfo;
import com.ixvavex.ktv.fragments.KtvLiveFragment;
import com.ixvavex.ktv.utils.KtvAnalyticsHelper;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.mode_v.EmoticonsInfo;
import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.model.mode_v.bubblen.BubbleInfoEntry;
import com.ixvavex.model.mode_v.bubblen.RoomBubbleInfoEntry;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.RoomUtil;
import com.ixvavex.util.SoftKeyboardStateHelper;
import com.ixvavex.util.StrCacheManager;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.SensitiveWordFilter;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Overrides InputController hooks such as doSendMessage, isSendDanma, clearEditText and the
 * keyboard and emoji callbacks; mVpEmojiFace and mDotBar are inherited fields.
 */
public class KtvCommentController extends InputController {


    /**
     * Both maps are keyed by view id and are walked by handleStatus; the plain emoji button is in
     * the view map only, so it has no adapter to show or hide.
     */
    private final Map<Integer, View> mSelectStatusViewMap = new HashMap<>();
    private final Map<Integer, VipGiftAdapter> mSelectStatusAdpMap = new HashMap<>();
    /**
     * Minimum gap in milliseconds between two text sends; defaults to 1000 until
     * updateSendSpacTime replaces it.
     */
    private long mSendSpacTime = 1000;
    /**
     * Time of the last text send that passed the throttle; it starts at 0, so the first send
     * always passes.
     */
    private long mLastSendTime;
    /**
     * Mentions queued for the next text message: addAtUsers skips duplicates, afterTextChanged
     * prunes them and doSendMessage attaches them.
     */
    private final List<ChatInfo.AtUser> atUsers = new ArrayList<>();
    private final BaseUI mBaseUI;
    private int roomId;
    private SoftKeyboardStateHelper.SoftKeyboardStateListener mListener;
    public static final int LIMITE_WORDS = 70;
    /**
     * Kept so that showing the emoji page can report the same height to the listener as the
     * keyboard last had.
     */
    private int lastKeyboardHeight;
    private boolean mKeyboardShowing, mEmojiShowing;
    private final CardView mCvDanma;
    private final Button mBtnDanma;
    /**
     * Remaining bullet-chat count reported by the server, shown in the input hint while danma mode
     * is on.
     */
    private int mDanmaCount = 0;
    /**
     * Read once in the constructor from the user's noble level, and not refreshed afterwards.
     */
    private final boolean mIsNoble;
    private boolean isSelfVip;

    /**
     * Registers every tab button and its GIF adapter, selects the plain emoji tab, starts an async
     * fetch of the danma count, and wires the danma toggle button.
     */
    public KtvCommentController(BaseUI baseUI, View bottom,int roomId, SoftKeyboardStateHelper.SoftKeyboardStateListener listener) {
        super(bottom);
        mBaseUI = baseUI;
        this.roomId = roomId;
        this.mListener = listener;
        Context context = baseUI.getContext();
        ImageButton mImageButtonFacialExpression = bottom.findViewById(R.id.iv_normal_emoj_btn);
        // The plain emoji tab shows the pager and dot bar, which the VIP tabs hide.
        mImageButtonFacialExpression.setOnClickListener(v -> {
            mVpEmojiFace.setVisibility(View.VISIBLE);
            mDotBar.setVisibility(View.VISIBLE);
            handleStatus(v.getId());
        });
        mSelectStatusViewMap.put(mImageButtonFacialExpression.getId(), mImageButtonFacialExpression);

        //当前用户信息
        UserInfo userinfo = UserInfoManager.getInstance().getMyInfo();
        // A missing user counts as not VIP; VIP tabs are drawn by isSelfVip, and clicking one
        // opens the VIP dialog instead.
        isSelfVip = userinfo != null && userinfo.getVipInfoEntry().isVip();


        VipEmojiButton mViewButtonGifNiu = bottom.findViewById(R.id.btn_gif_niu);
        // Each VIP group gets its own adapter (numbered 1 to 5) attached to its own RecyclerView;
        // a tapped GIF is sent at once under that group's string.
        VipGiftAdapter vipGiftNiuAdp = new VipGiftAdapter(1)
                .setOnGifClickListener((vb, groupId, name, url) -> sendGifMessage("niuniudapo", url))
                .attachToRecyclerView(bottom.findViewById(R.id.rv_gif_niu), 4);
        mSelectStatusViewMap.put(mViewButtonGifNiu.getId(), mViewButtonGifNiu);
        mSelectStatusAdpMap.put(mViewButtonGifNiu.getId(), vipGiftNiuAdp);

        mViewButtonGifNiu.setImageResource(isSelfVip ?
                R.drawable.niuniudapo_13 : R.drawable.niuniudapo_0, isSelfVip);
        mViewButtonGifNiu.setSelected(!isSelfVip);
        mViewButtonGifNiu.setOnClickListener(this::onVipGiftButtonClick);


        VipEmojiButton vipExpressionSupple = bottom.findViewById(R.id.btn_gif_smallsoybean);
        VipGiftAdapter vipGiftSupplyAdp = new VipGiftAdapter(2)
                .setOnGifClickListener((vb, groupId, name, url) -> sendGifMessage("smallSoybean", url))
                .attachToRecyclerView(bottom.findViewById(R.id.rv_gif_smallsoybean), 4);
        mSelectStatusViewMap.put(vipExpressionSupple.getId(), vipExpressionSupple);
        mSelectStatusAdpMap.put(vipExpressionSupple.getId(), vipGiftSupplyAdp);

        vipExpressionSupple.setImageResource(isSelfVip ?
                R.drawable.icon_small_soy_bean_1 : R.drawable.icon_small_soy_bean_0, isSelfVip);
        vipExpressionSupple.setOnClickListener(this::onVipGiftButtonClick);

        VipEmojiButton vipExpressionXiaohuangji = bottom.findViewById(R.id.btn_gif_xiaohuangji);
        VipGiftAdapter vipGiftXiaohuangjiAdp = new VipGiftAdapter(3)
                .setOnGifClickListener((vb, groupId, name, url) -> sendGifMessage("xiaohuangji", url))
                .attachToRecyclerView(bottom.findViewById(R.id.rv_gif_xiaohuangji), 4);
        vipExpressionXiaohuangji.setImageAsset("emoji_gif_xiaohuangji/xiaohuangji_01.gif", isSelfVip);
        mSelectStatusViewMap.put(vipExpressionXiaohuangji.getId(), vipExpressionXiaohuangji);
        mSelectStatusAdpMap.put(vipExpressionXiaohuangji.getId(), vipGiftXiaohuangjiAdp);
        vipExpressionXiaohuangji.setOnClickListener(this::onVipGiftButtonClick);

        VipEmojiButton vipExpressionHuanglian = bottom.findViewById(R.id.btn_gif_dalian);
        VipGiftAdapter vipGiftHuanglianAdp = new VipGiftAdapter(4)
                .setOnGifClickListener((vb, groupId, name, url) -> sendGifMessage("dahuanglian", url))
                .attachToRecyclerView(bottom.findViewById(R.id.rv_gif_dalian), 4);
        vipExpressionHuanglian.setImageResource(isSelfVip ? R.mipmap.imkit_gif_dalian_1 : R.mipmap.imkit_gif_dalian_0, isSelfVip);
        mSelectStatusViewMap.put(vipExpressionHuanglian.getId(), vipExpressionHuanglian);
        mSelectStatusAdpMap.put(vipExpressionHuanglian.getId(), vipGiftHuanglianAdp);
        vipExpressionHuanglian.setOnClickListener(this::onVipGiftButtonClick);

        VipEmojiButton vipExpressionMao = bottom.findViewById(R.id.btn_gif_cutecat);
        VipGiftAdapter vipGiftMaoAdp = new VipGiftAdapter(5)
                .setOnGifClickListener((vb, groupId, name, url) -> sendGifMessage("cutecat", url))
                .attachToRecyclerView(bottom.findViewById(R.id.rv_gif_cutecat), 4);
        vipExpressionMao.setImageResource(isSelfVip ? R.mipmap.imkit_cutecat_1 : R.mipmap.imkit_cutecat_0, isSelfVip);
        mSelectStatusViewMap.put(vipExpressionMao.getId(), vipExpressionMao);
        mSelectStatusAdpMap.put(vipExpressionMao.getId(), vipGiftMaoAdp);
        vipExpressionMao.setOnClickListener(this::onVipGiftButtonClick);

        // Initial state: only the plain emoji tab is selected and every GIF adapter is hidden.
        handleStatus(mImageButtonFacialExpression.getId());
        //发送弹幕
        mIsNoble = MiniUserMgr.get().getNonNullUser(Configure.ins().getLastUid()).getNobleLevel() > 0;
        // The hint is set only if danma mode is already on when the response arrives; otherwise it
        // is applied later when the toggle is switched on.
        SongDataMgr3.with(context).getBulletChatCount()
                .onlyOk(res -> {
                    mDanmaCount = res.getJSONParser().getInt("count");
                    if (isSendDanma()) {
                        getInputEditText().setHint(TextUtil.getString(mIsNoble ? R.string.today_danmaku_count_1 : R.string.today_danmaku_count_2, mDanmaCount));
                    }
                });
        mCvDanma = bottom.findViewById(R.id.cv_danma);
        mBtnDanma = bottom.findViewById(R.id.btn_danma);
        mBtnDanma.setOnClickListener(v -> {
            // Users without a noble level only get the privilege dialog; the input panels are
            // hidden first so the dialog is not covered.
            if (!mIsNoble) {
                if (mBaseUI instanceof KtvLiveFragment) {
                    ((KtvLiveFragment) mBaseUI).hiddenAllInputPanel();
                } else {
                    hideInputPanel();
                }
                new AlertDialog3.Builder(false)
                        .setTitle(R.string.noble_privilege)
                        .setMessage(R.string.noble_danmaku_send_error_hint)
                        .show(mBaseUI.getCompatFragmentMgr(), "alert_noble_no");
            } else {
                // The button's tag holds the current mode; no tag yet means off, so the first
                // click turns danma mode on.
                boolean isDanma = false;
                Object tag = v.getTag();
                if (tag instanceof Boolean) {
                    isDanma = (boolean) tag;
                }
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
                // Turning the mode off restores the normal hint and removes every input filter;
                // turning it on shows the count hint and caps input at 30 characters.
                if (isDanma) {
                    lp.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                    mBtnDanma.setText(R.string.danma_des);
                    mBtnDanma.setTextColor(Color.parseColor("#999999"));
                    mCvDanma.setCardBackgroundColor(Color.parseColor("#EDEDED"));
                    getInputEditText().setHint(R.string.ktv_chat_prompt_hint);
                    getInputEditText().setFilters(new InputFilter[0]);
                } else {
                    lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                    mBtnDanma.setText(R.string.danma_des);
                    mBtnDanma.setTextColor(Color.parseColor("#4CD964"));
                    mCvDanma.setCardBackgroundColor(Color.parseColor("#4CD964"));
                    getInputEditText().setHint(TextUtil.getString(R.string.today_danmaku_count_1, mDanmaCount));
                    getInputEditText().setFilters(new InputFilter[]{new DanmaInputFilter(30)});
                }
                v.setLayoutParams(lp);
                // The tag is flipped last, so isSendDanma reports the new mode from here on.
                v.setTag(!isDanma);
            }
        });
    }

    /**
     * Appends a mention unless an equal one (by AtUser.equals) is already queued.
     */
    public void addAtUsers(ChatInfo.AtUser atUser) {
        if (atUsers.isEmpty()) {
            atUsers.add(atUser);
        } else {
            if (!atUsers.contains(atUser)) {
                atUsers.add(atUser);
            }
        }
    }

    /**
     * VIP users switch to the tapped GIF tab, with the plain emoji pager hidden; others get a
     * dialog whose positive button opens the VIP center web page, tagged with the button id.
     */
    private void onVipGiftButtonClick(View v) {
        if (isSelfVip) {
            mVpEmojiFace.setVisibility(View.INVISIBLE);
            mDotBar.setVisibility(View.GONE);
            handleStatus(v.getId());
        } else {
            new AlertDialog3.Builder()
                    .setMessage(R.string.vip_tip_content_emoj)
                    .setPositiveButton(R.string.vip_tip_open, v1 -> ActivityUtil.startWebActivity(R.string.vip_center_title, HURL.$.CENTER_VIP)
                    )
                    .setNegativeButton(R.string.vip_tip_know)
                    .show(mBaseUI.getCompatFragmentMgr(), ObjUtil.toString(v.getId()));
        }
    }

    /**
     * Walks every registered tab id: only curSelId is marked selected and only its adapter is made
     * visible. For example, tapping the niu button selects it, shows its grid, and deselects the
     * plain emoji button, which has no adapter.
     */
    private void handleStatus(int curSelId) {
        for (int id : mSelectStatusViewMap.keySet()) {
            View v = mSelectStatusViewMap.get(id);
            if (v != null) {
                v.setSelected(id == curSelId);
            }
            VipGiftAdapter adp = mSelectStatusAdpMap.get(id);
            if (adp != null) {
                adp.setVisibility(id == curSelId);
            }
        }
    }

    /**
     * Sets the throttle gap used by doSendMessage; the value is taken as milliseconds.
     */
    public void updateSendSpacTime(long spedTime) {
        mSendSpacTime = spedTime;
        LogUtils.e("Chat", "SpedTime : " + spedTime);
    }

    @Override
    public void doSendMessage(CharSequence content) {
        // Bad words are masked with "*" before the throttle check, so the masked text is what is
        // sent.
        CharSequence filter = SensitiveWordFilter.getInstance(AppApplication.getContext()).replaceBadWord(content.toString(), SensitiveWordFilter.maxMatchType, "*");
        LogUtils.e("Chat", "DoSendMessage : " + filter);
        // Throttle on a successful send: the gap since mLastSendTime must be at least
        // mSendSpacTime.
        if ((System.currentTimeMillis() - mLastSendTime) >= mSendSpacTime) {
            // The sender's profile is looked up in three sources in order; the last one is
            // getNonNullUser.
            UserInfo info = Agora.inst.getUserInfo(Configure.ins().getLastUid());
            if (info == null) {
                info = UserInfoManager.getInstance().getMyInfo();
            }
            if (info == null) {
                info = MiniUserMgr.get().getNonNullUser(Configure.ins().getLastUid());
            }
            KtvChatInfo chatInfo = new KtvChatInfo();
            // Defaults the display name to the uid, which is then overwritten by the nickname.
            chatInfo.name = String.valueOf(Configure.ins().getLastUid());
            if (info != null) {
                chatInfo.name = info.getNick();
            }
            if (chatInfo.designation == null) chatInfo.designation = new ChatInfo.Designation();
            chatInfo.designation.popularity = info.getPopularity();
            chatInfo.designation.wealth = info.getWealth();
            ChatInfo.UserRole userRole = new ChatInfo.UserRole();
            RoomBubbleInfoEntry roomBubbleInfoEntry = info.getRoomBubbleInfoEntry();
            if (roomBubbleInfoEntry != null) {
                BubbleInfoEntry bubbleInfoEntry = roomBubbleInfoEntry.getBubbleInfoEntry();
                if (bubbleInfoEntry != null) {
                    chatInfo.RoomBubbleId = bubbleInfoEntry.getBubbleId();
                    VipInfoEntry infoEntry = info.getVipInfoEntry();
                    if (infoEntry != null) {
                        chatInfo.vipLevel = String.valueOf(infoEntry.getVipLevel());
                    }
                    chatInfo.RoomBubbleMD5 = bubbleInfoEntry.getConfigMd5();
                }
            }
            // This is the same list object that is cleared after a successful send, once msg
            // has been built.
            chatInfo.at_user = atUsers;
            // An empty role string becomes 0; any other value goes through Integer.valueOf, which
            // throws NumberFormatException for non-numeric text.
            userRole.current_room_role = TextUtil.isEmpty(info.currentRoomRole) ? 0 : Integer.valueOf(info.currentRoomRole);
            userRole.official_role = info.officialRole;
            chatInfo.sex = info.getSex();
            chatInfo.user_role = userRole;
            chatInfo.text = filter.toString();
            chatInfo.user_normal_level_info = info.getUserNormalLevelInfo();
            // The same sendTime is used for the local echo (added as the user's own message) and
            // for the network message, so both carry one timestamp.
            String msg = chatInfo.toString();
            long sendTime = System.currentTimeMillis();
            KtvDataManager.getInstance().addMsg(true, Configure.ins().getLastUid(), msg, sendTime);
            KtvProtoController.getInstance().karaSendMessage(20, sendTime, msg);
            KtvAnalyticsHelper.getInstance().sendMessage();
            // The throttle clock restarts only after a send passes.
            mLastSendTime = System.currentTimeMillis();
            // Tells clearEditText to clear the input after this send.
            mClear = true;
            // Mentions are dropped only after a successful send, so a throttled send keeps them
            // along with the text.
            atUsers.clear();
        } else {
            // The "too fast" prompt appears only when the gap is over one whole second. For
            // example, with a gap of 5000 ms and a last send 2300 ms ago, it shows 5 - 2 = 3
            // seconds. With the default 1000 ms, 1000/1000 = 1, so no prompt is shown.
            if (mSendSpacTime / 1000 > 1) {
                long sending = Math.max(0, mSendSpacTime / 1000 - (System.currentTimeMillis() - mLastSendTime) / 1000);
                KtvDataManager.getInstance().addPromptMsg(AppApplication.getContext().getString(R.string.send_coment_too_fast, String.valueOf(sending)));
            }
            // Keeps the typed text in the box after a throttled send.
            mClear = false;
        }
    }

    @Override
    protected boolean isSendDanma() {
        try {
            // Before the first toggle the tag is null, so unboxing throws and the catch falls
            // through to false.
            return (boolean) mBtnDanma.getTag();
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    protected int getFaceXDimenRes() {
        return R.dimen.small_cxFace;
    }

    @Override
    protected int getFaceYDimenRes() {
        return R.dimen.small_cyFace;
    }

    @Override
    protected int getLimitWordTotal() {
        return LIMITE_WORDS;
    }

    @Override
    public void onSoftKeyboardClosed() {
        super.onSoftKeyboardClosed();
        mKeyboardShowing = false;
        // While the emoji page is up the panel area stays in use, so the listener is not told the
        // keyboard closed.
        if (mListener != null && !mEmojiShowing) {
            mListener.onSoftKeyboardClosed();
        }
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        super.onSoftKeyboardOpened(keyboardHeightInPx);
        lastKeyboardHeight = keyboardHeightInPx;
        mKeyboardShowing = true;
        if (mListener != null) {
            mListener.onSoftKeyboardOpened(keyboardHeightInPx);
        }
    }

    @Override
    public void hideEmojiPage() {
        super.hideEmojiPage();
        mEmojiShowing = false;
        if (!mKeyboardShowing && mListener != null) {
            mListener.onSoftKeyboardOpened(lastKeyboardHeight);
        }
    }

    /**
     * Reports the last keyboard height as "opened", so the listener sizes the layout for the emoji
     * page as it would for the keyboard.
     */
    @Override
    public void showEmojiPage() {
        super.showEmojiPage();
        mEmojiShowing = true;
        if (mListener != null) {
            mListener.onSoftKeyboardOpened(lastKeyboardHeight);
        }
    }

    public boolean allPanelIsClosed() {
        return !mEmojiShowing && !mKeyboardShowing;
    }

    public boolean emojiIsShowing() {
        return mEmojiShowing;
    }

    /**
     * Only the keyboard flag is reset here; mEmojiShowing stays as it was.
     */
    @Override
    public void hideInputPanel() {
        super.hideInputPanel();
        mKeyboardShowing = false;
    }

    /**
     * Looks for a cached ban record for this room. Once the record parses, a prompt is posted and
     * true is returned in every branch. Empty cache or a parse failure returns false.
     */
    @Override
    protected boolean onSendButtonPreClick(View v) {
        Context context = v.getContext();
        StrCacheManager cacheManager = StrCacheManager.getInstance(v.getContext());
        String disabledSongOrUserString = cacheManager.getCache(RoomUtil.obtainDisableBannedKey(roomId));
        if (TextUtil.isNotEmpty(disabledSongOrUserString)) {
            try {
                JSONObject jsonObject = new JSONObject(disabledSongOrUserString);
                long time = jsonObject.optLong("time");
                long time2 = System.currentTimeMillis() - time;
                String hintString = context.getString(R.string.ktv_now_disable_banned, String.valueOf(5), String.valueOf(0));
                // A negative gap (ban time later than the device clock) shows the time-setting
                // error; a gap of five minutes or more keeps the default "5", "0" hint.
                if (time2 < 0) {
                    hintString = context.getString(R.string.time_setting_error);
                } else if (time2 >= 0 && time2 < 5 * 60 * 1000) {
                    // Remaining ban seconds, split into minutes and seconds. For example, a ban 90
                    // s ago gives (300000 - 90000) / 1000 = 210, which is 3 min 30 s; 7 seconds is
                    // shown as "07".
                    int lastTimer = (int) (5 * 60 * 1000 - time2) / 1000;
                    int mins = Math.min(59, lastTimer / 60);
                    int secs = Math.min(59, lastTimer % 60);
                    hintString = context.getString(R.string.ktv_now_disable_banned,
                            String.valueOf(mins),
                            String.valueOf(secs >= 10 ? secs : "0" + secs)
                    );
                }
                KtvDataManager.getInstance().addPromptMsg(v.getContext().getString(R.string.system_prompt), hintString);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void textChanged(CharSequence s) {
        super.textChanged(s);
    }

    @Override
    public void afterTextChanged(Editable s, EditText mEtInput) {
        super.afterTextChanged(s, mEtInput);
        // Clearing the text drops all mentions; otherwise any mention whose "@nick" no longer
        // appears in the text is removed. Null entries and empty nicks are kept.
        if (s.length() == 0) {
            atUsers.clear();
        } else {
            Iterator it = atUsers.iterator();
            while (it.hasNext()) {
                ChatInfo.AtUser atUser = (ChatInfo.AtUser) it.next();
                if (atUser != null) {
                    String nick = atUser.nick;
                    if (TextUtil.isNotEmpty(nick) && !s.toString().contains("@" + nick)) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Read by clearEditText; set by doSendMessage to true after a send and false after a throttled
     * attempt.
     */
    private boolean mClear = true;

    @Override
    protected boolean clearEditText() {
        return mClear;
    }

    /**
     * Sends one GIF right away, using getNonNullUser for the profile. Unlike doSendMessage, it has
     * no throttle, no mentions, no local echo, and serializes with JSON.toJson.
     */
    public void sendGifMessage(String group, String emoticonUrl) {
        // An empty URL sends nothing.
        if (TextUtil.isEmpty(emoticonUrl)) return;
        UserInfo userInfo = MiniUserMgr.get().getNonNullUser(Configure.ins().getLastUid());
        KtvChatInfo chatInfo = new KtvChatInfo();
        chatInfo.name = String.valueOf(Configure.ins().getLastUid());
        chatInfo.name = userInfo.getNick();
        if (chatInfo.designation == null) chatInfo.designation = new ChatInfo.Designation();
        chatInfo.designation.popularity = userInfo.getPopularity();
        chatInfo.designation.wealth = userInfo.getWealth();
        ChatInfo.UserRole userRole = new ChatInfo.UserRole();
        RoomBubbleInfoEntry roomBubbleInfoEntry = userInfo.getRoomBubbleInfoEntry();
        if (roomBubbleInfoEntry != null) {
            BubbleInfoEntry bubbleInfoEntry = roomBubbleInfoEntry.getBubbleInfoEntry();
            if (bubbleInfoEntry != null) {
                chatInfo.RoomBubbleId = bubbleInfoEntry.getBubbleId();
                VipInfoEntry infoEntry = userInfo.getVipInfoEntry();
                if (infoEntry != null) {
                    chatInfo.vipLevel = String.valueOf(infoEntry.getVipLevel());
                }
                chatInfo.RoomBubbleMD5 = bubbleInfoEntry.getConfigMd5();
            }
        }
        userRole.current_room_role = CastUtil.parseInt(userInfo.currentRoomRole, 0);
        userRole.official_role = userInfo.officialRole;
        chatInfo.sex = userInfo.getSex();
        chatInfo.user_role = userRole;
        chatInfo.user_normal_level_info = userInfo.getUserNormalLevelInfo();
        // The emoticon id is the URL up to its last "."; for example "x/y/z.gif" gives "x/y/z".
        // The URL must contain a "." or substring throws.
        String emoticonId = emoticonUrl.substring(0, emoticonUrl.lastIndexOf("."));
        EmoticonsInfo emoticonsInfo = new EmoticonsInfo();
        emoticonsInfo.setEmoticon_group_id(group);
        emoticonsInfo.setEmoticon_id(emoticonId);
        emoticonsInfo.setEmoticon_name(emoticonId);
        emoticonsInfo.setEmoticon_type("1");
        emoticonsInfo.setEmoticon_url(emoticonUrl);
        chatInfo.emoticons_info = emoticonsInfo;
        String msg = JSON.toJson(chatInfo);
        long sendTime = System.currentTimeMillis();
        KtvProtoController.getInstance()
                .karaSendMessage(40, sendTime, msg);
    }

    /**
     * Enforces the 30-character cap, hides the panels, and stops at the privilege dialog for
     * non-noble users; only then is the bullet chat posted.
     */
    @Override
    public void onSendDanma(Context context, String msg) {
        if (msg.length() > 30) {
            TipHelper.showShort(R.string.danmaku_input_max_hint);
            return;
        }
        if (mBaseUI instanceof KtvLiveFragment) {
            ((KtvLiveFragment) mBaseUI).hiddenAllInputPanel();
        } else {
            hideInputPanel();
        }

        if (!mIsNoble) {
            new AlertDialog3.Builder(false)
                    .setTitle(R.string.noble_privilege)
                    .setMessage(R.string.noble_danmaku_send_error_hint)
                    .show(mBaseUI.getCompatFragmentMgr(), "alert_noble_no");
            return;
        }
        // Success refreshes the count hint, empties the input and shows a tip. Code 217101 hides
        // the panels and shows the server's message with its code. Any other failure shows the
        // server's toast text.
        SongDataMgr3.with(context).sendBulletChat(roomId, msg).call(res -> {
            if (res.isSuccessful()) {
                mDanmaCount = res.getJSONParser().getInt("count");
                getInputEditText().setHint(TextUtil.getString(R.string.today_danmaku_count_1, mDanmaCount));
                getInputEditText().setText(null);
                TipHelper.showShort(R.string.alert_result_txt1);
            } else if (res.getCode() == 217101) {
                if (mBaseUI instanceof KtvLiveFragment) {
                    ((KtvLiveFragment) mBaseUI).hiddenAllInputPanel();
                } else {
                    hideInputPanel();
                }
                new AlertDialog3.Builder(false)
                        .setTitle(R.string.send_error)
                        .setMessage(res.getMsg())
                        .setSubMessage("(" + res.getCode() + ")")
                        .show(mBaseUI.getCompatFragmentMgr(), "alert_noble_no");
            } else {
                TipHelper.showShort(res.getToast());
            }
        });
    }


    /**
     * Length filter for danma mode: it shows a tip when the field is already full and trims a
     * paste so it does not end on half of a surrogate pair.
     */
    private static class DanmaInputFilter extends InputFilter.LengthFilter {
        private final int mMaxLength;

        public DanmaInputFilter(int max) {
            super(max);
            mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left is the cap minus the characters that remain after the range dstart..dend
            // is replaced.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                TipHelper.showShort(R.string.danmaku_input_max_hint);
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                // For example, with a cap of 30, 28 existing characters and a 5-char paste, keep
                // is 2, so only the first two source characters are kept.
                keep += start;
                // If the cut would fall right after a high surrogate, one fewer character is kept;
                // if that leaves nothing, the insertion is dropped.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }
    }
}
