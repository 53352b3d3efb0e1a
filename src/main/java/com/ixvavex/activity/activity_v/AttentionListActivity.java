/*
 * Shows recommended users to follow, lets the user tick them, and submits the chosen ids before
 * moving on to MainActivity. On start it sends request 4112 for recommendations, and the shared
 * response handler routes replies to handlerSuccess or handlerFail by request id. Recommendations
 * fill the fixed avatar0, avatar1… views, and ticking or unticking a checkbox adds to or removes
 * from attions. Continue sends request 4113 with those ids; success opens MainActivity and
 * finishes, while Skip opens MainActivity without sending anything. The list and the TaskManager
 * queue are cleared when the activity finishes.
 */
package com.ixvavex.activity.activity_v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.MainActivity;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.component.AvatarView;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.im.model.AttentionInfo;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.url.URLParam;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.ResourceUtils;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.http.HttpJsonResponse;
import com.task.HttpJsonTask;
import com.task.TaskManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AttentionListActivity extends BaseActivity implements View.OnClickListener {

    private View mtvSkip;
    private Button mBtnContinue;
    /**
     * Page size sent with each recommendation request, together with page.
     */
    private final int LIMIT = 10;
    private int page;
    private Handler mHandler;

    /**
     * Filled with the parsed recommendations on success and then changed by the checkboxes; its
     * ids at submit time are what gets followed.
     */
    private List<AttentionInfo> attions = new ArrayList<AttentionInfo>();
    private LoadingDialog loadingDialog;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AttentionListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        enableSlideBackFinish();
        setContentView(R.layout.act_attention_list);
        initViews();
        initData();

    }

    private void initViews() {
        mtvSkip = findViewById(R.id.tv_skip);
        mtvSkip.setOnClickListener(this);

        mBtnContinue = (Button) findViewById(R.id.btn_continue);
        mBtnContinue.setOnClickListener(this);

    }

    private void initData() {
        if (mHandler == null) {
            mHandler = new Handler(getMainLooper());
        }
        loadRecommendFollowUsers();
    }

    /**
     * 4112 carries the recommendation array; the UI work is posted to the main-looper handler
     * because it touches views. 4113 means the follows were saved.
     */
    private void handlerSuccess(int requestId, String message) {
        if (requestId == 4112) {
            attions = JSON.arrayParse(message, AttentionInfo.class);
            mHandler.post(() -> {
                if (attions != null && !attions.isEmpty()) {
                    for (int i = 0; i < attions.size(); i++) {
                        freshUi(i, attions.get(i));
                    }
                }
            });
        } else if (requestId == 4113) {
            ActivityUtil.startActivity(MainActivity.class);
            finish();
        }
    }

    /**
     * View ids are looked up by name, so recommendation i needs a layout view named "avatar" + i
     * (i = 2 uses "avatar2") that contains an avatar, tv_nick and cb_checked.
     */
    private void freshUi(int i, AttentionInfo info) {
        if (info == null) {
            return;
        }
        int viewId = ResourceUtils.getId(this, "avatar" + i);
        AvatarView avatar = findViewById(viewId).findViewById(R.id.avatar);
        avatar.setClick(false);
        AppCompatTextView tvNick = findViewById(viewId).findViewById(R.id.tv_nick);
        AppCompatCheckBox checkBox = findViewById(viewId).findViewById(R.id.cb_checked);

        avatar.loadAvatar(info.getId());
        // Falls back to the numeric id when the nickname is empty, so the label is never blank.
        tvNick.setText(TextUtil.isEmpty(info.getNick()) ? String.valueOf(info.getId()) : info.getNick());

        // Ticking appends the user. Unticking removes every entry with the same id, not just one,
        // so any duplicates go too.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkBox.setChecked(b);
                if (b) {
                    attions.add(info);
                } else {
                    if (attions.contains(info)) {
                        Iterator<AttentionInfo> iterator = attions.iterator();
                        if (iterator != null) {
                            while (iterator.hasNext()) {
                                AttentionInfo next = iterator.next();
                                if (next.getId() == info.getId()) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
            }
        });

        //item点击
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the avatar flips the checkbox, which runs the listener above and so
                // updates attions the same way a direct tick would.
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
            }
        });
    }


    /**
     * A failed recommendation load shows nothing, and only a failed submit shows a toast with the
     * server's result code.
     */
    private void handlerFail(int requestId, int result) {
        if (requestId == 4112) {

        } else if (requestId == 4113) {
            TipHelper.showShort(getString(R.string.attion_users_fail, "" + result));
        }
    }

    /**
     * 请求推荐的人
     */
    private void loadRecommendFollowUsers() {
        // The loading dialog stays up until the response handler hides it.
        showLoading(true);
        URLParam urlParam = new URLParam();
        urlParam.addParam("cmd", "user.recommendFollowUsers");
        urlParam.addParam("page", page);//页数
        urlParam.addParam("limit", LIMIT);//页面数据条数
        String url = urlParam.outputBase64Encode(true, true);
        HttpJsonTask task = new HttpJsonTask(4112, url);
        task.setHandler(httpResponseHandler);
        TaskManager.getInstance().addTask(task);
    }

    /**
     * Joins ids with commas and stops before a trailing one: ids 5, 9 and 12 give "5,9,12", and an
     * empty or null list gives "".
     */
    private String returnFocusIds() {
        StringBuffer sb = new StringBuffer();
        if (attions != null && !attions.isEmpty()) {
            for (int i = 0; i < attions.size(); i++) {
                sb.append(attions.get(i).getId());
                if (i == attions.size() - 1) {
                    break;
                }
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 提交关注的人
     */
    private void addFocusByUserIDs() {
        // The tracking action is posted before the request, with the same id string, so it is
        // recorded whether or not the submit succeeds.
        showLoading(true);
        String focusIds = returnFocusIds();
        UserAction action = new UserAction("home_follow_pop_click");
        action.setExtra(focusIds);
        action.post();

        URLParam urlParam = new URLParam();
        urlParam.addParam("cmd", "user.addFocusByUserIDs");
        urlParam.addParam("focus_user_ids", focusIds);//关注的人的ids
        String url = urlParam.outputBase64Encode(true, true);
        HttpJsonTask task = new HttpJsonTask(4113, url);
        task.setHandler(httpResponseHandler);
        TaskManager.getInstance().addTask(task);
    }

    /**
     * Shared by both requests and told apart by requestCode. The dialog is hidden first on every
     * reply, including a successful one with a null message, which then does nothing further.
     */
    HttpJsonTask.HttpResponseHandler httpResponseHandler = new HttpJsonTask.HttpResponseHandler() {
        public void onHttpTaskResponse(int requestCode, int statusCode, JSONObject josn) {
            showLoading(false);
            HttpJsonResponse jsonRes = new HttpJsonResponse(josn);
            if (jsonRes.isSuccess()) {
                String message = jsonRes.message;
                if (message != null) {
                    {
                        handlerSuccess(requestCode, message);
                    }
                }
            } else {
                {
                    handlerFail(requestCode, jsonRes.result);
                }
            }
        }
    };

    /**
     * Any earlier dialog is dismissed before a new one is shown, so at most one stays referenced;
     * the dialog cannot be cancelled by the user.
     */
    private void showLoading(boolean visibility) {
        if (visibility) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = new LoadingDialog.Builder(true).setTitle(R.string.data_loading).setCancelable(false).show(this);
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Clearing the TaskManager removes queued requests so replies do not arrive after the activity
     * has ended.
     */
    @Override
    protected void onFinish() {
        super.onFinish();
        if (attions != null) {
            attions.clear();
            attions = null;
        }
        TaskManager.getInstance().delAllTask();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                addFocusByUserIDs();
                break;
            case R.id.tv_skip:
                UserAction action = new UserAction("home_follow_pop_skip");
                action.post();

                ActivityUtil.startActivity(MainActivity.class);
                finish();
                break;
            default:
        }
    }
}
