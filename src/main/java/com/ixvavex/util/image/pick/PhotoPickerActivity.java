/*
 * Gets one or more images from the camera, a custom gallery or the system picker, copies each into
 * a private cache as a PNG file, and hands the cached file paths to a caller's callback.
 * obtainIntent and obtainCameraIntent store the callback in a static map and put only its key in
 * the Intent. onCreate reads that key and chooses the image source. Each source path ends in
 * zipPhotos, which decodes and writes the files on a worker thread and posts the path list back to
 * the main thread. Selections made in follow-up preview screens come back as EventBus ShowEvent
 * posts, and onDestroy drops the map entry, so the callback can only be reached while this
 * activity lives.
 */
package com.ixvavex.util.image.pick;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PhotoSelectActivity;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.quatetia.DeveloperPrefs;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.ActivityTheme;
import com.ixvavex.activity.AppHappyActivity;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.base.Permissions;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.im.utils.PhotoUtils;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.interfaces.SimpleActivityLifecycleCallbacks;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.UriUtil;
import com.ixvavex.utils.BitmapUtils;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends BaseActivity {

    /**
     * Callbacks keyed by the string built in obtainIntent or obtainCameraIntent. An entry is added
     * when an intent is built and removed in this activity's onDestroy. While it exists, the
     * static map keeps the callback reachable.
     */
    private static final ArrayMap<String, PhotoPicker.OnPickCallback> sOnPickCallbacks = new ArrayMap<>();

    /**
     * Defaults to 1 when the extra is absent. obtainCameraIntent never sets it, so the camera path
     * always runs with 1.
     */
    private int mPickMax;
    private boolean mCenterCrop;
    /**
     * Null when no callback was given. Results are then dropped, but the activity still finishes.
     */
    private String mCallBackKey;

    /**
     * 获得意图Intent对象
     * @param pickMax 选择照片的最大值
     * @param centerCrop true 返回中心区域剪裁
     * @param callback 可通过回调获取数据
     * */
    public static Intent obtainIntent(Context context, PhotoPicker.OnPickCallback callback, int pickMax, boolean centerCrop) {
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra("pick_max", pickMax);
        intent.putExtra("is_center_crop", centerCrop);

        // Only the key travels in the extras while the callback object stays in the static map.
        // The key joins milliseconds and 8 random characters, so two intents built in the same
        // millisecond still get distinct keys.
        if (callback != null) {
            String callBackKey = System.currentTimeMillis() + "_" + ObjUtil.randomChar(8);
            intent.putExtra("call_back_key", callBackKey);
            sOnPickCallbacks.put(callBackKey, callback);
        }

        return intent;
    }

    /**
     * Sets camera_shot so that onCreate opens the camera directly. It leaves out pick_max, so the
     * pick limit falls back to 1.
     */
    public static Intent obtainCameraIntent(Context context, PhotoPicker.OnPickCallback callback, boolean centerCrop) {
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra("is_center_crop", centerCrop);
        intent.putExtra("camera_shot", true);

        if (callback != null) {
            String callBackKey = System.currentTimeMillis() + "_" + ObjUtil.randomChar(8);
            intent.putExtra("call_back_key", callBackKey);
            sOnPickCallbacks.put(callBackKey, callback);
        }

        return intent;
    }

    /**
     * Returns null when no key was passed or when onDestroy has already removed the entry.
     */
    @Nullable
    private PhotoPicker.OnPickCallback getOnPickCallback() {
        String callBackKey = mCallBackKey;
        return callBackKey != null ? sOnPickCallbacks.get(callBackKey) : null;
    }

    /**
     * Makes the window and status bar transparent so the underlying screen stays visible while
     * pickers run on top. The light status bar setting is copied from the application's current
     * activity when that is an AppHappyActivity, and it is false otherwise.
     */
    @Override
    protected void onCreateTheme(ActivityTheme builder) {
        super.onCreateTheme(builder);
        builder.setBackgroundColor(Color.TRANSPARENT);
        Activity activity = getAppApplication().getCurrentActivity();
        boolean lightStatusBar = activity instanceof AppHappyActivity && ((AppHappyActivity) activity).isLightStatusBar();
        builder.setLightStatusBar(lightStatusBar);
        builder.setStatusBarColor(Color.TRANSPARENT);
        builder.setSlideBackFinish(false);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        // Required for onEventMainThread to receive the preview screens' results. It is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mPickMax = getIntent().getIntExtra("pick_max", 1);
        mCenterCrop = getIntent().getBooleanExtra("is_center_crop", false);
        mCallBackKey = getIntent().getStringExtra("call_back_key");

        boolean showCameraUI = getIntent().getBooleanExtra("camera_shot", false);

        if(showCameraUI){
            startCamera();
        }else{
            // The developer preference forces the system picker on every API level, ahead of the
            // version check below.
            if (DeveloperPrefs.instance.isDefSystemPhotoPicker()) {
                startPhotoPickerBySystem();
            } else {
                // Android 13系统以下使用自定义PhotoPicker
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    startPhotoPickerByCustom();
                } else {
                    startPhotoPickerBySystem();
                }
            }
        }


    }

    private void startCamera(){
        // Needs both CAMERA and WRITE_EXTERNAL_STORAGE before opening the camera with request code
        // 1838, and the handler only acts on that same code.
        requestPermissions(Permissions.obtain(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), () -> PhotoUtils.getInstance().openCamera(1838,new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                if (reqeustCode == 1838){
                    // An empty result closes the activity with no animation and without calling
                    // the callback.
                    PhotoInfo first = CollectionUtil.getFirst(resultList);
                    if (first == null) {
                        finishKeep();
                        return;
                    }
                    List<String> results = CollectionUtil.list(first.getPhotoPath());
                    // In crop mode the shot is compressed through zipPhotos first, and only the
                    // first cached path is sent to the crop screen.
                    if (mCenterCrop) {
                        zipPhotos(results, photos -> {
                            String file = CollectionUtil.getFirst(photos);
                            startCropPhoto(file);
                        });
                    }else {
                        // Without crop, the single shot is shown in the large preview as both the
                        // data list and the checked list, with checked mode off and mPickMax as
                        // the limit.
                        List<Uri> photos = CollectionUtil.list(UriUtil.fromFile(getContext(), new File(first.getPhotoPath())));
                        PhotoPickerPreviewLargeActivity.start(
                                PhotoPickerActivity.this,
                                photos,
                                0,
                                photos,
                                false, mPickMax);
                    }
                }
            }

            @Override
            public void onHanlderFailure(int reqeustCode, String errorMsg) {
                // A camera failure closes the activity silently.
                finishKeep();
            }
        }));
    }

    private void startPhotoPickerByCustom() {
        // Only READ_EXTERNAL_STORAGE is requested before the custom gallery opens.
        requestPermissions(Permissions.obtain(Manifest.permission.READ_EXTERNAL_STORAGE), () -> {
            final GalleryFinal.OnHanlderResultCallback callback = new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                    // Removing the watcher here means that if the gallery screen is torn down
                    // after this point, it will not schedule the delayed finish below while crop
                    // or compression is still running.
                    if (mActivityLifecycleCallbacks != null) {
                        AppApplication.get().removeActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
                    }

                    // The crop is used only for a single-pick request that returns exactly one
                    // photo. Unlike the camera path, it crops the original path without
                    // compressing it first. For example, with mPickMax 3 and crop set, all photos
                    // go through zipPhotos and crop is skipped.
                    if (mPickMax == 1 && resultList.size() == 1 && mCenterCrop) {
                        startCropPhoto(resultList.get(0).getPhotoPath());
                    } else {
                        List<String> photos = new ArrayList<>();
                        for (PhotoInfo p : resultList) {
                            photos.add(p.getPhotoPath());
                        }
                        zipPhotos(photos, r -> {
                            PhotoPicker.OnPickCallback callback = getOnPickCallback();
                            if (callback != null) {
                                callback.onPhotoPick(r);
                            }

                            finishKeep();
                        });
                    }
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                    // Shows the message with the request code appended, for example
                    // "msg(8126320)". It does not finish this activity itself.
                    TipHelper.showShort(errorMsg + "(" + requestCode + ")");
                }
            };

            // Multi-select, with mPickMax as its limit, is used only above 1. The two modes use
            // different request codes.
            if (mPickMax > 1) {
                GalleryFinal.openGalleryMuti(8126319, new FunctionConfig.Builder().setMutiSelectMaxSize(mPickMax).build(), callback);
            } else {
                GalleryFinal.openGallerySingle(8126320, callback);
            }

            // Registered in the same lambda right after the gallery opens, so it is in place
            // before the gallery screen can be destroyed. A back-out from the gallery then closes
            // this transparent host 350 ms later.
            mActivityLifecycleCallbacks = new SimpleActivityLifecycleCallbacks() {
                @Override
                public void onActivityPreDestroyed(@NonNull Activity activity) {
                    if (activity instanceof PhotoSelectActivity) {
                        postDelayed(PhotoPickerActivity.this::finish, 350);
                    }
                }
            };
            AppApplication.get().addActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        });
    }

    private void startPhotoPickerBySystem() {
        // Registration happens during onCreate through this method, as the AndroidX result API
        // requires before the activity is started. The contract is launched at once with no input.
        registerForActivityResult(new ActivityResultContract<Void, List<Uri>>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, Void aVoid) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // EXTRA_ALLOW_MULTIPLE is only requested when more than one photo may be picked.
                intent.putExtra("scale", true);
                if (mPickMax > 1) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                return intent;
            }

            @Override
            public List<Uri> parseResult(int resultCode, @Nullable Intent intent) {
                // A cancelled pick or missing data yields null, which the handler below treats as
                // a back-out.
                if (resultCode != RESULT_OK || intent == null) return null;

                List<Uri> uris = new ArrayList<>();
                // Multiple selections arrive in ClipData and a single one in getData(). If neither
                // is present, a null Uri is added to the list.
                ClipData clipData = intent.getClipData();
                int len = clipData != null ? clipData.getItemCount() : 0;
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        Uri uri = clipData.getItemAt(i).getUri();
                        if (uri != null) uris.add(uri);
                    }
                } else {
                    uris.add(intent.getData());
                }

                return uris;
            }
        }, uris -> {
            if (uris != null) {
                // 选择了图片
                if (uris.size() == 1) {
                    zipPhotos(uris, filePaths -> {
                        if (mCenterCrop) {
                            String file = CollectionUtil.getFirst(filePaths);
                            startCropPhoto(file);
                        } else {
                            PhotoPicker.OnPickCallback callback = getOnPickCallback();
                            if (callback != null) {
                                callback.onPhotoPick(filePaths);
                            }
                            finishKeep();
                        }
                    });
                    return;
                }

                // Selecting more than allowed opens the grid preview so the user can trim the
                // choice. For example, 5 picked with mPickMax 3 opens the preview, whose result
                // arrives as EVENT_MULT_DATA_CALLBACK. Otherwise every pick is compressed and
                // delivered.
                if (uris.size() > mPickMax) {
                    PhotoPickerPreviewActivity.start(this, uris, mPickMax);
                } else {
                    zipPhotos(uris, filePaths -> {
                        PhotoPicker.OnPickCallback callback = getOnPickCallback();
                        if (callback != null) {
                            callback.onPhotoPick(filePaths);
                        }
                        finishKeep();
                    });
                }
            } else {
                // No selection closes the activity after 350 ms.
                postDelayed(this::finish, 350);
            }
        }).launch(null);
    }

    /**
     * EventBus delivers ShowEvent posts to this method on the main thread because of its name.
     */
    public void onEventMainThread(ShowEvent event) {
        if (event.type == PhotoPickerPreviewActivity.EVENT_MULT_DATA_CALLBACK) {
            Object data = event.data;
            // The list can hold any element type zipPhotos accepts. Null or empty data, which the
            // preview sends on cancel, finishes the activity without calling back.
            List uris = data instanceof List ? (List) data : null;
            if (CollectionUtil.isEmpty(uris)) {
                finishKeep();
                return;
            }

            zipPhotos(uris, filePaths -> {
                PhotoPicker.OnPickCallback callback = getOnPickCallback();
                if (callback != null) {
                    callback.onPhotoPick(filePaths);
                }
                finishKeep();
            });

        } else if (event.type == PhotoPickerPreviewActivity.EVENT_SINGLE_DATA_CALLBACK) {
            // A non-empty path is delivered as a one-element list. The activity finishes in every
            // case.
            String path = ObjUtil.toString(event.data);

            PhotoPicker.OnPickCallback callback = getOnPickCallback();
            if (callback != null && TextUtil.isNotEmpty(path)) {
                callback.onPhotoPick(List.of(path));
            }

            finishKeep();
        }
    }

    /**
     * Shows the loading view, prepares the cache folder, then processes each item in order on a
     * worker thread. Each item is read as a content or file Uri, a File, a PhotoInfo, or a path
     * taken from toString(). It is decoded, resized through BitmapUtils to the screen size,
     * re-encoded as PNG and written to the cache, and the non-empty paths are posted to callback
     * on the main thread.
     */
    private void zipPhotos(final List<?> uris, final @NonNull Action1<List<String>> callback) {
        showLoading();
        File cachePath = new File(getContext().getFilesDir(), "pick_photo_zip");
        if (cachePath.exists()) {
            if (cachePath.isDirectory()) {
                File[] files = cachePath.listFiles();
                // The whole cache is wiped once it holds more than 100 files, for example at 101,
                // and a plain file squatting on the name is deleted too. Either way the folder is
                // recreated below.
                if (files != null && files.length > 100) {
                    FileUtil.delete(cachePath);
                }
            } else {
                FileUtil.delete(cachePath);
            }
        }

        if (!cachePath.exists()) FileUtil.mkdirs(cachePath);

        // A null slot means the item is not processed yet, and "" means it failed.
        final String[] filePaths = new String[uris.size()];

        thread(() -> {
            for (int i = 0; i < uris.size(); i++) {
                final Object uri = uris.get(i);
                InputStream in = null;
                try {
                    File cacheFile;
                    if (uri instanceof Uri) {
                        Uri u = (Uri) uri;
                        String suffix = FileUtil.getSuffix(u);
                        // The cache name is the MD5 of the source string plus its suffix, so
                        // picking the same source again overwrites the same cache file.
                        cacheFile = new File(cachePath, MD5Tools.md5Decode32(u.toString()) + suffix);
                        if (u.toString().startsWith("content://")) {
                            in = getContext().getContentResolver().openInputStream(u);
                        } else {
                            in = new FileInputStream(u.getPath());
                        }
                    } else if (uri instanceof File) {
                        File file = (File) uri;
                        String suffix = FileUtil.getSuffix(file.getAbsolutePath());
                        cacheFile = new File(cachePath, MD5Tools.md5Decode32(file.toString()) + suffix);
                        in = new FileInputStream((File) uri);
                    } else if (uri instanceof PhotoInfo) {
                        PhotoInfo file = (PhotoInfo) uri;
                        String absolutePath = file.getPhotoPath();
                        cacheFile = new File(cachePath, MD5Tools.md5Decode32(absolutePath) + FileUtil.getSuffix(absolutePath));
                        in = new FileInputStream(absolutePath);
                    } else {
                        String absolutePath = uri.toString();
                        cacheFile = new File(cachePath, MD5Tools.md5Decode32(absolutePath) + FileUtil.getSuffix(absolutePath));
                        in = new FileInputStream(absolutePath);
                    }

                    // An undecodable stream throws, and the catch below marks that slot "".
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        final DisplayMetrics dm = getResources().getDisplayMetrics();
                        bitmap = BitmapUtils.zipPicWithoutCompress(bitmap, dm.widthPixels, dm.heightPixels);
                        bitmap = BitmapUtils.compressImage(bitmap, 300);
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                        // The source stream is closed, and the encoded PNG bytes become the stream
                        // that gets written.
                        FileUtil.close(in);
                        in = new ByteArrayInputStream(bos.toByteArray());
                    } else {
                        throw new IOException("Photo could not be decoded");
                    }

                    if (in != null) {
                        // An earlier copy of the same source is removed before writing.
                        if (cacheFile.exists()) FileUtil.delete(cacheFile);

                        FileOutputStream fos = new FileOutputStream(cacheFile);
                        try {
                            byte[] buf = new byte[1024];// 1024个字节
                            int len;

                            while ((len = in.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                            }

                            fos.flush();
                        } finally {
                            fos.close();
                        }
                    }

                    filePaths[i] = cacheFile.getAbsolutePath();

                } catch (Exception e) {
                    // Any failure, including an unreadable source, leaves an empty marker, so one
                    // bad image does not block the others.
                    filePaths[i] = "";
                } finally {
                    FileUtil.close(in);

                    // This runs after every item, but all slots are non-null only once the last
                    // one is processed. For example, with 3 items slots 1 and 2 are still null
                    // after item 0, so callback fires once, after item 2. An empty input list
                    // never enters the loop, so callback is never invoked.
                    boolean has = true;
                    for (String ip : filePaths) {
                        if (ip == null) {
                            has = false;
                            break;
                        }
                    }
                    if (has) {
                        List<String> results = new ArrayList<>();
                        for (String rp : filePaths) {
                            if (TextUtil.isNotEmpty(rp)) {
                                results.add(rp);
                            }
                        }
                        post(() -> callback.onAction(results));
                    }

                    post(this::hideLoading);
                }
            }
        });

    }

    private void startCropPhoto(String file) {
        PhotoCropActivity.start(this, file);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mActivityLifecycleCallbacks != null) {
            AppApplication.get().removeActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        }

        String callBackKey = mCallBackKey;
        if (callBackKey != null) {
            sOnPickCallbacks.remove(callBackKey);
        }
    }

    /**
     * Set only by startPhotoPickerByCustom and removed on success or in onDestroy.
     */
    private SimpleActivityLifecycleCallbacks mActivityLifecycleCallbacks;

    private View mLoadingView;

    /**
     * The first call replaces the transparent content with the loading layout, whose button closes
     * the activity. Later calls only make the view visible again.
     */
    void showLoading() {
        if (mLoadingView == null) {
            setContentView(R.layout.activity_photo_picker_loading);
            mLoadingView = findViewById(R.id.mainframe_loading);
            findViewById(R.id.button).setOnClickListener(v -> finish());
        } else {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    void hideLoading() {
        // Skipped once finishing, since the view is going away.
        if (mLoadingView != null && !isFinishing()) mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Closes the activity with no exit animation.
     */
    void finishKeep() {
        finish();
        overridePendingTransition(0, 0);
    }
}
