/*
 * Lets the user convert a diamond balance into gold coins at a fixed rate of ten coins per
 * diamond. The caller passes the diamond total in the launching intent, and onActivityCreate binds
 * the annotated views, reads that total and shows the current coin balance. A text watcher
 * recomputes the coin preview on every edit and enables the exchange button only for non-empty
 * input when the balance is non-zero. The button hands the stored amount to the presenter, which
 * reports back through exchange or exChangeFail. A static table of five gold packages feeds a
 * nested adapter that renders each one by position.
 */
package com.ixvavex.activity.activity_v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.BaseActivity;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.controller.controller_v.GoldExchangeContact;
import com.ixvavex.controller.controller_v.GoldExchangePrsenter;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.UserInfo;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.Util;
import com.ixvavex.util.ViewFindUtils;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GoldExchangeActivity extends BaseActivity implements View.OnClickListener, GoldExchangeContact.View {

    /**
     * These annotated fields are only read after ViewUtils.bindViewIds runs in onActivityCreate;
     * the two bindClick ids are the ones onClick switches on.
     */
    @ViewInject(id = R.id.action_title)
    private TextView mActionTitle;
    @ViewInject(id = R.id.tv_diamond_total_num)
    private TextView mTvDiamondTotalNumView;
    @ViewInject(id = R.id.tv_exchange_scale)
    private TextView mTvExchangeScale;
    @ViewInject(bindClick = true, id = R.id.tv_diamond_total)
    private TextView mTvDiamondTotalView;
    @ViewInject(id = R.id.edt_diamond_num)
    private EditText mEdtDiamondNumView;
    @ViewInject(id = R.id.tv_gold_exchange_num)
    private TextView mTvGoldExchangeNumView;
    @ViewInject(bindClick = true, id = R.id.tv_exchange)
    private Button mTvExchange;
    @ViewInject(id = R.id.rlv_recycler)
    private RecyclerView mRecycler;

    @ViewInject(id = R.id.loading)
    private View loading;

    @ViewInject(id = R.id.tv_gold_num)
    private TextView mTvGoldNum;//显示金币

    private GoldExchangePrsenter prsenter;

    private int diamond;//钻石总数
    private final int exchangeScale = 10;//兑换比例: 1钻石=10金币
    /**
     * Holds the value last computed by the text watcher, already clamped to the balance, and
     * onClick sends it unchanged.
     */
    private int amount;//兑换的钻石数

    /**
     * The diamond total travels in the "diamond" extra, which onActivityCreate reads back; the
     * context is used only to build the intent, and ActivityManager does the launch.
     */
    public static void startActivity(Context context, int diamondTotal) {
        Intent it = new Intent(context, GoldExchangeActivity.class);
        it.putExtra("diamond", diamondTotal);
        ActivityManager.startActivity(it);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.act_gold_pay);
        // Binding has to come before any annotated field is touched, starting with the title on
        // the next line.
        ViewUtils.bindViewIds(this, BaseActivity.class, null, this);
        mActionTitle.setText(getString(R.string.wallet_txt_1));

        // A missing extra yields 0, and with a zero balance every edit shows the wallet_txt_17 tip
        // and keeps the button disabled.
        diamond = getIntent().getIntExtra("diamond", 0);
        // Created before initView so a click can reach it; setPresenter may later replace it.
        prsenter = new GoldExchangePrsenter(this);

        initView();

        // With no cached self info the coin balance falls back to "0".
        UserInfo self = UserInfoManager.getInstance().getMyInfo();
        if (self != null) {
            mTvGoldNum.setText(String.valueOf(self.coin));
        } else {
            mTvGoldNum.setText("0");
        }

        // Starts disabled; only the text watcher turns it on.
        mTvExchange.setEnabled(false);
    }

    private void initView() {
        mTvDiamondTotalNumView.setText(getString(R.string.wallet_txt_16, diamond));
        mTvExchangeScale.setText(getString(R.string.wallet_txt_15, exchangeScale));

        //输入兑换的钻石数量后自动计算兑换的金币数量
        mEdtDiamondNumView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    //清空
                    setGoldExchangeNumView("");
                    mTvExchange.setEnabled(false);
                } else {
                    //自动计算
                    mTvExchange.setEnabled(true);
                    // Example: with a balance of 50, typing 80 gives amount 80, which is clamped
                    // to 50 below, so the preview shows 500 while the field still reads 80.
                    amount = Integer.valueOf(s.toString());
                    // The balance check comes after parsing, so amount is already set, but the
                    // preview is left as it was and the button goes back to disabled.
                    if (diamond == 0) {
                        mTvExchange.setEnabled(false);
                        TipHelper.showShort(getString(R.string.wallet_txt_17));
                        return;
                    }
                    if (amount > diamond) {
                        amount = diamond;
                    }
                    int gold = exchangeCount(amount);
                    setGoldExchangeNumView(String.valueOf(gold));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setGoldExchangeNumView(String gold) {
        mTvGoldExchangeNumView.setText(gold);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_diamond_total:
                // Setting the text fires the watcher, so amount and the preview are filled with
                // the full balance as well.
                mEdtDiamondNumView.setText(String.valueOf(diamond));
                break;
            case R.id.tv_exchange:
                //兑换
                prsenter.convertCoin(amount);
                break;
        }
    }

    @Override
    public void setPresenter(GoldExchangeContact.Prsenter presenter) {
        // The cast requires the presenter to be a GoldExchangePrsenter.
        prsenter = (GoldExchangePrsenter) presenter;
    }

    @Override
    public void showLoading(boolean loading) {
        this.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void exchange(int uid, long diamond, long coin) {
        // A uid of 0 skips both the cache update and closing the screen.
        if (uid == 0) return;
        // The cached user's balances are overwritten in place before the refresh; the screen
        // closes below whether or not that user was cached.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(uid);
        if (userInfo != null) {
            userInfo.coin = coin;
            userInfo.diamond = diamond;
            //刷新数据
            UserInfoManager.getInstance().updateMyInfo();
        }
        goBack();//兑换成功了
    }

    @Override
    public void exChangeFail() {
        TipHelper.showShort(getString(R.string.diamond_exchange_gold_fail));
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        if (prsenter != null)
            prsenter.destroy();
    }

    //钻石换算兑换之后的金币
    private int exchangeCount(int amount) {
        // Example: 25 diamonds times 10 gives 250 coins, computed in int arithmetic.
        return amount * exchangeScale;
    }

    /**
     * Filled once by the static block when the class loads, so AppApplication.getContext() must
     * already be usable then and the strings keep the locale of that moment.
     */
    private static List<GoldBean> datas = new ArrayList<>();

    static {
        for (int i = 0; i < 5; i++) {
            GoldBean goldBean = new GoldBean();
            String gold = "";
            String usd = "";
            String rebate = "";//返点
            switch (i) {
                case 0:
                    gold = AppApplication.getContext().getString(R.string.wallet_txt_10, Util.bigDecimalMoney("10000"));
                    rebate = AppApplication.getContext().getString(R.string.wallet_txt_11, 5);
                    usd = "1USD";
                    break;
                case 1:
                    gold = AppApplication.getContext().getString(R.string.wallet_txt_10, Util.bigDecimalMoney("100000"));
                    rebate = AppApplication.getContext().getString(R.string.wallet_txt_11, 10);
                    usd = "10USD";
                    break;
                case 2:
                    gold = AppApplication.getContext().getString(R.string.wallet_txt_10, Util.bigDecimalMoney("200000"));
                    rebate = AppApplication.getContext().getString(R.string.wallet_txt_11, 15);
                    usd = "20USD";
                    break;
                case 3:
                    gold = AppApplication.getContext().getString(R.string.wallet_txt_10, Util.bigDecimalMoney("500000"));
                    rebate = AppApplication.getContext().getString(R.string.wallet_txt_11, 20);
                    usd = "50USD";
                    break;
                case 4:
                    gold = AppApplication.getContext().getString(R.string.wallet_txt_10, Util.bigDecimalMoney("1000000"));
                    rebate = AppApplication.getContext().getString(R.string.wallet_txt_11, 30);
                    usd = "100USD";
                    break;
            }
            // Every package gets an empty skuId, and the rebate text gets a "%" appended after
            // formatting.
            goldBean.skuId = "";
            goldBean.gold = gold;
            goldBean.usd = usd;
            goldBean.rebate = rebate + "%";
            datas.add(goldBean);
        }
    }

    static class GoldBean {
        String gold;
        String usd;
        String rebate;
        String skuId;
    }

    /**
     * Reads the shared static datas list, so it always has five children.
     */
    class GoldAdpater extends EasyBothAdapter<GoldAdpater.GoldHolder> {
        @Override
        public int getChildItemCount() {
            return datas.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            return new GoldHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_gold_pay, parent, false));
        }

        @Override
        public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position) {
            GoldHolder gHolder = (GoldHolder) holder;
            // The holder indexes datas directly by position.
            gHolder.bindData(position);
        }

        class GoldHolder extends BaseHolder {
            TextView mTvGold;
            TextView mTvUsd;
            TextView mTvRebate;

            public GoldHolder(View itemView) {
                super(itemView);
                mTvGold = (TextView) ViewFindUtils.find(itemView, R.id.tv_gold);
                mTvUsd = (TextView) ViewFindUtils.find(itemView, R.id.tv_usd);
                mTvRebate = (TextView) ViewFindUtils.find(itemView, R.id.tv_rebate);
            }

            @Override
            public void bindData(int position) {
                mTvGold.setText(datas.get(position).gold);
                mTvUsd.setText(datas.get(position).usd);
                mTvRebate.setText(datas.get(position).rebate);
            }
        }
    }

}
