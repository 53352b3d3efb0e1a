/*
 * Binds a list of ChatInfo messages to RecyclerView rows for one conversation, and picks a holder
 * and layout for each message type: text and share cards go to TextHolder, photos to PhotoHolder,
 * voice clips to VoiceHolder, and decoded push or comment notices to PromptHolder. getItemViewType
 * sends push and comment records to one of two second-level types by decoding their content with
 * PushStruct, and onCreateViewHolder inflates the matching layout. mPositionCaches maps message
 * ids to list positions. It is filled in the constructor and again whenever notifyChange posts to
 * the main-looper handler, and the upload callbacks and voice playback control use it to find the
 * row for a message. onItemClick starts a song-info request through the controller and shows a
 * loading dialog. handleGetSongInfo acts on a reply only while the isGetMelody flag that
 * onItemClick raised is still set; it then dismisses the dialog and opens the work screen.
 */
package com.ixvavex.im.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.BaseRecyclerViewAdapter;
import com.ixvavex.component.AvatarView;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.fragments.ListDialogFragment;
import com.ixvavex.im.controller.ChatController;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.model.ChatType;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.im.utils.ChatRecordHelper;
import com.ixvavex.im.utils.PushStruct;
import com.ixvavex.im.utils.UploadQueueTask;
import com.ixvavex.im.widget.ProgressImageView;
import com.ixvavex.im.widget.VoiceButton;
import com.ixvavex.ktv.KtvLiveActivity;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.CommentInfo;
import com.ixvavex.model.SongSummary;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.HttpUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.NetWorkUtil;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.TimeFormatHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.converter.ConverterManager;
import com.ixvavex.util.converter.FaceConverter;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.TextUtil;
import com.http.Response;
import com.http.volley.ResponseError;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the upload listener so that progress, success and failure events for a message id
 * redraw only that message's row, which is found through mPositionCaches.
 */
public class ChatAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> implements UploadQueueTask.OnUploadStateChangeListener {

    public static final String TAG = "ChatAdapter";
    /**
     * Sentinel stored in mPlayingMsgId when no voice clip has been started; stopPlay,
     * stopPlayingVoice and the voice click handler compare against it before looking up a holder.
     */
    private static final int INVALIDE_EMPTY = -1;
    private ChatController mController;
    /**
     * The list given by the caller is used directly, not copied. Resend paths remove entries from
     * it, and the cached positions are only rebuilt by invalideDataSet.
     */
    private List<ChatInfo> mData;
    /**
     * Message id to adapter position, filled by invalideDataSet; when two items share a msgId the
     * later index overwrites the earlier one.
     */
    private HashMap<Long, Integer> mPositionCaches;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    /**
     * Both avatar URLs are filled lazily by the first bind that can resolve them, and once
     * non-null they are never reassigned.
     */
    private String mMeUrl;
    private String mOtherUrl;
    private ConverterManager mConverterManager;
    /**
     * Partner uid: a positive value lets onBindViewHolder look up the partner's profile, and a
     * negative value makes TextHolder decode content as a push record.
     */
    private int mUid;
    private int mMeUid;

    private String mName;
    private Resources mRes;
    private LayoutInflater mInflater;

    /**
     * Id of the voice message last started through a VoiceButton click, or INVALIDE_EMPTY; the
     * click handler uses it to stop the previous clip before a new one becomes current.
     */
    private long mPlayingMsgId = -1;
    /**
     * Last parent given to onCreateViewHolder; the item click and long-click callbacks pass it to
     * the listeners.
     */
    private ViewGroup parent;

    /**
     * Measures one line of chat text to size emoticons, records the partner uid, the local uid and
     * the partner's display name, and indexes the initial list by message id.
     */
    public ChatAdapter(ChatController controller, Context context, List<ChatInfo> datas, int otherUid, String name) {
        mController = controller;
        mData = datas;
        mInflater = LayoutInflater.from(context);
        Resources appContextRes = AppApplication.getContext().getResources();
        float textSize = appContextRes.getDimension(R.dimen.chat_text_size);
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Line height in pixels is descent minus ascent, where ascent is negative. FaceConverter
        // receives this height times 1.2 and the height itself, both truncated to int, so a 40.5
        // px line gives 48 and 40.
        float height = metrics.descent - metrics.ascent;
        mConverterManager = new ConverterManager(4);
        FaceConverter converter = new FaceConverter((int) (height * 1.2f), (int) height);
        mConverterManager.addConverter(converter);

        mUid = otherUid;
        mMeUid = Configure.ins().getLastUid();
        mName = name;
        // Kept for the string formatting in PromptHolder.bindData.
        mRes = AppApplication.getContext().getResources();
        mPositionCaches = new HashMap<>();
        invalideDataSet();
    }

