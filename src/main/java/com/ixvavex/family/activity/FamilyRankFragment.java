/*
 * Loads one ranking list and shows it in the list supplied by RankFragment. loadTask asks
 * FamilyDao._familyRankList for the type given to newInstance, using page index 0 and page size
 * 100, neither of which changes here. onSuccess and onFaiture route the "family._familyRankList"
 * reply to handleGetFamilyRank, which parses the entries, creates the adapter if needed and sets
 * the empty, success or error state. isTaskRunning stops overlapping loads, and onDestroyView
 * drops mAdapter so a recreated view gets a new adapter.
 */
package com.ixvavex.family.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.family.dao.FamilyDao;
import com.ixvavex.family.model.FamilyInfo;
import com.ixvavex.family.net.utils.ErrorInfo;
import com.ixvavex.family.net.utils.HtParamParser;
import com.ixvavex.family.net.utils.OnResponseListener;
import com.ixvavex.family.net.utils.ResponseInfo;
import com.ixvavex.family.utils.FamilyRankItemHolder;
import com.ixvavex.family.utils.LifeResponseListener;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.StatusCodeUtils;
import com.http.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FamilyRankFragment extends RankFragment<FamilyInfo> implements OnResponseListener {

    /**
     * Argument key that newInstance writes and onCreate reads back into type.
     */
    private static final String KEY_CATEGORY_TYPE = "category_type";

    private int type;
    private int mPageIndex = 0;
    private int mPageCount = 100;
    /**
     * True from the request in loadTask until handleGetFamilyRank finishes, so reloads cannot
     * stack requests.
     */
    private boolean isTaskRunning;

    public static FamilyRankFragment newInstance(int type){
        FamilyRankFragment fragment = new FamilyRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CATEGORY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // A missing argument gives type 0; if getArguments() itself fails, the exception is
            // printed and type keeps its default of 0.
            type = getArguments().getInt(KEY_CATEGORY_TYPE, 0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void loadTask() {
        if(!isTaskRunning) {
            isTaskRunning = true;
            // Each request gets a new LifeResponseListener built from the host activity and this
            // fragment.
            FamilyDao.getInstance()._familyRankList(type, mPageIndex, mPageCount, new LifeResponseListener(getActivity(), this));
        }
    }

    @Override
    protected BaseHolder createHolderWithLayoutId(ViewGroup parent, int viewType, int layoutId) {
        // Every row, whatever its layout, uses a FamilyRankItemHolder inflated without a parent
        // and given the current mAdapter.
        return new FamilyRankItemHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, null), mAdapter);
    }

    @Override
    protected int getOneItemLayout() {
        return super.getOneItemLayout();
    }

    @Override
    protected int getTwoItemLayout() {
        return super.getTwoItemLayout();
    }

    @Override
    protected int getThreeItemLayout() {
        return super.getThreeItemLayout();
    }

    @Override
    protected int getDefaultItemLayout() {
        return super.getDefaultItemLayout();
    }

    @Override
    public void onSuccess(ResponseInfo info) {
        HtParamParser parser = new HtParamParser(info.getParams());
        String cmd = parser.getStrWithParam("cmd");
        if(TextUtils.isEmpty(cmd)) return;
        if(cmd.equals("family._familyRankList")){
            handleGetFamilyRank(true, info.getResult(), false);
        }
    }

    @Override
    public void onFaiture(ErrorInfo info) {
        HtParamParser parser = new HtParamParser(info.getParams());
        String cmd = parser.getStrWithParam("cmd");
        if(TextUtils.isEmpty(cmd)) return;
        if(cmd.equals("family._familyRankList")){
            handleGetFamilyRank(false, info, false);
        }
    }

    /**
     * A missing adapter counts as empty, the same as one with zero items.
     */
    private boolean isAdapterEmpty(RecyclerView.Adapter adapter){
        return adapter == null || adapter.getItemCount() == 0;
    }

    @Override
    protected void onViewCreateInit(View layout, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter makes the next successful reply build a new one and attach it to
        // the new list view.
        mAdapter = null;
    }

    /**
     * Parses data.list into FamilyInfo items, skipping entries that are not JSON objects; a
     * missing list gives zero items and the empty state. A non-success code or a failure shows a
     * toast for its code and the error state.
     */
    private void handleGetFamilyRank(boolean success, Object result, boolean isRefresh) {
        if(success){
            Response response = new Response(result.toString());
            if(response.isSuccess()){
                JSONArray familyList = response.getJSONFromData().optJSONArray("list");
                int dataCount = familyList == null ? 0 : familyList.length();
                List<FamilyInfo> list = new ArrayList<FamilyInfo>();
                for(int i = 0; i < dataCount; i++){
                    JSONObject json = familyList.optJSONObject(i);
                    if(json != null) {
                        FamilyInfo info = new FamilyInfo();
                        info.jsonToObject(json);
                        list.add(info);
                    }
                }

                if(mAdapter == null){
                    mAdapter = createDefinedAdapter();
                    this.list.setAdapter(mAdapter);
                }
                mAdapter.updateDataSet(list);
                if(isAdapterEmpty(mAdapter)){
                    empty();
                }else{
                    success();
                }
            }else{
                StatusCodeUtils.toastMessageByCode(response.getCode());
                error();
            }
        }else{
            StatusCodeUtils.toastMessageByCode(((ErrorInfo)result).getCode());
            error();
        }
        // Cleared on every outcome so reloadMethod can run loadTask again.
        isTaskRunning = false;
    }

    @Override
    public void reloadMethod() {
        loadTask();
    }
}
