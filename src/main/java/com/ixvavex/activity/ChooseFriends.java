/*
 * Shows the contact list from ContactManager as a checkable list and returns the checked contacts'
 * user ids to the caller. Ids passed in the "data" integer-list extra start out checked, and
 * pressing OK puts the checked ids back under the same "data" key with RESULT_OK and finishes. The
 * contact list is copied once in initViews, and that one copy is both handed to the adapter and
 * kept in mContacts, so positions in the adapter's flag array match positions in mContacts.
 */
package com.ixvavex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.FriendsAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.DividerItemDecoration;
import com.ixvavex.im.utils.ContactManager;
import com.ixvavex.model.FriendInfo;

import java.util.ArrayList;
import java.util.List;

public class ChooseFriends extends BaseActivity {
    private RecyclerView mListView;
    private LinearLayoutManager mLayoutManger;
    private FriendsAdapter mAdapter;
    private View mEmptyView;
    /**
     * Shared ContactManager instance, read for the contact list and for whether an update is still
     * in progress.
     */
    private ContactManager mManager = ContactManager.getInstance();
    /**
     * Same list object the adapter was built with; getFlags turns flag positions into user ids
     * through it.
     */
    private List<FriendInfo> mContacts;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_choose_friends);
        initViews();
    }

    private void initViews() {
        mListView = findViewById(R.id.list);
        mEmptyView = findViewById(R.id.tips_layout);
        // Copying into a new ArrayList fixes the order and size of the list that the adapter and
        // getFlags both index into.
        List<FriendInfo> contacts = new ArrayList<>(mManager.getContactList());
        mContacts = contacts;
        mLayoutManger = new LinearLayoutManager(getContext().getApplicationContext());
        mLayoutManger.setOrientation(OrientationHelper.VERTICAL);
        // With no contacts, the tips layout says friends are loading while the manager reports an
        // update, or that there are none, and its action button is hidden.
        if (contacts.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            TextView tipInfo = mEmptyView.findViewById(R.id.tips_info_tv);
            if (mManager.isUpdating()) {
                tipInfo.setText(R.string.tips_loading_friends);
            } else {
                tipInfo.setText(R.string.tips_no_friends);
            }
            TextView tipAction = mEmptyView.findViewById(R.id.tips_action_tv);
            tipAction.setVisibility(View.GONE);
        }
        mListView.setLayoutManager(mLayoutManger);
        mListView.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider_line_drawable));
        mAdapter = new FriendsAdapter(contacts, true);
        // The caller's preselected user ids; without the extra, nothing starts checked.
        ArrayList<Integer> data = getIntent().getIntegerArrayListExtra("data");
        if (data != null) {
            for (int uid : data) {
                mAdapter.setFlags(uid);
            }
        }
        mListView.setAdapter(mAdapter);
        findViewById(R.id.btn_ok).setOnClickListener(this::onOKClick);
        mEmptyView = findViewById(R.id.tips_layout);

    }

    /**
     * Flags are indexed by list position, so they are mapped through the snapshot of the contact
     * list that the adapter was built from.
     */
    public ArrayList<Integer> getFlags() {
        boolean[] flags = mAdapter.getFlags();
        ArrayList<Integer> friendUserIds = new ArrayList<>();
        int count = flags.length;
        List<FriendInfo> list = mContacts;
        for (int i = 0; i < count; i++) {
            // Example: flags {false, true, true} over contacts A, B, C yields [uid of B, uid of
            // C]; no checked rows gives an empty list.
            if (flags[i]) {
                friendUserIds.add(list.get(i).userInfo.getUid());
            }
        }
        return friendUserIds;
    }

    private void onOKClick(View view) {
        Intent intent = new Intent();
        // The result uses the same "data" key as the input extra, so the caller reads back the
        // chosen ids with the key it sent.
        intent.putIntegerArrayListExtra("data", getFlags());
        setResult(RESULT_OK, intent);
        finish();
    }
}
