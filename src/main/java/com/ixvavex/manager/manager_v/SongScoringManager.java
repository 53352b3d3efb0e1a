/*
 * Holds the state of one accompaniment's score: its melody details, the current user's score and
 * any reward granted for scoring. getMelodyScoreDetail and summitScore send requests through
 * TaskManager and tag each with a task type. onHttpTaskResponse treats code "0" or "200" as
 * success and then dispatches on that type. Detail responses fill melodyEntry, scoreEntry and
 * isScored. Submission responses set hasReward and rewardEntry, mark the score, and post a
 * ShowEvent carrying the result code whether the submission worked or not. The instance is a
 * lazily created singleton whose gc clears all state and the singleton itself.
 */
package com.ixvavex.manager.manager_v;

import android.app.Activity;

import com.ixvavex.dialog.SongScoringRewardDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.model.mode_v.MelodyEntry;
import com.ixvavex.model.mode_v.RewardEntry;
import com.ixvavex.model.mode_v.ScoreEntry;
import com.ixvavex.task.TaskConst;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.task.HttpJsonTask;
import com.task.TaskManager;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class SongScoringManager implements HttpJsonTask.HttpResponseHandler {


    private static SongScoringManager manager;

    /**
     * When set, new requests report to this handler instead of to the manager, so the manager's
     * own fields are not updated by those responses.
     */
    private HttpJsonTask.HttpResponseHandler responseHandler;

    private ScoreEntry scoreEntry;

    private RewardEntry rewardEntry;

    private MelodyEntry melodyEntry;

    private boolean isScored = false; //是否已经打分

    private boolean hasReward = false; //是否有奖励

    /**
     * show is called with the task type before each request; unShow is called on every response
     * the manager itself handles.
     */
    private ShowLoadingListener listener;

    private final int MAX_COUNT = 10;

    private int count;

    private SongScoringManager() {
    }

    public void setResponseHandler(HttpJsonTask.HttpResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }


    public void setLoadingListener(ShowLoadingListener listener) {
        this.listener = listener;
    }

    public ScoreEntry getScoreEntry() {
        return scoreEntry;
    }

    public boolean hasReward() {
        return hasReward;
    }

    public void setHasReward(boolean hasReward) {
        this.hasReward = hasReward;
    }

    public RewardEntry getRewardEntry() {
        return rewardEntry;
    }

    public void setRewardEntry(RewardEntry rewardEntry) {
        this.rewardEntry = rewardEntry;
    }

    public MelodyEntry getMelodyEntry() {
        return melodyEntry;
    }

    public boolean isScored() {
        return isScored;
    }

    public static SongScoringManager getInstance() {
        if (manager == null) manager = new SongScoringManager();
        return manager;
    }

    /**
     * Non-positive ids are ignored. Type GET_MELODY_SCORE_DETAIL identifies the detail request for
     * both the loading indicator and the response dispatch.
     */
    public void getMelodyScoreDetail(int melody_id) {
        if (melody_id <= 0) return;
        // The loading indicator is shown only after the id check, so ignored ids never leave it
        // visible.
        if (listener != null) listener.show(TaskConst.GET_MELODY_SCORE_DETAIL);
        URLParam urlParams = new URLParam();
        urlParams.addParam("cmd", "melody.getMelodyScoreDetail");
        urlParams.addParam("melody_id", melody_id);
        String url = urlParams.outputBase64Encode(true, true);

        HttpJsonTask task = new HttpJsonTask(TaskConst.GET_MELODY_SCORE_DETAIL, url);
        if (responseHandler != null) {
            task.setHandler(responseHandler);
        } else {
            task.setHandler(this);
        }
        TaskManager.getInstance().addTask(task);
    }

    @Override
    public void onHttpTaskResponse(int taskType, int stateCode, JSONObject jsonObject) {
        // Runs before the null check so the indicator is hidden even for an empty response.
        if (listener != null) listener.unShow();
        if (jsonObject == null) return;
        // optString turns a numeric code such as 0 into "0"; a missing code becomes an empty
        // string and takes the failure branch.
        String code = jsonObject.optString("code");
        if (!("0".equals(code) || "200".equals(code))) {
            handlerFail(taskType, code, jsonObject.optString("message"));
        } else {
            handlerSuccess(taskType, code, jsonObject);
        }
    }

    private void handlerSuccess(int taskType, String resultCode, JSONObject jsonObject) {
        if (taskType == TaskConst.GET_MELODY_SCORE_DETAIL) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                JSONObject jMelody = data.optJSONObject("melody");
                if (jMelody != null) {
                    melodyEntry = JSON.parse(jMelody.toString(), MelodyEntry.class);
                }
                JSONObject jScore = data.optJSONObject("score");
                if (jScore != null) {
                    scoreEntry = JSON.parse(jScore.toString(), ScoreEntry.class);
                    if (scoreEntry != null) {
                        // isScored is set only here, from the detail response; a later submission
                        // changes scoreEntry's flag but not this field.
                        isScored = scoreEntry.isScore();
                    }
                }
            }
        } else if (taskType == TaskConst.SCORE_MELODY) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                boolean hasReward = data.optBoolean("has_reward");
                // Overwritten on each submission, so a response without a reward clears the flag
                // that showRewardAlert checks.
                this.hasReward = hasReward;
                String reward = data.optString("reward");
                // rewardEntry is replaced only when a reward string is present, and a parse
                // failure leaves the previous one.
                if (TextUtil.isNotEmpty(reward)) {
                    try {
                        rewardEntry = JSON.parse(reward, RewardEntry.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (scoreEntry != null) {
                // The flag is set even when the response carried no data.
                scoreEntry.setIsScore(true);
            }
            // Success and failure post the same event id, so subscribers tell them apart by the
            // result code.
            EventBus.getDefault().post(new ShowEvent(10415, resultCode));
        }
    }

    private void handlerFail(int taskType, String resultCode, String errMsg) {
        if (taskType == TaskConst.GET_MELODY_SCORE_DETAIL) {
            String tag = "tag";
            LogUtils.d(tag, String.format("获取伴奏打分详情失敗![code:%s errMsg: %s]", resultCode, errMsg));
        } else if (taskType == TaskConst.SCORE_MELODY) {
            // A failed submission marks the cached score as not scored, undoing any earlier
            // optimistic state.
            if (scoreEntry != null) scoreEntry.setIsScore(false);
            EventBus.getDefault().post(new ShowEvent(10415, resultCode));
        }
    }

    /**
     * Non-positive ids are ignored. Type SCORE_MELODY routes the response to the submission branch.
     */
    public void summitScore(int melody_id, int lyrics_sync, int melody_quality) {
        if (melody_id <= 0) return;
        if (listener != null) listener.show(TaskConst.SCORE_MELODY);
        URLParam urlParams = new URLParam();
        urlParams.addParam("cmd", "melody.scoreMelody");
        urlParams.addParam("melody_id", melody_id);
        // The two ratings are sent as strings, unlike melody_id, which is passed as an int.
        urlParams.addParam("lyrics_sync", String.valueOf(lyrics_sync));
        urlParams.addParam("melody_quality", String.valueOf(melody_quality));
        String url = urlParams.outputBase64Encode(true, true);

        HttpJsonTask task = new HttpJsonTask(TaskConst.SCORE_MELODY, url);
        if (responseHandler != null) {
            task.setHandler(responseHandler);
        } else {
            task.setHandler(this);
        }
        TaskManager.getInstance().addTask(task);
    }

    public void showRewardAlert(Activity activity) {
        // Shows a dialog only when the last submission reported a reward and a reward entry was
        // parsed.
        if (!SongScoringManager.getInstance().hasReward()) return;
        RewardEntry rewardEntry = SongScoringManager.getInstance().getRewardEntry();
        if (rewardEntry != null) {
            SongScoringRewardDialog.newInstance(rewardEntry).show(activity);
        }
    }

    public void gc() {
        scoreEntry = null;
        melodyEntry = null;
        isScored = false;
        listener = null;
        responseHandler = null;
        // Dropping the singleton means the next getInstance returns a fresh manager with no
        // handler or listener.
        manager = null;
        rewardEntry = null;
        hasReward = false;
    }

    public interface ShowLoadingListener {
        void show(int taskType);

        void unShow();
    }
}
