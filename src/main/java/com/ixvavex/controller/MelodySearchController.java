/*
 * Drives a melody search screen that switches between a search-history list and a paged result
 * list as the user types. Each edit passes through a TextWatcher. doTextChanged shows the clear
 * button and restarts an 800 ms timer that asks SongDataMgr for suggestions, while
 * afterTextChanged hands the word to SearchHandler, which paces calls to search. search sets
 * mState to SEARCHING, points SongSearchSource at the word and refreshes the RefreshView through
 * MVCHelper; onRefreshComplete then marks the search SEARCHED. Words typed during a load are held
 * and searched when it ends. The constructor runs first and gc last, since gc drops the listeners,
 * pending callbacks and handlers.
 */
package com.ixvavex.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.MelodySearchHistoryAdapter;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.component.MelodySearchMoreView;
import com.ixvavex.component.MyLinearLayoutManager;
import com.ixvavex.component.ultraptr.mvc.IDataAdapter;
import com.ixvavex.component.ultraptr.mvc.MVCHelper;
import com.ixvavex.component.ultraptr.mvc.OnRefreshStateChangeListener;
import com.ixvavex.component.ultraptr.mvc.RefreshView;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.manager.SongDataMgr;
import com.ixvavex.model.datasource.SongSearchSource;
import com.ixvavex.template.LoadingViewWrapper;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ActivityUtil;
import com.ixvavex.util.DwnToViewHelper;
import com.ixvavex.util.HistoryRecorder;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.ViewFindUtils;
import com.ixvavex.utils.TextUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The constructor registers this class with SongDataMgr for tags 4015 and 4016; of those
 * callbacks, only onError does anything.
 */
