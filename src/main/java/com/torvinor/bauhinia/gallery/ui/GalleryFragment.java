/*
 * Shows one image full-screen in a zoomable PhotoView, loaded through Glide. A tap closes the
 * hosting activity, and a long-press offers to save the image. The path goes into the fragment
 * arguments in newInstance and is read back in onViewCreated, where a bitmap target puts the
 * decoded image into the view and sets up the long-press. Saving runs on an IO thread with RxJava
 * and reports back on the main thread with a toast. The one progress bar is shown during both
 * loading and saving.
 */
package com.torvinor.bauhinia.gallery.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torvinor.bauhinia.activity.BaseActivity;
import com.torvinor.bauhinia.gallery.tool.ImageUtils;
import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.BottomSingleChoiceDialogBuilder;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoView;

public class GalleryFragment extends Fragment {
    private ProgressBar mProgressBar;

    /**
     * The path is stored under the "path" key of the arguments so it is still there when the
     * fragment is recreated.
     */
    public static GalleryFragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString("path", path);
        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gallery_fragment_gallery_item, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the arguments or the key are missing, path is null and the File branch below is
        // skipped.
        String path = getArguments() != null ? getArguments().getString("path") : null;
        final PhotoView photoView = view.findViewById(R.id.photo_view);
        mProgressBar = view.findViewById(R.id.progress_bar);
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Glide can deliver the bitmap after the fragment has left its activity, and
                // getContext() and the views are not used then.
                if (!isAdded() || isDetached()) {
                    return;
                }

                if (resource != null) {
                    boolean success = false;

                    // A recycled bitmap cannot be drawn, so it goes straight to the scaled
                    // fallback.
                    if (!resource.isRecycled()) {
                        try {
                            photoView.setImageBitmap(resource);
                            // On this path, a long-press saves the decoded bitmap as Glide
                            // delivered it.
                            photoView.setOnLongClickListener(v -> onPhotoViewLongClick(path, resource));
                            success = true;
                        } catch (Exception e) {

                        }
                    }
                    // The scaled copy keeps the aspect ratio: for example, a 1440x1080 bitmap
                    // gives 720 * 1080 / 1440 = 540, so the copy is requested at 720x540.
                    if (!success) {
                        // Fall back to loading a scaled copy 720px wide, capturing the view for saving
                        int height = 720 * resource.getHeight() / resource.getWidth();
                        height = ObjUtil.firstGreaterThan0(height, 720);
                        Glide.with(getContext()).load(path).override(720, height).into(photoView);
                        {
                            // This path holds no usable bitmap, so a long-press draws the view's
                            // current content into a new ARGB_8888 bitmap of the view's size.
                            photoView.setOnLongClickListener(v -> {
                                Bitmap bitmap = Bitmap.createBitmap(photoView.getWidth(), photoView.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                photoView.draw(canvas);
                                return onPhotoViewLongClick(path, bitmap);
                            });
                        }
                    }
                    // The bar is hidden only after a non-null bitmap has been handled.
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        };
        photoView.setOnClickListener(this::onPhotoViewClick);
        // Plain clicks and PhotoView view-taps both lead to the same handler, which closes the
        // activity.
        photoView.setOnViewTapListener((v, x, y) -> onPhotoViewClick(v));
        // A path containing ":/", such as a URL or content URI, is passed to Glide as a string;
        // any other path is opened as a local file.
        if (TextUtil.containsIgnoreCase(path, ":/")) {
            Glide.with(getContext()).load(path).asBitmap().into(simpleTarget);
        } else if (path != null) {
            Glide.with(getContext()).load(new File(path)).asBitmap().into(simpleTarget);
        }
    }

    private void onPhotoViewClick(View view) {
        if (getActivity() != null)
            getActivity().finish();
    }

    /**
     * Returning true consumes the long-press, so no click follows it.
     */
    private boolean onPhotoViewLongClick(String path, Bitmap bitmap) {
        new BottomSingleChoiceDialogBuilder()
                .setMenus(new int[]{R.string.imkit_save_to_phone})
                .setOnClickListener((dialog, which) -> saveImageToPhone(path, bitmap))
                .show(this);
        return true;
    }

    private void saveImageToPhone(String path, Bitmap bitmap) {
        mProgressBar.setVisibility(View.VISIBLE);

        // savePNGImage runs on Schedulers.io(), and its result and any IOException are delivered
        // on the main thread, where the views and toasts are touched.
        Observable.<String>create(subscriber -> {
            try {
                String result = ImageUtils.savePNGImage(getContext(), path, bitmap);
                subscriber.onNext(result);
                subscriber.onCompleted();
            } catch (IOException e) {
                subscriber.onError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                mProgressBar.setVisibility(View.GONE);
                showToast(R.string.gallery_image_save_failed);
            }

            @Override
            public void onNext(String path) {
                // The saved location is appended to the message prefix; onCompleted then hides the
                // bar.
                showToast(TextUtil.getString(R.string.gallery_image_saved_to) + path);
            }
        });
    }

    /**
     * A toast appears only when the host is a BaseActivity that is not finishing; otherwise the
     * message is dropped without notice. The String overload below follows the same rule.
     */
    private void showToast(int message) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (!activity.isFinishing()) {
                baseActivity.showToast(message);
            }
        }
    }

    private void showToast(String message) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (!activity.isFinishing()) {
                baseActivity.showToast(message);
            }
        }
    }
}
