/*
 * Opens a square crop screen for the image path passed in the "photo_url" extra, sized to the
 * shorter side of the display, and reports the cropped path when it closes. A loading view is
 * shown at once and hidden after LOADING_TIME. An app-wide lifecycle callback watches for
 * PhotoEditActivity being destroyed and then finishes this activity. onFinish removes that
 * callback and posts a ShowEvent carrying whatever path the crop success handler stored, so the
 * result reaches listeners through EventBus and not through an activity result.
 */
package com.ixvavex.util.image.pick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PhotoEditActivity;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.ActivityTheme;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.interfaces.SimpleActivityLifecycleCallbacks;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.TipHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PhotoCropActivity extends BaseActivity {

    /**
     * The path travels as the "photo_url" extra, which onCreate reads back.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PhotoCropActivity.class);
        intent.putExtra("photo_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        // Slide-back finishing is turned off, so this activity is closed only by the button, by
        // the lifecycle callback or by finish.
        theme.setSlideBackFinish(false);
        theme.setWindowTranslucent(true);
    }

    //loading显示时间
    private final static int LOADING_TIME = 500;

    private View mLoadingView;
    private SimpleActivityLifecycleCallbacks mActivityLifecycleCallbacks;
    private String mCallbackPath;

    @Override
    protected void onCreate(AppApplication appThis, Bundle savedInstanceState) {
        super.onCreate(appThis, savedInstanceState);
        // The layout has only a loading frame and a button that closes the screen.
        setContentView(R.layout.activity_photo_picker_loading);
        mLoadingView = findViewById(R.id.mainframe_loading);
        findViewById(R.id.button).setOnClickListener(v -> finish());

        showLoading();
        String path = getIntent().getStringExtra("photo_url");
        // The crop target is a square matching the shorter screen side, for example 1080 on a 1080
        // by 1920 display.
        final int targetSize = Math.min(DeviceDisplay.instance.getHeight(), DeviceDisplay.instance.getWidth());
        GalleryFinal.openCrop(88,
                new FunctionConfig.Builder()
                        .setCropSquare(true)
                        .setCropWidth(targetSize)
                        .setCropHeight(targetSize)
                        .build(), path, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        // Only the first result is read, because this crop works on a single
                        // image.
                        PhotoInfo photoInfo = resultList.get(0);
                        mCallbackPath = photoInfo.getPhotoPath();
                        // Shows loading again while the crop screen closes, until this activity
                        // finishes.
                        showLoading();
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        TipHelper.showShort(errorMsg);
                    }
                });

        // Registered on the application so it also sees activities outside this one, such as the
        // crop editor.
        mActivityLifecycleCallbacks = new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof PhotoEditActivity) {
                    postDelayed(() -> {
                        finish();
                        // Passing zeros suppresses the exit transition of this translucent
                        // activity.
                        overridePendingTransition(0, 0);
                    }, 250);
                }
            }
        };
        getAppApplication().addActivityLifecycleCallbacks(mActivityLifecycleCallbacks);

        // Loading is hidden after 500 ms whether or not the crop screen has appeared.
        postDelayed(this::hideLoading, LOADING_TIME);
    }

    void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if (mActivityLifecycleCallbacks != null) {
            getAppApplication().removeActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        }
        // mCallbackPath stays null if no crop succeeded, so listeners then receive
        // ON_PHOTO_PICK_CROP with a null path.
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_PHOTO_PICK_CROP, mCallbackPath));
    }
}
