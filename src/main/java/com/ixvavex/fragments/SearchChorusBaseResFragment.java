/*
 * Shows the chorus-base search results for one keyword, with a filter panel above a paged list.
 * onViewCreated reads the keyword from the arguments, builds the filter panel from a JSON asset
 * and wires the refresh layout and adapter, then loads the first page. Tapping a filter chip
 * replaces mSearchParams and reloads from page 0, and scrolling down asks for the page held in
 * mPage. Item taps either put the song on the mic in a room, when the host reports from-type 1, or
 * start recording or open a detail screen. A download listener is added when the view is created
 * and removed in onFinish.
 */
package com.ixvavex.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.activity.SearchChorusBaseActivity;
import com.ixvavex.activity.SongActivity;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.SearchChorusBaseAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.ChorusBase;
import com.ixvavex.model.SearchFilter;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.ResUtil;
import com.ixvavex.util.SongActionUtil;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.StateListGradientDrawableBuilder;
import com.ixvavex.utils.StringMap;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.json.JSON;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 搜索乐谱 合唱结果
 *
 */
public class SearchChorusBaseResFragment extends BaseFragment {
    /**
     * The keyword travels in the fragment arguments under "search_keyword", and onViewCreated
     * reads it back under that same key.
     */
    public static SearchChorusBaseResFragment newInstance(String keyword){
        Bundle args = new Bundle();
        args.putString("search_keyword",keyword);
        SearchChorusBaseResFragment f = new SearchChorusBaseResFragment();
        f.setArguments(args);
        return f;
    }

    private String mSearchKeyword;

    private View mViewLoading;
    private SearchChorusBaseAdapter mAdapter;

    private Downloader.DownloadCallBack mDownloadCallBack;
    private int mPage;
    private StringMap mSearchParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_chorus_base_res,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no keyword the fragment finishes and returns before anything is wired, so
        // mDownloadCallBack stays null; onFinish checks for that.
        mSearchKeyword = (getArguments() != null ? getArguments().getString("search_keyword",null) : null);
        if(TextUtil.isEmpty(mSearchKeyword)){
            finish();
            return;
        }
        // A clickable root view consumes touches, so taps on empty areas do not reach views behind
        // the fragment.
        view.setClickable(true);//外部点击事件

        mViewLoading = view.findViewById(R.id.view_loading);

        LinearLayout layoutSearchParams = (LinearLayout) view.findViewById(R.id.layout_search_params);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // build() runs before the change listener is set. The first chip of each group is
        // pre-clicked during build and fills the filter map without notifying anyone, so the first
        // request at the end of this method goes out with mSearchParams still null.
        SearchFilterView filterView = new SearchFilterView(layoutSearchParams);
        filterView.build();
        filterView.setOnParamsChange(new Action1<StringMap>() {
            @Override
            public void onAction(StringMap params) {
                // The filter passes its own live map each time, so mSearchParams holds that same
                // object rather than a snapshot.
                mSearchParams = params;
                // The loading overlay is shown here and hidden again in onRefresh's response
                // callback, whether the request succeeded or failed.
                mViewLoading.setVisibility(View.VISIBLE);
                onRefresh(refreshLayout);
            }
        });

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        refreshLayout.setEnableLoadMore(true);

