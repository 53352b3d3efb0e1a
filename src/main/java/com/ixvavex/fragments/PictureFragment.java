package com.ixvavex.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvavex.R;
import com.ixvavex.component.photoview.PhotoView;
import com.ixvavex.utils.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * One page of the picture viewer: a zoomable photo with a spinner while it loads. The arguments
 * are "url" (the original image) and "thumbnail" (an optional smaller image shown while the
 * original loads). Images go through ImageLoader with disk caching, so the original can later be
 * copied out of its disk cache. A tap on the photo closes the hosting activity.
 */
public class PictureFragment extends Fragment {

    private PhotoView mPhotoView;
    private ProgressBar mProgressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        mPhotoView = new PhotoView(inflater.getContext());
        root.addView(mPhotoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(inflater.getContext());
        mProgressBar.setVisibility(View.GONE);
        root.addView(mProgressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPhotoView.setOnPhotoTapListener((v, x, y) -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
        Bundle args = getArguments();
        String url = args == null ? null : args.getString("url");
        String thumbnail = args == null ? null : args.getString("thumbnail");
        loadPicture(url, thumbnail);
    }

    /**
     * Shows the thumbnail first when there is one, then replaces it with the original.
     */
    private void loadPicture(String url, String thumbnail) {
        final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.default_image)
                .showImageForEmptyUri(R.drawable.default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        final String source = TextUtil.isEmpty(url) ? thumbnail : url;
        if (TextUtil.isEmpty(source)) {
            mPhotoView.setImageResource(R.drawable.default_image);
            return;
        }
        if (!TextUtil.isEmpty(thumbnail) && !thumbnail.equals(source)) {
            ImageLoader.getInstance().displayImage(thumbnail, mPhotoView, options);
        }
        mProgressBar.setVisibility(View.VISIBLE);
        // The thumbnail stays on screen until the original arrives, so the view is only set on
        // completion.
        ImageLoader.getInstance().loadImage(source, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (mPhotoView == null) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                if (loadedImage != null) {
                    mPhotoView.setImageBitmap(loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (mPhotoView == null) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                if (mPhotoView.getDrawable() == null) {
                    mPhotoView.setImageResource(R.drawable.default_image);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPhotoView = null;
        mProgressBar = null;
    }
}
