/*
 * Lets the user pick a song from three pager tabs of song lists, with a search box over downloaded
 * and saved songs. Typing calls afterTextChanged: on the first non-empty text the song list is
 * loaded once on a background thread, then searched, and later text searches that cached list
 * directly. Clicks from both the tabs and the search results pass through onItemClick to the
 * listener set by the caller, while the setters store their values for children created in
 * onViewCreated and push them to children that already exist. A deletion from the search results
 * sets a flag that onResume turns into a ClientEvent, and the download listener added in
 * onViewCreated is removed in onFinish.
 */
package com.ixvavex.ktv.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.database.table.MelodyTable;
import com.ixvavex.R;
import com.ixvavex.adapter.ViewPagerFragmentAdapter;
import com.ixvavex.base.BaseDialogFragment;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.dialog.SubscribedSongsSortMgrDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.interfaces.Action2;
import com.ixvavex.ktv.adapter.KTVSelectSongAdapter;
import com.ixvavex.manager.Downloader;
import com.ixvavex.model.SongInfo;
import com.ixvavex.util.SimpleTextWatcher;
import com.ixvavex.utils.CastUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.HappyRadioGroup;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 点歌-歌单
 */
public class KTVSelectSongMelodyFragment extends BaseFragment{
    private ViewGroup mSearchLayoutRoot;//搜索展示
    private EditText mEtSearch;
    private ImageButton mIbSearchClear;//搜索清除按钮
    private KTVSelectSongAdapter mSearchAdapter;//搜索展示适配器
    /**
     * Null until the first non-empty search text; then holds downloaded songs followed by saved
     * songs, filled in later on the main thread.
     */
    private List<SongInfo> mAllSongs;//数据源
    private Action2<Integer, SongInfo> mOnItemClickListener;
    private Downloader.DownloadCallBack mDownloadCallBack;
    /**
     * The tab currently shown; the sort button reads and changes its rule.
     */
    private KTVSelectSongMelodyItemFragment mCurrentSongMelodyFragment;
    private Button mBtnSort;
    private ImageView mIvSortIcon;
    /**
     * Stored so the search adapter and tabs created in onViewCreated receive it even when set
     * beforehand.
     */
    private String mAdapterButtonText;
    /**
     * Set when a song is deleted from the search results and cleared once onResume posts the
     * event.
     */
    private boolean mSendEventBusTag;

    public KTVSelectSongMelodyFragment() {
    }

    /**
     * Stores the listener and, once attached, hands it directly to the search adapter and every
     * existing tab, replacing the onItemClick routing they got in onViewCreated; returns this for
     * chaining.
     */
    public KTVSelectSongMelodyFragment setOnItemClickListener(Action2<Integer, SongInfo> l) {
        mOnItemClickListener = l;
        if(mSearchAdapter!=null){
            mSearchAdapter.setOnItemClickListener(l);
        }
        if(isAdded()){
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            for(Fragment fragment:fragments){
                if(fragment instanceof KTVSelectSongMelodyItemFragment){
                   ((KTVSelectSongMelodyItemFragment) fragment).setOnItemClickListener(l);
                }
            }
        }
        return this;
    }

    /**
     * Like setOnItemClickListener, it stores the text and pushes it to whatever children already
     * exist.
     */
    public KTVSelectSongMelodyFragment setAdapterButtonText(String adapterButtonText) {
        mAdapterButtonText = adapterButtonText;
        if(mSearchAdapter!=null){
            mSearchAdapter.setButtonText(adapterButtonText);
        }
        if(isAdded()){
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            for(Fragment fragment:fragments){
                if(fragment instanceof KTVSelectSongMelodyItemFragment){
                    ((KTVSelectSongMelodyItemFragment) fragment).setAdapterButtonText(adapterButtonText);
                }
            }
        }
        return this;
    }