public class MelodySearchController extends BaseController implements SongDataMgr.OnLoadDataListener,
		View.OnClickListener, RefreshView.OnRefreshCompleteListener {
	private static final String TAG = "MelodySearchController";

	private DwnToViewHelper mDownHelper;

	private RecyclerView mRlView;
    private SongDataMgr mDataMgr;
	private TabSongListAdapter mSongAdapter;
	private int mPage;
	private boolean mIsLoadOver;
	private View mRlHistoryLayout;

	private AppCompatActivity mContext;

	private View mDelAll;

	private HistoryRecorder mRecorder;

	private EditText mSearchEt;
	private SearchHandler mSearchHandler;

	/**
	 * Page size passed to melodySearch; lenovo always asks for the first page.
	 */
	private static final int DEFAULT_PAGE_NUM = 15;
	private static final int UNKNOWN = -1;
	private static final int SHOW_HISTORY = 0;
	private static final int LENOVO_WORD = 1;
	private static final int SEARCHING = 2;
	private static final int SEARCHED = 3;

	/**
	 * Starts as UNKNOWN and becomes SHOW_HISTORY at the end of initViews. Typing moves it to
	 * LENOVO_WORD, search to SEARCHING and a finished refresh to SEARCHED. An error while
	 * searching sends it back to LENOVO_WORD.
	 */
	private int mState = UNKNOWN;

	private MVCHelper listViewHelper;
	private SongSearchSource mSource;

	/**
	 * Word of the latest search; search and doTextChanged compare against it so the same text is
	 * not searched twice.
	 */
	private String mSearchWord;
    private RecyclerView mRvMelodySearch;
    private MelodySearchHistoryAdapter mSearchHistoryAdapter;
	private RefreshView mRefreshView;
	private int fromType;
	/**
	 * True between MVCHelper's start and end of a refresh; while it is set, afterTextChanged parks
	 * the typed word in mSearchedWord instead of searching.
	 */
	private boolean mIsLoading;
	/**
	 * Only the last word typed during a load is kept; onEndRefresh searches it once and then
	 * clears it.
	 */
	private String mSearchedWord;

	public MelodySearchController(AppCompatActivity context, int fromType) {
		this.fromType = fromType;
		mDataMgr = SongDataMgr.getInstance();
        // gc removes these same two tags.
        mDataMgr.addOnLoadDataListener(this, 4015);
        mDataMgr.addOnLoadDataListener(this, 4016);
		mContext = context;
		initViews(context);
		showInputPanel();

		// Must come after initViews, which creates mDownHelper.
		mDownHelper.register();
	}

	private void initViews(Activity context) {
		mRecorder = HistoryRecorder.get();
		mSearchEt = context.findViewById(R.id.search_content_et);
		// Acts only on the keyboard's search key and returns true to consume it. An empty word
		// shows a tip; otherwise the keyboard closes and the word goes to the front of the shown
		// history and into the recorder, which is committed at once. Results for the word come
		// from the text watcher's search path, not from here.
		mSearchEt.setOnEditorActionListener((v, actId, event) -> {
			if (actId == EditorInfo.IME_ACTION_SEARCH) {
				String word = mSearchEt.getText().toString();
				if (TextUtil.isEmpty(word)) {
					TipHelper.showShort(R.string.input_empty, Gravity.CENTER);
				} else {
					hideInputPanel();
					if (mSearchHistoryAdapter != null) {
						mSearchHistoryAdapter.addFirst(word);
					}
					mRecorder.replaceOrInsert(word);
					mRecorder.commit();
				}
				return true;
			}
			return false;
		});

		mSearchHandler = new SearchHandler(this);
		mSearchEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs before afterTextChanged for the same edit, so the view switches to
				// suggestions before SearchHandler queues the search.
				doTextChanged(s, false);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				if (TextUtil.isNotEmpty(str)) {
					if (mIsLoading) {
						mSearchedWord = str;
					} else {
						mSearchedWord = null;
						mSearchHandler.search(str);
					}
				} else {
					// Storing the empty word in SearchHandler makes the next non-empty word take
					// its delayed path rather than the immediate one.
					mSearchHandler.search(str);
					changeToHis();
				}
			}
		});
		mDelAll = context.findViewById(R.id.search_del_all);
		mDelAll.setOnClickListener(this);

		mRefreshView = context.findViewById(R.id.refresh_view);
		mRlView = context.findViewById(R.id.list);

		MyLinearLayoutManager layoutManager = new MyLinearLayoutManager(AppApplication.getContext());
		mRlView.setLayoutManager(layoutManager);

        mRvMelodySearch = context.findViewById(R.id.rv_melody_search);
	    mSearchHistoryAdapter = new MelodySearchHistoryAdapter();
        // Setting the text fires the text watcher, which searches the chosen word; the cursor
        // moves to the end so typing can continue.
        mSearchHistoryAdapter.setOnItemClickListener(name -> {
            mSearchEt.setText(name);
            mSearchEt.setSelection(mSearchEt.length());
        });

        // Clearing needs confirmation; on OK both the stored records and the shown list are
        // emptied.
        mSearchHistoryAdapter.setOnClearClickListener(v -> {
            new AlertDialog3.Builder(true).setTitle(R.string.title_tip).setMessage(R.string.clear_history_search_hint)
                    .setPositiveButton(R.string.ok, v1 -> {
                        mRecorder.clear();
                        mSearchHistoryAdapter.clear();
                    }).show(mContext);
        });

        mSearchHistoryAdapter.setData(mRecorder.getRecords());

        final FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        //设置主轴排列方式
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //设置项目内容(item)在主轴(MainAxis)上的对齐方式
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mRvMelodySearch.setLayoutManager(flexboxLayoutManager);
        mRvMelodySearch.setAdapter(mSearchHistoryAdapter);

		// When there are no results, the no-result text shows and the retry button is hidden.
		listViewHelper = new MVCHelper(mRefreshView, new LoadingViewWrapper() {
			@Override
			public boolean showEmpty(TextView emptyTv, Button retryButton) {
				emptyTv.setText(R.string.search_no_result);
				retryButton.setVisibility(View.GONE);
				return true;
			}
		}, new MelodySearchMoreView());

		listViewHelper.setOnStateChangeListener(new OnRefreshStateChangeListener() {
			@Override
			public void onStartRefresh(IDataAdapter adapter) {
				mIsLoading = true;
			}

			@Override
			public void onEndRefresh(IDataAdapter adapter, Object model) {
				mIsLoading = false;
				if(TextUtil.isNotEmpty(mSearchedWord)){
					mSearchHandler.search(mSearchedWord);
					mSearchedWord = null;
				}
			}
		});
		// Created before newSongAdapter, which hands the adapter to it.
		mDownHelper = new DwnToViewHelper(mRlView, false);
        newSongAdapter();
        mSource = new SongSearchSource(HURL.$.BASE, "melody._search", false);
		// The source gets its word from doSearch before each refresh.
		listViewHelper.setDataSource(mSource);
		listViewHelper.setAdapter(mSongAdapter);

		mRlHistoryLayout = ViewFindUtils.find(context, R.id.rl_history_layout);

		Button button = (Button) context.findViewById(R.id.btn_menu);
		button.setVisibility(View.VISIBLE);
		button.setText(R.string.melody_apply);
		button.setOnClickListener(view1 -> ActivityUtil.startWebActivity(R.string.melody_apply, HURL.$.MELODY_APPLY));
		// Moves the state from UNKNOWN to SHOW_HISTORY, so the first edit leaves the history
		// through changeToLenovo.
		changeToHis();

		// Handles text already in the field when the screen opens: empty text keeps the history,
		// otherwise the clear button shows and suggestions are scheduled.
		doTextChanged(mSearchEt.getText(), false);
	}


	/**
	 * Empty text returns to the history. Otherwise the clear button shows, the 800 ms suggestion
	 * timer restarts and the view switches to suggestions. For example, typing a and then ab
	 * within 800 ms runs lenovo only once, for ab.
	 */
	private void doTextChanged(CharSequence s, boolean isSearch) {
		if (s == null || s.length() == 0) {
			mDelAll.setVisibility(View.GONE);
			changeToHis();
		} else {
			mDelAll.setVisibility(View.VISIBLE);

			// Keeps the result view when the field is set to the word already searched, such as
			// when that word is picked from history again.
			if ((mState == SEARCHING || mState == SEARCHED) && !isSearch && s.toString().equals(mSearchWord)) {
				return;
			}

			mHandler.removeCallbacks(mRunnable);
			mHandler.postDelayed(mRunnable, 800);
			changeToLenovo();
		}

	}

	/**
	 * Bound to the thread that builds the controller; gc removes mRunnable before setting this to
	 * null.
	 */
	private Handler mHandler = new Handler();
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			lenovo();
		}
	};

	/**
	 * Does nothing when already showing suggestions. It hides both lists, then re-shows the
	 * history when coming from SHOW_HISTORY. Coming from SEARCHED, it also resets the adapter with
	 * init(null).
	 */
	private void changeToLenovo() {
		if (mState == LENOVO_WORD) {
			return;
		}
		mRlHistoryLayout.setVisibility(View.GONE);
		mRefreshView.setVisibility(View.GONE);

		switch (mState) {
		case SHOW_HISTORY:
			mRlHistoryLayout.setVisibility(View.VISIBLE);
			break;

		case SEARCHED:
			mSongAdapter.init(null);
			break;
		}
		mState = LENOVO_WORD;

	}

	/**
	 * From UNKNOWN the history layout's visibility is left as it is; LENOVO_WORD, SEARCHING and
	 * SEARCHED re-show it.
	 */
	private void changeToHis() {
		if (mState == SHOW_HISTORY) {
			return;
		}
		mRefreshView.setVisibility(View.GONE);
		if (mSongAdapter != null) {
			mSongAdapter.clear();
		}

		switch (mState) {
		case LENOVO_WORD:
		case SEARCHING:
			mRlHistoryLayout.setVisibility(View.VISIBLE);
			mRefreshView.setVisibility(View.GONE);
			break;
		case SEARCHED:
			mRlHistoryLayout.setVisibility(View.VISIBLE);
			mRefreshView.setVisibility(View.GONE);
            mSongAdapter.init(null);
			break;
		}
		mState = SHOW_HISTORY;

	}

	/**
	 * Back while searching or on results returns to the history list and consumes the press; in
	 * any other state it returns false so the screen can close.
	 */
	public boolean onHandleBack() {
		if (mState == SEARCHING || mState == SEARCHED) {
			changeToHis();
			return true;
		}
		return false;
	}

	/**
	 * Sets the word on the source before onRefresh so the refresh loads that word; always returns
	 * true.
	 */
	public synchronized boolean doSearch(String word) {
		mSource.setWord(word);
		mRefreshView.onRefresh();
		return true;
	}

	/**
	 * Runs 800 ms after the last edit and requests the first 15 results for the current text. Text
	 * cleared in the meantime is skipped.
	 */
	public void lenovo() {
		CharSequence words = mSearchEt.getText();
		if (words != null && words.length() != 0) {
            mDataMgr.melodySearch(words.toString(), DEFAULT_PAGE_NUM, 0, false);
		}
	}


    public void search(CharSequence words) {
        LogUtils.d(TAG, "words:" + words);
        // Skips only a repeat of the word that is still loading; once SEARCHED, the same word is
        // searched again.
        if (mState == SEARCHING && words.equals(mSearchWord)) {
            return;
        }
		if (words == null || words.length() == 0) {
			TipHelper.showShort(R.string.input_empty, Gravity.CENTER);
		} else {

            mSearchWord = words.toString();
			int state = SEARCHING;
			mState = state;
			reset();
			if (mSongAdapter == null) {
				newSongAdapter();
			} else {
				mSongAdapter.init(null);
			}
			// Results replace the history list.
			mRlHistoryLayout.setVisibility(View.GONE);
			mRefreshView.setVisibility(View.VISIBLE);
			doSearch(words.toString());
        }
    }

    private void newSongAdapter() {
		// fromType 0 selects the adapter's default type; the switch_song intent extra defaults to
		// false.
		boolean isDefaultType = fromType == 0;
        mSongAdapter = new TabSongListAdapter(mContext, false, isDefaultType, fromType);
		mSongAdapter.setSwitchSong(mContext.getIntent().getBooleanExtra("switch_song", false));
        mRlView.setAdapter(mSongAdapter);
        mDownHelper.setAdapter(mSongAdapter);
    }

	public void reset() {
		mPage = 0;
		mIsLoadOver = false;
	}


	private void showInputPanel() {
		mSearchEt.requestFocus();
		mSearchEt.setCursorVisible(true);
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mSearchEt, InputMethodManager.SHOW_FORCED);
	}

	private void hideInputPanel() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
		mSearchEt.clearFocus();
	}

	@Override
	public void onLoadDataFinish(List<?> result, int tag) {

	}

	@Override
	public void onError(int tag, String msg) {
       // The tag is not checked, so an error on either registered tag counts. Dropping to
       // LENOVO_WORD lets search accept the same word again as a retry.
       if(mState == SEARCHING){
		   mState = LENOVO_WORD;
		   TipHelper.showShort(R.string.exception_tip);
	   }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_del_all:
			// Clearing the text fires the watcher, which returns to the history list.
			mSearchEt.setText("");
			break;

		}
	}


	/**
	 * Paces searches. The first word after an idle spell is searched at once; each later word
	 * posts a message, delayed 1100 ms, that searches whatever word is latest when it fires. For
	 * example, typing a then ab sends a at once and stores a; ab then queues what=2, and after
	 * 1100 ms search(ab) runs and the stored word becomes null.
	 */
	private static class SearchHandler extends Handler {
		/**
		 * Held weakly so queued messages do not keep the controller alive; handleMessage drops
		 * messages once it has been collected.
		 */
		private final WeakReference<MelodySearchController> mActivityController;
		private String mWord;

		private SearchHandler(MelodySearchController controller) {
			mActivityController = new WeakReference<>(controller);
		}

		void search(String word) {
			Message message = new Message();
			if (mWord == null) {
				message.what = 1;
				message.obj = word;
				sendMessage(message);
			} else {
				message.what = 2;
				message.obj = word;
				sendMessageDelayed(message, 1100);
			}
			mWord = word;
		}

		@Override
		public void handleMessage(Message msg) {
			final MelodySearchController activity = mActivityController.get();
			if (activity == null || TextUtil.isEmpty(mWord)) {
				return;
			}
			if (msg.what == 1) {
				activity.search(msg.obj.toString());
				mWord = msg.obj.toString();
			}
			if (msg.what == 2) {
				// Uses the latest stored word, not msg.obj, so the newest text wins. Resetting the
				// word to null sends the next word through the immediate path.
				activity.search(mWord);
				mWord = null;
			}
		}
	}

	@Override
	public void onRefreshComplete() {
		// Called when the refresh view reports completion; onHandleBack and doTextChanged treat
		// SEARCHED like SEARCHING.
		mState = SEARCHED;
	}

	/**
	 * Must be the last call on this controller. It unregisters the constructor's tags, cancels the
	 * suggestion timer before nulling mHandler and drops queued SearchHandler messages. mDataMgr
	 * and mHandler are null afterwards, so no text change or lenovo call may follow.
	 */
	public void gc() {
		mDataMgr.removeOnLoadDataListener(4015);
        mDataMgr.removeOnLoadDataListener(4016);
        mDataMgr.clearSearchCache();
        if (mSongAdapter != null) {
            mSongAdapter.onDestroy();
        }
        mDataMgr = null;
		mHandler.removeCallbacks(mRunnable);

		mDownHelper.unregister();
		mHandler = null;
        mSearchHandler.removeCallbacksAndMessages(null);
    }
}
