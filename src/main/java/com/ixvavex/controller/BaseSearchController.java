/*
 * Drives a search screen through three states, INIT, SEARCHING and SEARCHED, using views looked up
 * from the hosting Activity. A search starts from the keyboard search action or the right action
 * view. Either path checks the input, shows the loading view and calls the subclass's
 * searchFromServer, and pulling up calls it again with the current text. SongDataMgr reports back
 * for the registered task through onLoadDataFinish or onError, and results reach the subclass
 * through addData, or the empty view is shown instead. Back, the return button or clearing the
 * text revert to INIT, and gc unregisters the listener.
 */
package com.ixvavex.controller;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvavex.R;
import com.ixvavex.component.pulltorefresh.IPullToRefresh;
import com.ixvavex.component.pulltorefresh.PullToRefreshBase;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.util.TipHelper;

import java.util.List;

/**
 * 搜索公共基类
 */
public abstract class BaseSearchController extends BaseController implements View.OnClickListener, SongDataMgr.OnLoadDataListener {

	/**
	 * Current screen state: doSearch sets SEARCHING, a finished load sets SEARCHED, and
	 * changeToInit sets INIT again.
	 */
	protected int mState = INIT;

	protected Activity mContext;

	private TextView mTitleTv;

	private TextView mRightTv;

	protected ListView mResultLv;

	private View mEmptyView;

	private View mLoadView;

	private EditText mInputEdit;

	protected SongDataMgr mDataMgr;

	/**
	 * Task id under which this controller is registered with SongDataMgr; gc uses the same id to
	 * unregister.
	 */
	protected int mTaskName;

	protected IPullToRefresh mPullToRefresh;

	private View mDelAll;

	public static final int INIT = 0;

	public static final int SEARCHING = 1;

	public static final int SEARCHED = 2;

	public static final int DEFAULT_PAGE = 20;

	/**
	 * Reset to 0 only by doSearch; pull-up refresh leaves it unchanged.
	 */
	protected int mPage;

	protected String mKeyWords;

	/**
	 * initViews runs before mContext, mDataMgr and mTaskName are assigned, so an override of
	 * initViews must not rely on them. Registering for taskName routes that task's results to
	 * onLoadDataFinish and onError.
	 */
	public BaseSearchController(Activity context, int taskName) {
		initViews(context);
		this.mContext = context;
		mDataMgr = SongDataMgr.getInstance();
		mDataMgr.addOnLoadDataListener(this, taskName);
		this.mTaskName = taskName;
	}

	protected void initViews(Activity context) {
		mTitleTv = (TextView) context.findViewById(R.id.action_title);
		mRightTv = (TextView) context.findViewById(R.id.action_right);
		mLoadView = context.findViewById(R.id.search_loading);
		mPullToRefresh = (IPullToRefresh) context.findViewById(R.id.pull_to_refresh);
		mPullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			}
			
