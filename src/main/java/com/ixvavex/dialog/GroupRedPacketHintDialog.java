/*
 * Dialog for a received group red packet: shows the sender, the remark and either an open button
 * or the result of an earlier open. The result of each envelope is kept per envelope id in
 * GroupRedPacketStatePrefs, so reopening the dialog shows the stored state instead of the open
 * button. onOpenClick spins the button while openGroupRedPacket runs, then records the outcome,
 * updates the views and posts a RedPacketEvent. After a result, the submit button sends the preset
 * reply text through onSendImMsg into the group chat.
 */
package com.ixvavex.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinor.bauhinia.FamilyGroupMessageActivity;
import com.torvinor.bauhinia.MessageActivity;
import com.torvinor.bauhinia.db.GroupMessageDB;
import com.torvinor.bauhinia.db.message.Text;
import com.torvinor.bauhinia.event.RedPacketEvent;
import com.torvinor.bauhinia.tools.GroupRedPacketStatePrefs;
import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

public class GroupRedPacketHintDialog extends BaseDialogFragment {


	private GroupRedPacketStatePrefs mGroupRedPacketStatePrefs;
	/**
	 * Needed by onSendImMsg when no message screen is running and the reply must be sent through a
	 * newly built FamilyGroupMessageActivity.
	 */
	private long mGroupId;
	/**
	 * Falls back to "0" when the argument is missing.
	 */
	private String mRedEnvelopeId;
	private Button mBtnSubmit;
	private TextView mTvContent;
	private TextView mTvImMsg;


