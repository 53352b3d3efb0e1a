/*
 * A bottom-sheet dialog that shows three song pages (song list, recommend, collect) in a
 * ViewPager, with a radio group as tabs, a play-mode toggle and a refresh button. Page choice is
 * driven by the player singleton's current song list id: -2 maps to page 1, -1 to page 2, and any
 * other id to page 0. The play-mode icon follows the player's play mode through a listener. That
 * listener is registered in onViewCreated and removed in onFinish.
 */
package com.ixvavex.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.util.AppMusicMediaPlayer;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.ResUtil;
import com.ixvavex.widget.HappyRadioGroup;

public class MusicPlaySheetFragment extends BaseDialogFragment {

    /**
     * The flag goes into the arguments bundle under "is_update_song_list", so it survives fragment
     * recreation.
     */
    public static MusicPlaySheetFragment newInstance(boolean isUpdateSongList) {
        Bundle args = new Bundle();
        args.putBoolean("is_update_song_list", isUpdateSongList);
        MusicPlaySheetFragment fragment = new MusicPlaySheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private RadioButton mRbtnSongList;
    private RadioButton mRbtnSongRecommend;
    private RadioButton mRbtnSongCollect;
    /**
     * The order of the three pages is relied on by index: onRefreshClick casts index 1 to the
     * recommend fragment.
     */
    private Fragment[] mFragments;

    @Override
    protected Dialog onCreateDialog(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        BaseBottomSheetDialog dlg = new BaseBottomSheetDialog(context, true);
        // The sheet height is 65% of the device height; for example, a 2000 px screen gives 1300
        // px.
        dlg.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DeviceDisplay.instance.getHeight() * 0.65));
        return dlg;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_play_sheet, container, false);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.WHITE);
        float r = ResUtil.dimenDp(6);
        // Corner radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two top corners are rounded by r.
        gd.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        view.setBackground(gd);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_close).setOnClickListener((v) -> {
            // Let the parent handle the close click first, if it wants to
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                View pingContainer = (View) parent;
                if (pingContainer.performClick()) {
                    return;
                }
            }

            // Without a dialog the fragment is shown embedded, so closing falls back to the base
            // class's finish().
            if (getDialog() != null) {
                dismiss();
            } else {
                finish();
            }
        });

        mRbtnSongList = view.findViewById(R.id.rbtn_song_list);
        mRbtnSongRecommend = view.findViewById(R.id.rbtn_song_recommend);
        mRbtnSongCollect = view.findViewById(R.id.rbtn_song_collect);
        final ImageButton ibRefresh = view.findViewById(R.id.ib_refresh);
        final ImageButton ibPlayMode = view.findViewById(R.id.ib_play_mode);
        final HappyRadioGroup radioGroup = view.findViewById(R.id.radio_group);
        final ViewPager viewPager = view.findViewById(R.id.view_pager);
        ibRefresh.setOnClickListener(this::onRefreshClick);
        ibPlayMode.setOnClickListener((v) -> onSwitchPlayModeClick(ibPlayMode));
        mFragments = new Fragment[]{
                new MusicPlaySheetBySongListFragment(),
                new MusicPlaySheetByRecommendFragment(),
                new MusicPlaySheetByCollectFragment()
        };
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter.Builder(getChildFragmentManager())
                .setFragment(mFragments).build();
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all three pages attached, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(mFragments.length);


        radioGroup.setupWithViewPager(viewPager);
        int playMode = AppMusicMediaPlayer.get().getPlayMode();
        // Modes 2 and 3 have their own icons; any other value, including 1, shows the first icon.
        if (playMode == 2) {
            ibPlayMode.setImageResource(R.mipmap.ic_music_play_mode_black_2);
        } else if (playMode == 3) {
            ibPlayMode.setImageResource(R.mipmap.ic_music_play_mode_black_3);
        } else {
            ibPlayMode.setImageResource(R.mipmap.ic_music_play_mode_black_1);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The refresh button only applies to the recommend page at position 1.
                ibRefresh.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });
        // The pager stays hidden until the 250 ms post, so the page chosen at 150 ms is already
        // selected when it appears.
        viewPager.setVisibility(View.INVISIBLE);

        postDelayed(() -> {
            int playSongListId = AppMusicMediaPlayer.get().getPlaySongListId();
            int position;
            // This uses the same id mapping as setCurrentPlayItem. Clicking the radio child
            // switches pages through the group that setupWithViewPager tied to the pager.
            if (playSongListId == -2) {
                position = 1;
            } else if (playSongListId == -1) {
                position = 2;
            } else {
                position = 0;
            }
            View child = radioGroup.getChildAt(position);
            child.performClick();
        }, 150);

        postDelayed(() -> {
            viewPager.setVisibility(View.VISIBLE);
        }, 250);
        // Keeps the icon in step when the play mode changes elsewhere. It is stored in a field so
        // onFinish can remove the same instance.
        mOnPlayModeChange = playMode1 -> {
            if (playMode1 == 2) {
                ibPlayMode.setImageResource(R.mipmap.ic_music_play_mode_black_2);
            } else if (playMode1 == 3) {
                ibPlayMode.setImageResource(R.mipmap.ic_music_play_mode_black_3);
            } else {
                ibPlayMode.setImageResource(R.mipmap.ic_music_play_mode_black_1);
            }
        };
        AppMusicMediaPlayer.get().addPlayModeChange(mOnPlayModeChange);
    }

    /**
     * These title setters use views found in onViewCreated, so they must not be called before the
     * view exists.
     */
    public void setSongListTitle(@NonNull String title) {
        mRbtnSongList.setText(title);
    }

    public void setSongRecommendTitle(@NonNull String title) {
        mRbtnSongRecommend.setText(title);
    }

    public void setSongCollectTitle(@NonNull String title) {
        mRbtnSongCollect.setText(title);
    }

    /**
     * The playing page is picked with the same mapping as onViewCreated. Every other page clears
     * its play position, so only one page marks the playing item. For example, an id of -1 gives
     * index 2, and pages 0 and 1 are cleared.
     */
    public void setCurrentPlayItem(int currSongListId) {
        int index = 0;
        if (currSongListId == -2) {
            index = 1;
        } else if (currSongListId == -1) {
            index = 2;
        }
        for (int i = 0; i < mFragments.length; ++i) {
            Fragment fragment = mFragments[i];
            if (i != index) {
                if (fragment instanceof MusicPlaySheetBySongListFragment) {
                    ((MusicPlaySheetBySongListFragment) fragment).clearPlayPosition();
                }
                if (fragment instanceof MusicPlaySheetByRecommendFragment) {
                    ((MusicPlaySheetByRecommendFragment) fragment).clearPlayPosition();
                }
                if (fragment instanceof MusicPlaySheetByCollectFragment) {
                    ((MusicPlaySheetByCollectFragment) fragment).clearPlayPosition();
                }
            }
        }

        final View rootView = getView();
        if (rootView != null) {
            // Refresh is shown only when the recommend list (-2) is playing.
            rootView.findViewById(R.id.ib_refresh).setVisibility(currSongListId == -2 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void onRefreshClick(View view) {
        // This needs onViewCreated to have filled mFragments, and it depends on the recommend
        // fragment sitting at index 1.
        MusicPlaySheetByRecommendFragment fragment = (MusicPlaySheetByRecommendFragment) mFragments[1];
        fragment.updateJudgeSongListAndPlay();
    }

    private void onSwitchPlayModeClick(ImageButton btn) {
        // Cycles through 1→2→3→1. Any mode of 3 or more resets to 1, and a value below 3 is
        // incremented, so 0 becomes 1.
        int playMode = AppMusicMediaPlayer.get().getPlayMode();
        if (playMode < 3) {
            playMode += 1;
        } else {
            playMode = 1;
        }
        if (playMode == 2) {
            btn.setImageResource(R.mipmap.ic_music_play_mode_black_2);
        } else if (playMode == 3) {
            btn.setImageResource(R.mipmap.ic_music_play_mode_black_3);
        } else {
            btn.setImageResource(R.mipmap.ic_music_play_mode_black_1);
        }
        AppMusicMediaPlayer.get().setPlayMode(playMode);
    }

    /**
     * Assigned in onViewCreated and unregistered in onFinish.
     */
    private AppMusicMediaPlayer.OnPlayModeChange mOnPlayModeChange;

    @Override
    public void onFinish() {
        super.onFinish();
        // Unregisters the listener so the player singleton stops updating this fragment's button
        // after it finishes.
        AppMusicMediaPlayer.get().removePlayModeChange(mOnPlayModeChange);
    }
}
