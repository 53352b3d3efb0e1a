/*
 * Lets a caller pick a gallery image, preview it, and on confirmation scale and re-encode it into
 * the app's files directory, returning the file path by a one-off broadcast. start registers a
 * receiver on a fresh action name and passes that name as an extra. The activity launches the
 * picker on first creation, restores the picked URI after recreation, and onFinish broadcasts
 * mResult, which is null unless a save succeeded. The receiver unregisters on the first broadcast
 * and calls back only for a non-empty path while the calling activity is still alive.
 */
package com.torvinor.bauhinia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.utils.BitmapUtils;
import com.ixvavex.utils.BroadcastReceiverManager;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.wigets.LoadingDialogBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Executors;

import uk.co.senab.photoview.PhotoView;

public class PickLocalPhotoLargeActivity extends ActionBarActivity {

    private String mBroadcastAction;
    private Uri mImageUri;
    private String mResult;

    public static void start(Context context, Action1<String> callback) {
        Intent intent = new Intent(context, PickLocalPhotoLargeActivity.class);
        // Six random characters plus the current time make the action distinct for each call, so
        // each picker reaches only its own receiver.
        String action = ObjUtil.randomChar(6) + "_" + System.currentTimeMillis();
        // Unregisters on the first broadcast whatever it carries, so a cancelled pick, which sends
        // no path, also ends the registration.
        BroadcastReceiverManager manager = new BroadcastReceiverManager(context, (receiverManager, ctx, received) -> {
            receiverManager.unregister();
            if (ctx instanceof Activity) {
                Activity activity = (Activity) ctx;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }
            String imageFilePath = received.getStringExtra("image_file_path");
            if (TextUtil.isNotEmpty(imageFilePath)) {
                callback.onAction(imageFilePath);
            }
        });
        manager.register(new IntentFilter(action));
        intent.putExtra("broadcast_action", action);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBroadcastAction = getIntent().getStringExtra("broadcast_action");
        // The Boolean input is sent as the "scale" extra of an ACTION_PICK on external images.
        // RESULT_OK with data yields the picked URI, cancel yields null silently, and any other
        // code shows a toast and yields null. A null result finishes the activity, which still
        // sends the broadcast with no path.
        ActivityResultLauncher<Boolean> launcher = registerForActivityResult(new ActivityResultContract<Boolean, Uri>() {
            @NonNull
            @Override
            public Intent createIntent(@NonNull Context context, Boolean input) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.putExtra("scale", input);
                return intent;
            }

            @Override
            public Uri parseResult(int resultCode, @Nullable Intent intent) {
                if (resultCode == RESULT_OK && intent != null) {
                    return intent.getData();
                } else if (resultCode == RESULT_CANCELED) {
                    return null;
                } else {
                    showToast(R.string.imkit_select_photo_error);
                    return null;
                }
            }
        }, uri -> {
            if (uri != null) {
                mImageUri = uri;
                setContentView(R.layout.imkit_activity_pick_local_photo_large);
            } else {
                finish();
            }
        });
        // The picker opens only on a fresh start; after recreation the saved URI is restored
        // instead, so the picker is not shown again.
        if (savedInstanceState == null) {
            launcher.launch(true);
        } else {
            mImageUri = savedInstanceState.getParcelable("image_uri");
            if (mImageUri != null) {
                setContentView(R.layout.imkit_activity_pick_local_photo_large);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("image_uri", mImageUri);
    }

    /**
     * Runs after every setContentView. Both callers set mImageUri before setting the layout, so
     * the button and the image load appear together with the preview layout.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (mImageUri == null) return;
        setActionButton(new ActionButtonBuilder()
                .setText(R.string.chat_select_background_complete_btn)
                .setTextColor(0xFFFFFFFF)
                .setBackground(0xFF28B4D2, 0xFFFFFFFF)
                .setOnClickListener(this::onSavePhotoClick)
        );
        PhotoView photo = findViewById(R.id.photo);
        Glide.with(this)
                .load(mImageUri)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .dontAnimate()
                .into(photo);
    }

    private void onSavePhotoClick(View view) {
        if (mImageUri == null) return;
        // The file name is the MD5 of the URI string plus its suffix, so picking the same URI
        // again overwrites the same file.
        File cacheDir = new File(getFilesDir(), "pick_photo_zip");
        if (!cacheDir.exists()) {
            FileUtil.mkdirs(cacheDir);
        }
        File cachePhoto = new File(cacheDir, MD5Tools.md5Decode32(mImageUri.toString()) + FileUtil.getSuffix(mImageUri));
        DialogInterface dialog = new LoadingDialogBuilder(true).setCancelable(false).show(this);
        // The dialog cannot be cancelled, so the screen stays blocked until the background work
        // reports back on the UI thread.
        Executors.newCachedThreadPool().execute(() -> {
            InputStream in = null;
            try {
                if (mImageUri.toString().startsWith("content://")) {
                    in = getContentResolver().openInputStream(mImageUri);
                } else {
                    in = new FileInputStream(mImageUri.getPath());
                }
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // A decoded image is scaled to the screen size, passed through compressImage,
                // encoded as PNG, and the byte stream replaces the input stream that is copied
                // below.
                if (bitmap != null) {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    bitmap = BitmapUtils.zipPicWithoutCompress(bitmap, dm.widthPixels, dm.heightPixels);
                    bitmap = BitmapUtils.compressImage(bitmap, 300);
                    ByteArrayOutputStream baops = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baops);
                    FileUtil.close(in);
                    in = new ByteArrayInputStream(baops.toByteArray());
                }
                if (in != null) {
                    if (cachePhoto.exists()) {
                        FileUtil.delete(cachePhoto);
                    }
                    try (FileOutputStream os = new FileOutputStream(cachePhoto)) {
                        byte[] buffer = new byte[1024];
                        int len = -1;
                        while ((len = in.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                        }
                        os.flush();
                        os.close();
                    }
                }
                // mResult is set before finish so onFinish can broadcast the saved path; the
                // failure path leaves mResult null and the caller's callback is not run.
                runOnUiThread(() -> {
                    dialog.dismiss();
                    mResult = cachePhoto.getAbsolutePath();
                    finish();
                });
            } catch (Exception e) {
                runOnUiThread(() -> {
                    dialog.dismiss();
                    finish();
                });
            } finally {
                FileUtil.close(in);
            }
        });
    }

    /**
     * Sends to the action made in start, carrying the saved file path or null.
     */
    @Override
    protected void onFinish() {
        super.onFinish();
        Intent intent = new Intent(mBroadcastAction);
        intent.putExtra("image_file_path", mResult);
        sendBroadcast(intent);
    }

}
