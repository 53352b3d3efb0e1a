/*
 * Fragment that shows one day's song list. It keeps the root view it inflated the first time and
 * reuses it each time the view is recreated. It then asks SongDataMgr to load data for the Date in
 * its arguments and fills the adapter when a matching DAILY_DATA_OVER event arrives on the main
 * thread. EventBus and DwnToViewHelper are registered in onCreateView and released in
 * onDestroyView, so each created view holds exactly one registration of each.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.component.DividerItemDecoration;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.model.DailyDataInfo;
import com.ixvavex.util.DwnToViewHelper;
import com.ixvavex.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;

public class DailyFragment extends BaseFragment {
    private static final String TAG = DailyFragment.class.getSimpleName();
    private TabSongListAdapter mAdapter;
    private RecyclerView mListView;
    private View mLoadingView;
    private View mRootView;
    private DwnToViewHelper mDownHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list, adapter and divider are set up only once per fragment instance. Later calls
        // detach the kept root from its old parent so the new container can take it, and reset the
        // adapter with null before the reload.
        if(mRootView == null) {
            View v = inflater.inflate(R.layout.loading_listview, container, false);
            mListView = (RecyclerView) v.findViewById(R.id.list);
            mLoadingView = v.findViewById(R.id.loading);
            mRootView = v;

            mAdapter = new TabSongListAdapter(getContext(), false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(AppApplication.getContext());
            mListView.setLayoutManager(layoutManager);
            mListView.addItemDecoration(new DividerItemDecoration(getContext(),R.drawable.divider_line_drawable));
            mListView.setAdapter(mAdapter);
        }else{
            if(mRootView.getParent() != null){
                ((ViewGroup)mRootView.getParent()).removeView(mRootView);
            }
            mAdapter.init(null);
        }

        if(getArguments() == null){
            LogUtils.d(TAG,"getArguments is null");
        }
        // This Date picks which day's data is requested here and, in onEventMainThread, which
        // result is accepted.
        Date date = (Date)getArguments().getSerializable("date");
        // Registered on every view creation. Because onDestroyView unregisters, a reused root view
        // is never registered twice.
        EventBus.getDefault().register(this);

        // The loading view stays up until event DAILY_DATA_OVER arrives.
        mLoadingView.setVisibility(View.VISIBLE);
        // 加载当天数据
        SongDataMgr.getInstance().loadDailyData(date);


        // A fresh helper wraps the same list and adapter for each view; its register here is
        // balanced by unregister in onDestroyView.
        mDownHelper = new DwnToViewHelper(mListView,false);
        mDownHelper.setAdapter(mAdapter);
        mDownHelper.register();

        return mRootView;
    }

    /**
     * Copies the caller's bundle into a new one, so later edits to the caller's bundle do not
     * reach the fragment. The bundle must hold a Serializable Date under "date".
     */
    public static DailyFragment newFragment(Bundle bundle){
        DailyFragment fragment = new DailyFragment();
        Bundle arg = new Bundle();
        arg.putAll(bundle);
        fragment.setArguments(arg);

        return fragment;
    }

    /**
     * Daily results for every date arrive through the same event. Only the result whose tag equals
     * this fragment's date string fills the list. The loading view is hidden for any
     * DAILY_DATA_OVER event, even one for another date.
     */
    public void onEventMainThread(ShowEvent event){
        if(event.type == ShowEvent.DAILY_DATA_OVER){
            mLoadingView.setVisibility(View.GONE);
            DailyDataInfo data = ((DailyDataInfo)event.data);
            Date date = (Date)getArguments().getSerializable("date");
            // For example, two pages for neighbouring days both receive each event, but only the
            // one whose date string equals data.tag calls init.
            if(SongDataMgr.getInstance().getDateString(date).equals(data.tag)){
                if(mAdapter != null) {
                    mAdapter.init(data.data);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering here rather than in onDestroy mirrors the register in onCreateView.
        EventBus.getDefault().unregister(this);

        if(mDownHelper != null){
            mDownHelper.unregister();
        }
    }
}