    /**
     * The four share-card types on each side share one card layout and are handled by TextHolder,
     * which wires itself by view type. Photo and voice types get their own holders, and both
     * second-level push types use PromptHolder. Any type not listed, such as TYPE_SERVER_CHAT or
     * -1 from a missing item, falls back to the partner text layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored on the adapter so the click callbacks made in onBindViewHolder have a parent to
        // report.
        this.parent = parent;
        switch (viewType) {
            case ChatType.TYPE_OTHER_CHAT:
                return new TextHolder(inflateView(R.layout.im_chat_other_item), viewType);
            case ChatType.TYPE_ME_CHAT:
                return new TextHolder(inflateView(R.layout.im_chat_me_item), viewType);
            case ChatType.TYPE_SYS_CHAT:
                return new TextHolder(inflateView(R.layout.im_chat_sys_item), viewType);
            case ChatType.TYPE_ME_URL:
            case ChatType.TYPE_ME_SONG:
            case ChatType.TYPE_ME_CHORUS:
            case ChatType.TYPE_ME_KTV:
                return new TextHolder(inflateView(R.layout.im_chat_me_chorus_item), viewType);
            case ChatType.TYPE_OTHER_URL:
            case ChatType.TYPE_OTHER_SONG:
            case ChatType.TYPE_OTHER_CHORUS:
            case ChatType.TYPE_OTHER_KTV:
                return new TextHolder(inflateView(R.layout.im_chat_other_chorus_item), viewType);
            case ChatType.TYPE_OTHER_PHOTO:
                return new PhotoHolder(inflateView(R.layout.im_chat_other_photo_item));
            case ChatType.TYPE_ME_PHOTO:
                return new PhotoHolder(inflateView(R.layout.im_chat_me_photo_item));
            case ChatType.TYPE_OTHER_VOICE:
                return new VoiceHolder(inflateView(R.layout.im_chat_other_voice_item));
            case ChatType.TYPE_ME_VOICE:
                return new VoiceHolder(inflateView(R.layout.im_chat_me_voice_item));
            case ChatType.TYPE_COMMENT_CHAT_SECOND:
                return new PromptHolder(inflateView(R.layout.im_chat_comment_item));
            case ChatType.TYPE_PROPMT_CHAT_SECOND:
                return new PromptHolder(inflateView(R.layout.im_chat_propmt_item));
        }

        return new TextHolder(inflateView(R.layout.im_chat_other_item), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ChatInfo info = getItem(position);
        UserInfo userInfo = UserInfoManager.getInstance().getMyInfo();
        if (mMeUrl == null && userInfo != null) {
            mMeUrl = userInfo.getAvatarUrl();
        }
        // Partner details are requested only for positive uids. When UserInfoManager returns null
        // the URL stays null and the lookup is tried again on later binds.
        if (mOtherUrl == null && mUid > 0) {
            userInfo = UserInfoManager.getInstance().getUserInfo(mUid, true, true);
            if (userInfo != null) {
                mOtherUrl = userInfo.getAvatarUrl();
            }
        }

        // 绑定数据
        ((BaseHolder) holder).bindData(position, info);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the row was bound, so
                    // a row moved by later inserts or removals reports where it is now; during
                    // removal this can be RecyclerView.NO_POSITION (-1).
                    int pos = holder.getAdapterPosition();
                    // The clicked view's own id is passed as the id argument.
                    mItemClickListener.onItemClick(parent, v, pos, v.getId());

                }
            });
        }
        if (mItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    return mItemLongClickListener.onItemLongClick(parent, v, pos, v.getId());
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = -1;
        ChatInfo info = getItem(position);
        if (info == null) {
            return type;
        }

        type = info.type;
        if (type == ChatType.TYPE_PUSH_CHAT || type == ChatType.TYPE_COMMENT_CHAT) {

            type = getRealSecondViewType(info.type, position);
            // For example, content whose first field is 3 is drawn with the comment layout, and
            // content whose first field is 1 with the prompt layout.
            if (type == 3 || type == 6) {
                // 评论
                type = ChatType.TYPE_COMMENT_CHAT_SECOND;
            } else {
                type = ChatType.TYPE_PROPMT_CHAT_SECOND;
            }
        } else {
            type = info.type;
        }


        return type;
    }

    /**
     * Holder for plain text, system text and share cards. The constructor wires click handling
     * once for its view type, and bindData fills the row and leaves tags on msg and songCover that
     * the card click handlers read when tapped.
     */
    private class TextHolder extends BaseHolder {
        TextView time;
        TextView name;
        AvatarView avatar;
        TextView msg;
        LinearLayout multiLayout;

        TextView songName;
        TextView songArtist;
        ImageView songCover;
        View joinView;

        /**
         * Fixed at creation; RecyclerView reuses a holder only for the same view type, so the
         * wiring done in the constructor keeps matching the rows it binds.
         */
        int viewType;
        public ProgressBar progress;
        public ImageButton send_failed_ib;

