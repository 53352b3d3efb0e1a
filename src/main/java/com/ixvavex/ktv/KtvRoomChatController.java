/*
 * Drives the karaoke room's chat overlay. It builds outgoing messages for the logged-in user and
 * sends them through the shared KtvRoomController. It also listens on the inherited event bus for
 * event 10, which opens the panel with a given list adapter, and event 1, which scrolls the list
 * to its end. Touching the background or list closes the panel, completes the event that opened it
 * and detaches the adapter. gc unregisters and drops references, so it must be the last call.
 */
package com.ixvavex.ktv;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.im.controller.InputController;
import com.ixvavex.ktv.beans.KtvEvent;
import com.ixvavex.ktv.beans.KtvMsgInfo;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;

public class KtvRoomChatController extends InputController implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "KtvRoomChatController";
    private View mRootView;

    private KtvRoomController mKtvRoomController;

    private Handler mHandler;

    private CheckBox cbKtvChatType;

    private KtvEvent mShowEvent;

    private View mBackground;
    private ListView mListView;
    private Context mContext;
    /**
     * Scrolls only when there are more than three rows, the same threshold event 10 uses. It is
     * posted with a 200 ms delay.
     */
    private Runnable mScrollToBottomRunable = new Runnable() {
        @Override
        public void run() {
            ListAdapter adapter = mListView.getAdapter();
            if (adapter != null && adapter.getCount() > 3) {
                mListView.setSelection(adapter.getCount() - 1);
            }
        }
    };

    public KtvRoomChatController(Context context, KtvRoomController ktvRoomController, View rootView) {
        super(rootView);
        cbKtvChatType = (CheckBox) rootView.findViewById(R.id.ktv_chat_type_switch);
        mListView = (ListView) rootView.findViewById(R.id.ktv_room_chat_listview);
        mBackground = rootView.findViewById(R.id.ktv_room_chat_container);
        mBackground.setOnTouchListener(this);
        mKtvRoomController = ktvRoomController;
        mRootView = rootView;
        // bus comes from InputController; gc unregisters it.
        bus.register(this);
        mListView.setOnTouchListener(this);
        mHandler = new Handler();
        cbKtvChatType.setOnCheckedChangeListener(this);
        mContext = context;
    }

    @Override
    public void gc() {
        bus.unregister(this);
        mShowEvent = null;
        mKtvRoomController = null;
        mContext = null;
    }

    @Override
    public void doSendMessage(CharSequence messageText) {
        // Checked means public, type 1; unchecked sends type 0.
        boolean isShowPublic = cbKtvChatType.isChecked();
        // Without a login the message is dropped without notice.
        if (!Configure.ins().isLogin()) return;
        UserInfo user = UserInfoManager.getInstance().getMyInfo();
        KtvMsgInfo msgInfo = new KtvMsgInfo();
        msgInfo.setUid(user.getUid());
        msgInfo.setMsg(messageText.toString());
        msgInfo.setNick(user.getNick());
        msgInfo.setType(isShowPublic ? 1 : 0);
        // The message is serialized with toString and sent as plain text through the room
        // controller.
        mKtvRoomController.sendText(msgInfo.toString());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is consumed; every other action returns false and passes on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mShowEvent != null) {
                // Tells the opener the panel closed. Clearing the field stops a second touch from
                // completing the event again.
                mShowEvent.onEventCompleted();
                mShowEvent = null;
            }
            // Detaching the adapter leaves the list empty until the next event 10 supplies one.
            mListView.setAdapter(null);
            hideEmojiPage();
            hideInputPanel();
            mRootView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mListView.setVisibility(View.GONE);
            // 0x00000000 is fully transparent ARGB, so public mode shows only what lies behind.
            mBackground.setBackgroundColor(0x00000000);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mBackground.setBackgroundColor(mContext.getResources().getColor(R.color.def_body_bg));
        }
    }

    public void onEventMainThread(KtvEvent event) {
        switch (event.getEvent()) {
            // open the chat panel with the given adapter
            case 10:
                mRootView.setVisibility(View.VISIBLE);
                ListAdapter adapter = (ListAdapter) event.getData();
                mListView.setAdapter(adapter);
                // Jumps straight to the last row when there are more than three; with ten rows, it
                // selects index 9.
                if (adapter.getCount() > 3) {
                    mListView.setSelection(adapter.getCount() - 1);
                }
                // Kept until a touch dismisses the panel, which then calls onEventCompleted on it.
                mShowEvent = event;
                break;

            // chat list updated, scroll to the newest message
            case 1:
                // Removing before posting merges bursts: five updates within 200 ms give one
                // scroll, 200 ms after the last.
                mHandler.removeCallbacks(mScrollToBottomRunable);
                mHandler.postDelayed(mScrollToBottomRunable, 200);
                break;
        }
    }
}
