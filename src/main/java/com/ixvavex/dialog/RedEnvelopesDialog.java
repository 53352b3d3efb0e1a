/*
 * Builds a bottom sheet for sending a room red envelope: a total coin amount, a packet count, an
 * optional remark, a claim condition and an optional cover. Everything it does is scoped to one
 * room id. The sheet has two layouts, one plain and one with a cover, and setContentView rebuilds
 * the whole view tree when the chosen cover moves it from one to the other. Input is mirrored into
 * static per-room caches so a rebuilt or reopened sheet restores it. On submit, local checks and
 * checks against a server-loaded config run first; only then is the send request made, and the
 * sheet closes on success.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.ktv.beans.RedEnvelopeConfig;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.RedEnvelopesCover;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.RedEnvelopeConfigPrefs;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.CoinInputFilter;
import com.ixvavex.util.FocusHiddenListener;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.AlertDialogBuilder;
import com.ixvavex.wigets.LayoutInflater2;
import com.ixvavex.wigets.LoadingDialogBuilder;

import org.json.JSONObject;

/**
 * Fragment-hosted dialog whose views live inside a single FrameLayout container; the container is
 * refilled whenever the layout variant changes.
 */
public class RedEnvelopesDialog extends BaseDialogFragment {
    /**
     * These caches are static and keyed by room id, so input survives closing and reopening the
     * dialog for the same room for as long as the process lives. Gold and count are cached on
     * every change, the talk text when the layout is rebuilt and in onFinish.
     */
    private static final SparseArray<String> sCacheInputGold = new SparseArray<>();
    private static final SparseArray<String> sCacheInputNum = new SparseArray<>();
    private static final SparseArray<String> sCacheInputTalk = new SparseArray<>();
    private static final SparseArray<RedEnvelopesCover> sCacheInputCover = new SparseArray<>();
    private static final SparseArray<StringMap> sCacheConditionParams = new SparseArray<>();
    private static final SparseArray<String> sCacheConditionDesc = new SparseArray<>();
    private static final String KEY_EXTRA_ROOM_ID = "room_id";
    private static final String KEY_EXTRA_COIN = "key_extra_coin";
    private static final int ROOM_SPECIAL = 168;
    private static final float DIALOG_DIM_AMOUNT = 0.3f;
    private static final int MAX_TALK_LEN = 30;
    /**
     * Packet counts below this value are charged a fee and, outside ROOM_SPECIAL, trigger an extra
     * alert on sending; counts of five or more pay no fee.
     */
    private final int MAX_FEES_COUNT = 5;
    private EditText mEtTalk, mEtCoinNum, mEtCount;
    private TextView mTvFees, mTvTalk;
    private StringMap mConditionParams = new StringMap();
    private int mRoomId;
    private FrameLayout mContainer;
    /**
     * Nullable on purpose: it records which layout variant is currently inflated and is still
     * unset before the first inflation.
     */
    private Boolean mIsNormalView;
    /**
     * mInputCoinNum and mInputCount hold the parsed values of the two edit texts; the text
     * watchers keep them up to date and checkFees and onSubmitClick read them.
     */
    private long mCoinBalance, mInputCoinNum;
    private int mInputCount;
    /**
     * Fee computed by the latest checkFees call; onSubmitClick adds it to the amount when checking
     * the balance.
     */
    private int mFees;
    private RedEnvelopesCover mRedEnvelopesCover;
    /**
     * Stays null until the config request succeeds, and each check that uses it is skipped while
     * it is null.
     */
    private RedEnvelopeConfig mRedEnvelopeConfig;

