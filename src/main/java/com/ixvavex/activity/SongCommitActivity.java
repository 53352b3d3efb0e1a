/*
 * Lets the user publish a finished recording described by the SingRecordData parcel from the
 * launching Intent. onCreate reads the extras, registers for EventBus events and calls initView,
 * which fills the form and wires the controls. A publish tap goes through an optional coin check
 * in onClick, the checks in onUpload and then beginUpload. That method hands MV recordings
 * (recordModel bit 1) to the upload service and finishes, and sends the rest to upload, which
 * builds the request parameters for doUploadSong. The MV file path chains doUploadSongMvFile,
 * doUploadSongMvData, UploadThread and onUploadCompletion through the shared fields uploadThread,
 * mUploadID, mMvFileAuth, bUploaded, bCancel and mDestroied, while choices from dialogs, child
 * activities and events land in fields such as mLimitCode, mSelectArea, mData and gold that upload
 * reads.
 */
package com.ixvavex.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.torvinor.bauhinia.db.message.Chorus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.database.DbHelper;
import com.database.table.LocalSongTable;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.AvatarView;
import com.ixvavex.component.MaxLinearLayout;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.AreaListDialog;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.dialog.NumberInputDialog;
import com.ixvavex.dialog.QuitSongRewardHintDialog;
import com.ixvavex.dialog.SelectUploadTopicDialog;
import com.ixvavex.dialog.UploadProgressDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.event.EventData;
import com.ixvavex.event.ReleaseTopicSticky;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.googleGCM.GoogleAnalyticsManager;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.manager.manager_v.SongScoringManager;
import com.ixvavex.model.Area2;
import com.ixvavex.model.SingRecordData;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.Topic;
import com.ixvavex.model.UploadDesc;
import com.ixvavex.model.UploadSongReward;
import com.ixvavex.model.UploadStateData;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.FileParams;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.service.UploadService;
import com.ixvavex.template.OnProgressListener;
import com.ixvavex.template.OnUploadStateListener;
import com.ixvavex.url.HURL;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ArrayUtil;
import com.ixvavex.util.BaseThread;
import com.ixvavex.util.DataResponseListener;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.HttpUtil;
import com.ixvavex.util.IMPeerUtils;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.LyricUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.UploadServiceHelper;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.DpUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.URLCoderUtil;
import com.ixvavex.utils.json.JSONObjectParser;
import com.http.FileUploadManager;
import com.http.HttpConnectionUploader;
import com.http.HttpJsonResponse;
import com.http.HttpUploader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

public class SongCommitActivity extends BaseActivity implements OnProgressListener<Long, Long>,View.OnClickListener{

    /**
     * Description length cap: the input filter in initView stops typing past it, and the counter
     * shows the current length against it, for example "25/140".
     */
    public static int DESC_WORD_LIMIT = 140;
    /**
     * Set from SelectUploadTopicDialog or from a sticky ReleaseTopicSticky event, and cleared by
     * tapping the topic button; upload sends topic_id only while it is non-null.
     */
    private Topic mSelectedTopic;
    private View mFamilyLayout;
    /**
     * Uids returned by SelectChorusFriendsActivity. Null or empty makes upload send
     * is_identify_chorus_user "0"; each privacy menu choice resets it to null.
     */
    private int[] mIdentifyChorusUserIds;
    /**
     * The privacy menu sets 0 for its first entry and 1 for its second, and a REQUEST_CHOOSE_LIMIT
     * result can also store 2. It is sent as show_type (created choruses) and showType, and any
     * non-zero value blocks the area-rank checkbox.
     */
    private int mLimitCode;
    /**
     * Competition area, taken from the server default or from AreaListDialog; onUpload refuses to
     * go on while the rank box is checked and this is null or has an id of 0 or less.
     */
    private Area2 mSelectArea;
    /**
     * Filled by onUpload from MiniUserMgr; its avatar URL gates the upload and its uid is passed
     * to UserInfoEditActivity.
     */
    UserInfo myInfo = null;

