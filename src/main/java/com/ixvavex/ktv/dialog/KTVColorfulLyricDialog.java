/*
 * Shows a bottom sheet where the user previews and picks a colour style for karaoke lyrics. It
 * loads the room's background image as a backdrop and requests the style list. It then builds a
 * list with a default style first and the fetched styles after it, finds the saved style, and
 * shows them in a three-column grid. Each pick restyles a preview lyric view and recolours the use
 * button. Two ids drive the flow: mCurrentSelectedId is the saved id read from KTVColorfulPrefs,
 * and mCurrentColorfulLyricId is the last picked one. Pressing use saves the picked id only when
 * it differs.
 */
package com.ixvavex.ktv.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.R;
import com.ixvavex.agora.Agora;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.ktv.adapter.KTVColorfulLyricAdapter;
import com.ixvavex.ktv.beans.ColorfulLyric;
import com.ixvavex.okhttp.HttpRes;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.shared_prefs.KTVColorfulPrefs;
import com.ixvavex.songlyric.KTVLyricView;
import com.ixvavex.util.DeviceDisplay;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.TipHelper;

import java.util.ArrayList;
import java.util.List;

public class KTVColorfulLyricDialog extends BaseDialogFragment {

    private CardView mCvBtnBg;
    private Button mBtnUse;