        public TextHolder(View view, int viewType) {
            super(view);
            this.viewType = viewType;
            // System rows have only a timestamp and a message, so the avatar, progress and card
            // fields stay null.
            if (viewType == ChatType.TYPE_SYS_CHAT) {
                time = (TextView) view.findViewById(R.id.im_chat_item_time);
                msg = (TextView) view.findViewById(R.id.im_chat_item_msg);
            } else {
                time = (TextView) view.findViewById(R.id.im_chat_item_time);
                avatar = (AvatarView) view.findViewById(R.id.im_chat_item_avatar);
                msg = (TextView) view.findViewById(R.id.im_chat_item_msg);
                send_failed_ib = (ImageButton) view.findViewById(R.id.send_failed_ib);
                progress = (ProgressBar) view.findViewById(R.id.progress);
                // Types accepted by isViewTypeMatcher get copy-on-long-press; every other type
                // reaching this point is treated as a share card and gets the song and room card
                // views.
                if (isViewTypeMatcher(viewType)) {
                    if (viewType == ChatType.TYPE_OTHER_CHAT)
                        multiLayout = (LinearLayout) view.findViewById(R.id.im_chat_item_multi_layout);
                    // Long press copies the shown text to the clipboard under the label "copy",
                    // shows a centred tip and returns true to mark the long press as handled.
                    msg.setOnLongClickListener(v -> {
                        ClipboardManager cm = (ClipboardManager) AppApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setPrimaryClip(ClipData.newPlainText("copy", ((TextView) v).getText()));
                        TipHelper.showShort(R.string.copy_over, Gravity.CENTER);
                        return true;
                    });
                } else {
                    songName = (TextView) view.findViewById(R.id.item_name);
                    songArtist = (TextView) view.findViewById(R.id.item_artist);
                    songCover = (ImageView) view.findViewById(R.id.item_icon);
                    joinView = view.findViewById(R.id.join_chorus);
                    // Only chorus cards show the join button and the artist line. The join button
                    // opens the song page for the Integer song id that bindData stored on
                    // songCover under the key R.id.item_name, and does nothing when no Integer is
                    // there.
                    if (viewType == ChatType.TYPE_OTHER_CHORUS || viewType == ChatType.TYPE_ME_CHORUS) {//消息是合唱消息
                        joinView.setVisibility(View.VISIBLE);
                        songArtist.setVisibility(View.VISIBLE);
                        joinView.setOnClickListener(v -> {
                            final Object obj = songCover.getTag(R.id.item_name);
                            if (obj instanceof Integer) {
                                int songId = (int) obj;
                                SongInfoActivity.start(v.getContext(), songId, true, 0, false);
                            }
                        });
                    } else {
                        joinView.setVisibility(View.GONE);
                        songArtist.setVisibility(View.GONE);
                        joinView.setOnClickListener(null);
                    }
                    ((View)joinView.getParent()).setOnClickListener(v -> {
                        final Object tag = msg.getTag();
                        if (tag == null) {
                            ActivityUtil.startWorkActivity((int) songCover.getTag(R.id.item_name));
                            return;
                        }
                        if (viewType == ChatType.TYPE_OTHER_KTV || viewType == ChatType.TYPE_ME_KTV) {
                            final KtvRoomInfo roomInfo;
                            if (tag instanceof JSONObject) {
                                JSONObject object = (JSONObject) tag;
                                // shareRoomId has to be an integer string, because
                                // Integer.parseInt throws NumberFormatException on anything else.
                                int roomId = Integer.parseInt(object.optString("shareRoomId"));
                                roomInfo = new KtvRoomInfo();
                                roomInfo.setId(roomId);
                                roomInfo.setName(object.optString("shareContent"));
                                roomInfo.setRoomCoverUrl(object.optString("shareImageUrl"));
                                roomInfo.setRoomOwnerName(object.optString("shareOwner"));
                                // The room screen is started from the current foreground activity,
                                // and ActivityUtil.finish is then called on that same activity.
                                Activity activity = AppApplication.get().getCurrentActivity();
                                Intent intent = new Intent(v.getContext(), KtvLiveActivity.class);
                                intent.putExtra("RoomId", roomInfo.getId());
                                intent.putExtra("info", roomInfo);
                                ActivityUtil.startActivity(activity, intent);
                                ActivityUtil.finish(activity);
                            }
                        } else {
                            if (tag instanceof String) {
                                String songInfo = tag.toString();
                                StringBuffer url = new StringBuffer(tag.toString());
                                // A numeric string opens the work screen, with the id parsed as a
                                // long.
                                if (TextUtil.isNum(songInfo)) {
                                    ActivityUtil.startWorkActivity(Long.parseLong(songInfo));
                                } else if (songInfo.startsWith("http") && HttpUtil.getWebViewUrlHeader(songInfo).containsKey("token")) {
                                    if (!songInfo.contains("?")) {
                                        url.append("?");
                                    } else {
                                        url.append("&");
                                    }

                                    url.append(
                                            "token=").append(Configure.ins().getLastToken());

                                    String uuid = AppApplication.get().getAndroidIdCrypto();
                                    url.append(
                                            "&uuid=").append(uuid);
                                }

                                // Runs for every string tag once the branches above finish, and
                                // opens a web page titled with the card's title text.
                                ActivityUtil.startWebActivity(songName.getText().toString(), url.toString());
                            } else {
                                // A tag that is neither a JSON object (on KTV cards) nor a string
                                // falls back to the song id on songCover.
                                ActivityUtil.startWorkActivity((int) songCover.getTag(R.id.item_name));
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void bindData(int position, ChatInfo info) {

            if (info == null) {
                return;
            }

            if (viewType == ChatType.TYPE_SYS_CHAT) {
                msg.setText(info.content);
                if (info.time != null && !info.time.isEmpty()) {
                    time.setVisibility(View.VISIBLE);
                    time.setText(info.time);
                } else {
                    time.setVisibility(View.GONE);
                }
            } else {
                if (info.time != null && !info.time.isEmpty()) {
                    time.setVisibility(View.VISIBLE);
                    time.setText(info.time);

                    // The first row gets a 10 dp top margin above its timestamp and every other
                    // row gets none. The margin is set on every bind because holders are recycled
                    // between positions.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) time.getLayoutParams();
                    if (position == 0) {
                        params.topMargin = DpUtil.value(10);
                    } else {
                        params.topMargin = 0;
                    }

                } else {
                    time.setVisibility(View.GONE);
                }

                int realViewType = ChatAdapter.this.getItemViewType(position);

                // Odd view types other than TYPE_SERVER_CHAT are drawn as the local user's own
                // messages: the avatar uses the user's profile and cached URL, and the send-state
                // views are shown.
                if (realViewType % 2 == 1 && realViewType != ChatType.TYPE_SERVER_CHAT) {
                    avatar.setUid(UserInfoManager.getInstance().getMyInfo().getUid());
                    avatar.setName(UserInfoManager.getInstance().getMyInfo().getNick());

                    if (mMeUrl != null) {
                        avatar.loadAvatar(mMeUrl);
                    }

                    // Send state picks the indicator: sending shows the spinner, failed shows the
                    // retry button, and any other state hides both.
                    if (info.send_state == ChatInfo.SEND_STATE_ING) {
                        progress.setVisibility(View.VISIBLE);
                        send_failed_ib.setVisibility(View.GONE);
                    } else if (info.send_state == ChatInfo.SEND_STATE_FAILED) {
                        progress.setVisibility(View.GONE);
                        send_failed_ib.setVisibility(View.VISIBLE);
                    } else {
                        progress.setVisibility(View.GONE);
                        send_failed_ib.setVisibility(View.GONE);
                    }
                    // Retry removes the row from the list, the cache and the stored record, then
                    // hands the same ChatInfo, with its state reset to sending, to
                    // ChatMsgHelper.sendMsg with true.
                    send_failed_ib.setOnClickListener(v -> {
                        Context context = v.getContext();
                        showReSendDialog(context,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The position is checked against the list when the
                                        // dialog's button is pressed, because the row may have
                                        // moved or been removed since the dialog opened.
                                        int adaptePos = getAdapterPosition();
                                        if (adaptePos >= 0 && adaptePos < mData.size()) {
                                            ChatInfo info = mData.remove(adaptePos);
                                            mPositionCaches.remove(info.msgId);
                                            ChatAdapter.this.notifyItemRemoved(adaptePos);
                                            // Marks the rows from the removed index onward as
                                            // changed, so binding that depends on position, such
                                            // as the first-row margin, is done again.
                                            ChatAdapter.this.notifyItemRangeChanged(adaptePos, ChatAdapter.this.getItemCount());
                                            ChatRecordHelper.getInstance().deleteChatInfo(Configure.ins().getLastUid(), info);
                                            info.send_state = ChatInfo.SEND_STATE_ING;
                                            progress.setVisibility(View.VISIBLE);
                                            send_failed_ib.setVisibility(View.GONE);
                                            ChatMsgHelper.getInstance().sendMsg(info, true);
                                        }

                                    }
                                });
                    });
                } else {
                    // Partner side: the name stored on the message wins, and the name given to the
                    // constructor is the fallback.
                    String name = info.name;
                    if (name == null || name.isEmpty()) {
                        name = mName;
                    }

                    avatar.setUid(mUid);
                    avatar.setName(name);
                    // Avatar source in order: the cached partner URL, then a local resource id
                    // from UserInfoManager applied after a 500 ms delay, then a load by uid.
                    if (mOtherUrl != null) {
                        avatar.loadAvatar(mOtherUrl);
                    } else {
                        final int resId = UserInfoManager.getInstance().getResIdByUid(mUid);
                        if (resId > 0) {
                            avatar.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    avatar.setImageResource(resId);
                                }
                            }, 500);
                        } else {
                            avatar.loadAvatar(mUid, false, 0);
                        }
                    }

                }
                // songName is found only in share-card layouts, so its presence selects the card
                // branch over plain text.
                if (songName != null) {
                    String content = info.content;
                    if (content != null) {
                        try {
                            JSONObject object = new JSONObject(content);
                            String artitsStr;
                            String desc;
                            String imageUrl;
                            String name;
                            // Content with a "desc" key is a song card. The song id goes on
                            // songCover for the join and card click handlers, and msg's tag is
                            // cleared so that a card tap opens the work screen.
                            if (object.has("desc")) {
                                artitsStr = object.optString("oriArtist");
                                songArtist.setText(artitsStr);
                                desc = object.optString("desc");
                                imageUrl = object.optString("imageUrl");
                                name = object.optString("songName");
                                int songId = object.optInt("songID");
                                songCover.setTag(R.id.item_name, songId);
                                msg.setTag(null);
                            } else {
                                desc = object.optString("shareContent");
                                name = object.optString("shareTitle");
                                imageUrl = object.optString("shareImageUrl");
                                // The null fallback is what detects a missing shareUrl key.
                                artitsStr = object.optString("shareUrl", null);
                                if (artitsStr == null) {
                                    artitsStr = object.optString("shareRoomId");
                                }
                                songCover.setTag(null);
                                if (viewType == ChatType.TYPE_ME_KTV || viewType == ChatType.TYPE_OTHER_KTV) {
                                    msg.setTag(object);
                                } else {
                                    msg.setTag(artitsStr);
                                }

                                // When the target is numeric, the artist line shows shareSinger,
                                // or the room text from R.string.room_id_content, and the three
                                // assignments below swap title and body, so shareContent becomes
                                // the title and shareTitle the body.
                                if (TextUtil.isNum(artitsStr)) {
                                    songArtist.setVisibility(View.VISIBLE);
                                    artitsStr = object.optString("shareSinger", null);
                                    if (artitsStr == null) {
                                        if (object.has("shareRoomId")) {
                                            int roomId = object.optInt("shareRoomId");
                                            artitsStr = getContext().getString(R.string.room_id_content, roomId);
                                        } else {
                                            // With neither a singer nor a room id the artist line
                                            // is hidden, and setText(null) below clears it.
                                            songArtist.setVisibility(View.GONE);
                                        }
                                    }
                                    songArtist.setText(artitsStr);
                                    artitsStr = desc;
                                    desc = name;
                                    name = artitsStr;

                                }
                            }
                            msg.setText(desc);
                            songName.setText(name);
                            // The cover is loaded with the application context, so the request is
                            // not tied to this row's activity, and the default avatar shows while
                            // it loads.
                            Glide.with(AppApplication.getContext())
                                    .load(imageUrl)
                                    .placeholder(R.drawable.default_avatar)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)//设置磁盘缓存的策略
                                    .dontAnimate()
                                    .into(songCover);

                        } catch (JSONException e) {
                            // Malformed JSON is only logged. Views already set earlier in this
                            // bind keep their new values, and the rest keep what the recycled row
                            // held.
                            e.printStackTrace();
                        }
                    }
                } else {
                    // When the partner uid is negative, content is decoded with PushStruct and
                    // field 6 is shown, and the text is left as it was when there are six or fewer
                    // fields. When the uid is -4, TYPE_ME_CHAT messages are shown as written
                    // instead.
                    if (mUid < 0) {
                        if (mUid == -4 && ChatAdapter.this.getItemViewType(position) == ChatType.TYPE_ME_CHAT) {
                            mConverterManager.setConvertContent(msg, info.content);
                        } else {
                            String[] contents = PushStruct.decode(info.content);
                            if (contents.length > 6) {
                                mConverterManager.setConvertContent(msg, contents[6]);
                            }
                        }
                    } else {
                        mConverterManager.setConvertContent(msg, info.content);
                    }

                }
            }


        }

        /**
         * Text-like types that get copy-on-long-press instead of the share-card views.
         */
        private boolean isViewTypeMatcher(int viewType) {
            return viewType == ChatType.TYPE_OTHER_CHAT || viewType == ChatType.TYPE_ME_CHAT
                    || viewType == ChatType.TYPE_SYS_CHAT
                    || viewType == ChatType.TYPE_SERVER_CHAT
                    || viewType == ChatType.TYPE_COMMENT_CHAT_SECOND
                    || viewType == ChatType.TYPE_PROPMT_CHAT_SECOND;
        }
    }