        mAdapter = new SearchChorusBaseAdapter();
        mAdapter.setDefEmptyHint("  ");
        mAdapter.setEmptyDrawable(R.mipmap.ic_theme_buy_history_empty,175);
        // The adapter's callback is registered on the Downloader singleton. It must be removed in
        // onFinish, or the singleton keeps the adapter reachable after the fragment is gone.
        mDownloadCallBack = mAdapter.obtainItemDownloadCallBack();
        Downloader.getInstance().addListener(mDownloadCallBack);
        mAdapter.setOnItemClickListener(this::onItemClick);
        //房间内
        if(1 == getFromType()){
            // In room mode the button label depends on whether the host is switching the current
            // song or queuing for the mic.
            mAdapter.setButtonText(isSwitchSong() ? R.string.switch_song : R.string.action_up);
        }
        mAdapter.setLinearLayoutManager();
        mAdapter.setItemSupportsChangeAnimations(false);
        mAdapter.attachToRecyclerView(recyclerView);
        onRefresh(refreshLayout);
    }

    private void onItemClick(View view, int position) {
        ChorusBase item = mAdapter.getItem(position);
        if(view.getId() == R.id.btn_sing){
            // Room mode hands the song to the room, then closes the current activity and any open
            // SongActivity, so the user lands back in the room.
            if(getFromType() == 1){//房间上麦
                if(isSwitchSong()){//切歌
                    SongActionUtil.roomSwitchSong(mContext,item.toSongInfo());
                }else{
                    SongActionUtil.roomQueueMic(mContext,item.toSongInfo());
                }

                if(getActivity() != null){
                    getActivity().finish();
                }

                //关闭点歌
                AppApplication.get().finishActivity(SongActivity.class);

            }else{
                //合唱 2，独唱 0
                int songType = item.isChorus() ? 2 : 0;
                ActivityUtil.startSongRecordActivity(item.toSongInfo(),songType);
            }
        }else{
            // In room mode a tap on the row body does nothing; only the sing button acts.
            if(getFromType() == 1) return;//房间内不需要进行其他操作了

            if(item.isChorus()){
                Intent intent = new Intent(mContext, WorkActivity.class);
                // Chorus items open the work screen keyed by the item id, parsed to a long.
                intent.putExtra("songId", CastUtil.parseLong(item.getId()));
                startActivity(intent);
            }else{
                SongInfoActivity.start(mContext,item.toSongInfo());
            }

        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always requests page 0 and replaces the adapter data. A non-empty result sets
        // mPage to 1, so the next load-more asks for page 1.
        SongDataMgr3.with(this).searchChorusBase(mSearchKeyword,mSearchParams,0).into(ChorusBase.class,(res,models,count)->{
            // The refresh spinner and the overlay are cleared before the result is checked, so a
            // failed request does not leave them showing.
            refreshLayout.finishRefresh();
            mViewLoading.setVisibility(View.GONE);

            if(res.isSuccessful()){
                mAdapter.setData(models);
                mAdapter.setSearchWord(mSearchKeyword);

                // A count of zero disables load-more. Otherwise the no-more flag is reset, because
                // an earlier search may have set it.
                if(count == 0){//空数据
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    refreshLayout.setNoMoreData(false);
                    mPage = 1;
                }
            }else{
                TipHelper.showShort(res.getToast());
            }
        });
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more requests mPage and appends the results. For example, after a refresh mPage is
        // 1; a non-empty page 1 moves it to 2, and an empty reply stops further loads without
        // changing mPage.
        SongDataMgr3.with(this).searchChorusBase(mSearchKeyword,mSearchParams,mPage).into(ChorusBase.class,(res,models,count)->{
            refreshLayout.finishLoadMore();

            if(res.isSuccessful()){
                mAdapter.addData(models);

                if(count == 0){//空数据
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    mPage += 1;
                }
            }else{
                TipHelper.showShort(res.getToast());
            }
        });
    }

    /**
     * Builds the filter rows from the asset and keeps the chosen value of each filter in
     * mParamMap, keyed by the filter's parameter name.
     */
    static class SearchFilterView {
        private final String mParamJsonFilepath;
        private final LinearLayout mParent;

        private final StringMap mParamMap = new StringMap();

        public SearchFilterView(LinearLayout layoutSearchParams) {
            mParent = layoutSearchParams;

            //assets/search_filter/chorus_base.json
            mParamJsonFilepath = "file:///android_asset/search_filter/chorus_base.json";
        }

        public void setOnParamsChange(Action1<StringMap> onParamsChange) {
            this.mOnParamsChange = onParamsChange;
        }

        private Action1<StringMap> mOnParamsChange;

        public Context getContext(){
            return mParent.getContext();
        }

        public void build(){
            // Each SearchFilter in the asset becomes a title row followed by a wrapping row of
            // chips, both full width.
            List<SearchFilter> list = JSON.arrayParse(FileUtil.readString(mParamJsonFilepath),SearchFilter.class);
            // Clearing the parent first means a second call to build() replaces the rows rather
            // than adding to them.
            mParent.removeAllViews();
            for(SearchFilter item : list){
                mParent.addView(obtainTitleView(item.getTitle()),new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT
                ));

                mParent.addView(obtainLimitsView(item.getFilterLimits(), limit -> {
                    // A chip with an empty param removes its filter's key, so that choice sends no
                    // value for it. Filters without a parameter name never change the map and
                    // never notify the listener.
                    String paramName = item.getParamName();
                    String param = limit.getParam();
                    if(TextUtil.isNotEmpty(paramName)){
                        if(TextUtil.isNotEmpty(param)){
                            mParamMap.put(paramName,param);
                        }else{
                            mParamMap.remove(paramName);
                        }
                        //回调外部结果
                        if(mOnParamsChange != null){
                            mOnParamsChange.onAction(mParamMap);
                        }
                    }

                }),new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT
                ));
            }
        }

        private TextView obtainTitleView(String title){
            TextView titleView = new TextView(getContext());
            titleView.setPadding(ResUtil.dimenDpInt(14),ResUtil.dimenDpInt(18),
                    ResUtil.dimenDpInt(14),ResUtil.dimenDpInt(12));
            titleView.setText(title);
            titleView.setTextColor(Color.parseColor("#999999"));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResUtil.dimenSp(12));
            return titleView;
        }

        private View obtainLimitsView(List<SearchFilter.FilterLimit> limits, Action1<SearchFilter.FilterLimit> action) {
            FlexboxLayout flexboxLayout = new FlexboxLayout(getContext());
            flexboxLayout.setFlexWrap(FlexWrap.WRAP);
            // A ColorStateList takes the first state set that matches, so selected comes before
            // pressed, and the empty set is the fallback.
            int[][] states = {{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {}};
            int[] colors = {Color.parseColor("#1F81B5"), Color.parseColor("#323232"), Color.parseColor("#333333")};
            int textPaddingHorizontal = ResUtil.dimenDpInt(12);
            int textPaddingVertical = ResUtil.dimenDpInt(3);
            int engTextWidth = ResUtil.dimenDpInt(76);
            int minHeight = ResUtil.dimenDpInt(28);
            for(SearchFilter.FilterLimit item :limits){
                TextView textView = new TextView(getContext());
                textView.setText(item.getName());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResUtil.dimenSp(13));
                textView.setTextColor(new ColorStateList(states,colors));
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(textPaddingHorizontal,textPaddingVertical,textPaddingHorizontal,textPaddingVertical);
                textView.setMinWidth(engTextWidth);
                textView.setMinHeight(minHeight);
                // The background follows the same order as the text colours: selected, then
                // pressed, then the default with state 0.
                StateListGradientDrawableBuilder builder = new StateListGradientDrawableBuilder();
                builder.addState(android.R.attr.state_selected,Color.parseColor("#E9F3F8"));
                builder.addState(android.R.attr.state_pressed,Color.parseColor("#DDDDDD"));
                builder.addState(0,Color.parseColor("#F1F1F1"));
                textView.setBackground(builder.build().setCornerRadius(ResUtil.dimenDpInt(4)));
                // Chips in one row act like radio buttons. The tapped chip becomes the only
                // selected child of its parent, and the action fires once, for that chip alone.
                textView.setOnClickListener(v->{
                    ViewParent parent = v.getParent();
                    if(parent instanceof ViewGroup){
                        ViewGroup group = (ViewGroup)parent;
                        for(int i = 0,pos = group.getChildCount();i < pos;i++){
                            View child = group.getChildAt(i);
                            child.setSelected(v == child);
                            if(v == child && action != null){
                                action.onAction(item);
                            }
                        }
                    }
                });
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,FlexboxLayout.LayoutParams.WRAP_CONTENT
                );
                params.topMargin = ResUtil.dimenDpInt(6);
                params.bottomMargin = ResUtil.dimenDpInt(6);
                params.leftMargin = ResUtil.dimenDpInt(4);
                params.rightMargin = ResUtil.dimenDpInt(5);
                flexboxLayout.addView(textView,params);
            }

            // The first chip starts selected. performClick runs the listener above, so its param
            // is written into mParamMap before any user input.
            if(flexboxLayout.getChildCount() > 0){
                flexboxLayout.getChildAt(0).performClick();
            }

            flexboxLayout.setPadding(ResUtil.dimenDpInt(10),0,ResUtil.dimenDpInt(3),ResUtil.dimenDpInt(3));

            return flexboxLayout;
        }
    }

    /**
     * The from-type comes from the host activity when it is a SearchChorusBaseActivity. Otherwise
     * it comes from a running SongActivity, and it is 0 when neither exists.
     */
    private int getFromType(){
        FragmentActivity activity = getActivity();
        if(activity instanceof SearchChorusBaseActivity){
            return ((SearchChorusBaseActivity)activity).getFromType();
        }
        SongActivity songActivity = AppApplication.get().findActivityByClass(SongActivity.class);
        return songActivity != null ? songActivity.fromType : 0;
    }

    /**
     * The switch-song flag is resolved in the same order as getFromType and is false when no
     * source is found.
     */
    private boolean isSwitchSong(){
        FragmentActivity activity = getActivity();
        if(activity instanceof SearchChorusBaseActivity){
            return ((SearchChorusBaseActivity)activity).isSwitchSong();
        }
        SongActivity songActivity = AppApplication.get().findActivityByClass(SongActivity.class);
        return songActivity != null && songActivity.isSwitchSong();
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // The null check covers the early finish in onViewCreated, where the listener was never
        // created or registered.
        if(mDownloadCallBack != null){
            Downloader.getInstance().removeListener(mDownloadCallBack);
        }
    }
}
