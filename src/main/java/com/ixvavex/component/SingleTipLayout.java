/*
 * Shows short tip items one at a time in a frame, using one view per item type that is inflated
 * once and rebound for each new item. Items come in through addData. When queue mode is off, the
 * newest item replaces whatever is shown at once, and the frame clears itself 2.5 seconds after
 * the latest item. A shared first-show flag lets the slide-in animation run only for the first
 * item after the frame was emptied or stopped.
 */
package com.ixvavex.component;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.R;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.SimpleTipItemInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.SimpleAnimatorListener;
import com.ixvavex.util.SpanUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.TextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SingleTipLayout extends FrameLayout {
	
	private static final String TAG = SingleTipLayout.class.getSimpleName();
	
	/**
	 * Pending items. pollData takes from the end, so the most recently added item is shown. In
	 * queue mode nothing here removes them until stop clears the list.
	 */
	private List<SimpleTipItemInfo> mDatas;

	/**
	 * Holds one view per item type, reused for every later item of that type.
	 */
	private SparseArray<View> mViewCaches;

	private MultiViewItem mViewListener;

	private long spacingTime = 0;

	private final long LAST_WAIT_TIME = 2500; //停留2.5秒
	
	private final long DEFAULT_TIME = 1000;
	
	private int leftMargin; 
	
	//是否需要队列模式

	private boolean useQueue;
	
	/**
	 * True while nothing has been shown since the last clear, and gates the slide-in animation.
	 */
	private boolean isFirst = true;

	
	//进场的时间
	private long anim_in_time  = 150;
	
	public SingleTipLayout(@NonNull Context context) {
		super(context);
		init();
	}

	public SingleTipLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		spacingTime = DEFAULT_TIME;
		mDatas = new ArrayList<>();
		mViewCaches = new SparseArray<>();
		leftMargin = DpUtil.value( 5);
	}


	public void setSpacingTime(long spacingTime) {
		this.spacingTime = spacingTime;
	}
	
	/**
	 * The mode is stored before the null check, so a null item still changes it. After the add the
	 * list is never empty, so the item is shown at once exactly when useQueue is false.
	 */
	public void addData(boolean useQueue,SimpleTipItemInfo info) {
		this.useQueue = useQueue;
		if (info == null) return;
		mDatas.add(info);
		boolean isExecuting = (mDatas == null ? 0 : mDatas.size()) > 0;
		if (isExecuting && !useQueue) {
			this.pollData();
		}
	}
	
	private void pollData() {
		// The current child must be detached first. A reused view for the same type is the same
		// instance, and addView throws if the child still has a parent.
		removeAllViews();
		SimpleTipItemInfo info = mDatas.remove(mDatas.size() - 1); 
		View itemView = createMultiView(info);
		// A reused view keeps the params from its earlier add. A fresh inflate with no parent has
		// none, so new WRAP_CONTENT params are made.
		LayoutParams params = (LayoutParams)itemView.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		}
		params.gravity = Gravity.CENTER_VERTICAL;
		params.leftMargin = leftMargin;
		addView(itemView,params);
		// Items swapped in while another is still showing appear without animating.
		if (isFirst) {
			onAnimIn(itemView);
			isFirst = false;
		}
		// Restarting the timer makes the frame clear 2.5 seconds after the most recent item, not
		// the first.
		removeCallbacks(countDownTask);
		postDelayed(countDownTask, LAST_WAIT_TIME);
	}
	
	/**
	 * Clears the frame and re-arms the slide-in for the next item. With no child present it
	 * changes nothing.
	 */
	private Runnable countDownTask = new Runnable() {
		@Override
		public void run() {
			View view = getChildAt(0);
			if(view != null){
				isFirst = true;
				removeAllViews();
			}
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// In non-queue mode this cancels the pending clear, and it empties the pending items and
		// the cached views.
		stop();
	}

	protected void onAnimIn(View view) {
		view.clearAnimation();
		// measure(0, 0) uses unspecified specs, so it gives the natural width even before layout.
		// For a 200 px item, x becomes -200, so the item starts fully left of the frame and then
		// slides to translation 0 in anim_in_time ms.
		view.measure(0, 0);
		ViewCompat.setX(view, -view.getMeasuredWidth());
		view.animate().translationX(0).setDuration(anim_in_time).start();
		logMsg("AnimIn");
	}


	private void executeTask(Runnable task, long spacingTime){
		removeCallbacks(task);
		postDelayed(task,spacingTime);
	}

	protected void onAnimOut(final View view) {
		view.clearAnimation();
		view.measure(0, 0);
		view.animate().translationX(-view.getMeasuredWidth() - leftMargin).setDuration(50).setListener(new SimpleAnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animator) {
				removeAllViews();
			}
		}).start();
	}
	
	/**
	 * The clear timer is cancelled only when queue mode is off. After this, the next item inflates
	 * afresh and slides in.
	 */
	public void stop() {
		if (!useQueue) {
			removeCallbacks(countDownTask);
		}
		isFirst = true;
		removeAllViews();
		if (mViewCaches != null) {
			mViewCaches.clear();
		}
		if (mDatas != null) {
			mDatas.clear();
		}
	}
	
	private View createMultiView(SimpleTipItemInfo item) {
		if (mViewListener == null) {
			mViewListener = new SimpleMultiViewItem();
		}
		View view = null;
		// Views are keyed by item.type, so an item of an unseen type inflates once and is then
		// cached.
		final int index = mViewCaches.indexOfKey(item.type);
		if (index < 0) {
			view = mViewListener.onCreateView(this, item.type);
			mViewCaches.put(item.type, view);
		} else {
			view = mViewCaches.get(item.type);
		}
		mViewListener.onBindView(view, item);
		return view;
	}
	
	private void logMsg(String msg) {
		LogUtils.e(TAG,msg);
	}

	/**
	 * Default item view: inflates the tip layout with no parent, then binds the background, gift
	 * image, count and coloured text from the item.
	 */
	public static class SimpleMultiViewItem implements MultiViewItem {

		@Override
		public View onCreateView(ViewGroup parent, int type) {
			return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_red_envelope_tip_item, null);
		}

		@Override
		public void onBindView(View itemView, SimpleTipItemInfo item) {
			itemView.setVisibility(View.VISIBLE);
			ImageView img_bg = itemView.findViewById(R.id.iv_content_body_bg);
			TextView tv_content = itemView.findViewById(R.id.tv_content);
			ImageView img_gift = itemView.findViewById(R.id.img_gift);
			TextView tv_count = itemView.findViewById(R.id.tv_count);
			int nobleLevel = MiniUserMgr.get().getNonNullUser(item.uid).getNobleLevel();
			// A noble level above zero loads a remote background, with the noble image as
			// placeholder and fallback. Otherwise Glide.clear first cancels any load left from an
			// earlier binding of this reused view, so it cannot overwrite the default image.
			if(nobleLevel>0){
				String url = AppApplication.get().getNobleImages(nobleLevel).getSendGiftBg();
				Glide.with(itemView.getContext()).load(url).placeholder(R.mipmap.bg_gift_big_noble).error(R.mipmap.bg_gift_big_noble).into(img_bg);
			}else{
				Glide.clear(img_bg);
				img_bg.setImageResource(R.mipmap.bg_gift_big_def);
			}

			tv_count.setText("x " + item.count);
			String url = item.giftUrl;
			// The suffix runs from the last dot to the end, so a URL ending in gift.webp gives
			// .webp. Without a dot it stays .png, and it becomes part of the cache file name
			// below.
			String surfix = ".png";
			if(TextUtil.isNotEmpty(url)) {
				if (url.lastIndexOf(".") != -1) {
					try {
						surfix = url.substring(url.lastIndexOf("."), url.length());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// With an empty URL the gift image keeps whatever the previous binding set.
			if(TextUtil.isNotEmpty(url)){
				// For type 3 the URL text is used as a drawable resource id, so parseInt throws if
				// it is not numeric.
				if(item.type==3){
					Glide.with(itemView.getContext()).load(Integer.parseInt(url)).placeholder(R.drawable.defined_loading_bg).dontAnimate().into(img_gift);
				}else{
					//查找图片
					String path = AppCacheDir.getPicCacheDir() + MD5Coder.getMD5Code(url) + surfix;
					File picFile = new File(path);
					// Only an already cached file is shown. If it is missing, the loading image
					// is shown instead.
					if(picFile.exists()){
						Glide.with(itemView.getContext()).load(picFile).placeholder(R.drawable.defined_loading_bg).dontAnimate().into(img_gift);
					}else{
						Glide.clear(img_gift);
						img_gift.setImageResource(R.drawable.defined_loading_bg);
					}
				}
			}

			String nick = item.nick;
			if(TextUtil.isEmpty(nick)){
				nick = " ";
			}
			// Names of six or more characters are cut to six plus dots, so abcdefgh becomes
			// abcdef..., and an exactly six-character name also gains the dots.
			if(nick.length()>=6){
				nick = nick.substring(0,6) + "...";
			}
			SpannableStringBuilder span_content =  SpanUtil.obtainFaceTxt( nick+"  "+item.content, true);
			// Colours characters 0 to nick.length(), counted after trimming, so a cut name is
			// coloured together with its dots.
			span_content.setSpan(new ForegroundColorSpan(Color.parseColor("#0cf3d5")),0,nick.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_content.setText(span_content);
			// LinkMovementMethod lets clickable spans in the text respond to taps.
			tv_content.setMovementMethod(LinkMovementMethod.getInstance());
			if(item.type==1){
				img_gift.setVisibility(View.GONE);
				tv_count.setText("");
				tv_count.setVisibility(View.INVISIBLE);
			}else{
				img_gift.setVisibility(View.VISIBLE);
				tv_count.setVisibility(View.VISIBLE);
			}
			// This runs last, so the count view ends hidden for every type regardless of the
			// branch above.
			tv_count.setVisibility(View.GONE);
		}
		
	}

	/**
	 * onCreateView makes a view once per item type, and onBindView fills it for each item shown.
	 * createMultiView falls back to SimpleMultiViewItem when no implementation is set.
	 */
	public interface MultiViewItem {
		View onCreateView(ViewGroup parent, int type);
		void onBindView(View view, SimpleTipItemInfo item);
	}

}
