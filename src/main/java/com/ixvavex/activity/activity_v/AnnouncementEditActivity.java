/*
 * Screen for editing a room's announcement text. It reads a title and a KtvRoomInfo from the
 * launching intent and pre-fills the editor with the room's description. A live counter shows the
 * remaining characters. Submitting queues a room edit task that carries the room's existing fields
 * plus the new description. This activity listens for the task's upload callback; on success it
 * returns the edited text as its result and finishes.
 */
package com.ixvavex.activity.activity_v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.activity.BaseActivity;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.task.CreateOrEditRoomTask;
import com.ixvavex.template.OnUploadListener;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;
import com.task.TaskManager;

public class AnnouncementEditActivity extends BaseActivity implements View.OnClickListener, OnUploadListener {

    private static final String KTVROOMINFO = "KtvRoomInfo";
    private static final String TITLE = "title";
    /**
     * Only drives the remaining-characters counter, which clamps at zero; nothing in this class
     * stops input past it.
     */
    private final int MAX_INPUT_COUNT = 200;

    /**
     * Request code used by startActivityForResult; on success the result intent carries the edited
     * text under KEY_CONTENT.
     */
    public static final int REQUEST_CODE = 10000;
    public static final String KEY_CONTENT = "content";

    @ViewInject(id = R.id.simple_loading)
    private View simpleLoading;

    @ViewInject(id = R.id.tv_title)
    private TextView tv_title;

    @ViewInject(bindClick = true, id = R.id.iv_back)
    private ImageView iv_back;

    @ViewInject(id = R.id.edt_announcement)
    private EditText edt_announcement;

    @ViewInject(bindClick = true, id = R.id.btn_submit)
    private TextView btn_submit;

    @ViewInject(id = R.id.tv_number)
    private TextView tv_number;

    private String title;

    private KtvRoomInfo roomInfo;

    /**
     * Launches through ActivityManager without a request code, so no result comes back to the
     * caller.
     */
    public static void startActivity(Context context, String title, KtvRoomInfo roomInfo) {
        Intent intent = new Intent(context, AnnouncementEditActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(KTVROOMINFO, roomInfo);
        ActivityManager.getInstance().startActivity(intent);
    }

    public static void startActivityForResult(Context context, String title, KtvRoomInfo roomInfo) {
        Intent intent = new Intent(context, AnnouncementEditActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(KTVROOMINFO, roomInfo);
        ActivityManager.getInstance().startActivityForResult(intent,REQUEST_CODE);
    }


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.act_announcement);
        // Fills the @ViewInject fields; this must run before initView and initData, which
        // dereference them.
        ViewUtils.bindViewIds(this, null, this);
        title = getIntent().getStringExtra(TITLE);
        roomInfo = getIntent().getParcelableExtra(KTVROOMINFO);
        initView();
        initData();
    }


    private void initView() {
        edt_announcement.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: 150 characters show "50/200", while 230 characters show "0/200". An
                // empty editor disables submit.
                int temp = edt_announcement.getText().toString().length();
                int sum = MAX_INPUT_COUNT - temp;
                if (sum < 0) {
                    sum = 0;
                }
                tv_number.setText(sum + "/" + MAX_INPUT_COUNT);
                btn_submit.setEnabled(temp > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        TaskManager.getInstance().delAllTask();
    }

    private void initData() {
        tv_title.setText(title);
        // With no room info only the title is shown, and the submit handler also returns early.
        if (roomInfo == null) return;
        // setText fires onTextChanged, so the counter and the submit button's state update from
        // the pre-filled text.
        edt_announcement.setText(roomInfo.getDesc());
        // Puts the caret at the end of the pre-filled text, or at 0 when the description is null
        // or empty.
        int ijkToClose = 0;
        if (!TextUtils.isEmpty(roomInfo.getDesc())) {
            ijkToClose = roomInfo.getDesc().length();
        }
        edt_announcement.setSelection(ijkToClose);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                if (roomInfo == null) return;
                // The loading view stays up and submit stays disabled until onUploaded runs;
                // submit is re-enabled only on failure.
                showLoadingView(true);
                setBitEnable(false);
                String desc = edt_announcement.getText().toString();
                // Every field except desc is passed unchanged from roomInfo, so only the
                // announcement is replaced.
                editRoomInfo(String.valueOf(roomInfo.id), roomInfo.getRoomCoverUrl(), roomInfo.mode, roomInfo.name, desc, roomInfo.password, roomInfo.onPermission);
                break;

            case R.id.iv_back:
                goBack();
                break;
        }
    }

    private void setBitEnable(boolean enable){
        btn_submit.setEnabled(enable);
    }

    private void showLoadingView(boolean isShow) {
        if (isShow) {
            simpleLoading.setVisibility(View.VISIBLE);
        } else {
            simpleLoading.setVisibility(View.GONE);
        }
    }

    private void editRoomInfo(String roomid, String logoUrl, String mode, String name, String desc, String password, String onPermission) {
        // Argument order differs from this method's parameters: name comes before mode here.
        // homeDisplay is read straight from roomInfo.
        CreateOrEditRoomTask createOrEditRoomTask = new CreateOrEditRoomTask(4092, logoUrl, "room.editRoom", name, mode, desc, password, onPermission, roomid,roomInfo.homeDisplay);
        createOrEditRoomTask.setOnUploadListner(this);
        TaskManager.getInstance().addTask(createOrEditRoomTask);
    }


    @Override
    public void onUploaded(int code, Object result) {
        // Moves the result onto the UI thread, because the handling below touches views.
        runOnMainThread(code);
    }

    private void runOnMainThread(final int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingView(false);
                // A code of 0 counts as success; any other value shows the failure tip and lets
                // the user resubmit.
                if (code == 0) {
                    TipHelper.showShort(getResources().getString(R.string.tips_edit_success));
                    // The result is set and the screen finishes 500 ms later. The text is read at
                    // that moment, not when submit was pressed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String content = edt_announcement.getText().toString();
                            Intent intent = new Intent();
                            intent.putExtra(KEY_CONTENT,content);
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    }, 500);
                } else {
                    TipHelper.showShort(getResources().getString(R.string.tips_edit_fail));
                    setBitEnable(true);
                }
            }
        });
    }

}