    /**
     * creator
     *
     * @param coinBalance 用户金币账户余额
     */
    public static RedEnvelopesDialog newInstance(long coinBalance, int roomId) {
        // Room id and balance go into the arguments bundle, so onCreate can read them back when
        // the fragment is recreated.
        final RedEnvelopesDialog redEnvelopesDialog = new RedEnvelopesDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_EXTRA_ROOM_ID, roomId);
        bundle.putLong(KEY_EXTRA_COIN, coinBalance);
        redEnvelopesDialog.setArguments(bundle);
        return redEnvelopesDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the two values that newInstance stored under the same keys.
        final BundleGet bundleGet = new BundleGet(getArguments());
        mCoinBalance = bundleGet.getLong(KEY_EXTRA_COIN);
        mRoomId = bundleGet.getInt(KEY_EXTRA_ROOM_ID);
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        // Dialog that slides in from the bottom and does not close on an outside touch; closing
        // happens through the close button or after a successful send.
        final BaseDialog dialog = new BaseDialog(context, false);
        dialog.setAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out);
        dialog.setDimAmount(0.15f, false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.framelayout_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContainer = view.findViewById(R.id.framelayout_container);
        // A cached cover with a non-zero id selects the cover layout; no cover, or a cover with id
        // 0, selects the plain layout.
        final RedEnvelopesCover redEnvelopesCover = sCacheInputCover.get(mRoomId);
        setContentView(redEnvelopesCover == null || redEnvelopesCover.getId() == 0);
    }

    private void setContentView(boolean isNormalView) {
        // Rebuilds only when the requested variant differs from the inflated one. This also ends
        // the nested call that onRedEnvelopeChange makes during a build, because mIsNormalView is
        // already set by then.
        if (ObjUtil.equals(mIsNormalView, isNormalView)) {
            return;
        }
        mIsNormalView = isNormalView;
        // Saves the remark before the old views are removed, so the new layout can restore it at
        // the mEtTalk.setText below. Gold and count need no saving here because their watchers
        // cache every change.
        if (mEtTalk != null) {
            sCacheInputTalk.put(mRoomId, mEtTalk.getText().toString().trim());
        }
        mContainer.removeAllViews();

        View view;
        if (isNormalView) {
            view = LayoutInflater2.from(mContext).inflate(R.layout.dialog_red_envelopes_normal, mContainer, true);
        } else {
            view = LayoutInflater2.from(mContext).inflate(R.layout.dialog_red_envelopes_super, mContainer, true);
        }

        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            hideKeyboard();
            dismiss();
        });

        view.findViewById(R.id.iv_hint).setOnClickListener(v -> {
            hideKeyboard();
            new AlertDialog3.Builder(false)
                    .setDimAmount(DIALOG_DIM_AMOUNT, true)
                    .setTitle(R.string.randem_red_wallet)
                    .setMessage(R.string.random_red_wallet_tips)
                    .setPositiveButton(R.string.i_know)
                    .setHideNegativeButton()
                    .show(this);
        });

        mTvFees = view.findViewById(R.id.tv_fees);
        mTvFees.setText(TextUtil.format("%s 0%s", getString(R.string.fees), getString(R.string.coin)));
        view.findViewById(R.id.tv_what_is_fees).setOnClickListener(view1 -> {
            new AlertDialog3.Builder(false)
                    .setDimAmount(DIALOG_DIM_AMOUNT, true)
                    .setTitle(R.string.what_is_fees)
                    .setMessage(R.string.what_is_fees_answer)
                    .setPositiveButton(R.string.i_know)
                    .setHideNegativeButton()
                    .show(this);
        });
        final TextView tvBalance = view.findViewById(R.id.tv_current_coin_balance);
        mEtTalk = view.findViewById(R.id.et_talk);
        // Caps the remark at MAX_TALK_LEN (30) characters with the filter from
        // obtainEditTextInputMax.
        mEtTalk.setFilters(new InputFilter[]{obtainEditTextInputMax(MAX_TALK_LEN)});
        mEtTalk.setOnFocusChangeListener(new FocusHiddenListener(getString(com.ixvavex.R.string.ktv_talk_to_what)));
        mEtTalk.setText(sCacheInputTalk.get(mRoomId));
        mEtTalk.setSelection(mEtTalk.length());
        mTvTalk = view.findViewById(R.id.tv_talk);
        mTvTalk.setOnClickListener(v -> TipHelper.showShort(R.string.red_envelope_disable_remark));
        mEtCoinNum = view.findViewById(R.id.et_coin_num);
        mEtCoinNum.setFilters(new InputFilter[]{new CoinInputFilter()});
        // Focus handler used until the config arrives. The hint's minimum comes from the last
        // config stored in prefs, floored at 1. The below-minimum tip appears only once
        // mRedEnvelopeConfig is set.
        mEtCoinNum.setOnFocusChangeListener((v, hasFocus) -> {
            EditText et = (EditText) v;
            if (hasFocus) {
                et.setHint("");
            } else {
                et.setHint(Math.max(1, RedEnvelopeConfigPrefs.getMinTotalCurrencyQty()) + "~999999");
                if (mRedEnvelopeConfig != null && mInputCoinNum < mRedEnvelopeConfig.getMinTotalCurrencyQty()) {
                    TipHelper.showShort(getString(R.string.red_envelope_total_msg_2, mRedEnvelopeConfig.getMinTotalCurrencyQty()));
                }
            }
        });
        // Every edit re-parses the amount, caches the raw trimmed text for this room and
        // recomputes the fee.
        mEtCoinNum.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(editable -> {
            final String gold = editable.toString().trim();
            mInputCoinNum = CastUtil.parseLong(gold);
            sCacheInputGold.put(mRoomId, gold);
            checkFees();
        }));
        mEtCount = view.findViewById(R.id.et_count);
        mEtCount.setHint(getString(R.string.ktv_input_num_hint));
        mEtCount.setOnFocusChangeListener(new FocusHiddenListener(getString(R.string.ktv_input_num_hint)));
        // Same as the amount watcher, but for the packet count.
        mEtCount.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(editable -> {
            final String count = editable.toString().trim();
            mInputCount = CastUtil.parseInt(count);
            sCacheInputNum.put(mRoomId, count);
            checkFees();
        }));

        view.findViewById(R.id.btn_submit).setOnClickListener(v -> onSubmitClick((Button) v));

        // The cover-settings row is shown only to users with a non-zero noble level, and only when
        // the app config does not hide the setting. Its text and its icon both open the same web
        // page.
        int level = MiniUserMgr.get().getNonNullUser(getLastUserId()).getNobleLevel();
        if (level != 0 && !AppApplication.get().getConfig().getNobleConfig().isHiddenRedEnvelopeCoverSetting()) {
            view.findViewById(R.id.layout_red_wallet_cover).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_red_wallet_cover).setOnClickListener(v -> ActivityUtil.startWebActivity("https://karaoke-app.example/app/changeRedEnvelopeCover"));
            view.findViewById(R.id.ib_red_wallet_cover).setOnClickListener(v -> ActivityUtil.startWebActivity("https://karaoke-app.example/app/changeRedEnvelopeCover"));
        } else {
            view.findViewById(R.id.layout_red_wallet_cover).setVisibility(View.GONE);
        }

        Button btnCondition = view.findViewById(R.id.btn_condition);
        // The condition dialog starts from the current params. Its callback replaces the params
        // and the button label, and it caches both per room so a rebuild or a reopen restores them
        // below.
        btnCondition.setOnClickListener(v -> {
            RedEnvelopesConditionDialog.newInstance(mConditionParams)
                    .setCall((conditionParams, conditionDesc) -> {
                        mConditionParams = conditionParams;
                        btnCondition.setText(conditionDesc);
                        sCacheConditionParams.put(mRoomId, conditionParams);
                        sCacheConditionDesc.put(mRoomId, conditionDesc);
                    })
                    .show(this);
        });
        // Restores the cached condition into the freshly created mConditionParams map and shows
        // its description on the button.
        if (sCacheConditionParams.get(mRoomId) != null) {
            mConditionParams.putAll(sCacheConditionParams.get(mRoomId));
            btnCondition.setText(sCacheConditionDesc.get(mRoomId));
        }
        final ImageView ivCoverBg = view.findViewById(R.id.iv_cover_bg);
        // Choosing a cover goes through onRedEnvelopeChange. That call may switch the layout
        // variant and rebuild every view, including this one.
        final View.OnClickListener changeCoverListener = v -> {
            RedEnvelopesCoverDialog.newInstance(mRedEnvelopesCover)
                    .setCheckedCall(redEnvelopesCover -> onRedEnvelopeChange(ivCoverBg, redEnvelopesCover))
                    .show(this);
        };
        view.findViewById(R.id.btn_change_cover).setOnClickListener(changeCoverListener);
        // Applies the cached cover to the new layout's background. Because the cache is updated
        // before the variant switch, a rebuild triggered by a new cover loads that same cover
        // here.
        onRedEnvelopeChange(ivCoverBg, sCacheInputCover.get(mRoomId));

        // Fetches the room's red-envelope config, retrying up to 3 times on timeout and accepting
        // a cached response for up to 180 seconds.
        SongDataMgr3.with(this)
                .getRedEnvelopeConfig(mRoomId)
                .setTimeoutRetryCount(3)
                .setCacheDuration(180 * 1000)
                .into(RedEnvelopeConfig.class, (res, redEnvelopeConfig) -> {
                    if (res.isSuccessful()) {
                        mRedEnvelopeConfig = redEnvelopeConfig;
                        // When remarks are disabled, the edit text is hidden, a tappable text
                        // explaining why is shown in its place, and any remark already typed is
                        // cleared.
                        mEtTalk.setVisibility(redEnvelopeConfig.isDisableRemark() ? View.GONE : View.VISIBLE);
                        mTvTalk.setVisibility(redEnvelopeConfig.isDisableRemark() ? View.VISIBLE : View.GONE);
                        if (redEnvelopeConfig.isDisableRemark()) {
                            mEtTalk.setText(null);
                        }
                        final String hint = Math.max(1, mRedEnvelopeConfig.getMinTotalCurrencyQty()) + "~9999999";
                        mEtCoinNum.setHint(hint);
                        // Replaces the earlier focus handler with one that uses the minimum from
                        // the fetched config instead of the prefs value.
                        mEtCoinNum.setOnFocusChangeListener((v, hasFocus) -> {
                            EditText et = (EditText) v;
                            if (hasFocus) {
                                et.setHint("");
                            } else {
                                et.setHint(hint);
                                if (mInputCoinNum < mRedEnvelopeConfig.getMinTotalCurrencyQty()) {
                                    TipHelper.showShort(getString(R.string.red_envelope_total_msg_2, mRedEnvelopeConfig.getMinTotalCurrencyQty()));
                                }
                            }
                        });
                        // Only a fresh network result is written to prefs, so a cached response
                        // does not overwrite the stored copy.
                        if (!res.isCache()) {
                            RedEnvelopeConfigPrefs.put(redEnvelopeConfig);
                        }
                    }
                });
        mInputCoinNum = CastUtil.parseLong(mEtCoinNum.getText().toString().trim());
        mInputCount = CastUtil.parseInt(mEtCount.getText().toString().trim());
        tvBalance.setText(getString(R.string.ktv_account_balance_format, mCoinBalance));
        tvBalance.setText(getString(R.string.ktv_account_balance_format, mCoinBalance));
        // Setting the cached text fires the watchers, which re-parse the value, re-cache it and
        // run checkFees. The cursor is then moved to the end.
        mEtCoinNum.setText(sCacheInputGold.get(mRoomId, null));
        mEtCoinNum.setSelection(mEtCoinNum.getText().length());
        mEtCount.setText(sCacheInputNum.get(mRoomId, null));
        mEtCount.setSelection(mEtCount.getText().length());
        // Final recalculation, so the fee label matches the restored amount and count.
        checkFees();
    }

    private void onRedEnvelopeChange(ImageView ivCoverBg, RedEnvelopesCover redEnvelopesCover) {
        // Caches the cover before the variant switch below. A rebuild triggered by that switch
        // reads it back from the cache when it sets up the new background.
        sCacheInputCover.put(mRoomId, redEnvelopesCover);
        mRedEnvelopesCover = redEnvelopesCover;
        if (redEnvelopesCover != null && redEnvelopesCover.getId() != 0) {
            // Non-zero cover: its send image is loaded into the background once Glide has it
            // ready. Otherwise the default red-wallet background is used.
            Glide.with(mContext)
                    .load(redEnvelopesCover.getSendCover())
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            ivCoverBg.setImageDrawable(resource);
                        }
                    });
        } else {
            ivCoverBg.setImageResource(R.mipmap.bg_red_wallet_send);
        }
        setContentView(redEnvelopesCover == null || redEnvelopesCover.getId() == 0);
    }

    /**
     * 当点击了发送红包时
     */
    private void onSubmitClick(Button btn) {

        // Local checks run in order and each one stops at its first failure: sending disabled by
        // config, zero amount, zero count, fewer coins than packets, and amount plus fee above the
        // balance. For example, a balance of 120 with 100 coins in 3 packets fails, because the
        // fee of 30 makes 130.
        if (mRedEnvelopeConfig != null && mRedEnvelopeConfig.isDisableSend()) {
            TipHelper.showShort(R.string.red_envelopes_report_close);
            return;
        }

        if (mInputCoinNum == 0) {   //没设置红包总金额
            TipHelper.showShort(R.string.ktv_is_not_setting_red_envelopes_gold);
            return;
        }
        if (mInputCount == 0) {     //没设置红包个数
            TipHelper.showShort(R.string.ktv_is_not_setting_red_envelopes_num);
            return;
        }
        if (mInputCoinNum < mInputCount) {//设置有问题
            TipHelper.showShort(R.string.ktv_setting_red_envelopes_error);
            return;
        }
        if (mInputCoinNum + mFees > mCoinBalance) { //余额不足
            TipHelper.showShort(R.string.lack_of_coin);
            return;
        }
        AlertDialogBuilder builder = null;
        // A tips alert is built only for rooms other than ROOM_SPECIAL with fewer than
        // MAX_FEES_COUNT packets. It is handed to the send request, and it stays null otherwise.
        if (mRoomId != ROOM_SPECIAL && mInputCount < MAX_FEES_COUNT) {
            builder = new AlertDialogBuilder(false)
                    .setDimAmount(DIALOG_DIM_AMOUNT, true)
                    .setTitle(R.string.alert_title_tips)
                    .setMessage(R.string.envelopes_txt_tip)
                    .setPositiveButton(R.string.ok);
        }
        if (mRedEnvelopeConfig != null) {
            // Config checks: first the minimum total, then the minimum per packet. The per-packet
            // check uses integer division, so 10 coins in 3 packets averages 3; with a minimum
            // average of 5 the message asks for 5 × 3 = 15.
            if (mInputCoinNum < mRedEnvelopeConfig.getMinTotalCurrencyQty()) {
                new AlertDialog3.Builder(false)
                        .setDimAmount(DIALOG_DIM_AMOUNT, true)
                        .setTitle(R.string.tip_send)
                        .setMessage(getString(R.string.red_envelope_total_msg, mRedEnvelopeConfig.getMinTotalCurrencyQty()))
                        .setSubMessage(getString(R.string.red_envelope_total_sub_msg, mRedEnvelopeConfig.getMinTotalCurrencyQty()))
                        .setHideNegativeButton()
                        .setPositiveButton(R.string.i_know, null)
                        .show(this);
                return;
            } else if (mInputCoinNum / mInputCount < mRedEnvelopeConfig.getMinAvgCurrencyQty()) {
                new AlertDialog3.Builder(false)
                        .setDimAmount(DIALOG_DIM_AMOUNT, true)
                        .setTitle(R.string.tip_send)
                        .setMessage(getString(R.string.red_envelope_avg_msg, mRedEnvelopeConfig.getMinAvgCurrencyQty() * mInputCount))
                        .setSubMessage(getString(R.string.red_envelope_avg_sub_msg, mRedEnvelopeConfig.getMinAvgCurrencyQty()))
                        .setHideNegativeButton()
                        .setPositiveButton(R.string.i_know, null)
                        .show(this);
                return;
            }
        }
        hideKeyboard();
        // An empty remark is sent as the default wording that the remark field also uses as its
        // hint. No cover is sent as id 0.
        String talk = mEtTalk.getText().toString();
        if (TextUtil.isEmpty(talk)) {
            talk = TextUtil.getString(R.string.ktv_talk_to_what);
        }
        int coverId = mRedEnvelopesCover != null ? mRedEnvelopesCover.getId() : 0;
        // Sends with the current condition params. While the request runs, a non-cancelable
        // loading dialog is shown and the button is disabled and relabelled.
        SongDataMgr3.with(this)
                .sendRoomEnvelope(mRoomId, mInputCoinNum, mInputCount, talk, coverId, mConditionParams)
                .alertDialog(builder)
                .showLoading(new LoadingDialogBuilder()
                        .setCanceledOnTouchOutside(false)
                        .setDimAmount(0, false))
                .setOnRequestStartCallback(() -> {
                    btn.setEnabled(false);
                    btn.setText(R.string.sending);
                })
                .call(res -> {
                    // The button is restored on every result. On success the sheet shows a success
                    // tip and dismisses itself; on failure it shows the server's toast and stays
                    // open.
                    btn.setEnabled(true);
                    btn.setText(R.string.send_red_envelopes);
                    if (res.isSuccessful()) {
                        final JSONObject json = new JSONObject();
                        final JSONObject jsData = res.toJSONObject();
                        jsData.remove("topCoin");
                        jsData.remove("createTime");
                        jsData.remove("qty");
                        final JSONObject jsSender = new JSONObject();
                        UserInfo user = MiniUserMgr.get().getNonNullUser(Configure.ins().getLastUid());
                        try {
                            jsSender.put("uid", user.getUid());
                            jsSender.put("name", user.getNick());
                            json.put("sender", jsSender);
                            json.put("data", jsData);
                        } catch (Exception e) {
                            TipHelper.showShort("Content error(-1)");
                            return;
                        }
                        TipHelper.showShort(R.string.send_success);
                        dismiss();
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                })
        ;
    }

    /**
     * The label is reset to zero fees first, so a zero or negative amount or count leaves it at
     * zero.
     */
    private void checkFees() {
        mTvFees.setText(TextUtil.format("%s 0%s", getString(R.string.fees), getString(R.string.coin)));
        if (mInputCoinNum <= 0 || mInputCount <= 0) {
            return;
        }
        int fees = 0;
        // The fee is 30% of the amount, truncated, for fewer than MAX_FEES_COUNT packets, with a
        // minimum of 1. For example, 100 coins in 3 packets gives 30, and 2 coins in 1 packet
        // gives 0.6 → 0 → 1. Counts of 5 or more give 0.
        if (mInputCount < MAX_FEES_COUNT) {
            fees = (int) ((float) mInputCoinNum * 0.3);
        }
        if (mInputCount < MAX_FEES_COUNT && fees <= 0) {
            fees = 1;
        }
        mTvFees.setText(TextUtil.format("%s %d%s", getString(R.string.fees), fees, getString(R.string.coin)));
        mFees = fees;
    }

    private void hideKeyboard() {
        // Uses the first focused field, checked in the order remark, count, amount; if none has
        // focus, nothing is done.
        EditText et;
        if (mEtTalk != null && mEtTalk.hasFocus()) {
            et = mEtTalk;
        } else if (mEtCount != null && mEtCount.hasFocus()) {
            et = mEtCount;
        } else if (mEtCoinNum != null && mEtCoinNum.hasFocus()) {
            et = mEtCoinNum;
        } else {
            return;
        }
        // Posting the work defers the focus clear and the keyboard hide to the view's message
        // queue, so they run after the current click handling rather than inside it.
        et.postDelayed(() -> {
            et.clearFocus();
            InputMethodManager inm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }, 0);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Saves the remark on close so that reopening the sheet for this room restores it. This
        // relies on onViewCreated having already created mEtTalk.
        sCacheInputTalk.put(mRoomId, mEtTalk.getText().toString().trim());
    }

}
