/*
 * Edits one room's red envelope settings: two switches, where checked means sending or remarks are
 * not disabled, and two minimum amounts, one total and one per person. On open, the views are
 * filled from RedEnvelopeConfigPrefs and then overwritten by the server config, which is also
 * written back to prefs. A switch change is sent at once and the switch flips back if the request
 * fails. A limit change updates its label only after the server accepts it. On finish the config
 * is fetched again and stored in prefs.
 */
package com.ixvavex.activity.activity_v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.RedEnvelopesLimitDialog;
import com.ixvavex.ktv.beans.RedEnvelopeConfig;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.RedEnvelopeConfigPrefs;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.StringMap;

/**
 * 红包设置
 */
public class RedEnvelopesSetupActivity extends BaseActivity {

    /**
     * Comes from the "room_id" extra, set by start; it is 0 when the extra is missing.
     */
    private int mRoomId;
    /**
     * Null until the server config arrives; until then the limit dialogs open with 0 as the
     * current value and a successful change updates only the label.
     */
    private RedEnvelopeConfig mRedEnvelopeConfig;
    private TextView mTvLimit;
    private TextView mTvPerPersonLimit;

    public static void start(Context context, int roomId) {
        Intent intent = new Intent(context, RedEnvelopesSetupActivity.class);
        intent.putExtra("room_id", roomId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_red_envelopes_setup);

        mRoomId = getIntent().getIntExtra("room_id", 0);

        SwitchCompat switchDisableSend = findViewById(R.id.switch_disable_send);
        SwitchCompat switchDisableRemark = findViewById(R.id.switch_disable_remark);
        mTvLimit = findViewById(R.id.tv_limit);
        mTvPerPersonLimit = findViewById(R.id.tv_per_person_limit);

        findViewById(R.id.btn_limit).setOnClickListener(this::onLimitClick);
        findViewById(R.id.btn_per_person_limit).setOnClickListener(this::onPerPersonLimitClick);
        switchDisableSend.setOnCheckedChangeListener(this::onDisableSendCheckedChanged);
        switchDisableRemark.setOnCheckedChangeListener(this::onDisableRemarkCheckedChanged);

        // The switch shows the inverse of the stored disable flag.
        switchDisableSend.setChecked(!RedEnvelopeConfigPrefs.isDisableSend());
        switchDisableRemark.setChecked(!RedEnvelopeConfigPrefs.isDisableRemark());
        int minTotalCurrencyQty = RedEnvelopeConfigPrefs.getMinTotalCurrencyQty();
        // A value of zero or less is shown as the not_setup text instead of a number.
        mTvLimit.setText(minTotalCurrencyQty > 0 ? String.valueOf(minTotalCurrencyQty) : getString(R.string.not_setup));
        int minAvgCurrencyQty = RedEnvelopeConfigPrefs.getMinAvgCurrencyQty();
        mTvPerPersonLimit.setText(minAvgCurrencyQty > 0 ? String.valueOf(minAvgCurrencyQty) : getString(R.string.not_setup));

        SongDataMgr3.with(this).getRedEnvelopeConfig(mRoomId).onlyOk(res -> {
            // The assignment inside put saves the parsed config to prefs and keeps it for the
            // limit dialogs.
            RedEnvelopeConfigPrefs.put(mRedEnvelopeConfig = res.parseClass(RedEnvelopeConfig.class));
            // These setChecked calls fire the listeners, but isPressed is false, so no change
            // request is sent.
            switchDisableSend.setChecked(!mRedEnvelopeConfig.isDisableSend());
            switchDisableRemark.setChecked(!mRedEnvelopeConfig.isDisableRemark());
            int minTotalCurrencyQty1 = mRedEnvelopeConfig.getMinTotalCurrencyQty();
            mTvLimit.setText(minTotalCurrencyQty1 > 0 ? String.valueOf(minTotalCurrencyQty1) : getString(R.string.not_setup));
            int minAvgCurrencyQty1 = mRedEnvelopeConfig.getMinAvgCurrencyQty();
            mTvPerPersonLimit.setText(minAvgCurrencyQty1 > 0 ? String.valueOf(minAvgCurrencyQty1) : getString(R.string.not_setup));
        });
    }

