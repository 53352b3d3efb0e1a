/*
 * Lets a user view and change a group's red packet settings: two switches for send and remark
 * permission, and two minimum coin limits. onCreate fetches the group's configuration once, fills
 * the views from it and keeps it in mGroupRedPacketConfig. Each later change goes to the server as
 * a single-key update through setGroupRedPacketConfig. Switch changes roll back on failure, while
 * limit changes update the label and the cached configuration only on success. The limit dialogs
 * fall back to 0 and an empty choice list if the configuration has not loaded yet.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.torvinor.bauhinia.model.GroupRedPacketConfig;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.RedEnvelopesLimitDialog;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.json.JSON;

public class GroupRedPacketSetupActivity extends BaseActivity {

    /**
     * Group id from the intent's group_id extra, 0 when absent; it is sent with every read and
     * update request.
     */
    private long mGroupId;
    /**
     * Last loaded configuration, null until the fetch succeeds. The limit handlers read it to
     * preselect the current value and write accepted limits back into it.
     */
    private GroupRedPacketConfig mGroupRedPacketConfig;
    private TextView mTvLimit;
    private TextView mTvPerPersonLimit;

    public static void start(Context context, long groupId) {
        Intent intent = new Intent(context, GroupRedPacketSetupActivity.class);
        intent.putExtra("group_id", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);

        setContentView(R.layout.activity_group_red_packet_setup);

        mGroupId = getIntent().getLongExtra("group_id", 0);

        SwitchCompat switchEnableSend = findViewById(R.id.switch_enable_send);
        SwitchCompat switchEnableRemark = findViewById(R.id.switch_enable_remark);
        mTvLimit = findViewById(R.id.tv_limit);
        mTvPerPersonLimit = findViewById(R.id.tv_per_person_limit);

        findViewById(R.id.btn_limit).setOnClickListener(this::onLimitClick);
        findViewById(R.id.btn_per_person_limit).setOnClickListener(this::onPerPersonLimitClick);

        switchEnableSend.setOnCheckedChangeListener(this::onEnableSendCheckedChanged);
        switchEnableRemark.setOnCheckedChangeListener(this::onEnableRemarkCheckedChanged);

        SongDataMgr3.with(this).getGroupRedPacketConfig(mGroupId).showLoading().call(res -> {
            if (res.isSuccessful()) {
                String data = res.getData();
                // The Java literal matches a backslash, backslash, n sequence in the raw response,
                // and each one becomes a real newline before parsing.
                data = data.replace("\\\\n", "\n");
                mGroupRedPacketConfig = JSON.parse(data, GroupRedPacketConfig.class);

                // setChecked here fires the switch listeners, but they return early because the
                // switch is not pressed, so loading the page sends no updates.
                switchEnableSend.setChecked(mGroupRedPacketConfig.isSend());
                switchEnableRemark.setChecked(mGroupRedPacketConfig.isRemark());

                int limit = mGroupRedPacketConfig.getCoinLowestLimit();
                // A limit of 0 or less shows the not-set-up text; for example 0 shows not_setup
                // and 50 shows 50.
                mTvLimit.setText(limit > 0 ? String.valueOf(limit) : getString(R.string.not_setup));

                int perPersonLimit = mGroupRedPacketConfig.getPerCoinLowestLimit();
                mTvPerPersonLimit.setText(perPersonLimit > 0 ? String.valueOf(perPersonLimit) : getString(R.string.not_setup));
            } else {
                // The alert cannot be cancelled, so OK is the only way out, and it finishes the
                // screen because there is no configuration to edit.
                new AlertDialog3.Builder(true)
                        .setMessage(res.getMsg())
                        .setSubMessage("(" + res.getCode() + ")")
                        .setCancelable(false)
                        .setHideNegativeButton()
                        .setPositiveButton(R.string.ok, view -> finish())
                        .show(this);
            }
        });
    }

    /**
     * Sends send_permission as 1 or 0 when the user toggles the switch.
     */
    private void onEnableSendCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only user taps get past this check. Programmatic setChecked calls, from loading and from
        // the rollback below, leave isPressed false and return here, so a rollback never sends
        // another request.
        if (!compoundButton.isPressed()) {
            return;
        }

        StringMap params = new StringMap();
        params.put("send_permission", isChecked ? 1 : 0);

        SongDataMgr3.with(this)
                .setGroupRedPacketConfig(mGroupId, params)
                .setOnRequestStartCallback(() -> compoundButton.setEnabled(false))
                .call(res -> {
                    // The switch is disabled when the request starts so it cannot be toggled again
                    // mid-request, and it is re-enabled here whatever the outcome.
                    compoundButton.setEnabled(true);
                    if (!res.isSuccessful()) {
                        // On failure the switch flips back to the state the server still holds.
                        compoundButton.setChecked(!isChecked);
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    /**
     * Same flow as the send switch, using the edit_permission key for the remark switch.
     */
    private void onEnableRemarkCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (!compoundButton.isPressed()) {
            return;
        }

        StringMap params = new StringMap();
        params.put("edit_permission", isChecked ? 1 : 0);

        SongDataMgr3.with(this)
                .setGroupRedPacketConfig(mGroupId, params)
                .setOnRequestStartCallback(() -> compoundButton.setEnabled(false))
                .call(res -> {
                    compoundButton.setEnabled(true);
                    if (!res.isSuccessful()) {
                        TipHelper.showShort(res.getToast());
                        compoundButton.setChecked(!isChecked);
                    }
                });
    }

    /**
     * Opens the limit picker preselected on the current minimum; the chosen value is sent as a
     * string under coin_lowest_limit.
     */
    private void onLimitClick(View view) {
        int limit = mGroupRedPacketConfig != null ? mGroupRedPacketConfig.getCoinLowestLimit() : 0;
        int[] limitList = mGroupRedPacketConfig != null ? mGroupRedPacketConfig.getCoinLowestLimitList() : new int[0];

        RedEnvelopesLimitDialog.newInstance(getString(R.string.red_envelopes_limit_setup), limit, limitList)
                .setOnItemCallback(itemLimit -> {
                    StringMap params = new StringMap("coin_lowest_limit", String.valueOf(itemLimit));
                    SongDataMgr3.with(getContext()).setGroupRedPacketConfig(mGroupId, params).call(res -> {
                        if (res.isSuccessful()) {
                            mTvLimit.setText(itemLimit > 0 ? String.valueOf(itemLimit) : getString(R.string.not_setup));

                            // Updating the cache makes the next picker open on the value just
                            // saved; before the configuration loads, only the label changes.
                            if (mGroupRedPacketConfig != null) {
                                mGroupRedPacketConfig.setCoinLowestLimit(itemLimit);
                            }
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    });
                })
                .show(this);
    }

    /**
     * Mirrors onLimitClick for the per-person minimum, using per_coin_lowest_limit and updating
     * mTvPerPersonLimit and the per-person fields of the cache.
     */
    private void onPerPersonLimitClick(View view) {
        int perPersonLimit = mGroupRedPacketConfig != null ? mGroupRedPacketConfig.getPerCoinLowestLimit() : 0;
        int[] perPersonLimitList = mGroupRedPacketConfig != null ? mGroupRedPacketConfig.getPerCoinLowestLimitList() : new int[0];

        RedEnvelopesLimitDialog.newInstance(getString(R.string.red_envelopes_per_person_limit_setup), perPersonLimit, perPersonLimitList)
                .setOnItemCallback(itemPerPersonLimit -> {
                    StringMap params = new StringMap("per_coin_lowest_limit", String.valueOf(itemPerPersonLimit));
                    SongDataMgr3.with(getContext()).setGroupRedPacketConfig(mGroupId, params).call(res -> {
                        if (res.isSuccessful()) {
                            mTvPerPersonLimit.setText(itemPerPersonLimit > 0 ? String.valueOf(itemPerPersonLimit) : getString(R.string.not_setup));

                            if (mGroupRedPacketConfig != null) {
                                mGroupRedPacketConfig.setPerCoinLowestLimit(itemPerPersonLimit);
                            }
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    });
                })
                .show(this);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
    }
}
