/*
 * Shows a list of photos in a swipeable full-screen pager and lets the user save the current one
 * to the device gallery. onCreate gets the list either from a running TargetPhotoActivity (when
 * the "src" extra is "src_target_photo") or from the "infos" parcelable extra. It builds one
 * argument Bundle per photo, holding its original and thumbnail URLs, for PictureFragment pages.
 * The action button opens a one-item menu that copies the cached original into the picture cache
 * directory and registers it with MediaStore, or downloads it there if the copy fails. mSize is
 * set once in onCreate and read by onPageSelected to keep the "position of total" title current.
 */
package com.ixvavex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.R;
import com.ixvavex.adapter.CacheFragmentAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.FixedViewPager;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.fragments.DownloadFragment;
import com.ixvavex.fragments.PictureFragment;
import com.ixvavex.model.PhotoInfo;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.UriUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ActionBarView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class PictureActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ActionBarView mActionBarView;
    private FixedViewPager mViewPager;
    /**
     * Photo count used as the title total; it stays 0 when the list is null or empty.
     */
    private int mSize;

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        theme.setLightStatusBar(false);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_picture);
        mViewPager = (FixedViewPager) findViewById(R.id.picture_viewpager);
        mViewPager.addOnPageChangeListener(this);

        ArrayList<PhotoInfo> photos = null;

        Intent intent = getIntent();
        String src = intent.getStringExtra("src");
        if ("src_target_photo".equals(src)) {
            TargetPhotoActivity targetPhotoActivity = AppApplication.get().findActivityByClass(TargetPhotoActivity.class);
            if (targetPhotoActivity != null) {
                // Wrapping in a new list gives the pager its own list of the photos present at
                // launch.
                photos = new ArrayList<>(targetPhotoActivity.getPhotoData());

            } else {
                // The source activity is gone, so an empty list leads to the "no picture" title
                // below.
                photos = new ArrayList<>();
            }
        } else {
            photos = intent.getParcelableArrayListExtra("infos");
        }

        mActionBarView = (ActionBarView) findViewById(R.id.actionbar_view);
        // An effectively final copy is needed because the click lambdas capture it.
        ArrayList<PhotoInfo> finalPhotos = photos;
        ImageButton ibAction = (ImageButton) findViewById(R.id.ib_action);
        ibAction.setOnClickListener(view -> showSavePicDialog(finalPhotos));
        // The long-click handler returns the dialog method's result, which is always true, so the
        // long press is consumed.
        ibAction.setOnLongClickListener(view -> showSavePicDialog(finalPhotos));

        if (photos != null) {
            final int size = photos.size();
            // With no photos no adapter is set and the method returns early, leaving mSize at 0.
            if (size == 0) {
                setTitleNoPicture();
                return;
            }
            ArrayList<Bundle> args = new ArrayList<Bundle>();

            for (int i = 0; i < size; i++) {
                Bundle bundle = new Bundle();
                bundle.putString("url", photos.get(i).original);
                bundle.putString("thumbnail", photos.get(i).thumbnail);
                args.add(bundle);
            }
            CacheFragmentAdapter adapter = new CacheFragmentAdapter<>(
                    getSupportFragmentManager(), args, PictureFragment.class);
            mViewPager.setAdapter(adapter);

            // The start index is passed straight to the pager; with position 2 and 5 photos the
            // title gets the values 3 and 5.
            int position = intent.getIntExtra("position", 0);
            mViewPager.setCurrentItem(position);
            mViewPager.setScrollble(true);
            String title = getString(R.string.picture_position, position + 1,
                    size);
            mActionBarView.setTitle(title);
            mSize = size;
        } else {
            setTitleNoPicture();
        }

    }

    /**
     * Returns true in every case so it can also serve as the long-click result; a null or empty
     * list opens nothing.
     */
    private boolean showSavePicDialog(ArrayList<PhotoInfo> finalPhotos) {
        if (finalPhotos == null || finalPhotos.isEmpty()) {
            return true;
        }
        BottomMenuDialog dialog = BottomMenuDialog.newInstance(new int[]{R.string.save_pic});
        dialog.setOnMenuClickListener((dg, which, menu) -> {
            dg.dismiss();
            // Pager pages were built in list order, so the current item index selects the matching
            // photo.
            String source_path = finalPhotos.get(mViewPager.getCurrentItem()).original;
            File sourcePic = ImageLoader.getInstance().getDiskCache().get(source_path);
            File toFileLocal = new File(sourcePic.getPath()); //存储下载的原始文件
            // The saved name is the disk-cache file name plus a suffix taken from the URL, ".jpg"
            // when none is found.
            String suffix = FileUtils.getSuffix(source_path, ".jpg");
            File po = new File(AppCacheDir.getPicCacheDir(), toFileLocal.getName() + suffix); //存储保存到本地的文件
            // The callback flag reports whether the copy succeeded; on false the image is
            // downloaded straight to the same target file instead.
            FileUtils.copy(new File(sourcePic.getPath()), po, (bo) -> {
                if (bo) {
                    //已经下载了源文件，保存到本地
                    try {
                        MediaStore.Images.Media.insertImage(getContentResolver(),
                                po.getAbsolutePath(), po.getName(), null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    // The scan broadcast makes the new file visible to gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, (UriUtil.fromFile(this, po))));
                    TipHelper.showLong(TextUtil.getString(R.string.save_file_position, po.getAbsoluteFile()), Gravity.CENTER);
                } else {
                    downloadPic(source_path, po);
                }
            });
        });
        dialog.show(this);

        return true;
    }

    /**
     * Downloads into the given target path and, on success, repeats the MediaStore insert and scan
     * used after a successful copy.
     */
    private void downloadPic(String source_path, File po) {
        DownloadFragment.startDownload(source_path, po.getAbsolutePath(), true, new DownloadFragment.DownloadCallback() {
            @Override
            public void onSucceed(File file) {
                try {
                    MediaStore.Images.Media.insertImage(getContentResolver(),
                            file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, (UriUtil.fromFile(PictureActivity.this, po))));
                TipHelper.showLong(TextUtil.getString(R.string.save_file_position, file.getAbsoluteFile()), Gravity.CENTER);
            }

            @Override
            public void onProgress(int current) {
            }

            @Override
            public void onFailure(String msg) {
                TipHelper.showShort(R.string.save_file_failed, Gravity.CENTER);
            }
        });
    }

    private void setTitleNoPicture() {
        String title = getString(R.string.total_picture, 0);
        mActionBarView.setTitle(title);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        String title = getString(R.string.picture_position, position + 1, mSize);
        mActionBarView.setTitle(title);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // The pager is null only if onCreate did not reach its lookup, so the guard prevents a
        // crash on finish.
        if (mViewPager != null) {
            mViewPager.removeAllViews();
        }
    }
}