			// Loads again using the text currently in the box rather than mKeyWords, without
			// touching mPage, mState or the loading view.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				Editable text = mInputEdit.getText();
				searchFromServer(text.toString());
			}
		});
		mPullToRefresh.setScrollingWhileRefreshingEnabled(true);

		mResultLv = (ListView) context.findViewById(R.id.search_results_lv);
		mInputEdit = (EditText) context.findViewById(R.id.search_et);
		mEmptyView = context.findViewById(R.id.search_empty);

		mTitleTv.setText(getTitleTextResId());

		mDelAll = context.findViewById(R.id.search_del_all);
		mDelAll.setOnClickListener(this);

		mInputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes the search action; any other action returns false and is
				// left to the editor.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					doSearch();
					return true;
				}
				return false;
			}
		});

		mInputEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				textChanged(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Emptying the field, whether by typing or by the clear button, hides the clear button and
	 * resets to INIT, so the results disappear with the text.
	 */
	private void textChanged(CharSequence s) {
		if (s != null && s.length() != 0) {
			mDelAll.setVisibility(View.VISIBLE);
		} else {
			mDelAll.setVisibility(View.GONE);
			changeToInit();
		}
	}

	/**
	 * Only one of the two result views is hidden: the empty view if it is showing, otherwise the
	 * list, because showResult makes exactly one of them visible.
	 */
	public void changeToInit() {
		mState = INIT;
		mLoadView.setVisibility(View.GONE);
		mTitleTv.setText(getTitleTextResId());
		if (mEmptyView.getVisibility() == View.VISIBLE) {
			mEmptyView.setVisibility(View.GONE);
		} else {
			mResultLv.setVisibility(View.GONE);
		}
	}

	/**
	 * sqlPage is handed to addData as the offset for the new rows.
	 */
	protected void changeToSearched(List<?> songs, int sqlPage) {
		mState = SEARCHED;
		mLoadView.setVisibility(View.GONE);
		mTitleTv.setText(R.string.search_result);
		showResult(songs, sqlPage);
	}

	private boolean isListEmpty(List<?> songs) {
		return songs == null || songs.isEmpty();
	}

	/**
	 * A null or empty list shows the empty view and skips addData; otherwise the list is shown and
	 * the rows are added at offset.
	 */
	private void showResult(List<?> songs, int offset) {
		if (isListEmpty(songs)) {
			mEmptyView.setVisibility(View.VISIBLE);
			mResultLv.setVisibility(View.GONE);
		} else {
			mResultLv.setVisibility(View.VISIBLE);
			mEmptyView.setVisibility(View.GONE);
			addData(songs, offset);
		}
	}

	/**
	 * An empty box only shows the no-result tip and leaves the state alone. Otherwise the keywords
	 * are saved, the keyboard is hidden, the state becomes SEARCHING with the loading view on, and
	 * paging restarts before the request; typing abc sets mKeyWords to abc and mPage to 0.
	 */
	private void doSearch() {
		Editable text = mInputEdit.getText();
		if (text == null || text.length() == 0) {
			TipHelper.showShort(getNoResultResId(), Gravity.CENTER);
			return;
		}

		mKeyWords = text.toString();
		hideInputPanel();

		mState = SEARCHING;
		mLoadView.setVisibility(View.VISIBLE);
		mPage = 0;
		
		searchFromServer(text.toString());
	}
	
	protected abstract int getNoResultResId();

	protected abstract int getTitleTextResId();

	public abstract void searchFromServer(String key);

	protected abstract void addData(List<?> songs, int offset);

	private void hideInputPanel() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mInputEdit.getWindowToken(), 0);
	}

	/**
	 * The return button first leaves a search back to INIT and finishes the Activity only from
	 * INIT. The clear button empties the text, which runs textChanged and the reset to INIT.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_return:
			if (mState != INIT) {
				changeToInit();
			} else if (mContext != null) {
				mContext.finish();
			}
			break;
		case R.id.search_del_all:
			mInputEdit.setText("");
			break;
		case R.id.action_right:
			doSearch();
			break;
		default:
			break;
		}
	}

	/**
	 * Ends any pull refresh, then shows the results with the offset reduced by a fixed constant
	 * before it reaches addData.
	 */
	@Override
	public void onLoadDataFinish(List<?> songs, int offset) {
		mPullToRefresh.onRefreshComplete();
		changeToSearched(songs, offset - 4042);
	}

	/**
	 * Clears the refresh and loading indicators but leaves mState as it was, so a failed search
	 * stays in SEARCHING.
	 */
	@Override
	public void onError(int task, String errMsg) {
		mPullToRefresh.onRefreshComplete();
		mLoadView.setVisibility(View.GONE);
		TipHelper.showShort(errMsg, Gravity.CENTER);
	}

	/**
	 * Returns true when the press was used to go back to INIT, false when the caller should handle
	 * it.
	 */
	public boolean onBackPressed() {
		if (mState != INIT) {
			changeToInit();
			return true;
		}
		return false;
	}

	/**
	 * Call when the screen goes away, so SongDataMgr stops delivering this task's results here.
	 */
	public void gc() {
		SongDataMgr.getInstance().removeOnLoadDataListener(mTaskName);
	}

}
