/*
 * Drives one chat screen for a single uid. It binds that uid's chat list to a RecyclerView, sends
 * text, voice and photo messages through ChatMsgHelper and the per-uid upload queues, and reacts
 * to bus events and network replies. The constructor runs init, then registers a date-change
 * receiver, the event bus and a data listener for two commands; gc undoes these registrations. The
 * adapter is built in init when records are already loaded, and again on each B_LOAD_CHAT_HIS_OVER
 * event, so several methods check mChatAdapter for null. Tapping a pushed item can first ask the
 * server whether its comment still exists; handleSuccess then calls handlerClick again with the
 * saved position.
 */
package com.ixvavex.im.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.PtrDefaultHandler;
import com.ixvavex.component.ultraptr.PtrFrameLayout;
import com.ixvavex.component.ultraptr.PtrHandler;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.im.adapter.ChatAdapter;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.model.ChatType;
import com.ixvavex.im.task.DelRecordTask;
import com.ixvavex.im.task.LoadRecordTask;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.im.utils.ChatRecordHelper;
import com.ixvavex.im.utils.FileUploadEncodeUtils;
import com.ixvavex.im.utils.IMMsgIdGenerator;
import com.ixvavex.im.utils.IMTag;
import com.ixvavex.im.utils.PhotoUtils;
import com.ixvavex.im.utils.PushStruct;
import com.ixvavex.im.utils.UploadQueueTask;
import com.ixvavex.im.widget.RecordButton;
import com.ixvavex.im.widget.RecordView;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.CommentInfo;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.DataResponseListener;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.OnDataCallBack;
import com.ixvavex.util.PermissionUtils;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.TasksQueueHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.util.image.pick.PhotoPicker;
import com.ixvavex.utils.BroadcastReceiverManager;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;
import com.task.TaskManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChatController extends ChatBaseController implements OnDataCallBack {

	private static final String TAG = ChatController.class.getSimpleName();

	private final int TYPE_OPEN_GALLERY = 1;
	/**
	 * Request code passed to PhotoUtils.openCamera; OnPhotoHandler ignores the code it gets back.
	 */
	private final int TYPE_OPEN_CAMERA = 2;

	/**
	 * Upper bound on input length; afterTextChanged cuts off anything past it.
	 */
	private final int MAX_FONT_NUM = 240;

	public RecyclerView mChatListView;
	private DataResponseListener mResponseListener;
	private LoadingDialog mLoadingDialog;

	private View mEmptyView;

	private Button live_chat_send_msg;
	private RecordView mRecoardView;
	private LinearLayoutManager manager;
	/**
	 * List size saved just before a history page is requested; B_LOAD_CHAT_HIS_OVER subtracts it
	 * from the new size to get the number of rows added.
	 */
	private int oldCount;
	private PtrClassicFrameLayout mRefreshLayout;
	private boolean mCanRefreshable;

	private Context mContext;
	private EditText inputField;
	private ChatMsgHelper mMsgHelper;
	private UploadQueueTask mImgQueueTask;
	private UploadQueueTask mVoiceQueueTask;
	private ChatAdapter mChatAdapter;
	private String mName;

	private int mUid;
	/**
	 * Position of the item whose comment is being checked on the server; handleSuccess reads it
	 * back because the reply carries no position.
	 */
	private int mOnItemClickPosition;
	private SongDataMgr2 dataManager;

	private final int DEFAULT_PAGE_SIZE = 2;
	/**
	 * page starts at 2, is recomputed in init from the records already held, and rises by one
	 * after each history load that added rows.
	 */
	private int page = DEFAULT_PAGE_SIZE;

	/**
	 * Receives camera results and sends them as photo messages.
	 */
	private final OnPhotoHandler mPhotoHandler = new OnPhotoHandler();
	private final BroadcastReceiverManager mBroadcastReceiverManager;

	/**
	 * init runs before mRecoardView and dataManager are assigned, so any code init reaches during
	 * construction sees both as null.
	 */
	public ChatController(Context context, Window window, View root, RecordView recordView, int uid, String name) {
		super(root);
		this.mContext = context;
		mMsgHelper = ChatMsgHelper.getInstance();
		mUid = uid;
		mName = name;
		init(root);
		// On ACTION_DATE_CHANGED, this uid's records are passed to checkChatInfoTimes and the
		// adapter, once built, is told to redraw.
		mBroadcastReceiverManager = new BroadcastReceiverManager(context, new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ChatRecordHelper.getInstance().checkChatInfoTimes(mUid);
				if (mChatAdapter != null) {
					mChatAdapter.notifyChange();
				}
			}
		});
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		mBroadcastReceiverManager.register(filter);
		bus.register(this);
		mRecoardView = recordView;
		dataManager = SongDataMgr2.getInstance();
		// Only replies for song._getSong and comment._checkComment reach success and faiture
		// through mResponseListener.
		DataFilter filter2 = new DataFilter();
		filter2.addAction("song._getSong");
		filter2.addAction("comment._checkComment");
		mResponseListener = new DataResponseListener(dataManager, this);
		dataManager.addOnLoadDataListener(mResponseListener, filter2);
	}



	private void init(View root) {
		// Queues are fetched per uid from TasksQueueHelper; the adapter registers with both under
		// ChatAdapter.TAG once it exists.
		mImgQueueTask = TasksQueueHelper.getImageQueueTask(mUid);
		mVoiceQueueTask = TasksQueueHelper.getVoiceQueueTask(mUid);
		mChatListView = root.findViewById(R.id.im_chat_listview);
		// uid -4 and positive uids get a top-down list; other uids get a reversed layout stacked
		// from the end, so index 0 is drawn at the bottom.
		if (mUid == -4 || mUid > 0) {
			manager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
			manager.setStackFromEnd(false);
		} else {
			manager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,true);
			manager.setStackFromEnd(true);
		}
		mChatListView.setLayoutManager(manager);
		mChatListView.setHasFixedSize(true);
		((SimpleItemAnimator)mChatListView.getItemAnimator()).setSupportsChangeAnimations(false);
		getInputEditText().setUID(Configure.ins().getLastUid(), mUid);
		// uid -4 shows the menu from showAIInputMenu and never gets the record listener; every
		// other uid wires btn_record to mChangeListener.
		if (mUid == -4) {
			showAIInputMenu();
		}else {
			btn_record.setOnStateChangeListener(mChangeListener);
		}
		inputField = root.findViewById(R.id.inputField);
		mRefreshLayout = root.findViewById(R.id.recom_pull_refresh_view);
		ViewUtil.initPtrFrameLayout(mRefreshLayout, mContext, false);
		mRefreshLayout.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Pull-to-refresh works only while mCanRefreshable is set. init sets it false in
				// both branches, and only the loaded-records path or event ON_IM_HAVE_DATA turns it
				// on.
				if(mCanRefreshable){
					return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
				}
				return false;
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Loading starts 200 ms after the pull begins, and the refresh header stays up
				// until the B_LOAD_CHAT_HIS_OVER handler calls refreshComplete.
				frame.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Remember the size before loading so event B_LOAD_CHAT_HIS_OVER can work out
						// how many rows the page prepended.
						oldCount = ChatMsgHelper.getInstance().getChatListByUid(mUid).size();
						// The request carries the logged-in uid, the chat uid and the next page
						// number.
						TaskManager.getInstance().addTask(new LoadRecordTask(UserInfoManager.getInstance().getMyUid(), mUid, page));
					}
				}, 200);
			}
		});
		// Positive uids get a profile button. For other uids, a clear button and an empty-state
		// view are set up, but only when the layout has btn_clear.
		if (mUid > 0) {
			ImageView actionMenu = root.findViewById(R.id.action_menu);
			actionMenu.setImageResource(R.drawable.user_info_icon);
			actionMenu.setVisibility(View.VISIBLE);
			actionMenu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ActivityUtil.startUserInfoActivity(mUid, mName);
				}
			});
			mCanRefreshable = false;
		} else {
			mCanRefreshable = false;
			TextView clearButton = root.findViewById(R.id.btn_clear);
			if (clearButton != null) {
				clearButton.setVisibility(View.VISIBLE);
				clearButton.setText(R.string.clear);
				// mEmptyView is assigned only here, so it stays null for positive uids and for
				// layouts without btn_clear.
				mEmptyView = root.findViewById(R.id.tips_layout);
				TextView tips = root.findViewById(R.id.tips_info_tv);
				// uids -2, -3 and -5 each get their own empty tip; other uids keep the layout's
				// default text.
				if (mUid == -2) {
					tips.setText(R.string.tips_no_notification);
				} else if (mUid == -3) {
					tips.setText(R.string.tips_no_comment);
				}else if(mUid==-5){
					tips.setText(getString(R.string.tips_no_gift));
				}

				TextView tipsAction = root.findViewById(R.id.tips_action_tv);
				tipsAction.setVisibility(View.GONE);
				// Nothing happens when no list exists for this uid; otherwise a confirm dialog
				// guards the wipe.
				clearButton.setOnClickListener(v ->{
						List<ChatInfo> list = mMsgHelper.getChatListByUid(mUid);
						if (list == null) {
							return;
						}
						new AlertDialog3.Builder()
								.setMessage(R.string.confirm_clear_notification)
								.setPositiveButton(R.string.ok, view ->{
										// The wipe runs in order: the stored records for the
										// logged-in uid and this chat, then the helper's record
										// list, then the list returned by getChatListByUid, so the
										// redraw that follows finds nothing.
										ChatRecordHelper.getInstance().deleteRecordList(Configure.ins().getLastUid(), mUid);
										ChatMsgHelper.getInstance().removeRecordList(mUid);
										mMsgHelper.getChatListByUid(mUid).clear();
										if (mChatAdapter != null) {
											mChatAdapter.notifyChange();
										}
										mChatListView.setVisibility(View.GONE);
										mEmptyView.setVisibility(View.VISIBLE);
								})
								.show(mContext);
					});
				}
		}

		// A touch-down on the list closes the keyboard, the emoji page and the multi panel, and
		// returns true so the down never reaches the list's own onTouchEvent. Every other action
		// returns false and is handled normally.
		mChatListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (MotionEventCompat.getActionMasked(event)) {
					case MotionEvent.ACTION_DOWN:
						hideInputPanel();
						hideEmojiPageInternal();
						hideMultiLayout();
						return true;
					default:
						return false;
				}
			}
		});

		// Build the adapter now only if records for this uid are already loaded. Otherwise event
		// B_LOAD_CHAT_HIS_OVER builds it, and mChatAdapter stays null until then.
		if(mMsgHelper.isLoadedRecord(mUid)){
			List<ChatInfo> chatList = mMsgHelper.getChatListByUid(mUid);
			mChatAdapter = new ChatAdapter(this, mContext, chatList, mUid, mName);
			mImgQueueTask.registerListener(ChatAdapter.TAG, mChatAdapter);
			mVoiceQueueTask.registerListener(ChatAdapter.TAG, mChatAdapter);
			setItemClick();
			setItemLongClick();
			// registerAdapter lets ChatMsgHelper reach this adapter for this uid; gc removes it
			// with unregisterAdapter.
			mMsgHelper.registerAdapter(mChatAdapter, mUid);
			mChatListView.setAdapter(mChatAdapter);
			// size is 0 when no list exists. Example for the page formula below: with listCount 20
			// and 45 records held, 45 / 20 = 2, the remainder 5 adds 1, and the final 1 gives page
			// 4.
			int size = chatList == null ? 0 : chatList.size();
			if (mUid == -4 || mUid > 0) {
				// next page to load: pages already held plus one
				page = size / LoadRecordTask.listCount + (size % LoadRecordTask.listCount > 0 ? 1 : 0) + 1;
				// Pulling for history stays allowed until ChatRecordHelper reports this uid fully
				// loaded.
				mCanRefreshable = !ChatRecordHelper.getInstance().loadDataIsCompelte(mUid);
			} else {
				mCanRefreshable = false;
			}
			// scrollToBottom targets the last index; in the reversed layout used by other uids,
			// that index is drawn at the top.
			scrollToBottom(false);
		}
	}

	/**
	 * Bus handler registered in the constructor; under the bus naming convention it runs on the
	 * main thread.
	 */
	public void onEventMainThread(ShowEvent event) {
		switch (event.type) {
			case ShowEvent.ON_IM_CHAT_MESSAGE:
				// Shows the list again once the adapter has rows, undoing the hide done after a
				// clear.
				if (mChatAdapter != null && mChatAdapter.getItemCount() > 0) {
					if (mChatListView.getVisibility() != View.VISIBLE) {
						mChatListView.setVisibility(View.VISIBLE);
					}
				}
				break;

			case ShowEvent.B_CHAT_LIST_CHANGED:
				// data is the uid whose list changed. A null payload ends the handler at once, and
				// a non-Integer payload would throw ClassCastException at the cast.
				if (event.data == null) {
					return;
				}
				int uid = (Integer) event.data;
				if (mUid == uid) {
					scrollToBottom(false);
				}
				break;
			case ShowEvent.B_LOAD_CHAT_HIS_OVER:
				List<ChatInfo> chatList = mMsgHelper.getChatListByUid(mUid);
				// The adapter is rebuilt and all listeners are wired again on every B_LOAD_CHAT_HIS_OVER event.
				mChatAdapter = new ChatAdapter(this, mContext, chatList, mUid, mName);
				mImgQueueTask.registerListener(ChatAdapter.TAG, mChatAdapter);
				mVoiceQueueTask.registerListener(ChatAdapter.TAG, mChatAdapter);
				setItemClick();
				setItemLongClick();
				mMsgHelper.registerAdapter(mChatAdapter, mUid);
				mChatListView.setAdapter(mChatAdapter);
				if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
					int newCount = ChatMsgHelper.getInstance().getChatListByUid(mUid).size();
					// Example: 20 rows before the load and 40 after give addCount 20. If rows 0 to
					// 5 were visible, oldVisibleCount is 5, trimmed to 4, and the list jumps to
					// index 24. Outside a refresh, the else branch jumps to the last index.
					int addCount = newCount - oldCount;
					int oldVisibleCount = manager.findLastVisibleItemPosition() - manager.findFirstVisibleItemPosition();
					if (oldVisibleCount > 0) {
						oldVisibleCount = oldVisibleCount - 1;
					}
					scrollToPosition(false, oldVisibleCount + addCount);
					oldCount = newCount;
					mRefreshLayout.refreshComplete();
					if (addCount > 0) {
						// page advances only when the load added rows, so the next pull asks for
						// the same page again.
						page ++;
					}
				} else {
					scrollToBottom(false);
				}
				break;
			case ShowEvent.ON_IM_HAVE_DATA:
				// data is expected as "uid,flag". For example, "12,true" sets mCanRefreshable true
				// when this screen shows uid 12; any flag other than "true", ignoring case, parses
				// as false, and a non-numeric uid throws NumberFormatException.
				String[] strs = event.data.toString().split(",");
				int u = Integer.parseInt(strs[0]);
				if (mUid == u) {
					mCanRefreshable = Boolean.parseBoolean(strs[1]);
				}
				break;
		}
	}

	@Override
	public void doSendMessage(CharSequence msg) {

		// Builds a text message for the current uid and name with a fresh msgId. Only uid -4 is
		// marked sent at once; other uids keep the default send_state.
		ChatInfo chatInfo = new ChatInfo();
		chatInfo.type = ChatType.TYPE_ME_CHAT;
		chatInfo.uid = mUid;
		chatInfo.name = mName;
		chatInfo.content = msg.toString();
		chatInfo.msgId = IMMsgIdGenerator.generateMsgId();
		if(mUid == -4) {
			chatInfo.send_state = ChatInfo.SEND_STATE_SUCCESS;
		}
		mMsgHelper.sendMsg(chatInfo);
	}

	public void doSendFileMessage(int type, int duration, File file) {
		// A null or missing file sends nothing, so no entry is added to the list.
		if (file==null || !file.exists()) {
			return;
		}
		ChatInfo chatInfo = new ChatInfo();
		chatInfo.type = type;
		chatInfo.uid = mUid;
		chatInfo.name = mName;
		chatInfo.content = file.getPath();
		chatInfo.msgId = IMMsgIdGenerator.generateMsgId();
		// The entry starts in the uploading state with progress 0.
		chatInfo.uploadState = ChatInfo.UPLOAD_ING;
		chatInfo.progress = 0;
		Map<String, String> encodeParams = FileUploadEncodeUtils.encodeParams(mUid);
		// Only types TYPE_ME_VOICE and TYPE_ME_PHOTO are queued for upload. Any other type is saved
		// without an upload.
		// The tag is built from msgId and uid, so each upload is keyed to one message.
		if (type == ChatType.TYPE_ME_VOICE) {
			chatInfo.voiceTime = duration;
			mVoiceQueueTask.addTask(IMTag.buildVoiceTag(chatInfo.msgId, mUid), HURL.$.BASE, "file", file, encodeParams, false);
		} else if (type == ChatType.TYPE_ME_PHOTO) {
			mImgQueueTask.addTask(IMTag.buildPhotoTag(chatInfo.msgId, mUid), HURL.$.BASE, "file", file, encodeParams, true);
		}
		// The entry is saved after the upload is queued, whether or not its type was queued.
		mMsgHelper.saveSendMsgForMe(chatInfo, true);
	}

	public void doSendImagesMessage(int type, List<PhotoInfo> photos) {
		// Null or empty results send nothing.
		if (photos == null || photos.size() == 0) {
			return;
		}
		List<ChatInfo> chatInfos = new ArrayList<>();
		Map<String, String> encodeParams = FileUploadEncodeUtils.encodeParams(mUid);
		for (PhotoInfo photo : photos) {
			ChatInfo chatInfo = new ChatInfo();
			chatInfo.type = type;
			chatInfo.uid = mUid;
			chatInfo.name = mName;
			chatInfo.content = photo.getPhotoPath();
			chatInfo.msgId = IMMsgIdGenerator.generateMsgId();
			if (chatInfo.content != null) {
				// inJustDecodeBounds reads only the image header, filling outWidth and outHeight
				// without allocating pixels; if decoding fails, the platform sets them to -1.
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(chatInfo.content, opt);
				chatInfo.imgWidth = opt.outWidth;
				chatInfo.imgHeight = opt.outHeight;
			}
			chatInfos.add(chatInfo);
		}
		// All entries are saved in one call before any of them is queued, so every picked photo is
		// in the list before uploads begin.
		mMsgHelper.saveSendMsgForMe(chatInfos, true);
		for (ChatInfo chatInfo : chatInfos) {
			File file = new File(chatInfo.content);
			// Only TYPE_ME_PHOTO is queued; other types are saved without an upload.
			if (type == ChatType.TYPE_ME_PHOTO) {
				mImgQueueTask.addTask(IMTag.buildPhotoTag(chatInfo.msgId, mUid), HURL.$.BASE, "file", file, encodeParams, true);
			}
		}
	}

	/**
	 * Same flow as the list overload, but for one path from the picker; an empty path sends
	 * nothing.
	 */
	public void doSendImagesMessage(int type, String photo) {

		if (TextUtil.isEmpty(photo)) {
			return;
		}
		List<ChatInfo> chatInfos = new ArrayList<>();
		Map<String, String> encodeParams = FileUploadEncodeUtils.encodeParams(mUid);
		ChatInfo chatInfo = new ChatInfo();
		chatInfo.type = type;
		chatInfo.uid = mUid;
		chatInfo.name = mName;
		chatInfo.content = photo;
		chatInfo.msgId = IMMsgIdGenerator.generateMsgId();
		if (chatInfo.content != null) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(chatInfo.content, opt);
			chatInfo.imgWidth = opt.outWidth;
			chatInfo.imgHeight = opt.outHeight;
		}
		chatInfos.add(chatInfo);
		mMsgHelper.saveSendMsgForMe(chatInfos, true);
		for (ChatInfo c : chatInfos) {
			File file = new File(c.content);
			if (type == ChatType.TYPE_ME_PHOTO) {
				mImgQueueTask.addTask(IMTag.buildPhotoTag(c.msgId, mUid), HURL.$.BASE, "file", file, encodeParams, true);
			}
		}
	}

	/**
	 * 滚动到最底部
	 */
	public void scrollToBottom(boolean immediately) {
		// Nothing happens before the adapter exists or while it is empty. The immediately flag is
		// passed as smooth, so true animates the scroll and false jumps.
		if (null != mChatListView && mChatAdapter != null) {
			if (mChatAdapter.getItemCount() > 0) scrollToPosition(immediately, mChatAdapter.getItemCount() - 1);
		}
	}

	/**
	 * 滚动到最顶部
	 */
	public void scrollToTop(boolean immediately) {
		if (null != mChatListView && mChatAdapter != null) {
			if (mChatAdapter.getItemCount() > 0) scrollToPosition(immediately, 0);
		}
	}

	private void scrollToPosition(boolean smooth, int position) {
		if (smooth) {
			mChatListView.smoothScrollToPosition(position);
		} else {
			mChatListView.scrollToPosition(position);
		}
	}

	@Override
	public void afterTextChanged(Editable s, EditText inputField) {
		// Example: pasting 250 characters shows a tip and deletes indices 240 to 249, leaving 240.
		// The replace changes the Editable, which can call afterTextChanged again with length 240;
		// the check then fails and the call ends.
		int length = s.length();
		if (length > MAX_FONT_NUM) {
			TipHelper.showShort(AppApplication.getContext().getResources().getString(R.string.word_less_than, MAX_FONT_NUM), Gravity.CENTER);
			s.replace(MAX_FONT_NUM, length, "");
		}
	}

	@Override
	public void gc() {
		// The controller must not be used after gc, because mMsgHelper here and dataManager below
		// are set to null.
		mMsgHelper.unregisterAdapter(mUid);
		mMsgHelper = null;
		// Undoes the receiver and bus registrations made in the constructor.
		mBroadcastReceiverManager.unregister();
		bus.unregister(this);
		if (mVoiceQueueTask != null) {
			mVoiceQueueTask.unRegisterListener(ChatAdapter.TAG);
		}
		if (mImgQueueTask != null) {
			mImgQueueTask.unRegisterListener(ChatAdapter.TAG);
		}
		if (mChatAdapter != null) {
			mChatAdapter.gc();
		}

		// The listener is removed from dataManager before recycler is called on it.
		if (null != dataManager) {
			dataManager.removeOnLoadDataListener(mResponseListener);
			mResponseListener.recycler();
			mResponseListener = null;
			dataManager = null;
		}

		if (null != mLoadingDialog) {
			mLoadingDialog.dismiss();
		}
	}

	private void setItemClick() {
		// Needs mChatAdapter set, so it is called only right after an adapter is built.
		mChatAdapter.setOnItemClickListener(new ChatAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, int position, long id) {
				// Types TYPE_COMMENT_CHAT_SECOND and TYPE_PROPMT_CHAT_SECOND open the pushed item.
				// Every other type only closes the input panels.
				int type = mChatAdapter.getItemViewType(position);
				logMsg("OnItemClick ItemViewType : " + type);
				switch (type) {
					case ChatType.TYPE_COMMENT_CHAT_SECOND:
					case ChatType.TYPE_PROPMT_CHAT_SECOND:
						// Passing true for check lets handlerClick ask the server first when the
						// item names a comment.
						handlerClick(position, true, null);
						break;
					default:
						hideEmojiPageInternal();
						hideInputPanel();
						hideMultiLayout();
						break;
				}
			}
		});
	}

	private void setItemLongClick() {
		mChatAdapter.setOnItemLongClickListener(new ChatAdapter.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, final int position, long id) {
				// A null list means there is nothing to delete, and the press is not consumed.
				List<ChatInfo> list = mMsgHelper.getChatListByUid(mUid);
				if (list == null) {
					return false;
				}
				int viewType = mChatAdapter.getItemViewType(position);
				// Only types TYPE_COMMENT_CHAT_SECOND and TYPE_PROPMT_CHAT_SECOND can be deleted.
				// Returning true consumes the long press.
				if ((viewType == ChatType.TYPE_PROPMT_CHAT_SECOND || viewType == ChatType.TYPE_COMMENT_CHAT_SECOND)) {
					new AlertDialog3.Builder()
							.setMessage(R.string.confirm_clear_single_notification)
							.setPositiveButton(v ->{
									// The item is read when OK is pressed, so the position must
									// still point at the same row by then.
									final ChatInfo chat = mChatAdapter.getItem(position);
									// DelRecordTask is queued for the stored record, and
									// removeRecord drops the entry for this uid whose content
									// matches.
									DelRecordTask delRecordTask = new DelRecordTask(Configure.ins().getLastUid(), chat);
									TaskManager.getInstance().addTask(delRecordTask);
									ChatMsgHelper.getInstance().removeRecord(mUid, chat.content);
									mChatAdapter.notifyChange();
									List<ChatInfo> list2 = mMsgHelper.getChatListByUid(mUid);
									// When the last entry goes, the list is hidden and the empty
									// view is shown.
									if (list2 == null || list2.size() == 0) {
										mChatListView.setVisibility(View.GONE);
										mEmptyView.setVisibility(View.VISIBLE);
									}
							}).show(mContext);
					return true;
				}
					return false;
			}
		});
	}

	/**
	 * Splits the item's content with PushStruct.decode; the first field picks the layout. Types 1
	 * and 2 need at least three fields, types 3 and 6 need at least nine and take a comment id
	 * from index 8, and other types read the song id and name from indices 2 and 3. With check
	 * true and a comment id above 0, it asks the server first; otherwise the adapter handles the
	 * click.
	 */
	private void handlerClick(int position, boolean check, CommentInfo info) {
		mOnItemClickPosition = position;
		String[] data = PushStruct.decode(mChatAdapter.getItem(position).content);
		long songId = 0;
		String name = null;
		long commentId = 0;
		// Integer.valueOf throws NumberFormatException if the first field is not a number.
		int type = Integer.valueOf(data[0]);
		int contentId = 0;
		if (type == 1 || type == 2) {
			if (data.length < 3) {
				TipHelper.showShort(R.string.data_invalidate);
				return;
			}
			name = data[2];
			contentId = Integer.parseInt(data[1]);
		} else if (type == 3 || type == 6) {
			name = data[3];
			songId = Long.parseLong(data[2]);
			contentId = Integer.parseInt(data[1]);
			if (data.length >= 9) {
				commentId = Long.parseLong(data[8]);
			} else {
				TipHelper.showShort(R.string.comment_invalidate);
				return;
			}
		} else {
			// Other types assume at least four fields.
			songId = Long.parseLong(data[2]);
			name = data[3];
			contentId = Integer.parseInt(data[1]);
		}
		// Example: a type 3 item whose index 8 holds 77 opens the loading dialog and calls
		// checkComment(77). handleSuccess later calls back with check false, and the adapter opens
		// the item.
		if (check && commentId > 0) {
			// Any earlier dialog is dismissed first, so mLoadingDialog holds only one loading
			// dialog.
			if (null != mLoadingDialog) {
				mLoadingDialog.dismiss();
			}
			mLoadingDialog = new LoadingDialog.Builder().setTitle(R.string.loading).setCanceledOnTouchOutside(false).show(mContext);
			dataManager.checkComment(commentId);
		} else {
			mChatAdapter.onItemClick(position, type, contentId, name, songId, info);
		}
	}

	@Override
	public void showInputPanel() {
		super.showInputPanel();
		if (mRootView != null) {
			scrollToBottom(false);
		}
	}

	@Override
	protected void editTouchUp() {
		if (mRootView != null) {
			// post runs the scroll after the current event finishes on the UI thread.
			mRootView.post(new Runnable() {

				@Override
				public void run() {
					scrollToBottom(false);
				}
			});
		}
	}

	/**
	 * Maps record-button states onto mRecoardView, passing codes 1, 2 and 3 to
	 * showDialogChangeType for onUpCancel, onStateReset and onTimeToShort.
	 */
	RecordButton.OnStateChangeListener mChangeListener = new RecordButton.OnStateChangeListener() {

		@Override
		public void onUpDimiss() {
			mRecoardView.delayedDimiss(250);

		}

		@Override
		public void onTimeToShort() {
			mRecoardView.showDialogChangeType(3);

		}

		@Override
		public void onStateReset() {
			mRecoardView.showDialogChangeType(2);
			// A reset also stops any voice playing in the list.
			if (mChatAdapter != null) {
				mChatAdapter.stopPlay();
			}

		}

		@Override
		public void onRecordCompelete(int voiceTime, String pathName) {
			mRecoardView.dismiss();
			// A finished recording is sent as type TYPE_ME_VOICE, carrying its length in voiceTime.
			doSendFileMessage(ChatType.TYPE_ME_VOICE, voiceTime, new File(pathName));
		}

		@Override
		public void onLastTime(int time, String pathName) {
			mRecoardView.showLastTimeChange(time);

		}

		@Override
		public void onDecibelCallBack(int decibel) {
			mRecoardView.showDialogChangeVoice(decibel);
		}

		@Override
		public void onUpCancel() {
			mRecoardView.showDialogChangeType(1);
		}
	};

	@Override
	protected void choosePhoto() {
		Activity topActivity = AppApplication.get().getCurrentActivity();
		// The picker opens only when a FragmentActivity is on top; otherwise nothing happens.
		if (topActivity instanceof FragmentActivity) {
			FragmentActivity a = (FragmentActivity) topActivity;
			// The picker allows a single image, which is sent as type TYPE_ME_PHOTO.
			new PhotoPicker()
					.setMax(1)
					.setOnSinglePickCallback(url -> {
							doSendImagesMessage(ChatType.TYPE_ME_PHOTO, url);
					}).start(a);
		}
	}

	@Override
	protected void chooseCamera(View v) {
		Context context = v.getContext();
		// Only an Activity context can request the permission; any other context type does
		// nothing.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			PermissionUtils.requestCameraPermission(activity,
					PermissionUtils.getRejectMessage(activity, R.string.permission_camera),
					PermissionUtils.getRejectNeverMessage(activity, R.string.permission_camera), mPermissionHandler);
		}
	}

	PermissionUtils.OnPermissionHandlerListener mPermissionHandler = new PermissionUtils.SimplePermissionListener() {
		@Override
		public void onPermissionRequested(int requestCode) {
			// Only request code 1 opens the camera; other codes are ignored.
			if (requestCode == 1) {
				openCamera();
			}
		}
	};

	private void openCamera() {
		PhotoUtils.getInstance().openCamera(TYPE_OPEN_CAMERA, mPhotoHandler);
	}

	/**
	 * Sends every returned photo as TYPE_ME_PHOTO; on failure nothing is shown.
	 */
	private class OnPhotoHandler implements GalleryFinal.OnHanlderResultCallback {

		@Override
		public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
			doSendImagesMessage(ChatType.TYPE_ME_PHOTO, resultList);
		}

		@Override
		public void onHanlderFailure(int requestCode, String errorMsg) {
		}
	}

	private String getString(int resId) {
		return mContext.getResources().getString(resId);
	}

	@Override
	protected void showPhotoDialog() {
		Context context = mContext;
		FragmentActivity activity;
		// Falls back to the current top activity when mContext is not a FragmentActivity.
		if (context instanceof FragmentActivity) {
			activity = (FragmentActivity) context;
		} else {
			activity = (FragmentActivity) CastUtil.cast(AppApplication.get().getCurrentActivity());
		}
		BottomMenuDialog dialog = BottomMenuDialog.newInstance(mContext.getResources().getStringArray(R.array.photo_arrays));
		// Index 0 runs choosePhoto and index 1 runs chooseCamera with the menu's view; other
		// indices do nothing.
		dialog.setPerformDismiss((which, menu) -> {
			switch (which) {
				case 0:
					choosePhoto();
					break;
				case 1:
					chooseCamera(menu.getView());
					break;
			}
		}).show(activity);
	}

	public void stopPlayingVoice() {
		if (mChatAdapter != null) {
			mChatAdapter.stopPlayingVoice();
		}
	}

	@Override
	public void success(String cmd, Object data, Map<String, String> params) {
		LogUtils.e(TAG, "Success ->  cmd : " + cmd);
		if (TextUtil.isNotEmpty(cmd)) {
			handleSuccess(cmd, data, false);
		}
	}

	@Override
	public void faiture(String cmd,ResponseError error, Map<String, String> params) {
		LogUtils.e(TAG, "Faiture ->  cmd : " + cmd);
		if (TextUtil.isNotEmpty(cmd)) {
			handleFaiture(cmd, error, false);
		}
	}

	private void handleSuccess(String cmd, Object data, boolean cache) {
		if (cmd.equals("comment._checkComment")) {
			if (null != mLoadingDialog) {
				mLoadingDialog.dismiss();
			}
			// Response parses the raw reply. A success with no exist key, or with exist false,
			// shows the deleted-comment tip.
			Response response = new Response(data.toString());
			if (response.isSuccess()) {
				JSONObject jsonFromData = response.getJSONFromData();
				if(jsonFromData == null || !jsonFromData.has("exist")){
					TipHelper.showShort(R.string.comment_is_deleted);
				}else {
					boolean exists = jsonFromData.optBoolean("exist");
					if (exists) {
						CommentInfo info = null;
						// If the comment JSON fails to parse, info stays null and the click still
						// goes ahead.
						try {
							info = new CommentInfo(jsonFromData.optJSONObject("comment"));
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Calls handlerClick again with check false, so it goes straight to the
						// adapter for the saved position.
						handlerClick(mOnItemClickPosition, false, info);
					} else {
						TipHelper.showShort(R.string.comment_is_deleted);
					}
				}
			} else {
				StatusCodeUtils.toastMessageByCode(response.code);
			}
		} else if (cmd.equals("song._getSong")) {
			if (mChatAdapter != null) {
				// Song replies go to the adapter, with true marking success.
				mChatAdapter.handleGetSongInfo(true, data, cache);
			}
		}
	}

	private void handleFaiture(String cmd, ResponseError error, boolean cache) {
		// The loading dialog opened by handlerClick is closed on failure too, before the error
		// code is shown.
		if (cmd.equals("comment._checkComment")) {
			if (null != mLoadingDialog) {
				mLoadingDialog.dismiss();
			}
			StatusCodeUtils.toastMessageByCode(error.getCode());
		} else if (cmd.equals("song._getSong")) {
			if (mChatAdapter != null) {
				mChatAdapter.handleGetSongInfo(false, error, cache);
			}
		}
	}

	/**
	 * The reply comes back through success or faiture as song._getSong; after gc, dataManager is
	 * null and the call does nothing.
	 */
	public void loadSongInfo(long id) {
		if (dataManager != null) {
			LogUtils.d(TAG, "loadSongInfo : " + id);
			dataManager.loadSongInfo(id);
		}
	}

	private void logMsg(String msg) {
		LogUtils.d(TAG, msg);
	}

}
