/*
 * Shares a song, passed in the intent under "info", as a feed post with an optional description.
 * initViews fills the song card, caps the description at DESC_WORD_LIMIT characters with a live
 * counter, and offers a share-to-HT box only when the login is by HT. The action-bar share button
 * calls onUpload, which sends the request through SongDataMgr.loadShareDynamic. The result comes
 * back to the listener registered under id 4051: success shows a tip and finishes, while an error
 * hides the loader and allows another try. onActivityDestroy removes the listener.
 */
package com.ixvavex.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.controller.LoginController;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.model.ShareInfo;
import com.ixvavex.model.SongSummary;
import com.ixvavex.util.TimeUtil;
import com.ixvavex.util.TipHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShareActivity extends BaseActivity implements SongDataMgr.OnLoadDataListener, View.OnClickListener {
    /**
     * Drives both the input LengthFilter and the "n/limit" counter text, so changing it updates
     * both.
     */
    public static int DESC_WORD_LIMIT = 140;
    /**
     * Blocks a second request while one is pending. It is set in onUpload and cleared only in
     * onError, because success finishes the activity.
     */
    private boolean mIsCommitted;
    private SongSummary mSongSummary;
    private View mLoadingView;
    private CheckBox mCb;
    private TextView mTimeTv;
    private EditText et_desc=null;
    private TextView tv_limit_tips=null;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Registered under id 4051 before initViews, which may finish early. The removal in
        // onActivityDestroy uses the same id.
        SongDataMgr.getInstance().addOnLoadDataListener(this, 4051);
        initViews();
    }


    private void initViews() {
        Parcelable data = getIntent().getParcelableExtra("info");
        // A missing extra fails instanceof just like a wrong type, so either one closes the screen
        // before any view is set up.
        if (!(data instanceof SongSummary)) {
            finish();
            return;
        }
        mSongSummary = (SongSummary) data;
        findTextViewById(R.id.action_title).setText(R.string.share_to_feed);
        TextView tv = findTextViewById(R.id.action_right);
        tv.setText(R.string.share);
        tv.setOnClickListener(this);
        tv.setVisibility(View.VISIBLE);

        //设置描述编辑框
        et_desc=findEditTextById(R.id.share_et_desc);
        InputFilter[] filters={new InputFilter.LengthFilter(DESC_WORD_LIMIT)};
        // Typing or pasting past 140 characters is cut off at the limit.
        et_desc.setFilters(filters);
        et_desc.addTextChangedListener(new TextWatcher() {            
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {

                // tv_limit_tips is assigned a few lines below; this watcher fires only on later
                // edits. For example, 12 characters shows "12/140".
                int cnt=et_desc.getText().length();
                tv_limit_tips.setText(String.format("%d/%d", cnt,DESC_WORD_LIMIT));
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {

            }
            
            @Override
            public void afterTextChanged(Editable s) {

                
            }
        });
        
        tv_limit_tips=findTextViewById(R.id.tv_limit_tips);        
        mLoadingView = findViewById(R.id.loading);
        mLoadingView.setVisibility(View.GONE);
        TextView titleTv = (TextView) mLoadingView.findViewById(R.id.title);
        titleTv.setText(R.string.sharing);
        mTimeTv = findTextViewById(R.id.work_song_item_time);
        mTimeTv.setTextSize(10);
        mCb = findCheckBoxById(R.id.share_to_ht_cb);
        // Without an HT login the box is unchecked and its row hidden, so onUpload sends 0 for
        // that flag.
        if (LoginController.getInstance().isLoginByHT()) {
            findViewById(R.id.share_to_ht_layout).setOnClickListener(this);
        } else {
            mCb.setChecked(false);
            findViewById(R.id.share_to_ht_layout).setVisibility(View.GONE);
        }
        // The song duration is formatted by TimeUtil and inserted into the time string resource.
        String time = getString(R.string.time, TimeUtil.stringForTimeS(mSongSummary.duration));
        if (time == null) {
            mTimeTv.setVisibility(View.GONE);
        } else {
            mTimeTv.setText(time);
        }

        //将光标移到末尾并刷新字数提示
        et_desc.postDelayed(new Runnable() {            
            @Override
            public void run() {
                String str=et_desc.getText().toString();
                et_desc.setSelection(str.length());
                tv_limit_tips.setText(String.format("%d/%d", et_desc.getText().length(), DESC_WORD_LIMIT));
            }
        }, 100);
        
        
        View v = findViewById(R.id.mediacontroller_progress);
        v.setVisibility(View.GONE);
        ImageView iconIV = findImageViewById(R.id.work_song_item_icon);

        // Loads the song's head image into the icon using the application's shared image options.
        ImageLoader.getInstance().displayImage(mSongSummary.head, iconIV, AppApplication.getContext().getImageOptions());
        TextView nameTV = findTextViewById(R.id.work_song_item_name);
        nameTV.setText(mSongSummary.songName);
        TextView artistTv = findTextViewById(R.id.work_song_item_artist);
        artistTv.setText(getResources().getString(R.string.singer_name, mSongSummary.singerNick));
    }

    public synchronized void onUpload(View view) {
        // The loader is shown before the guard, so a repeat tap just shows it again and returns.
        mLoadingView.setVisibility(View.VISIBLE);
        if (mIsCommitted) {
            return;
        } else {
            mIsCommitted = true;
        }
        
        
        String desc=et_desc.getText().toString();

        if (mSongSummary != null) {
            // An empty description is replaced with the share_song_tips string before sending.
            if(desc==null || desc.length()==0){
                desc=getString(R.string.share_song_tips);
            }
            
            // The last argument is 1 when the share-to-HT box is checked, and 0 otherwise.
            SongDataMgr.getInstance().loadShareDynamic(mSongSummary.songID, desc, mCb.isChecked() ? 1 : 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.action_right:
                onUpload(v);
                break;
            case R.id.share_to_ht_layout:
                // Tapping anywhere on the row toggles the box.
                mCb.setChecked(!mCb.isChecked());
                break;
        }
    }

    @Override
    public void onLoadDataFinish(List<?> data, int id) {
        // Success shows a centred tip, hides the loader and closes the screen. mIsCommitted stays
        // set because the activity is finishing.
        TipHelper.showShort(R.string.share_success, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        mLoadingView.setVisibility(View.GONE);
        finish();
    }

    @Override
    public void onError(int errno, String errmsg) {
        mLoadingView.setVisibility(View.GONE);
        // Clearing the flag lets the user press share again after a failure. The error code and
        // message are not shown.
        mIsCommitted=false;
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        // Removed by the same id, 4051, it was registered under in onActivityCreate.
        SongDataMgr.getInstance().removeOnLoadDataListener(4051);
    }
}