    /**
     * Saved style id, filled in subscribeIO from KTVColorfulPrefs.
     */
    private int mCurrentSelectedId;
    /**
     * Id of the most recently picked grid item, set in onItemChecked and written to prefs by
     * onUseClick.
     */
    private int mCurrentColorfulLyricId;
    private KTVLyricView mKTVLyricView;

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        BaseBottomSheetDialog dialog = new BaseBottomSheetDialog(context, false);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        float dimen = ResUtil.dimenDp(12);
        // Eight values are an x and y radius for each of the four corners, so all corners get the
        // same 12 dp rounding.
        gradientDrawable.setCornerRadii(new float[]{dimen, dimen, dimen, dimen, dimen, dimen, dimen, dimen});
        dialog.setContentViewBackground(gradientDrawable);
        // The width matches the parent. The height is 65% of the display, e.g. 2000 px gives
        // 1300.
        dialog.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.65F * DeviceDisplay.instance.getHeight()));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_ktv_colorful_lyric, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCvBtnBg = view.findViewById(R.id.cv_btn_bg);
        mBtnUse = view.findViewById(R.id.btn_use);
        mBtnUse.setOnClickListener(this::onUseClick);

        mKTVLyricView = findViewById(R.id.ktv_lyric_view);

        ImageView ivBackground = view.findViewById(R.id.iv_background);
        View viewIvBgForeground = view.findViewById(R.id.view_iv_bg_foreground);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        findViewById(R.id.ib_close).setOnClickListener(v -> dismiss());

        String backImage = null;
        // Any exception while reaching the room info is swallowed and leaves backImage null; the
        // Glide load below still runs.
        try {
            backImage = Agora.inst._roomInfo.backImage;
        } catch (Exception ignored) {
        }

        Glide.with(mContext).load(backImage).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // With no image, the foreground overlay is hidden so it does not cover the empty
                // background.
                viewIvBgForeground.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                viewIvBgForeground.setVisibility(View.VISIBLE);
                if (resource.getHeight() > resource.getWidth()) {
                    // Crop the top of a portrait image to the view's aspect ratio once it has been laid out
                    postDelayed(() -> {
                        int viewWidth = ivBackground.getWidth();
                        // Keeps the source width and takes the height that matches the view's
                        // ratio. Example: a 1000x3000 bitmap in a 500x400 view gives 400*1000/500
                        // = 800 rows, below 3000, so the top 1000x800 is kept. A width of 0 (not
                        // laid out yet) gives 0 and falls back to the full bitmap.
                        int newHeight = viewWidth > 0 ? Math.min(resource.getHeight(), ivBackground.getHeight() * resource.getWidth() / viewWidth) : 0;
                        if (newHeight <= 0) {
                            ivBackground.setImageBitmap(resource);
                            return;
                        }
                        Bitmap newBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), newHeight);
                        ivBackground.setImageBitmap(newBitmap);
                    }, 125);
                } else {
                    ivBackground.setImageBitmap(resource);
                }
            }
        });

        SongDataMgr3.with(this).getColorfulLyricsList().subscribe(new SongDataMgr3.Observable<List<ColorfulLyric>>() {
            // Grid index of the saved style; it stays 0, the default entry, if no item's id
            // matches.
            private int mCheckedPosition;

            @Override
            public List<ColorfulLyric> subscribeIO(HttpRes res) {
                List<ColorfulLyric> lyricList = new ArrayList<>();
                // The default style always sits at position 0, even when the request fails, so the
                // grid is never empty.
                lyricList.add(ColorfulLyric.obtainDef());
                if (res.isSuccessful()) {
                    lyricList.addAll(res.getJSONArrayParser().fromJson(ColorfulLyric.class));
                }
                // Set here, before observable builds the grid, so onItemChecked and onUseClick
                // compare picks against the saved id.
                mCurrentSelectedId = KTVColorfulPrefs.get().getId();
                for (int i = 0, size = lyricList.size(); i < size; i++) {
                    // The first item with the saved id wins if ids repeat.
                    if (lyricList.get(i).getId() == mCurrentSelectedId) {
                        mCheckedPosition = i;
                        break;
                    }
                }
                return lyricList;
            }

            @Override
            public void observable(HttpRes httpRes, List<ColorfulLyric> colorfulLyricList) {
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
                KTVColorfulLyricAdapter adapter = new KTVColorfulLyricAdapter();
                adapter.setOnClickedChange(KTVColorfulLyricDialog.this::onItemChecked);
                // Passes the saved style's position so the grid opens with it checked.
                adapter.setData(colorfulLyricList, mCheckedPosition);
                recyclerView.setAdapter(adapter);
            }
        });

        // Fixed sample text on all four preview lines lets style changes show without a song
        // playing.
        mKTVLyricView.setPreviewLyric("這是歌詞歌詞歌詞", "這是歌詞歌詞歌詞", "這是歌詞歌詞歌詞", "這是歌詞歌詞歌詞");
    }

    private void onItemChecked(ColorfulLyric item) {
        // Grey when the pick is the style already saved, blue when pressing use would change it.
        mCvBtnBg.setCardBackgroundColor(Color.parseColor(mCurrentSelectedId == item.getId() ? "#AAAAAA" : "#1F81B5"));
        mCurrentColorfulLyricId = item.getId();
        mKTVLyricView.setLyricColor(item.getNormalTextColor());
        mKTVLyricView.setCurrentLineLyricColor(item.getCurrentLineTextColor());
        mKTVLyricView.setCurrentLyricColor(item.getCurrentProgressTextColor());
        mKTVLyricView.setCurrentStroke(item.getCurrentProgressStrokeColor(), item.getCurrentProgressStrokeWidth());
        mKTVLyricView.setCurrentShadow(item.getCurrentProgressShadowColor(), item.getCurrentProgressShadowWidth(), item.getCurrentProgressShadowTx(), item.getCurrentProgressShadowTy());
    }

    private void onUseClick(View v) {
        // Example: saved 3 and picked 5 saves 5, shows the success tip and closes. Picking 3 again
        // only shows the "in use" tip and leaves the sheet open.
        if (mCurrentSelectedId != mCurrentColorfulLyricId) {
            TipHelper.showShort(R.string.use_success);
            KTVColorfulPrefs.get().setId(mCurrentColorfulLyricId);
            dismiss();
        } else {
            TipHelper.showShort(R.string.using_2);
        }
    }
}
