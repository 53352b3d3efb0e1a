/*
 * Edits a family group's announcement and hands the new text back to the caller. The starter
 * methods pack the admin flag, family id and current notice into the intent. onCreate pre-fills
 * the input, shows a length counter and registers a listener on the shared SongDataMgr2, filtered
 * to "family.editInfo". onDoneClick either closes at once or disables the button and sends the
 * update. The listener re-enables the button and, on success, returns the text under "notice" with
 * RESULT_OK. onFinish removes the listener by the same filter name.
 */
package com.ixvavex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.family.model.FamilyInfoEntity;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.utils.TextUtil;
import com.http.Response;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

/**
 * 修改群公告
 */
public class FamilyGroupNoticeActivity extends BaseActivity {
    private Button    mBtnDone;
    private EditText  mEtInput;
    private String    mFamilyId;
    /**
     * Set in onDoneClick before the request so the load listener can put it into the result.
     */
    private String    mNewNotice;
    private SongDataMgr2 mDataMgr2;
    private String    mOldNotice;

    public static void start(Context context, FamilyInfoEntity familyInfoEntity) {
        context.startActivity(starter(context, familyInfoEntity));
    }

    public static Intent starter(Context context, FamilyInfoEntity familyInfoEntity) {
        // A null entity gives an intent with no extras, so onCreate reads isAdmin as false and a
        // null id and notice, which leaves the screen read-only.
        if (familyInfoEntity != null)
            return starter(context, familyInfoEntity.isAdminManager(), familyInfoEntity.getFamilyId(), familyInfoEntity.getGroupNotice());
        return new Intent(context, FamilyGroupNoticeActivity.class);
    }

    public static Intent starter(Context context, boolean isAdmin, String familyId, String familyNotice) {
        Intent starter = new Intent(context, FamilyGroupNoticeActivity.class);
        starter.putExtra("data_extra_is_admin", isAdmin);
        starter.putExtra("data_extra_family_id", familyId);
        starter.putExtra("data_extra_notice", familyNotice);
        return starter;
    }

    @Override
    protected void onCreate(AppApplication application, @Nullable Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        boolean isAdmin = getIntent().getBooleanExtra("data_extra_is_admin", false);
        mFamilyId = getIntent().getStringExtra("data_extra_family_id");
        mOldNotice = getIntent().getStringExtra("data_extra_notice");

        setContentView(R.layout.activity_group_chat_notice);

        mBtnDone = findViewById(R.id.btn_done);
        mBtnDone.setOnClickListener(this::onDoneClick);
        mEtInput = findViewById(R.id.et_input);

        final TextView tvNumber = findViewById(R.id.tv_number);
        // Added before setText so the pre-filled notice updates the counter too: a 12-character
        // notice shows "12/200".
        mEtInput.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(editable -> tvNumber.setText(TextUtil.format("%d/200", editable.length()))));
        mEtInput.setText(mOldNotice);

        mDataMgr2 = SongDataMgr2.getInstance();
        mDataMgr2.addOnLoadDataListener(new SongDataMgr2.OnLoadDataListener() {
            @Override
            public void onLoadDataFinish(String aptName, Object result) {
                // Re-enabled whatever the outcome; a failed response leaves the screen open so the
                // user can try again.
                mBtnDone.setEnabled(true);
                Response response = new Response(result.toString());
                if (response.isSuccess()) {
                    Intent data = new Intent();
                    data.putExtra("notice", mNewNotice);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }

            @Override
            public void onError(String aptName, ResponseError errorMsg) {
                mBtnDone.setEnabled(true);
            }
        }, new DataFilter("family.editInfo"));

        // Non-admins can read the notice but get no Done button, no counter and an input that
        // takes neither focus nor edits.
        if (!isAdmin) {
            mBtnDone.setVisibility(View.INVISIBLE);
            tvNumber.setVisibility(View.INVISIBLE);
            mEtInput.setFocusable(false);
            mEtInput.setEnabled(false);
            mEtInput.setFocusableInTouchMode(false);
        }
    }

    private void onDoneClick(View v) {
        mNewNotice = mEtInput.getText().toString().trim();
        // Compares trimmed input with the untrimmed old notice: with an old notice of "Hi", typing
        // " Hi " finishes without a result, while a null old notice never matches, so Done always
        // sends the request.
        if (mNewNotice.equals(mOldNotice)) {
            finish();
        } else {
            mBtnDone.setEnabled(false);
            mDataMgr2.updateFamilyGroupNotice(mFamilyId, mNewNotice);
        }
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // The listener is removed by its filter name so the shared manager stops calling back into
        // this finished screen.
        mDataMgr2.removeOnLoadDataListener("family.editInfo");
    }
}
