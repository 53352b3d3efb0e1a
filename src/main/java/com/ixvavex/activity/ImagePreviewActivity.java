/*
 * Shows one or more images full screen in a swipeable pager, driven by the URL strings in the
 * "ex_urls" extra. Each page is a PhotoView that Glide loads; a tap closes the screen and a long
 * press opens a save menu. Saving copies a local file, or downloads a remote one, into the picture
 * cache directory, then registers it with the media store and shows where it went. The action bar
 * title follows the selected page as its position out of the total.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.photoview.PhotoView;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.model.ImagePreview;
import com.ixvavex.okhttp.DownloadMgr;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.UriUtil;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ActionBarView;

import java.io.File;
import java.util.List;

/**
 * 图片预览Activity
 */
public class ImagePreviewActivity extends BaseActivity {
    /**
     * Each item becomes a URL string: Strings are used as they are, ImagePreview goes through
     * getPhotoUrl, and anything else through toString. Items must therefore be non-null, and the
     * resulting array keeps the list's order.
     */
    public static void start(Context context, List<?> items, int curItem) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        String[] urls = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof String) {
                urls[i] = (String) item;
            } else if (item instanceof ImagePreview) {
                urls[i] = ((ImagePreview) item).getPhotoUrl();
            } else {
                urls[i] = item.toString();
            }
        }
        intent.putExtra("ex_urls", urls);
        // curItem is zero-based; onCreate displays it as curItem + 1 in the title.
        intent.putExtra("ex_current", curItem);
        context.startActivity(intent);
    }

    /**
     * The single-image overloads send no "ex_current", so onCreate falls back to showing the first
     * page's title.
     */
    public static void start(Context context, ImagePreview item) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("ex_urls", new String[]{item.getPhotoUrl()});
        context.startActivity(intent);
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("ex_urls", new String[]{url});
        context.startActivity(intent);
    }

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        theme.setBackgroundColor(Color.parseColor("#262020"));
        theme.setLightStatusBar(false);
        theme.setTranslucentStatus(true);
        theme.setSlideBackFinish(false);
        theme.setTranslucentNavigationBar(true);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        List<String> urls = CollectionUtil.list(getIntent().getStringArrayExtra("ex_urls"));
        ActionBarView actionBarView = findViewById(R.id.actionbar_view);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        findViewById(R.id.btn_finish).setOnClickListener(v -> finish());

        // The 9dp margin leaves a gap between neighbouring pages while swiping.
        viewPager.setPageMargin(ResUtil.dimenDpInt(9));
        viewPager.setAdapter(new PagerAdapter() {
            // This counter is static, so every adapter instance shares it. Each new page view
            // takes the next value as its id, starting at 8601.
            private static int sAutoIncrementId = 8600;

            // Pairing the URL with the position keeps tags distinct when the same URL appears
            // twice. For example, "a.jpg" at positions 0 and 2 gets "a.jpg_0" and "a.jpg_2", so
            // instantiateItem and destroyItem find the exact view for each page.
            String getItemViewTag(int position) {
                return urls.get(position) + "_" + position;
            }

            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A view already in the container with this page's tag is reused. Otherwise a new
                // PhotoView is created, given an id and the tag, and added.
                View itemView = container.findViewWithTag(getItemViewTag(position));
                if (!(itemView instanceof PhotoView)) {
                    container.removeView(itemView);
                }
                if (itemView == null) {
                    itemView = new PhotoView(container.getContext());
                    itemView.setId(randomViewId());
                    itemView.setTag(getItemViewTag(position));
                    container.addView(itemView);
                }
                PhotoView photoView = CastUtil.cast(itemView);
                String url = urls.get(position);
                // Listeners are set again on every instantiate so that they capture this page's
                // url and position.
                photoView.setOnPhotoTapListener((view, x, y) -> {
                    onItemClick(urls, url, position);
                });
                photoView.setOnLongClickListener(v -> {
                    return onItemLongClick(urls, url, position);
                });
                // default_image is shown both while loading and when the load fails.
                Glide.with(container.getContext()).load(url).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(photoView);
                // The view itself is returned as the page key, which is why isViewFromObject
                // compares by identity.
                return itemView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The view is found by tag rather than through the object argument; both point to
                // the view that instantiateItem returned.
                View itemView = container.findViewWithTag(getItemViewTag(position));
                if (itemView != null) {
                    container.removeView(itemView);
                }
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return urls.get(position);
            }

            private int randomViewId() {
                return ++sAutoIncrementId;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are shown counting from 1, so index 2 of 5 URLs displays as 3 of 5 in
                // the picture_position string.
                String s = getString(R.string.picture_position, position + 1, urls.size());
                actionBarView.setTitle(s);
            }
        });
        // No page-change callback runs for the starting page 0, so the first title is set here. A
        // negative or missing "ex_current" (default -1) leaves the pager on page 0 with the title
        // "1 of total".
        if (CollectionUtil.isNotEmpty(urls)) {
            int curItem = getIntent().getIntExtra("ex_current", -1);
            String s;
            if (curItem >= 0) {
                s = getString(R.string.picture_position, curItem + 1, urls.size());
                viewPager.setCurrentItem(curItem);
            } else {
                s = getString(R.string.picture_position, 1, urls.size());
            }
            actionBarView.setTitle(s);
        }
    }

    private void onItemClick(List<String> urls, String url, int position) {
        finish();
    }

    private boolean onItemLongClick(List<String> urls, String url, int position) {
        BottomMenuDialog.newInstance(R.string.save_pic)
                .setPerformDismiss((which, item) -> {
                    // The cache file name is md5Decode32 of the URL plus the URL's suffix, so
                    // saving the same URL again writes to the same target file.
                    File target = new File(AppCacheDir.getPicCacheDir(), MD5Tools.md5Decode32(url) + FileUtil.getSuffix(url));
                    // The URL is first tried as a local path: if a file exists there it is copied;
                    // otherwise the URL is downloaded straight to the target.
                    File srcFile = new File(url);
                    if (srcFile.exists()) {
                        FileUtil.copy(srcFile, target);
                        notSaveSuccess(target);
                    } else {
                        DownloadMgr.with(this).download(url, target, false).call((success, error, localFile) -> {
                            if (success) {
                                notSaveSuccess(target);
                            } else {
                                // On failure, the save_file_failed text is shown with the
                                // downloader's error in parentheses.
                                TipHelper.showLong(TextUtil.getString(R.string.save_file_failed) + "(" + error + ")");
                            }
                        });
                    }
                }).show(this);
        // Returning true consumes the long press, so no further long-click handling runs.
        return true;
    }

    /**
     * Inserts the image into MediaStore and ignores any exception from that step. It then
     * broadcasts a media-scanner request for the file's URI and shows the file's absolute path in
     * a long tip.
     */
    void notSaveSuccess(File localFile) {
        ObjUtil.ignoredTry(() -> MediaStore.Images.Media.insertImage(getContentResolver(), localFile.getAbsolutePath(), localFile.getName(), null));
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, UriUtil.fromFile(this, localFile)));
        TipHelper.showLong(TextUtil.getString(R.string.save_file_position, localFile.getAbsoluteFile()));
    }
}
