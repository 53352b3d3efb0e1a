/*
 * Shows a song's details and lets the user give it two star ratings, one for lyrics and one for
 * accompaniment, then submit them. It reads the melody and score already cached in the
 * SongScoringManager singleton. If no melody is cached, it requests the detail from the server and
 * fills the views from the response. The activity registers itself with the manager as its loading
 * listener and HTTP response handler, and with EventBus for the scoring result; onFinish clears
 * all three. Submitting goes through the manager, and the ShowEvent result then locks or refreshes
 * the views from the cached score.
 */
package com.ixvavex.activity.activity_v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.SelectableRoundedImageView;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.manager_v.SongScoringManager;
import com.ixvavex.model.mode_v.MelodyEntry;
import com.ixvavex.model.mode_v.ScoreEntry;
import com.ixvavex.util.ViewUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.rating.MRatingBar;
import com.task.HttpJsonTask;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class SongScoringActivity extends BaseActivity implements HttpJsonTask.HttpResponseHandler {
    private SelectableRoundedImageView ivSongIcon;

    private AppCompatTextView tvSongName;
    private AppCompatTextView tvSongAuthor;
    private MRatingBar starViewLyrics;
    private MRatingBar starViewAccompany;
    private AppCompatTextView tvLyricsScoreTxt;
    private AppCompatTextView tvAccompanyScoreTxt;
    private Button btnScore;

    /**
     * Holds the same singleton that later calls use through getInstance(), so both refer to one
     * shared manager state.
     */
    private SongScoringManager scoringManager;
    private LoadingDialog loadingDialog;

    /**
     * Whole-star values taken from the rating bars; the last values chosen are what get submitted
     * and written back into the cached score.
     */
    private int lyricsScoring;
    private int accompanyScoring;

    /**
     * Read from the intent extra; 0 when the extra is absent, which getMelodyScoreDetail treats as
     * nothing to load.
     */
    private int songId;

    public static void startActivity(Context context, int songId) {
        Intent intent = new Intent(context, SongScoringActivity.class);
        intent.putExtra("songId", songId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.act_song_scoring);
        // Registered here and unregistered in onFinish, so ShowEvent results are only delivered
        // while the activity is alive.
        EventBus.getDefault().register(this);

        initView();

        // initView must run first, because initData may call refreshSongInfo or refreshScore,
        // which write to the views found there.
        initData();
    }

    private void initView() {
        ivSongIcon = findViewById(R.id.iv_song_icon);
        tvSongName = findViewById(R.id.tv_song_name);
        tvSongAuthor = findViewById(R.id.tv_song_author);
        starViewLyrics = findViewById(R.id.starView_lyrics);
        tvLyricsScoreTxt = findViewById(R.id.tv_lyrics_score_txt);
        starViewAccompany = findViewById(R.id.starView_accompany);
        tvAccompanyScoreTxt = findViewById(R.id.tv_accompany_score_txt);

        btnScore = findViewById(R.id.btn_score);
        ViewUtil.setOnDiscontinuousClick(btnScore, this::onBtnScoreClick);

        // The float rating is truncated by the cast, so 3.5 stars is stored as 3 and labelled with
        // the general text.
        starViewLyrics.setOnRatingChangeListener((ratingBar, rating) -> {
            lyricsScoring = (int) rating;
            refreshRatingLyricsTxt(ratingString(lyricsScoring));
        });
        starViewAccompany.setOnRatingChangeListener((ratingBar, rating) -> {
            accompanyScoring = (int) rating;
            refreshRatingAccompanyTxt(ratingString(accompanyScoring));
        });
    }

    private void initData() {
        scoringManager = SongScoringManager.getInstance();
        // The manager shows the dialog only for loading type 4114, while any unShow call hides it
        // regardless of type.
        SongScoringManager.getInstance().setLoadingListener(new SongScoringManager.ShowLoadingListener() {
            @Override
            public void show(int type) {
                if (4114 == type) {
                    SongScoringActivity.this.showLoading(true);
                }
            }

            @Override
            public void unShow() {
                SongScoringActivity.this.showLoading(false);
            }
        });

        songId = getIntent().getIntExtra("songId", 0);
        MelodyEntry melodyEntry = SongScoringManager.getInstance().getMelodyEntry();
        ScoreEntry scoreEntry = SongScoringManager.getInstance().getScoreEntry();

        // A missing cached melody triggers a server fetch, whose response can also supply the
        // score; a cached score is applied even when the melody is fetched.
        if (melodyEntry == null) {
            getMelodyScoreDetail();
        } else {
            refreshSongInfo(melodyEntry);
        }

        if (scoreEntry != null){
            refreshScore(scoreEntry);
        }
    }

    private void showLoading(boolean isShow) {
        if (isShow) {
            // The dialog is built lazily once and then reused for every later show and dismiss.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog.Builder(true)
                        .setTitle(R.string.data_loading)
                        .setCanceledOnTouchOutside(false)
                        .create();
            }

            loadingDialog.show(this);
        }
        else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    private void getMelodyScoreDetail() {
        // A missing or non-positive id skips the request, so no dialog is shown and the views keep
        // their layout defaults.
        if (songId <= 0) {
            return;
        }

        showLoading(true);
        // The handler is set before the request so that onHttpTaskResponse receives the 4115
        // reply.
        scoringManager.setResponseHandler(this);
        scoringManager.getMelodyScoreDetail(songId);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        EventBus.getDefault().unregister(this);
        // Clearing the singleton's listener and handler stops it from calling back into this
        // finished activity.
        SongScoringManager.getInstance().setLoadingListener(null);
        SongScoringManager.getInstance().setResponseHandler(null);
    }

    private void onBtnScoreClick(View view) {

        // Sends the current whole-star values, which are 0 if the user never touched a bar.
        SongScoringManager.getInstance().summitScore(songId, lyricsScoring, accompanyScoring);
    }

    @Override
    public void onHttpTaskResponse(int identify, int requestId, JSONObject obj) {
        // The loading dialog is dismissed before any checks, so it closes even for a null or
        // failed response.
        showLoading(false);

        if(null == obj) return;
        int ret = obj.optInt("code");
        switch(identify){
            case 4115:
                // Both 0 and 200 count as success; melody and score are parsed and applied
                // independently, so either may be absent.
                if (ret == 0 || ret == 200) {
                    JSONObject data = obj.optJSONObject("data");
                    if (null == data) break;

                    JSONObject melodyObj = data.optJSONObject("melody");
                    if (null != melodyObj) {
                        refreshSongInfo(JSON.parse(melodyObj.toString(), MelodyEntry.class));
                    }

                    JSONObject scoreObj = data.optJSONObject("score");
                    if (scoreObj != null) {
                        refreshScore(JSON.parse(scoreObj.toString(), ScoreEntry.class));
                    }
                }
                break;
        }
    }

    private void refreshSongInfo(MelodyEntry entry) {
        tvSongName.setText(entry.getSongName());
        tvSongAuthor.setText(entry.getArtist());
        // The placeholder is only used when an icon URL exists; with an empty URL the image view
        // is left untouched.
        if(TextUtil.isNotEmpty(entry.getIcon())) {
            Glide.with(this)
                    .load(entry.getIcon())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .placeholder(R.drawable.default_image)
                    .into(ivSongIcon);
        }
    }

    private void refreshScore(ScoreEntry scoreEntry) {
        // Already scored: lock the rating bars and the button
        boolean unScore = scoreEntry.isScore();
        starViewLyrics.setEnabled(!unScore);
        starViewAccompany.setEnabled(!unScore);
        btnScore.setEnabled(!unScore);
        String btnText = unScore ? getString(R.string.score_scored_txt) : getString(R.string.ok);
        btnScore.setText(btnText);

        // The rating bars and the label text both come from the same score values, keeping the
        // stars and the wording in step.
        starViewLyrics.setRating(scoreEntry.getLyricsSync());
        starViewAccompany.setRating(scoreEntry.getMelodyQuality());

        tvLyricsScoreTxt.setText(ratingString(scoreEntry.getLyricsSync()));
        tvAccompanyScoreTxt.setText(ratingString(scoreEntry.getMelodyQuality()));
    }

    private void refreshRatingLyricsTxt(String scoreVal) {
        tvLyricsScoreTxt.setText(scoreVal);
    }

    private void refreshRatingAccompanyTxt(String scoreVal) {
        tvAccompanyScoreTxt.setText(scoreVal);
    }

    /**
     * Ratings 0 and 1 share the very-bad text; any value outside 0 to 5 returns the empty string.
     */
    private String ratingString(int rating) {
        String str = "";
        switch (rating) {
            case 0:
            case 1:
                str = getString(R.string.score_veryBad_txt);
                break;
            case 2:
                str = getString(R.string.score_bad_txt);
                break;
            case 3:
                str = getString(R.string.score_general_txt);
                break;
            case 4:
                str = getString(R.string.score_good_txt);
                break;
            case 5:
                str = getString(R.string.score_veryGood_txt);
                break;
        }

        return str;
    }

    public void onEventMainThread(ShowEvent event) {
        if (event.type == ShowEvent.SCORING_RESULT) {
            String msg = (String) event.data;

            // After the reward alert, the cached score takes the values just submitted and
            // refreshScore reapplies them along with the enabled state from isScore.
            SongScoringManager.getInstance().showRewardAlert(this);

            if (scoringManager != null) {
                ScoreEntry scoreEntry = scoringManager.getScoreEntry();

                if (null != scoreEntry) {
                    scoreEntry.setLyricsSync(lyricsScoring);
                    scoreEntry.setMelodyQuality(accompanyScoring);
                    refreshScore(scoreEntry);
                }
            }
        }
    }
}
