/*
 * Collects a feedback message of up to 200 characters plus up to four picked images, then sends
 * them as a background upload task and closes the screen when the server reports success. The text
 * field restores a temporary saved draft and drives a live character counter and the submit
 * button's enabled state. The image adapter's insert and delete callbacks keep the imgs list in
 * sync with the adapter, and that list is what gets uploaded. mUploadTask links the pieces:
 * sendFeedBack sets it, the loading dialog's dismiss listener aborts it, and onPostFeedBack clears
 * it.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.FeedBackImgListAdapter;
import com.ixvavex.adapter.PhotoAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.task.FeedBackForImgUploadTask;
import com.ixvavex.template.OnUploadListener;
import com.ixvavex.util.ExceptionLogUtil;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.image.pick.PhotoPicker;
import com.ixvavex.utils.SensitiveWordFilter;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ActionBarView;
import com.http.HttpJsonResponse;
import com.task.TaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Also receives upload results through OnUploadListener and has an empty photo-count callback from
 * PhotoAdapter.
 */
public class FeedBackActivity extends BaseActivity implements OnUploadListener, PhotoAdapter.OnDeleteNumChangedListener {
    private static final String TITLE = "title";
    private static final int MAX_LENGTH = 200;
    FeedBackForImgUploadTask mUploadTask;
    private LoadingDialog mSendingDialog;
    private boolean mSent = false;
    private EditText mEtFeedbackField;
    private FeedBackImgListAdapter mAdapter;
    /**
     * Mirror of the adapter's image paths, rebuilt after every insert or delete, so the upload
     * sees the current selection.
     */
    private final List<String> imgs = new ArrayList<>();

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    /**
     * 跟进入口来源传入
     *
     * @param context
     * @param title
     */
    public static void startActivity(Context context, String title) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ActionBarView actionbar = findViewById(R.id.action_bar);
        mEtFeedbackField = findViewById(R.id.et_feedback);
        TextView tvNumber = findViewById(R.id.tv_number);
        Button btnCommit = findViewById(R.id.btn_submit);
        String title = getIntent().getStringExtra(TITLE);
        if(TextUtil.isNotEmpty(title)){
            actionbar.setTitle(title);
        }
        btnCommit.setOnClickListener((v) -> sendFeedBack());
        mAdapter = new FeedBackImgListAdapter();
        mAdapter.setOnItemClickListener(this::onItemInsertClick,this::onItemDeleteClick,this::onItemPreviewClick);
        mAdapter.setGridLayoutManager(4);
        mAdapter.attachToRecyclerView(findViewById(R.id.recycler_view));
        // Caps input at MAX_LENGTH, so the counter never shows more than 200/200.
        mEtFeedbackField.setFilters(new InputFilter[]{obtainEditTextInputMax(MAX_LENGTH)});
        // Every edit refreshes the counter, for example 37 characters shows "37/200", and enables
        // submit only for non-empty text.
        mEtFeedbackField.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(editable -> {
            int length = editable.length();
            tvNumber.setText(TextUtil.format("%s/%d", length, MAX_LENGTH));
            btnCommit.setEnabled(length > 0);
        }));
        // The watcher is attached before the draft is restored, so the counter and button already
        // reflect the restored text.
        mEtFeedbackField.setText(Configure.ins().getTempFeedbackSaved());
        showSoftInput(mEtFeedbackField);
    }

    private void onItemInsertClick() {
        // Limits the picker to the free slots: with one image already added, at most 4 - 1 = 3
        // more can be picked.
        new PhotoPicker().setMax(4 - mAdapter.getPhotoLength()).setOnPickCallback(selects -> {
            mAdapter.addData(selects);
            imgs.clear();
            imgs.addAll(Arrays.asList(mAdapter.getData()));
        }).start(this);
    }

    private void onItemDeleteClick(int position) {
        mAdapter.removeAt(position);
        imgs.clear();
        imgs.addAll(Arrays.asList(mAdapter.getData()));
    }

    private void onItemPreviewClick(List<String> item, int position) {
        ImagePreviewActivity.start(this, item, position);
    }

    @Override
    public void onChanged(int num) {

    }

    private void onPostFeedBack(Object obj) {
        // A null mUploadTask means the upload was already dropped, for example by the dialog's
        // dismiss listener; in that case failures show no tip.
        boolean shortTip = mUploadTask == null;
        HttpJsonResponse response = null;
        // A null result is treated as a network error.
        if (obj == null) {
            if (!shortTip) {
                TipHelper.showShort(R.string.net_error_to_retry);
                mUploadTask = null;
            }
            return;
        }
        response = new HttpJsonResponse((JSONObject) obj);
        // On success the screen closes, and mSent stops the back-press draft prompt from firing.
        if (response.isSuccess()) {
            TipHelper.showShort(R.string.send_feedback_succ, Gravity.CENTER);
            mSent = true;
            mUploadTask = null;
            finish();
        } else {
            if (!shortTip) {
                TipHelper.showShort(R.string.send_feedback_fail, Gravity.CENTER);
                mUploadTask = null;
            }
        }
    }

    private void sendFeedBack() {
        String content = mEtFeedbackField.getText().toString();
        if (TextUtil.isEmpty(content)) {
            TipHelper.showShort(R.string.fill_feedback_first, Gravity.CENTER);
            return;
        }
        // If the text contains a sensitive word, the filter marks the field and the send is
        // cancelled with a tip.
        if (SensitiveWordFilter.getInstance(AppApplication.getContext()).isContaintSensitiveWord(mEtFeedbackField.getText().toString(), SensitiveWordFilter.maxMatchType)){
            SensitiveWordFilter.getInstance(AppApplication.getContext()).checkSensitiveWord(mEtFeedbackField);
             TipHelper.showShort(getResources().getString(R.string.sensitive_word_tip_0));
            return;
        }
        mUploadTask = ExceptionLogUtil.sendFeedbackToServer(imgs, content);
        mUploadTask.setOnUploadListner(this);
        TaskManager.getInstance().addTask(mUploadTask);
        // The loading dialog appears 100 ms after the task is queued.
        postDelayed(this::showLoadingDialog, 100);
    }

    public void showLoadingDialog() {
        if (mSendingDialog != null)
            mSendingDialog.dismiss();
        mSendingDialog = new LoadingDialog.Builder(true)
                .setTitle(R.string.sommitting)
                .setCanceledOnTouchOutside(false)
                .create();
        // Closing the dialog cancels the upload. The field is cleared before abort, so any later
        // result is treated as dropped.
        mSendingDialog.setOnDismissListener(dialog -> {
            if (mUploadTask != null) {
                FeedBackForImgUploadTask uploadTask = mUploadTask;
                mUploadTask = null;
                uploadTask.abort();
            }
        });
        mSendingDialog.show(this);
    }

    private void hideSendingDialog() {
        if (mSendingDialog != null) {
            mSendingDialog.dismiss();
            mSendingDialog = null;
        }
    }

    @Override
    public void onUploaded(int task, Object obj) {
        hideSendingDialog();
        // A String result is shown directly as the message; anything else is parsed as a JSON
        // response.
        if(obj instanceof String){
            TipHelper.showShort(obj.toString(), Gravity.CENTER);
            return;
        }
        onPostFeedBack(obj);
    }

    @Override
    public void onBackPressed() {
        if (hasUnSendContent()) {
            showSaveDialog();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Unsent means a success has not yet been recorded and the field still holds text.
     */
    private boolean hasUnSendContent() {
        return !mSent && TextUtil.isNotEmpty(mEtFeedbackField.getText().toString());
    }

    private void showSaveDialog() {
        new AlertDialog3.Builder(true)
                .setMessage(R.string.is_stop_commit_feed)
                .setPositiveButton(R.string.ok, (v) -> {
                    finish();
                }).show(this);
    }

    @Override
    protected void onFinish() {
        // Removes the TaskManager task with id 4009 before the base class finishes tearing down.
        TaskManager.getInstance().delTask(4009);
        super.onFinish();
    }
}
