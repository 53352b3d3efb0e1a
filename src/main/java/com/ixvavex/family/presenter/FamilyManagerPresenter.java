/*
 * Drives a screen that lists the members of one family and acts on them: switching a member
 * between manager and member, removing a member, and leaving the family. start and retry fetch the
 * list through FamilyDao, and every request passes the same LifeCycleResponseListener, whose
 * results come back to onSuccess or onFaiture. Those two route by the request's "cmd" parameter to
 * a handler, which parses the body, updates the shared FamilyManageAdapter and reports to the
 * view. isTaskRunning limits list loads to one at a time.
 */
package com.ixvavex.family.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.family.adapter.FamilyManageAdapter;
import com.ixvavex.family.dao.FamilyDao;
import com.ixvavex.family.model.FamilyMemberInfo;
import com.ixvavex.family.net.utils.ErrorInfo;
import com.ixvavex.family.net.utils.HtParamParser;
import com.ixvavex.family.net.utils.OnResponseListener;
import com.ixvavex.family.net.utils.ResponseInfo;
import com.ixvavex.family.utils.LifeCycleListener;
import com.ixvavex.family.utils.LifeCycleResponseListener;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.TipHelper;
import com.http.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FamilyManagerPresenter implements FamilyManagerContact.Presenter, FamilyManageAdapter.OnMenuItemClickListener, LifeCycleListener, OnResponseListener {

    /**
     * Created on the first successful list load and reused afterward; the role and removal
     * handlers look rows up in it by uid.
     */
    private FamilyManageAdapter mAdapter;
    private FamilyManagerContact.View view;
    /**
     * True from retry until handleGetFamilyGroupList finishes on either path, so repeated retry
     * calls during a pending load send nothing.
     */
    private boolean isTaskRunning;
    private Context context;
    /**
     * type is passed to FamilyManageAdapter and, when not -1, moves the row matching Configure's
     * last uid to the top.
     */
    private int familyId, type;
    private LifeCycleResponseListener mRspListener;
    /**
     * mPageIndex never changes in this class, so the list is always requested as page 0 with a
     * count of 2000.
     */
    private int mPageIndex = 0;
    private final int PAGE_COUNT = 2000;

    public FamilyManagerPresenter(Context context, FamilyManagerContact.View view, int familyId, int type) {
        this.view = view;
        this.context = context;
        this.familyId = familyId;
        this.type = type;
        // Registers this presenter with the view before any request is sent.
        this.view.setPresenter(this);
        // The wrapper handed to every FamilyDao call; it gets this presenter as both its lifecycle
        // and its response listener.
        mRspListener = new LifeCycleResponseListener(this, this);
    }

    @Override
    public void start() {
        retry();
    }

    private void _getFamilyGroupList() {
        FamilyDao.getInstance()._getFamilyGroupList(familyId, mPageIndex, PAGE_COUNT, mRspListener);
    }

    /**
     * obj is the raw body text when success is true and an ErrorInfo otherwise, matching how
     * onSuccess and onFaiture call it. Rows are parsed from data.list into FamilyMemberInfo
     * objects, and a missing list gives an empty one.
     */
    private void handleGetFamilyGroupList(boolean success, Object obj) {
        if (success) {
            Response response = new Response(obj.toString());
            if (response.isSuccess()) {
                JSONObject data = response.getJSONFromData();
                int total = data.optInt("total");
                JSONArray list = data.optJSONArray("list");
                int length = list == null ? 0 : list.length();
                List<FamilyMemberInfo> mList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject mJson = list.optJSONObject(i);
                    FamilyMemberInfo info = new FamilyMemberInfo();
                    info.jsonToObject(mJson);
                    mList.add(info);
                }
                // Moves the row whose uid equals Configure's last uid to the front. Example: uids
                // 5, 9, 3 with last uid 3 find index 2 and give 3, 5, 9. A row already at index 0,
                // no match, or a last uid of 0 or less leaves the order as is.
                if (needReSort()) {
                    int lastUid = Configure.ins().getLastUid();
                    if (lastUid > 0) {
                        int tempPos = -1;
                        int count = mList.size();
                        FamilyMemberInfo item;
                        for (int i = 0; i < count; i++) {
                            item = mList.get(i);
                            if (item != null && item.uid == lastUid) {
                                tempPos = i;
                                break;
                            }
                        }
                        if (tempPos > 0) {
                            item = mList.remove(tempPos);
                            mList.add(0, item);
                        }
                    }
                }
                // Built once, so later reloads only replace its data set.
                if (mAdapter == null) {
                    mAdapter = new FamilyManageAdapter(type);
                    mAdapter.setOnMenuItemClickListener(this);
                    view.setAdapter(mAdapter);
                }
                mAdapter.updateDataSet(mList);
                if (mAdapter == null || mAdapter.getChildItemCount() == 0 || mAdapter.getItemCount() == 0) {
                    view.onLoadingStautsChanged(FamilyManagerContact.View.TYPE_EMPTY);
                } else {
                    view.onLoadingStautsChanged(FamilyManagerContact.View.TYPE_SUCCESS);
                }

            } else {
                StatusCodeUtils.toastMessageByCode(response.code);
                view.onLoadingStautsChanged(FamilyManagerContact.View.TYPE_ERROR);
            }
        } else {
            StatusCodeUtils.toastMessageByCode(((ErrorInfo) obj).getCode());
            view.onLoadingStautsChanged(FamilyManagerContact.View.TYPE_ERROR);
        }
        // Cleared on every outcome so that retry can start another load.
        isTaskRunning = false;
    }

    @Override
    public void retry() {
        if (isTaskRunning == false) {
            isTaskRunning = true;
            _getFamilyGroupList();
        }
    }

    /**
     * Shows the loading dialog, which handleSetMemberPosition hides when the reply arrives.
     */
    private void setMemberPosition(int uid, int position) {
        view.loadingDialogShow(true);
        FamilyDao.getInstance().setMemberPosition(familyId, uid, position, mRspListener);
    }

    @Override
    public void onItemClick(int type, ViewGroup parent, View view, int position, Parcelable obj) {
        FamilyMemberInfo mInfo = (FamilyMemberInfo) obj;
        if (mInfo == null) return;
        if (type == 1) {
            if (position == 0) {
                // Toggle between common member and manager
                if (mInfo.isManager()) {
                    setMemberPosition(mInfo.uid, FamilyMemberInfo.TYPE_MEMBER);
                } else {
                    setMemberPosition(mInfo.uid, FamilyMemberInfo.TYPE_MANAGER);
                }
            } else if (position == 1) {
                String targetUserName = mInfo.nick;
                // Falls back to the uid as text so the confirm message never shows a blank name.
                if (TextUtils.isEmpty(targetUserName)) targetUserName = String.valueOf(mInfo.uid);
                delMemeber(mInfo.uid, targetUserName, false);
            }
        } else if (type == 2) {
            if (position == 0) {
                boolean selfExit = false;
                int lastUid = Configure.ins().getLastUid();
                if (lastUid > 0 && lastUid == mInfo.uid) {
                    selfExit = true;
                }
                if (selfExit) {
                    delMemeber(mInfo.uid, null, selfExit);
                } else {
                    String targetUserName = mInfo.nick;
                    if (TextUtils.isEmpty(targetUserName))
                        targetUserName = String.valueOf(mInfo.uid);
                    delMemeber(mInfo.uid, targetUserName, false);
                }
            }

        }else if(type == 0){
            if(position == 0){
                delMemeber(mInfo.uid, null, true);
            }
        }
    }

    /**
     * memberUid and position come from the request parameters, not from the body. On a true
     * "result", the matching row's position is changed in place and redrawn, and no row changes
     * when the uid is not in the adapter.
     */
    private void handleSetMemberPosition(boolean isSuccess, Object response, int memberUid, int position) {
        view.loadingDialogShow(false);
        if (isSuccess) {
            Response rsp = new Response(response.toString());
            if (rsp.isSuccess()) {
                LogUtils.e("Chat", "Result -> ");
                boolean result = rsp.getJSONFromData().optBoolean("result");
                if (result) {
                    TipHelper.showShort(R.string.family_manage_setting_success);
                    int pos = mAdapter.getPositionWithUid(memberUid);
                    if (pos >= 0) {
                        FamilyMemberInfo mInfo = mAdapter.getItem(pos);
                        mInfo.position = position;
                        mAdapter.notifyItemChanged(pos);
                    }
                } else {
                    TipHelper.showShort(R.string.family_manage_setting_faiture);
                }
            } else {
                StatusCodeUtils.toastMessageByCode(rsp.code);
            }
        } else {
            StatusCodeUtils.toastMessageByCode(((ErrorInfo) response).getCode());
        }
    }


    /**
     * Sends nothing until the user confirms. selfExit picks the exit prompt; otherwise the removal
     * prompt is formatted with targetUserName. Both buttons dismiss the dialog.
     */
    private void delMemeber(int uid, String targetUserName, boolean selfExit) {
        String title = getString(R.string.prompt);
        String content = selfExit ? getString(R.string.family_exit_user_confirm_content) : getString(R.string.family_out_user_confirm_content, targetUserName);
        view.confirmDialogShow(title, content, new FamilyManagerContact.OnConfirmDialogClickCallback() {
            @Override
            public void onConfirm(DialogFragment self, android.view.View parent) {
                self.dismiss();
                view.loadingDialogShow(true);
                FamilyDao.getInstance().delMemeber(familyId, uid, mRspListener);
            }

            @Override
            public void onCancel(DialogFragment self, android.view.View parent) {
                self.dismiss();
            }
        });
    }

    /**
     * On a true "result" the row is dropped from the adapter. If the removed uid equals
     * Configure's last uid the screen closes, which needs context to be an Activity.
     */
    private void handleDelMember(boolean isSuccess, Object response, int memberUid) {
        view.loadingDialogShow(false);
        if (isSuccess) {
            Response rsp = new Response(response.toString());
            if (rsp.isSuccess()) {
                boolean result = rsp.getJSONFromData().optBoolean("result");
                if (result) {
                    TipHelper.showShort(R.string.family_manage_setting_success);
                    mAdapter.removeItemWithUid(memberUid);
                    if(Configure.ins().getLastUid() == memberUid){
                        ((Activity) context).finish();
                    }
                } else {
                    TipHelper.showShort(R.string.family_manage_setting_faiture);
                }
            } else {
                StatusCodeUtils.toastMessageByCode(rsp.code);
            }
        } else {
            StatusCodeUtils.toastMessageByCode(((ErrorInfo) response).getCode());
        }
    }

    /**
     * Resolves strings through the view's context rather than the stored context field.
     */
    private String getString(int res) {
        return view.getMyContext().getString(res);
    }

    private String getString(int res, Object... formatter) {
        return view.getMyContext().getString(res, formatter);
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isActive() {
        // Defers to the view, so the presenter counts as active exactly while its view does.
        return view.isActive();
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        HtParamParser parser = new HtParamParser(responseInfo.getParams());
        String cmd = parser.getStrWithParam("cmd");
        if (!TextUtils.isEmpty(cmd)) {
            if (cmd.equals("family.setMemberPosition")) {
                int member = parser.getIntWithParam("member");
                int toPosition = parser.getIntWithParam("toPosition");
                handleSetMemberPosition(true, responseInfo.getResult(), member, toPosition);
            } else if (cmd.equals("family.delMember")) {
                int member = parser.getIntWithParam("member");
                handleDelMember(true, responseInfo.getResult(), member);
            }else if(cmd.equals("family._getFamilyGroupList")){
                handleGetFamilyGroupList(true, responseInfo.getResult());
            }
        }
    }

    @Override
    public void onFaiture(ErrorInfo errorInfo) {
        HtParamParser parser = new HtParamParser(errorInfo.getParams());
        String cmd = parser.getStrWithParam("cmd");
        if (!TextUtils.isEmpty(cmd)) {
            if (cmd.equals("family.setMemberPosition")) {
                int member = parser.getIntWithParam("member");
                int toPosition = parser.getIntWithParam("toPosition");
                handleSetMemberPosition(false, errorInfo, member, toPosition);
            } else if (cmd.equals("family.delMember")) {
                int member = parser.getIntWithParam("member");
                handleDelMember(false, errorInfo, member);
            }else if(cmd.equals("family._getFamilyGroupList")){
                handleGetFamilyGroupList(false, errorInfo);
            }
        }
    }

    /**
     * A type of -1 keeps the server's order.
     */
    private boolean needReSort() {
        return type != -1;
    }
}
