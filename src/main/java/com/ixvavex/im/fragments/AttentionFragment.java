/*
 * Shows the contact list from ContactManager in a RecyclerView with a letter index bar and a
 * search header. Tapping a contact opens an IM chat, or a share dialog when the fragment was
 * created for forwarding with share content. The arguments set by newInstance are read back in
 * onCreate. The fragment is registered on the EventBus from onCreateView until onDestroyView.
 * While registered, friend and focus-list events refresh the list and its empty state, a
 * successful login reloads users, and a refresh event naming this class scrolls to the top.
 */
package com.ixvavex.im.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.GoBelieve.GoBelieveIM;
import com.ixvavex.R;
import com.ixvavex.adapter.FriendsAdapter;
import com.ixvavex.component.DividerItemDecoration;
import com.ixvavex.component.SideBar;
import com.ixvavex.controller.SearchHeaderController;
import com.ixvavex.dialog.ShareToFriendDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.BaseFragment;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.utils.ContactManager;
import com.ixvavex.im.utils.IMMsgManager;
import com.ixvavex.model.FriendInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.IntentHelper;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.PinyinUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AttentionFragment extends BaseFragment implements OnItemClickListener {

    /**
     * The flag is written into the caller's extra Bundle itself when one is given, so that bundle
     * can also carry the "content" and "type" keys read in onCreate.
     */
    public static AttentionFragment newInstance(boolean isForSendMsg, Bundle extra) {
        AttentionFragment friendsFragment = new AttentionFragment();

        Bundle bundle = extra;
        if (extra == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("isForSendMsg", isForSendMsg);
        friendsFragment.setArguments(bundle);

        return friendsFragment;
    }

    private RecyclerView mListView;

    private FriendsAdapter mAdapter;
    private SideBar mSideBar;
    private LinearLayoutManager mLayoutManger;

    private  View mEmptyView;
    private static final String TAG = "AttentionFragment";
    private ContactManager mManager = ContactManager.getInstance();
    /**
     * Forwarding mode only changes click behaviour when shareContent is also non-null (see
     * onItemClick).
     */
    private boolean isForSendMsg = false; // 标记是否用于转发消息

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys fall back to false, null and 0, so a fragment without arguments behaves
            // as a plain contact list.
            isForSendMsg = getArguments().getBoolean("isForSendMsg", false);
            shareContent = getArguments().getString("content");
            mSendType = getArguments().getInt("type", 0);
        }
    }

    /**
     * Stays null unless the arguments held "content"; while null, taps open a chat even in
     * forwarding mode.
     */
    private String shareContent;
    /**
     * Copied into ChatInfo.type when the share dialog is built.
     */
    private int mSendType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends, container, false);
        mListView = (RecyclerView) view.findViewById(R.id.list);
        mEmptyView = view.findViewById(R.id.tips_layout);
        mSideBar = (SideBar) view.findViewById(R.id.sidebar);
        TextView dialogText = (TextView) view.findViewById(R.id.dialog);
        mSideBar.setTextView(dialogText);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String selectStr) {
                // Maps the touched letter to a section index: "*" gives 0, "#" gives the last
                // index of PinyinUtils.ALPHABET, and a letter gives its offset from 'A' plus one,
                // e.g. "C" is 2 + 1 = 3.
                int position = 0;
                if (selectStr.equals("#")) {
                    position = PinyinUtils.ALPHABET.length-1;
                } else if (selectStr.equals("*")) {
                    position = 0;
                } else {
                    char sec = selectStr.charAt(0);
                    position = sec-'A'+1;
                }
                int index = mAdapter.getPositionForSection(position);
                // An index of -1 means the adapter has no row for that section, so the list is
                // left where it is.
                if (index != -1) {
                    mListView.scrollToPosition(index);
                }
            }
        });

        TextView tipsInfo = (TextView) mEmptyView.findViewById(R.id.tips_info_tv);
        tipsInfo.setText(R.string.tips_no_friends);
        tipsInfo.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tip_no_friends_pic), null, null);
        TextView tipsAction = (TextView) mEmptyView.findViewById(R.id.tips_action_tv);
        // The empty-state tip only shows text and a picture here; its action button is hidden.
        tipsAction.setVisibility(View.GONE);

        List<FriendInfo> firendList = mManager.getContactList();
        mLayoutManger = new LinearLayoutManager(getContext().getApplicationContext());
        mLayoutManger.setOrientation(RecyclerView.VERTICAL);
        mListView.setLayoutManager(mLayoutManger);
        mListView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider_line_drawable));
        mAdapter = new FriendsAdapter(firendList);
        mAdapter.setOnItemClickLitener(this);

        mListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Guards scroll callbacks that could arrive before the adapter field is set.
                if (mAdapter == null) {
                    return;
                }
                // Adapter requests are paused during dragging or flinging and resumed only once
                // scrolling settles to idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mAdapter.resumeRequests();
                } else {
                    mAdapter.pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mListView.setAdapter(mAdapter);

        // 初始化联系人搜索框工具类
        SearchHeaderController mSearchHeaderController = new SearchHeaderController(getActivity(), mAdapter, view.findViewById(R.id.box_search));
        mSearchHeaderController.setSearchTextListener(new SearchHeaderController.SearchTextListener() {
            @Override
            public void preSearchText(String s) {
                // The index bar is hidden while search text is present and shown again when the
                // text is cleared. The visibility checks skip redundant set calls.
                if (s.length() == 0) {
                    if (mSideBar.getVisibility() != View.VISIBLE) {
                        mSideBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mSideBar.getVisibility() == View.VISIBLE) {
                        mSideBar.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Registration here is paired with unregistering in onDestroyView, so event handlers only
        // touch views that still exist.
        EventBus.getDefault().register(this);
        // Called after registering, so events posted as a result are not missed by
        // onEventMainThread.
        mManager.updateAllUser();
        LogUtils.d(TAG, "updateAllUser");

        return view;
    }


    public void scrollToTop() {
        if (mListView != null) {
            mListView.scrollToPosition(0);
        }
    }

    /**
     * EventBus calls this on the main thread for ClientEvent posts, so it may update views
     * directly.
     */
    public void onEventMainThread(ClientEvent nt) {
        switch (nt.type) {
            case ClientEvent.B_UPDATE_FRIENDS:
                mManager.updateAllUser();
                break;

            case ClientEvent.B_UPDATE_FOCUS_LIST: {
                LogUtils.d("Friends", "B_UPDATE_FOCUS_LIST:");

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // Item count decides between the empty tip and the index bar; the bar is only
                // useful when rows exist.
                if (mAdapter.getItemCount() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mSideBar.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                    mSideBar.setVisibility(View.VISIBLE);
                    LogUtils.d("Friends", "mEmptyView: GONE");
                }
                break;
            }
        }
    }

    /**
     * A login result of 1 clears IM messages, tells listeners via ON_IM_CHAT_MESSAGE and reloads
     * users. The data is cast to int, so it must be an Integer for this type.
     */
    public void onEventMainThread(EventData data){
        switch (data.type){
            case ShowEvent.ON_LOGIN_RESULT:{
                if((int)data.data==1){
                    // 清空消息
                    IMMsgManager.getInstance().clear();
                    EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_IM_CHAT_MESSAGE, null));
                    mManager.updateAllUser();
                }
                break;
            }
            case ShowEvent.B_REFRESH_SUB_FRAGMENT: {
                // The event data carries a class simple name; only "AttentionFragment" makes this
                // fragment scroll to the top.
                String tag = getClass().getSimpleName();
                if (tag != null && tag.equals(data.data)) {
                    scrollToTop();
                }
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles AttenDialogFragment choices for a user: position 0 opens a chat and 1 deletes the
     * user through ContactManager. Any other position does nothing. The info must be a UserInfo,
     * and both actions require the adapter to exist.
     */
    protected AttenDialogFragment.OnItemClickListener mOnItemClickListener=new AttenDialogFragment.OnItemClickListener() {
        @Override
        public void onClickItem(ViewGroup viewGroup, View view, int position,Parcelable info) {
            UserInfo user=(UserInfo)info;
            switch(position){
                case 0:{
                    if(mAdapter!=null){
                        IntentHelper.startChatActivity(user.getUid(), user.getNick());
                    }
                    break;
                }
                case 1:{
                    if(mAdapter!=null) {
                        ContactManager.getInstance().deleteUser(user.getUid());
                    }
                    break;
                }
            }
        }
    };

    /**
     * Builds the share target from the chosen user plus the share content and send type taken from
     * the arguments.
     */
    private void showShareDialog(UserInfo info) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.type = mSendType;
        chatInfo.uid = info.getUid();
        chatInfo.name = info.getNick();
        chatInfo.content = shareContent;
        ShareToFriendDialog.newInstance(chatInfo).show();
    }

    @Override
    public void onItemClick(View view, int position) {
        FriendInfo friendInfo = mAdapter.getItem(position);
        // A null item for the tapped position is ignored.
        if (friendInfo != null) {
            if (isForSendMsg && shareContent != null) {
                showShareDialog(friendInfo.userInfo);
            } else {
                GoBelieveIM.inst.startImChat(friendInfo.userInfo);
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

}
