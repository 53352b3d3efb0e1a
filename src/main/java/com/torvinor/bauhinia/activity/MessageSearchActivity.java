/*
 * Searches the text messages of a single peer or group conversation and opens the chosen message
 * in the matching conversation screen. The static starters close any search page already open,
 * then pass the conversation kind and id as extras; onCreate reads these into mIsGroup and
 * mConversationId and loads user info into the adapter. Typing or the keyboard's search key goes
 * through onSearch, which waits 500 ms on a main-thread handler before querying the peer or group
 * database. Tapping a result looks at the open MessageActivity screens to decide which
 * conversation screen to start with the message id.
 */
package com.torvinor.bauhinia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinor.bauhinia.FamilyGroupMessageActivity;
import com.torvinor.bauhinia.MessageActivity;
import com.torvinor.bauhinia.PeerMessageActivity;
import com.torvinor.bauhinia.VipGroupMessageActivity;
import com.torvinor.bauhinia.adapter.MessageSearchAdapter;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.PeerMessageDB;
import com.torvinor.bauhinia.model.IMUserInfo;
import com.torvinor.imkit.R;
import com.ixvavex.BaseApp;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ConfigureUtil;
import com.ixvavex.utils.TextUtil;

import java.util.List;

public class MessageSearchActivity extends BaseActivity {

    /**
     * Bound to the main looper, so delayed searches run on the UI thread and may touch the adapter
     * directly. Every pending search shares this handler, so removeCallbacksAndMessages(null)
     * cancels all of them at once.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    Handler getHandler(){
        return mHandler;
    }

    /**
     * The group id travels as a long under "group_id", while startByPeer sends the uid as an int;
     * onCreate reads each with the matching getter.
     */
    public static void startByGroup(Context context, long groupId){
        Intent intent = new Intent(context, MessageSearchActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("conv_type", "group");
        // 先关闭已打开的搜索页
        BaseApp.get().finishActivity(MessageSearchActivity.class);
        context.startActivity(intent);
    }

    public static void startByPeer(Context context, int uid){
        Intent intent = new Intent(context, MessageSearchActivity.class);
        intent.putExtra("user_id", uid);
        intent.putExtra("conv_type", "peer");
        // 先关闭已打开的搜索页
        BaseApp.get().finishActivity(MessageSearchActivity.class);
        context.startActivity(intent);
    }


    /**
     * Holds a peer uid widened from int when mIsGroup is false, or a group id when it is true.
     */
    private long mConversationId;
    private boolean mIsGroup;
    private MessageSearchAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imkit_activity_message_search);

        EditText inputEditText = this.findViewById(R.id.et_input);
        ImageButton inputClearBtn = this.findViewById(R.id.ib_input_clear);
        RecyclerView recyclerView = this.findViewById(R.id.recycler_view);

        this.findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
        // Each text change shows the clear button only for non-empty text and starts a search with
        // the untrimmed text, whereas the IME search action below trims first.
        this.addTextChangedListener(inputEditText,(textView,text)->{
            inputClearBtn.setVisibility(text.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            onSearch(text.toString());
        });
        inputEditText.setOnEditorActionListener((view,actionId,keyEvent)->{
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;// 没处理事件，需要继续传递
            }
            String s = inputEditText.getText().toString().trim();
            hideSoftInputFromWindow(view);
            onSearch(s);
            return true;// 已经处理事件，无需继续传递
        });
        inputClearBtn.setOnClickListener(v -> inputEditText.setText(null));

        mAdapter = new MessageSearchAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(mAdapter);

