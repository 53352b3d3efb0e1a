/*
 * Adds a home-screen shortcut that opens ShortCutHostActivity with the shortcut's type, id and
 * extra. create asks for the launcher install permission, loads the icon from its path with Glide
 * when no bitmap or resource is given, and then calls createOpt. Before Android O, createOpt sends
 * the legacy install broadcast; from O on, it uses ShortcutManager pinning. The caller's callback
 * gets the outcome after a 450 ms delay.
 */
package com.ixvavex.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.ShortCutHostActivity;
import com.ixvavex.base.BaseUI;
import com.ixvavex.base.Permissions;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.model.DesktopShortCut;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;

public class CreateShortCutUtil {

    private CreateShortCutUtil() {
    }

    public static void create(BaseUI ui, DesktopShortCut data, Action1<Boolean> call) {
        ui.requestPermissions(Permissions.obtain("com.android.launcher.permission.INSTALL_SHORTCUT"), () -> {
            // The path is used only when neither a bitmap nor a resource id is set; otherwise the
            // shortcut is built at once.
            if (data.getIcon() == null && data.getIconRes() == 0 && TextUtil.isNotEmpty(data.getIconPath())) {
                LoadingDialog loadingDialog;
                // A Fragment host is checked first, then a FragmentActivity; any other BaseUI
                // shows the dialog from its context.
                if (ui instanceof Fragment) {
                    Fragment frag = (Fragment) ui;
                    loadingDialog = new LoadingDialog.Builder()
                            .setMinShowingDuration(650)
                            .show(frag);
                } else if (ui instanceof FragmentActivity) {
                    FragmentActivity act = (FragmentActivity) ui;
                    loadingDialog = new LoadingDialog.Builder()
                            .setMinShowingDuration(650)
                            .show(act);
                } else {
                    loadingDialog = new LoadingDialog.Builder().setMinShowingDuration(650).show(ui.getContext());
                }
                // The image is scaled and center-cropped to an 80 dp square, converted to pixels.
                Glide.with(ui.getContext())
                        .load(data.getIconPath())
                        .asBitmap()
                        .centerCrop()
                        .override(ResUtil.dimenDpInt(80), ResUtil.dimenDpInt(80))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                loadingDialog.dismiss();
                                data.setIcon(resource);
                                createOpt(ui, data, call);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // A failed load still creates the shortcut; with no bitmap and, by
                                // the branch above, no resource id, createOpt falls back to
                                // R.mipmap.logo.
                                loadingDialog.dismiss();
                                createOpt(ui, data, call);
                            }
                        });
            } else {
                createOpt(ui, data, call);
            }
        });
    }

    private static void createOpt(BaseUI ui, DesktopShortCut data, Action1<Boolean> call) {
        if (data == null) {
            if (call != null) {
                call.onAction(false);
            }
            return;
        }

        // Built from the application context, so the intents don't depend on ui staying alive.
        Context context = AppApplication.get().getApplicationContext();
        Intent shortcutIntent = new Intent(context, ShortCutHostActivity.class);
        shortcutIntent.setAction(Intent.ACTION_VIEW);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortcutIntent.putExtra("desktop_short_cut_type", data.getType().intValue());
        shortcutIntent.putExtra("desktop_short_cut_id", data.getId());
        shortcutIntent.putExtra("desktop_short_cut_extra", data.getExtra());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, data.getName());
            // Asks the launcher not to add a second copy of the same shortcut.
            addShortcutIntent.putExtra("duplicate", false);
            // Icon precedence is the same in both branches: loaded bitmap, then resource id, then
            // the app logo.
            if (data.getIcon() != null) {
                //创建快捷方式的图标
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, data.getIcon());
            } else if (data.getIconRes() != 0) {
                //创建快捷方式的图标
                Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, data.getIconRes());
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            } else {
                Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, R.mipmap.logo);
                addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            }
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            //发送广播
            context.sendBroadcast(addShortcutIntent);
            if (call != null) {
                // The broadcast returns no result, so success is reported as true after 450 ms on
                // the app's default handler.
                AppApplication.get().getDefaultHandler().postDelayed(() -> call.onAction(true), 450);
            }
            return;
        }
        ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
        // Without the service, the method returns and call is never invoked.
        if (shortcutManager == null) {
            return;
        }

        Icon icon;
        if (data.getIcon() != null) {
            icon = Icon.createWithBitmap(data.getIcon());
        } else if (data.getIconRes() != 0) {
            icon = Icon.createWithResource(context, data.getIconRes());
        } else {
            icon = Icon.createWithResource(context, R.mipmap.logo);
        }
        ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, data.getShortcutId())
                .setShortLabel(data.getName())
                .setIcon(icon)
                .setIntent(shortcutIntent)
                .setLongLabel(data.getMessage())
                .build();

        // Request code for the PendingIntent: type 0 adds 100000000 to the numeric id. An id
        // parsing to 25 gives 100000025 for type 0 and 25 for other types, which keeps type-0
        // codes apart from small ids of other types.
        int id = data.getType() == 0 ? 100000000 + CastUtil.parseInt(data.getId()) : CastUtil.parseInt(data.getId());

        // Its IntentSender is what the system sends once the pin succeeds, which here relaunches
        // the shortcut intent.
        PendingIntent intent = PendingIntent.getActivity(context, id, shortcutIntent, PendingIntent.FLAG_MUTABLE);
        // The boolean says whether the pin request was made, not whether the user accepted it.
        boolean yes = shortcutManager.requestPinShortcut(shortcutInfo, intent.getIntentSender());
        if (call != null) {
            ui.postDelayed(() -> call.onAction(yes), 450);
        }
    }
}
