/*
 * Shows the KTV mic queue as a bottom-sheet dialog: the current singer, then each queued user,
 * plus a line estimating the local user's wait and, for managers, a switch that opens or closes
 * the queue. onViewCreated reads the arguments and builds the list from the shared AgoraKTV state.
 * It then computes the wait text, sets up the RecyclerView and empty view, and syncs the switch.
 * Later changes arrive through onEventMainThread. A status event only resyncs the switch, while a
 * queue event refills mData in place, the list given to the adapter, and notifies the adapter.
 */
package com.ixvavex.ktv.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.AgoraKTV;
import com.ixvavex.agora.MicMusicData;
import com.ixvavex.agora.MicUserInfo;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.component.SpacesItemDecoration;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.IAvatarAdapter;
import com.ixvavex.ktv.adapter.KtvMicQueueManagerAdapter;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.beans.SimpleUserInfo;
import com.ixvavex.ktv.beans.SingQueueInfo;
import com.ixvavex.ktv.dialog.UserInfoCardDialog;
import com.ixvavex.ktv.presenters.KtvSingContact;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.DpUtil;
import com.kyleduo.switchbutton.SwitchButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ManageQueueFragment extends BaseDialogFragment implements View.OnClickListener, KtvSingContact.View {

    /**
     * Backing list handed to the adapter; every reload clears and refills this same instance
     * instead of replacing it.
     */
    ArrayList<SingQueueInfo> mData = new ArrayList<>();
    private RecyclerView mList;
    private KtvMicQueueManagerAdapter mAdapter;
    private KtvSingContact.Presenter mPresenter;
    /**
     * Sum of song durations ahead of the local user, built by calculateTimes; setQueueInfo divides
     * it by 60 and rounds up to get the minutes shown.
     */
    private int mTotalTime;
    private boolean mIsManager;
    private TextView mQueueStatusTv;
    private TextView mActionBtn;
    private TextView mQueueInfoTv;
    private View mEmptyView;
    private SwitchButton mQueueStatusSwitchButton;
    private KtvRoomInfo mRoomInfo;

    /**
     * Arguments go into a Bundle under "room_info" and "is_manager"; onViewCreated reads them back
     * with the same keys, so the two must stay in step.
     */
    public static ManageQueueFragment newInstance(KtvRoomInfo roomInfo, boolean isManager) {
        ManageQueueFragment fragment = new ManageQueueFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("room_info", roomInfo);
        bundle.putBoolean("is_manager", isManager);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {

        return new BaseBottomSheetDialog(context).setDimAmount(0, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manage_queue, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BundleGet bundleGet = new BundleGet(getArguments());
        mRoomInfo = (KtvRoomInfo) bundleGet.getParcelable("room_info");
        mIsManager = bundleGet.getBoolean("is_manager");

        mQueueStatusTv = view.findViewById(R.id.queue_status_tv);
        mQueueInfoTv = view.findViewById(R.id.queue_info_tv);
        mActionBtn = view.findViewById(R.id.queue_status__action_btn);
        mQueueStatusSwitchButton = view.findViewById(R.id.queue_status_sb);
        // Each user toggle is pushed straight to AgoraKTV; checkStatus updates the switch with
        // setCheckedNoEvent so its programmatic changes do not come back through this listener.
        mQueueStatusSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean isAllow = mQueueStatusSwitchButton.isChecked();
                AgoraKTV.inst.allowJoinMicQueue(isAllow);
            }
        });

        mList = view.findViewById(R.id.list);
        view.findViewById(R.id.cancel).setOnClickListener(this);


        // Cleared first so a recreated view does not append to entries from an earlier load.
        mData.clear();
        List<SingQueueInfo> list = loadQueueList();
        if (list != null && list.size() > 0) {
            mData.addAll(list);
        }

        // calculateTimes writes to mQueueInfoTv, so it has to run after that view is looked up
        // above.
        calculateTimes(mData);

        // This call also assigns mAdapter, which the queue-change event and focused() use later.
        initRecyclerView(R.id.list, view, mData);

        mEmptyView = view.findViewById(R.id.empty_layout);
        // checkEmpty toggles mList, so both mList and mEmptyView must be looked up before this
        // call.
        checkEmpty(mData, mEmptyView);

        checkStatus();

    }



    /**
     * Builds a fresh list on each call: the current singer first, if any, then the mic queue in
     * index order. Null entries from userOfIndex are skipped, so the result may be shorter than
     * count() + 1 but holds no nulls.
     */
    public ArrayList<SingQueueInfo> loadQueueList() {

        ArrayList<SingQueueInfo> data = new ArrayList<>();

        if (null != AgoraKTV.inst._currentSingerInfo) {
            data.add(singQueueInfoFromMicUserInfo(AgoraKTV.inst._currentSingerInfo));
        }

        int roomQueueCount = AgoraKTV.inst._micQueue.count();
        for (int i = 0; i < roomQueueCount; i++) {
            MicUserInfo micUserInfo = AgoraKTV.inst._micQueue.userOfIndex(i);
            if (null != micUserInfo) {
                data.add(singQueueInfoFromMicUserInfo(micUserInfo));
            }
        }
        return data;
    }

    /**
     * Copies the uid into both the entry and its user info and looks the nickname up by uid; song
     * id and name stay unset when the user has no music data. Returns null only for a null
     * argument, which loadQueueList never passes.
     */
    private SingQueueInfo singQueueInfoFromMicUserInfo(MicUserInfo micUserInfo) {

        if (null == micUserInfo) {
            return null;
        }


        SingQueueInfo singQueueInfo = new SingQueueInfo();
        singQueueInfo.uid = micUserInfo.uid;
        singQueueInfo.userInfo = new SimpleUserInfo();
        singQueueInfo.userInfo.uid = micUserInfo.uid;
        singQueueInfo.userInfo.nick = Agora.inst.nicknameOfUID(micUserInfo.uid);


        if (null != micUserInfo.musicData) {
            singQueueInfo.songId = micUserInfo.musicData.id;
            singQueueInfo.songName = micUserInfo.musicData.name;
        }

        return singQueueInfo;
    }


    private void calculateTimes(List<SingQueueInfo> list){
        if (list != null && !list.isEmpty()) {

            boolean isInQueue = false;
            mTotalTime = 0;

            // When present, the current song's duration is counted before the loop, even if the
            // local user is the current singer, because the loop can only break after this.
            if (null != AgoraKTV.inst._currentSingerInfo && null != AgoraKTV.inst._currentSingerInfo.musicData){
                mTotalTime += AgoraKTV.inst._currentSingerInfo.musicData.duration;
            } else {
                mTotalTime = 0;
            }

            // Walks from the front and stops at the local user's entry, so only songs ahead of
            // them are added; entries whose uid has no music data in the mic queue add nothing.
            for (SingQueueInfo singQueueInfo : list) {
                if (singQueueInfo.uid == Configure.ins().getLastUid()){
                    isInQueue = true;
                    break;
                }

                MicMusicData musicData = AgoraKTV.inst._micQueue.findMusicDataWithUserID(singQueueInfo.uid);
                if (null == musicData){
                    continue;
                }

                mTotalTime += musicData.duration;
            }

            // singerNum is the full list size, with the current singer included.
            setQueueInfo(isInQueue, list.size());
        } else {
            // With an empty list the text is set before mTotalTime is reset; with 0 singers the
            // join-now text ignores the minutes, so this order has no effect.
            setQueueInfo(false, 0);
            mTotalTime = 0;
        }

    }

    private void setQueueInfo(boolean isInQueue, int singerNum){
        // Rounds up to whole minutes. For example, 330 gives ceil(5.5) = 6. Any positive total
        // gives at least 1, so min is 0 only when mTotalTime is 0.
        int min = (int) Math.ceil(mTotalTime / 60.0f);

        String content = null;
        // A user in the queue with no time ahead sees the singing label, and otherwise their wait
        // in minutes. A user outside a non-empty queue sees the singer count and total minutes. An
        // empty queue invites joining.
        if (isInQueue){
            if (min == 0){
                content = getResources().getString(R.string.singing);
            } else {
                content = getResources().getString(R.string.in_queue_info, min);
            }
        } else {
            if (singerNum > 0){
                content =  getResources().getString(R.string.not_in_queue_info, singerNum, min);
            } else {
                content = getResources().getString(R.string.join_can_sing_now);
            }
        }

        mQueueInfoTv.setText(content);
    }


    private  void checkStatus() {
        boolean isAllow = AgoraKTV.inst.IsAllowJoinMicQueue();
        // The action button and the switch are visible only to managers.
        mActionBtn.setVisibility( mIsManager ? View.VISIBLE : View.GONE);
        mQueueStatusSwitchButton.setVisibility( mIsManager ? View.VISIBLE : View.GONE);
        // Sets the state from AgoraKTV without firing the listener, so syncing does not call
        // allowJoinMicQueue again.
        mQueueStatusSwitchButton.setCheckedNoEvent(isAllow);
    }

    /**
     * Shows exactly one of the list and the empty view; the empty text is set only when the list
     * is empty.
     */
    private boolean checkEmpty(List<SingQueueInfo> list, View emptyView) {
        boolean isEmpty = list.isEmpty();

        if (isEmpty){
            TextView textView = emptyView.findViewById(R.id.empty_text_desc);
            textView.setText(R.string.sing_queue_empty);
        }

        mList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        return isEmpty;
    }


    /**
     * Receives ShowEvents on the main thread through EventBus; event types other than the two
     * handled are ignored.
     */
    public void onEventMainThread(ShowEvent event) {
        switch (event.type) {
            // join-queue permission changed
            case ShowEvent.ON_KTV_STATUS_CHANGED:
                checkStatus();
                break;
            // mic queue changed
            case ShowEvent.ON_KTV_QUEUE_CHANGED:
                // Repeats the load steps of onViewCreated, but reuses the adapter built in
                // initRecyclerView rather than creating a new one.
                mData.clear();
                List<SingQueueInfo> list = loadQueueList();


                if (list != null && list.size() > 0) {
                    mData.addAll(list);
                }

                calculateTimes(mData);
                checkEmpty(mData, mEmptyView);
                mAdapter.notifyDataSetChanged();

                break;

            default:
                break;
        }
    }

    /**
     * Sets a vertical layout with a divider and a zero-padding decoration. Builds the adapter with
     * the manager flag, this fragment as its view and whatever presenter is set at this moment. It
     * then installs the avatar listener before attaching the adapter.
     */
    private KtvMicQueueManagerAdapter initRecyclerView(int viewId, View view, List<SingQueueInfo> data) {
        RecyclerView list = view.findViewById(viewId);
        RecyclerViewHelper.wrapToVerticalList(list, R.drawable.divider_line_drawable);
        int padding = DpUtil.value(0);
        list.addItemDecoration(new SpacesItemDecoration(padding, 0, padding, 0));
        KtvMicQueueManagerAdapter adapter = new KtvMicQueueManagerAdapter(data, mPresenter, mIsManager, this);
        initAvatarAdapter(adapter);
        mAdapter = adapter;
        RecyclerViewHelper.picDisappearIfScroll(list, adapter);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return adapter;
    }

    private void initAvatarAdapter(IAvatarAdapter avatarAdapter) {
        avatarAdapter.setAvatarViewClickListener(new IAvatarAdapter.OnAvatarItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Clicks at or past the adapter's count are ignored, and only a positive uid opens
                // the user card.
                if (position >= avatarAdapter.getCount()) {
                    return;
                }
                int uid = avatarAdapter.getItemUid(position);
                if (uid > 0) {
                    SingQueueInfo singQueueInfo = (SingQueueInfo) avatarAdapter.getObjectInfo(position);
                    showUserCardDialog(singQueueInfo, uid);
                }
            }
        });
    }

    private void showUserCardDialog(final SingQueueInfo singQueueInfo, int anchorId) {
        if (singQueueInfo != null) {
            // The card is built from the room info and the uid alone; singQueueInfo only decides
            // whether it opens.
            UserInfoCardDialog.newInstance(mRoomInfo, anchorId).show(this);
        }
    }

    @Override
    public void setPresenter(KtvSingContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void focused(int position) {
        // The position is not used; every row is redrawn.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from EventBus when the view is torn down, so queue events stop reaching the
        // released views.
        EventBus.getDefault().unregister(this);
    }



}