    private void onDisableSendCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user taps get past this check; programmatic setChecked, including the rollback
        // after a failed request, would otherwise send the change again.
        if (!buttonView.isPressed()) return;
        StringMap params = new StringMap();
        // Inverted flag: checked sends 0 (not disabled) and unchecked sends 1.
        params.put("is_disable_send", isChecked ? 0 : 1);
        // The switch is disabled while the request is in flight and enabled again on the response,
        // so it cannot be toggled twice at once.
        SongDataMgr3.with(this).changeRedEnvelopeConfig(mRoomId, params)
                .setOnRequestStartCallback(() -> buttonView.setEnabled(false))
                .showLoading(R.string.loading)
                .call(res -> {
                    buttonView.setEnabled(true);
                    if (res.isSuccessful()) {
                        //ignore
                    } else {
                        buttonView.setChecked(!isChecked);
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private void onDisableRemarkCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) return;
        StringMap params = new StringMap();
        params.put("is_disable_remark", isChecked ? 0 : 1);
        SongDataMgr3.with(this).changeRedEnvelopeConfig(mRoomId, params)
                .setOnRequestStartCallback(() -> buttonView.setEnabled(false))
                .showLoading(R.string.loading)
                .call(res -> {
                    buttonView.setEnabled(true);
                    if (res.isSuccessful()) {
                        //ignore
                    } else {
                        TipHelper.showShort(res.getToast());
                        buttonView.setChecked(!isChecked);
                    }
                });
    }

    private void onLimitClick(View v) {
        int currentLimit = mRedEnvelopeConfig != null ? mRedEnvelopeConfig.getMinTotalCurrencyQty() : 0;
        // The integers after the current limit are passed to the dialog, and the callback receives
        // the chosen integer; choosing 0 shows not_setup.
        RedEnvelopesLimitDialog.newInstance(getString(R.string.red_envelopes_limit_setup),
                currentLimit,
                0,
                1000,
                5000,
                10000,
                20000)
                .setOnItemCallback(integer -> SongDataMgr3.with(getContext()).changeRedEnvelopeConfig(mRoomId, new StringMap("min_total_currency_qty", String.valueOf(integer)))
                        .showLoading(R.string.loading)
                        .call(res -> {
                            if (res.isSuccessful()) {
                                // The label is updated even when no config has loaded; only the
                                // in-memory copy needs the null check.
                                if (mRedEnvelopeConfig != null) {
                                    mRedEnvelopeConfig.setMinTotalCurrencyQty(integer);
                                }
                                mTvLimit.setText(integer > 0 ? String.valueOf(integer) : getString(R.string.not_setup));
                            } else {
                                TipHelper.showShort(res.getToast());
                            }
                        })).show(this);
    }

    private void onPerPersonLimitClick(View v) {
        int currentLimit = mRedEnvelopeConfig != null ? mRedEnvelopeConfig.getMinAvgCurrencyQty() : 0;
        // Works the same way as onLimitClick, but uses the per-person field, its own list of
        // values and min_avg_currency_qty.
        RedEnvelopesLimitDialog.newInstance(getString(R.string.red_envelopes_per_person_limit_setup),
                currentLimit,
                0,
                5, 10, 50, 100
        ).setOnItemCallback(integer -> SongDataMgr3.with(getContext()).changeRedEnvelopeConfig(mRoomId, new StringMap("min_avg_currency_qty", String.valueOf(integer)))
                .showLoading(R.string.loading)
                .call(res -> {
                    if (res.isSuccessful()) {
                        if (mRedEnvelopeConfig != null) {
                            mRedEnvelopeConfig.setMinAvgCurrencyQty(integer);
                        }
                        mTvPerPersonLimit.setText(integer > 0 ? String.valueOf(integer) : getString(R.string.not_setup));
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                })).show(this);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // The application context is used because the activity is finishing; the fresh config is
        // saved to prefs only on success, for the next opening to read.
        SongDataMgr3.with(getApplicationContext()).getRedEnvelopeConfig(mRoomId).setCacheDuration(1)
                .into(RedEnvelopeConfig.class, (res, data) -> {
                    if (res.isSuccessful()) {
                        RedEnvelopeConfigPrefs.put(data);
                    }
                });
    }
}
