/*
 * Runs a two-page screen for choosing a room background. Page 0 holds a store fragment, and page 1
 * holds a container fragment that swaps between two owned-background fragments as a radio group
 * changes. The static start method packs the room's id, current background, owner id, family flag
 * and follow-theme flag into intent extras. onCreate reads these back into fields, and the public
 * getters return them. autoRefreshMyOwned and selectMyOwned let other code reload the owned lists
 * or jump to them.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.agora.Agora;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.fragments.FragmentContainerFragment;
import com.ixvavex.fragments.RoomBackgroundMyOwnedFragment;
import com.ixvavex.fragments.RoomBackgroundStoreFragment;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.util.ActivityIntentCompat;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.CastUtil;

public class RoomBackgroundSetupActivity extends BaseActivity {

    /**
     * Both owned-list fragments are created once per activity: index 0 with false and index 1 with
     * true. onCheckedChanged indexes this array by the checked radio button's position, so the
     * radio group must not have more children than this array has entries.
     */
    private final Fragment[] mRoomBackgroundMyOwned = new Fragment[] {
            RoomBackgroundMyOwnedFragment.newInstance(false),
            RoomBackgroundMyOwnedFragment.newInstance(true),
    };

    private int mRoomId;
    private String mRoomBg;
    private int mRoomOwnerId;
    private boolean mIsFamilyRoom;
    private boolean mFollowTheme;
    private FragmentContainerFragment mFragmentContainerFragment;

    public static void start(Context context, KtvRoomInfo ktvRoomInfo, boolean followTheme) {
        // The owner id is stored in the room info as text and converted with CastUtil.parseInt
        // before it is stored as an int extra.
        new ActivityIntentCompat(context, RoomBackgroundSetupActivity.class)
                .putIntExtra("room_id", ktvRoomInfo.getId())
                .putStringExtra("room_bg", ktvRoomInfo.backImage)
                .putIntExtra("room_owner_user_id", CastUtil.parseInt(ktvRoomInfo.roomOwnerId))
                .putBooleanExtra("is_family_room", ktvRoomInfo.isFamily())
                .putBooleanExtra("is_follow_theme", followTheme)
                .startActivity();
    }

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.activity_room_background_setup);

        // Missing extras fall back to 0 or false. A room id of 0 makes getRoomId fall back to the
        // Agora room id.
        mRoomId = getIntent().getIntExtra("room_id", 0);
        mRoomBg = getIntent().getStringExtra("room_bg");
        mRoomOwnerId = getIntent().getIntExtra("room_owner_user_id", 0);
        mIsFamilyRoom = getIntent().getBooleanExtra("is_family_room", false);
        mFollowTheme = getIntent().getBooleanExtra("is_follow_theme", false);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        RadioGroup radioGroup = findViewById(R.id.radio_group, false);
        ViewPager viewPager = findViewById(R.id.view_pager);

        // The checked view id is turned into the child's index within the group, which selects the
        // matching fragment from mRoomBackgroundMyOwned.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onCheckedChanged(group.indexOfChild(group.findViewById(checkedId))));

        // 点击购买历史
        findViewById(R.id.btn_buy_history).setOnClickListener(v -> {
            RoomBackgroundBuyHistoryActivity.start(this, mRoomId);
        });

        // Kept in a field so onCheckedChanged can later swap the fragment shown inside it.
        mFragmentContainerFragment = new FragmentContainerFragment();
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter.Builder(getSupportFragmentManager())
                .setFragment(new RoomBackgroundStoreFragment(), mFragmentContainerFragment)
                .setPageTitle(new int[]{R.string.background_store, R.string.my_background})
                .build();
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        ViewUtil.addOnViewPageSelectedListener(viewPager, page -> {
            // The radio group only applies to the owned page, so it is hidden on page 0.
            if (page == 0) {
                radioGroup.setVisibility(View.GONE);
            } else {
                radioGroup.setVisibility(View.VISIBLE);
                // When no button is checked yet (-1), clicking the first child fires the check
                // listener and shows the index-0 owned list, so page 1 never stays empty.
                if (radioGroup.getCheckedRadioButtonId() == -1) {
                    radioGroup.getChildAt(0).performClick();
                }
            }
        });
    }

    private void onCheckedChanged(int selectPosition) {
        mFragmentContainerFragment.showFragment(mRoomBackgroundMyOwned[selectPosition]);
    }

    /**
     * Returns the intent's id when it is positive. Otherwise it reads Agora.inst._roomID,
     * returning 0 if that access throws, for example when inst is null.
     */
    public int getRoomId() {
        if (mRoomId > 0) {
            return mRoomId;
        }
        try {
            return Agora.inst._roomID;
        } catch (Exception ignore) {
            return 0;
        }
    }

    public String getRoomBackground() {
        return mRoomBg;
    }

    public int getRoomOwnerId() {
        return mRoomOwnerId;
    }

    public boolean isFamilyRoom() {
        return mIsFamilyRoom;
    }

    public boolean isFollowTheme() {
        return mFollowTheme;
    }

    public void autoRefreshMyOwned() {
        // Only fragments that are currently added are asked to refresh.
        for (Fragment fragment : mRoomBackgroundMyOwned) {
            if (fragment.isAdded() && fragment instanceof RoomBackgroundMyOwnedFragment) {
                ((RoomBackgroundMyOwnedFragment) fragment).autoRefresh();
            }
        }
    }

    /**
     * Looks the views up again and does nothing unless both exist and the group has children.
     * Otherwise it moves to page 1, shows the group and clicks its first button.
     */
    public void selectMyOwned() {
        RadioGroup radioGroup = findViewById(R.id.radio_group, false);
        ViewPager viewPager = findViewById(R.id.view_pager);
        if (viewPager != null && radioGroup != null && radioGroup.getChildCount() > 0) {
            if (viewPager.getCurrentItem() != 1) {
                viewPager.setCurrentItem(1);
            }
            radioGroup.setVisibility(View.VISIBLE);
            radioGroup.getChildAt(0).performClick();
        }
    }

}