    /**
     * Holder with the same view lookups as TextHolder but numeric type limits: types below 7 are
     * treated as text and 11 and above as chorus cards. Its card click tries the Integer song id
     * on songCover first and only then routes by msg's tag.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView time;
        TextView name;
        AvatarView avatar;
        TextView msg;
        LinearLayout multiLayout;

        TextView songName;
        TextView songArtist;
        ImageView songCover;
        View joinView;

        public Holder(View view, int viewType) {
            super(view);
            if (viewType == ChatType.TYPE_SYS_CHAT) {
                time = (TextView) view.findViewById(R.id.im_chat_item_time);
                msg = (TextView) view.findViewById(R.id.im_chat_item_msg);
            } else {
                time = (TextView) view.findViewById(R.id.im_chat_item_time);
                avatar = (AvatarView) view.findViewById(R.id.im_chat_item_avatar);
                msg = (TextView) view.findViewById(R.id.im_chat_item_msg);
                if (viewType < 7) {
                    if (viewType == ChatType.TYPE_OTHER_CHAT)
                        multiLayout = (LinearLayout) view.findViewById(R.id.im_chat_item_multi_layout);
                    msg.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            ClipboardManager cm = (ClipboardManager) AppApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText("copy", ((TextView) v).getText()));
                            TipHelper.showShort(R.string.copy_over, Gravity.CENTER);
                            return true;
                        }
                    });
                } else {
                    songName = (TextView) view.findViewById(R.id.item_name);
                    songArtist = (TextView) view.findViewById(R.id.item_artist);
                    songCover = (ImageView) view.findViewById(R.id.item_icon);
                    joinView = view.findViewById(R.id.join_chorus);
                    if (viewType >= 11) {//消息是合唱消息
                        joinView.setVisibility(View.VISIBLE);
                        songArtist.setVisibility(View.VISIBLE);
                        joinView.setOnClickListener(v -> {
                            final Object obj = songCover.getTag(R.id.item_name);
                            if (obj instanceof Integer) {
                                int songId = (int) obj;
                                // Passes false as the second flag, where TextHolder's join button
                                // passes true.
                                SongInfoActivity.start(v.getContext(), songId, false, 0, false);
                            }
                        });
                    } else {
                        joinView.setVisibility(View.GONE);
                        songArtist.setVisibility(View.GONE);
                        joinView.setOnClickListener(null);
                    }
                    ((View)joinView.getParent()).setOnClickListener(v -> {
                        // An Integer song id takes priority; only when songCover lacks one is
                        // msg's tag consulted, and a null tag does nothing.
                        final Object tag = songCover.getTag(R.id.item_name);
                        if (tag != null && tag instanceof Integer) {
                            ActivityUtil.startWorkActivity((int) songCover.getTag(R.id.item_name));
                        } else {
                            final Object data = msg.getTag();
                            if (data == null) {
                                return;
                            }

                            if (viewType == ChatType.TYPE_OTHER_KTV || viewType == ChatType.TYPE_ME_KTV) {
                                final KtvRoomInfo roomInfo;
                                if (data instanceof JSONObject) {
                                    JSONObject object = (JSONObject) data;
                                    int roomId = Integer.parseInt(object.optString("shareRoomId"));
                                    roomInfo = new KtvRoomInfo();
                                    roomInfo.setId(roomId);
                                    roomInfo.setName(object.optString("shareContent"));
                                    roomInfo.setRoomCoverUrl(object.optString("shareImageUrl"));
                                    roomInfo.setRoomOwnerName(object.optString("shareOwner"));
                                    Activity activity = AppApplication.get().getCurrentActivity();
                                    Intent intent = new Intent(v.getContext(), KtvLiveActivity.class);
                                    intent.putExtra("RoomId", roomInfo.getId());
                                    intent.putExtra("info", roomInfo);
                                    ActivityUtil.startActivity(activity, intent);
                                    ActivityUtil.finish(activity);
                                }
                            } else {
                                if (data instanceof String) {
                                    String songInfo = data.toString();
                                    StringBuffer url = new StringBuffer(data.toString());
                                    if (TextUtil.isNum(songInfo)) {
                                        ActivityUtil.startWorkActivity(Long.parseLong(songInfo));
                                    } else if (songInfo.startsWith("http") && HttpUtil.getWebViewUrlHeader(songInfo).containsKey("token")) {
                                        if (!songInfo.contains("?")) {
                                            url.append("?");
                                        } else {
                                            url.append("&");
                                        }

                                        url.append(
                                                "token=").append(Configure.ins().getLastToken());

                                        String uuid = AppApplication.get().getAndroidIdCrypto();
                                        url.append(
                                                "&uuid=").append(uuid);
                                    }

                                    ActivityUtil.startWebActivity(songName.getText().toString(), url.toString());
                                }

                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Handles a push-notice action. Actions 1 and 2 open the user's profile, and 3 through 8 fetch
     * song info for songId and show a loading dialog. Other actions, and a null controller, do
     * nothing. For actions 3 and 6 with a non-null comment, that comment is kept in mInfo for
     * handleGetSongInfo; otherwise mInfo keeps whatever an earlier click stored.
     */
    public void onItemClick(int type, int aciton, int uid, String name, long songId, CommentInfo info) {
        if (mController == null) {
            return;
        }

        switch (aciton) {
            case 1:
            case 2:
                ActivityUtil.startUserInfoActivity(uid, name);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // Set before the request so that handleGetSongInfo acts on the reply; it clears
                // the flag, so only the first successful reply after a click is used.
                isGetMelody = true;
                if ((aciton == 3 || aciton == 6) && info != null) {
                    mInfo = info;
                }
                mController.loadSongInfo(songId);
                // Shown on the current foreground activity and not closed by touches outside it;
                // in this adapter only handleGetSongInfo dismisses it.
                mLoadingDialog = new LoadingDialog.Builder().setTitle(R.string.get_song_info).setCanceledOnTouchOutside(false).show(AppApplication.get().getCurrentActivity());
                break;
            default:
                break;
        }

    }

