/*
 * Extends the swipe-back helper to set the window background when an activity is created on API 34
 * and above. A translucent window gets a transparent background. Any other window gets a light
 * grey full-screen fill with the app icon centred on it. The constructor also stores the
 * activity's theme so it can be read back later.
 */
package com.ixvavex.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;

import com.ixvavex.common.R;

import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public class SwipeBackActivityHelperImpl extends SwipeBackActivityHelper {

    private final AppHappyActivity mActivity;

    private final ActivityTheme mActivityTheme;

    public SwipeBackActivityHelperImpl(AppHappyActivity activity, ActivityTheme activityTheme) {
        super(activity);
        mActivity = activity;
        mActivityTheme = activityTheme;
    }

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
        // Runs only on API 34 (UPSIDE_DOWN_CAKE) and newer; older versions keep the default window
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Drawable drawable = mActivity.isWindowTranslucent() ? new ColorDrawable(Color.TRANSPARENT) :
                    obtainDefaultWindowBackgroundDrawable();
            mActivity.getWindow().setBackgroundDrawable(drawable);
            // The same drawable goes on both the window and the decor view.
            mActivity.getWindow().getDecorView().setBackground(drawable);
        }
    }

    private Drawable obtainDefaultWindowBackgroundDrawable() {
        Drawable windowBgDrawable;
        try {
            windowBgDrawable = mActivity.getPackageManager().getApplicationIcon(mActivity.getPackageName());
        } catch (Exception ignore) {
            // If the icon cannot be loaded, an empty GradientDrawable takes its place so the layer
            // list can still be built.
            windowBgDrawable = new GradientDrawable();
        }
        // The icon is drawn as an 80 dp square.
        int size = (int) mActivity.getResources().getDimension(R.dimen.dp_80);
        windowBgDrawable.setBounds(0, 0, size, size);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#F5F5F5"));
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        // The grey layer is sized to the full display in pixels.
        gradientDrawable.setSize(dm.widthPixels, dm.heightPixels);

        // app icon centered on a full-screen light grey background
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
                gradientDrawable,
                windowBgDrawable
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Layer index 1 is the icon. Layer gravity exists only from API 23, so it is set only
            // there.
            layerDrawable.setLayerGravity(1, Gravity.CENTER);
        }
        return layerDrawable;
    }

    @Override
    public void onPostCreate() {
        super.onPostCreate();
    }

    public ActivityTheme getActivityTheme() {
        return mActivityTheme;
    }
}
