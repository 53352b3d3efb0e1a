/*
 * Chat background screen with two pager tabs: a store page and a container page for owned
 * backgrounds. On the second page, a radio group chooses which of two owned-background fragments
 * the container shows, and the group is hidden on the first page. Other code can call
 * selectMyOwned to jump to the owned view, or autoRefreshMyOwned to reload the owned lists, and
 * the fragments can read the peer user id.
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
import com.ixvavex.base.BaseActivity;
import com.ixvavex.fragments.ChatBackgroundMyOwnedFragment;
import com.ixvavex.fragments.ChatBackgroundStoreFragment;
import com.ixvavex.fragments.FragmentContainerFragment;
import com.ixvavex.util.ActivityIntentCompat;
import com.ixvavex.util.ViewUtil;

/**
 * 聊天背景设置
 */
public class ChatBackgroundSetupActivity extends BaseActivity {
    private int mPeerUserId;
    /**
     * The array index must match the radio button order, because onCheckedChanged uses a button's
     * child index as the index here.
     */
    private final Fragment[] mChatBackgroundMyOwned =
            {ChatBackgroundMyOwnedFragment.newInstance(false),
                    ChatBackgroundMyOwnedFragment.newInstance(true)};

    private FragmentContainerFragment mFragmentContainerFragment;

    /**
     * Puts the peer user id into the intent under "user_id", which onCreate reads back.
     */
    public static void start(Context context, int userId) {
        new ActivityIntentCompat(context, ChatBackgroundSetupActivity.class)
                .putIntExtra("user_id", userId)
                .startActivity();
    }

    @Override
    protected void onCreate(AppApplication context, Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
        setContentView(R.layout.activity_chat_background_setup);
        // Falls back to 0 when the extra is missing.
        mPeerUserId = getIntent().getIntExtra("user_id", 0);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        RadioGroup radioGroup = findViewById(R.id.radio_group, false);
        ViewPager viewPager = findViewById(R.id.view_pager);
        radioGroup.setOnCheckedChangeListener(this::onCheckedChanged);
        findViewById(R.id.btn_buy_history).setOnClickListener(v ->
                startActivity(ChatBackgroundBuyHistoryActivity.class));

        mFragmentContainerFragment = new FragmentContainerFragment();
        viewPager.setAdapter(new ViewPagerFragmentAdapter.Builder(getSupportFragmentManager())
                .setFragment(new ChatBackgroundStoreFragment(), mFragmentContainerFragment)
                .setPageTitle(R.string.background_store, R.string.my_background)
                .build());
        tabLayout.setupWithViewPager(viewPager);

        // The first time the second page opens, no radio button is checked yet, so clicking the
        // first child makes the container show a fragment instead of staying empty.
        ViewUtil.addOnViewPageSelectedListener(viewPager, position -> {
            if (position == 0) {
                radioGroup.setVisibility(View.GONE);
            } else {
                radioGroup.setVisibility(View.VISIBLE);
                if (radioGroup.getCheckedRadioButtonId() == View.NO_ID) {
                    // 防止第一次选择我的购买时没有选择子页面
                    radioGroup.getChildAt(0).performClick();
                }
            }
        });
    }

    private void onCheckedChanged(RadioGroup group, int checkedId) {
        // Turns the checked button into its position in the group; for example, the second radio
        // button shows mChatBackgroundMyOwned[1].
        int position = group.indexOfChild(group.findViewById(checkedId));
        mFragmentContainerFragment.showFragment(mChatBackgroundMyOwned[position]);
    }

    /**
     * Refreshes only fragments that are attached, since a fragment that was never shown has no
     * views to refresh.
     */
    public void autoRefreshMyOwned() {
        for (Fragment fragment : mChatBackgroundMyOwned) {
            if (fragment.isAdded() && fragment instanceof ChatBackgroundMyOwnedFragment) {
                ((ChatBackgroundMyOwnedFragment)fragment).autoRefresh();
            }
        }
    }

    /**
     * Switches to the owned page, shows the group and clicks its first button, so the first owned
     * fragment is displayed even if another was checked.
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

    public int getPeerUserId() {
        return mPeerUserId;
    }
}
