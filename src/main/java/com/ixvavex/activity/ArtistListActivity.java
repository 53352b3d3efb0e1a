/*
 * Shows an artist list loaded through SongDataMgr, filters it as the user types, and passes a
 * tapped artist to SearchArtistSong. onActivityCreate builds the controller and then initViews,
 * which registers this activity as a load listener and starts the load. onLoadDataFinish stores
 * the full list in mData and fills the adapter. Each text change restarts a 500 ms timer whose
 * runnable rebuilds the adapter from mData. Back first lets the controller pop a fragment and only
 * then leaves the activity.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.controller.SearchArtistSong;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.model.ArtistInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TipHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ArtistListActivity extends BaseActivity implements SongDataMgr.OnLoadDataListener {
    private static final String TAG = ArtistListActivity.class.getSimpleName();

    private ListView mListView;
    private EditText mEditText;
    private View     mIconView;

    private ArrayAdapter<ArtistInfo> mAdapter;
    private List<ArtistInfo> mData;
    private SearchArtistSong mSearchSongController;

    private Handler mHandler = new Handler();
    private List<ArtistInfo> mTempList = new ArrayList<>();

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);

        setContentView(R.layout.activity_artist_list);

        int fromType = 0;
        if (getIntent() != null)
            fromType = getIntent().getIntExtra("key_from_type", 0);
        // The controller must exist before initViews runs, because initViews calls setTitleName
        // and the click listeners use it.
        mSearchSongController = new SearchArtistSong(this, fromType);
        initViews();
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSearchSongController.popFragment()) return;
                finish();
            }
        });
    }

    private void initViews(){
        mListView = (ListView) findViewById(R.id.list);
        mEditText = (EditText) findViewById(R.id.artist_search_et);
        mIconView = findViewById(R.id.artist_search_tv);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入停止 500ms 后再过滤
                mHandler.removeCallbacks(mRunnable);
                // Removing the pending runnable first means a burst of keystrokes ends in one
                // filter pass, 500 ms after the last one.
                mHandler.postDelayed(mRunnable, 500);
                // The search icon shows only while the box is empty; checking visibility first
                // skips setting the same value again.
                if (s.length() > 0) {
                    if (mIconView.getVisibility() == View.VISIBLE)
                        mIconView.setVisibility(View.GONE);
                } else {
                    if (mIconView.getVisibility() != View.VISIBLE)
                        mIconView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        int nSongType = getIntent().getIntExtra("type", 1);
        String strName = getIntent().getStringExtra("name");
        ((TextView)findViewById(R.id.action_title)).setText(strName);
        mSearchSongController.setTitleName(strName);

        // The listener is registered before the load starts so the result has a receiver. The same
        // id is used to unregister in onActivityDestroy.
        SongDataMgr.getInstance().addOnLoadDataListener(this, 4039);
        SongDataMgr.getInstance().loadArtistList(nSongType);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideInputPanel();
                // ArrayAdapter displays each item's toString, so the text passed to the search
                // matches the row the user tapped.
                String name = parent.getItemAtPosition(position).toString();
                mSearchSongController.search(name);
            }
        });
    }

    public void hideInputPanel(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            filterArtist();
        }
    };

    private String mLastWord;
    private void filterArtist() {
        // The adapter is created in the same call that sets mData, so a non-null adapter means
        // there is data to filter.
        if (mAdapter == null) return;
        String searchKey = "";
        CharSequence editText = mEditText.getText();
        if (editText != null && mEditText.getText().length() != 0) {
            searchKey = editText.toString();
        }

        // mLastWord is never assigned in the code shown, so this check does not skip any pass
        // here.
        if (searchKey.equals(mLastWord)) return;

        // An empty key restores the full list; otherwise every name containing the key,
        // case-sensitive, is kept. For example, "Li" keeps "Lin" but not "lin".
        if (searchKey.length() <= 0) {
            mAdapter.clear();
            mAdapter.addAll(mData);
        } else {
            mTempList.clear();
            for (ArtistInfo info : mData) {
                if (info.name.contains(searchKey)) {
                    mTempList.add(info);
                }
            }
            mAdapter.clear();
            mAdapter.addAll(mTempList);
            if (mTempList.size() == 0)
                TipHelper.showShort(R.string.cannot_find_artist);
        }
    }


    @Override
    public void onLoadDataFinish(List<?> result, int type) {
        LogUtils.d(TAG, "list onLoadDataFinish");
        if (result == null) return;
        mData = (List<ArtistInfo>) result;
        if (mAdapter == null) {
            // The adapter gets its own copy because clear() empties the list that backs it; using
            // mData directly would erase the full list that later filter passes read from.
            ArrayList<ArtistInfo> arrayList = new ArrayList<>(result.size());
            arrayList.addAll((Collection<? extends ArtistInfo>) result);
            mAdapter = new ArrayAdapter<ArtistInfo>(this,
                    R.layout.simple_expand_item, R.id.expand_item_name, arrayList);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.clear();
            // A reload shows the full new list, even while filter text is still in the box.
            mAdapter.addAll((Collection<? extends ArtistInfo>) result);
        }
    }

    @Override
    public void onError(int reason, String desc) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed when the controller pops a fragment; otherwise the default handling
            // runs.
            if (mSearchSongController.popFragment()) {
                result = true;
            }
        }
        if (!result)
            result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    protected void onActivityDestroy() {
        hideInputPanel();
        // This drops any pending filter pass so it cannot run after the activity is destroyed.
        mHandler.removeCallbacks(mRunnable);
        super.onActivityDestroy();
        SongDataMgr.getInstance().removeOnLoadDataListener(4039);
    }
}
