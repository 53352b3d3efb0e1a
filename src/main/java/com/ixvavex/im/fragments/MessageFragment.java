/*
 * Shows the chat history list in a RecyclerView, used either to open chats or, in forwarding mode,
 * to pick a recipient for share content. onCreate reads the arguments. onCreateView restores saved
 * history, builds the list and registers on the EventBus until onDestroyView. In forwarding mode,
 * entries with a negative uid are filtered out. Events refresh the adapter and empty tip, reload
 * records after login and scroll to the top. onSaveInstanceState stores the history list under
 * KEY_SAVE_DATA, which onCreateView reads back on recreation.
 */
package com.ixvavex.im.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.component.DividerItemDecoration;
import com.ixvavex.dialog.DeleteChatRecordDialog;
import com.ixvavex.dialog.ShareToFriendDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.ListDialogFragment;
import com.ixvavex.fragments.ShareContactFragment;
import com.ixvavex.im.adapter.ChatListAdapter;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.model.RecordListInfo;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.im.utils.ChatRecordHelper;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.IntentHelper;
import com.ixvavex.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageFragment extends Fragment implements OnItemClickListener{
    private static final String TAG = "MessageFragment";
    /**
     * Bundle key used both to save and to restore the history list.
     */
    public static final String KEY_SAVE_DATA="SaveData";

    private ChatListAdapter mChatListAdapter;
    private RecyclerView mChatListView;

    private int mSendType;
    private boolean isForSendMsg = false;

    /**
     * Writes the flag into the caller's extra Bundle when given, which may also carry "content"
     * and "type" for onCreate.
     */
    public static MessageFragment newInstance(boolean isForSendMsg, Bundle extra) {
        MessageFragment messageFragment = new MessageFragment();

        Bundle bundle = extra;
        if (extra == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("isForSendMsg", isForSendMsg);
        messageFragment.setArguments(bundle);

        return messageFragment;
    }

    private View mEmptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        mEmptyView = (View) view.findViewById(R.id.tips_layout);
        TextView tipsInfo = (TextView) mEmptyView.findViewById(R.id.tips_info_tv);
        tipsInfo.setText(R.string.tips_no_msg);
        tipsInfo.setCompoundDrawablesWithIntrinsicBounds(null, getContext().getResources().getDrawable(R.drawable.tip_no_msg_pic), null, null);
        TextView tipsAction = (TextView) mEmptyView.findViewById(R.id.tips_action_tv);
        tipsAction.setVisibility(View.GONE);
        mChatListView = (RecyclerView) view.findViewById(R.id.list);
        List<RecordListInfo> list;
         //恢复数据
        if(savedInstanceState!=null){
            // A saved list is pushed into ChatRecordHelper before the displayed list is read from
            // ChatMsgHelper.
            ArrayList<RecordListInfo> data=savedInstanceState.getParcelableArrayList(KEY_SAVE_DATA);
            ChatRecordHelper.getInstance().setHisRecordList(data);
            list = ChatMsgHelper.getInstance().getHisRecordList();
        } else {
            list= ChatMsgHelper.getInstance().getHisRecordList();
        }

        if (isForSendMsg) {
            // Filters a copy, so the helper's list keeps its entries; e.g. uids [5, -1, 8] become
            // [5, 8] for display only.
            List<RecordListInfo> tmpList = new ArrayList(list);
            Iterator<RecordListInfo> it = tmpList.iterator();
            while (it.hasNext()) {
                RecordListInfo listInfo = it.next();
                if (listInfo.uid < 0) {
                    it.remove();
                }
            }
            list = tmpList;
        }
        // An empty list shows the tip; in forwarding mode inside a ShareContactFragment, the
        // parent is also told via setToAttenrion.
        if (list.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            Fragment parent = getParentFragment();
            // instanceof is false for null, so it alone would exclude a missing parent.
            if (isForSendMsg && parent != null && parent instanceof ShareContactFragment) {
                ((ShareContactFragment)parent).setToAttenrion();
            }
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        mChatListAdapter = new ChatListAdapter(list);
        mChatListAdapter.setOnItemClickLitener(this);
        mChatListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mChatListAdapter == null) {
                    return;
                }
                // Adapter requests are paused while the list moves and resumed only when it is
                // idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mChatListAdapter.resumeRequests();
                } else {
                    mChatListAdapter.pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Paired with unregistering in onDestroyView, so handlers run only while the view and
        // adapter exist.
        EventBus.getDefault().register(this);
        LogUtils.e(TAG, "EventBus.getDefault().register");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mChatListView.setLayoutManager(layoutManager);
        mChatListView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider_line_drawable));
        mChatListView.setAdapter(mChatListAdapter);

        return view;
    }

    private ListDialogFragment mDialogFragment;

    /**
     * Builds the share target from the row's uid and name plus the share content and send type
     * from the arguments.
     */
    private void showShareDialog(int pos) {
        final RecordListInfo rawInfo = mChatListAdapter.getItem(pos);
        ChatInfo info = new ChatInfo();
        info.uid = rawInfo.uid;
        info.name = rawInfo.name;
        info.content = shareContent;
        info.type = mSendType;
        ShareToFriendDialog.newInstance(info).show();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Sharing needs both the forwarding flag and non-null content; otherwise the row's chat is
        // opened by uid and name.
        if (isForSendMsg && shareContent != null) {
            showShareDialog(position);
        } else {
            RecordListInfo info = mChatListAdapter.getItem(position);
            IntentHelper.startChatActivity(info.uid,info.name);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // In forwarding mode the long press is consumed without action; otherwise a delete dialog
        // for that record opens in the child fragment manager.
        if (isForSendMsg) {
            return true;
        }
        RecordListInfo info = mChatListAdapter.getItem(position);
        DeleteChatRecordDialog.newInstance(info).show(getChildFragmentManager(), null);
        return true;
    }

    public void scrollToTop() {
        if (mChatListView != null) {
            mChatListView.scrollToPosition(0);
        }
    }

    /**
     * Null unless the arguments held "content".
     */
    private String shareContent;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isForSendMsg = getArguments().getBoolean("isForSendMsg", false);
            shareContent = getArguments().getString("content");
            mSendType = getArguments().getInt("type", 0);
        }
    }

    /**
     * On login result 1 the record list is reloaded and ON_IM_CHAT_CHNAGE is posted, which this
     * same handler receives to refresh the rows and the empty tip. The data must be an Integer for
     * the cast.
     */
    public void onEventMainThread(EventData nt) {
        switch (nt.type) {
            case ShowEvent.ON_LOGIN_RESULT: {
                if ((int) nt.data == 1) {
                    ChatRecordHelper.getInstance().loadRecordList();
                    EventBus.getDefault().post(new EventData(ShowEvent.ON_IM_CHAT_CHNAGE, null));;
                }
                break;
            }
            case ShowEvent.ON_IM_CHAT_CHNAGE: {
                mChatListAdapter.notifyDataSetChanged();
                LogUtils.e(TAG, "ON_IM_CHAT_CHNAGE");
                checkDataEmpty();
                break;
            }
            case ShowEvent.B_REFRESH_SUB_FRAGMENT: {
                String tag = getClass().getSimpleName();
                // Scrolls only when the event names "MessageFragment".
                if (tag != null && tag.equals(nt.data)) {
                    scrollToTop();
                }
                break;
            }
        }
    }

    public void onEventMainThread(ShowEvent nt) {
        switch (nt.type) {
            case ShowEvent.B_CHAT_LIST_CHANGED: {
                // The tip is shown or hidden inside notifyDataSetChanged according to the count;
                // the check below can hide it again.
                notifyDataSetChanged();
                if (mChatListAdapter.getItemCount() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                }
                break;
            }
            case ShowEvent.ON_IM_CHAT_MESSAGE: {
                mChatListAdapter.notifyDataSetChanged();
                checkDataEmpty();
                break;
            }
            case ShowEvent.B_CHAT_LIST_VALIDATE:{
                notifyDataSetInvalidated();
                break;
            }
        }
    }

    /**
     * Adapter refresh is skipped if the adapter was never created, but the empty check still reads
     * it.
     */
    public void notifyDataSetChanged() {
        if (mChatListAdapter != null) {
            mChatListAdapter.notifyDataSetChanged();
        }
        checkDataEmpty();
    }

    /**
     * A count of 0 shows the tip; any row hides it.
     */
    private void checkDataEmpty() {
        if (mChatListAdapter.getItemCount() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebinds every row and rechecks emptiness, exactly as notifyDataSetChanged does.
     */
    public void notifyDataSetInvalidated() {
        if (mChatListAdapter != null) {
            mChatListAdapter.notifyDataSetChanged();
        }
        checkDataEmpty();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
        LogUtils.e(TAG, "EventBus.getDefault().unregister");

        // gc() runs after unregistering, so no event handler reaches the adapter once it has been
        // released.
        if(mChatListAdapter != null){
            mChatListAdapter.gc();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast requires the helper to return an ArrayList at runtime; any other List type
        // throws ClassCastException here.
        outState.putParcelableArrayList(KEY_SAVE_DATA, (ArrayList<? extends Parcelable>)ChatMsgHelper.getInstance().getHisRecordList());
    }
}