    /**
     * Reads singRecordData from its first lines on, so onCreate must assign it before calling this
     * method.
     */
    private void initView() {
        ll_song_name = (LinearLayout)findViewById(R.id.ll_song_name);
        et_song_name = (EditText)findViewById(R.id.et_song_name);
        btn_publish = findViewById(R.id.btn_publish);
        btn_publish.setOnClickListener(this);
        mPublishRcCb = (CheckBox) findViewById(R.id.publish_to_ht_cb);
        mPublishFbCb = (CheckBox) findViewById(R.id.publish_to_fb_cb);
        mPublishFamilyCb = (CheckBox) findViewById(R.id.publish_to_family_cb);
        mTvLimitSing = (TextView) findViewById(R.id.tv_limit_sing);

        // Family sharing starts checked; the privacy menu later unchecks and hides it for private
        // works and restores it for public ones.
        mPublishFamilyCb.setChecked(true);
        et_desc = (EditText)findViewById(R.id.et_desc);
        tv_limit_tips = (TextView)findViewById(R.id.tv_limit_tips);
        iv_logo = (ImageView)findViewById(R.id.iv_logo);
        findViewById(R.id.publish_to_fb_layout).setOnClickListener(this);
        findViewById(R.id.invite_people_to_join).setOnClickListener(this);
        // The RC checkbox starts unchecked and its row is hidden, so no tap can toggle it from
        // this screen.
        mPublishRcCb.setChecked(false);
        findViewById(R.id.publish_to_ht_layout).setVisibility(View.GONE);
        mFamilyLayout=findViewById(R.id.publish_to_family_layout);
        mFamilyLayout.setVisibility(View.VISIBLE);
        mFamilyLayout.setOnClickListener(this);
        ViewGroup layoutParticipationAreaRank = findViewById(R.id.layout_participation_area_rank);
        mCbParticipationRank = findViewById(R.id.cb_participation_rank);
        mBtnSelectArea = findViewById(R.id.btn_select_area);

        // The area-rank row is shown only for recordings that are not fragments and whose
        // chorusType is neither 1 nor 3; for example, recordModel 4 makes isFragment true and
        // hides the row.
        boolean isShowParticipationAreaRank = isFragment() || singRecordData.chorusType == 1
                || singRecordData.chorusType == 3;
        isShowParticipationAreaRank = !isShowParticipationAreaRank;

        layoutParticipationAreaRank.setVisibility(isShowParticipationAreaRank ? View.VISIBLE : View.GONE);
        mCbParticipationRank.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // isPressed filters out programmatic setChecked calls, such as the auto-check after
            // the zone loads or the uncheck from the privacy menu, so that only a real tap can
            // trigger the error toast.
            if (!buttonView.isPressed())
                return;
            // A user who checks the box while the work is not public gets a toast and the box is
            // unchecked again.
            if (isChecked && mLimitCode != 0) {
                TipHelper.showShort(R.string.work_area_rank_error_1);
                buttonView.setChecked(false);
            }
        });

        if (isShowParticipationAreaRank) {

            // Asks the server for the user's default competition zone; the select button becomes
            // visible whatever the outcome.
            SongDataMgr3.with(this).getUserSongCompetitionZone().call(res -> {

                mBtnSelectArea.setVisibility(View.VISIBLE);
                // A user who already picked an area before this response arrived keeps that
                // choice.
                if (mSelectArea != null)
                    return;

                if (res.isSuccessful()) {
                    JSONObjectParser parser = res.getJSONParser();
                    Area2 area = new Area2(parser.getInt("competition_zone_id"), parser.getString("name"));
                    // A usable zone needs an id above 0 and a non-empty name. It is shown with a
                    // white arrow, auto-checks the rank box for public works, and the click
                    // listener is removed so the area cannot be changed; any other outcome leaves
                    // a hint and opens AreaListDialog on click.
                    if (area.getId() > 0 && TextUtil.isNotEmpty(area.getName())) {
                        mSelectArea = area;
                        mBtnSelectArea.setText(area.getName());
                        if (mLimitCode == 0)
                            mCbParticipationRank.setChecked(true);

                        // mutate gives this drawable its own state, so the white color filter does
                        // not tint other uses of the same resource.
                        Drawable drawable = getDrawableRes(R.mipmap.icon_arrow_right_1).mutate();
                        drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                        mBtnSelectArea.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
                        mBtnSelectArea.setOnClickListener(null);
                        return;
                    }
                }
                mBtnSelectArea.setHint(R.string.select_area_rank);
                mBtnSelectArea.setOnClickListener(this);
            });

            // The rules text comes from the server, with the bundled participation_rank_rules.txt
            // asset as the fallback when the request fails.
            SongDataMgr3.with(this).getCompetitionZoneInfo().call(res -> {

                String text;
                if (res.isSuccessful()) {
                    JSONObjectParser parser = res.getJSONParser();
                    text = parser.getString("rank_rules");
                } else {
                    text =  FileUtils.readFromAssets(getContext(), "participation_rank_rules.txt");
                }

                // Instead of show, the dialog is attached with bindViewClick to the
                // ib_participation_rank_desc view.
                new AlertDialog3.Builder(true)
                        .setTitle(R.string.participation_rank_title)
                        .showCloseIcon()
                        .setMessage(text)
                        .setHideActionButton()
                        .setMessageGravity(Gravity.START)
                        .setMessageTextSize(16)
                        .setMessageLineSpacing(1.f, 0.85f)
                        .setPositiveButton(R.string.i_know)
                        .bindViewClick(this, R.id.ib_participation_rank_desc);
            });
        }

        // The hide-score row appears only when the recording has a score; the box starts checked
        // when showScore is 0, and upload turns a checked box into is_show_score 0.
        findViewById(R.id.layout_hide_score).setVisibility(singRecordData.recordScore > 0 ? View.VISIBLE : View.GONE);
        mCbHideScore = findViewById(R.id.cb_hide_score);
        mCbHideScore.setChecked(singRecordData.showScore == 0);

        tv_location = (TextView)findViewById(R.id.tv_location);
        et_desc.setFilters(new InputFilter[]{obtainEditTextInputMax(DESC_WORD_LIMIT)});
        et_desc.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the length from the field itself, so the counter matches what is on
                // screen; 25 characters show "25/140".
                int length = et_desc.getText().length();
                tv_limit_tips.setText(String.format("%d/%d", length, DESC_WORD_LIMIT));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if(singRecordData == null) {
            return;
        }
        // Only recordings with musicID 0 (no catalogue song) let the user edit the name, and
        // onUpload then reads the name from this field.
        et_song_name.setEnabled(singRecordData.musicID == 0);
        et_song_name.setText(singRecordData.musicName);
        // The hint matters beyond display: upload and beginUpload send the hint text as the
        // description when the field is empty.
        et_desc.setHint(singRecordData.isCreateChorus ? R.string.commit_song_chorus_tips : R.string.commit_song_tips);
        // The 100 ms delay places the cursor after the end of any text once the field has been
        // laid out.
        et_desc.postDelayed(() -> {
            String content = et_desc.getText().toString();
            et_desc.setSelection(content.length());
        }, 100);

        SongScoringManager.getInstance().getMelodyScoreDetail(singRecordData.musicID);
        // The local SongInfo row may be missing; the null checks that follow fall back to no
        // cover, to haveNew 0, and to empty artist and icon in the chorus invitations.
        mInfo = DbHelper.get().querySongInfo(singRecordData.musicID);
        if (mInfo != null)
            mInfo.setCreateChourus(singRecordData.isCreateChorus);

        if (mInfo != null && TextUtil.isNotEmpty(mInfo.icon)) {
            Glide.with(this).load(mInfo.icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .placeholder(R.drawable.default_image)
                    .into(iv_logo);
        }

        mPeoplesLayout = findViewById(R.id.invite_info_praise_peoples);

        ll_setting_listen = (LinearLayout)findViewById(R.id.ll_setting_listen_reward);
        ll_setting_listen.setOnClickListener(this);
        findViewById(R.id.ll_setting_listen_limit).setOnClickListener(this);
        mLimitText = (TextView)findViewById(R.id.img_limit_text);

        LinearLayout ll_setting_sing_limit = findViewById(R.id.ll_setting_sing_limit);
        // The sing-limit row is shown for chorus recordings (recordModel 2 or 3) unless chorusType
        // is 4.
        ll_setting_sing_limit.setVisibility(isChorus() && singRecordData.chorusType != 4 ? View.VISIBLE : View.GONE);
        ll_setting_sing_limit.setOnClickListener(this);

        // Starts with no reward: gold is 0 and the reward row shows either the first-time hint or
        // the arrow.
        refreshRewardGold(0);

        // The invite row appears only when recordModel has bit 2 set and a chorus is being
        // created; mInviteNumTv is assigned only in that case, and the invite button stays hidden
        // otherwise.
        if ((singRecordData.recordModel & 2) > 0 && singRecordData.isCreateChorus) {

            setJoinLayoutVisibility(View.VISIBLE);
            mInviteNumTv =  findViewById(R.id.invite_people_num);
            mInviteNumTv.setText(getString(R.string.invite_many_people, 0));
        } else {

            setJoinLayoutVisibility(View.GONE);
        }

        // Remote background images are downloaded ahead of time into mDownBackgroundImageFileMap,
        // keyed by URL; upload attaches only those whose download has finished, while local paths
        // are attached directly.
        if (singRecordData.backgroundImages != null) {

            for (String backgroundImage : singRecordData.backgroundImages) {

                if (backgroundImage.startsWith("http")) {

                    Glide.with(this).load(backgroundImage).downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                            mDownBackgroundImageFileMap.put(backgroundImage, resource);
                        }
                    });
                }
            }
        }

        TextView tvTopicTitle = findViewById(R.id.tv_topic_title);
        Button btnCurrentTopic = findViewById(R.id.btn_current_topic);
        // A topic picked in the dialog replaces the title with a "# name" button, and tapping that
        // button clears the topic again.
        findViewById(R.id.layout_select_topic).setOnClickListener(v -> {
            new SelectUploadTopicDialog().setOnTopicClickListener(topic -> {
                mSelectedTopic = topic;
                btnCurrentTopic.setText(TextUtil.format("# %s", topic.getName()));
                btnCurrentTopic.setVisibility(View.VISIBLE);
                tvTopicTitle.setVisibility(View.INVISIBLE);
            }).show(this);
        });

        btnCurrentTopic.setOnClickListener(v -> {
            mSelectedTopic = null;
            btnCurrentTopic.setText(null);
            btnCurrentTopic.setVisibility(View.GONE);
            tvTopicTitle.setVisibility(View.VISIBLE);
        });

        // A topic posted as a sticky event by another screen is applied once and then removed, so
        // later openings of this screen do not reuse it.
        Object obj = EventBus.getDefault().getStickyEvent(ReleaseTopicSticky.class);
        if (obj instanceof ReleaseTopicSticky) {
            ReleaseTopicSticky sticky = (ReleaseTopicSticky) obj;
            mSelectedTopic = sticky.getTopic();
            btnCurrentTopic.setText(TextUtil.format("# %s", mSelectedTopic.getName()));
            btnCurrentTopic.setVisibility(View.VISIBLE);
            tvTopicTitle.setVisibility(View.INVISIBLE);
            EventBus.getDefault().removeStickyEvent(obj);
        }

        // 进入上传作品界面
        new UserAction("enter_sing_publish_page")
                .setExtra("song_id", singRecordData.musicID, "song_name", singRecordData.musicName)
                .post();
    }
    /**
     * Bounds for the reward input dialog: at most 3 digits and a value from 10 to 500.
     */
    private int maxEms = 3;
    private int maxInput = 500;
    private int minInput = 10;

    private Button mBtnSelectArea;

    /**
     * Taken from the launching Intent and passed unchanged as the record_type parameter.
     */
    private String record_type;
    private LinearLayout ll_song_name = null;

    private EditText et_song_name = null;
    private EditText et_desc = null;
    private ImageView iv_logo = null;
    private TextView tv_limit_tips = null;
    private CheckBox mPublishRcCb,mPublishFbCb,mPublishFamilyCb,mCbParticipationRank,mCbHideScore;
    private LinearLayout ll_setting_listen = null;
    private TextView mLimitText,mInviteNumTv, mTvLimitSing;
    /**上传进度对话框*/
    private UploadProgressDialog mUploadProgressDialog;

    private UploadService.MyBinder binder;
    private SongInfo mInfo;

    private MaxLinearLayout  mPeoplesLayout;

    private TextView tv_location = null;
    private View btn_publish; // 上传按钮

    /**
     * Based on the shared progress dialog; onUpload returns early while it shows, and
     * onCancelUpload acts only while it shows.
     */
    public boolean isUploading() {
        return this.mUploadProgressDialog.isShowing();
    }

    /**
     * Checks run in order: network, avatar, a 30 second minimum length, no upload already showing,
     * an audio path, a song name when musicID is 0, and the area-rank choice, before beginUpload.
     * For example, a 20 second recording with recordModel 1 stops at the too-short dialog, while
     * fragments (recordModel 4 or 5) skip that length check.
     */
    public void onUpload(View view) {
        if (!NetworkUtils.hasNetwork(this)) {
            TipHelper.showShort(R.string.network_unavailable);
            return;
        }

        // The analytics label is picked by bit 1 of recordModel, the same bit that selects MV
        // mode.
        GoogleAnalyticsManager.getInstance().gaSendEvent("錄音信息",
                (singRecordData.recordModel & 1) > 0 ? "發佈MV" : "發佈歌曲",
                String.valueOf(singRecordData.musicID));
        this.myInfo = MiniUserMgr.get().getNonNullUser(getLastUserId());
        if (TextUtil.isEmpty(myInfo.getAvatarUrl())) {

            // Without an avatar the user is sent to UserInfoEditActivity with the uid as a long,
            // and this screen finishes.
            new AlertDialog3.Builder(true).setMessage(R.string.must_have_avatar_to_commit_song)
                    .setPositiveButton(R.string.to_upload_avatar, view1 -> {
                        Intent intent = new Intent(getContext(), UserInfoEditActivity.class);
                        intent.putExtra("uid", (long)myInfo.getUid());
                        startActivity(intent);
                        finish();
                    })
                    .show(this);
            return;
        }

        int minDuration = 30;
        if (singRecordData.recordDuration < minDuration && !isFragment()) {

            new AlertDialog3.Builder(true).setMessage(R.string.record_time_too_little)
                    .setHideNegativeButton()
                    .setPositiveButton(R.string.i_know)
                    .show(this);
            return;
        }

        if(isUploading()) return;

        String uri = singRecordData.finalMp3Path;
        if (TextUtil.isEmpty(uri)) {
            TipHelper.showShort(R.string.uri_error, Gravity.CENTER);
            return;
        }

        String musicName = singRecordData.musicName;
        if (singRecordData.musicID == 0) {

            musicName = et_song_name.getText().toString().trim();
            if (TextUtil.isEmpty(musicName)) {
                TipHelper.showShort(R.string.pls_input_song_name, Gravity.CENTER);
                return;
            }

            // A name equal to the cantata_mode_record string asks for confirmation first. The
            // area-rank check is repeated here because this branch returns before the general
            // check further down.
            if (musicName.equals(getResources().getString(R.string.cantata_mode_record))) {

                if (mCbParticipationRank.isChecked() && (mSelectArea == null || mSelectArea.getId() <= 0)) {
                    TipHelper.showShort(R.string.please_select_area_rank);
                    return;
                }

                final String finalMusicName = musicName;
                new AlertDialog3.Builder(true).setMessage(R.string.no_song_name_skip)
                    .setPositiveButton(R.string.skip)
                    .setOnClickListener((di, which) -> {

                        // Only the positive button goes on to upload; any other click just closes
                        // the dialog.
                        if (which != R.id.btn_positive)
                            return;

                        beginUpload(view, singRecordData.finalMp3Path, finalMusicName);
                    })
                    .show(this);
                return;
            }
        }

        if (mCbParticipationRank.isChecked() && (mSelectArea == null || mSelectArea.getId() <= 0)) {
            TipHelper.showShort(R.string.please_select_area_rank);
            return;
        }

        beginUpload(view, uri, musicName);
    }

    private boolean bUploaded = false;
    private boolean bCancel = false;
    private boolean mDestroied = false;

    /**
     * Resets bUploaded and bCancel, so that onUploadCompletion will handle the result of this new
     * attempt.
     */
    private void upload(View view, String uri, String musicName) {
        this.bUploaded = false;
        this.bCancel = false;

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // view is null when a B_UPLOAD_RETRY event reruns onUpload, and then the keyboard is left
        // as it is.
        boolean isSoftInputShow = imm != null && view != null;
        if(isSoftInputShow) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        this.mIsMvMode = (singRecordData.recordModel & 1) > 0;
        StringMap params = new StringMap();
        FileParams fileParams = new FileParams();
        params.put("isChorus", isChorus() ? 1 : 0);
        // The command is chosen as follows. When a chorus is created, chorusType 3 gives
        // song.createMultiChorus with melody_id and chorus_info ("{}" when the cut info is empty),
        // chorusType 1 gives song.createChorus, MV mode gives song.createMvChorus, and any other
        // case keeps song.uploadSong but forces isChorus to 1. Otherwise MV mode gives
        // song.uploadMv and the rest stay song.uploadSong.
        String cmdString = "song.uploadSong";
        if(singRecordData.isCreateChorus) {
            if (singRecordData.chorusType == 3) {
                cmdString = "song.createMultiChorus";
                params.put("melody_id", singRecordData.musicID);
                params.put("chorus_info", TextUtil.firstNotEmpty(LyricUtils.getCompleteLyricCutInfo(singRecordData.musicID), "{}"));
            } else if (singRecordData.chorusType == 1) {
                cmdString = "song.createChorus";
            } else if(this.mIsMvMode) {
                cmdString = "song.createMvChorus";
            } else {
                params.put("isChorus", 1);
            }

            // show_type is sent only for created choruses; showType further down carries the same
            // value for every upload.
            params.put("show_type", mLimitCode);

        } else {
            if (this.mIsMvMode) {
                cmdString = "song.uploadMv";
            }
        }
        params.put("cmd", cmdString);
        params.put("melodyId", String.valueOf(singRecordData.musicID));
        // Title and description are URL-encoded before being put into the map.
        params.put("title", URLCoderUtil.encode(musicName));
        params.put("haveNew", mInfo == null ? 0 : mInfo.type);
        String desc = et_desc.getText().toString().trim();
        // An empty description falls back to the field's hint text, which initView picks by
        // whether a chorus is being created.
        if (desc.length() <= 0) {
            desc = et_desc.getHint().toString();
        }
        params.put("desc", URLCoderUtil.encode(desc));
        params.put("singWithMic", singRecordData.headsetOn);
        params.put("singScore", singRecordData.recordScore);
        // The coin reward is sent only when one was set; onClick has already checked the balance
        // against it.
        if(gold > 0) {
            params.put("coin", gold);
        }
        // A negative reverbType, meaning none chosen, is sent as 3.
        params.put("eqIndex", singRecordData.reverbType >= 0 ? singRecordData.reverbType : 3);
        params.put("musicPitch", singRecordData.musicPitch);
        // Volumes on a 0 to 100 scale are mapped to 0 to 50; musicVolume 80 is sent as 40.0.
        params.put("musicVol", 50.0F * singRecordData.musicVolume / 100.f);
        params.put("micVol", 50.0F * singRecordData.recordVolume / 100.f);

        params.put("equalizerIndex", singRecordData.equalizerBandGainIndex);

        params.put("micTimeOffset", 0);
        params.put("startOriginalSong", singRecordData.startOriginalSong);
        params.put("startEar", singRecordData.startEar);
        params.put("earVolume", singRecordData.earVolume);
        params.put("changeToneIndex", singRecordData.changeToneIndex);
        params.put("musicSpeed", singRecordData.musicSpeed);

        params.put("length", singRecordData.recordDuration);
        params.put("shareToRC", "0");
        params.put("showType", mLimitCode);
        params.put("shareToFamily", "1");
        params.put("startTime", singRecordData.startTime);
        params.put("endTime", singRecordData.endTime);
        params.put("isShort", isFragment() ? 1 : 0);

        // Chosen chorus partners are joined with commas, so {12, 34} becomes "12,34".
        if (ArrayUtil.isEmpty(mIdentifyChorusUserIds)) {

            params.put("is_identify_chorus_user", "0");
            params.put("identify_chorus_user_ids", null);
        } else {

            params.put("is_identify_chorus_user", "1");
            params.put("identify_chorus_user_ids", ObjUtil.arrayToString(mIdentifyChorusUserIds, ","));
        }

        // Every created chorus also sends chorusInfo, so chorusType 3 carries the cut info under
        // both chorus_info and chorusInfo.
        if(singRecordData.isCreateChorus){
            String lyricCutInfo = LyricUtils.getCompleteLyricCutInfo(singRecordData.musicID);
            params.put("chorusInfo", lyricCutInfo);
        }

        // File fields are numbered from 1 by list position, so index 0 becomes backgroup_images1.
        // An image that is still downloading or unreadable is skipped and leaves a gap; a missing
        // second image of three sends fields 1 and 3.
        if (!CollectionUtil.isEmpty(singRecordData.backgroundImages)) {

            params.put("is_set_backgroup_images", 1);
            for (int i = 0; i < singRecordData.backgroundImages.size(); i++) {

                String imgPath = singRecordData.backgroundImages.get(i);
                if (imgPath.startsWith("http")) {

                    File file = mDownBackgroundImageFileMap.get(imgPath);
                    // Only files that Glide has finished downloading are in the map; a URL whose
                    // download has not completed yet is left out of the request.
                    if (file != null && file.exists()) {
                        fileParams.put("backgroup_images" + (i + 1), file.getPath(), "image/jpeg");
                    }
                } else {

                    if (FileUtil.canRead(imgPath)) {
                        fileParams.put("backgroup_images" + (i + 1), imgPath, "image/jpeg");
                    }
                }
            }
        } else {

            params.put("is_set_backgroup_images", 0);
        }
        params.put("record_type", this.record_type);
        if (mSelectedTopic != null)
            params.put("topic_id", mSelectedTopic.getId());

        if (singRecordData.recordScore > 0) {

            // A checked hide-score box turns into is_show_score 0; recordings without a score
            // always send 0 and no score.
            params.put("is_show_score", mCbHideScore.isChecked() ? 0 : 1);
            params.put("score", singRecordData.recordScore);
        } else {

            params.put("is_show_score", 0);
        }
        params.put("colorful_lyrics_id", singRecordData.colorfulLyricsId);

        // onUpload has already required an id above 0 whenever the box is checked.
        if (mCbParticipationRank.isChecked() && mSelectArea != null)
            params.put("competition_zone_id", mSelectArea.getId());

        // Builds a device name from MANUFACTURER and MODEL. The model is cut after its first "_"
        // (or, failing that, its first "-"); if the cut model contains the manufacturer it is used
        // alone, otherwise the two are joined with a space. With MANUFACTURER "Acme", "X_Acme 5"
        // gives "Acme 5" and "Z1" gives "Acme Z1".
        StringBuilder deviceNameBuilder = new StringBuilder(android.os.Build.MANUFACTURER);
        String modelString = android.os.Build.MODEL;
        if (modelString != null) {
            int pos = modelString.indexOf("_");
            if (pos < 0) {
                pos = modelString.indexOf("-");
            }
            if (pos >= 0 && modelString.length() > pos + 1) {
                modelString = modelString.substring(pos + 1);
            }
            if (modelString.contains(deviceNameBuilder.toString())) {
                deviceNameBuilder = new StringBuilder(modelString);
            } else {
                deviceNameBuilder.append(' ');
                deviceNameBuilder.append(modelString);
            }
        }

        // In MV mode the shared dialog is shown first. A fileAuth kept from an earlier successful
        // file upload lets the metadata be posted again without sending the file a second time.
        if (!this.mIsMvMode) {
            doUploadSong(params, uri, fileParams);
        } else {
            // 先上传文件
            mUploadProgressDialog.show(this);

            if (TextUtil.isNotEmpty(mMvFileAuth)) {
                doUploadSongMvData();
            } else {
                URLParam param = new URLParam(params);
                doUploadSongMvFile(param, uri);
            }
        }
    }

    /**
     * Uses its own non-cancelable dialog rather than the shared one, and starts the request from
     * the show listener. A progress state of 2 dismisses the dialog.
     */
    public void doUploadSong(StringMap params, String uri, FileParams fileParams) {
        UploadProgressDialog dialog = new UploadProgressDialog();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show(this);
        dialog.setOnShowListener(di -> SongDataMgr3.with(dialog).uploadSong(params, uri, fileParams)
                .setConnectTimeout(30_000L)
                .setProgressListener((progress, state) -> {
                    dialog.setProgress(progress);
                    if (state == 2)
                        dialog.dismiss();
                })
                .call(res -> {
                    // On success the songId (0 when absent) marks the local row as published
                    // (publish 1), invitations go to each friend in mData, and the optional
                    // Facebook share, analytics, reward claim and WORK_COMMIT event follow before
                    // the confirmation dialog.
                    if (res.isSuccessful()) {
                        ContentValues values = new ContentValues();
                        int songId = res.getJSONParser().getInt("songId", 0);
                        values.put("publish", 1);
                        values.put("song_id", songId);

                        CollectionUtil.forEach(this.mData,(index, id) -> {

                            String artist = "";
                            String icon = "";
                            if(mInfo != null) {
                               artist = mInfo.artist;
                               icon =  mInfo.icon;
                            }

                            // Each invited friend gets a Chorus message carrying the new song id,
                            // the trimmed description, and the artist and cover from mInfo when it
                            // is available.
                            IMPeerUtils.sendMessageContent(Chorus.newChorus(String.valueOf(songId), et_desc.getText().toString().trim(), artist, icon, singRecordData.musicName),
                                    getLastUserId(), id);

                        });

                        // The local row is matched by both musicID and finalMp3Path.
                        LocalSongTable.update(values, singRecordData.musicID, singRecordData.finalMp3Path);

                        if (mPublishFbCb.isChecked()) {
                            shareToFacebook("http://music.example/song/" + songId);
                        }

                        new UserAction("click_sing_publish_success")
                                .setExtra("song_id", singRecordData.musicID, "song_name", singRecordData.musicName)
                                .post();

                        new UserAction("click_sing_publish_success_v2", mSubAction)
                                .setExtra("id", singRecordData.musicID, "name", singRecordData.musicName)
                                .post();

                        // 领取上传奖励
                        if (mUploadSongReward != null && mUploadSongReward.hasReward()) {
                            // The reward is claimed with the application context rather than this
                            // activity, which finishes once the dialog is acknowledged.
                            SongDataMgr3.with(AppApplication.getContext()).receiveUploadSongReward(songId).call();
                        }

                        EventBus.getDefault().post(new EventData(ShowEvent.WORK_COMMIT));

                        new AlertDialog3.Builder(true)
                                .setTitle(R.string.title_tip)
                                .setMessage(R.string.commit_success)
                                .setHideNegativeButton()
                                .setCancelable(false)
                                .setPositiveButton(R.string.ok, v -> {
                                    // The caller receives song_id and SongInfo, with
                                    // REQUEST_SONG_COMMIT used as the result code.
                                    Intent intent = new Intent();
                                    intent.putExtra("song_id", songId);
                                    intent.putExtra("SongInfo", mInfo);
                                    setResult(REQUEST_SONG_COMMIT, intent);
                                    finish();
                                })
                                .show(this);
                    } else {

                        // Failure is logged under two analytics actions (the second with the code
                        // and message from the response) and shown as a toast; the form stays open
                        // for another try.
                        new UserAction("click_sing_publish_fail")
                                .setExtra("song_id", singRecordData.musicID, "song_name", singRecordData.musicName, "msg", res.getToast())
                                .post();

                        new UserAction("click_sing_publish_fail_v2", mSubAction)
                                .setExtra("id", singRecordData.musicID, "name", singRecordData.musicName, "code", res.getCode(), "msg", res.getMsg())
                                .post();

                        TipHelper.showShort(res.getToast());
                    }
                }));
    }

    /**
     * Base64-encodes the parameters and uploads the file at uri on an UploadThread; progress goes
     * to onProgress and completion to onUploadCompletion.
     */
    public void doUploadSong(URLParam urlParam, String uri) {

        String params = urlParam.outputBase64Encode(true, true);
        LogUtils.d("param", "param--->" + params);

        File file = new File(uri);
        uploadThread = new UploadThread();
        uploadThread.init(HURL.$.BASE, uri, params);
        uploadThread.setOnThreadCompletionListener(t -> onUploadCompletion());
        uploadThread.setOnProgressListener(this);
        uploadThread.start();
    }

    /**
     * mUploadID is -1 while no FileUploadManager task exists. mCurUrlParam is held so the returned
     * fileAuth can be added to it, and mMvFileAuth survives failures so a retry can skip the file
     * upload.
     */
    private int mUploadID = -1;
    private URLParam mCurUrlParam = null;
    private String mMvFileAuth = "";
    /**
     * First step of the MV path: upload the file through FileUploadManager, then on success post
     * the metadata with doUploadSongMvData; failures and exceptions dismiss the shared dialog
     * through onUploadMvFileError.
     */
    public void doUploadSongMvFile(URLParam urlParam, String filePath) {
        mCurUrlParam = urlParam;
        mUploadID = FileUploadManager.inst().upload(SongCommitActivity.this, filePath, new OnUploadStateListener() {
            @Override
            public void onProgress(long current, long total) {
                SongCommitActivity.this.onProgress(current, total);
            }

            @Override
            public void onSuccess(String result) {
                LogUtils.i("OnUploadStateListener => onSuccess " + result);
                HttpJsonResponse respond = new HttpJsonResponse(result);
                // Success needs both a successful response and a data object. fileAuth is added to
                // the parameters only when it is non-empty, but the metadata post runs in either
                // case.
                if (respond.isSuccess() && respond.has("data")) {
                    JSONObject data = respond.optJSONObject("data");
                    mMvFileAuth = data.optString("fileAuth");
                    if (mCurUrlParam != null && TextUtil.isNotEmpty(mMvFileAuth)) {
                        mCurUrlParam.addParam("fileAuth", mMvFileAuth);
                    }
                    doUploadSongMvData();
                } else {
                    onUploadMvFileError();
                    TipHelper.showShort(result);
                }
            }

            @Override
            public void onFail(int stateCode, String result) {
                LogUtils.i("OnUploadStateListener => onFail index "+stateCode+" result "+result);
                onUploadMvFileError();
                TipHelper.showShort(result);
            }

            @Override
            public void onException(int index, Exception e) {
                onUploadMvFileError();
            }

            @Override
            public void onExists(List<UploadStateData> datas) {
                LogUtils.i("OnUploadStateListener => onExists");
            }

            @Override
            public void onCancel() {
                LogUtils.i("OnUploadStateListener => onCancel");
            }
        });
    }

    /**
     * Second step of the MV path. An empty uri makes UploadThread use NoFileUploader, which posts
     * only the encoded parameters.
     */
    public void doUploadSongMvData() {
        String params = "";
        if(mCurUrlParam != null) {
            params = mCurUrlParam.outputBase64Encode(true, true);
        }

        uploadThread = new UploadThread();
        uploadThread.init(HURL.$.BASE, "", params);
        uploadThread.setOnThreadCompletionListener(t -> onUploadCompletion());
        uploadThread.setOnProgressListener(this);
        uploadThread.start();
    }

    /**
     * Resets the task id so onCancelUpload will not cancel a finished task, then replaces the
     * progress dialog with an error message.
     */
    public void onUploadMvFileError() {
        mUploadID = -1;
        mUploadProgressDialog.dismiss();
        new AlertDialog3.Builder(true)
                .setMessage(R.string.upload_mv_file_error)
                .setPositiveButton(R.string.ok)
                .show(this);
    }

    /**
     * Clamps the bar below 100 until onUploadCompletion runs: 512 of 1024 shows 50, and 1024 of
     * 1024 shows 99. A total of 0 with current 0 is also clamped, so no division by zero happens.
     */
    @Override
    public void onProgress(Long current, Long max) {
        long cur = current;
        long total = max;
        if (cur >= total) {
            cur = 99;
            total = 100;
        }
        int progress = (int) (cur * 100 / total);
        mUploadProgressDialog.setProgress(progress);
    }

    /**
     * bUploaded makes the result be handled once per attempt, and mDestroied drops results that
     * arrive after the screen has finished. The thread's result is taken and the FileUploadManager
     * task is cancelled before the response is parsed.
     */
    public void onUploadCompletion() {
        if (!this.bUploaded && !this.mDestroied) {
            String result = "";
            if(this.uploadThread != null) {
                result = this.uploadThread.result;
                uploadThread = null;
            }
            mUploadProgressDialog.dismiss();
            FileUploadManager.inst().cancel(mUploadID);
            mUploadID = -1;

            // A user cancel that produced no response ends quietly, without any dialog.
            if(this.bCancel && TextUtil.isEmpty(result))
                return;

            this.bUploaded = true;
            LogUtils.e("Chat", "Result:" + result);
            HttpJsonResponse respond = new HttpJsonResponse(result);
            if (respond.isSuccess()) {
                ContentValues values = new ContentValues();
                int songId = respond.optInt("songId", 0);
                values.put("publish", 1);
                values.put("song_id", songId);

                // Sends the same Chorus invitation as the other success path to every uid in
                // mData.
                if(CollectionUtil.isNotEmpty(mData)) {
                    for(Integer uid:mData) {
                        String artist = "";
                        String icon = "";
                        if(mInfo != null) {
                            artist = mInfo.artist;
                            icon =  mInfo.icon;
                        }
                        IMPeerUtils.sendMessageContent(Chorus.newChorus(String.valueOf(songId), et_desc.getText().toString().trim(), artist, icon, singRecordData.musicName),
                                getLastUserId(), uid);
                    }
                }

                LocalSongTable.update(values, singRecordData.musicID, singRecordData.finalMp3Path);
                if (mPublishFbCb.isChecked()) {
                    shareToFacebook("http://music.example/song/" + songId);
                }

                new AlertDialog3.Builder(true).setMessage(R.string.commit_success)
                    .setPositiveButton(R.string.ok, v -> {
                        Intent intent = new Intent();
                        intent.putExtra("SongInfo", mInfo);
                        setResult(REQUEST_SONG_COMMIT, intent);
                        finish();
                    })
                    .show(this);
            } else if (respond.result == 215002) {
                mUploadID = -1;
                mUploadProgressDialog.dismiss();
                String message = getString(R.string.upload_faild) + "(" + getString(R.string.upload_faiture_with_lack_coin) + ")";
                new AlertDialog3.Builder(true)
                        .setMessage(message)
                        .setHideNegativeButton()
                        .show(this);
                GoogleAnalyticsManager.getInstance().gaSendEvent("上传作品","上传失败");
            } else {
                LogUtils.e("Chat", "Result : " + respond.result);
                String message = getString(R.string.upload_faild);
                String msg = "";
                // Negative result codes get the net_error text; other codes are shown inside
                // server_error. The retry button reruns onUpload with the clicked view.
                if(respond.result < 0) {
                    msg = getString(R.string.net_error);
                } else {
                    msg  = getString(R.string.server_error, respond.result);
                }
                message += "(" + msg + ")";

                new AlertDialog3.Builder(true)
                    .setMessage(message)
                    .setPositiveButton(R.string.retry_now, this::onUpload)
                    .show(this);

                GoogleAnalyticsManager.getInstance().gaSendEvent("上传作品","上传失败");
            }
        }
    }

    private UploadThread uploadThread = null;
    /**
     * Runs one upload off the main thread through a FutureTask and throttles progress reports to
     * one every 50 ms.
     */
    class UploadThread extends BaseThread {
        private String uploadUrl;
        private String uri;
        private String uploadParams;
        private long fileSize = 0L;
        public String result = "";
        HttpUploader uploader = null;
        private final int DELAYED_TIME = 50;
        private long mLastMis;
        private int mPercent;

        /**
         * Must be called before start. It seeds result with a JSON body whose code is -1, so a
         * thread that ends before the uploader returns still leaves a parsable failure.
         */
        public void init(String uploadUrl, String uri, String uploadParams) {
            this.uploadUrl = uploadUrl;
            this.uri = uri;
            this.uploadParams = uploadParams;
            this.result = "{\"code\":-1}";
            this.mPercent = 0;
            this.mLastMis=0;
            setRunnable(future);
        }
        /**
         * Polls HttpConnectionUploader progress every 50 ms by reposting itself. It stops once the
         * uploader is cleared after upload returns, and it does not repost for NoFileUploader.
         */
        private Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                if (uploader == null) {
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis-mLastMis >=DELAYED_TIME) {
                    if (uploader instanceof HttpConnectionUploader) {

                        HttpConnectionUploader upload = (HttpConnectionUploader) uploader;
                        mLastMis=currentTimeMillis;
                        if (upload == null) {
                            return;
                        }
                        tiggerProgress((int) upload.getCurrent(), (int) upload.getTotal());
                       postDelayed(mRunnable, DELAYED_TIME);
                    }

                }
            }
        };
        /**
         * Stops polling, interrupts the task and cancels the uploader before the base class's own
         * shutdown; onCancelUpload and onFinish call it.
         */
        @Override
        public void over() {
            removeCallbacks(mRunnable);
            if(future != null){
                future.cancel(true);
            }
            if(uploader != null) {
                uploader.cancel();
            }
            super.over();
        }

        /**
         * Picks NoFileUploader when uri is empty and HttpConnectionUploader otherwise, and records
         * the file length so that callback progress is measured against the real size.
         */
        Callable<String> callable = new Callable<String>() {

            @Override
            public String call() throws Exception {
                if (TextUtil.isEmpty(uri)) {
                    uploader = new NoFileUploader();
                } else {
                    File file = new File(uri);
                    fileSize = file.length();
                    uploader = new HttpConnectionUploader();

                }
                uploader.init(uploadUrl, uri, "song", uploadParams, (current, total) -> {
                    long currentTimeMillis = System.currentTimeMillis();
                    // The callback reports at most once per 50 ms and restarts the poll each time.
                    if(currentTimeMillis-mLastMis >=DELAYED_TIME){
                        tiggerProgress(current.intValue(), (int) fileSize);
                        mLastMis=currentTimeMillis;
                        removeCallbacks(mRunnable);
                        postDelayed(mRunnable, DELAYED_TIME);
                    }
                });
                // The result is stored on the field that onUploadCompletion reads; clearing
                // uploader afterwards stops the poll.
                result = uploader.upload();
                uploader = null;
                return result;
            }
        };

        /**
         * Declared after callable because field initializers run top to bottom; placed above it,
         * the FutureTask constructor would get null and throw NullPointerException.
         */
        FutureTask<String> future = new FutureTask<>(callable);
    }

    /**
     * Opens the Facebook share dialog for a link to the published song; both success paths call it
     * when the Facebook box is checked.
     */
    public void shareToFacebook(String url) {
       final ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
        LogUtils.e("ShareToFB", "url:%s, aaaaa", url);
        ShareDialog.show(this, content);
    }

    private void addPraiseView(int uid) {
        addPraiseView(uid, true);
    }

    /**
     * Adds one 30 dp avatar with a 10 dp right margin, passing both sizes to MaxLinearLayout; with
     * isAppend false the avatar goes at the front.
     */
    private void addPraiseView(int uid, boolean isAppend) {
        AvatarView avatarView = new AvatarView(this);
        avatarView.setUid(uid);
        avatarView.setImageResource(R.drawable.default_avatar);
        avatarView.loadAvatar(uid, true, 0);
        int size = DpUtil.value(30);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        int margin = params.rightMargin = DpUtil.value(10);
        mPeoplesLayout.setChildSize(size, margin);
        mPeoplesLayout.requestLayout();
        if (isAppend) {
            mPeoplesLayout.addView(avatarView, params);
        } else {
            mPeoplesLayout.addView(avatarView, 0, params);
        }
    }

    /**
     * Uploader used when there is no file: it ignores the URL and path given to init and posts the
     * parameter string to HURL.$.API.
     */
    class NoFileUploader implements HttpUploader {
        private String uploadUrl;
        private String paramStr;
        public String result = "";

        @Override
        public boolean init(String uploadUrl, String filePath, String fileName, String paramStr, OnProgressListener<Long, Long> progressListener) {
            this.paramStr = paramStr;
            return true;
        }

        @Override
        public String upload() {
            try {
                result = HttpUtil.readContentFromPost(HURL.$.API, paramStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void cancel() {

        }

        @Override
        public boolean isCancel() {
            return false;
        }
    }

    /**
     * Sets bCancel before stopping the thread, so that a completion with an empty result ends
     * without showing a dialog.
     */
    public void onCancelUpload(View view) {
        if(isUploading()) {
            this.bCancel = true;
            if(null != uploadThread) {
                uploadThread.over();
            }
            if (mUploadID >= 0) {
                FileUploadManager.inst().cancel(mUploadID);
                mUploadID = -1;
            }
            this.mUploadProgressDialog.dismiss();
        }
    }

    public void transferBackground(View view) {
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        switch (id) {
            case R.id.btn_select_area: {

                // An area is confirmed through an extra alert before it is applied; the clicked
                // button then shows the area name.
                new AreaListDialog.Builder()
                        .setCurrent(mSelectArea)
                        .create()
                        .setOnOKClickAlert(new AlertDialog3.Builder()
                                .setDimAmount(0.3F, true)
                                .setMessage(R.string.select_area_rank_hint)
                                .setPositiveButton(R.string.comfirm)
                                .setNegativeButton(R.string.think_again)
                                .setHideTitle())
                        .setOnOKClickListener((dialog, area) -> {
                            mSelectArea = area;
                            ((TextView) view).setText(area.getName());
                        })
                        .show(this);
                break;
            }
            case R.id.btn_publish:
                new UserAction("click_sing_publish_publish")
                        .setExtra("song_id", singRecordData.musicID, "song_name", singRecordData.musicName)
                        .post();

                new UserAction("click_sing_publish_publish_v2", mSubAction)
                        .setExtra("id", singRecordData.musicID, "name", singRecordData.musicName)
                        .post();

                // With a reward set, the balance is fetched first while the shared dialog shows;
                // the first callback value is compared with gold, so a reward of 50 against 30
                // gives the lack_of_coin toast.
                if(gold > 0) {
                    mUploadProgressDialog.show(this);
                    SongDataMgr3.builder(this).getMyUserCoin((uptoken, coins) -> {
                       mUploadProgressDialog.dismiss();
                       if(uptoken >= gold) {
                           onUpload(findViewById(R.id.btn_publish));
                       } else {
                           TipHelper.showShort(R.string.lack_of_coin);
                       }
                    });
                } else {
                    onUpload(findViewById(R.id.btn_publish));
                }

                break;
            // Passes the current invite list so ChooseFriends can start from it; the new list
            // comes back through onActivityResult.
            case R.id.invite_people_to_join: {
                Intent intent = new Intent(this, ChooseFriends.class);
                intent.putExtra("data", mData);
                ActivityUtil.startActivityForResult(this, intent, REQUEST_CHOOSE_FRIENDS);
            }
            break;
            case R.id.ll_setting_listen_reward: {

                showNumberInputDialog();
                break;
            }

            case R.id.ll_setting_listen_limit: {

                BottomMenuDialog.newInstance(new int[]{R.string.limit_public, R.string.limit_private})
                        .setLightStatus(true)
                        .setOnMenuClickListener((dialog, position, menu) -> {
                            // Only the second entry (position 1) makes the work private. Private
                            // works lose family sharing and the area rank (with a toast), and any
                            // change clears the chosen chorus partners.
                            mLimitCode = position == 1 ? 1 : 0;
                            singRecordData.limitCode = mLimitCode;
                            mLimitText.setText(menu.getText());
                            if(mLimitCode != 0){
                                mPublishFamilyCb.setChecked(false);
                                mFamilyLayout.setVisibility(View.GONE);
                                mTvLimitSing.setText(R.string.no_person);
                                if (mCbParticipationRank.isChecked()) {
                                    mCbParticipationRank.setChecked(false);
                                    TipHelper.showShort(R.string.work_area_rank_error_2);
                                }
                            } else {
                                mPublishFamilyCb.setChecked(true);
                                mFamilyLayout.setVisibility(View.VISIBLE);
                                mTvLimitSing.setText(R.string.all_person);
                            }
                            mIdentifyChorusUserIds = null;
                            dialog.dismiss();
                        })
                        .show(this);
                break;
            }
            case R.id.ll_setting_sing_limit: {

                // The sing-limit menu depends on privacy: private works offer "no_person" and
                // public ones "all_person" as the first entry, and the second entry opens
                // SelectChorusFriendsActivity and stores the uids it returns.
                if (mLimitCode == 1) {

                    BottomMenuDialog.newInstance(new int[]{R.string.no_person, R.string.select_sing_person})
                            .setOnMenuClickListener((dialog, position, text) -> {

                                if (position == 1) {
                                    SelectChorusFriendsActivity.start(this, mIdentifyChorusUserIds, friendUids-> {
                                        mTvLimitSing.setText(getString(R.string.allow_d_person, friendUids.length));
                                        mIdentifyChorusUserIds = friendUids;
                                    });
                                } else {
                                    mTvLimitSing.setText(R.string.limit_private);
                                    mIdentifyChorusUserIds = null;
                                }
                                dialog.dismiss();
                            })
                            .setLightStatus(true)
                            .show(this);
                } else {

                    BottomMenuDialog.newInstance(new int[]{R.string.all_person, R.string.select_sing_person})
                            .setLightStatus(true)
                            .setOnMenuClickListener((dialog, position, text) -> {

                                if (position == 1) {
                                    SelectChorusFriendsActivity.start(this, mIdentifyChorusUserIds, friendUids-> {
                                        mTvLimitSing.setText(getString(R.string.allow_d_person, friendUids.length));
                                        mIdentifyChorusUserIds = friendUids;
                                    });
                                } else {
                                    mTvLimitSing.setText(R.string.limit_public);
                                    mIdentifyChorusUserIds = null;
                                }
                                dialog.dismiss();
                            })
                            .show(this);
                }
                break;
            }
            // Tapping a whole row toggles its checkbox.
            case R.id.publish_to_fb_layout: {
                mPublishFbCb.setChecked(!mPublishFbCb.isChecked());
                break;
            }

            case R.id.publish_to_ht_layout: {
                mPublishRcCb.setChecked(!mPublishRcCb.isChecked());
                break;
            }
            case R.id.publish_to_family_layout: {
                mPublishFamilyCb.setChecked(!mPublishFamilyCb.isChecked());
                break;
            }

            default:
        }
    }

    private UploadSongReward mUploadSongReward;
    @Override
    public void onBackPressed() {

        new UserAction("click_singing_publish_return").post();

        // An available upload reward triggers a hint dialog before leaving, and its positive
        // button finishes the screen.
        if (mUploadSongReward != null && mUploadSongReward.hasReward()) {
            QuitSongRewardHintDialog.newInstance(mUploadSongReward)
                    .setPositiveClickListener(this::finish)
                    .show(this);
        } else {
            super.onBackPressed();
        }
    }

    private DataResponseListener mCallBack;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, whatever the request.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CHOOSE_FRIENDS: {
                // The avatar strip is rebuilt from the returned list, which replaces mData, the
                // list used for invitations after a successful upload.
                ArrayList<Integer> friends = data.getIntegerArrayListExtra("data");
                mInviteNumTv.setText(getString(R.string.invite_many_people, friends.size()));
                //根据新传来的uidList重新绘制uidList
                mPeoplesLayout.removeAllViews();
                for (Integer id : friends){
                    addPraiseView(id);
                }
                mData = friends;
                break;
            }
            case REQUEST_CHOOSE_LOCATION: {
                String location = data.getStringExtra("result");
                tv_location.setText(location);
                break;
            }
            case REQUEST_CHOOSE_LIMIT: {
                // Maps 1 to the private label and 2 to the friends label, and anything else to
                // public; only mLimitCode and the label change here.
                int code = data.getIntExtra("result", 0);
                mLimitCode = code;
                switch (code) {
                    case 1:
                        mLimitText.setText(R.string.limit_private);
                        break;
                    case 2:
                        mLimitText.setText(R.string.limit_friend);
                        break;
                    default:
                        mLimitText.setText(R.string.limit_public);
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Uids of invited friends; it stays null until ChooseFriends returns, and it goes to
     * ChooseFriends, to UploadDesc and to the chorus invitations.
     */
    private ArrayList<Integer> mData;
    public static final int REQUEST_CHOOSE_FRIENDS = 17;
    public static final int REQUEST_CHOOSE_LOCATION = 18;
    public static final int REQUEST_CHOOSE_LIMIT = 19;
    /**
     * Used in setResult as a result code rather than as a request code.
     */
    public static final int REQUEST_SONG_COMMIT = 20;
    private SingRecordData singRecordData = null;
    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_song_commit);
        mDestroied = false;
        Intent intent = getIntent();
        singRecordData = intent.getParcelableExtra("SingRecordData");
        record_type = intent.getStringExtra("record_type");
        mSubAction = intent.getStringExtra("sub_action");

        // Registered here and unregistered in onFinish; events B_UPLOAD_RETRY and B_UPLOAD_SUCCESS and
        // ShowEvent ON_RECEIVER_NUMBER_INPUT arrive on the main thread.
        EventBus.getDefault().register(this);
        // Shared progress dialog used for the MV path, the coin check and isUploading;
        // doUploadSong uses a separate dialog.
        mUploadProgressDialog = new UploadProgressDialog();

        initView();

        // The reward info, once received, decides whether onBackPressed warns before leaving and
        // whether a successful upload claims the reward.
        SongDataMgr3.with(this).getUploadSongRewardInfo()
                .into(UploadSongReward.class, (res, reward) -> mUploadSongReward = reward);
    }

    /**
     * Recomputed from bit 1 of recordModel in both beginUpload and upload.
     */
    private boolean mIsMvMode = false;
    public void onEventMainThread(ClientEvent event) {
        switch (event.type) {
            case ClientEvent.B_UPLOAD_RETRY:
                LogUtils.d("upload retry");
                // Event B_UPLOAD_RETRY reruns onUpload with no view, so no keyboard is hidden.
                onUpload(null);
                break;
            case ClientEvent.B_UPLOAD_SUCCESS:
                LogUtils.d("upload Success");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    public void onEventMainThread(ShowEvent event) {
        switch (event.type) {
            case ShowEvent.ON_RECEIVER_NUMBER_INPUT:
                // Negative input is stored as 0; the value goes to both singRecordData.coin and
                // gold.
                int number = Math.max(0, (Integer) event.data);
                singRecordData.coin = number;
                refreshRewardGold(number);
                LogUtils.e("Chat", "Number : " + number);
                break;
        }
    }


    /**
     * Read from the launching Intent and passed as the second argument of the _v2 analytics
     * actions.
     */
    private String mSubAction;

    @Override
    protected void onFinish() {
        super.onFinish();
        // bCancel and mDestroied make any completion that arrives later end quietly, before the
        // thread is stopped.
        bCancel = true;
        mDestroied = true;
        EventBus.getDefault().unregister(this);
        if(null != uploadThread) {
            uploadThread.over();
            uploadThread = null;
        }
    }

    /**
     * recordModel is also read as bit flags elsewhere, so 5 is a fragment with bit 1 (MV) set, and
     * 3 is a chorus with bit 1 set as well.
     */
    boolean isFragment() {
        return singRecordData.recordModel == 4 || singRecordData.recordModel == 5;
    }
    boolean isChorus() {
        return singRecordData.recordModel == 2 || singRecordData.recordModel == 3;
    }

    private final ArrayMap<String, File> mDownBackgroundImageFileMap = new ArrayMap<>();

    private void beginUpload(View view, String uri, String musicName) {
        if(this.singRecordData == null) {
            return;
        }

        // The "publish" event counter is increased only while isAlearyGiveCoin returns false for
        // it with 5.
        if (!Configure.ins().isAlearyGiveCoin("publish", 5)) {
            Configure.ins().addEventCount("publish");
        }
        this.mIsMvMode = (singRecordData.recordModel & 1) > 0;
        // MV uploads are handed to the upload service with an UploadDesc built from the form. The
        // list of uploads in progress is saved, the local row is marked publish 2, MyWorksActivity
        // opens and this screen finishes.
        if(mIsMvMode) {
            UploadDesc desc = new UploadDesc();
            desc.title = musicName;
            String desString = et_desc.getText().toString().trim();
            if (desString.length() <= 0) {
                desString = et_desc.getHint().toString();
            }
            desc.desc = desString;
            desc.place = tv_location.getText().toString();
            desc.shareToFb = mPublishFbCb.isChecked();
            desc.shareToRc = mPublishRcCb.isChecked();
            desc.shareToFamily = mPublishFamilyCb.isChecked();
            desc.invitePeople = mData;
            singRecordData.limitCode = mLimitCode;
            desc.setIdentifyChorusUserIds(mIdentifyChorusUserIds);
            desc.isIdentifyChorusUser = mIdentifyChorusUserIds != null && mIdentifyChorusUserIds.length > 0 ;

            // The service is stopped before it is started again with this recording.
            UploadServiceHelper.stop(this);
            UploadServiceHelper.start(this, singRecordData, desc);
            ActivityUtil.startActivity(MyWorksActivity.class);
            this.singRecordData.uploadStatus = 1;
            Configure.ins().saveUploadingSongList(this.singRecordData);

            ContentValues values = new ContentValues();
            values.put("publish", 2);
            LocalSongTable.update(values, singRecordData.musicID, singRecordData.finalMp3Path);
            finish();
        } else {
            upload(view, uri, musicName);
        }
    }

    private int gold;
    /**
     * Stores the reward amount and refreshes its row: at 0 it shows either the first-time hint
     * (and hides the arrow) or only the arrow, and any other amount shows a toast and the amount.
     */
    private void refreshRewardGold(int number) {

        gold = number;
        TextView tv = findViewById(R.id.tv_reward_detail);
        ImageView imgArrow = findViewById(R.id.img_reward_arrow);
        if(gold == 0) {
            if(Configure.ins().isFirstSettingRedWallet()) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(getString(R.string.what_is_this));
                imgArrow.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.GONE);
                imgArrow.setVisibility(View.VISIBLE);
            }
        } else {
            TipHelper.showShort(R.string.set_red_wallet_reward);

            tv.setText(String.format(getString(R.string.reward_count_hint), String.valueOf(gold)));
            tv.setVisibility(View.VISIBLE);
            imgArrow.setVisibility(View.VISIBLE);
        }

        tv.setOnClickListener(v -> {
            // The first tap explains rewards and clears the first-time flag; later taps open the
            // amount input.
            if(Configure.ins().isFirstSettingRedWallet()) {
                new AlertDialog3.Builder(true)
                        .setTitle(R.string.reward_details_title)
                        .setMessage(R.string.reward_details_body)
                        .setPositiveButton(R.string.i_know)
                        .show(this);

                Configure.ins().setFirstSettingRedWalletStatus(false);
                tv.setVisibility(View.GONE);
                imgArrow.setVisibility(View.VISIBLE);
            } else {
                showNumberInputDialog();
            }
        });
    }

    /**
     * Shows or hides the invited-people strip together with its invite button.
     */
    private void setJoinLayoutVisibility(int visibility) {

        findViewById(R.id.ll_peoples).setVisibility(visibility);
        findViewById(R.id.invite_people_to_join).setVisibility(visibility);
    }

    /**
     * Asks for a reward from minInput to maxInput (10 to 500) with at most maxEms (3) digits. The
     * value comes back as ShowEvent ON_RECEIVER_NUMBER_INPUT.
     */
    private void showNumberInputDialog() {

        String notice = String.format(getString(R.string.input_gold_hint), String.valueOf(minInput), String.valueOf(maxInput));
        // The dialog starts at 0 and reports the entered value back through EventBus instead of a
        // callback.
        NumberInputDialog.newInstance(notice, 0, maxEms, maxInput, minInput).show(this.getSupportFragmentManager(), null);
    }

}
