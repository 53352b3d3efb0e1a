/*
 * Backs the photo pager, where each page shows one ChatInfo image. Glide loads it from the local
 * file named by the content field when that file exists, and otherwise from the url. Inflated page
 * views are kept per position in a SparseArray and reused when the pager asks for that position
 * again, and the page view itself serves as the pager's key object. A LoadTarget listener bound to
 * each page hides the spinner and shows a failure marker on error. On success it attaches zoom
 * handling whose tap closes the hosting Activity.
 */
package com.ixvavex.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixvavex.R;
import com.ixvavex.component.photoview.PhotoViewAttacher;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.util.LogUtils;

import java.io.File;
import java.util.List;

public class PhotoBrowseAdapter extends PagerAdapter {
	private static final String TAG = PhotoBrowseAdapter.class.getName();
	private List<ChatInfo> mInfos;
	/**
	 * Holds every page view ever inflated; destroyItem only detaches them, so they stay here for
	 * reuse.
	 */
	private SparseArray<View> mCaches;
	public PhotoBrowseAdapter(List<ChatInfo> infos) {
		mInfos = infos;
		mCaches = new SparseArray<View>();
	}

	@Override
	public int getCount() {
		return mInfos == null ? 0 : mInfos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Context context = container.getContext();
		View rootView = mCaches.get(position);
		if (rootView == null) {
			// Inflated without a parent because addView attaches it further down.
			rootView = LayoutInflater.from(context).inflate(R.layout.item_photo_browse, null);
			mCaches.put(position, rootView);
		}
		ChatInfo info = mInfos.get(position);
		String path = info.content;
		File file = new File(path);
		// The spinner is set visible on each instantiate, including for a reused view, until the
		// listener hides it.
		rootView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
		// Prefer the local file; fall back to the remote url
		if (file.exists()) {
			Glide.with(context).load(new File(path)).dontAnimate().listener(new LoadTarget<File>(rootView)).into((ImageView)rootView.findViewById(R.id.img_display));
		} else  {
			Glide.with(context).load(info.url).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().listener(new LoadTarget<String>(rootView)).into((ImageView)rootView.findViewById(R.id.img_display));
		}
		container.addView(rootView);
		return rootView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	
	private void logMsg(String msg) {
		LogUtils.d(TAG, msg);
	}

	class LoadTarget<T> implements RequestListener<T, GlideDrawable> {
		private View view;
		public LoadTarget(View rootView) {
			this.view = rootView;
		}
		@Override
		public boolean onException(Exception e, T model, Target<GlideDrawable> target, boolean isFirstResource) {
			view.findViewById(R.id.img_faiture).setVisibility(View.VISIBLE);
			view.findViewById(R.id.progress).setVisibility(View.GONE);
			// Returning false lets Glide carry on with its normal failure handling on the target.
			return false;
			}

		@Override
		public boolean onResourceReady(final GlideDrawable resource, T model,
									   Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
			view.findViewById(R.id.img_faiture).setVisibility(View.GONE);
			view.findViewById(R.id.progress).setVisibility(View.GONE);
			ImageView imageView = view.findViewById(R.id.img_display);
			PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
			// Tapping the photo closes the browser
			attacher.setOnPhotoTapListener((view, x, y) -> {
				Context context1 = view.getContext();
				// Only an Activity context can be finished; any other context makes the tap do
				// nothing.
				if (context1 instanceof Activity) {
					((Activity) context1).finish();
				}

			});
			attacher.update();
			     // Returning false lets Glide still set the drawable into the ImageView itself.
			     return false;
			   }
			}
}
