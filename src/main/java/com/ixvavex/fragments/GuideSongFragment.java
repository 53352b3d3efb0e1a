/*
 * Loads the list of song tags and builds one GuideSongChildFragment per tag inside a ViewPager
 * with tabs. It tracks which child is showing, so the start-sing button can take that child's
 * current clip. The button stops that clip's animation, pauses playback and opens
 * GuideSingSongMusicFragment with the clip. Children call back into setBackground to show a
 * blurred, tinted cover of their current clip. If the tag request fails, the screen is finished.
 */
package com.ixvavex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.material.tabs.TabLayout;
import com.ixvavex.R;
import com.ixvavex.activity.GuideSongActivity;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.model.GuideSong;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.utils.json.JSONArrayParser;
import com.ixvavex.utils.json.JSONObjectParser;
import com.ixvavex.widget.ActionBarView;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class GuideSongFragment extends BaseFragment {
    private ImageView mIvBackground;
    private GuideSongChildFragment mCurrentGuideSongChildFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_song, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActionBarView actionBarView = view.findViewById(R.id.actionbar_view);
        actionBarView.setNavigationClickListener(this::onNavigationClick);
        mIvBackground = view.findViewById(R.id.iv_background);
        Button btnStartSing = view.findViewById(R.id.btn_start_sing);
        btnStartSing.setOnClickListener(this::onStartSing);
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        // Failure finishes the screen, so the button and pager are set up only with a successful
        // tag list.
        SongDataMgr3.with(this).getSegmentTagList().showLoading(R.string.loading).call(res -> {
            if (!res.isSuccessful()) {
                finish();
                return;
            }
            // The button stays hidden until tags exist, although onStartSing still handles a
            // missing clip.
            btnStartSing.setVisibility(View.VISIBLE);
            JSONArrayParser parent = res.getJSONArrayParser();
            GuideSongChildFragment[] fragments = new GuideSongChildFragment[parent.length()];
            String[] titles = new String[parent.length()];
            // Each tag's "id" becomes the child's tab id and its "name" becomes the tab title,
            // with both arrays kept in the same order.
            for (int i = 0; i < parent.length(); i++) {
                JSONObjectParser item = parent.getJSONObject(i);
                int id = item.getInt("id");
                String name = item.getString("name");
                fragments[i] = GuideSongChildFragment.newInstance(id);
                titles[i] = name;
            }
            // Keeps every tab's fragment alive, so each child loads its list at once and keeps its
            // position and playback state across tab switches.
            viewPager.setOffscreenPageLimit(titles.length);
            viewPager.setAdapter(new ViewPagerFragmentAdapter.Builder(getChildFragmentManager())
                    .setPageTitle(titles)
                    .setFragment(fragments).build());
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mCurrentGuideSongChildFragment = fragments[position];
                    // Re-applies the child's stored position with playback on, so switching tabs
                    // resumes that tab's clip.
                    mCurrentGuideSongChildFragment.setCurrentItem(mCurrentGuideSongChildFragment.getCurrentItem(), true);
                }
            });
            tabLayout.setupWithViewPager(viewPager);
            // The first page is recorded here rather than through onPageSelected; with no tags, it
            // stays null and children see a null current child.
            if (fragments.length > 0) {
                mCurrentGuideSongChildFragment = fragments[0];
            }
        });
    }

    private void onStartSing(View view) {
        // With no selected child or no loaded clip, the click is logged without a song id and
        // nothing opens.
        GuideSong item = mCurrentGuideSongChildFragment != null
                ? mCurrentGuideSongChildFragment.getItem() : null;
        if (item == null) {
            new UserAction("click_audition_singing_button").post();
            return;
        }
        new UserAction("click_audition_singing_button").setExtra("song_id", item.getId()).post();
        // Stops the current animation and pauses playback before the next screen replaces this one
        // in the same container.
        mCurrentGuideSongChildFragment.stopCurrentPlayingAnim();
        getParentActivity().pauseMedia();
        GuideSingSongMusicFragment.addToBackStack(R.id.fragment_container, getParentFragmentManager(), item);
    }

    private void onNavigationClick(View v) {

        // The exit is logged before the back press, which may finish the activity.
        new UserAction("click_audition_exit").post();
        requireActivity().onBackPressed();
    }

    public GuideSongActivity getParentActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new RuntimeException("Fragment未初始化或者已销毁,无法获取");
        }
        if (!(activity instanceof GuideSongActivity)) {
            throw new RuntimeException("需在GuideSongActivity使用");
        }
        return (GuideSongActivity) activity;
    }

    public GuideSongChildFragment getCurrentGuideSongChildFragment() {
        return mCurrentGuideSongChildFragment;
    }

    /**
     * Covers are decoded at 720x1280, centre-cropped, blurred with radius 25 and sampling 6, then
     * overlaid with a fixed color filter.
     */
    public void setBackground(String imgUrl){
        Glide.with(getContext()) //配置上下文
                .load(imgUrl) //设置图片路径
                .override(720,1280)
                .bitmapTransform(new CenterCrop(mContext),
                        new BlurTransformation(mContext, 25, 6),
                        new ColorFilterTransformation(mContext,
                                Color.parseColor("#B3000000")))
                .into(mIvBackground); //设置图片加载到的ImageView
    }
}
