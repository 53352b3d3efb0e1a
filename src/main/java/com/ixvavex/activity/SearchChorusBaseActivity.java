/*
 * Runs a search screen for chorus bases: a 45-character input drives a results fragment, past
 * keywords appear as wrapping chips, and a two-tab pager lists songs. Each text change stores the
 * current text as the search button's tag. onSearchClick reads that tag, skips a keyword equal to
 * the last one handled, replaces or removes the results fragment, and records any non-empty
 * keyword. The nested SearchHistoryPref keeps the history in memory and in a cache-directory file.
 * It is loaded once on a background thread and then updated from the main-thread click handlers.
 * The launch mode and switch-song flag come from the intent and are exposed through getters.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.tabs.TabLayout;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.SearchAdapter;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.fragments.SearchChorusBaseResFragment;
import com.ixvavex.fragments.SearchChorusBaseSongListFragment;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;

public class SearchChorusBaseActivity extends BaseActivity{
    /**
     * Chip adapter for past keywords, built with HISTORY_LIMIT so it holds as many entries as the
     * stored history.
     */
    private SearchAdapter mSearchAdapter;
    private SearchHistoryPref mSearchHistoryPref;
    /**
     * Launch mode from the "key_from_type" extra; 0 when the extra is absent.
     */
    private int mFromType;
    /**
     * Last keyword that onSearchClick acted on. A repeat click with the same keyword returns
     * early, so the fragment is not rebuilt and the history is not rewritten.
     */
    private String mCurrentSearchKeyword;
    private boolean mSwitchSong;
    /**
     * Shared cap for the chips and the stored file. With ten entries saved, searching an eleventh
     * distinct keyword drops the oldest from the end.
     */
    private static final int HISTORY_LIMIT = 10;

    /**
     * Starts this screen. fromType and switchSong travel as intent extras, and onCreate reads them
     * back with defaults of 0 and false.
     */
    public static void start(Context context, int fromType, boolean switchSong){
        Intent intent = new Intent(context, SearchChorusBaseActivity.class);
        intent.putExtra("key_from_type", fromType);
        intent.putExtra("switch_song", switchSong);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, @Nullable Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_search_chorus_base);

        mFromType = getIntent().getIntExtra("key_from_type", 0);
        mSwitchSong = getIntent().getBooleanExtra("switch_song", false);
        mSearchHistoryPref = new SearchHistoryPref(this);

        //搜索输入框
        EditText etInput = findViewById(R.id.et_input);
        ImageButton ibClearInput = findViewById(R.id.ib_clear_input);
        Button btnSearch = findViewById(R.id.btn_search);

        // setFilters replaces any filters set in the layout, so the filter from
        // obtainEditTextInputMax(45) is the only one on this field.
        etInput.setFilters(new InputFilter[]{obtainEditTextInputMax(45)});
        // The button tag is the single source of the keyword. The button click, the keyboard
        // search action and history chip taps all read it from there.
        etInput.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(s->{
            btnSearch.setTag(s.toString()); //将输入的搜索内容绑定
            ibClearInput.setVisibility(s.length()>0?View.VISIBLE:View.GONE);

            //如果文本框清空，立即显示全部音乐
            if(s.length()==0){
                // Emptying the box runs a search with an empty keyword, which removes any results
                // fragment at once.
                onSearchClick(btnSearch);
            }
        }));

        // Returns true only for the keyboard search action, and then only when performClick
        // reports a click listener. Other actions return false, so the default editor handling
        // still runs.
        etInput.setOnEditorActionListener((v,actionId,event)-> actionId == EditorInfo.IME_ACTION_SEARCH
                && btnSearch.performClick());

        //清除输入
        ibClearInput.setOnClickListener(v->{
            // setText(null) fires the watcher with empty text, which sets the tag to "" and runs
            // the empty search. The tag is then set to null, which onSearchClick also reads as "".
            etInput.setText(null);
            btnSearch.setTag(null);
        });

        //开始搜索
        btnSearch.setOnClickListener(v -> {
            onSearchClick(v);
            // The keyboard is hidden after the search has run, so the results fragment is already
            // in place.
            hideSoftInputFromWindow(getContentView());
        });

        //搜索历史查询
        ViewGroup layoutSearchHistory = findViewById(R.id.layout_search_history);
        RecyclerView rvSearchHistory = findViewById(R.id.rv_search_history);

        // Chips flow left to right and wrap onto new rows instead of scrolling sideways.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvSearchHistory.setLayoutManager(layoutManager);
        mSearchAdapter = new SearchAdapter(HISTORY_LIMIT);
        // Tapping a chip fills the input, which updates the tag through the watcher before
        // performClick reads it. The cursor is then moved to the end of the text.
        mSearchAdapter.setOnSearchListener(i->{
            etInput.setText(i);
            etInput.setSelection(etInput.length());
            btnSearch.performClick();
        });
        rvSearchHistory.setAdapter(mSearchAdapter);

        //开始查询搜索历史
        Executors.newCachedThreadPool().execute(()->{
            List<String> list = mSearchHistoryPref.get();
            post(()->{
                mSearchAdapter.setData(list);
                // The whole history section stays hidden while there are no saved keywords.
                layoutSearchHistory.setVisibility(mSearchAdapter.getItemCount()>0?View.VISIBLE:View.GONE);
            });
        });

        Button btnRemoveHistory = findViewById(R.id.btn_remove_history);
        Button btnEditDone = findViewById(R.id.btn_edit_done);
        Button btnEditDelAll = findViewById(R.id.btn_edit_del_all);

        //编辑搜索记录
        btnRemoveHistory.setOnClickListener(v->{
            btnRemoveHistory.setVisibility(View.GONE);
            btnEditDone.setVisibility(View.VISIBLE);
            btnEditDelAll.setVisibility(View.VISIBLE);

            mSearchAdapter.setEditMode();
        });

        //提交编辑
        btnEditDone.setOnClickListener(v -> {
            btnEditDone.setVisibility(View.GONE);
            btnEditDelAll.setVisibility(View.GONE);
            btnRemoveHistory.setVisibility(View.VISIBLE);

            // commitEdit returns the edited list, or null. On null the saved history and the
            // section's visibility are left as they were.
            List<String> histories = mSearchAdapter.commitEdit();
            if(histories!=null) {
                mSearchHistoryPref.reset(histories);
                // If every chip was removed during the edit, the section is hidden.
                layoutSearchHistory.setVisibility(!histories.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });

        //删除全部搜索记录
        btnEditDelAll.setOnClickListener(v->{
            // Deleting everything asks first. On confirm, it leaves edit mode, empties both the
            // chips and the stored history, restores the buttons and hides the section.
            new AlertDialog3.Builder(true)
                    .setTitle(R.string.remove_alert)
                    .setMessage(R.string.remove_alert_msg)
                    .setPositiveButton(R.string.comfirm, dialog -> {
                        // The list that commitEdit returns is discarded here, because the chips
                        // and the file are cleared on the next two lines.
                        mSearchAdapter.commitEdit();
                        mSearchAdapter.clear();
                        mSearchHistoryPref.clear();

                        btnEditDone.setVisibility(View.GONE);
                        btnEditDelAll.setVisibility(View.GONE);
                        btnRemoveHistory.setVisibility(View.VISIBLE);
                        layoutSearchHistory.setVisibility(View.GONE);
                    })
                    .setNegativeButton(R.string.think_again)
                    .show(this);
        });

        //显示推荐或者最新歌曲列表

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.view_pager);

        // Fragments and titles are paired by position: newInstance(2) gets the recommend title and
        // newInstance(1) gets the newest title.
        ViewPagerFragmentAdapter vpadapter = new ViewPagerFragmentAdapter.Builder(getSupportFragmentManager())
                .setFragment(SearchChorusBaseSongListFragment.newInstance(2), SearchChorusBaseSongListFragment.newInstance(1))
                .setPageTitle(new int[]{R.string.recommend, R.string.newest})
                .build();
        viewPager.setAdapter(vpadapter);
        // The tabs take their labels from the adapter's page titles and stay in step with the
        // pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Turns a missing or non-String tag into "". For example, typing "abc" and clicking twice
     * replaces the fragment and adds "abc" to the history only once.
     */
    private void onSearchClick(View searchButton) {
        Object tag = searchButton.getTag();
        String keyword = tag instanceof String?(String)tag:"";
        if(ObjUtil.equals(mCurrentSearchKeyword,keyword)) return;
        mCurrentSearchKeyword = keyword;

        if(TextUtil.isNotEmpty(keyword)){
            // Uses a fixed tag so the else branch can find this fragment again.
            // commitAllowingStateLoss lets the call run even after state is saved, but the change
            // may then be lost on restore.
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out,
                            R.anim.push_bottom_in, R.anim.push_bottom_out)
                    .replace(R.id.fragment_container, SearchChorusBaseResFragment.newInstance(keyword),
                            "ixvavex_search_res")
                    .commitAllowingStateLoss();
        } else {
            // An empty keyword removes the current results fragment, if one exists.
            Fragment fragment = getSupportFragmentManager()
                    .findFragmentByTag("ixvavex_search_res");
            if (fragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss();
            }
        }

        // A non-empty keyword moves to the front of the chips and the file, and the section is
        // shown even if it was hidden.
        if(TextUtil.isNotEmpty(keyword)){
            mSearchAdapter.addFirst(keyword);
            View viewById = findViewById(R.id.layout_search_history);
            viewById.setVisibility(View.VISIBLE);
            mSearchHistoryPref.put(keyword);
        }
    }

    public int getFromType(){
        return this.mFromType;
    }

    public boolean isSwitchSong(){
        return mSwitchSong;
    }

    /**
     * 搜索历史记录本地管理
     * */
    static final class SearchHistoryPref {
        /**
         * The history file lives in the app cache directory, which the system may clear, so saved
         * keywords can disappear between runs.
         */
        private final File mFile;
        /**
         * Stays null until get() first runs. reset and clear use it directly, so they rely on the
         * background load in onCreate having called get() already.
         */
        private LinkedList<String> mList;

        public SearchHistoryPref(Context context){
            this.mFile = new File(context.getCacheDir(), "xx_search_chorus_base_history_xxx");
        }

        @SuppressWarnings("unchecked")
        public synchronized List<String> get(){
            // Loads lazily. A missing or unreadable file gives null from readObject, which leaves
            // an empty list.
            if(this.mList == null) {
                this.mList = new LinkedList<>();
                // The cast expects the file to hold the LinkedList that put and reset write.
                LinkedList<String> list = (LinkedList<String>)FileUtil.readObject(this.mFile);
                if(list!= null){
                    this.mList.addAll(list);
                }
            }
            return this.mList;
        }

        /**
         * Moves an existing keyword to the front instead of duplicating it. With [b, a, c],
         * put("a") gives [a, b, c]; at ten entries a new keyword evicts the last one. Empty
         * keywords are ignored.
         */
        public synchronized void put(String item){
            if(TextUtil.isNotEmpty(item)) {
                get();
                this.mList.remove(item);
                this.mList.addFirst(item);
                while(this.mList.size()>HISTORY_LIMIT){
                    this.mList.removeLast();
                }

                // The write works on a copy, so later edits to mList on the main thread cannot
                // change what is being serialized.
                LinkedList<String> snapshot = new LinkedList<>(this.mList);
                Executors.newCachedThreadPool().execute(() -> FileUtil.writeObject(this.mFile, snapshot));
            }
        }

        /**
         * Replaces the history with the edited list and writes a copy in the background. A null
         * list changes nothing.
         */
        public void reset(List<String> histories){
            if(histories!=null) {
                this.mList.clear();
                this.mList.addAll(histories);
                LinkedList<String> snapshot = new LinkedList<>(this.mList);
                Executors.newCachedThreadPool().execute(()->FileUtil.writeObject(this.mFile,snapshot));
            }
        }

        /**
         * Empties memory and deletes the file on the calling thread, so the next launch starts
         * with an empty history.
         */
        public void clear(){
            this.mList.clear();
            FileUtil.delete(this.mFile);
        }
    }
}
