/*
 * Shows subscribed songs in three swipeable SubscribedSongsFragment pages, indexed 0 to 2 and all
 * built from the same from_type and is_switch_song extras. mCurrentFragment tracks the visible
 * page, and both the sort button and the sort dialog read and write that page's sort rule. The
 * activity listens on EventBus from onCreate until onFinish and closes itself when a room song is
 * chosen or the search screen asks it to. removeSongInfo lets another screen push a deletion into
 * every loaded page.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.SubscribedSongsSortMgrDialog;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.SubscribedSongsFragment;
import com.ixvavex.model.SongInfo;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.widget.HappyRadioGroup;
import com.ixvavex.widget.HappyViewPager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SubscribedSongsActivity extends BaseActivity {

    private Button mBtnSort;

    private ImageView mIvSortIcon;

    /**
     * Starts as page 0 and is replaced on each page change; sort actions apply only to this page.
     */
    private SubscribedSongsFragment mCurrentFragment;

    /**
     * The extras written here are read back in onCreate, with 0 and false as defaults when absent.
     */
    public static void start(Context context, int fromType, boolean isSwitchSong) {
        Intent intent = new Intent(context, SubscribedSongsActivity.class);
        intent.putExtra("from_type", fromType);
        intent.putExtra("is_switch_song", isSwitchSong);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_subscribed_songs);
        int fromType = getIntent().getIntExtra("from_type", 0);
        boolean isSwitchSong = getIntent().getBooleanExtra("is_switch_song", false);
        mBtnSort = (Button) findViewById(R.id.btn_sort);
        mBtnSort.setOnClickListener(this::onShowSortDialogClick);
        HappyRadioGroup radioGroup = (HappyRadioGroup) findViewById(R.id.radio_group);
        HappyViewPager viewPager = (HappyViewPager) findViewById(R.id.view_pager);
        mIvSortIcon = (ImageView) findViewById(R.id.iv_sort_icon);
        Fragment[] fragments = new Fragment[]{
                SubscribedSongsFragment.newInstance(0, fromType, isSwitchSong),
                SubscribedSongsFragment.newInstance(1, fromType, isSwitchSong),
                SubscribedSongsFragment.newInstance(2, fromType, isSwitchSong),
        };
        viewPager.setAdapter(new ViewPagerFragmentAdapter.Builder(getSupportFragmentManager())
                .setFragment(fragments).build());
        radioGroup.setupWithViewPager(viewPager);
        // A limit of 3 keeps all three pages alive once created, so off-screen pages stay in the
        // fragment manager that removeSongInfo walks.
        viewPager.setOffscreenPageLimit(3);
        // Switching pages moves the sort target and redraws the button from that page's own rule,
        // so each page keeps its sort independently.
        viewPager.addOnPageChangeListener((position) -> {
            mCurrentFragment = (SubscribedSongsFragment) fragments[position];
            setSortButton(mCurrentFragment.getSortRule());
        });

        mCurrentFragment = (SubscribedSongsFragment) CastUtil.cast(fragments[0]);

        findViewById(R.id.btn_search).setOnClickListener((v) -> {
            SubscribedSongsSearchActivity.start(this, fromType, isSwitchSong);
        });
    }

    private void onShowSortDialogClick(View v) {
        // The dialog opens on the current rule; a picked rule updates the button, is stored in the
        // page and triggers a refresh of its list.
        SubscribedSongsSortMgrDialog.newInstance(mCurrentFragment.getSortRule())
                .setOnRuleListener((rule) -> {
                    setSortButton(rule);
                    mCurrentFragment.setSortRule(rule);
                    mCurrentFragment.notifyData();
                }).show(this);
    }

    /**
     * Maps rules 0 to 3 to an icon and hint; any other value leaves the button as it was.
     */
    private void setSortButton(int rule) {
        switch (rule) {
            case 0:
                mIvSortIcon.setImageResource(R.mipmap.ic_sort_1);
                mBtnSort.setText(R.string.sort_hint_1);
                break;
            case 1:
                mIvSortIcon.setImageResource(R.mipmap.ic_sort_2);
                mBtnSort.setText(R.string.sort_hint_2);
                break;
            case 2:
                mIvSortIcon.setImageResource(R.mipmap.ic_sort_3);
                mBtnSort.setText(R.string.sort_hint_3);
                break;
            case 3:
                mIvSortIcon.setImageResource(R.mipmap.ic_sort_4);
                mBtnSort.setText(R.string.sort_hint_4);
                break;
        }
    }

    /**
     * SubscribedSongsSearchActivity posts this type with the string 101 from its empty-list click,
     * which closes this screen as well.
     */
    public void onEventMainThread(EventData eventData) {
        if (eventData.type == ShowEvent.MAIN_ACTIVITY_SWITCH_SONG) {
            if (eventData.data instanceof String && eventData.data.equals("101")) {
                finish();
            }
        }
    }

    public void onEventMainThread(ShowEvent event) {
        // Posted after a song is queued or switched in a room, closing this list together with the
        // search screen.
        if (event.type == ShowEvent.ROOM_MUSIC_CHOOSED) {
            finish();
        }
    }

    /**
     * script is the object that started the removal; when SubscribedSongsSearchActivity passes
     * itself, no fragment matches it and every page removes the song.
     */
    public void removeSongInfo(SongInfo songInfo, Object script) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof SubscribedSongsFragment) {
                SubscribedSongsFragment subscribedSongsFragment = (SubscribedSongsFragment) fragment;
                // Skip the caller, which has already removed the song itself
                if (ObjUtil.unequals(subscribedSongsFragment, script)) {
                    subscribedSongsFragment.remove(songInfo);
                }
            }
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Pairs with the register in onCreate so the bus stops delivering to a finished activity.
        EventBus.getDefault().unregister(this);
    }
}
