/* Stand-in for GalleryFinal (not served by any registry): opens photo picking, camera capture and cropping and reports
 * the resulting photo files to one callback. Picking and capture are handed to the system's apps by
 * PhotoSelectActivity; cropping is a centred cut done by PhotoEditActivity. Both activities must be
 * declared in the app's manifest. A cancelled pick or capture reports nothing. */
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {

    /** Receives the photos of a request, or why it failed. */
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig sCoreConfig;
    private static int sRequestCode;
    private static FunctionConfig sFunctionConfig;
    private static OnHanlderResultCallback sCallback;

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        FunctionConfig config = sCoreConfig != null && sCoreConfig.functionConfig != null
                ? sCoreConfig.functionConfig : new FunctionConfig.Builder().build();
        openGallery(requestCode, config, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        openGallery(requestCode, config, Math.max(1, config.mutiSelectMaxSize), callback);
    }

    private static void openGallery(int requestCode, FunctionConfig config, int maxSize, OnHanlderResultCallback callback) {
        Intent intent = start(requestCode, config, callback, PhotoSelectActivity.class);
        if (intent != null) {
            intent.putExtra(PhotoSelectActivity.EXTRA_MAX_SIZE, maxSize);
            launch(intent);
        }
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        openCamera(requestCode, new FunctionConfig.Builder().build(), callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        Intent intent = start(requestCode, config, callback, PhotoSelectActivity.class);
        if (intent != null) {
            intent.putExtra(PhotoSelectActivity.EXTRA_CAMERA, true);
            launch(intent);
        }
    }

    /** Crops the photo file at photoPath as config says. */
    public static void openCrop(int requestCode, FunctionConfig config, String photoPath, OnHanlderResultCallback callback) {
        Intent intent = start(requestCode, config, callback, PhotoEditActivity.class);
        if (intent != null) {
            intent.putExtra(PhotoEditActivity.EXTRA_PHOTO_PATH, photoPath);
            launch(intent);
        }
    }

    private static Intent start(int requestCode, FunctionConfig config, OnHanlderResultCallback callback, Class<?> screen) {
        if (sCoreConfig == null) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "GalleryFinal is not initialized");
            }
            return null;
        }
        sRequestCode = requestCode;
        sFunctionConfig = config != null ? config : new FunctionConfig.Builder().build();
        sCallback = callback;
        return new Intent(sCoreConfig.context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static void launch(Intent intent) {
        Context context = sCoreConfig.context;
        if (sCoreConfig.noAnimation) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        context.startActivity(intent);
    }

    static FunctionConfig getFunctionConfig() {
        return sFunctionConfig;
    }

    static void deliverSuccess(List<PhotoInfo> photos) {
        if (sCallback != null) {
            sCallback.onHanlderSuccess(sRequestCode, photos);
        }
    }

    static void deliverFailure(String errorMsg) {
        if (sCallback != null) {
            sCallback.onHanlderFailure(sRequestCode, errorMsg);
        }
    }
}
