/*
 * Builds a screen listing the accounts stored by LoginManger, marking the current one and letting
 * the user switch accounts or log out. initView reads the current account from UserInfoManager,
 * then inflates one row per stored account and fills the nick and avatar from the matching
 * AccountInfo when one exists. Switching calls AppApplication.changeAccount with the row's
 * account, and logging out goes through a confirm dialog before AppApplication.logout. Any
 * RESULT_OK returned to this activity closes it.
 */
package com.ixvavex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.component.AvatarView;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.manager.LoginManger;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.gson.AccountInfo;
import com.ixvavex.util.LogUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyAccount extends BaseActivity {

    private LoginManger loginManger;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.act_myaccount);
        loginManger = LoginManger.ins();
        initView();
    }

    private void initView() {
        findTextViewById(R.id.action_title).setText(R.string.my_account);
        // With no stored account name the header falls back to the numeric uid as text, so it
        // still shows something for the current user.
        String cur = UserInfoManager.getInstance().getMyAccount();
        if (TextUtils.isEmpty(cur)) {
            cur = UserInfoManager.getInstance().getMyUid() + "";
        }
        TextView tv_cur_account = findTextViewById(R.id.tv_cur_account);
        tv_cur_account.setText(cur);
        LinearLayout box_account = findLinearLayoutById(R.id.box_account);
        Set<String> accounts = loginManger.getAccount();
        List<AccountInfo> accountInfos = loginManger.getAccountInfos();
        LayoutInflater inflater = LayoutInflater.from(this);
        // With no saved account set, the list still gets a single row built from cur.
        if (accounts == null) {
            accounts = new HashSet<String>();
            accounts.add(cur);
        }
        LogUtils.d("accounts " + accounts);
        for (String account : accounts) {
            View v = inflater.inflate(R.layout.item_account, box_account, false);
            ((TextView) v.findViewById(R.id.tv_account)).setText(account);
            AccountInfo info = loginManger.findInfo(accountInfos, account);
            TextView tv_nick = v.findViewById(R.id.tv_nick);
            // Without a matching AccountInfo the row shows the account string as its nick and
            // leaves the avatar unset.
            if (info != null) {
                tv_nick.setText(info.nick);
                AvatarView iv_icon = v.findViewById(R.id.iv_icon);
                iv_icon.setUid(info.uid);
                iv_icon.setName(info.nick);
                iv_icon.loadAvatar(info.uid);
            } else {
                tv_nick.setText(account);
            }

            Button btn_change_account = (Button) v.findViewById(R.id.btn_change_account);
            // Matching ignores case, and the header is rewritten with the set's spelling: cur
            // "Bob" and stored "bob" hide this row's switch button and show "bob" on top.
            if (account.equalsIgnoreCase(cur)) {
                btn_change_account.setVisibility(View.GONE);
                tv_cur_account.setText(account);
            } else {
                // The account rides on the button tag, so the listener reads it back from the
                // clicked view.
                btn_change_account.setTag(account);
                btn_change_account.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppApplication.getContext().changeAccount((String) v.getTag());
                    }
                });
            }

            box_account.addView(v);
            View line = new View(this);
            // A divider with a height of 1 pixel follows every row, since layout params are given
            // in pixels.
            line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            line.setBackgroundColor(Color.parseColor("#d2d2d2"));
            box_account.addView(line);

        }
        // Drops the divider added after the last row, so the list has no trailing separator.
        box_account.removeViewAt(box_account.getChildCount() - 1);
    }


    public void onClick(View view) {
        // Asks for confirmation first: only the positive button logs out, and each button
        // dismisses the dialog itself.
        final AlertDialog dialog = AlertDialog.newInstance(
                getString(R.string.prompt),
                getString(R.string.confirm_quit),
                getString(R.string.ok),
                getString(R.string.cancel));

        dialog.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppApplication.getContext().logout();
                dialog.dismiss();
            }
        });
        dialog.setNegativeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "confirmQuit");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result closes this screen, whatever the requestCode.
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