        // Any conv_type other than "peer", including a missing extra, is handled as a group. Both
        // the peer and the current user are fetched so the adapter holds both profiles, which
        // startPeerActivity later reads back.
        if("peer".equals(getIntent().getStringExtra("conv_type"))){
            mIsGroup = false;
            mConversationId = getIntent().getIntExtra("user_id", 0);
            SongDataMgr3.with(this).getUserMinInfo(CastUtil.parseInt(mConversationId))
                    .into(IMUserInfo.class, (res, imUserInfo)->{
                        if(imUserInfo!=null)mAdapter.setUserInfo(imUserInfo);
                    });
            SongDataMgr3.with(this).getUserMinInfo(ConfigureUtil.getUserId())
                    .into(IMUserInfo.class, (res, imUserInfo)->{
                        if(imUserInfo!=null)mAdapter.setUserInfo(imUserInfo);
                    });

        }else{
            mIsGroup = true;
            mConversationId = getIntent().getLongExtra("group_id", 0);
            // For a group, the member info of the whole group is handed to the adapter in one
            // call.
            SongDataMgr3.with(this).groupGetGroupMemberInfo(mConversationId)
                    .into(IMUserInfo.class, (res,data,totalCount)->{
                        if(data!=null)mAdapter.setUserInfo(data);
                    });
        }

    }


    /**
     * Pending searches are cancelled first, so only the last input within 500 ms runs a query:
     * typing "a", "ab", "abc" quickly gives one query for "abc". An empty key clears the results
     * immediately without touching the database. The query itself runs on the main thread because
     * the handler uses the main looper.
     */
    private void onSearch(String key){
        getHandler().removeCallbacksAndMessages(null);
        if(TextUtil.isEmpty(key)){
            mAdapter.setData(null, null);
            return;
        }
        getHandler().postDelayed(()->{
            List<IMessage> datas;
            if(mIsGroup){
                datas = GroupMessageDB.instance.searchTextMsg(mConversationId, key);
            }else{
                datas = PeerMessageDB.instance.searchTextMsg(mConversationId, key);
            }
            mAdapter.setData(key, datas);
        }, 500);
    }

    @Override
    protected void onDestroy() {
        // Drops any pending search so it cannot update the adapter after the activity is gone.
        getHandler().removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Walks all started activities. A MessageActivity already positioned on a message
     * (getCurrentMsgId() > 0) is finished and skipped; any other one supplies its title and sets
     * flag to 0 for peer, 1 for family group or 2 for VIP group. If several match, the last one in
     * the list decides. If none match, flag stays -1 and nothing opens.
     */
    private void onItemClick(MessageSearchAdapter adapter, IMessage msg){
        hideSoftInputFromWindow(getCurrentFocus());
        int flag = -1;
        String groupName = "";
        for (Activity activity : BaseApp.get().getStartedActivities()) {
            if(activity instanceof MessageActivity){
                MessageActivity messageActivity = (MessageActivity) activity;
                if(messageActivity.getCurrentMsgId()>0){
                    messageActivity.finish();
                    continue;
                }
                groupName = messageActivity.getActionBarTitle();
                if(messageActivity instanceof PeerMessageActivity){
                    flag = 0;
                }else if(messageActivity instanceof FamilyGroupMessageActivity){
                    flag = 1;
                }else if(messageActivity instanceof VipGroupMessageActivity){
                    flag = 2;
                }
            }
        }
        if(flag==0){
            startPeerActivity(adapter, msg.msgLocalID);
        }else if(flag==1){
            startGroupActivity(false, msg.msgLocalID, groupName);
        }else if(flag==2){
            startGroupActivity(true, msg.msgLocalID, groupName);
        }
    }


    /**
     * Started with FLAG_ACTIVITY_NEW_TASK. The peer name prefers the remark and falls back to the
     * nickname, and peer_uid is sent as a long. Both profiles come from the adapter, filled by the
     * lookups in onCreate.
     */
    void startPeerActivity(MessageSearchAdapter adapter, int currentMsgId){
        Intent intent = new Intent(this, PeerMessageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IMUserInfo userinfo = adapter.getUserInfo(CastUtil.parseInt(mConversationId));
        intent.putExtra("peer_uid", mConversationId);
        intent.putExtra("peer_name", TextUtil.firstNotEmpty(userinfo.getRemarks(), userinfo.getNickname()));
        intent.putExtra("peer_avatar", userinfo.getAvatar());

        userinfo = adapter.getUserInfo(ConfigureUtil.getUserId());
        intent.putExtra("current_avatar", userinfo.getAvatar());
        intent.putExtra("current_name", userinfo.getNickname());
        intent.putExtra("current_uid", CastUtil.parseLong(userinfo.getUid()));

        intent.putExtra("current_msg_id", currentMsgId);
        startActivity(intent);
    }

    /**
     * A VIP group gets its intent from the screen's own factory, while a family group gets its
     * extras here. Both receive current_msg_id so the screen opens at the found message.
     */
    void startGroupActivity(boolean isVipGroup, int currentMsgId, String groupName){
        Intent intent;
        if (isVipGroup) {
            intent = VipGroupMessageActivity.createIntent(this, mConversationId, groupName);
        } else {
            intent = new Intent(this, FamilyGroupMessageActivity.class);
            intent.putExtra("group_id", mConversationId);
            intent.putExtra("group_name", groupName);
            intent.putExtra("current_uid", (long) ConfigureUtil.getUserId());
        }
        intent.putExtra("current_msg_id", currentMsgId);
        startActivity(intent);
    }

}
