/*
 * Shows singer name tags in four categories (0 to 3), with one flow layout, one tab and one
 * adapter per category, plus a search box and a letter side bar. switchToCategory highlights a
 * tab, clears the search box, and then either reuses that category's adapter or asks the presenter
 * to load the data. Loaded or filtered lists come back through loadDataFinish and refreshAdapter,
 * which move the work onto the main thread and build a fresh adapter. Typing waits 500 ms after
 * the last change before asking the presenter to filter the current category. mCategoryNum is the
 * shared state that callbacks check so that results for a category no longer shown are dropped.
 */
package com.ixvavex.singer;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.component.SideBar;
import com.ixvavex.singer.model.IndexTagInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TipHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SingerCategoryFragment extends BaseFragment implements SingerCategoryContact.View, View.OnClickListener {
    private View mRoot;
    /**
     * One flow layout per category, filled in the order hot, male, female, orchestra, so the array
     * index equals the category number used by every other array here.
     */
    private TagFlowLayout[] mFlowLayouts = new TagFlowLayout[CATEGORY_TOTAL];
    private View mLoadingView;
    private View mErrorView;
    private SideBar mSlideBar;
    private EditText mEt;

    private View[] mCatLayouts = new View[CATEGORY_TOTAL];
    private View[] mCatViews = new View[CATEGORY_TOTAL];
    private SingerCategoryContact.Presenter mPresenter;
    /**
     * Stays null for a category until its first list arrives; switchToCategory uses that null to
     * choose between reusing the adapter and loading.
     */
    private IndexTagAdapter[] mAdapters = new IndexTagAdapter[CATEGORY_TOTAL];
    /**
     * Index of the shown category, or -1 before the first switch; onCreateView resets it so the
     * first switchToCategory(0) is not skipped as a repeat.
     */
    private int mCategoryNum = -1;

    private static final int CATEGORY_TOTAL = 4;

    /**
     * Bound to the main looper; it runs the debounced search and receives lists that the data
     * source delivers from worker threads.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The search runs only when a category is selected and its adapter exists, so text
            // typed before any data loads triggers nothing.
            if (mCategoryNum < 0) {
                return;
            }
            IndexTagAdapter adapter = mAdapters[mCategoryNum];
            if (adapter != null) {
                mPresenter.search(mEt.getText().toString(), mCategoryNum);
            }
        }
    };

    public static SingerCategoryFragment newInstance() {
        return new SingerCategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned when the view is recreated, so initViews, its
        // listeners and the existing adapters are set up only once.
        if (mRoot != null) {
            return mRoot;
        }
        View root = inflater.inflate(R.layout.fragment_singer_category, null);
        mCategoryNum = -1;
        initViews(root);

        // The hot category (0) is selected 350 ms after inflation, through a post on the root
        // view.
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                switchToCategory(0);
            }
        }, 350);

        mRoot = root;
        return mRoot;
    }

    private void initViews(View root) {
        initArrayViews(mFlowLayouts, new int[]{R.id.singer_hot_flow_layout, R.id.singer_male_flow_layout, R.id.singer_female_flow_layout, R.id.singer_orchestra_flow_layout}, root);
        mLoadingView = root.findViewById(R.id.singer_loading_layout);
        mErrorView = root.findViewById(R.id.error_layout);
        // Retry button: onClick hides the error view and reloads mCategoryNum.
        mErrorView.findViewById(R.id.button1).setOnClickListener(this);

        final View delView = root.findViewById(R.id.im_contact_del_all);

        EditText et = (EditText) root.findViewById(R.id.singer_search_et);
        mEt = et;


        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et.setText("");
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change cancels the pending search and schedules a new one, so typing three
                // characters less than 500 ms apart starts one search, 500 ms after the last
                // character.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 500);

                // The clear-all button is shown only while the box holds text.
                if (s.length() == 0) {
                    if (delView.getVisibility() == View.VISIBLE) {
                        delView.setVisibility(View.GONE);
                    }
                } else {
                    if (delView.getVisibility() != View.VISIBLE) {
                        delView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSlideBar = (SideBar) root.findViewById(R.id.sidebar);
        mSlideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A letter touched on the side bar moves the current category's adapter to the
                // tags for that first character.
                mAdapters[mCategoryNum].changeToValue(s.charAt(0));
            }
        });
        mSlideBar.setTextView((TextView) root.findViewById(R.id.tv_dialog));

        // Same category order as mFlowLayouts, so index i wires tab i to category i.
        int[] layoutIds = {R.id.singer_category_hot_layout, R.id.singer_category_male_layout, R.id.singer_category_female_layout, R.id.singer_category_orchestra_layout};
        int[] viewIds = {R.id.singer_category_hot_view, R.id.singer_category_male_view, R.id.singer_category_female_view, R.id.singer_category_orchestra_view};

        for (int i = 0; i < CATEGORY_TOTAL; i++) {
            initCatView(root, i, layoutIds[i], viewIds[i]);
        }
    }

    private void initArrayViews(TagFlowLayout[] tagFlowLayouts, int[] ids, View root) {
        int p = 0;
        for (int i : ids) {
            TagFlowLayout tagFlowLayout = (TagFlowLayout) root.findViewById(i);
            tagFlowLayouts[p++] = tagFlowLayout;

            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The adapter is read from the clicked layout, so one listener body serves all
                    // four categories.
                    IndexTagAdapter adapter = (IndexTagAdapter) ((TagFlowLayout) parent).getAdapter();
                    IndexTagInfo tagInfo = (IndexTagInfo) adapter.getItem(position);
                    // Only tags of type DEFAULT_TYPE start an artist search; returning false leaves the click
                    // unhandled.
                    if (tagInfo.type != IndexTagInfo.DEFAULT_TYPE) {
                        return false;
                    }
                    IndexTagInfo goal = (IndexTagInfo) adapter.getItem(position);
                    mPresenter.searchArtist(goal.name);
                    return true;
                }
            });
        }
    }

    private void initCatView(View root, int i, int layoutId, int viewId) {
        View layout = root.findViewById(layoutId);
        View view = layout.findViewById(viewId);
        mCatLayouts[i] = layout;
        mCatViews[i] = view;

        // Tab clicks go to onClick, which maps each layout id to its category number.
        layout.setOnClickListener(this);
    }


    @Override
    public void findSingerEmpty() {
        TipHelper.showShort(R.string.cannot_find_artist);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                mErrorView.setVisibility(View.GONE);
                loadCate(mCategoryNum);
                break;
            case R.id.singer_category_hot_layout:
                switchToCategory(0);
                break;
            case R.id.singer_category_male_layout:
                switchToCategory(1);
                break;
            case R.id.singer_category_female_layout:
                switchToCategory(2);
                break;
            case R.id.singer_category_orchestra_layout:
                switchToCategory(3);
                break;
        }
    }

    /**
     * Clearing the search box fires the TextWatcher, which schedules a search with empty text;
     * that search sends the category's full list back through loadDataFinish. When an adapter
     * exists, the presenter's list and the adapter's list are compared by reference, and the
     * adapter is rebuilt only if they are different objects.
     */
    private synchronized void switchToCategory(int category) {
        if (mCategoryNum == category) {
            return;
        }
        long now = System.currentTimeMillis();

        if (mErrorView.getVisibility() == View.VISIBLE) {
            mErrorView.setVisibility(View.GONE);
        }
        for (int i = 0; i < CATEGORY_TOTAL; i++) {
            if (category == i) {
                mCatLayouts[i].setBackgroundColor(Color.WHITE);
                mCatViews[i].setVisibility(View.VISIBLE);
                mCategoryNum = i;
            } else {
                mCatLayouts[i].setBackgroundColor(Color.TRANSPARENT);
                mCatViews[i].setVisibility(View.GONE);
                mFlowLayouts[i].setVisibility(View.GONE);
            }
        }
        if (mEt.getText() != null && mEt.getText().length() > 0) {
            mEt.setText("");
        }
        IndexTagAdapter adapter = mAdapters[category];
        if (adapter != null) {
            mLoadingView.setVisibility(View.GONE);
            mFlowLayouts[category].setVisibility(View.VISIBLE);
            if (mPresenter.getAllData(category) != adapter.getData()) {
                refreshAdapter(category, mPresenter.getAllData(category), true);
            }
        } else {
            loadCate(category);
        }

        LogUtils.e("SCF", "setAdapter waste time:" + (System.currentTimeMillis() - now));
    }

    private void loadCate(int category) {
        if (mPresenter == null) {
            return;
        }
        // The side bar stays hidden and the loading view stays shown until adapterChange or
        // loadDataFailed runs.
        mLoadingView.setVisibility(View.VISIBLE);
        mSlideBar.setVisibility(View.GONE);
        mPresenter.loadData(category);
    }

    /**
     * Removing the runnable first means that only the latest post of the same runnable stays
     * pending.
     */
    @Override
    public void postRunnableDelayed(Runnable runnable, int millis) {
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, millis);
    }

    /**
     * A non-null list for a category other than mCategoryNum is dropped, so a late result for a
     * tab the user has left does not replace the shown one. The call is also skipped when the list
     * is the same object as both the presenter's cached list and the adapter's data. With sure
     * true the adapter is rebuilt at once; with false the rebuild is posted to mHandler, because
     * loadDataFinish can arrive from the data source's worker thread.
     */
    public void refreshAdapter(final int num, final List<IndexTagInfo> data, boolean sure) {
        if (mCategoryNum != num && data != null) {
            return;
        }
        final IndexTagAdapter adapter = mAdapters[num];
        if (adapter != null && data == mPresenter.getAllData(mCategoryNum) && data == adapter.getData()) {
            return;
        }

        if (sure) {
            adapterChange(num, data);
        } else {
            LogUtils.e("SCF", "isC:" + (Looper.getMainLooper().getThread() == Thread.currentThread()));
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    adapterChange(num, data);
                }
            });
        }
    }

    private void adapterChange(int num, List<IndexTagInfo> data) {
        mLoadingView.setVisibility(View.GONE);
        mSlideBar.setVisibility(View.VISIBLE);
        TagFlowLayout tagFlowLayout = mFlowLayouts[num];
        tagFlowLayout.setVisibility(View.VISIBLE);
        // Each rebuild wraps a copy of the list in a new adapter, so later reuse of the
        // presenter's search list does not change the tags on screen.
        IndexTagAdapter adapter = new IndexTagAdapter(new ArrayList<IndexTagInfo>(data));
        tagFlowLayout.setAdapter(adapter);
        mAdapters[num] = adapter;
    }

    /**
     * Covers both data-source loads and search results; both take the posted path of
     * refreshAdapter.
     */
    @Override
    public void loadDataFinish(int kind, List<IndexTagInfo> allData) {
        refreshAdapter(kind, allData, false);
    }

    @Override
    public void loadDataFailed(int kind, String message, int code) {
        // A failure for a category that is not shown is ignored.
        if (mCategoryNum != kind) {
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(SingerCategoryContact.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending debounced search so it does not run after the view is gone.
        mHandler.removeCallbacks(mRunnable);
        super.onDestroyView();
    }
}
