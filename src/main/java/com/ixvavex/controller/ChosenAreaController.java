/*
 * Shows and hides an area-picker panel that slides down from the top over a fading mask. Clicking
 * the toggle view opens or closes it, and clicking the mask only closes it. The mAnimating flag
 * ignores clicks until the running animation's listener clears it. The first open uses resource
 * animations because the panel has no measured height yet. Later opens and closes use property
 * animators that move it by its measured height. initAdapter splits the area list into pager pages
 * of up to three areas each.
 */
package com.ixvavex.controller;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.component.IconPagerIndicator;
import com.ixvavex.fragments.AreaFragment;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.HashMap;
import java.util.Map;

public class ChosenAreaController extends BaseController implements View.OnClickListener {
    private static final String TAG = "ChosenAreaController";
    /**
     * 地区选择界面
     */
    private View mRootView;
    /**
     * 遮罩
     */
    private View mAlphaView;
    /**
     * 主内容
     */
    private View mPagerLayout;
    /**
     * Clicks on this view open or close the panel; clicks on mAlphaView can only close it.
     */
    private View mToggleView;
    private ViewPager mPagerView;
    private PagerAdapter mAdapter;
    private IconPagerIndicator mIndicator;
    /**
     * Set true when an animation starts and cleared by AnimationWrapper or AnimatorWrapper. While
     * it is true, clicks return early so two animations never run on the panel at once.
     */
    private volatile boolean mAnimating;
    private BaseFragment mRootFragment;

    public ChosenAreaController(BaseFragment fragment, View rootView, View toggleView) {
    }

    @Override
    public void onClick(View v) {
        // Opens the panel when it is not visible and closes it otherwise.
        if (mToggleView == v) {
            if (mAnimating) {
                return;
            }
            mAnimating = true;
            if (mRootView.getVisibility() != View.VISIBLE) {
                mRootView.setVisibility(View.VISIBLE);
                //第一次显示动画
                if (mPagerLayout.getMeasuredHeight() == 0) {
                    startAnimation();
                } else {
                    showContentByAni();
                }
            } else {
                hideContentByAni();
            }
        } else {
            if (v == mAlphaView) {
                if (mAnimating) {
                    return;
                }
                mAnimating = true;
                hideContentByAni();
            }
        }
    }

    /**
     * Slides the pager from one full height above its place down to 0, for example from -600 to 0
     * when it is 600 px tall. The mask fades from 0 to 1 in parallel over the system long
     * animation time.
     */
    private void showContentByAni() {
        int height = mPagerLayout.getMeasuredHeight();
        int duration = AppApplication.getContext().getResources().getInteger(android.R.integer.config_longAnimTime);
        ObjectAnimator pagerAni =
                ObjectAnimator.ofFloat(mPagerLayout, "translationY", -height, 0);
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(mAlphaView, "alpha", 0, 1);
        pagerAni.setDuration(duration);
        alphaAni.setDuration(duration);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(pagerAni, alphaAni);
        animatorSet.addListener(new AnimatorWrapper());
        animatorSet.start();
    }

    /**
     * Reverses the open animation. The root view becomes GONE only when it ends, so the next
     * toggle click takes the open branch.
     */
    private void hideContentByAni() {
        int height = mPagerLayout.getMeasuredHeight();
        int duration = AppApplication.getContext().getResources().getInteger(android.R.integer.config_longAnimTime);
        ObjectAnimator pagerAni =
                ObjectAnimator.ofFloat(mPagerLayout, "translationY", 0, -height);
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(mAlphaView, "alpha", 1, 0);
        pagerAni.setDuration(duration);
        alphaAni.setDuration(duration);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(pagerAni, alphaAni);
        animatorSet.addListener(new AnimatorWrapper() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mRootView.setVisibility(View.GONE);
            }
        });
        animatorSet.start();
    }

    /**
     * Resource animations attached with setAnimation, used for the first open when no height is
     * known yet.
     */
    public void startAnimation() {
        AnimationSet set = new AnimationSet(true);
        Context mContext = AppApplication.getContext();
        Animation translationAni = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_top);
        mPagerLayout.setAnimation(translationAni);
        Animation alphaAni = AnimationUtils.loadAnimation(mContext, R.anim.alpha_increase);
        mAlphaView.setAnimation(alphaAni);
        set.addAnimation(translationAni);
        set.addAnimation(alphaAni);
        // Only the slide animation's listener clears mAnimating; the fade has none.
        translationAni.setAnimationListener(new AnimationWrapper());
        set.startNow();
    }

    /**
     * Builds one AreaFragment per group of up to three areas, each receiving its areas' sub-area
     * arrays and the area names joined by '#'.
     */
    private void initAdapter() {
        final Context context = AppApplication.getContext();
        String[] areas = context.getResources().getStringArray(R.array.tw_areas);
        // Indexed by area position: the first area has no sub-areas. The area list must not hold
        // more than these six entries, or childs[index] runs past the array.
        final String[][] childs = {new String[0],
                context.getResources().getStringArray(R.array.north_areas),
                context.getResources().getStringArray(R.array.center_areas),
                context.getResources().getStringArray(R.array.south_areas),
                context.getResources().getStringArray(R.array.east_areas),
                context.getResources().getStringArray(R.array.horst_areas),};
        int len = areas.length;
        Map<String, String[]> maps = new HashMap<>();
        // Rounds up the page count: 6 areas give (6+2)/3 = 2 pages and 7 give 3.
        final Fragment[] fragments = new Fragment[(len + 3 - 1) / 3];
        StringBuffer textBuilder = new StringBuffer();
        int areaIndex = 0;
        for (int i = 0; i < len; i++) {
            final int index = i;
            String areaName = areas[index];
            String[] child = childs[index];
            textBuilder.append(areaName).append('#');
            maps.put(areaName, child);
            // A page closes after its third area or at the last one. For areas A to E, i = 2 makes
            // page 0 "A#B#C" and i = 4 makes page 1 "D#E".
            if (++areaIndex >= 3 || index == len - 1) {
                // Drops the trailing '#'.
                textBuilder.deleteCharAt(textBuilder.length() - 1);
                fragments[i / 3] = AreaFragment.createFragment(maps, textBuilder.toString());
                areaIndex = 0;
                // After the last area nothing is reset, because no further page follows.
                if (i < len - 1) {
                    maps = new HashMap<>();
                    textBuilder.delete(0, textBuilder.length());
                }
            }
        }
        // Pages are built ahead, so getItem returns the same fragment instance for a position
        // every time.
        mAdapter = new FragmentPagerAdapter(mRootFragment.getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }


            @Override
            public int getCount() {
                return fragments.length;
            }
        };
        mPagerView.setAdapter(mAdapter);
        mIndicator.setNormalIcon(R.drawable.indicator_normal);
        mIndicator.setChosenIcon(R.drawable.indicator_chosen);
        mIndicator.setViewPager(mPagerView, 0);
    }

    /**
     * Clears the lock when the first-open slide animation ends.
     */
    class AnimationWrapper implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Clears the lock on both end and cancel, so a cancelled set does not leave clicks blocked.
     */
    class AnimatorWrapper implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mAnimating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            mAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

}