	public static GroupRedPacketHintDialog newInstance(long groupId, int uid, String redEnvelopeId, String remark) {
		Bundle args = new Bundle();
		args.putLong("group_id", groupId);
		args.putInt("send_user_id", uid);
		args.putString("red_envelope_id", redEnvelopeId);
		args.putString("remark", remark);
		GroupRedPacketHintDialog fragment = new GroupRedPacketHintDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
		return new BaseDialog(context,true).setDimAmount(0,false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_group_red_packet_hint, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		BundleGet bundleGet = new BundleGet(getArguments());
		mGroupId = bundleGet.getLong("group_id");
		mRedEnvelopeId = bundleGet.getString("red_envelope_id","0");
		int sendUid = bundleGet.getInt("send_user_id");
		String remark = bundleGet.getString("remark");

		ImageView ibAvatar = view.findViewById(R.id.avatar);
		TextView tvName = view.findViewById(R.id.tv_name);
		mBtnSubmit = view.findViewById(R.id.btn_submit);
		mTvContent = view.findViewById(R.id.tv_content);
		mTvImMsg = view.findViewById(R.id.tv_im_content);
		mBtnSubmit.setOnClickListener(v -> {
			String s = mTvImMsg.getText().toString().trim();
			onSendImMsg(s);
		});
		// Sender avatar and name fill in once the user lookup answers; the default avatar covers
		// loading and failure.
		MiniUserMgr.with(this).requireUser(sendUid,(user)->{
			Glide.with(mContext)
					.load(user.getAvatarUrl())
					.placeholder(R.drawable.default_chorus_avatar)
					.error(R.drawable.default_chorus_avatar).into(ibAvatar);
			tvName.setText(user.getNick());
		});
		mGroupRedPacketStatePrefs = GroupRedPacketStatePrefs.newInstance();
		mTvContent.setText(remark);

		view.findViewById(R.id.ibtn_close).setOnClickListener(v -> {
			dismiss();
		});


		ImageButton ibOpen = view.findViewById(R.id.ib_open);
		view.findViewById(R.id.ibtn_report).setOnClickListener(v -> {
			RedEnvelopesReportDialog.newInstance(mRedEnvelopeId)
					.setDimAmount(0.3f)
					.show(this);
		});
		ibOpen.setOnClickListener(this::onOpenClick);
		// 1, 2 and 3 are the values onOpenClick stores. 1 shows the thank reply; 2 and 3 show the
		// roast reply with different content text; anything else, including a never-opened
		// envelope, shows only the open button.
		int rs = mGroupRedPacketStatePrefs.get(mRedEnvelopeId);
		if (rs == 1){
			mTvContent.setText(R.string.group_red_packet_received);
			ibOpen.setVisibility(View.GONE);
			mTvImMsg.setText(R.string.group_red_envelopes_msg_1);
			mTvImMsg.setVisibility(View.VISIBLE);
			mBtnSubmit.setText(R.string.group_red_envelopes_thank);
			mBtnSubmit.setVisibility(View.VISIBLE);
		}else if (rs == 2){
			mTvContent.setText(R.string.red_envelopes_your_get_err);
			ibOpen.setVisibility(View.GONE);
			mTvImMsg.setText(R.string.group_red_envelopes_msg_2);
			mTvImMsg.setVisibility(View.VISIBLE);
			mBtnSubmit.setText(R.string.group_red_envelopes_roast);
			mBtnSubmit.setVisibility(View.VISIBLE);
		}else if (rs == 3){
			mTvContent.setText(R.string.red_envelopes_your_get_expire);
			ibOpen.setVisibility(View.GONE);
			mTvImMsg.setText(R.string.group_red_envelopes_msg_2);
			mTvImMsg.setVisibility(View.VISIBLE);
			mBtnSubmit.setText(R.string.group_red_envelopes_roast);
			mBtnSubmit.setVisibility(View.VISIBLE);
		}else {
			ibOpen.setVisibility(View.VISIBLE);
			mBtnSubmit.setVisibility(View.GONE);
			mTvImMsg.setVisibility(View.GONE);
		}

	}

	/**
	 * The button is disabled and spins around the Y axis, once per second with no repeat limit,
	 * until the response arrives. The response handler stops it and resets the rotation before
	 * branching. Success and codes 227011 and 227012 store a state and show a reply. 227019 stores
	 * state 3 and hides the reply button. Any other result stores nothing, so the envelope can be
	 * tried again. Every branch except the last posts RedPacketEvent type 1; the last posts type
	 * 2.
	 */
	private void onOpenClick(View v) {
		v.setEnabled(false);
		ObjectAnimator a = ObjectAnimator.ofFloat(v, "rotationY", 0f, 360f).setDuration(1000);
		a.setInterpolator(new LinearInterpolator());
		a.setRepeatCount(ValueAnimator.INFINITE);//无限循环  
		a.setRepeatMode(ValueAnimator.RESTART);
		a.start();
		SongDataMgr3.with(this).openGroupRedPacket(mRedEnvelopeId)
				.setDelayed(3000)
				.call(res -> {
					a.cancel();
					v.clearAnimation();
					v.setRotationY(0);
					v.setEnabled(true);
					if (res.isSuccessful()){
						// The amount the user received, shown in the content text.
						long coins = res.getJSONParser().getLong("coins");
						mTvContent.setText(TextUtil.getString(R.string.red_envelopes_your_get, coins));
						mGroupRedPacketStatePrefs.set(mRedEnvelopeId, 1);
						v.setVisibility(View.GONE);
						mTvImMsg.setText(R.string.group_red_envelopes_msg_1);
						mTvImMsg.setVisibility(View.VISIBLE);
						mBtnSubmit.setText(R.string.group_red_envelopes_thank);
						mBtnSubmit.setVisibility(View.VISIBLE);

						EventBus.getDefault().post(new RedPacketEvent(1, mRedEnvelopeId));
					}else if (res.getCode() == 227011){
						mTvContent.setText(R.string.group_red_packet_received);
						TipHelper.showShort(res.getMsg());
						mGroupRedPacketStatePrefs.set(mRedEnvelopeId, 1);
						v.setVisibility(View.GONE);
						mTvImMsg.setText(R.string.group_red_envelopes_msg_1);
						mTvImMsg.setVisibility(View.VISIBLE);
						mBtnSubmit.setText(R.string.group_red_envelopes_thank);
						mBtnSubmit.setVisibility(View.VISIBLE);

						EventBus.getDefault().post(new RedPacketEvent(1, mRedEnvelopeId));
					}else if (res.getCode() == 227012){
						mTvContent.setText(R.string.red_envelopes_your_get_err);
						mGroupRedPacketStatePrefs.set(mRedEnvelopeId, 2);
						v.setVisibility(View.GONE);
						mTvImMsg.setText(R.string.group_red_envelopes_msg_2);
						mTvImMsg.setVisibility(View.VISIBLE);
						mBtnSubmit.setText(R.string.group_red_envelopes_roast);
						mBtnSubmit.setVisibility(View.VISIBLE);

						EventBus.getDefault().post(new RedPacketEvent(1, mRedEnvelopeId));
					}else if (res.getCode() == 227019){
						mTvContent.setText(R.string.red_envelopes_your_get_expire);
						mGroupRedPacketStatePrefs.set(mRedEnvelopeId, 3);
						v.setVisibility(View.GONE);
						TipHelper.showShort(res.getToast());
						mBtnSubmit.setVisibility(View.GONE);
						EventBus.getDefault().post(new RedPacketEvent(1, mRedEnvelopeId));
					}else {
						mTvContent.setText(null);
						TipHelper.showShort(res.getToast());
						mBtnSubmit.setVisibility(View.GONE);
						EventBus.getDefault().post(new RedPacketEvent(2, mRedEnvelopeId));
					}
				});


	}

	/**
	 * Scans the started activities from last to first, so the most recently started
	 * MessageActivity receives the text. If none is found, a FamilyGroupMessageActivity is built
	 * for this group and the last user id to send it directly. Either way the dialog closes 350 ms
	 * later; empty text does nothing.
	 */
	private void onSendImMsg(String text){
		if (TextUtil.isEmpty(text)){
			return;
		}
		Activity[] startedActivities = AppApplication.get().getStartedActivities();
		for (int i = startedActivities.length - 1; i >= 0; i--){
			Activity activity = startedActivities[i];
			if (activity instanceof MessageActivity){
				((MessageActivity) activity).sendActiveTextMessage(text);
				postDelayed(this::dismiss, 350);
				return;
			}
		}
		FamilyGroupMessageActivity msgActivity = new FamilyGroupMessageActivity(mGroupId, Configure.ins().getLastUid(), GroupMessageDB.getInstance());
		msgActivity.sendTestMessageContent(Text.newText(text), null);
		postDelayed(this::dismiss, 350);

	}



}
