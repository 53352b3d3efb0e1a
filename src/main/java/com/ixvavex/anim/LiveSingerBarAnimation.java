/*
 * Slides a top bar and a bottom bar in and out of view along the Y axis with 500 ms animations,
 * through one shared instance. Each show or hide call builds one animator set per bar and stores
 * it in a field. Each set's end listener clears its own field, and while any field is non-null,
 * later show or hide calls return at once. gc cancels and clears every stored set.
 */
package com.ixvavex.anim;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class LiveSingerBarAnimation {
	/**
	 * Each field is non-null only from its creation until its end listener sets it back to null,
	 * or gc clears it.
	 */
	private AnimatorSet showTopbarSet, hideTopbarSet, showBottombarSet, hideBottombarSet;

	private static LiveSingerBarAnimation animation;

	private LiveSingerBarAnimation() {
	}

	/**
	 * 获取实例
	 */
	public static LiveSingerBarAnimation getInstance() {
		// The instance is created on the first call and reused after that.
		if (animation == null) {
			animation = new LiveSingerBarAnimation();
		}
		return animation;
	}

	/**
	 * 显示顶部和底部工具栏
	 */
	public void showBar(final View topBar, final View bottomBar) {
		// 如果有动画，那么什么都不做
		if (showTopbarSet != null || showBottombarSet != null || hideTopbarSet != null || hideBottombarSet != null) {
			// A set that is still stored means a show or hide is still running. Each field clears
			// on its own, so calls are refused until both bars' sets have ended.
			return;
		}
		showTopbarSet = new AnimatorSet();
		showTopbarSet.setDuration(500);
		showTopbarSet.addListener(new BaseAnimationListener() {
			public void onAnimationEnd(Animator animator) {
				showTopbarSet = null;
			}

			public void onAnimationStart(Animator animator) {
				// The bar is made visible at the start so it can be seen sliding in.
				topBar.setVisibility(View.VISIBLE);
			}
		});
		AnimatorSet set = showTopbarSet;
		// The top bar moves from minus its height to 0. With a height of 120 px, it starts 120 px
		// above its place and slides down. A height of 0 gives no movement.
		Animator[] items = new Animator[] { ObjectAnimator.ofFloat(
				topBar, "translationY", -topBar.getHeight(), 0) };
		set.playTogether(items);

		showBottombarSet = new AnimatorSet();
		AnimatorSet bottomSet = showBottombarSet;
		// The bottom bar mirrors the top bar, moving from plus its height, below its place, up to
		// 0.
		Animator[] bottomItems = new Animator[] { ObjectAnimator.ofFloat(
				bottomBar, "translationY", bottomBar.getHeight(), 0) };
		bottomSet.setDuration(500);
		showBottombarSet.addListener(new BaseAnimationListener() {

			public void onAnimationEnd(Animator animator) {
				showBottombarSet = null;
			}

			public void onAnimationStart(Animator animator) {
				bottomBar.setVisibility(View.VISIBLE);
			}
		});

		bottomSet.playTogether(bottomItems);
		showTopbarSet.start();
		showBottombarSet.start();

	}

	/**
	 * 隐藏顶部和底部工具栏
	 */
	public void hideBar(final View topBar, final View bottomBar) {
		if (hideTopbarSet != null || hideBottombarSet != null || showTopbarSet != null || showBottombarSet != null) {
			return;
		}
		hideTopbarSet = new AnimatorSet();
		hideTopbarSet.setDuration(500);
		hideTopbarSet.addListener(new BaseAnimationListener() {

			public void onAnimationEnd(Animator animator) {
				hideTopbarSet = null;
				// The bar is hidden only after the slide ends, so it disappears once it is
				// off-screen.
				topBar.setVisibility(View.INVISIBLE);
			}
		});

		AnimatorSet set = hideTopbarSet;
		Animator[] items = new Animator[] { ObjectAnimator.ofFloat(
				topBar, "translationY", 0, -topBar.getHeight()) };
		set.playTogether(items);

		hideBottombarSet = new AnimatorSet();
		AnimatorSet bottomSet = hideBottombarSet;
		Animator[] bottomItems = new Animator[] { ObjectAnimator.ofFloat(
				bottomBar, "translationY", 0, bottomBar.getHeight()) };
		bottomSet.setDuration(500);
		hideBottombarSet.addListener(new BaseAnimationListener() {

			public void onAnimationEnd(Animator animator) {

				bottomBar.setVisibility(View.INVISIBLE);
				hideBottombarSet = null;
			}
		});

		bottomSet.playTogether(bottomItems);
		hideTopbarSet.start();
		hideBottombarSet.start();
	}

	/**
	 * All callbacks are empty, so each listener overrides only the events it needs.
	 */
	class BaseAnimationListener implements Animator.AnimatorListener {

		public void onAnimationCancel(Animator animator) {
		}

		public void onAnimationEnd(Animator animator) {
		}

		public void onAnimationRepeat(Animator animator) {
		}

		public void onAnimationStart(Animator animator) {
		}

	}

	/**
	 * Cancels any running set and nulls all four fields, so showBar and hideBar can run again.
	 */
	public void gc() {
		if (showTopbarSet != null) {
			showTopbarSet.cancel();
		}
		showTopbarSet = null;

		if (hideTopbarSet != null) {
			hideTopbarSet.cancel();
		}
		hideTopbarSet = null;

		if (showBottombarSet != null) {
			showBottombarSet.cancel();
		}
		showBottombarSet = null;

		if (hideBottombarSet != null) {
			hideBottombarSet.cancel();
		}
		hideBottombarSet = null;
	}
}