    /**
     * Returns null instead of throwing when the list is null or the position is out of range, such
     * as -1 from NO_POSITION.
     */
    public ChatInfo getItem(int position) {
        if (mData != null && position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * Image rows: the shared header from AutoInflaterHolder, a ProgressImageView that draws upload
     * progress and, in layouts that have one, a retry button for failed uploads or sends.
     */
    private class PhotoHolder extends AutoInflaterHolder {

        public ProgressImageView img_container;
        public ImageButton img_upload_error;

        public PhotoHolder(View itemView) {
            super(itemView);
            img_container = (ProgressImageView) itemView.findViewById(R.id.img_container);
            img_upload_error = findViewWithId(R.id.img_upload_error);
            // The retry listener is attached only when the layout contains the button.
            if (img_upload_error != null) {
                img_upload_error.setOnClickListener(v -> {
                    Context context = v.getContext();
                    showReSendDialog(context,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retry removes the failed row and its stored record, then
                                    // sends the file named by content again as a new photo message
                                    // through the controller.
                                    int adaptepos = getAdapterPosition();
                                    if (adaptepos < 0 || adaptepos >= mData.size()) {
                                        return;
                                    }
                                    ChatInfo info = mData.remove(adaptepos);
                                    mPositionCaches.remove(info.msgId);
                                    ChatAdapter.this.notifyItemRemoved(adaptepos);
                                    ChatAdapter.this.notifyItemRangeChanged(adaptepos, ChatAdapter.this.getItemCount());
                                    // The message content is used as the local file path.
                                    File file = new File(info.content);
                                    ChatRecordHelper.getInstance().deleteChatInfo(Configure.ins().getLastUid(), info);
                                    if (mController != null) {
                                        mController.doSendFileMessage(ChatType.TYPE_ME_PHOTO, 0, file);
                                    }
                                }
                            });
                });
            }

        }

        @Override
        public void bindData(int position, ChatInfo info) {
            super.bindData(position, info);
            img_container.bindData(info);
            // The image view also receives the whole message list, not only this message.
            img_container.bindAllData(mData);

            LogUtils.e("Adapter_T", "  Progress : " + info.progress + "   position : " + position + "    State : " + info.uploadState);
            // Each PhotoHolder serves one photo view type, so every bind adds the same rules to
            // its params: align top with the avatar, and sit left of it for own photos or right of
            // it for received ones.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img_container.getLayoutParams();

            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.img_avatar);
            // Own photos: the retry button shows on upload failure and hides during upload; after
            // that it follows the send state.
            if (info.type == ChatType.TYPE_ME_PHOTO) {
                img_upload_error.setTag(position);
                if (info.uploadState == ChatInfo.UPLOAD_FAITURE) {
                    img_upload_error.setVisibility(View.VISIBLE);
                } else if (info.uploadState == ChatInfo.UPLOAD_ING) {
                    img_upload_error.setVisibility(View.GONE);
                } else {
                    if (info.send_state == ChatInfo.SEND_STATE_FAILED) {
                        img_upload_error.setVisibility(View.VISIBLE);
                    } else {
                        img_upload_error.setVisibility(View.GONE);
                    }
                }
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.img_avatar);
            } else {
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.img_avatar);
            }
        }

        /**
         * Direct view updates that skip rebinding: failure resets progress to 0 and shows retry,
         * success sets progress to 100 with the complete state.
         */
        public void onUploadFaiture() {
            img_container.setProgressAndState(0, ChatInfo.UPLOAD_FAITURE);
            img_upload_error.setVisibility(View.VISIBLE);
        }

        public void onUploadSuccess() {
            img_container.setProgressAndState(100, ChatInfo.UPLOAD_COMPELETE);
        }
    }

    /**
     * Posts to the main-looper handler, so it can be called from any thread; the handler rebuilds
     * the position cache and refreshes the whole list.
     */
    public void notifyChange() {
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Inflating without a parent means the root's layout_* attributes are not applied;
     * RecyclerView gives the view default layout params when it attaches it.
     */
    private View inflateView(int layoutId) {
        return mInflater.inflate(layoutId, null);
    }

    /**
     * Linear scan by message id, used to give the VoiceButton the ChatInfo of the clip being
     * stopped; returns null when the id is no longer in the list.
     */
    private ChatInfo findInfoWithMsgId(Long msgId) {
        int len = mData.size();
        ChatInfo info = null;
        for (int i = 0; i < len; ++i) {
            info = mData.get(i);
            if (info.msgId == msgId.longValue()) {
                return info;
            }
        }
        return null;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show after the next notify.
     */
    public List<ChatInfo> getDataSet() {
        return mData;
    }

    /**
     * Confirmation dialog shared by every retry button; positiveListener is attached to the retry
     * button.
     */
    public void showReSendDialog(Context context, final View.OnClickListener positiveListener) {
        new AlertDialog3.Builder()
                .setMessage(R.string.retry_send_message)
                .setPositiveButton(R.string.retry, positiveListener)
                .setNegativeButton(R.string.cancel)
                .show(context);
    }


    /**
     * Records each non-null item's position by msgId. The map is not cleared first, so ids no
     * longer in the list keep their old position, and a duplicate id keeps its last index.
     */
    private void invalideDataSet() {
        if (mData != null) {
            int len = mData == null ? 0 : mData.size();
            ChatInfo info = null;
            for (int i = 0; i < len; ++i) {
                info = mData.get(i);
                if (info == null) {
                    continue;
                }
                mPositionCaches.put(info.msgId, i);
            }
        }
    }

    /**
     * Stops the clip named by mPlayingMsgId only if its row is laid out as a VoiceHolder and still
     * playing; an off-screen row has no holder, so nothing is stopped. mPlayingMsgId itself is
     * left unchanged.
     */
    public void stopPlay() {
        if (mPlayingMsgId != INVALIDE_EMPTY) {
            RecyclerView.ViewHolder viewHolder = getHolderWithMsgId(mPlayingMsgId);
            if (!(viewHolder instanceof ChatAdapter.VoiceHolder)) {
                return;
            }
            ChatAdapter.VoiceHolder holder = (ChatAdapter.VoiceHolder) viewHolder;
            if (holder != null && holder.btn_voice.isPlaying()) {

                holder.btn_voice.stop(findInfoWithMsgId(mPlayingMsgId), false);
            }
        }
    }

    private void logMsg(String msg) {
        LogUtils.e(TAG, msg);
    }

    /**
     * Looks up the cached position and asks the chat list for the holder there; returns null for
     * unknown ids and for positions that are not currently laid out.
     */
    private RecyclerView.ViewHolder getHolderWithMsgId(long msgId) {
        if (mPositionCaches.containsKey(msgId)) {
            int position = mPositionCaches.get(msgId);
            return mController.mChatListView.findViewHolderForAdapterPosition(position);
        }
        return null;
    }

    /**
     * Nothing is redrawn when an upload starts; the first progress event redraws the row.
     */
    @Override
    public void onUploadStart(String url, long msgId, int uploadType) {

    }

    /**
     * Each progress event rebinds only the affected row, and its holder takes progress and state
     * from the ChatInfo; notifyItemChanged is meant to run on the main thread.
     */
    @Override
    public void onUploading(String url, long msgId, int uploadType, int progress, long totalSize,
                            long curSize) {
        if (mPositionCaches.containsKey(msgId)) {
            notifyItemChanged(mPositionCaches.get(msgId));
        }
    }

    /**
     * Success rebinds the row so the photo or voice holder shows the finished state from the
     * ChatInfo.
     */
    @Override
    public void onUploadSuccessful(String url, long msgId, int uploadType,
                                   String result) {
        if (mPositionCaches.containsKey(msgId)) {
            notifyItemChanged(mPositionCaches.get(msgId));
        }
    }

    /**
     * Failure rebinds the row so the holder shows the retry button from the failed upload state.
     */
    @Override
    public void onUploadFailure(String url, long msgId, int uploadType, int code,
                                Exception exception) {
        if (mPositionCaches.containsKey(msgId)) {
            notifyItemChanged(mPositionCaches.get(msgId));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(
            OnItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }

    /**
     * Voice rows: a VoiceButton that widens with clip length and a duration label, plus a spinner
     * and retry button on own messages and an unread dot on received ones.
     */
    private class VoiceHolder extends AutoInflaterHolder implements View.OnClickListener {

        public ProgressBar progress;
        public ImageButton img_upload_error;
        public VoiceButton btn_voice;
        public TextView tv_voice_time;
        public ImageView img_no_read;

        public VoiceHolder(View itemView) {
            super(itemView);
            progress = (ProgressBar) findViewWithId(R.id.progress);
            img_upload_error = (ImageButton) findViewWithId(R.id.img_upload_error);
            btn_voice = (VoiceButton) findViewWithId(R.id.btn_voice);
            tv_voice_time = (TextView) findViewWithId(R.id.tv_voice_time);
            // The duration label starts hidden, and bindData decides when to show it.
            tv_voice_time.setVisibility(View.GONE);
            img_no_read = (ImageView) findViewWithId(R.id.img_no_read);
            if (img_no_read != null) {
                img_no_read.setVisibility(View.GONE);
            }
            // Format string that bindData fills with the clip's voiceTime; the default button
            // width is read once per holder.
            tempVoiceTime = getContext().getResources().getString(R.string.im_vocie_time);
            defaultVoiceWidth = getContext().getResources().getDimensionPixelSize(R.dimen.im_voice_default_width);
        }

        private String tempVoiceTime;
        private int defaultVoiceWidth;

        @Override
        public void bindData(int position, ChatInfo info) {
            super.bindData(position, info);
            btn_voice.bindFilePath(info);
            // Before a clip becomes current, the holder of the previous clip is told to stop if it
            // differs and is laid out. A received clip's unread dot is hidden, and then this
            // message becomes mPlayingMsgId.
            btn_voice.setOnVoiceButtonClickListener(new VoiceButton.OnVoiceButtonClickListener() {

                @Override
                public void onVoiceButtonClick(View v, ChatInfo info) {
                    // do { } while (false) is a block that break can leave early.
                    do {
                        if (mPlayingMsgId == INVALIDE_EMPTY || mPlayingMsgId == info.msgId) {
                            break;
                        }
                        VoiceHolder holder = (VoiceHolder) getHolderWithMsgId(mPlayingMsgId);
                        if (holder != null) {
                            holder.btn_voice.stop(findInfoWithMsgId(mPlayingMsgId), false);
                            break;
                        }
                    } while (false);

                    if (info.type == ChatType.TYPE_OTHER_VOICE) {
                        VoiceHolder holder = (VoiceHolder) getHolderWithMsgId(info.msgId);
                        if (holder != null) {
                            holder.img_no_read.setVisibility(View.GONE);
                        }
                    }

                    mPlayingMsgId = info.msgId;
                }
            });
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_voice.getLayoutParams();
            // The width is the default width plus 3 px per unit of voiceTime, so a 60 px default
            // with voiceTime 10 gives 90 px.
            params.width = defaultVoiceWidth + info.voiceTime * 3;
            btn_voice.setLayoutParams(params);
            tv_voice_time.setText(String.format(tempVoiceTime, info.voiceTime));
            // Upload state comes before send state: uploading shows the spinner and upload failure
            // shows retry. After upload, success shows the duration, sending shows the spinner and
            // any other send state shows retry.
            if (info.type == ChatType.TYPE_ME_VOICE) {
                img_upload_error.setTag(position);
                img_upload_error.setOnClickListener(this);
                if (info.uploadState == ChatInfo.UPLOAD_ING) {
                    progress.setVisibility(View.VISIBLE);
                    img_upload_error.setVisibility(View.GONE);
                    tv_voice_time.setVisibility(View.GONE);
                } else if (info.uploadState == ChatInfo.UPLOAD_FAITURE) {
                    img_upload_error.setVisibility(View.VISIBLE);

                    progress.setVisibility(View.GONE);
                    tv_voice_time.setVisibility(View.GONE);
                } else {
                    if (info.send_state == ChatInfo.SEND_STATE_SUCCESS) {
                        tv_voice_time.setVisibility(View.VISIBLE);
                        img_upload_error.setVisibility(View.GONE);
                        progress.setVisibility(View.GONE);
                    } else if (info.send_state == ChatInfo.SEND_STATE_ING) {
                        progress.setVisibility(View.VISIBLE);
                        img_upload_error.setVisibility(View.GONE);
                        tv_voice_time.setVisibility(View.GONE);
                    } else {
                        img_upload_error.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.GONE);
                        tv_voice_time.setVisibility(View.GONE);
                    }
                }
            } else {
                // Received clips show the unread dot from read_state, and their duration is always
                // visible.
                if (info.read_state == ChatInfo.NO_READ) {
                    img_no_read.setVisibility(View.VISIBLE);
                } else {
                    img_no_read.setVisibility(View.GONE);
                }
                tv_voice_time.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Direct view updates for send progress that skip rebinding the row.
         */
        public void onVoiceSendSuccess() {
            img_upload_error.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            tv_voice_time.setVisibility(View.VISIBLE);
        }

        public void onVoiceSendFaiture() {
            img_upload_error.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            tv_voice_time.setVisibility(View.GONE);
        }

        public void onVoiceSending() {
            img_upload_error.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            // The position comes from the tag set in bindData, so it is the position at the last
            // bind.
            final int pos = (int) v.getTag();
            if (v.getId() == R.id.img_upload_error) {
                Context context = v.getContext();
                // The retry dialog is shown only for an Activity context; for any other context
                // the click does nothing.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    showReSendDialog(activity,
                            dialogView -> onVoiceReSend(pos));
                }
            }
        }

        /**
         * Resends only while the recorded file still exists. The old message is removed from
         * ChatMsgHelper's list for its uid and from storage, then the file is sent again through
         * the controller with its original duration. mData is not edited here directly.
         */
        public void onVoiceReSend(int position) {
            ChatInfo info = getItem(position);
            if (info != null) {
                File file = new File(info.content);
                if (file.exists()) {
                    ChatMsgHelper.getInstance().getChatListByUid(info.uid).remove(info);
                    ChatRecordHelper.getInstance().deleteChatInfo(Configure.ins().getLastUid(), info);
                    if (mController != null) {
                        mController.doSendFileMessage(ChatType.TYPE_ME_VOICE, info.voiceTime, file);
                    }
                }
            }
        }
    }

    /**
     * position is the holder's adapter position at click time, and id is the clicked view's id.
     */
    public static interface OnItemClickListener {
        public void onItemClick(ViewGroup parent, View itemView, int position, long id);
    }

    public static interface OnItemLongClickListener {
        public boolean onItemLongClick(ViewGroup parent, View itemView, int position, long id);
    }

    /**
     * Draws a decoded push notice: field 0 selects the kind, field 1 is the sender uid and field 2
     * the sender name. Title and body are built from later fields according to the kind, and the
     * timestamp comes from timeMillis.
     */
    private class PromptHolder extends BaseHolder {
        AvatarView avatar;
        TextView time;
        TextView title;
        TextView subTitle;
        TextView which;

        public PromptHolder(View v) {
            super(v);
            avatar = (AvatarView) v.findViewById(R.id.im_chat_item_avatar);
            title = (TextView) v.findViewById(R.id.im_chat_item_type);
            subTitle = (TextView) v.findViewById(R.id.im_chat_item_content);
            time = (TextView) v.findViewById(R.id.im_chat_item_time);
            which = (TextView) v.findViewById(R.id.im_chat_item_which);
        }

        @Override
        public void bindData(int i, ChatInfo info) {
            String content = info.content;
            String[] datas = PushStruct.decode(content);
            int type = -1;
            if (datas != null && datas.length >= 3) {
                // Field 0 has to be numeric, because Integer.valueOf throws NumberFormatException
                // otherwise.
                type = Integer.valueOf(datas[0]);
                String name;
                int uid;
                try {
                    uid = Integer.valueOf(datas[2]);
                } catch (Exception e) {
                    uid = 0;
                }
                name = datas[2];
                // The avatar uid comes from field 1, while field 2 is the display name.
                uid = Integer.valueOf(datas[1]);
                avatar.setUid(uid);
                avatar.setName(name);
                avatar.loadAvatar(uid, false, 0);
                String msg = null;
                int resId = -1;
                switch (type) {
                    // Kind 3 needs more than seven fields for the body "field3: field6" and more
                    // than five for the line that names the song from field 4.
                    case 3:
                        if (datas.length > 7) {
                            msg = datas[3] + ": " + datas[6];
                        }

                        if (datas.length > 5) {
                            String songName = datas[4];
                            songName = mRes.getString(R.string.comment_which_song, songName);
                            which.setVisibility(View.VISIBLE);
                            which.setText(songName);
                        }
                        resId = R.string.song_comment;
                        break;
                    case 1:
                        msg = mRes.getString(R.string.info_push_focus, name);
                        resId = R.string.attention;
                        break;
                    case 4:
                        // Kinds 4, 5 and 7 format fields 3 and 4 into a string resource, and show
                        // an empty body when there are four or fewer fields.
                        msg = datas.length > 4 ? mRes.getString(R.string.info_push_praise,
                                datas[3], datas[4])
                                : "";
                        resId = R.string.praise;
                        break;
                    case 2:
                        msg = mRes.getString(R.string.info_push_friend, name);
                        resId = R.string.friends;
                        break;
                    case 5:
                        msg = datas.length > 4 ? mRes.getString(R.string.info_push_new_song,
                                datas[3], datas[4])
                                : "";
                        resId = R.string.new_song_push;
                        break;
                    case 6:
                        // Kind 6 uses the same "field3: field6" body as kind 3 when there are more
                        // than six fields, and hides the song line.
                        if (datas.length > 6) {
                            msg = datas[3] + ": " + datas[6];
                        }
                        which.setVisibility(View.GONE);
                        resId = R.string.comment_answer;
                        break;
                    case 7:
                        if (datas.length > 4) {
                            msg = mRes.getString(R.string.info_push_join_chorus,
                                    datas[3], datas[4]);
                        } else {
                            msg = "";
                        }

                        resId = R.string.chorus;
                        break;
                    default:
                        break;
                }

                // Kind 8 skips the resource title: field 3 becomes the title, and field 6, with
                // spaces replaced by "x", is formatted into the gift text, so "rose 3" becomes
                // "rosex3".
                if (type == 8) {
                    String t;
                    if (datas.length > 6) {
                        t = datas[3];
                        msg = datas[6].replace(" ", "x");
                    } else {
                        msg = "";
                        t = "";
                    }
                    title.setText(t);
                    subTitle.setText(mRes.getString(R.string.gift_giving_you, msg));
                } else {
                    // For other kinds the title is set only when a resource was chosen and the
                    // body only when one was built, so an unknown kind leaves both as the recycled
                    // row had them.
                    if (resId > 0) {
                        title.setText(resId);
                    }
                    if (msg != null) {
                        mConverterManager.setConvertContent(subTitle, msg);
                    }
                }
                // Formats timeMillis as "yyyy-MM-dd HH:mm" in the default time zone.
                Calendar calendar = Calendar
                        .getInstance();
                calendar.setTimeInMillis(info.timeMillis);
                time.setText(TimeFormatHelper.getDateToString(calendar.getTime(),
                        "yyyy-MM-dd HH:mm"));
            }

        }
    }

    /**
     * Handles the reply to the request from onItemClick. On success it acts only while isGetMelody
     * is set, clears the flag and dismisses the dialog. If the body parses as a successful
     * Response, it builds a SongSummary from the data and opens WorkActivity with mInfo as the
     * comment. On failure, object has to be a ResponseError, whose code chooses the toast.
     */
    public void handleGetSongInfo(boolean isSucceed, Object object, boolean cache) {
        if (isSucceed) {
            if (!isGetMelody) {
                return;
            }
            isGetMelody = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }

            if (object != null) {
                // The reply object is parsed through its toString form, and a null object only
                // dismisses the dialog.
                Response response = new Response(object.toString());
                if (response.isSuccess()) {
                    SongSummary info = new SongSummary();
                    JSONObject jsonObject = response.getJSONFromData();
                    info.toObject(jsonObject);
                    Activity activity = AppApplication.get().getCurrentActivity();
                    do {
                        if (activity == null) {
                            break;
                        }
                        // Nothing opens when there is no foreground activity or
                        // NetWorkUtil.isCanPlay returns false, and no tip is shown in either case.
                        if (NetWorkUtil.isCanPlay(activity)) {
                            Intent intent = new Intent(activity, WorkActivity.class);
                            intent.putExtra("info", info);
                            intent.putExtra("comment", mInfo);
                            activity.startActivity(intent);
                        }
                    } while (false);
                } else {
                    TipHelper.showShort(R.string.get_song_failed, Gravity.CENTER);

                }
            }
        } else {
            // The failure path dismisses the dialog but leaves isGetMelody set, so a later
            // successful reply would still open the work screen.
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            ResponseError error = (ResponseError) object;
            StatusCodeUtils.toastMessageByCode(error.getCode());
        }
    }

    /**
     * Dialog shown by the last song request in onItemClick.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Comment passed to WorkActivity, stored by actions 3 and 6.
     */
    private CommentInfo mInfo;
    /**
     * True from onItemClick until the first successful song-info reply.
     */
    private boolean isGetMelody = false;


    /**
     * Base for photo and voice rows: looks up the shared name, avatar and time views and fills
     * them on bind, picking the side by odd view type in the same way as TextHolder.
     */
    private abstract class AutoInflaterHolder extends BaseHolder {

        public TextView tv_name;

        public AvatarView img_avatar;

        public TextView tv_time;


        public AutoInflaterHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            img_avatar = (AvatarView) itemView.findViewById(R.id.img_avatar);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }

        @Override
        public void bindData(int position, ChatInfo info) {

            int realViewType = ChatAdapter.this.getItemViewType(position);

            if (realViewType % 2 == 1 && realViewType != ChatType.TYPE_SERVER_CHAT) {
                img_avatar.setUid(UserInfoManager.getInstance().getMyInfo().getUid());
                img_avatar.setName(UserInfoManager.getInstance().getMyInfo().getNick());
                if (TextUtil.isNotEmpty(mMeUrl)) {
                    Glide.with(AppApplication.getContext())
                            .load(mMeUrl)
                            .placeholder(R.drawable.default_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)//设置磁盘缓存的策略
                            .dontAnimate()
                            .into(img_avatar);
                }
            } else {
                String name = info.name;
                if (name == null || name.isEmpty()) {
                    name = mName;
                }
                img_avatar.setUid(mUid);
                img_avatar.setName(name);
                if (mOtherUrl != null) {
                    Glide.with(AppApplication.getContext())
                            .load(mOtherUrl)
                            .placeholder(R.drawable.default_avatar)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)//设置磁盘缓存的策略
                            .dontAnimate()
                            .into(img_avatar);
                } else {
                    // If the partner URL is still unknown, only a local resource id is tried,
                    // after a 500 ms delay; unlike TextHolder there is no load by uid.
                    final int resId = UserInfoManager.getInstance().getResIdByUid(mUid);
                    if (resId > 0) {
                        img_avatar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                img_avatar.setImageResource(resId);
                            }
                        }, 500);
                    }
                }
            }
            // The name text shows info.name as it is, even when the avatar fell back to mName.
            tv_name.setText(info.name);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(info.timeMillis);
            tv_time.setText(TimeFormatHelper.getDateToString(calendar.getTime(), "yyyy-MM-dd HH:mm"));
        }
    }

    private ListDialogFragment mDialogFragment;

    /**
     * Common base for every holder this adapter creates: it keeps the item view's context and
     * declares bindData, which onBindViewHolder calls with the position and item.
     */
    private abstract class BaseHolder extends RecyclerView.ViewHolder {

        private Context context;

        public BaseHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
        }

        protected Context getContext() {
            return context;
        }

        /**
         * The return type is inferred from the assignment, so a view of a different class makes
         * that assignment throw ClassCastException.
         */
        protected <T extends View> T findViewWithId(int id) {
            return itemView.findViewById(id);
        }

        public abstract void bindData(int position, ChatInfo info);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so an id does not follow its message when rows shift.
        return i;
    }

    /**
     * Returns the numeric first field of the decoded content when there are at least three fields,
     * and otherwise the type passed in; like PromptHolder, it needs that field to be an integer
     * string.
     */
    private int getRealSecondViewType(int type, int position) {
        ChatInfo info = getItem(position);
        if (info != null) {
            String content = info.content;
            String[] strings = PushStruct.decode(content);
            if (strings != null && strings.length >= 3) {
                type = Integer.valueOf(strings[0]);
            }
        }

        return type;
    }

    public void gc() {
    }

    /**
     * Runs on the application's main looper, so notifyChange calls from other threads still update
     * the list on the UI thread; any message leads to a full re-index and refresh.
     */
    private Handler mHandler = new Handler(AppApplication.getContext().getMainLooper()) {

        @Override
        public void handleMessage(android.os.Message msg) {
            invalideDataSet();
            notifyDataSetChanged();
        }
    };

    /**
     * Same lookup as stopPlay, but it calls stop without first checking whether the clip is
     * playing.
     */
    public void stopPlayingVoice() {
        if (mPlayingMsgId != INVALIDE_EMPTY) {
            RecyclerView.ViewHolder holder = getHolderWithMsgId(mPlayingMsgId);
            if (holder != null) {
                if (holder instanceof ChatAdapter.VoiceHolder) {
                    ((VoiceHolder) holder).btn_voice.stop(findInfoWithMsgId(mPlayingMsgId), false);
                }

            }
        }
    }
}
