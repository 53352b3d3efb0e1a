/*
 * Shows a singer's achievements as a dialog once per song, then lets the user save a screenshot of
 * it. show() adds this view-less fragment to a KtvLiveFragment's child manager. onCreate then
 * requests the room's achievement data and either calls finish() or builds the dialog in
 * onDataResultSuccess. The dialog either opens at once or, if the user opted out, is handed to the
 * parent through tipMicAchievement, which may later call showMicAchievementDialog. mHandler,
 * created only after data arrives, posts view restores and toasts back to the main thread;
 * onDestroy clears it and closes the dialog.
 */
package com.ixvavex.fragments;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.ixvavex.R;
import com.ixvavex.activity.UserInfoActivity;
import com.ixvavex.agora.Agora;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.component.CircleImageView;
import com.ixvavex.ktv.fragments.KtvLiveFragment;
import com.ixvavex.model.MicAchievement;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.RoomPrefs;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.ObjUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MicAchievementFragment extends BaseFragment {
    private ConstraintLayout mClRootView;
    private BaseDialog mMicAchievementDialog;
    private Handler mHandler;
    // Views hidden while the screenshot is taken
    private List<View> mShotViewExclusive;

    /**
     * The fragment is added by tag with no container, so it has no view of its own.
     * commitAllowingStateLoss lets this run even after the parent has saved its state, where a
     * plain commit would throw.
     */
    public static void show(KtvLiveFragment ktvLiveFragment) {
        MicAchievementFragment fragment = new MicAchievementFragment();
        ktvLiveFragment.getChildFragmentManager()
                .beginTransaction()
                .add(fragment, "mic_achievement")
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allows a 5 second connect timeout and 2 retries on timeout. A successful response is
        // parsed into MicAchievement; any failure ends the fragment without showing anything.
        SongDataMgr3.with(this)
                .getAchievementList(Agora.inst.roomID())
                .setDelayed(992, 0)
                .setConnectTimeout(5 * 1000)
                .setTimeoutRetryCount(2)
                .call(httpRes -> {
                    if (httpRes.isSuccessful()) {
                        onDataResultSuccess(httpRes.parseClass(MicAchievement.class));
                    } else {
                        finish();
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void onDataResultSuccess(MicAchievement achievement) {
        List<MicAchievement.UserAdore> adoreRankList =
                achievement.getAdoreRankList();
        List<MicAchievement.UserFans> newFansList = ObjUtil.requireNonNull(achievement::getNewFansLists, new ArrayList<>());
        // When every count is zero and both lists are empty there is nothing worth showing, so the
        // fragment finishes and no dialog or handler is created.
        if (achievement.getCoinGainGiftValue() == 0
                && achievement.getDiamondGainGiftValue() == 0
                && achievement.getSendGiftUserNum() == 0
                && CollectionUtil.isEmpty(adoreRankList)
                && CollectionUtil.isEmpty(newFansList)
        ) {
            finish();
            return;
        }

        mMicAchievementDialog = new BaseDialog(requireContext());
        mMicAchievementDialog.setCanceledOnTouchOutside(false);
        mMicAchievementDialog.setContentView(R.layout.dialog_mic_achievement);
        // Every close path ends in finish(): the close button, the no-hint button and the cancel
        // in onDestroy all dismiss the dialog.
        mMicAchievementDialog.setOnDismissListener(dialog -> finish());
        mClRootView = mMicAchievementDialog.findViewById(R.id.cl_root_view);
        ImageView ivSingAvatar = mMicAchievementDialog.findViewById(R.id.iv_sing_avatar);
        TextView tvTitle = mMicAchievementDialog.findViewById(R.id.tv_title);
        ImageView ivAvatar1 = mMicAchievementDialog.findViewById(R.id.iv_avatar_1);
        ImageView ivAvatar2 = mMicAchievementDialog.findViewById(R.id.iv_avatar_2);
        ImageView ivAvatar3 = mMicAchievementDialog.findViewById(R.id.iv_avatar_3);
        TextView tvUserNum = mMicAchievementDialog.findViewById(R.id.tv_user_num);
        TextView tvCoinNum = mMicAchievementDialog.findViewById(R.id.tv_coin_num);
        TextView tvDiamondsNum = mMicAchievementDialog.findViewById(R.id.tv_diamonds_num);
        TextView tvFansNum = mMicAchievementDialog.findViewById(R.id.tv_fans_num);
        TextView tvUser1Num = mMicAchievementDialog.findViewById(R.id.tv_user_1_num);
        TextView tvUser2Num = mMicAchievementDialog.findViewById(R.id.tv_user_2_num);
        TextView tvUser3Num = mMicAchievementDialog.findViewById(R.id.tv_user_3_num);
        LinearLayout llFans = mMicAchievementDialog.findViewById(R.id.ll_fans);
        ImageButton ibClose = mMicAchievementDialog.findViewById(R.id.ib_close);
        ImageButton ibScreenshot = mMicAchievementDialog.findViewById(R.id.ib_screenshot);
        ibClose.setOnClickListener(v -> mMicAchievementDialog.dismiss());
        ibScreenshot.setOnClickListener(this::onScreenshotClick);

        Button btnNoHint = mMicAchievementDialog.findViewById(R.id.btn_no_hint);
        // The same prefs object is written by the no-hint button and read at the end of this
        // method. A saved true therefore suppresses the automatic show on later songs.
        RoomPrefs roomPrefs = new RoomPrefs();
        btnNoHint.setOnClickListener(v -> {
            roomPrefs.setHideMicAchievement(true);
            mMicAchievementDialog.dismiss();
        });
        // These three controls are hidden during a screenshot so the saved image shows only the
        // content.
        mShotViewExclusive = Arrays.asList(ibScreenshot, ibClose, btnNoHint);


        // One drawable backs all three rank counters: a left-to-right three-color gradient with
        // 20dp corners converted to pixels.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{
                Color.parseColor("#FF8357"),
                Color.parseColor("#F72974"),
                Color.parseColor("#BA36B0")
        });
        gradientDrawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        tvUser1Num.setBackground(gradientDrawable);
        tvUser2Num.setBackground(gradientDrawable);
        tvUser3Num.setBackground(gradientDrawable);
        // Counters start at "0" so a rank slot with no entry still shows a value.
        tvUser1Num.setText("0");
        tvUser2Num.setText("0");
        tvUser3Num.setText("0");

        // Bound to the main looper so background work in onScreenshotClick and scanFile can touch
        // views and show toasts safely.
        mHandler = new Handler(Looper.getMainLooper());
        Glide.with(getContext()).load(ObjUtil.requireNonNull(() -> achievement.getUserInfo().getAvatar(), "")).into(ivSingAvatar);
        tvTitle.setText(getString(R.string.current_sing, ObjUtil.requireNonNull(() -> achievement.getMelodyInfo().getName(), "")));
        // A rank slot is filled only when an entry comes back for it. Otherwise the slot keeps its
        // "0" text and the avatar the layout gives it.
        MicAchievement.UserAdore adore1 = ObjUtil.requireNonNull(() -> adoreRankList.get(0), null);
        if (null != adore1) {
            Glide.with(getContext()).load(ObjUtil.requireNonNull(adore1::getAvatar, "")).into(ivAvatar1);
            tvUser1Num.setText(String.valueOf(ObjUtil.requireNonNull(adore1::getTotal, 0)));
        }
        MicAchievement.UserAdore adore2 = ObjUtil.requireNonNull(() -> adoreRankList.get(1), null);
        if (null != adore2) {
            Glide.with(getContext()).load(ObjUtil.requireNonNull(adore2::getAvatar, "")).into(ivAvatar2);
            tvUser2Num.setText(String.valueOf(ObjUtil.requireNonNull(adore2::getTotal, 0)));
        }
        MicAchievement.UserAdore adore3 = ObjUtil.requireNonNull(() -> adoreRankList.get(2), null);
        if (null != adore3) {
            Glide.with(getContext()).load(ObjUtil.requireNonNull(adore3::getAvatar, "")).into(ivAvatar3);
            tvUser3Num.setText(String.valueOf(ObjUtil.requireNonNull(adore3::getTotal, 0)));
        }
        tvUserNum.setText(String.valueOf(achievement.getSendGiftUserNum()));
        tvCoinNum.setText(String.valueOf(achievement.getCoinGainGiftValue()));
        tvDiamondsNum.setText(String.valueOf(achievement.getDiamondGainGiftValue()));
        tvFansNum.setText(getString(R.string.new_fans_num, newFansList.size()));

        // Avatars are sized from llFans' measured height, which is only known after layout. The
        // listener removes itself first. Otherwise the layout passes caused by addView would fire
        // it again and add the whole list once more.
        llFans.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llFans.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams layoutParams;
                // For example, at a density of 2.0 this gives a 6px margin and a 2px border. Each
                // avatar is a height-by-height square with that margin on both sides.
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
                int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
                int height = llFans.getHeight();
                for (MicAchievement.UserFans userFans : newFansList) {
                    CircleImageView avatarView = new CircleImageView(getContext());
                    avatarView.setBorderWidth(strokeWidth);
                    avatarView.setBorderColor(Color.parseColor("#F0AD2B"));
                    avatarView.setOnClickListener(view -> UserInfoActivity.startActivity(requireContext(), userFans.getUserId()));
                    layoutParams = new LinearLayout.LayoutParams(height, height);
                    layoutParams.rightMargin = margin;
                    layoutParams.leftMargin = margin;
                    llFans.addView(avatarView, layoutParams);
                    Glide.with(getContext()).load(ObjUtil.requireNonNull(userFans::getAvatar, "")).into(avatarView);
                }
            }
        });

        // When the user chose "no hint", the dialog is built but not shown here. Only a
        // KtvLiveFragment parent is told, and it holds this fragment for a later
        // showMicAchievementDialog call.
        if (roomPrefs.isHideMicAchievement()) {
            Fragment parent = getParentFragment();
            if (parent instanceof KtvLiveFragment) {
                ((KtvLiveFragment) parent).tipMicAchievement(this);
            }
        } else {
            mMicAchievementDialog.show();
        }
    }

    public void showMicAchievementDialog() {
        // The dialog is null until non-empty data has arrived. The isAdded check keeps a detached
        // fragment from opening it.
        if (mMicAchievementDialog != null  && isAdded() ) {
            mMicAchievementDialog.show();
        }
    }

    public boolean micAchievementDialogIsShowing() {
        return mMicAchievementDialog != null && mMicAchievementDialog.isShowing();
    }

    private void onScreenshotClick(View view) {
        // The controls are hidden on the main thread before the capture thread starts, and
        // mHandler makes them visible again after the bitmap is taken.
        for (View view1 : mShotViewExclusive) view1.setVisibility(View.INVISIBLE);
        // The application context is captured here so the background thread does not need the
        // fragment, which may be detached by the time it runs.
        Context context = requireContext().getApplicationContext();
        new Thread(() -> {
            Bitmap bitmap = ImageUtil.shotImageByView(mClRootView);
            mHandler.post(() -> {
                for (View view1 : mShotViewExclusive) view1.setVisibility(View.VISIBLE);
            });
            try {
                // The cache file is named by the current time in milliseconds, such as
                // <millis>.png. The PNG format is lossless, so the quality of 90 has no effect.
                File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".png");
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
                bitmap.recycle();
                // The cache file is only a staging copy. scanFile copies it into the shared DCIM
                // collection.
                scanFile(context, file);
            } catch (IOException e) {
                Log.d("MicAchievementDialog11", "e:" + e);
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending posts such as the view restore and toasts, so they do not run after the
        // fragment is gone.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if (mMicAchievementDialog != null && mMicAchievementDialog.isShowing())
            mMicAchievementDialog.cancel();
    }


    /**
     * Android Q and later publish through MediaStore, using RELATIVE_PATH and FileUtils.copy,
     * which both need API 29. Older versions copy straight into the public DCIM directory and ask
     * the media scanner to index it.
     */
    public void scanFile(Context context, File file) {
        String mimeType = getMimeType(file);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            String fileName = file.getName();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null Uri means MediaStore refused the insert, so nothing was written and the
            // failure toast is shown.
            if (uri == null) {
                showToast(R.string.save_file_failed);
                return;
            }
            try {
                OutputStream out = contentResolver.openOutputStream(uri);
                FileInputStream in = new FileInputStream(file);
                FileUtils.copy(in, out);
                in.close();
                out.close();
                showToast(R.string.save_success);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            File destFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), file.getName());
            // fileCopy returns nothing, so success is judged afterward by comparing file lengths.
            fileCopy(file, destFile);
            // fileCopy already reported the failure; a missing or partial copy is not scanned.
            if (destFile.length() != file.length()) {
                return;
            }

            // The scan callback can arrive off the main thread. showToast posts through mHandler,
            // so the toast is still shown on the main thread.
            MediaScannerConnection.scanFile(context, new String[]{destFile.getPath()}, new String[]{mimeType},
                    (path, uri) -> {
                        showToast(R.string.save_success);
                    });
        }
    }

    /**
     * This needs mHandler, which is only set once the dialog has been built. The screenshot button
     * that leads here exists only after that point.
     */
    private void showToast(int resId) {
        mHandler.post(() -> TipHelper.showShort(resId));
    }

    /**
     * The type is looked up from the file name's extension, so the .png names made by
     * onScreenshotClick map to a PNG type.
     */
    public String getMimeType(File file) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(file.getName());
    }

    public void fileCopy(File srcFile, File targetFile) {
        // Opening a FileOutputStream on the source would truncate it before any read, so copying a
        // file onto itself would empty it.
        if (srcFile.equals(targetFile)) {
            return;
        }
        try (FileChannel input = new FileInputStream(srcFile).getChannel();
             FileChannel output = new FileOutputStream(targetFile).getChannel()) {
            // A single transferTo may move fewer bytes than requested. The length check in
            // scanFile then skips the scan for such a short copy.
            input.transferTo(0, input.size(), output);
        } catch (IOException e) {
            TipHelper.showShort(R.string.save_file_failed);
        }
    }

}
