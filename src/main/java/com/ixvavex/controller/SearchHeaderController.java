/*
 * Drives a search box above a list: each edit toggles the search icon and clear button and, when
 * the adapter holds data, restarts an 800 ms debounce. When the debounce fires, it either restores
 * the full list or empties the shown data and filters getRealData on a background thread, posting
 * matches back through the handler. mSearchGen is bumped on each fired search, so results from an
 * older search are thrown away when they reach the handler.
 */
package com.ixvavex.controller;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.ixvavex.R;
import com.ixvavex.model.FriendInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchHeaderController {


    private EditText mSearchEt;

    private View mDelAllView;

    private AdapterWithSearchHeader mAdapter;

    /**
     * Bound to the looper of the thread that constructs the controller; posted work, including
     * adapter updates from the worker, runs there.
     */
    private Handler mHandler = new Handler();

    /**
     * Each worker captures this value, and its results are applied only while it is unchanged.
     */
    private int mSearchGen;

    private SearchTextListener listener;

    public SearchHeaderController(Context context , AdapterWithSearchHeader adapter, View view) {

        mAdapter = adapter;

        View iconView = view.findViewById(R.id.im_contact_search_tv);

        mDelAllView = view.findViewById(R.id.im_contact_del_all);

        // Clearing the text fires onTextChanged like any edit, which restarts the debounce and so
        // restores the full list.
        mDelAllView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                mSearchEt.setText("");

            }

        });

        mSearchEt = (EditText) view.findViewById(R.id.im_contact_search_et);

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Remove-then-post keeps only the last edit within 800 ms, e.g. typing "a", "ab",
                // "abc" quickly runs one search for "abc". With an empty source list no search is
                // scheduled, though the icon and clear button still update.
                if (mAdapter.getRealData().size() > 0) {

                    mHandler.removeCallbacks(mRunnable);

                    mHandler.postDelayed(mRunnable, 800);

                }

                if (s.length() > 0) {

                    if (iconView.getVisibility() == View.VISIBLE) iconView.setVisibility(View.GONE);

                    if (mDelAllView.getVisibility() != View.VISIBLE) mDelAllView.setVisibility(View.VISIBLE);

                } else {

                    if (iconView.getVisibility() != View.VISIBLE) iconView.setVisibility(View.VISIBLE);

                    if (mDelAllView.getVisibility() == View.VISIBLE) mDelAllView.setVisibility(View.GONE);

                }


            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * Called from the worker thread; the post moves adapter changes onto the handler's thread.
     */
    private void appSearchAdapter(List<FriendInfo> list, int gen, String name) {

        if (mAdapter == null) {

            return;

        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {

                // A newer search has fired since this one started, so these matches would mix into
                // its results.
                if (gen != mSearchGen) return;

                // Each match stores the result of find for the key, which the adapter can read
                // from position.
                for (FriendInfo info : list) info.position = info.find(name);

                mAdapter.appendData(list);

            }
        });

    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            // Bumped for empty text too, so a search still running is discarded once the box is
            // cleared.
            mSearchGen++;

            if (listener != null) {

                listener.preSearchText(mSearchEt.getText().toString());

            }

            if (mSearchEt.length() == 0) {

                mAdapter.setIsSearch(false);

                mAdapter.setKeyWord("");

                mAdapter.setData(mAdapter.getRealData());

            } else {

                // The shown list is emptied now; matches arrive later through appendData.
                mAdapter.setData(null);

                mAdapter.setIsSearch(true);

                final String key = mSearchEt.getText().toString();

                final int gen = mSearchGen;

                mAdapter.setKeyWord(key);

                // filter the full list off the main thread and append the matches
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Elements are cast to FriendInfo, so the adapter's full list must hold
                        // only FriendInfo.
                        List realList = mAdapter.getRealData();

                        if (realList.size() == 0) return;

                        int count = realList.size();

                        List<FriendInfo> list = new ArrayList<FriendInfo>();

                        String name = key;

                        for (int i = 0; i < count; i++) {

                            FriendInfo info = (FriendInfo) realList.get(i);

                            if (info.find(name) != null ) {

                                list.add(info);

                            }

                        }

                        // With no matches nothing is posted and the list stays empty.
                        if (list.size() > 0) {

                            appSearchAdapter(list, gen, name);

                        }

                    }
                }).start();

            }

        }
    };

    public void setSearchTextListener(SearchTextListener listener) {

        this.listener = listener;

    }

    public interface SearchTextListener {

        void preSearchText(String text);

    }

    public interface AdapterWithSearchHeader<T>{

        /**
         * Interface fields are implicitly static and final, so these are shared constants.
         */
        public static int NORMAL_CODE = 0, HEADER_CODE = 1;

        void setIsSearch(boolean isSearch);

        void setHeaderView(View view);

        void setKeyWord(String keyword);

        void setData(List<T> data);

        void appendData(List<T> data);

        List<T> getRealData();

    }

}
