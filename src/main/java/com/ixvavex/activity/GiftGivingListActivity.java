/*
 * Shows a song's gift-giving rankings in tabs and lets the user send a gift from the same screen.
 * The ranking flags come from the intent's KEY_DATA extra or, failing that, from a fetch by song
 * id. Either source then builds the pager. A successful gift plays its animation in a separate
 * container.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerLazyFragmentAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.GiftGivingDialog;
import com.ixvavex.fragments.CompatGiftAnimFragment;
import com.ixvavex.fragments.GiftGivingListFragment;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.model.gson.GiftInfo;
import com.ixvavex.model.gson.GiftSongGainData;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.widget.HappyViewPager;
import com.ixvavex.widget.HomeTabLayout;

public class GiftGivingListActivity extends BaseActivity {

    public static final int RESULT_CODE_1 = 1;

    /**
     * Extra that carries a parcelable GiftSongGainData; when present, onCreate skips the network
     * fetch.
     */
    public static final String KEY_DATA = "data";
    public static final String KEY_SONG_ID = "songId";
    public static final String KEY_DATA_COUNT = "data_count";
    public static final String KEY_ORIGINAL = "original";

    private GiftSongGainData mGiftSongGainData;

    private ViewGroup mLayoutGiftAnim;
    private ViewGroup mLayoutGiftDialog;

    /**
     * Is -1 when KEY_SONG_ID is missing, and that value still goes to the fetch and to each
     * fragment.
     */
    private long songId;


    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_gift_giving_list);

        HomeTabLayout tabLayout = findViewById(R.id.tab_layout);
        HappyViewPager viewPager = findViewById(R.id.view_pager);
        mLayoutGiftDialog = findViewById(R.id.layout_gift_dialog);
        mLayoutGiftAnim = findViewById(R.id.layout_gift_anim);
        // Null when started without KEY_DATA. getData then also returns null until the fetch succeeds.
        mGiftSongGainData = getIntent().getParcelableExtra(KEY_DATA);

        songId = getIntent().getLongExtra(KEY_SONG_ID, -1);
        if (mGiftSongGainData != null) {
            initViewPager(tabLayout, viewPager, mGiftSongGainData.isHiddenDiamondLists());
        } else {
            // Without passed data, the flags are fetched. The result builds the pager and is
            // stored in mGiftSongGainData.
            SongDataMgr3.builder(this).getSongGainData(songId, 2, 0)
                    .into(GiftSongGainData.class, (res, data) -> {
                        if (res.isSuccessful()) {
                            mGiftSongGainData = data;
                            initViewPager(tabLayout, viewPager, data.isHiddenDiamondLists());
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    });
        }
    }

    /**
     * Hidden diamond lists give one gold tab. Otherwise there are two tabs, diamond then gold, and
     * the titles and fragments are passed in the same order so each title matches its page.
     */
    private void initViewPager(HomeTabLayout tabLayout, HappyViewPager viewPager, boolean isHiddenDiamondLists) {
        ViewPagerLazyFragmentAdapter viewPagerFragmentAdapter = new ViewPagerLazyFragmentAdapter(getSupportFragmentManager());
        if (isHiddenDiamondLists) {
            viewPagerFragmentAdapter.setPageTitle(new int[]{R.string.gold_list});
            viewPagerFragmentAdapter.setFragment(GiftGivingListFragment.coin(songId));
        } else {
            viewPagerFragmentAdapter.setPageTitle(new int[]{R.string.diamond_list, R.string.gold_list});
            viewPagerFragmentAdapter.setFragment(GiftGivingListFragment.diamonds(songId), GiftGivingListFragment.coin(songId));
        }
        viewPagerFragmentAdapter.attachToViewPager(viewPager);
        // Runs after the adapter is attached, so the tab layout reads the final page titles from
        // the pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Requires mGiftSongGainData to be set, since the singer id is read from it. Before a fetch
     * succeeds, that field is still null. Both the song id and the singer id are converted to int
     * for the dialog.
     */
    public void onGiftGivingClicked() {
        GiftGivingDialog.newInstance(CastUtil.parseInt(songId), "song_mode", CastUtil.parseInt(mGiftSongGainData.getSinger().id))
                .setOnSendGiftSuccessCall(this::onSendGiftSuccessful)
                .showAsGroup(getSupportFragmentManager(), mLayoutGiftDialog, null);
    }

    /**
     * Looks up the sender as the last user id, through a lookup that returns a non-null user. It
     * then plays the gift animation in the fragment under the "fm_gift_rank_list_anim" tag inside
     * mLayoutGiftAnim.
     */
    private void onSendGiftSuccessful(GiftInfo giftInfo, int giftCount, int[] userIds, String[] userNames) {
        UserInfo userInfo = MiniUserMgr.get().getNonNullUser(getLastUserId());
        CompatGiftAnimFragment.get(getSupportFragmentManager(), mLayoutGiftAnim.getId(), "fm_gift_rank_list_anim").playGift(giftInfo, userInfo, giftCount, userIds, userNames);
    }

    /**
     * Returns the intent data or the fetched data; it stays null until one of them is present.
     */
    public GiftSongGainData getData() {
        return mGiftSongGainData;
    }
}
