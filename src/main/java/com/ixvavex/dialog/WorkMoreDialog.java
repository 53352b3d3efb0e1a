/*
 * Shows a bottom-sheet action menu whose entries, labels and icons come from flags the Builder
 * packs into the arguments Bundle. onViewCreated reads those flags and attaches one click handler
 * to each child of the gl_menu group. A tap stores an action code in mWhich and dismisses the
 * dialog, and onDismiss then hands that code to the listener, so the listener runs on every
 * dismissal and receives 0 when nothing was tapped. ContainerGridLayout arranges visible children
 * into a four-column grid of square cells.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.base.BaseBottomSheetDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.utils.BundleGet;

public class WorkMoreDialog extends BaseDialogFragment {

    /**
     * Whether the top entry means cancel; read from arguments and used again in onClick to pick
     * action code 7 or 6.
     */
    private boolean mTopState;
    /**
     * Current send-hint state; chooses the button text here and action code 9 or 8 in onClick.
     */
    private boolean mSendSongHintState;
    /**
     * Last chosen action code, defaulting to 0; delivered to the listener from onDismiss, not from
     * onClick.
     */
    private int mWhich;

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        // The returned bottom sheet replaces the default dialog window; the false argument's
        // meaning lies inside BaseBottomSheetDialog.
        return BaseBottomSheetDialog.obtainAdpGestureNav(context, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_work_more, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewGroup menuLayout = (ViewGroup) view.findViewById(R.id.gl_menu);
        TextView tvRecommend = (TextView) view.findViewById(R.id.tv_recommend);
        TextView tvFavorite = (TextView) view.findViewById(R.id.tv_favorite);
        ImageView ivFavorite = (ImageView) view.findViewById(R.id.iv_favorite);

        BundleGet bundleGet = new BundleGet(getArguments());
        boolean isFavorite = bundleGet.getBoolean("is_favorite", false);
        int recommend = bundleGet.getInt("recommend_count", 0);
        boolean downloadButton = bundleGet.getBoolean("download_button");
        boolean topButton = bundleGet.getBoolean("top_button");
        mTopState = bundleGet.getBoolean("is_song_top");
        boolean sendSongHint = bundleGet.getBoolean("send_song_hint");
        mSendSongHintState = bundleGet.getBoolean("send_song_hint_state");

        String recommendText;
        // Counts of 100 or more show a dot placeholder and negatives clamp to zero, so 150 shows
        // the dots, -3 shows "0" and 42 shows "42".
        if (recommend >= 100) {
            recommendText = "···";
        } else {
            recommendText = String.valueOf(Math.max(recommend, 0));
        }
        tvRecommend.setText(recommendText);
        tvRecommend.setVisibility(tvRecommend.length() > 0 ? View.VISIBLE : View.GONE);

        ivFavorite.setImageResource(isFavorite ? R.mipmap.icon_song_collected : R.mipmap.icon_song_collect_normal);
        tvFavorite.setText(isFavorite ? R.string.cancel_favorite : R.string.favorite);

        ViewGroup downloadGroup = (ViewGroup) view.findViewById(R.id.layout_download);
        downloadGroup.setVisibility(downloadButton ? View.VISIBLE : View.GONE);
        TextView vipDownload = (TextView) view.findViewById(R.id.tv_vip_download);
        vipDownload.setText("VIP1");
        ViewGroup topGroup = (ViewGroup) view.findViewById(R.id.layout_top);
        topGroup.setVisibility(topButton ? View.VISIBLE : View.GONE);

        TextView topDes = (TextView) view.findViewById(R.id.tv_top_des);
        // Text and icon flip together on mTopState so the entry offers the opposite of the current
        // state.
        topDes.setText(mTopState ? R.string.cancel_set_top : R.string.set_top);
        ImageView ivTopDes = (ImageView) view.findViewById(R.id.iv_top_des);
        ivTopDes.setImageResource(mTopState ? R.mipmap.ic_cancel_top : R.mipmap.ic_set_top);

        TextView vipTop = (TextView) view.findViewById(R.id.tv_vip_top);
        // The VIP level shown depends on which action the entry offers, taken from the app's
        // privilege config at view creation time.
        vipTop.setText(mTopState ? "VIP" + AppApplication.get().getConfig().getVipPrivilegeLevelConfig().getCancelSongTop()
                : "VIP" + AppApplication.get().getConfig().getVipPrivilegeLevelConfig().getSetSongTop());

        view.findViewById(R.id.layout_send_song_hint).setVisibility(sendSongHint ? View.VISIBLE : View.GONE);
        Button btSendSongHint = (Button) view.findViewById(R.id.btn_send_song_hint);
        btSendSongHint.setText(mSendSongHintState ? R.string.send_song_hint_1 : R.string.send_song_hint_0);

        // Only direct children of gl_menu get the handler; views nested deeper are not clickable
        // through this loop.
        for (int i = 0; i < menuLayout.getChildCount(); i++) {
            View child = menuLayout.getChildAt(i);
            child.setOnClickListener(this::onClick);
        }
    }

    /**
     * Kept only in this field and not in the arguments Bundle, so it is set by Builder.create and
     * is not part of the saved arguments.
     */
    private Action1<Integer> mOnClickListener;

    /**
     * Maps the tapped view's id to an action code; an unmatched id leaves mWhich unchanged but
     * still dismisses.
     */
    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_want_sing) {
            mWhich = 1;
        } else if (id == R.id.layout_recommend) {
            mWhich = 2;
        } else if (id == R.id.layout_favorite) {
            mWhich = 3;
        } else if (id == R.id.layout_report) {
            mWhich = 4;
        } else if (id == R.id.layout_download) {
            mWhich = 5;
        } else if (id == R.id.layout_top) {
            // Codes 6 and 7 let the listener tell "set top" from "cancel top" without re-reading
            // state, and 8 or 9 do the same for the hint.
            mWhich = mTopState ? 7 : 6;
        } else if (id == R.id.layout_send_song_hint) {
            mWhich = mSendSongHintState ? 9 : 8;
        } else if (id == R.id.layout_add_to_song_list) {
            mWhich = 10;
        } else if (id == R.id.layout_work_recommend_card) {
            mWhich = 11;
        }
        dismiss();
    }

    @Override
    protected void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnClickListener != null) {
            mOnClickListener.onAction(mWhich);
        }
    }

    @SuppressWarnings("unused")
    public static class Builder {
        private final Bundle mArgs;
        private BaseActivity mActivity;
        private BaseFragment mFragment;
        private Action1<Integer> mOnClickListener;

        public Builder(BaseActivity activity) {
            mActivity = activity;
            mArgs = new Bundle();
        }

        public Builder(BaseFragment fragment) {
            mFragment = fragment;
            mArgs = new Bundle();
        }

        public Builder setFavorite(boolean isFavorite) {
            mArgs.putBoolean("is_favorite", isFavorite);
            return this;
        }

        public Builder setRecommendCount(int recommendCount) {
            mArgs.putInt("recommend_count", recommendCount);
            return this;
        }

        public Builder setDownloadButton(boolean downloadButton) {
            mArgs.putBoolean("download_button", downloadButton);
            return this;
        }

        /**
         * Both flags are stored together because visibility and the set/cancel wording are read
         * from separate keys.
         */
        public Builder setTopButton(boolean topButton, boolean isTopSong) {
            mArgs.putBoolean("top_button", topButton);
            mArgs.putBoolean("is_song_top", isTopSong);
            return this;
        }

        public Builder setSendSongHint(boolean sendSongHint, boolean state) {
            mArgs.putBoolean("send_song_hint", sendSongHint);
            mArgs.putBoolean("send_song_hint_state", state);
            return this;
        }

        public Builder setOnClickListener(Action1<Integer> listener) {
            mOnClickListener = listener;
            return this;
        }

        /**
         * Arguments are attached here, so setters called after create do not reach an already
         * built dialog.
         */
        public WorkMoreDialog create() {
            WorkMoreDialog dialog = new WorkMoreDialog();
            dialog.mOnClickListener = mOnClickListener;
            dialog.setArguments(mArgs);
            return dialog;
        }

        /**
         * Returns the dialog even when shown, so the caller can dismiss it later.
         */
        public WorkMoreDialog show() {
            WorkMoreDialog dialog = create();
            if (mActivity != null) {
                dialog.show(mActivity);
            }
            if (mFragment != null) {
                dialog.show(mFragment);
            }
            return dialog;
        }
    }

    public static class ContainerGridLayout extends ViewGroup {

        /**
         * Fixed column count of four, set in the constructor and used by both measure and layout.
         */
        private final int mCount;

        public ContainerGridLayout(Context context) {
            this(context, null);
        }

        public ContainerGridLayout(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public ContainerGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            mCount = 4;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes the larger of the physical and relative padding so either kind declared in the
            // layout is honoured.
            int paddingStart = Math.max(getPaddingLeft(), getPaddingStart());
            int paddingEnd = Math.max(getPaddingRight(), getPaddingEnd());
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            int visible = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    visible++;
                }
            }
            // The division is on ints before widening to double, so cells are whole pixels: width
            // 1000 with 20 padding each side gives 960 / 4 = 240.
            double itemSize = (width - paddingStart - paddingEnd) / mCount;
            // Rows round up, so six visible children need ceil(1.5) = 2 rows, giving height 240 *
            // 2 plus vertical padding.
            double row = Math.ceil(visible / (float) mCount);
            int height = (int) (itemSize * row + paddingTop + paddingBottom);
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int paddingStart = Math.max(getPaddingLeft(), getPaddingStart());
            int paddingEnd = Math.max(getPaddingRight(), getPaddingEnd());
            int paddingTop = getPaddingTop();
            // Recomputes the same cell size as onMeasure from the measured width so layout matches
            // the measured height.
            int itemSize = (getMeasuredWidth() - paddingStart - paddingEnd) / mCount;
            int pos = 0, x, y;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // GONE children are skipped without advancing pos, so they leave no hole in the
                // grid.
                if (child.getVisibility() == GONE) {
                    continue;
                }
                // pos 5 lands in column 5 % 4 = 1 and row 5 / 4 = 1, so x = paddingStart + 240 and
                // y = paddingTop + 240 with 240 cells.
                x = paddingStart + pos % mCount * itemSize;
                y = paddingTop + itemSize * (pos / mCount);
                child.layout(x, y, x + itemSize, y + itemSize);
                pos++;
            }
        }
    }

}
