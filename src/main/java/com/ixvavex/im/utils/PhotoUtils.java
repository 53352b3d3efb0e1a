/*
 * Configures the GalleryFinal picker and scans the device's MediaStore images into albums.
 * initConfig must run first: it stores the context used by getColor and installs a theme, a
 * function config and a Universal Image Loader adapter into GalleryFinal. The open methods then
 * build per-call FunctionConfig options for multi-select, single cropped picks and camera capture.
 * getAllPhotos is static and independent of that setup; it groups images into a leading all-photos
 * album plus one album per folder.
 */
package com.ixvavex.im.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.util.SparseArray;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.ixvavex.R;
import com.ixvavex.im.model.PhotoAlbumInfo;
import com.ixvavex.im.model.PhotoInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

public class PhotoUtils {

    // 相册所有照片id
    private static final int FOLDER_ALL_ID = 0;

    private Context context;
    private static PhotoUtils instance;

    private PhotoUtils() {
    }

    /**
     * Creates the instance on the first call, without locking.
     */
    public static PhotoUtils getInstance() {

        if (instance == null) {
            instance = new PhotoUtils();
        }

        return instance;
    }

    /**
     * Theme colours are read from app resources through the context just stored, so that
     * assignment must come before getColor.
     */
    public void initConfig(Context conext) {
        this.context = conext;
        int themeColor = context.getResources().getColor(R.color.maintab_text_press);
        ThemeConfig themeConfig = new ThemeConfig.Builder()
                .setTitleBarBgColor(themeColor)
                .setFabNornalColor(getColor(R.color.defined_red))
                .setFabPressedColor(getColor(R.color.defined_red2))
                .setCheckSelectedColor(getColor(R.color.selector_gallery_check))
                .build();

        FunctionConfig functionConfig = new FunctionConfig.Builder().build();

        UILImageLoader imageLoader = new UILImageLoader();

        CoreConfig coreConfig = new CoreConfig.Builder(conext, imageLoader, themeConfig)
                .setFunctionConfig(functionConfig)
                .setNoAnimcation(true).build();

        GalleryFinal.init(coreConfig);

    }

    /**
     * Opens GalleryFinal's multi-select picker capped at nine photos; the results come back
     * through callback together with requestCode.
     */
    public void openGalleryMulti(int requestCode, GalleryFinal.OnHanlderResultCallback callback) {
        FunctionConfig functionConfig = new FunctionConfig.Builder().setMutiSelectMaxSize(9).build();
        GalleryFinal.openGalleryMuti(requestCode, functionConfig, callback);
    }

    /**
     * Picks a single photo and forces a square crop of it using the given width and height.
     */
    public void openGallerySingle(int requestCode, int width, int height, GalleryFinal.OnHanlderResultCallback callback) {
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCrop(true)
                .setMutiSelectMaxSize(1)
                .setCropSquare(true)
                .setForceCrop(true)
                .setCropHeight(height)
                .setCropWidth(width).build();

        GalleryFinal.openGalleryMuti(requestCode, functionConfig, callback);
    }

    /**
     * Camera capture with no per-call options.
     */
    public void openCamera(int requestCode, GalleryFinal.OnHanlderResultCallback callback) {
        GalleryFinal.openCamera(requestCode, callback);
    }

    /**
     * Applies the same forced square crop options as openGallerySingle to a camera capture.
     */
    public void openCamera(int requestCode, int width, int height, GalleryFinal.OnHanlderResultCallback callback) {
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCrop(true)
                .setMutiSelectMaxSize(1)
                .setCropSquare(true)
                .setForceCrop(true)
                .setCropHeight(height)
                .setCropWidth(width).build();

        GalleryFinal.openCamera(requestCode, functionConfig, callback);
    }

