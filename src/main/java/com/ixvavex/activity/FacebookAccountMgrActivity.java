/*
 * Lists the Facebook accounts used on this device and lets the user delete any of them except the
 * one signed in now. onCreate sends the device UUID and the current time, encrypted with
 * AES256CBCUtil, to fetch the server-side history. It decrypts the returned list and merges it
 * with the accounts saved in FacebookHistoryAccountPrefs. The adapter marks the current user's row
 * and hides its delete button. A delete builds a confirmation dialog for the request and, on
 * success, removes the row from the adapter and the account from the saved prefs.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.interfaces.RecyclerViewItemClick;
import com.ixvavex.model.FBUser;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.FacebookHistoryAccountPrefs;
import com.ixvavex.util.BaseArrayAdapter;
import com.ixvavex.util.BaseHolder2;
import com.ixvavex.util.GlideCircleCropTransform;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.AES256CBCUtil;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.wigets.AlertDialogBuilder;
import com.ixvavex.wigets.LayoutInflater2;

import java.util.ArrayList;

public class FacebookAccountMgrActivity extends BaseActivity {

    private FacebookAccountMgrAdapter mAdapter;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_facebook_account_mgr);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        mAdapter = new FacebookAccountMgrAdapter(getLastUserId());
        mAdapter.setOnItemDeleteClick(this::onItemClick);
        mAdapter.setLinearLayoutManager(RecyclerView.VERTICAL);
        mAdapter.attachToRecyclerView(recyclerView);

        // The payload is a JSON map of the device uuid and the current time in milliseconds under
        // "t".
        StringMap stringMap = new StringMap();
        stringMap.put("uuid", AppApplication.get().getDeviceUUID());
        stringMap.put("t", System.currentTimeMillis());
        String json = AES256CBCUtil.encrypt(stringMap.toJson(),
                AES256CBCUtil.FacebookConst.KEY, AES256CBCUtil.FacebookConst.IV);


        // Saved accounts are read before the request, so both callbacks can use them as the
        // fallback list.
        ArrayList<FBUser> historyAccounts = FacebookHistoryAccountPrefs.getFacebookAccount();
        SongDataMgr3.with(this).getFacebookHistoryAccounts(json).subscribe(new SongDataMgr3.Observable<ArrayList<FBUser>>() {
            @Override
            public ArrayList<FBUser> subscribeIO(HttpRes res) {
                if (res.isSuccessful()) {
                    String listData = res.getJSONParser().getString("list_data");
                    String decrypt = AES256CBCUtil.decrypt(listData,
                            AES256CBCUtil.FacebookConst.KEY, AES256CBCUtil.FacebookConst.IV);
                    ArrayList<FBUser> fbUsers = new ArrayList<>(JSON.arrayParse(decrypt, FBUser.class));
                    historyAccounts.removeAll(fbUsers);
                    fbUsers.addAll(historyAccounts);
                    return fbUsers;
                }
                return historyAccounts;
            }

            @Override
            public void observable(HttpRes res, ArrayList<FBUser> fbUsers) {
                // A failed request still shows the saved accounts; the toast appears only when the
                // request failed and nothing was saved.
                if ((fbUsers.isEmpty() && !res.isSuccessful())) {
                    TipHelper.showShort(res.getToast());
                } else {
                    mAdapter.setData(fbUsers);
                }
            }
        });


    }

    private void onItemClick(View view, int position) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(true)
                .setTitle(R.string.fb_account_delete_title)
                .setMessage(R.string.fb_account_delete_msg)
                .setMessageTextColor(Color.parseColor("#666666"))
                .setMessageTextSize(15)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton(R.string.fb_account_delete_positive)
                .setPositiveButtonTextColor(Color.parseColor("#FF3636"))
                .setNegativeButton(R.string.think_again);

        // The position is captured at click time and used again to remove the row once the delete
        // succeeds.
        FBUser item = mAdapter.getItem(position);
        int userId = item.getUserId();
        // The confirmation builder is passed to the request, and the loading indicator is shown
        // right away.
        SongDataMgr3.with(this).deleteFacebookHistoricalAccount(AppApplication.get().getDeviceUUID(), userId)
                .alertDialog(alertDialogBuilder).showLoadingNow().call(res -> {
                    if (res.isSuccessful()) {
                        mAdapter.remove(position);
                        FacebookHistoryAccountPrefs.remove(userId);
                        TipHelper.showShort(R.string.delete_success);
                    } else {
                        TipHelper.showShort(res.getToast());
                    }
                });
    }

    private static class FacebookAccountMgrAdapter extends BaseArrayAdapter<FBUser> {
        /**
         * Each bound row is compared with this id to choose its background, its delete button
         * visibility and its current-account hint.
         */
        private final int mCurrentUserId;
        private RecyclerViewItemClick mOnItemDeleteClick;

        public FacebookAccountMgrAdapter(int currentUserId) {
            mCurrentUserId = currentUserId;
        }

        public void setOnItemDeleteClick(RecyclerViewItemClick onItemDeleteClick) {
            mOnItemDeleteClick = onItemDeleteClick;
        }

        @Override
        protected View onCreateItemView(LayoutInflater2 inflater, ViewGroup parent, int viewType) {
            return inflater.inflate(R.layout.item_facebook_account_mgr, parent, false);
        }

        @Override
        protected void onBindView(Context context, BaseHolder2 holder, int position, FBUser entry) {
            ((ImageView)holder.findViewById(R.id.iv_background)).setImageResource(mCurrentUserId == entry.getUserId()?
                    R.mipmap.bg_fb_mgr_current : R.mipmap.bg_fb_mgr);
            Glide.with(context).load(entry.getAvatar())
                    .transform(new CenterCrop(context), new GlideCircleCropTransform(context))
                    .placeholder(R.drawable.default_chorus_avatar)
                    .error(R.drawable.default_chorus_avatar)
                    .into(holder.findImageById(R.id.iv_avatar));

            holder.setText(R.id.tv_nick, entry.getNickname());
            holder.setText(R.id.tv_id, "ID: " + entry.getUserId());
            ImageButton ibDelete = ((ImageButton) holder.findViewById(R.id.ib_delete));
            ibDelete.setVisibility(mCurrentUserId != entry.getUserId()? View.VISIBLE : View.GONE);
            ibDelete.setOnClickListener(v -> {
                // Without a registered callback, taps on delete do nothing.
                if (mOnItemDeleteClick != null) {
                    mOnItemDeleteClick.onItemClick(v, position);
                }
            });
            holder.setVisibility(R.id.tv_current_hint, mCurrentUserId == entry.getUserId());
        }
    }

}
