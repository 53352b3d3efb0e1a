/*
 * Picks, caches and applies a chat background image through one shared helper that forwards each
 * call to a single inner builder. Callers set the cache type and id and a listener, then call
 * createBuilder, which copies those values into the builder; until then the gated methods only
 * return or log an error. handlerPhoto decodes a chosen image off the main thread, shrinks it and
 * stores it in FileCache under a key built from type and id, then posts two notifications and
 * calls the listeners. loadBackGroundPhoto reads the cached image back and posts the same
 * notifications, and destroy releases the builder's state and drops the shared instance.
 */
package com.torvinor.bauhinia.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.torvinor.bauhinia.tools.FileCache;
import com.torvinor.bauhinia.tools.Notification;
import com.torvinor.bauhinia.tools.NotificationCenter;
import com.torvinor.imkit.R;
import com.ixvavex.utils.BitmapUtils;
import com.ixvavex.wigets.LoadingDialogBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CutoverBackGroundHelper {
    /**
     * Notification name posted for each completed pick or load; observers added with
     * addHandlerPhotoObserver are registered under it.
     */
    public static final String CHAT_BG_SELECT_COMPLETE = "chat_bg_select_complete";
    private CutoverBackGroundBuilder builder;
    /**
     * Lazily created by getInstance; destroy sets it back to null, so the next getInstance builds
     * a fresh helper and builder.
     */
    private static CutoverBackGroundHelper cutoverBackGroundHelper;
    /**
     * Set by createBuilder and never cleared on this instance, so after the first createBuilder
     * the gated calls go through.
     */
    private boolean isCreateBuilder;
    private String type;
    private int id;
    private CutoverBackGroundListener listener;

    public interface CutoverBackGroundListener{
        void handlerPhotoResult(Bitmap bitmap);
    }
    private boolean load;

    /**
     * The builder exists from the start, so the ungated calls such as getDisplayMetrics,
     * getSaveKey and addHandlerPhotoObserver work before createBuilder.
     */
    private CutoverBackGroundHelper() {
        builder = new CutoverBackGroundBuilder();
    }

    public static CutoverBackGroundHelper getInstance() {
        if (cutoverBackGroundHelper == null) {
            cutoverBackGroundHelper = new CutoverBackGroundHelper();
        }
        return cutoverBackGroundHelper;
    }

    /**
     * 一定要在这个之前调用
     */
    public CutoverBackGroundHelper setFileCachePaht(String type, int id) {
        // Only stores the values; the save key is built when createBuilder passes them to the
        // builder, so a change here takes effect only on the next createBuilder.
        this.type = type;
        this.id = id;
        return cutoverBackGroundHelper;
    }

    public CutoverBackGroundHelper setCutoverBackGroundListener(CutoverBackGroundListener listener) {
        // Replaces the stored listener, which reaches the builder's list only when createBuilder
        // runs.
        this.listener = listener;
        return cutoverBackGroundHelper;
    }


    public CutoverBackGroundHelper loadBackGroundPhoto(boolean load) {
        // Notifications posted for this load carry a null info.
        return loadBackGroundPhoto(null,load);
    }

    public CutoverBackGroundHelper loadBackGroundPhoto(String info,boolean load) {
        // Before createBuilder this returns silently without loading anything.
        if (!isCreateBuilder) {
            return this;
        }
        builder.isLoadBackGround(info,load);
        return cutoverBackGroundHelper;
    }

    /**
     * 设置聊天背景
     *
     * @param imageView 被设置的imageView对象
     */
    public void cutoverBackGround(ImageView imageView, Bitmap bitmap) {
        if (!isCreateBuilder) {
            Log.e("CutoverBackGroundHelper","執行前先調用,createBuilder()");
            return;
        }
        builder.cutoverBackGround(imageView,bitmap);
    }

    public CutoverBackGroundHelper createBuilder() {
        if(builder != null){
            // Each call appends the stored listener to the builder's list again, so two
            // createBuilder calls with the same listener make it run twice per result.
            isCreateBuilder = true;
            // Without an earlier setFileCachePaht, type is null and id is 0, so the key becomes
            // "key_null_0".
            builder.setFileCachePaht(type,id);
            builder.setCutoverBackGroundListener(listener);
        }
         return this;
    }

    /**
     * 获取屏幕信息
     */
    public DisplayMetrics getDisplayMetrics(Activity act) {
        return builder.getDisplayMetrics(act);
    }

    /**
     * 获取保存的key
     */
    public String getSaveKey() {
        // Null before createBuilder, and an empty string after destroy.
        return builder.getSaveKey();
    }


    /**
     * 添加切换背景完成的观察者
     */
    public CutoverBackGroundHelper addHandlerPhotoObserver(NotificationCenter.NotificationCenterObserver nc) {
        builder.addNotiificationCenterObserver(nc);
        return this;
    }

    public void handlerPhoto(Activity activity, Uri selectedImage) {
        if (!isCreateBuilder) {
            Log.e("CutoverBackGroundHelper","執行前先調用,createBuilder()");
            return;
        }
        // Asynchronous: the result arrives later through notifications and listeners, not as a
        // return value.
        builder.handlerPhoto(activity,selectedImage);
    }


    public void removeCutoverBackGroundListener(CutoverBackGroundListener listener) {
        // ArrayList.remove drops one occurrence, so a listener added twice stays registered once.
        builder.removeCutoverBackGroundListener(listener);
    }

    public void destroy() {
        builder.destroy();
    }

    public class CutoverBackGroundBuilder {
        /**
         * Set to null by destroy, and onPostExecute checks for null, so a pick that finishes after
         * destroy calls no listeners.
         */
        private List<CutoverBackGroundListener> listeners;
        private NotificationCenter nc;
        private DialogInterface progressDialog;
        /**
         * Kept so destroy can unregister every observer this builder added to the default center.
         */
        private List<NotificationCenter.NotificationCenterObserver> notificationCenterObservers = new ArrayList<>();
        private String saveKey;
        /**
         * Remembered only so destroy can recycle the bitmap it shows.
         */
        private ImageView imageView;

        public CutoverBackGroundBuilder() {
            if (listeners == null)
                listeners = new ArrayList<>();
            nc = NotificationCenter.defaultCenter();
        }

        private CutoverBackGroundBuilder addNotiificationCenterObserver(NotificationCenter.NotificationCenterObserver nc) {
            if (nc != null) {
                // Registered only for CHAT_BG_SELECT_COMPLETE, not for the second name
                // sendNotification posts.
                this.nc.addObserver(nc, CHAT_BG_SELECT_COMPLETE);
                notificationCenterObservers.add(nc);
            }
            return CutoverBackGroundBuilder.this;
        }

        /**
         * 获取保存的key
         */
        private String getSaveKey() {
            return saveKey;
        }

        public void cutoverBackGround(ImageView imageView, Bitmap bitmap) {
            // Stored even when bitmap is null, so destroy still recycles whatever bitmap the view
            // shows by then.
            this.imageView = imageView;
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

        private void handlerPhoto(final Activity activity, final Uri selectedImage) {
            // The dialog is shown on the main thread, decoding and caching run in the background,
            // and results come back on the main thread.
            new AsyncTask<Void, Void, Bitmap>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    progressDialog = new LoadingDialogBuilder(true)
                            .setTitle(R.string.processing)
                            .setCanceledOnTouchOutside(false)
                            .show(activity);
                }

                @Override
                protected Bitmap doInBackground(Void... params) {
                    Bitmap bitmap = null;
                    InputStream inputStream = null;
                    // A null URI skips all work and delivers a null bitmap.
                    if (selectedImage != null) {
                        try {
                            // content URIs go through the ContentResolver. Any other URI is
                            // opened by its path.
                            if (selectedImage.toString().startsWith("content://")) {
                                inputStream = activity.getContentResolver().openInputStream(selectedImage);
                            } else {
                                inputStream = new FileInputStream(selectedImage.getPath());
                            }
                            // Returns null for data it cannot decode; then nothing is cached and
                            // listeners get null.
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            if (bitmap != null) {
                                // The bitmap passes through BitmapUtils twice, first with the
                                // screen's pixel width and height, then with 300; that result is
                                // both cached and delivered.
                                bitmap = BitmapUtils.zipPicWithoutCompress(bitmap, getDisplayMetrics(activity).widthPixels, getDisplayMetrics(activity).heightPixels);
                                bitmap = BitmapUtils.compressImage(bitmap, 300);
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                // PNG is lossless, so the quality value of 100 does not change the
                                // output.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                                // The source stream is closed before the variable is reused,
                                // because finally only closes the stream it refers to last.
                                inputStream.close();
                                inputStream = new ByteArrayInputStream(bos.toByteArray());
                                // Removing first lets the new image replace any earlier one under
                                // the same key.
                                FileCache.getInstance().removeFile(saveKey);
                                FileCache.getInstance().storeFile(saveKey, inputStream);
                            }
                        } catch (Exception e) {
                            // If the failure came after decoding, bitmap is still set, so
                            // listeners can receive a bitmap that was never cached.
                            e.printStackTrace();
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    // Info is always null for a freshly picked image. Listeners run even when
                    // bitmap is null, but none after destroy().
                    sendNotification(null,bitmap);
                    if (listeners != null) {
                        for (CutoverBackGroundListener cutoverBackGroundListener : listeners) {
                            if (cutoverBackGroundListener != null) {
                                cutoverBackGroundListener.handlerPhotoResult(bitmap);
                            }
                        }
                    }
                }
            }.execute();

        }

        /**
         * Posts the same bitmap and info under two names; only the first is the one
         * addHandlerPhotoObserver registers for.
         */
        private void sendNotification(String info, Bitmap bitmap) {
            NotificationCenter nc = NotificationCenter.defaultCenter();
            nc.postNotification(new Notification(bitmap, CHAT_BG_SELECT_COMPLETE, info));
            nc.postNotification(new Notification(bitmap, "chat_bg_select_finish", info));
        }

        public CutoverBackGroundHelper setFileCachePaht(String type, int id) {
            returnKey(type,id);
            // Returns the shared helper rather than the builder, so chained calls continue on the
            // helper.
            return cutoverBackGroundHelper;
        }


        public CutoverBackGroundHelper setCutoverBackGroundListener(CutoverBackGroundListener listener) {
            // Nulls are skipped but duplicates are not checked.
            if (listener != null) {
                listeners.add(listener);
            }
            return cutoverBackGroundHelper;
        }

        public CutoverBackGroundHelper isLoadBackGround(String info,boolean isLoadBackGround) {
            // With the flag false the call does nothing; unlike handlerPhoto, this path posts
            // notifications only and never calls the listeners.
            if (isLoadBackGround) {
                String existPath = FileCache.getInstance().getCachedFilePath(saveKey);
                InputStream in = null;
                try {
                    in = new FileInputStream(new File(existPath));
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        sendNotification(info,bitmap);
                    }
                } catch (Exception e) {
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return cutoverBackGroundHelper;

        }

        public void removeCutoverBackGroundListener(CutoverBackGroundListener listener) {
            if (listener != null) {
                listeners.remove(listener);
            }
        }

        /**
         * 获取屏幕信息
         */
        private DisplayMetrics getDisplayMetrics(Activity act) {
            return act.getResources().getDisplayMetrics();
        }

        private String returnKey(String type, int id) {
            // The key depends only on type and id, e.g. type "chat" and id 12 give "key_chat_12",
            // so helpers built with the same pair share one cached image.
            saveKey = String.format("key_%s_%d", type, id);
            return saveKey;
        }

        public void destroy() {
            if (listeners != null) {
                listeners.clear();
                // A background task still running sees the null list and skips its listeners when
                // it finishes.
                listeners = null;
            }

            if (imageView != null) {
                Drawable drawable = imageView.getDrawable();
                if (drawable != null && drawable instanceof BitmapDrawable) {
                    BitmapDrawable bd = (BitmapDrawable) drawable;
                    if (bd != null) {
                        Bitmap bitmap = bd.getBitmap();

                        if (bitmap != null) {
                            // Recycling frees the pixels, so the view must not draw this bitmap
                            // again; the reference is dropped right after.
                            bitmap.recycle();
                        }
                    }
                }
                imageView = null;
            }

            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // After destroy, getSaveKey returns an empty string rather than null.
            saveKey = "";

            // Removes only the observers this builder added, leaving other observers of the
            // default center in place.
            for (NotificationCenter.NotificationCenterObserver observer : notificationCenterObservers) {
                NotificationCenter.defaultCenter().removeObserver(observer);
            }
            notificationCenterObservers.clear();
            // Clears the shared field so getInstance builds a new helper instead of returning this
            // destroyed one.
            cutoverBackGroundHelper = null;
        }
    }
}
