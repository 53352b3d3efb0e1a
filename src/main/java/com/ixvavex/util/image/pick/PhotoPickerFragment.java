/*
 * Lets the user pick one or more images, shrinks and re-encodes each one into the app's private
 * pick_photo_zip folder, and hands the new file paths to an OnPickCallback. onCreate chooses a
 * route by API level. Below Tiramisu it asks for storage read access and opens the GalleryFinal
 * picker, whose success callback feeds zipPhotos directly. From Tiramisu on it launches the system
 * image picker and sends the returned URIs to a preview screen; the confirmed list then arrives as
 * a ShowEvent and also goes to zipPhotos. Both routes show a loading dialog while zipPhotos runs,
 * then report the paths and finish the fragment.
 */
package com.ixvavex.util.image.pick;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ixvavex.base.BaseFragment;
import com.ixvavex.base.Permissions;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BitmapUtils;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.MD5Tools;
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

public class PhotoPickerFragment extends BaseFragment {

    /**
     * Set by the host before the pick ends. It may stay null, in which case the processed paths
     * are dropped and the fragment still finishes.
     */
    private PhotoPicker.OnPickCallback mOnPickCallback;

    public void setOnPickCallback(PhotoPicker.OnPickCallback onPickCallback) {
        this.mOnPickCallback = onPickCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed so onEventMainThread can receive the selection confirmed in the
        // preview screens. It is released in onFinish.
        EventBus.getDefault().register(this);

        // The "pick_max" argument defaults to 1 when absent. A value of 1 or less means single
        // selection on both routes.
        final int pickMax = new BundleGet(getArguments()).getInt("pick_max", 1);
        // Before Tiramisu, READ_EXTERNAL_STORAGE is requested and GalleryFinal does the picking.
        // On newer versions the system picker needs no such permission here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(Permissions.obtain(Manifest.permission.READ_EXTERNAL_STORAGE), () -> {
                //noinspection InlinedApi
                GalleryFinal.OnHanlderResultCallback hanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        // GalleryFinal returns PhotoInfo objects. Only their file paths are passed
                        // on, so zipPhotos takes the plain-string branch for each entry.
                        List<String> paths = new ArrayList<>();
                        for (PhotoInfo info : resultList) {
                            paths.add(info.getPhotoPath());
                        }

                        final LoadingDialog loadingDialog = new LoadingDialog.Builder()
                                .setCanceledOnTouchOutside(false)
                                .setMinShowingDuration(350)
                                .show(PhotoPickerFragment.this);

                        zipPhotos(paths, result -> {
                            loadingDialog.dismiss();
                            if (mOnPickCallback != null) {
                                mOnPickCallback.onPhotoPick(result);
                            }
                            // The fragment finishes only after the callback has run.
                            finish();
                        });
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        // The request code is appended to the picker's error text, for example
                        // "msg(8126320)", and the fragment closes without calling the callback.
                        TipHelper.showShort(errorMsg + "(" + requestCode + ")");
                        finish();
                    }
                };
                FunctionConfig functionConfig;
                // With pickMax 3 the multi-select gallery is capped at 3 items. With pickMax 1 the
                // single-select gallery opens instead.
                if (pickMax > 1) {
                    functionConfig = new FunctionConfig.Builder()
                            .setMutiSelectMaxSize(pickMax)
                            .build();
                    GalleryFinal.openGalleryMuti(8126319, functionConfig, hanlderResultCallback);
                } else {
                    GalleryFinal.openGallerySingle(8126320, hanlderResultCallback);
                }

            });
        } else {
            // The contract turns the picker result into a list of URIs, or null when the user
            // cancels. launch(null) at the end starts it at once from onCreate.
            registerForActivityResult(new ActivityResultContract<Void, List<Uri>>() {
                @NonNull
                @Override
                public Intent createIntent(@NonNull Context context, Void unused) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.putExtra("scale", true);
                    if (pickMax > 1) {
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    }
                    return intent;
                }

                @Override
                public List<Uri> parseResult(int resultCode, @Nullable Intent intent) {
                    // A cancelled pick or a missing intent yields null, which the result handler
                    // treats as "nothing picked".
                    if (resultCode == Activity.RESULT_OK && intent != null) {
                        List<Uri> result = new ArrayList<>();

                        ClipData clipData = intent.getClipData();
                        int itemCount = clipData != null ? clipData.getItemCount() : 0;
                        // Multi-selection returns the items in ClipData. A single pick usually
                        // leaves ClipData empty and puts the URI in getData, which the else branch
                        // reads.
                        if (itemCount > 0) {
                            for (int i = 0; i < itemCount; i++) {
                                Uri uri = clipData.getItemAt(i).getUri();
                                if (uri != null) {
                                    result.add(uri);
                                }
                            }
                        } else {
                            result.add(intent.getData());
                        }

                        return result;
                    } else {
                        return null;
                    }
                }
            }, resultList -> {
                // A non-null list goes to a preview screen rather than straight to zipPhotos. The
                // final choice comes back later through onEventMainThread.
                if (resultList != null) {
                    // With exactly one URI the large single-image preview opens at index 0. Two or
                    // more URIs open the grid preview.
                    if (resultList.size() == 1) {
                        PhotoPickerPreviewLargeActivity.start(PhotoPickerFragment.this, resultList, 0, resultList, false, pickMax);
                    } else {
                        PhotoPickerPreviewActivity.start(PhotoPickerFragment.this, resultList, pickMax);
                    }
                } else {
                    // On cancel the fragment finishes after a 350 ms delay instead of immediately.
                    postDelayed(this::finish, 350L);
                }

            }).launch(null);
        }

    }

    /**
     * Type ON_PHOTO_PICK_DONE carries the confirmed selection. An empty list ends the pick without calling the
     * callback.
     */
    public void onEventMainThread(ShowEvent event) {
        switch (event.type) {
            case ShowEvent.ON_PHOTO_PICK_DONE: {
                Object data = event.data;
                if (data instanceof List) {
                    List<?> selectedList = (List<?>) data;
                    // Checked before zipPhotos, which invokes its action from inside its loop and
                    // therefore needs at least one item.
                    if (CollectionUtil.isEmpty(selectedList)) {
                        finish();
                        return;
                    }

                    final LoadingDialog loadingDialog = new LoadingDialog.Builder()
                            .setCanceledOnTouchOutside(false)
                            .setMinShowingDuration(350)
                            .show(this);

                    zipPhotos(selectedList, result -> {
                        loadingDialog.dismiss();
                        if (mOnPickCallback != null) {
                            mOnPickCallback.onPhotoPick(result);
                        }
                        finish();
                    });

                }
                break;
            }
        }
    }

    /**
     * Accepts Uri, File or any object whose toString is a file path. Each item is decoded, scaled
     * to the screen size, compressed and written as PNG bytes. Items that fail are left out of the
     * list given to action. The order of the remaining paths follows the input list.
     */
    private void zipPhotos(List<?> list, final Action1<List<String>> action) {
        // The cache folder is wiped when it holds more than 100 entries (101 files clears it) or
        // when a plain file occupies its name. It is then recreated before any writes.
        File zipDir = new File(requireContext().getFilesDir(), "pick_photo_zip");
        if (zipDir.exists()) {
            if (zipDir.isDirectory()) {
                File[] files = zipDir.listFiles();
                if (files != null && files.length > 100) {
                    FileUtil.delete(zipDir);
                }
            } else {
                FileUtil.delete(zipDir);
            }
        }
        if (!zipDir.exists()) {
            FileUtil.mkdirs(zipDir);
        }

        // One slot per input item. null means not yet handled, "" means failed, and otherwise the
        // slot holds the written path.
        String[] paths = new String[list.size()];
        thread(() -> {
            for (int i = 0; i < list.size(); i++) {
                Object photo = list.get(i);
                File destination;
                InputStream inputStream = null;

                try {
                    if (photo instanceof Uri) {
                        Uri photoUri = (Uri) photo;
                        // The name is the MD5 of the URI string plus the source suffix, so picking
                        // the same source again reuses the same destination file.
                        destination = new File(zipDir, MD5Tools.md5Decode32(photoUri.toString()) + FileUtil.getSuffix(photoUri));
                        // Only content URIs go through the ContentResolver. Any other URI is
                        // opened by its path.
                        if (photoUri.toString().startsWith("content://")) {
                            inputStream = requireContext().getContentResolver().openInputStream(photoUri);
                        } else {
                            inputStream = new FileInputStream(photoUri.getPath());
                        }
                    } else if (photo instanceof File) {
                        File photoFile = (File) photo;
                        destination = new File(zipDir, MD5Tools.md5Decode32(photoFile.toString()) + FileUtil.getSuffix(photoFile.getAbsolutePath()));
                        inputStream = new FileInputStream(photoFile);
                    } else {
                        String photoPath = photo.toString();
                        destination = new File(zipDir, MD5Tools.md5Decode32(photoPath) + FileUtil.getSuffix(photoPath));
                        inputStream = new FileInputStream(photoPath);
                    }

                    // An undecodable stream throws, so the catch below records that item as
                    // failed.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    if (bitmap != null) {
                        DisplayMetrics metrics = getResources().getDisplayMetrics();
                        // The image is first fitted to the screen's pixel width and height, then
                        // compressed with a limit of 300 before PNG encoding at quality 100.
                        Bitmap result = BitmapUtils.zipPicWithoutCompress(bitmap, metrics.widthPixels, metrics.heightPixels);
                        result = BitmapUtils.compressImage(result, 300);
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        //noinspection ConstantConditions
                        result.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        FileUtil.close(inputStream);
                        // The original stream is closed and replaced by the encoded bytes, so the
                        // copy loop below writes the processed image rather than the source file.
                        inputStream = new ByteArrayInputStream(outputStream.toByteArray());
                    } else {
                        throw new IOException("Photo could not be decoded");
                    }

                    if (inputStream != null) {
                        // Any older file with the same hashed name is removed before the new bytes
                        // are written.
                        if (destination.exists()) {
                            FileUtil.delete(destination);
                        }
                        try (FileOutputStream outputStream = new FileOutputStream(destination)) {
                            byte[] buffer = new byte[1024];
                            int size;
                            while ((size = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, size);
                            }
                            outputStream.flush();
                            outputStream.close();
                        }
                    }
                    paths[i] = destination.getAbsolutePath();
                } catch (Exception e) {
                    // An empty string marks the slot as handled, so the completion check below can
                    // still pass, while the path is filtered out of the result.
                    paths[i] = "";
                } finally {
                    FileUtil.close(inputStream);

                    // deliver the result only once every photo has been handled
                    boolean finished = true;
                    // The check runs in finally after every item. It succeeds only once no slot is
                    // null, which is after the last item. For three items where the second fails,
                    // the result is the first and third paths.
                    for (String path : paths) {
                        if (path == null) {
                            finished = false;
                            break;
                        }
                    }

                    if (finished) {
                        List<String> result = new ArrayList<>();
                        for (String path : paths) {
                            if (TextUtil.isNotEmpty(path)) {
                                result.add(path);
                            }
                        }
                        // post hands the result list to action, so the callback and dialog
                        // dismissal run outside the thread work.
                        post(() -> action.onAction(result));
                    }
                }
            }
        });
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Balances the register call in onCreate, so the finished fragment no longer receives
        // ShowEvents.
        EventBus.getDefault().unregister(this);
    }
}
