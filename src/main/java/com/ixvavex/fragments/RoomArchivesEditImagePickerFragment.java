/*
 * Opens a single-photo gallery picker when this viewless fragment is created, then decodes the
 * chosen image, scales it to the screen size and saves it in the picture cache folder under its
 * original file name. The saved File is then passed to the callback. start() removes any earlier
 * instance under the fixed tag, stores the callback and adds a new instance, and its onCreate
 * launches the picker.
 */
package com.ixvavex.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ixvavex.AppCacheDir;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

public class RoomArchivesEditImagePickerFragment extends BaseFragment {
    /**
     * Set only by start(); it is not saved in a Bundle, so an instance the system recreates has it
     * null and the saved file is not delivered.
     */
    private Action1<File> mOnCallback;


    public static void start(FragmentActivity activity, Action1<File> onCallback) {
        // An earlier picker fragment under the same tag is removed so it does not stay attached
        // alongside the new one.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("happy_room_archives_edit_image_picker_fragment");
        if(fragment instanceof RoomArchivesEditImagePickerFragment){
            RoomArchivesEditImagePickerFragment _f = (RoomArchivesEditImagePickerFragment) fragment;
            activity.getSupportFragmentManager().beginTransaction().remove(_f).commitAllowingStateLoss();
        }

        RoomArchivesEditImagePickerFragment _f = new RoomArchivesEditImagePickerFragment();
        _f.mOnCallback = onCallback;
        // commitAllowingStateLoss lets the add go ahead even after the activity has saved its
        // state.
        activity.getSupportFragmentManager().beginTransaction().add(_f,
                "happy_room_archives_edit_image_picker_fragment").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // A limit of one photo is why the success handler reads only the first entry of the result
        // list.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(1)
                .build();

        // 1231 is the request code the success handler's switch checks for.
        GalleryFinal.openGalleryMuti(1231, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                switch (reqeustCode){
                    case 1231:
                        PhotoInfo photoInfo = resultList.get(0);
                        if(photoInfo != null){
                            final String path = photoInfo.getPhotoPath();

                            String AVATAR_PATH = AppCacheDir.getPicCacheDir();
                            // The leading slash is kept, e.g. "/sd/DCIM/a.jpg" gives "/a.jpg", so
                            // appending it to the cache folder needs no separator.
                            String image_name = path.substring(path.lastIndexOf("/"));

                            try {
                                FileInputStream fis = new FileInputStream(new File(path));
                                Bitmap bm;
                                try {
                                    bm = BitmapFactory.decodeStream(fis);
                                } finally {
                                    FileUtil.close(fis);
                                }
                                DisplayMetrics metrics = getResources().getDisplayMetrics();
                                // These fallback sizes are used only when no display metrics are
                                // returned.
                                int screenWidth = 750, screenHeight = 1334;
                                if(metrics != null){
                                    screenWidth = metrics.widthPixels;
                                    screenHeight = metrics.heightPixels;
                                }

                                bm = ImageUtil.compressScale(bm, screenWidth, screenHeight);
                                File file = new File(AVATAR_PATH + image_name);
                                ImageUtil.saveBitmap(bm, file.getAbsolutePath());
                                if(mOnCallback != null){
                                    mOnCallback.onAction(file);
                                }
                            } catch (FileNotFoundException e) {
                                // Only a missing or unreadable file is caught here, and the
                                // callback is then not called.
                                TipHelper.showShort("選餓相片失敗請重試!");
                            }
                        }
                        break;
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                // A failed pick shows the same message and never calls the callback.
                TipHelper.showShort("選餓相片失敗請重試!");
            }
        });
    }
}
