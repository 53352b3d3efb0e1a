/*
 * Asks the user to rate a song's lyrics and accompaniment with two star bars, then submits both
 * scores. onViewCreated reads the SongInfo from the arguments and wires the close, tip and score
 * buttons. It also turns each rating change into an integer score kept in a field, plus a text
 * label. The score button hands the two stored scores to SongScoringManager and dismisses. A
 * loading dialog is shown or hidden through the listener registered just before the submit call.
 */
package com.ixvavex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseDialog;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.component.SelectableRoundedImageView;
import com.ixvavex.manager.manager_v.SongScoringManager;
import com.ixvavex.model.SongInfo;
import com.ixvavex.utils.BundleGet;
import com.ixvavex.utils.TextUtil;
import com.rating.MRatingBar;

public class SongScoringDialog extends BaseDialogFragment {
    private AppCompatTextView mTvLyricsScoreTxt;
    private AppCompatTextView mTvAccompanyScoreTxt;
    private SongInfo mSongInfo;
    /**
     * Both scores start at 0 and stay there if the user never touches that bar, so an untouched
     * bar is submitted as 0.
     */
    private int mLyricsScoring;
    private int mAccompanyScoring;
    /**
     * Built on first use by showLoading and reused after that.
     */
    private LoadingDialog loadingDialog;

    public static SongScoringDialog newInstance(SongInfo songInfo) {
        SongScoringDialog dialog = new SongScoringDialog();

        Bundle bundle = new Bundle();
        bundle.putParcelable("song_info", songInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected Dialog onCreateDialog(Context context, Bundle savedInstanceState) {
        return new BaseDialog(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_song_scoring, container, false);
    }


    @Override
    public void onViewCreated(View parent, Bundle savedInstanceState) {
        super.onViewCreated(parent, savedInstanceState);

        Bundle arguments = getArguments();
        BundleGet bundleGet = new BundleGet(arguments);
        mSongInfo = bundleGet.requireParcelable("song_info", SongInfo.class);

        SelectableRoundedImageView ivSongIcon = parent.findViewById(R.id.iv_song_icon);
        TextView tvSongName = parent.findViewById(R.id.tv_song_name);
        TextView tvSongAuthor = parent.findViewById(R.id.tv_song_author);
        MRatingBar starViewLyrics = parent.findViewById(R.id.starView_lyrics);
        mTvLyricsScoreTxt = parent.findViewById(R.id.tv_lyrics_score_txt);
        mTvAccompanyScoreTxt = parent.findViewById(R.id.tv_accompany_score_txt);
        MRatingBar starViewAccompany = parent.findViewById(R.id.starView_accompany);
        View ivClose = parent.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> dismiss());
        View tvTipTxt = parent.findViewById(R.id.tv_tip_txt);
        tvTipTxt.setOnClickListener(v -> {
            // The tip text records the score state in Configure and closes without submitting
            // anything.
            Configure.ins().setScoreState(true);
            dismiss();
        });
        View btnScore = parent.findViewById(R.id.btn_score);
        btnScore.setOnClickListener(v -> {
            summitScore();
            dismiss();
        });

        starViewLyrics.setStarSpacing(dp2px(10));

        starViewLyrics.setOnRatingChangeListener((ratingBar, rating) -> {
            // The rating is truncated, not rounded, so a half star such as 3.5 becomes 3 and shows
            // the general label.
            int score = (int) rating;
            refreshRatingLyricsTxt(ratingString(score));
            mLyricsScoring = score;
        });

        starViewAccompany.setOnRatingChangeListener((ratingBar, rating) -> {
            int score = (int) rating;
            refreshRatingAccompanyTxt(ratingString(score));
            mAccompanyScoring = score;
        });

        // Listeners are wired before this check, so without a SongInfo the dialog can still be
        // closed. The name, artist and cover then keep their layout defaults.
        if (mSongInfo == null) {
            return;
        }

        tvSongName.setText(mSongInfo.name);
        tvSongAuthor.setText(mSongInfo.artist);

        // With no icon URL the image view keeps its layout image. Otherwise Glide shows
        // default_image until the cover loads, with no fade animation.
        if (TextUtil.isNotEmpty(mSongInfo.icon)) {
            Glide.with(getActivity()).load(mSongInfo.icon)
                    .dontAnimate()
                    .placeholder(R.drawable.default_image)
                    .into(ivSongIcon);
        }


    }

    private void summitScore() {
        // Without a song there is no id to submit, so nothing is sent and the chosen scores are
        // dropped.
        if (mSongInfo == null) {
            return;
        }
        // The listener is set before summitScore so that loading callbacks for this submission
        // reach this fragment. show reacts only to request id 4114, while unShow always hides.
        SongScoringManager.getInstance().setLoadingListener(new SongScoringManager.ShowLoadingListener() {
            @Override
            public void show(int reqId) {
                if (reqId == 4114) {
                    showLoading(true);
                }
            }

            @Override
            public void unShow() {
                showLoading(false);
            }
        });
        SongScoringManager.getInstance().summitScore(mSongInfo.id, mLyricsScoring, mAccompanyScoring);
    }

    private void refreshRatingLyricsTxt(String txt) {
        if (mTvLyricsScoreTxt != null) {
            mTvLyricsScoreTxt.setText(txt);
        }
    }

    private void refreshRatingAccompanyTxt(String txt) {
        if (mTvAccompanyScoreTxt != null) {
            mTvAccompanyScoreTxt.setText(txt);
        }
    }

    /**
     * Maps 5 down to 1 onto descending labels, with 0 sharing the lowest label. Any other value
     * yields an empty string.
     */
    private String ratingString(int rating) {
        String ratingString = "";
        switch (rating) {
            case 5:
                ratingString = getString(R.string.score_veryGood_txt);
                break;
            case 4:
                ratingString = getString(R.string.score_good_txt);
                break;
            case 3:
                ratingString = getString(R.string.score_general_txt);
                break;
            case 2:
                ratingString = getString(R.string.score_bad_txt);
                break;
            case 0:
            case 1:
                ratingString = getString(R.string.score_veryBad_txt);
                break;
        }
        return ratingString;
    }

    /**
     * Showing reuses the existing LoadingDialog when one was built; otherwise it builds one that
     * ignores outside touches. Hiding does nothing if none was ever built.
     */
    private void showLoading(boolean show) {
        if (show) {
            if (loadingDialog != null) {
                loadingDialog.show(this);
            } else {
                loadingDialog = new LoadingDialog.Builder()
                        .setTitle(R.string.data_loading)
                        .setCanceledOnTouchOutside(false)
                        .show(this);
            }
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }
}