    /**
     * Resolves the string resource and delegates to the String overload.
     */
    public KTVSelectSongMelodyFragment setAdapterButtonText(@StringRes int resId) {
        return setAdapterButtonText(TextUtil.getString(resId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ktv_select_song_melody, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnSort = (Button) findViewById(R.id.btn_sort);
        mIvSortIcon = (ImageView) findViewById(R.id.iv_sort_icon);
        mBtnSort.setOnClickListener(this::onSortClick);
        mSearchLayoutRoot = (ViewGroup) findViewById(R.id.layout_search);
        mEtSearch = view.findViewById(R.id.et_search);
        mIbSearchClear = view.findViewById(R.id.ib_search_clear);
        RecyclerView rvSearch = view.findViewById(R.id.rv_search);
        ImageButton ibSearch = (ImageButton) findViewById(R.id.ib_search);
        HappyRadioGroup radioGroup = view.findViewById(R.id.radio_group);
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        // The search button hides the keyboard first, then searches the trimmed text.
        ibSearch.setOnClickListener(v->{
            hideSoftInputFromWindow(v);
            onSearch(mEtSearch.getText().toString().trim());
        });
        // Clearing the text fires afterTextChanged with an empty value, which hides the results
        // layout.
        mIbSearchClear.setOnClickListener(v->{
            mEtSearch.setText(null);
            hideSoftInputFromWindow(mEtSearch);

        });
        mSearchAdapter = new KTVSelectSongAdapter(true);
        mSearchAdapter.setOnItemClickListener(this::onItemClick);
        mSearchAdapter.setOnItemLongClickListener(this::onItemLongClick);
        rvSearch.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchAdapter.setButtonText(mAdapterButtonText);
        rvSearch.setAdapter(mSearchAdapter);
        // Only the keyboard's search action is consumed (true); other actions return false and
        // keep their default handling.
        mEtSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent keyEvent) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                onSearch(mEtSearch.getText().toString().trim());
                hideSoftInputFromWindow(v);
                return true;
            }
            return false;
        });
        mEtSearch.addTextChangedListener(new SimpleTextWatcher.OnTextChanged(this::afterTextChanged));
        // Three tabs, built with indices 0 to 2, share the button text and route clicks through
        // onItemClick.
        Fragment[] fragments = new Fragment[3];
        fragments[0] = KTVSelectSongMelodyItemFragment.newInstance(0)
                .setAdapterButtonText(mAdapterButtonText)
                .setOnItemClickListener(this::onItemClick);
        fragments[1] = KTVSelectSongMelodyItemFragment.newInstance(1)
                .setAdapterButtonText(mAdapterButtonText)
                .setOnItemClickListener(this::onItemClick);
        fragments[2] = KTVSelectSongMelodyItemFragment.newInstance(2)
                .setAdapterButtonText(mAdapterButtonText)
                .setOnItemClickListener(this::onItemClick);
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter.Builder(getCompatFragmentMgr())
                .setFragment(fragments)
                .build();
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every tab alive, so none loses its state or sort
        // rule when swiped away.
        viewPager.setOffscreenPageLimit(3);
        radioGroup.setupWithViewPager(viewPager);
        // Each page switch makes that tab current and redraws the sort button from its rule.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                mCurrentSongMelodyFragment = (KTVSelectSongMelodyItemFragment) fragments[position];
                setSortButton(mCurrentSongMelodyFragment.getSortRule());
            }
        });
        // Set directly because the pager already starts on page 0, so the first tab is current
        // before any page change is reported.
        mCurrentSongMelodyFragment = CastUtil.cast(fragments[0]);
        radioGroup.getChildAt(0).performClick();
        // Turning off change animations makes row updates redraw in place instead of crossfading.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        rvSearch.setItemAnimator(itemAnimator);
        // The search adapter's download callback is registered globally and must be removed in
        // onFinish.
        mDownloadCallBack = mSearchAdapter.obtainItemDownloadCallBack(0);
        Downloader.getInstance().addListener(mDownloadCallBack);
    }
    

    /**
     * The clear button shows only for non-empty trimmed text, and empty text hides the results.
     */
    public void afterTextChanged(Editable s) {
        String value = s.toString().trim();
        mIbSearchClear.setVisibility(value.length() > 0 ? View.VISIBLE : View.GONE);
        if(TextUtil.isEmpty(value)){
            mSearchLayoutRoot.setVisibility(View.GONE);
            return;
        }
        // An empty list is created at once, so later keystrokes search it directly, matching
        // nothing until loading ends; the loaded songs are appended 10 ms later on the main thread
        // and searched again with the field's current text, not the text that started the load.
        if(mAllSongs==null){
            mAllSongs = new ArrayList<>();
            ExecutorService service = Executors.newCachedThreadPool();
            service.submit(()->{
                List<SongInfo> loadedSongs = new ArrayList<>();
                loadedSongs.addAll(Downloader.getInstance().getDownloadSongs(0));
                loadedSongs.addAll(MelodyTable.getSongsByDateDesc(0));
                // Back on the main thread, this fills the list and searches with the current text.
                postDelayed(() -> {
                    mAllSongs.addAll(loadedSongs);
                    mSearchAdapter.setShowSingCount(true);
                    String currentValue = mEtSearch.getText().toString().trim();
                    if(TextUtil.isNotEmpty(currentValue)){
                        onSearch(currentValue);
                    }
                }, 10);
            });
            // Returns here because the search runs after loading finishes.
            return;
        }
        onSearch(value);

    }
    /**
     * Name matches are listed before artist matches, each in source order, and a song is checked
     * against its artist only if its name did not match. For "love", a song named "Love Story"
     * lands first and one by artist "Lovely" second, while "love" alone would miss both, since
     * contains is case-sensitive.
     */
    private void onSearch(String value) {
        if(TextUtil.isEmpty(value)){
            mSearchLayoutRoot.setVisibility(View.GONE);
            return;
        }
        if (mSearchAdapter == null || mAllSongs == null){
            return;
        }
        mSearchLayoutRoot.setVisibility(View.VISIBLE);
        List<SongInfo> firstMatches = new ArrayList<>();
        List<SongInfo> secondMatches = new ArrayList<>();
        for (SongInfo songInfo : mAllSongs) {
            if (songInfo.name.contains(value)) {
                firstMatches.add(songInfo);
            } else if (songInfo.artist.contains(value)) {
                secondMatches.add(songInfo);
            }
        }
        List<SongInfo> resultSongs = new ArrayList<>();
        resultSongs.addAll(firstMatches);
        resultSongs.addAll(secondMatches);
        mSearchAdapter.setData(resultSongs, value);
        // An empty result sets the no-song hint as the adapter's empty text.
        if (resultSongs.size() == 0){
            if(TextUtil.isNotEmpty(value)){
                mSearchAdapter.setEmptyText(TextUtil.getString(R.string.song_no_loading_hint));
            }else {
                mSearchAdapter.setEmptyText(null);
            }
        }
    }

    /**
     * Rules 0 to 3 map to an icon and a label; any other value leaves the button unchanged.
     */
    private void setSortButton(int sortRule){
        switch (sortRule) {
            case 0:
                mIvSortIcon.setImageResource(R.mipmap.ic_sort_1);
                mBtnSort.setText(R.string.sort_hint_1);
                break;
            case 1:
                mIvSortIcon.setImageResource(R.mipmap.ic_sort_2);
                mBtnSort.setText(R.string.sort_hint_2);
                break;
            case 2:
                mIvSortIcon.setImageResource(R.mipmap.ic_sort_3);
                mBtnSort.setText(R.string.sort_hint_3);
                break;
            case 3:
                mIvSortIcon.setImageResource(R.mipmap.ic_sort_4);
                mBtnSort.setText(R.string.sort_hint_4);
                break;
        }
    }

    /**
     * The dialog opens with the current tab's rule; picking one updates the button, stores the
     * rule on that tab and refreshes its data.
     */
    private void onSortClick(View view){
        SubscribedSongsSortMgrDialog.newInstance(false, mCurrentSongMelodyFragment.getSortRule())
                .setOnRuleListener(rule->{
                    setSortButton(rule);
                    mCurrentSongMelodyFragment.setSortRule(rule);
                    mCurrentSongMelodyFragment.notifyData();
                }).show(this);
    }

    /**
     * Long-pressing a search result offers one delete action, and returning true consumes the long
     * click.
     */
    public boolean onItemLongClick(View view,int position){
        int[] actions = {R.string.delete};
        BottomMenuDialog.newInstance(actions).setLightStatus(false).setOnMenuClickListener((dialog, i, id) -> {
                    if (mSearchAdapter == null) {
                        return;
                    }
                    // The song is removed from the adapter at the pressed position, then its
                    // database row is deleted by id and its files are removed.
                    SongInfo songInfo = mSearchAdapter.remove(position);
                    if (songInfo != null) {
                        MelodyTable.delete("_id=?", new String[]{String.valueOf(songInfo.id)});
                        songInfo.deleteAllFiles();
                        mSendEventBusTag = true;
                    }

                    dialog.dismiss();
                })
                .show(this);
        return true;
    }

    /**
     * Walks up the parent chain and dismisses only the nearest BaseDialogFragment.
     */
    private void parentDialogDismiss(){
        Fragment curr = this;
        while ((curr = curr.getParentFragment()) != null){
            if(curr instanceof BaseDialogFragment){
                ((BaseDialogFragment) curr).dismiss();
                return;
            }
        }
    }

    /**
     * When the search field has focus, the keyboard is hidden first and forwarding waits 200 ms
     * instead of 10 ms, so the hide is processed before the listener acts.
     */
    private void onItemClick(int adapterPosition, SongInfo songInfo){
        boolean closeSearch = false;
        if(mEtSearch != null && mEtSearch.hasFocus()){
            closeSearch = true;
        }
        if(closeSearch){
            hideSoftInputFromWindow(mEtSearch);
        }

        if(mOnItemClickListener != null){
            // closeSearch is reassigned above, so the lambda needs this effectively final copy.
            boolean finalCloseSearch = closeSearch;
            postDelayed(() -> {
                mOnItemClickListener.onAction(adapterPosition, songInfo);
            }, finalCloseSearch ? 200 : 10);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //通知歌曲列表已被修改
        if (mSendEventBusTag){//歌曲有改变，传值让上级处理
            // Sent once per resume no matter how many songs were deleted, because the flag is
            // reset right after.
            EventBus.getDefault().post(new ClientEvent(ClientEvent.B_SONG_FILE_DELETE,"101"));
            mSendEventBusTag = false;
        }
        if(mSearchAdapter!=null){
            // Lets the search list recheck download states that may have changed while paused.
            mSearchAdapter.checkDownload();
        }
    }

    @Override
    public boolean onBackPressed() {
        // While the search field has focus, back only hides the keyboard and is consumed.
        if(mEtSearch != null && mEtSearch.hasFocus()){
            hideSoftInputFromWindow(mEtSearch);
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Null if onViewCreated never ran, in which case no listener was added.
        if (mDownloadCallBack != null){
            Downloader.getInstance().removeListener(mDownloadCallBack);
        }
    }
}
