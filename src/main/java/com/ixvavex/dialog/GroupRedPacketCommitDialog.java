/*
 * Bottom-sheet form where the user sets a total coin amount, a packet count and an optional
 * remark, then sends a red packet to a group. onViewCreated restores any earlier draft for the
 * group, wires a live fee preview to the two number fields, and loads the coin balance and the
 * group's member count. onOnSubmitClick checks the input against those loaded values and the
 * config limits before calling sendGroupRedPacket. onDismiss saves the draft into static maps
 * keyed by group id, so reopening the dialog for the same group in the same process brings it
 * back.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.LongSparseArray;

import com.torvinor.bauhinia.model.GroupRedPacketConfig;
import com.ixvavex.R;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.fragments.GroupRedPacketRuleFragment;
import com.ixvavex.interfaces.Action0;
import com.ixvavex.model.GroupInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.preferences.CoinDiamondsPrefs;
import com.ixvavex.util.CoinInputFilter;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;

public class GroupRedPacketCommitDialog extends BaseDialogFragment{

	private static final int ID_FRAGMENT_CONTAINER = R.id.fragment_container;
	/**
	 * Read from the arguments in onViewCreated; until then it is null, which onDismiss checks for.
	 */
	private GroupRedPacketConfig mGroupRedPacketConfig;
	private EditText mEditGoldToAll;
	private EditText mEditToAllNum;
	private EditText mEditTalkToAll;
	private TextView mTvFees;
	/**
	 * Stays 0 until the group info request returns, so any positive packet count fails the member
	 * check in onOnSubmitClick before then.
	 */
	private int mMemberNum;
	/**
	 * Static so drafts outlive this fragment instance; written in onDismiss and read in
	 * onViewCreated, one entry per group id.
	 */
	private static final LongSparseArray<String> sInputGoldToAllMap = new LongSparseArray<>();
	private static final LongSparseArray<String> sInputToAllNumMap = new LongSparseArray<>();
	private static final LongSparseArray<String> sInputTalkToAllMap = new LongSparseArray<>();
	/**
	 * Starts from the cached preference balance and is replaced by the server value when
	 * getMyUserCoin answers; the submit check compares against whichever is current.
	 */
	private long mCoin;


	public static GroupRedPacketCommitDialog newInstance(GroupRedPacketConfig groupRedPacketConfig) {
		Bundle args = new Bundle();
		args.putParcelable("group_red_packet_config", groupRedPacketConfig);
		GroupRedPacketCommitDialog fragment = new GroupRedPacketCommitDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
		return new BaseBottomSheetDialog(context,true)
		.setDimAmount(0, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_group_red_packet_commit, container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must come first, because the draft lookups and the later requests below all need the
		// group id from this config.
		mGroupRedPacketConfig = new BundleGet(getArguments()).requireParcelable("group_red_packet_config",GroupRedPacketConfig.class);
		view.findViewById(R.id.ib_close).setOnClickListener(v -> {
			dismiss();
		});
		view.findViewById(R.id.ib_hint).setOnClickListener(this::onRuleClick);
		view.findViewById(R.id.btn_submit).setOnClickListener(this::onOnSubmitClick);
		mEditGoldToAll = view.findViewById(R.id.edit_gold_to_all);
		mEditToAllNum = view.findViewById(R.id.edit_to_all_num);
		mEditTalkToAll = view.findViewById(R.id.edit_talk_to_all);
		mTvFees = view.findViewById(R.id.tv_fees);
		TextView tvCoin = view.findViewById(R.id.tv_coin);
		long groupId = mGroupRedPacketConfig.getGroupId();
		mEditGoldToAll.setText(sInputGoldToAllMap.get(groupId));
		// Puts the cursor after the restored text instead of at the start.
		mEditGoldToAll.setSelection(mEditGoldToAll.length());
		mEditToAllNum.setText(sInputToAllNumMap.get(groupId));
		mEditToAllNum.setSelection(mEditToAllNum.length());
		mEditTalkToAll.setText(sInputTalkToAllMap.get(groupId));
		mEditTalkToAll.setSelection(mEditTalkToAll.length());
		// Shared by the gold and count fields, so editing either one rebuilds the fee line from
		// both. More than 5 packets gives a fee of 0; 0 to 5 gives 30% of the coins as an int,
		// e.g. 100 coins and 3 packets shows 30; an unparsable count, with -1 passed as the
		// fallback, also shows 0.
		SimpleTextWatcher.OnTextChanged addOnTextChangedListener = new SimpleTextWatcher.OnTextChanged((s) -> {
			long coinNum = CastUtil.parseLong(getEditText(mEditGoldToAll));
			int num = CastUtil.parseInt(getEditText(mEditToAllNum),-1);
			mTvFees.setText(R.string.fees);
			mTvFees.append(": ");
			if (num > 5){
				mTvFees.append("0");
			}else {
				int feesNum;
				if (num >= 0){
					feesNum = CastUtil.parseInt(coinNum * 0.3f);
				}else {
					feesNum = 0;
				}
				mTvFees.append(String.valueOf(feesNum));
			}
			mTvFees.append(TextUtil.getString(R.string.coin));


		});
		mEditGoldToAll.addTextChangedListener(addOnTextChangedListener);
		mEditToAllNum.addTextChangedListener(addOnTextChangedListener);
		mEditGoldToAll.setFilters(new InputFilter[]{new CoinInputFilter()});
		findViewById(R.id.tv_what_is_fees).setOnClickListener(v -> {
			new AlertDialog3.Builder(true)
					.setDimAmount(0.3f,true)
					.setTitle(R.string.what_is_fees)
					.setMessage(R.string.what_is_fees_answer)
					.setPositiveButton(R.string.i_know)
					.setHideNegativeButton().show(this);
		});
		TextView tvDefTalkToAll = view.findViewById(R.id.tv_def_talk_to_all);
		// When the config turns remarks off, a fixed label replaces the remark field and tapping
		// it explains why.
		tvDefTalkToAll.setVisibility(mGroupRedPacketConfig.isRemark() ? View.GONE : View.VISIBLE);
		tvDefTalkToAll.setOnClickListener(v -> TipHelper.showShort(R.string.group_red_envelope_disable_remark));
		mEditTalkToAll.setVisibility(mGroupRedPacketConfig.isRemark() ? View.VISIBLE : View.GONE);


		mCoin = CoinDiamondsPrefs.get().getCoins();
		tvCoin.setText(TextUtil.getString(R.string.ktv_account_balance_format, mCoin));
		// Shows the cached balance at once, then overwrites it with the fresh server balance.
		SongDataMgr3.builder(this).getMyUserCoin((coin, diamond) -> {
			mCoin = coin;
			tvCoin.setText(TextUtil.getString(R.string.ktv_account_balance_format, mCoin));
		});
		// Fills mMemberNum, the upper bound for the packet count on submit.
		SongDataMgr3.with(this)
				.groupGetGroupInfo(mGroupRedPacketConfig.getGroupId())
				.setTag(1)
				.onlyOk(res -> mMemberNum = res.parseClass(GroupInfo.class).getMemberNum());
	}

	private void onRuleClick(View v) {
		// Adds the rule page over the dialog content on the back stack, so Back returns to the
		// form.
		getChildFragmentManager().beginTransaction()
				.addToBackStack("fragment_rule")
				.setCustomAnimations(R.anim.push_bottom_in, R.anim.slide_right_out, R.anim.push_bottom_in, R.anim.slide_right_out)
				.add(ID_FRAGMENT_CONTAINER, GroupRedPacketRuleFragment.newInstance(mGroupRedPacketConfig.getDesc()), "fragment_rule")
				.commitAllowingStateLoss();
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: amount and count must be
	 * positive, the count cannot exceed the group's members, each packet needs at least one coin,
	 * the amount cannot exceed the balance, and it must reach the total minimum. The per-packet
	 * minimum uses integer division: 10 coins over 3 packets gives 3, so with a minimum of 5 the
	 * dialog asks for 3 × 5 = 15.
	 */
	private void onOnSubmitClick(View v) {
		hideSoftInputFromWindow(getCurrentFocus());
		long goldNum = CastUtil.parseLong(getEditText(mEditGoldToAll));
		int toAllNum = CastUtil.parseInt(getEditText(mEditToAllNum));
		if (goldNum <= 0){
			TipHelper.showShort(R.string.ktv_is_not_setting_red_envelopes_gold);
			return;
		}
		if (toAllNum <= 0){
			TipHelper.showShort(R.string.ktv_is_not_setting_red_envelopes_num);
			return;
		}
		if (toAllNum > mMemberNum){
			TipHelper.showShort(R.string.group_red_input_num_hint_msg);
			return;
		}
		if (goldNum < toAllNum){
			TipHelper.showShort(R.string.ktv_setting_red_envelopes_error);
			return;
		}
		if (goldNum > mCoin){
			TipHelper.showShort(R.string.coin_balance_insufficient);
			return;
		}
		if (goldNum < mGroupRedPacketConfig.getCoinLowestLimit()){
			TipHelper.showShort(getString(R.string.group_red_total_coin_sub_sub_msg, mGroupRedPacketConfig.getCoinLowestLimit()));
			return;
		}
		if (goldNum / toAllNum < mGroupRedPacketConfig.getPerCoinLowestLimit()){
			new AlertDialog3.Builder(true)
					.setDimAmount(0.3f,true)
					.setTitle(R.string.tip_send)
					.setMessage(getString(R.string.group_red_per_coin_lowest_msg, toAllNum * mGroupRedPacketConfig.getPerCoinLowestLimit()))
					.setSubMessage(getString(R.string.group_red_per_coin_lowest_sub_msg, mGroupRedPacketConfig.getPerCoinLowestLimit()))
					.setHideNegativeButton()
					.setPositiveButton(R.string.i_know, null)
					.show(this);
			return;
		}
		// Disables the button while the request runs so it cannot be sent twice, and re-enables it
		// only on failure; success closes the dialog. An empty remark is replaced by the field's
		// hint text.
		Action0 action0 = () -> {
			v.setEnabled(false);
			String content = getEditText(mEditTalkToAll);
			if (content == null || content.length() == 0){
				content = mEditTalkToAll.getHint().toString().trim();
			}
			SongDataMgr3.with(this)
					.sendGroupRedPacket(mGroupRedPacketConfig.getGroupId(), goldNum, toAllNum, content)
					.showLoading()
					.setDelayed(2000)
					.call((res -> {
						if (res.isSuccessful()){
							dismiss();
						}else {
							TipHelper.showShort(res.getToast());
							v.setEnabled(true);
						}
					}));
		};
		// 5 or fewer packets requires confirming the commission notice before sending.
		if (toAllNum <= 5){
			new AlertDialog3.Builder(true)
					.setMessage(R.string.group_red_per_commission_desc)
					.setPositiveButton(R.string.ok, view -> action0.onAction()

					).show(this);
		}else {
			action0.onAction();
		}


	}



	/**
	 * Returns whichever of the three input fields has focus, or null, for hideSoftInputFromWindow.
	 */
	public View getCurrentFocus() {
		if (mEditGoldToAll.hasFocus()){
			return mEditGoldToAll;
		}else if (mEditToAllNum.hasFocus()){
			return mEditToAllNum;
		}else if (mEditTalkToAll.hasFocus()){
			return mEditTalkToAll;
		}
		return null;
	}

	@Override
	protected void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (mGroupRedPacketConfig != null){
			long groupId = mGroupRedPacketConfig.getGroupId();
			// Amount and count are trimmed, the remark is kept as typed; the maps are overwritten
			// even when the fields are empty.
			sInputGoldToAllMap.put(groupId, mEditGoldToAll.getText().toString().trim());
			sInputToAllNumMap.put(groupId, mEditToAllNum.getText().toString().trim());
			sInputTalkToAllMap.put(groupId, mEditTalkToAll.getText().toString());
		}
	}
}
