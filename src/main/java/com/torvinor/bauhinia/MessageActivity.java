package com.torvinor.bauhinia;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.easemob.easeui.widget.EaseChatInputMenu;
import com.easemob.easeui.widget.IMEaseChatInputMenu;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.Audio;
import com.torvinor.bauhinia.db.message.EnterRoomLink;
import com.torvinor.bauhinia.db.message.GroupVoteSendMessage;
import com.torvinor.bauhinia.db.message.Image;
import com.torvinor.bauhinia.db.message.LocalWork;
import com.torvinor.bauhinia.db.message.MelodyInvitationLink;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.MessageGift;
import com.torvinor.bauhinia.db.message.Revoke;
import com.torvinor.bauhinia.db.message.SendGroupRedEnvelopeMsg;
import com.torvinor.bauhinia.db.message.ShareUserPersonLink;
import com.torvinor.bauhinia.db.message.SongInvitaLink;
import com.torvinor.bauhinia.db.message.Text;
import com.torvinor.bauhinia.db.message.WebLink;
import com.torvinor.bauhinia.model.GroupRedPacketConfig;
import com.torvinor.bauhinia.model.IMUserInfo;
import com.torvinor.bauhinia.model.LocalWorkBean;
import com.torvinor.bauhinia.tools.FileCache;
import com.torvinor.bauhinia.tools.FileDownloader;
import com.torvinor.bauhinia.tools.GroupOutbox;
import com.torvinor.bauhinia.tools.GroupVoteCachePrefs;
import com.torvinor.bauhinia.tools.IMChatGift;
import com.torvinor.imkit.R;
import com.ixvavex.BaseApp;
import com.ixvavex.GoBelieve.ConversationController;
import com.ixvavex.GoBelieve.model.Conversation;
import com.ixvavex.activity.WebViewActivity;
import com.ixvavex.databinding.ActivityConversationBinding;
import com.ixvavex.fragments.ChatMessageBackgroundFragment;
import com.ixvavex.fragments.ChatMessageGiftFragment;
import com.ixvavex.im.widget.RecordButton;
import com.ixvavex.interfaces.IGroupChat;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.PermissionUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.image.pick.PhotoPicker;
import com.ixvavex.utils.ARouterUtil;
import com.ixvavex.utils.json.JSON;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * A chat screen: the title bar, the message list over the chat background, and the input bar.
 * It stores what the user sends and hands it to the subclass's sendMessage; the subclasses (one
 * peer, family group, VIP group) fill in the conversation and the delivery.
 * <p>
 * The send methods also work on an instance made with new (no window): they store the message
 * and send it without touching any view, which the share dialogs use.
 */
