/*
 * Shows the KTV sing queue as a list, with the current singer first and then each waiting user
 * from the shared AgoraKTV mic queue, under a header that estimates the wait and a button whose
 * text and colors follow the local user's place in the queue. onViewCreated reads the arguments
 * stored by newInstance and registers with EventBus. It then fills mData from loadQueueList,
 * computes the wait with calculateTimes and builds the adapter, and from then on onEventMainThread
 * keeps mData, the adapter, the button and the switches in step with queue events until
 * onDestroyView unregisters. Managers also see two switches, one allowing users to join the queue
 * and one allowing songs to be switched; the song switch is applied only after a confirm dialog.
 * The queue button hands off to the live fragment's mic button and logs a click action.
 */
package com.ixvavex.ktv.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.SwitchMusic;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.agora.MicMusicData;
import com.ixvavex.agora.MicUserInfo;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.component.SpacesItemDecoration;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.event.KtvChorusChangeEvent;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.IAvatarAdapter;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.ktv.adapter.KtvMicQueueManagerAdapter;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.beans.SimpleUserInfo;
import com.ixvavex.ktv.beans.SingQueueInfo;
import com.ixvavex.ktv.dialog.KtvUsersDialog;
import com.ixvavex.ktv.dialog.UserInfoCardDialog;
import com.ixvavex.ktv.presenters.KtvSingContact;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.StateListGradientDrawableBuilder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class KtvMicQueueFragment extends BaseFragment implements KtvSingContact.View {
    /**
     * The same list instance is passed to the adapter in initRecyclerView, so each refresh clears
     * and refills it in place before notifying the adapter, rather than assigning a new list.
     */
    private final ArrayList<SingQueueInfo> mData = new ArrayList<>();
    /**
     * The adapter gets whatever value this holds when onViewCreated runs, which is null if
     * setPresenter has not been called by then.
     */
    private KtvSingContact.Presenter mPresenter;

    private TextView mQueueInfoTv;
    private KtvMicQueueManagerAdapter mAdapter;

    private View mEmptyView;
    private KtvRoomInfo mRoomInfo;
    private boolean mIsManager;
    private RecyclerView mList;
    /**
     * Sum of music durations ahead of the local user, built by calculateTimes; setQueueInfo
     * divides it by 60 and rounds up for display.
     */
    private int mTotalTime;
    private SwitchCompat mSwitchQueueMic;
    private SwitchCompat mSwitchSong;
    private Button mBtnQueueMicState;
    private Button mBtnSwitchSongDes;

    /**
     * Stores the room info and manager flag under the same keys that onViewCreated reads back.
     */
    public static KtvMicQueueFragment newInstance(KtvRoomInfo roomInfo, boolean isManager) {

        KtvMicQueueFragment fragment = new KtvMicQueueFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("room_info", roomInfo);
        bundle.putBoolean("is_manager", isManager);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_mic_queue, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        BundleGet bundleGet = new BundleGet(getArguments());
        mIsManager = bundleGet.getBoolean("is_manager");
        mRoomInfo = bundleGet.getParcelable("room_info");
        mQueueInfoTv = view.findViewById(R.id.queue_info_tv);
        mSwitchQueueMic = view.findViewById(R.id.switch_queue_mic);
        mSwitchSong = view.findViewById(R.id.switch_song);
        mBtnQueueMicState = view.findViewById(R.id.btn_queue_mic_state);
        mBtnSwitchSongDes = view.findViewById(R.id.btn_switch_song_des);
        // isPressed filters out calls to setChecked from code, such as those in checkStatus, so
        // only a real tap reaches AgoraKTV.
        mSwitchQueueMic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                AgoraKTV.inst.allowJoinMicQueue(isChecked);
            }
        });
        mSwitchSong.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                // A one-element array lets the positive-button lambda set a flag that the dismiss
                // listener later reads, since captured locals must be effectively final.
                boolean[] isConfirm = {false};
                new AlertDialog3.Builder(false)
                        .setTitle(R.string.switch_song_setting)
                        .setMessage(isChecked ? R.string.switch_song_open_hint : R.string.switch_song_close_hint)
                        .setSubMessage(isChecked ? R.string.switch_song_open_hint_sub : R.string.switch_song_close_hint_sub)
                        .setPositiveButton(R.string.ok, v -> {
                            isConfirm[0] = true;
                            // A checked switch means switching is allowed, so the value sent is
                            // the inverse of isChecked.
                            AgoraKTV.inst.setNotSwitchMusic(!isChecked);
                        })
                        .show(this)
                        .setOnDismissListener(dialog -> {
                            // Any dismissal without OK puts the switch back; that setChecked is
                            // not a press, so the listener above does nothing for it.
                            if (!isConfirm[0]) {
                                buttonView.setChecked(!isChecked);
                            }
                        });
            }
        });
        // A read-only explanation dialog, with text loaded from an assets file, is built once here
        // and bound to the description button.
        new AlertDialog3.Builder(false)
                .setTitle(R.string.switch_song_des)
                .setMessage(FileUtils.readFromAssets(mContext, "switch_song_des.txt"))
                .setMessageGravity(Gravity.START)
                .setMessageTextSize(16)
                .setPositiveButton(R.string.i_know)
                .setHideNegativeButton()
                .bindViewClick(this, mBtnSwitchSongDes);
        mList = view.findViewById(R.id.list);
        // mData is a field that outlives the view, so it is emptied first to avoid stale or
        // duplicated rows when the view is created again.
        mData.clear();
        ArrayList<SingQueueInfo> singQueueInfoArrayList = loadQueueList();
        if (CollectionUtil.isNotEmpty(singQueueInfoArrayList)) {
            mData.addAll(singQueueInfoArrayList);
        }
        calculateTimes(mData);
        initRecyclerView(R.id.list, view, mData);
        mEmptyView = view.findViewById(R.id.ll_empty);
        view.findViewById(R.id.btn_queue_mic).setOnClickListener(v -> onQueueMicClick(v));
        mBtnQueueMicState.setOnClickListener(v-> onQueueMicClick(v));

        // Both mList and mEmptyView must be assigned before this call, because checkEmpty toggles
        // their visibility.
        checkEmpty(mData);
        checkStatus();
    }

    /**
     * Puts the current singer first, with the live chorus user id from AgoraKTV, then each
     * non-null queue entry in index order, and reports the total to a parent KtvUsersDialog.
     * Example: a singer plus two waiting users gives three items and a count of 3.
     */
    public ArrayList<SingQueueInfo> loadQueueList() {
        ArrayList<SingQueueInfo> singQueueInfos = new ArrayList<>();
        if (AgoraKTV.inst._currentSingerInfo != null) {
            SingQueueInfo singQueueInfo = singQueueInfoFromMicUserInfo(AgoraKTV.inst._currentSingerInfo);
            singQueueInfo.chorusUserId = AgoraKTV.inst.getCurrentChorusUserId();
            singQueueInfos.add(singQueueInfo);
        }
        int count = AgoraKTV.inst._micQueue.count();
        for (int i = 0; i < count; i++) {
            MicUserInfo userInfo = AgoraKTV.inst._micQueue.userOfIndex(i);
            if (userInfo == null) continue;
            singQueueInfos.add(singQueueInfoFromMicUserInfo(userInfo));
        }
        if (getParentFragment() instanceof KtvUsersDialog) {
            ((KtvUsersDialog) getParentFragment()).setMicQueueCount(singQueueInfos.size());
        }
        return singQueueInfos;
    }

    /**
     * Copies the uid into both the item and its user info and looks the nickname up by uid. The
     * song fields keep their defaults when there is no music data, and null input returns null.
     */
    private SingQueueInfo singQueueInfoFromMicUserInfo(MicUserInfo micUserInfo) {
        if (micUserInfo != null) {
            SingQueueInfo singQueueInfo = new SingQueueInfo();
            singQueueInfo.uid = micUserInfo.uid;
            singQueueInfo.userInfo = new SimpleUserInfo();
            singQueueInfo.userInfo.uid = micUserInfo.uid;
            singQueueInfo.userInfo.nick =Agora.inst.nicknameOfUID(micUserInfo.uid);
            singQueueInfo.isChorus = micUserInfo.isChorus;
            singQueueInfo.chorusUserId = micUserInfo.chorusUserId;

            MicMusicData musicData = micUserInfo.musicData;
            if (musicData != null) {
                singQueueInfo.songId = musicData.id;
                singQueueInfo.songName = musicData.name;
            }
            return singQueueInfo;
        }
        return null;
    }

    /**
     * Starts from the current singer's song duration, then walks the list, adding each entry's
     * queued song duration until it reaches the local user. Example: [singer with 200, A with 180
     * queued, local user] gives 200 + 180 = 380. The singer's own entry adds only what
     * findMusicDataWithUserID returns for that uid.
     */
    private void calculateTimes(List<SingQueueInfo> singQueueInfoList) {
        // With an empty list the wait is reset to zero and the header shows the "not in queue,
        // join now" state.
        if (singQueueInfoList == null || singQueueInfoList.isEmpty()) {
            mTotalTime = 0;
            setQueueInfo(false, 0);
            return;
        }

        mTotalTime = 0;
        boolean inQueue = false;
        if (AgoraKTV.inst._currentSingerInfo != null && AgoraKTV.inst._currentSingerInfo.musicData != null) {
            mTotalTime = AgoraKTV.inst._currentSingerInfo.musicData.duration;
        }
        for (SingQueueInfo singQueueInfo : singQueueInfoList) {
            // Stops at the local user, so that user's own song and any songs after it are not
            // counted.
            if (singQueueInfo.uid == Configure.ins().getLastUid()) {
                inQueue = true;
                break;
            } else {
                MicMusicData musicData = AgoraKTV.inst._micQueue.findMusicDataWithUserID(singQueueInfo.uid);
                if (musicData != null) {
                    mTotalTime += musicData.duration;
                }
            }
        }
        // If the local user was never found, mTotalTime holds the sum over the whole list and the
        // header uses the not-in-queue wording.
        setQueueInfo(inQueue, singQueueInfoList.size());
    }

    /**
     * Picks the header text, the button label and the button colors from three states: singing,
     * waiting, or not queued.
     */
    private void setQueueInfo(boolean inQueue, int size) {
        String info;
        int bgColor = Color.parseColor("#1F81B5");
        int textColor = Color.WHITE;
        // Rounds up to whole units, so 380 becomes 7, 61 becomes 2 and 0 stays 0.
        int inQueueTotalTime = (int) Math.ceil(mTotalTime / 60f);
        if (inQueue) {
            SingQueueInfo first = CollectionUtil.getFirst(mData);
            // loadQueueList puts the current singer first, so a first entry that is the local user
            // is shown as the singing state.
            if (first != null && first.uid == Configure.ins().getLastUid()) {//唱歌时
                mBtnQueueMicState.setText(R.string.action_down);
                info = getResources().getString(R.string.singing);
                bgColor = Color.parseColor("#E14701");
                textColor = Color.WHITE;
            } else {
                // A queued user with a zero wait total is shown the same way as a singer, with the
                // action-down label and orange fill.
                if (inQueueTotalTime != 0) {//排队更久
                    mBtnQueueMicState.setText(R.string.cancel_join_queue);
                    info = getResources().getString(R.string.in_queue_info, inQueueTotalTime);
                    bgColor = Color.WHITE;
                    textColor = Color.parseColor("#E14701");
                } else {//下麦时
                    mBtnQueueMicState.setText(R.string.action_down);
                    info = getResources().getString(R.string.singing);
                    bgColor = Color.parseColor("#E14701");
                    textColor = Color.WHITE;
                }
            }
        } else {
            // Outside the queue, the text gives the queue size and the rounded wait, or a join-now
            // hint when the queue is empty.
            if (size > 0) {
                info = getResources().getString(R.string.not_in_queue_info, size, inQueueTotalTime);
            } else {
                info = getResources().getString(R.string.join_can_sing_now);
            }
            mBtnQueueMicState.setText(R.string.i_want_queue_too);
        }
        StateListGradientDrawableBuilder builder = new StateListGradientDrawableBuilder(new StateListGradientDrawableBuilder.Gradient()
                .setColor(bgColor)
                .setCornerRadius(ResUtil.dimenDp(45)));
        // The pressed state overlays the base color at alpha 0.08 on a white button and 0.2 on a
        // colored one.
        builder.addState(android.R.attr.state_pressed, builder.obtainGradient().setForeColorAlpha(bgColor == Color.WHITE ? 0.08f : 0.2f));
        mBtnQueueMicState.setBackground(builder.build());
        mBtnQueueMicState.setTextColor(textColor);
        mQueueInfoTv.setText(info);
    }

    /**
     * Only managers see the two switches and the description button. setChecked here is not a
     * press, so syncing the switches from AgoraKTV triggers no calls back.
     */
    private void checkStatus() {
        boolean isAllowJoinMicQueue = AgoraKTV.inst.IsAllowJoinMicQueue();
        if (mIsManager) {
            mSwitchQueueMic.setVisibility(View.VISIBLE);
            mSwitchSong.setVisibility(View.VISIBLE);
            mBtnSwitchSongDes.setVisibility(View.VISIBLE);
            mSwitchQueueMic.setChecked(isAllowJoinMicQueue);
            mSwitchSong.setChecked(!AgoraKTV.inst.isNoSwitchMusic());
        } else {
            mSwitchQueueMic.setVisibility(View.GONE);
            mSwitchSong.setVisibility(View.GONE);
            mBtnSwitchSongDes.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the list for the empty placeholder when there are no items and returns whether that
     * happened.
     */
    private boolean checkEmpty(List<SingQueueInfo> singQueueInfoList) {
        boolean isEmpty = singQueueInfoList.isEmpty();
        mList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        return isEmpty;
    }

    /**
     * Delegates to the live fragment's mic button. A non-KtvLiveActivity host, a false result or
     * any exception shows the failure tip, and the click action is posted in every case, with room
     * id 0 when there is no room info.
     */
    private void onQueueMicClick(View view) {
        try {
            FragmentActivity activity = getActivity();
            KtvLiveFragment ktvLiveFragment = null;
            if (activity instanceof KtvLiveActivity) {
                ktvLiveFragment = ((KtvLiveActivity) activity).getKtvLiveFragment();
            }
            boolean b = ktvLiveFragment != null && ktvLiveFragment.micButtonPerformClick();
            if (!b) {
                TipHelper.showShort(R.string.family_manage_setting_faiture);
            }
        } catch (Exception e) {
            TipHelper.showShort(R.string.family_manage_setting_faiture);
        }
        new UserAction("room_micup_click").setExtra(
                "room_id", mRoomInfo != null ? mRoomInfo.id : 0)
                .post();
    }

    /**
     * Delivered by EventBus on the main thread. ON_KTV_QUEUE_CHANGED rebuilds the whole list and
     * wait info, while the other handled types patch single items, the button text or the switches.
     */
    public void onEventMainThread(ShowEvent event) {
        switch (event.type) {
            case ShowEvent.ON_KTV_QUEUE_CHANGED:
                // Rebuilds the list with the same steps as onViewCreated, then refreshes the empty
                // view and the whole adapter.
                mData.clear();
                ArrayList<SingQueueInfo> singQueueInfoArrayList = loadQueueList();
                if (CollectionUtil.isNotEmpty(singQueueInfoArrayList)) {
                    mData.addAll(singQueueInfoArrayList);
                }
                calculateTimes(mData);
                checkEmpty(mData);
                mAdapter.notifyDataSetChanged();
                break;
            case ShowEvent.KTV_MUSIC_SWITCH:
                SwitchMusic switchMusic =  (SwitchMusic) event.data;
                // Patches only the row for that user's new song, without reloading the queue.
                mAdapter.updateItem(switchMusic.userId, switchMusic.micMusicData);
                break;
            case ShowEvent.ON_JOIN_CHORUS:
                KtvChorusChangeEvent chorusChangeEvent = (KtvChorusChangeEvent) event.data;
                mAdapter.updateItem(chorusChangeEvent.getSingerUserId(), chorusChangeEvent.getJoinUserId());
                break;
            case ShowEvent.ON_LEAVE_CHORUS:
            case ShowEvent.ON_KICKOUT_CHORUS:
                chorusChangeEvent = (KtvChorusChangeEvent) event.data;
                // Passing 0 as the join user id clears the chorus partner on the singer's row, for
                // both leave and kick-out events.
                mAdapter.updateItem(chorusChangeEvent.getSingerUserId(), 0);
                break;
            // These three events change only the button label; its colors stay as setQueueInfo
            // last set them.
            case ShowEvent.KTV_MIC_STATE_1:
                mBtnQueueMicState.setText(R.string.i_want_queue_too);
                break;
            case ShowEvent.KTV_MIC_STATE_2:
                mBtnQueueMicState.setText(R.string.action_down);
                break;
            case ShowEvent.KTV_MIC_STATE_3:
                mBtnQueueMicState.setText(R.string.cancel_join_queue);
                break;
            case ShowEvent.KTV_NO_SWITCH_MUSIC:
                mAdapter.notifyDataSetChanged();
                break;
            case ShowEvent.ON_KTV_STATUS_CHANGED:
                checkStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Sets up a vertical list with a divider and zero extra spacing, creates the adapter over the
     * given list, stores it in mAdapter and returns it. The parent fragment is cast to
     * BaseDialogFragment, so any other parent type throws ClassCastException.
     */
    private KtvMicQueueManagerAdapter initRecyclerView(int id, View itemView, List<SingQueueInfo> singQueueInfos) {
        RecyclerView recyclerView = itemView.findViewById(id);

        RecyclerViewHelper.wrapToVerticalList(recyclerView, R.drawable.divider_line_drawable);
        recyclerView.addItemDecoration(new SpacesItemDecoration(0,0,0,0));

        KtvMicQueueManagerAdapter adapter = new KtvMicQueueManagerAdapter(singQueueInfos, mPresenter, mIsManager, (BaseDialogFragment) getParentFragment());
        initAvatarAdapter(adapter);
        mAdapter = adapter;
        RecyclerViewHelper.picDisappearIfScroll(recyclerView, adapter);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return adapter;
    }

    private void initAvatarAdapter(IAvatarAdapter adapter) {
        // Out-of-range positions are ignored, and only rows with a positive uid open a user card.
        adapter.setAvatarViewClickListener((pos, view) -> {
            if (pos >= adapter.getCount()) return;
            int uid = adapter.getItemUid(pos);
            if (uid > 0) {
                SingQueueInfo singQueueInfo = (SingQueueInfo) adapter.getObjectInfo(pos);
                showUserCardDialog(singQueueInfo, uid);
            }
        });
    }

    private void showUserCardDialog(SingQueueInfo singQueueInfo, int uid) {
        // A row without a queue item opens nothing.
        if (singQueueInfo == null) {
            return;
        }
        UserInfoCardDialog.newInstance(mRoomInfo, uid).show(this);
    }

    @Override
    public void setPresenter(KtvSingContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void focused(int type) {
        // mAdapter stays null until onViewCreated has run, so an earlier focus call does nothing.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so each view lifetime holds exactly one
        // EventBus registration.
        EventBus.getDefault().unregister(this);
    }
}