    /**
     * Bucket id and name drive the album grouping; DATA supplies both the photo path and its
     * thumbnail path.
     */
    private static final String[] PRO_ALL_PHOTOS = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME};

    /**
     * Walks all external images newest first by DATE_TAKEN. The first row creates the all-photos
     * album (id FOLDER_ALL_ID) at the head of the list. Each row then adds an album the first time
     * its BUCKET_ID appears and appends the photo to both the all-photos album and its own album.
     * With no images the loop never runs, and null is returned.
     */
    public static List<PhotoAlbumInfo> getAllPhotos(Context context) {
        Cursor cursor = MediaStore.Images.Media.query(context.getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PRO_ALL_PHOTOS, null, null,
                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");

        List<PhotoAlbumInfo> folderList = null;
        // The SparseArray finds albums by id, while folderList keeps them in order of first
        // appearance.
        SparseArray<PhotoAlbumInfo> imageMap = null;

        while (cursor.moveToNext()) {

            if (imageMap == null) {
                folderList = new ArrayList<>();
                imageMap = new SparseArray<>();
                PhotoAlbumInfo folderInfo = new PhotoAlbumInfo();
                folderInfo.photos = new ArrayList<>();
                folderInfo.id = FOLDER_ALL_ID;
                folderInfo.folderName = context.getString(R.string.all_photos);
                imageMap.put(folderInfo.id, folderInfo);
                folderList.add(folderInfo);
            }

            int folderId = getInt(cursor, MediaStore.Images.ImageColumns.BUCKET_ID);
            String folderName = getString(cursor, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);

            // Example: rows in buckets A, B, A give [All(3), A(2), B(1)].
            if (imageMap.indexOfKey(folderId) < 0) {
                PhotoAlbumInfo folderInfo = new PhotoAlbumInfo();
                folderInfo.photos = new ArrayList<>();
                folderInfo.id = folderId;
                folderInfo.folderName = folderName;
                imageMap.put(folderInfo.id, folderInfo);
                folderList.add(folderInfo);
            }
            PhotoInfo image = new PhotoInfo();
            image.id = getInt(cursor, MediaStore.Images.Media._ID);
            image.path = getString(cursor, MediaStore.Images.ImageColumns.DATA);
            image.name = getString(cursor, MediaStore.Images.ImageColumns.DISPLAY_NAME);
            image.thumbnailsPath = getString(cursor, MediaStore.Images.ImageColumns.DATA);
            imageMap.get(FOLDER_ALL_ID).photos.add(image);
            imageMap.get(folderId).photos.add(image);

            // An album's thumbnail is set once, from its first photo, which is its newest because
            // of the sort order.
            if (imageMap.get(FOLDER_ALL_ID).thumbnailsPath == null) {
                imageMap.get(FOLDER_ALL_ID).thumbnailsPath =
                        imageMap.get(FOLDER_ALL_ID).photos == null ?
                                null : imageMap.get(FOLDER_ALL_ID).photos.get(0).thumbnailsPath;
            }

            if (imageMap.get(folderId).thumbnailsPath == null) {
                imageMap.get(folderId).thumbnailsPath =
                        imageMap.get(folderId).photos == null ? null : imageMap.get(folderId).photos.get(0).thumbnailsPath;
            }
        }

        cursor.close();

        return folderList;
    }

    private static String getString(Cursor cursor, String colId) {
        return cursor.getString(cursor.getColumnIndex(colId));
    }

    private static int getInt(Cursor cursor, String colId) {
        return cursor.getInt(cursor.getColumnIndex(colId));
    }


    /**
     * Needs initConfig to have set context.
     */
    private int getColor(int id) {
        return context.getResources().getColor(id);
    }

    /**
     * Adapter that lets GalleryFinal draw thumbnails through Universal Image Loader's singleton;
     * the no-argument constructor decodes as RGB_565.
     */
    public class UILImageLoader implements ImageLoader {

        private Bitmap.Config mImageConfig;

        public UILImageLoader() {
            this(Bitmap.Config.RGB_565);
        }

        public UILImageLoader(Bitmap.Config config) {
            this.mImageConfig = config;
        }

        @Override
        public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(false)
                    .cacheInMemory(false)
                    .bitmapConfig(mImageConfig).build();
            ImageSize imageSize = new ImageSize(width, height);


            path = "file://" + path;
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path,
                    new ImageViewAware(imageView), options, null, null);
        }

        @Override
        public void clearMemoryCache() {
        }
    }
}