public abstract class MessageActivity extends MessageBaseActivity
        implements GroupOutbox.OutboxObserver, FileDownloader.FileDownloaderObserver {

    /**
     * A message can be taken back within this many seconds of sending.
     */
    private static final int REVOKE_LIMIT = 120;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<String> mLoadingVotes = new HashSet<>();

    protected EaseChatInputMenu inputMenu;
    private TextView mTitleView;
    private Fragment mGiftFragment;
    private FrameLayout mBackgroundLayer;
    private FrameLayout mGiftLayer;

    /**
     * Sends msg (already stored, msgLocalID set) to the conversation.
     */
    protected abstract boolean sendMessage(IMessage msg);

    /**
     * A new outgoing message of this conversation: sender and receiver set.
     */
    protected abstract IMessage newOutMessage();

    /**
     * The id of the other side: the peer's uid or the group id.
     */
    protected abstract long peerUID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen rebuilds its views and fragments from the stored messages, so no saved
        // fragment state is restored (its containers get new ids).
        super.onCreate(null);
        setContentView(createContentView());
    }

    private View createContentView() {
        ActivityConversationBinding binding = ActivityConversationBinding.inflate(getLayoutInflater());
        LinearLayout root = binding.getRoot();
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));

        Toolbar toolbar = binding.supportToolbar;
        toolbar.setBackgroundColor(Color.WHITE);
        ImageButton back = new ImageButton(this);
        back.setImageResource(R.drawable.icon_back);
        back.setBackgroundColor(Color.TRANSPARENT);
        back.setOnClickListener(v -> onBackPressed());
        toolbar.addView(back, new Toolbar.LayoutParams(dp(40), dp(40), Gravity.START | Gravity.CENTER_VERTICAL));
        mTitleView = new TextView(this);
        mTitleView.setId(R.id.tv_title);
        mTitleView.setTextColor(Color.parseColor("#333333"));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setSingleLine(true);
        mTitleView.setText(getTitle());
        toolbar.addView(mTitleView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView more = new ImageView(this);
        more.setId(R.id.iv_more);
        more.setImageResource(android.R.drawable.ic_menu_more);
        more.setScaleType(ImageView.ScaleType.CENTER);
        toolbar.addView(more, new Toolbar.LayoutParams(dp(40), dp(40), Gravity.END | Gravity.CENTER_VERTICAL));

        // The layout's own notice line is used when it has one.
        TextView notice = root.findViewById(R.id.tv_group_notice);
        if (notice == null) {
            notice = new TextView(this);
            notice.setId(R.id.tv_group_notice);
        }
        notice.setVisibility(View.GONE);
        notice.setMaxLines(3);
        notice.setPadding(dp(12), dp(8), dp(12), dp(8));
        LinearLayout.LayoutParams noticeLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticeLp.setMargins(dp(10), dp(6), dp(10), 0);

        // The list goes into a frame that has the chat background below it and the gift layer
        // above it. The column is rebuilt top-down: bar, notice, list, input.
        listview = binding.list;
        for (View child : new View[]{toolbar, notice, listview}) {
            if (child.getParent() instanceof ViewGroup) {
                ((ViewGroup) child.getParent()).removeView(child);
            }
        }
        root.removeAllViews();
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        root.addView(notice, noticeLp);
        FrameLayout frame = new FrameLayout(this);
        root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        mBackgroundLayer = new FrameLayout(this);
        mBackgroundLayer.setId(View.generateViewId());
        frame.addView(mBackgroundLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(listview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mGiftLayer = new FrameLayout(this);
        mGiftLayer.setId(View.generateViewId());
        frame.addView(mGiftLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout gameLayer = new FrameLayout(this);
        frame.addView(gameLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        listview.setDivider(null);
        listview.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        listview.setBackgroundColor(Color.TRANSPARENT);
        adapter = new ChatAdapter();
        listview.setAdapter(adapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState != SCROLL_STATE_IDLE) {
                    return;
                }
                if (view.getFirstVisiblePosition() == 0 && hasEarlierMore) {
                    int before = messages.size();
                    if (loadEarlierData() > 0) {
                        listview.setSelection(messages.size() - before);
                    }
                } else if (view.getLastVisiblePosition() == messages.size() - 1 && hasLateMore) {
                    loadLateData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listview.setOnItemClickListener((parent, view, position, id) -> onMessageClick(messages.get(position)));
        listview.setOnItemLongClickListener((parent, view, position, id) -> {
            onMessageLongClick(messages.get(position));
            return true;
        });

        inputMenu = new IMEaseChatInputMenu(this);
        inputMenu.setBackgroundColor(Color.WHITE);
        inputMenu.setChatInputMenuListener(this::sendTextMessage);
        inputMenu.addExtendMenuItem(getString(R.string.im_input_games), v -> BaseApp.get().getHappyDialogBuilder()
                .showIMChatGamesDialog(getSupportFragmentManager(), gameLayer,
                        this instanceof IGroupChat, (int) peerUID()));
        inputMenu.addExtendMenuItem(getString(R.string.im_input_gifts), v -> {
            if (mGiftFragment instanceof IMChatGift) {
                ((IMChatGift) mGiftFragment).onGiftClick(getGroupId(), getTargetUsers());
            }
        });
        inputMenu.addExtendMenuItem(getString(R.string.picture), v -> new PhotoPicker().setMax(1)
                .setOnSinglePickCallback(this::sendImageMessage).start(this));
        // Voice: the hold-to-talk button under the text row; a finished recording is sent.
        RecordButton recordButton = new RecordButton(this);
        recordButton.setVisibility(View.GONE);
        recordButton.setOnStateChangeListener(new RecordButton.OnStateChangeListener() {
            @Override
            public void onUpCancel() {
            }

            @Override
            public void onTimeToShort() {
                TipHelper.showShort(R.string.im_speak_to_short);
            }

            @Override
            public void onDecibelCallBack(int voiceDecibel) {
            }

            @Override
            public void onStateReset() {
            }

            @Override
            public void onUpDimiss() {
            }

            @Override
            public void onRecordCompelete(int time, String filePath) {
                sendAudioMessage(filePath, time);
            }

            @Override
            public void onLastTime(int lastTime, String file) {
            }
        });
        inputMenu.addView(recordButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        inputMenu.addExtendMenuItem(getString(R.string.voice), v -> recordButton.setVisibility(
                recordButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        inputMenu.addExtendMenuItem(getString(R.string.im_input_recording),
                v -> ARouterUtil.startLocalWorkSelectActivity(this, this::sendLocalWorkMessage));
        if (this instanceof IGroupChat) {
            inputMenu.addExtendMenuItem(getString(R.string.vote),
                    v -> ARouterUtil.startGroupVoteActivity(getGroupId(), isGroupAdmin()));
            inputMenu.addExtendMenuItem(getString(R.string.red_wallet), v -> SongDataMgr3.with(this)
                    .getGroupRedPacketConfig(getGroupId()).onlyOk(res -> ARouterUtil.startGroupRedPacketCommit(
                            JSON.parse(res.getData(), GroupRedPacketConfig.class))));
        }
        root.addView(inputMenu, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return root;
    }

    /**
     * The parts that need the conversation, which the subclass's onCreate has set by now.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (inputMenu == null || mBackgroundLayer == null || isFinishing()) {
            return;
        }
        String miniUrl = onCreateMiniBannerUrl();
        if (!TextUtils.isEmpty(miniUrl)) {
            inputMenu.addExtendMenuItem(getString(R.string.im_input_mini_program), v -> {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("ACTION_WEBVIEW_URL", miniUrl);
                startActivity(intent);
            });
        }

        Bundle args = new Bundle();
        args.putInt("happy_im_chat_conversation_id", (int) peerUID());
        args.putBoolean("happy_im_chat_is_peer", !(this instanceof IGroupChat));
        Fragment backgroundFragment = new ChatMessageBackgroundFragment();
        backgroundFragment.setArguments(args);
        mGiftFragment = new ChatMessageGiftFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(mBackgroundLayer.getId(), backgroundFragment)
                .replace(mGiftLayer.getId(), mGiftFragment)
                .commitAllowingStateLoss();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConversationController.get().setReadingConversation(peerUID(), conversationType());
        ConversationController.get().updateRead(peerUID(), conversationType());
    }

    @Override
    protected void onPause() {
        super.onPause();
        ConversationController.get().setReadingConversation(0, 0);
        ConversationController.get().updateRead(peerUID(), conversationType());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The microphone permission the voice button asks for answers through PermissionUtils.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Conversation type of this chat in the conversation list.
     */
    private int conversationType() {
        if (this instanceof IGroupChat) {
            return ((IGroupChat) this).getGroupType() == IGroupChat.TYPE_FAMILY
                    ? Conversation.CONVERSATION_GROUP_FAMILY : Conversation.CONVERSATION_GROUP_VIP;
        }
        return Conversation.CONVERSATION_PEER;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    public String getActionBarTitle() {
        CharSequence title = getTitle();
        return title != null ? title.toString() : "";
    }

    /**
     * The message the screen was opened at from a search, 0 when none.
     */
    public int getCurrentMsgId() {
        Intent intent = getIntent();
        return intent != null ? intent.getIntExtra("current_msg_id", 0) : 0;
    }

    /**
     * Shows the messages around msgLocalID and scrolls to it.
     */
    protected void current(long conversationID, int msgLocalID) {
        if (conversationID != this.conversationID) {
            return;
        }
        int position = loadMiddleData(msgLocalID);
        if (position >= 0 && listview != null) {
            listview.setSelection(position);
        }
    }

    public boolean isGroupAdmin() {
        return false;
    }

    public int getGroupId() {
        return 0;
    }

    /**
     * Who a gift from this chat can go to.
     */
    protected IMUserInfo[] getTargetUsers() {
        return new IMUserInfo[0];
    }

    /**
     * Page offered as "mini program" in the input bar; null for none.
     */
    protected String onCreateMiniBannerUrl() {
        return null;
    }

    protected void enableSend() {
        if (inputMenu != null) {
            inputMenu.setSendEnabled(true);
        }
    }

    protected void disableSend() {
        if (inputMenu != null) {
            inputMenu.setSendEnabled(false);
        }
    }

    /**
     * Empties the list; subclasses also empty the store.
     */
    void clearConversation() {
        messages.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Drops the red-packet message with this id from the list once the packet is gone.
     */
    protected void removeRedPacket(String redPacketId) {
        boolean changed = false;
        for (int i = messages.size() - 1; i >= 0; i--) {
            MessageContent content = messages.get(i).content;
            if (content instanceof SendGroupRedEnvelopeMsg
                    && TextUtils.equals(((SendGroupRedEnvelopeMsg) content).getRedEnvelopeId(), redPacketId)) {
                messages.remove(i);
                changed = true;
            }
        }
        if (changed && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The latest state of a group vote: from the cache, else fetched (the list redraws when it
     * comes) and null meanwhile.
     */
    public GroupVoteSendMessage getGroupVoteInfo(IMessage msg, int voteId) {
        long groupId = msg.receiver;
        GroupVoteSendMessage cached = GroupVoteCachePrefs.instance.get(groupId, voteId);
        if (cached != null) {
            return cached;
        }
        String key = groupId + "_" + voteId;
        if (mLoadingVotes.add(key)) {
            SongDataMgr3.with(this).getGroupVoteInfo((int) groupId, voteId).onlyOk(res -> {
                GroupVoteSendMessage info = res.getJSONParser().getNonNull("info", GroupVoteSendMessage.class);
                if (info != null) {
                    GroupVoteCachePrefs.instance.put(groupId, voteId, info);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
        return null;
    }

    // ------------------------------------------------------------------ sending

    /**
     * Stores an outgoing message and moves its conversation to the top.
     */
    private void saveMessage(IMessage msg) {
        if (messageDB != null) {
            messageDB.saveMessage(msg);
        }
        ConversationController.get().onNewMessage(msg, peerUID(), conversationType());
    }

    private IMessage newMessage(MessageContent content) {
        IMessage msg = newOutMessage();
        msg.setContent(content);
        msg.timestamp = now();
        msg.isOutgoing = true;
        return msg;
    }

    /**
     * Sends from the open screen: stored, listed, then handed to sendMessage.
     */
    private void sendFromScreen(MessageContent content) {
        IMessage msg = newMessage(content);
        saveMessage(msg);
        loadUserName(msg);
        insertMessage(msg);
        if (!sendMessage(msg)) {
            msg.setFailure(true);
            if (messageDB != null) {
                messageDB.markMessageFailure(msg);
            }
        }
    }

    protected void sendTextMessage(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return;
        }
        sendFromScreen(Text.newText(text));
    }

    /**
     * A picked picture: sent with a "file:" url, which the chat's sendMessage uploads first.
     */
    protected void sendImageMessage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        sendFromScreen(Image.newImage("file:" + path, options.outWidth, options.outHeight));
    }

    /**
     * A recorded voice clip: kept in the FileCache under its url, where sendMessage reads it for
     * the upload.
     */
    protected void sendAudioMessage(String path, int seconds) {
        Audio audio = Audio.newAudio("file:" + path, seconds);
        try {
            FileCache.getInstance().storeFile(audio.url, new FileInputStream(path));
        } catch (IOException e) {
            Log.i("imservice", "voice clip not stored: " + e);
            return;
        }
        sendFromScreen(audio);
    }

    /**
     * A chosen local recording (the picker's JSON): its song file goes into the FileCache under its
     * path, where sendMessage reads it for the upload.
     */
    protected void sendLocalWorkMessage(String json) {
        LocalWork work = LocalWork.obtain(JSON.parse(json, LocalWorkBean.class));
        try {
            FileCache.getInstance().storeFile(work.getLocalSongUrl(), new FileInputStream(work.getLocalSongUrl()));
        } catch (IOException e) {
            Log.i("imservice", "recording not stored: " + e);
            return;
        }
        sendFromScreen(work);
    }

    /**
     * Sends a text typed elsewhere (a red packet greeting) into this open chat.
     */
    public void sendActiveTextMessage(String text) {
        sendTextMessage(text);
    }

    /**
     * Stores and sends content without touching the screen; status hears whether it went out.
     */
    public void sendTestMessageContent(MessageContent content, SendStatus status) {
        IMessage msg = newMessage(content);
        saveMessage(msg);
        boolean r = sendMessage(msg);
        if (!r) {
            msg.setFailure(true);
            if (messageDB != null) {
                messageDB.markMessageFailure(msg);
            }
        }
        if (status != null) {
            status.onSendStatus(r);
        }
    }

    public void sendEnterRoomLinkMessage(EnterRoomLink link, SendStatus status) {
        sendTestMessageContent(link, status);
    }

    public void sendSongInvitaLinkMessage(SongInvitaLink link, SendStatus status) {
        sendTestMessageContent(link, status);
    }

    public void sendMelodyInvitationLinkMessage(MelodyInvitationLink link, SendStatus status) {
        sendTestMessageContent(link, status);
    }

    public void sendWebInviteLinkMessage(WebLink link, SendStatus status) {
        sendTestMessageContent(link, status);
    }

    public void sendUserPersonLinkMessage(ShareUserPersonLink link, SendStatus status) {
        sendTestMessageContent(link, status);
    }

    public void sendGiftMessage(MessageGift gift, SendStatus status) {
        sendTestMessageContent(gift, status);
    }

    /**
     * Sends a failed message again under its stored row.
     */
    public void resend(IMessage msg) {
        msg.setFailure(false);
        if (messageDB != null) {
            messageDB.eraseMessageFailure(msg);
        }
        if (!sendMessage(msg)) {
            msg.setFailure(true);
            if (messageDB != null) {
                messageDB.markMessageFailure(msg);
            }
        }
    }

    /**
     * A tap on a group red packet opens the receive dialog; on a group vote, its details.
     */
    private void onMessageClick(IMessage msg) {
        if (msg.content instanceof SendGroupRedEnvelopeMsg) {
            SendGroupRedEnvelopeMsg packet = (SendGroupRedEnvelopeMsg) msg.content;
            ARouterUtil.startGroupRedPacketReceive(msg.receiver, packet.getSendUserId(),
                    packet.getRedEnvelopeId(), packet.getRemark());
        } else if (msg.content instanceof GroupVoteSendMessage) {
            ARouterUtil.startGroupVoteDetailActivity((int) msg.receiver,
                    ((GroupVoteSendMessage) msg.content).getId(), isGroupAdmin());
        }
    }

    /**
     * Copy, take back (own messages, shortly after sending) or delete.
     */
    private void onMessageLongClick(IMessage msg) {
        if (msg.getType() == MessageContent.MessageType.MESSAGE_TIME_BASE) {
            return;
        }
        final boolean canCopy = msg.content instanceof Text;
        final boolean canRevoke = msg.isOutgoing && msg.msgLocalID > 0
                && msg.getType() != MessageContent.MessageType.MESSAGE_REVOKE
                && now() - msg.timestamp <= REVOKE_LIMIT;
        java.util.List<String> items = new java.util.ArrayList<>();
        if (canCopy) {
            items.add(getString(R.string.im_copy));
        }
        if (canRevoke) {
            items.add(getString(R.string.im_recall));
        }
        items.add(getString(R.string.delete));
        new AlertDialog.Builder(this)
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    String item = items.get(which);
                    if (getString(R.string.im_copy).equals(item)) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText("message", ((Text) msg.content).text));
                    } else if (getString(R.string.im_recall).equals(item)) {
                        revoke(msg);
                    } else {
                        messages.remove(msg);
                        if (messageDB != null && msg.msgLocalID > 0) {
                            messageDB.removeMessage(msg);
                        }
                        adapter.notifyDataSetChanged();
                    }
                })
                .show();
    }

    /**
     * Sends a revoke for msg. It is not stored; when the server acks it the subclass puts it in
     * the place of msg.
     */
    private void revoke(IMessage msg) {
        IMessage revoke = newMessage(Revoke.newRevoke(msg.getUUID()));
        if (!sendMessage(revoke)) {
            showToast(R.string.recall_error);
        }
    }

    // ------------------------------------------------------------------ upload and download

    @Override
    public void onAudioUploadSuccess(IMessage msg, String url) {
        refreshMessage(msg);
    }

    @Override
    public void onAudioUploadFail(IMessage msg) {
        refreshMessage(msg);
    }

    @Override
    public void onImageUploadSuccess(IMessage msg, String url) {
        refreshMessage(msg);
    }

    @Override
    public void onImageUploadFail(IMessage msg) {
        refreshMessage(msg);
    }

    @Override
    public void onVideoUploadSuccess(IMessage msg, String url, String thumbURL) {
        refreshMessage(msg);
    }

    @Override
    public void onVideoUploadFail(IMessage msg) {
        refreshMessage(msg);
    }

    @Override
    public void onFileDownloadSuccess(IMessage msg) {
        refreshMessage(msg);
    }

    @Override
    public void onFileDownloadFail(IMessage msg) {
        refreshMessage(msg);
    }

    /**
     * Redraws the list when msg (or its stored twin) is listed.
     */
    private void refreshMessage(IMessage msg) {
        if (adapter == null) {
            return;
        }
        IMessage listed = findMessage(msg.msgLocalID);
        if (listed != null && listed != msg) {
            listed.setContent(msg.content);
            listed.setFailure(msg.isFailure());
            listed.setUploading(msg.getUploading());
        }
        if (listed != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
