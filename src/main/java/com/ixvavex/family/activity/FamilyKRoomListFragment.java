/*
 * Lets the user pick a voice room and returns it to the activity that started this one. Once the
 * activity exists it requests the room list through FamilyDao, shows it in a two-column grid
 * through KtvRoomListAdapter, and moves LoadingLayout through the loading, empty, success or
 * failure states. A room ID given to queryRoomInfo is taken from the local KtvRoomInfoTable or
 * requested from the server. Both the list reply and the room-lookup reply come back through one
 * shared LifeCycleResponseListener and are routed by their cmd parameter. Every chosen room ends
 * in setResultCallback, which sets RESULT_OK with the room and finishes the activity.
 */
package com.ixvavex.family.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.database.table.KtvRoomInfoTable;
import com.ixvavex.R;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.adapter.KtvRoomListAdapter;
import com.ixvavex.component.LoadingLayout;
import com.ixvavex.dialog.AlertLoadingDialog;
import com.ixvavex.family.dao.FamilyDao;
import com.ixvavex.family.net.utils.ErrorInfo;
import com.ixvavex.family.net.utils.HtParamParser;
import com.ixvavex.family.net.utils.OnResponseListener;
import com.ixvavex.family.net.utils.ResponseInfo;
import com.ixvavex.family.utils.KeyboardUtils;
import com.ixvavex.family.utils.LifeCycleResponseListener;
import com.ixvavex.fragments.BaseFragment;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.Util;
import com.http.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FamilyKRoomListFragment extends BaseFragment implements View.OnClickListener, OnResponseListener, LoadingLayout.OnReLoadCallBack, EasyBothAdapter.OnItemClickListener{

    /**
     * Extra key under which the chosen KtvRoomInfo is placed in the result Intent.
     */
    private static final String KEY_DATA = "data";
    private LoadingLayout mLoadingLayout;
    private RecyclerView list;
    private KtvRoomListAdapter mAdapter;
    /**
     * Number of grid columns used for the room list.
     */
    private final int COLUMN_COUNT = 2;

    private AlertDialog mInputDialog;
    private AlertLoadingDialog mLoadingDialog;
    /**
     * True while a room-list request is in flight. loadMyRoomList sets it and
     * handleGetRoomUserCtrl clears it, so a reload during a pending request is ignored.
     */
    private boolean isTaskRunning;
    /**
     * Takes this fragment as both owner and callback, and is passed to both FamilyDao requests, so
     * their replies reach onSuccess and onFaiture.
     */
    private LifeCycleResponseListener mRspListener;

    public FamilyKRoomListFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRspListener = new LifeCycleResponseListener(this, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_family_kroom_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleText = (TextView) findViewById(R.id.action_title);
        titleText.setText(getString(R.string.family_bind_room_title));
        View backBtn = findViewById(R.id.action_back);
        backBtn.setOnClickListener(this);
        mLoadingLayout = (LoadingLayout)view.findViewById(R.id.loading_layout);
        mLoadingLayout.setOnReloadCallBack(this);
        list = (RecyclerView) view.findViewById(R.id.list);
        RecyclerViewHelper.wrapToVerticalGrid(list, COLUMN_COUNT);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load needs mLoadingLayout, which onViewCreated has already assigned by this
        // point.
        loadMyRoomList();
    }

    /**
     * Builds a dialog with one numeric EditText and passes the parsed ID to queryRoomInfo. Any
     * earlier dialog is dismissed first, so the field holds only one.
     */
    private void showInputDialog(){
        if(mInputDialog != null){
            mInputDialog.dismiss();
            mInputDialog = null;
        }
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        EditText edit_input = new EditText(getContext());
        edit_input.setHint("請輸入語音房ID");
        edit_input.setSingleLine();
        edit_input.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        edit_input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ll.addView(edit_input);
        // Converts 8dp to pixels. The layout gets twice that on the left and right and once on the
        // top and bottom, which gives 16dp and 8dp.
        int p = Util.dip2px(getContext(), 8);
        ll.setPadding(p * 2, p, p * 2, p);
        // This only sets a number keyboard. Text too long for an int is still possible and is
        // caught by the parse below.
        edit_input.setInputType(InputType.TYPE_CLASS_NUMBER);
        mInputDialog = new AlertDialog.Builder(getContext())
                .setView(ll)
                .setTitle("搜尋語音房")
                .setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        KeyboardUtils.hideKeyboard(edit_input);
                        String roomIdStr = edit_input.getText().toString().trim();
                        // Empty or whitespace-only input shows a tip and sends no query.
                        if (TextUtils.isEmpty(roomIdStr)) {
                            TipHelper.showShort("請填寫正確的語音房ID!");
                        } else {
                            int roomId;
                            try {
                                // Digits beyond int range, such as 99999999999, throw here and
                                // show the same tip.
                                roomId = Integer.parseInt(roomIdStr);
                            } catch (NumberFormatException e) {
                                TipHelper.showShort("請填寫正確的語音房ID!");
                                return;
                            }
                            queryRoomInfo(roomId);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        KeyboardUtils.hideKeyboard(edit_input);
                    }
                })
                .create();
        mInputDialog.show();
    }

    private void showLoadingDialog(){
        dismissLoadingDialog();
        mLoadingDialog = AlertLoadingDialog.newInstance("", true);
        mLoadingDialog.show(getSupportFragmentManager(), null);
    }

    private void dismissLoadingDialog(){
        if(mLoadingDialog != null){
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Rejects IDs of zero or below, and IDs outside the family range, with a tip. A room already
     * cached in KtvRoomInfoTable is returned at once. Otherwise a loading dialog is shown and the
     * room is requested from the server.
     */
    private void queryRoomInfo(int roomId){
        if(roomId > 0){
            if(isFamilyKRoom(roomId)) {
                KtvRoomInfo ktvRoomInfo = KtvRoomInfoTable.query(roomId);
                if(ktvRoomInfo == null) {
                    showLoadingDialog();
                    FamilyDao.getInstance().getKRoomInfo(roomId, mRspListener);
                }else{
                    setResultCallback(ktvRoomInfo);
                }
            }else{
                TipHelper.showShort("請輸入正確的家族語音房ID!");
            }
        }else{
            TipHelper.showShort("語音房有誤!");
        }
    }

    /**
     * Accepts 2000 to 10000 inclusive. For example, 1999 and 10001 fail, while 2000 and 10000
     * pass.
     */
    private boolean isFamilyKRoom(int roomId){
        if(roomId >= 2000 && roomId <= 10000){
            return true;
        }
        return false;
    }

    /**
     * Dismisses the loading dialog on every path. On success the body is parsed into a Response,
     * and only a success code builds a KtvRoomInfo from the data object and returns it. Other
     * codes are toasted. On failure, a code is toasted only when the result is an ErrorInfo.
     */
    private void handleQueryRoomInfo(boolean success, Object result){
        dismissLoadingDialog();
        if(success){
            Response response = new Response(result.toString());
            if(response.isSuccess()){
                KtvRoomInfo ktvRoomInfo = new KtvRoomInfo();
                ktvRoomInfo.toObject(response.getJSONFromData());
                setResultCallback(ktvRoomInfo);
            }else{
                StatusCodeUtils.toastMessageByCode(response.code);
            }
        }else{
            if(result instanceof ErrorInfo){
                StatusCodeUtils.toastMessageByCode(((ErrorInfo) result).getCode());
            }
        }
    }

    /**
     * Does nothing if the fragment is no longer active or the room is null. Otherwise it hands the
     * room back under KEY_DATA and closes the host activity.
     */
    private void setResultCallback(KtvRoomInfo ktvRoomInfo){
        if(isActive()){
            if(ktvRoomInfo != null){
                // Also reached from the cached path, where no dialog was shown;
                // dismissLoadingDialog handles a null dialog.
                dismissLoadingDialog();
                Intent intent = new Intent();
                intent.putExtra(KEY_DATA, ktvRoomInfo);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        // Reads the cmd parameter of the original request to tell the two requests apart. A reply
        // with an empty or unknown cmd is dropped.
        HtParamParser parser = new HtParamParser(info.getParams());
        String cmd = parser.getStrWithParam("cmd");
        if(TextUtils.isEmpty(cmd)) return;
        if(cmd.equals("room.getRoomUserCtrl")){
            handleGetRoomUserCtrl(true, info.getResult(), false);
        }else if(cmd.equals("room._getRoom")){
            handleQueryRoomInfo(true, info.getResult());
        }
    }

    @Override
    public void onFaiture(ErrorInfo info) {
        HtParamParser parser = new HtParamParser(info.getParams());
        String cmd = parser.getStrWithParam("cmd");
        if(TextUtils.isEmpty(cmd)) return;
        if(cmd.equals("room.getRoomUserCtrl")){
            handleGetRoomUserCtrl(false, info, false);
        }else if(cmd.equals("room._getRoom")){
            handleQueryRoomInfo(false, info);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.action_back:
                getActivity().finish();
                break;
            default:break;
        }
    }

    /**
     * Turns data.list into KtvRoomInfo objects and skips entries that are not JSON objects. A
     * missing list counts as zero rooms and shows the empty state.
     */
    private void handleGetRoomUserCtrl(boolean success, Object result, boolean isRefresh) {
        if(success){
            Response response = new Response(result.toString());
            if(response.isSuccess()){
                JSONArray familyList = response.getJSONFromData().optJSONArray("list");
                int dataCount = familyList == null ? 0 : familyList.length();
                List<KtvRoomInfo> list = new ArrayList<KtvRoomInfo>();
                for(int i = 0; i < dataCount; i++){
                    JSONObject json = familyList.optJSONObject(i);
                    if(json != null) {
                        KtvRoomInfo info = new KtvRoomInfo();
                        info.toObject(json);
                        list.add(info);
                    }
                }

                // The adapter is created on the first successful load and reused afterwards, when
                // updateDataSet replaces its contents.
                if(mAdapter == null){
                    mAdapter = new KtvRoomListAdapter();
                    mAdapter.setOnItemClickListener(this);
                    this.list.setAdapter(mAdapter);
                }
                mAdapter.updateDataSet(list);
                // The state follows the adapter's item count after the update.
                if(mAdapter.getChildItemCount() == 0){
                    mLoadingLayout.empty();
                }else{
                    mLoadingLayout.success();
                }
            }else{
                StatusCodeUtils.toastMessageByCode(response.code);
                mLoadingLayout.failure();
            }
        }else{
            StatusCodeUtils.toastMessageByCode(((ErrorInfo)result).getCode());
            mLoadingLayout.failure();
        }
        // Cleared on every path, so reloadMethod can send a new request.
        isTaskRunning = false;
    }

    @Override
    public void reloadMethod() {
        loadMyRoomList();
    }

    @Override
    public void onClick(View view, int position) {
        if(mAdapter != null && mAdapter.getChildItemCount() > 0){
            KtvRoomInfo ktvRoomInfo = mAdapter.getItem(position);
            setResultCallback(ktvRoomInfo);
        }
    }

    /**
     * Shows the loading state and requests the room list. The reply is routed by onSuccess or
     * onFaiture to handleGetRoomUserCtrl.
     */
    private void loadMyRoomList(){
        if(!isTaskRunning) {
            isTaskRunning = true;
            mLoadingLayout.loading();
            FamilyDao.getInstance().getRoomUserCtrl(mRspListener);
        }
    }
}
