/*
 * Lists locally recorded songs from the database table and lets the user play, delete or upload
 * them. Setup reads the intent extras, wires the views, asks for storage permission and starts a
 * worker thread that runs mRunnable. That thread queries all rows, drops rows whose file is gone,
 * builds a LocalSongAdapter and hands it to the main thread through mHandler, which then shows the
 * list or the empty view. An edit mode, toggled by the right title button, shows check boxes and a
 * delete panel whose visibility also decides what Back does.
 */
package com.ixvavex.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.database.DbHelper;
import com.database.model.LocalSongInfo;
import com.database.table.LocalSongTable;
import com.ixvavex.R;
import com.ixvavex.adapter.LocalSongAdapter;
import com.ixvavex.fragments.ListDialogFragment;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.IntentHelper;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.UriUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.io.File;
import java.util.List;

public class LocalSongActivity extends BaseActivity implements
		LocalSongAdapter.OnDeleteChooseListener, View.OnClickListener  {

	public static final String TAG = "LocalSongActivity";
	/**
	 * Request code for a publish screen; a RESULT_OK answer for it reloads the list with a fresh
	 * run of mRunnable.
	 */
	public static final int REQUEST_PUBLISH_CODE = 0x102;

	/**
	 * What value of the message sent when a load finishes; its obj holds the loaded list, which
	 * may be null.
	 */
	private static final int DATA_LOADED = 1;

	private SwipeMenuRecyclerView mListView;
	private View mLoadingView;

	private View mEmptyView;
	private LocalSongAdapter mAdapter;
	/**
	 * Set from the "isFromKtv" extra; the first load clears it once it finds a row with from == 1,
	 * so auto-play happens at most once.
	 */
	private boolean mNeedPlayKtv;
	/**
	 * Index in the loaded list of the row picked for auto-play, or -1 when none was found.
	 */
	private int mPlayKtvPosition;
	/**
	 * Created on the first long press and reused afterwards, with only its position updated.
	 */
	private ListDialogFragment mDialogFragment;

	private TextView tv_rightMenu;

	private LinearLayout ll_delete_menu;
	private TextView tv_delete, tv_choose;//删除普通布局中的选择按钮

	private StickyRecyclerHeadersTouchListener mTouchListener;
	private StickyRecyclerHeadersDecoration mHeadersDecoration;
	/**
	 * Both get explicit bounds in onActivityCreate because setCompoundDrawables draws a drawable
	 * at its current bounds, which start empty.
	 */
	private Drawable cancelDrawable, chooseDrawable;

	/**
	 * From the "upload" extra; when true, the first non-empty load uploads the first row and then
	 * clears the flag.
	 */
	private boolean mUploadNow = false;
	/**
	 * Written by the permission callback and read on the worker thread; until the answer arrives
	 * it stays false.
	 */
	private boolean mHasGranted;
	@Override
	protected void onActivityCreate(Bundle savedInstanceState) {
		super.onActivityCreate(savedInstanceState);
		setContentView(R.layout.activity_local_song);
		// Read before initViews so the flag is set before the worker thread can deliver its first
		// result.
		mUploadNow = getIntent().getBooleanExtra("upload", false);

		chooseDrawable = getResources().getDrawable(R.drawable.icon_song_choose_all);
		chooseDrawable.setBounds(0, 0, chooseDrawable.getIntrinsicWidth(),
				chooseDrawable.getIntrinsicHeight());
		cancelDrawable = getResources().getDrawable(R.drawable.icon_song_cancel_selected);
		cancelDrawable.setBounds(0, 0, cancelDrawable.getIntrinsicWidth(),
				cancelDrawable.getIntrinsicHeight());
		initViews();
	}

	private void initViews() {
		mNeedPlayKtv = getIntent().getBooleanExtra("isFromKtv", false);

		mListView = (SwipeMenuRecyclerView)findViewById(R.id.list);

		tv_rightMenu = findViewWithId(R.id.action_right);
		tv_rightMenu.setVisibility(View.VISIBLE);
		tv_rightMenu.setOnClickListener(this);
		tv_rightMenu.setText("编辑");

		mListView.setLayoutManager(new LinearLayoutManager(this));

		//删除布局
		ll_delete_menu = findViewWithId(R.id.ll_delete_menu);
		tv_delete = findViewWithId(R.id.tv_delete);
		tv_delete.setOnClickListener(this);
		tv_choose = findViewWithId(R.id.tv_choose);
		tv_choose.setOnClickListener(this);

		mLoadingView = findViewById(R.id.loading);
		mEmptyView = findViewById(R.id.tips_layout);
		TextView emptyTV = (TextView) mEmptyView.findViewById(R.id.tips_info_tv);
		emptyTV.setText(R.string.tips_no_songs);
		Drawable drawable = this.getResources().getDrawable(R.drawable.tip_no_songs_pic);
		emptyTV.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		TextView actionTV = (TextView) mEmptyView.findViewById(R.id.tips_action_tv);
		actionTV.setText(R.string.action_sing);
		actionTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentHelper.startToSing();
				finish();
			}
		});

		TextView actionTitle = findViewById(R.id.action_title);
		actionTitle.setText(R.string.local_record);

		// Reset before the request so a reload from this method never reuses an older answer.
		mHasGranted = false;
		RxPermissions rxPermissions = new RxPermissions(LocalSongActivity.this);
		rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
			mHasGranted = granted;
		});
		// The database query and file checks run off the main thread; all view changes come back
		// through mHandler.
		new Thread(mRunnable).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored and the list stays as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_PUBLISH_CODE: {
					new Thread(mRunnable).start();
				}
				break;
			}
		}
	}

	@Override
	protected void onActivityDestroy() {
		super.onActivityDestroy();
		// mAdapter stays null when no load has finished or the query returned null.
		if (mAdapter != null) {
			mAdapter.gc();
		}
	}

	/**
	 * Removes one row through the adapter and switches between list and empty view, so deleting
	 * the last row shows the empty view.
	 */
	private void remove(int position) {
		if (mAdapter == null) {
			return;
		}

		mAdapter.remove(position);
		if (mAdapter.getItemCount() == 0) {
			mEmptyView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		} else {
			mListView.setVisibility(View.VISIBLE);
			mEmptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Built on the main thread, so its messages and posted runnables run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == DATA_LOADED) {
				mLoadingView.setVisibility(View.GONE);

				List<LocalSongInfo> data = (List<LocalSongInfo>)msg.obj;
				// A null list (failed query) and an empty list both show the empty view.
				if (data == null || data.size() == 0) {
					mEmptyView.setVisibility(View.VISIBLE);
				} else {
					// mAdapter is already set here: the runnable that assigns it is posted before
					// this message is sent, and both run in order on the same queue.
					if (mAdapter != null) {
						mEmptyView.setVisibility(View.GONE);
						mListView.setAdapter(mAdapter);
						if (mUploadNow) {
							mUploadNow = false;
							// Only the first row is uploaded, and only once per flag set.
							LocalSongAdapter.toUploadSong(LocalSongActivity.this, data.get(0));
						}
					}
				}
			}
		}
	};

	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			// load song information.
			final List<LocalSongInfo> infos = DbHelper.get()
					.query(LocalSongTable.QUERY_ALL_SQL, null, LocalSongInfo.class);

			// When the query returns null, no adapter is built and only the DATA_LOADED message
			// with a null list is sent.
			if (infos != null) {
				int len = infos.size();
				mPlayKtvPosition = -1;
				for (int i = 0; i < len; i++) {
					LocalSongInfo info = infos.get(i);
					// info.path is read without a null check.
					File file = new File(info.path);
					// Rows whose file is missing are deleted from the table only once storage
					// permission is granted. The permission answer comes back asynchronously, so a
					// load that runs before it arrives deletes nothing. A deleted row is also
					// dropped from infos so this load does not show it.
					if (!file.exists() && mHasGranted) {
						LocalSongTable.delete(info.id, info.path);
						LogUtils.d(TAG, "delete:" + info.id + "," + info.path);
						// Stepping i and len back keeps the loop on the element that slid into the
						// removed slot; with rows A (missing), B, index 0 becomes B on the next
						// pass.
						infos.remove(i);
						i--;
						len--;
						continue;
					}

					// The position is counted after earlier missing rows were removed, so it
					// matches the list the adapter receives.
					if (mNeedPlayKtv && mPlayKtvPosition < 0) {
						if (info.from == 1) {
							mPlayKtvPosition = i;
							// The 500 ms delay gives the list time to lay out its children; if no
							// view exists at that index yet, auto-play is skipped.
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (mAdapter == null) {
										return;
									}
									View view = mListView.getChildAt(mPlayKtvPosition);
									if (view == null) {
										return;
									}
									mAdapter.setOpenView(view, mPlayKtvPosition);
									LocalSongAdapter.ViewHolder holder
											=  (LocalSongAdapter.ViewHolder)view.findViewById(R.id.smContentView).getTag();
									// Uses the view holder stored as the tag of the row's content
									// view.
									mAdapter.playOrPause(holder, mPlayKtvPosition, info);
								}
							}, 500);
							mNeedPlayKtv = false;
						}
					}
				}
				// The adapter is built on the worker thread but only assigned to mAdapter on the
				// main thread.
				final LocalSongAdapter adapter = new LocalSongAdapter(infos, LocalSongActivity.this);
				adapter.setOnDeleteChooseListener(LocalSongActivity.this);
				adapter.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// Rows that are not video recordings open their swipe view inside the list
						// instead of starting a player.
						LocalSongInfo info = mAdapter.getItem(position);
						// lowest bit of recordModel marks a video recording
						if((info.recordModel & 1) > 0) {
							// The player is started from whatever activity ActivityManager reports
							// as current.
							Activity activity = ActivityManager.getInstance().currentActivity();
							Intent i = new Intent(activity, PlayerVideoActivity.class);
							Uri uri = UriUtil.fromFile(activity, new File(info.path));
							i.setData(uri);
							activity.startActivity(i);
						}
						else
							mAdapter.setOpenView(view, position);
					}

					@Override
					public boolean onItemLongClick(View view, final int position) {
						if (mDialogFragment == null) {
							// The position given here is used only when the dialog is created;
							// later long presses update it with setPosition.
							mDialogFragment = ListDialogFragment.newFragment(
									new String[]{getResources().getString(R.string.delete)},
									position, new ListDialogFragment.OnListItemListener() {

										@Override
										public void onClick(View v, int index, int pos) {
											if (mAdapter == null) {
												return;
											}
											// pos is the position stored in the dialog when it was
											// last shown.
											remove(pos);
										}
									});
						} else {
							mDialogFragment.setPosition(position);
						}

						FragmentManager fm = getSupportFragmentManager();
						FragmentTransaction transaction = fm.beginTransaction();
						transaction.add(mDialogFragment, "ListDialogFragment");
						// Allows the dialog to be added even after the activity's state has been
						// saved.
						transaction.commitAllowingStateLoss();
						// Returning false does not mark the long press as consumed.
						return false;
					}
				});

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mAdapter = adapter;
						final StickyRecyclerHeadersDecoration headersDecor =
								new StickyRecyclerHeadersDecoration(mAdapter);

						// On a reload the old header decoration and its touch listener are removed
						// first, so headers are not drawn or handled twice.
						if (mHeadersDecoration != null) {
							mListView.removeItemDecoration(mHeadersDecoration);
							mListView.removeOnItemTouchListener(mTouchListener);
						}
						mListView.addItemDecoration(headersDecor);
						mHeadersDecoration = headersDecor;

						StickyRecyclerHeadersTouchListener listener =
								new StickyRecyclerHeadersTouchListener(mListView, headersDecor);
						mListView.addOnItemTouchListener(listener);
						mTouchListener = listener;

						// Sticky headers are cached by the decoration; a full data change clears
						// that cache so headers match the new rows.
						mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
							@Override
							public void onChanged() {
								headersDecor.invalidateHeaders();
							}
						});
					}
				});
			}
			// Sent after the posted adapter setup, so handleMessage sees the new adapter.
			Message msg = mHandler.obtainMessage(DATA_LOADED);
			msg.obj = infos;
			msg.sendToTarget();
		}
	};

	@Override
	public void onChoosePanelChanged(boolean editTrue) {
		// Shows the delete panel in edit mode and switches the title button text to match.
		ll_delete_menu.setVisibility(editTrue ? View.VISIBLE : View.GONE);
		if (editTrue) {
			tv_rightMenu.setText(getString(R.string.cancel));
		} else {
			tv_rightMenu.setText(getString(R.string.edit));
		}
	}

	@Override
	public void onChooseItemChanged(int position, boolean closedCheck) {

	}


	@Override
	public void onChooseArrayChanged(SparseBooleanArray checkedArray) {
		// With a non-empty selection the choose button offers to cancel; with none it offers to
		// select all.
		if (checkedArray!= null) {
			if (checkedArray.size() > 0) {
				tv_choose.setCompoundDrawables(null, cancelDrawable, null, null);
				tv_choose.setText(getString(R.string.cancel));
			} else {
				tv_choose.setCompoundDrawables(null, chooseDrawable, null, null);
				tv_choose.setText(getString(R.string.selected_all));
			}
		}

		// Delete is enabled only when at least one row is checked; null counts as none.
		tv_delete.setEnabled(!(checkedArray == null || checkedArray.size() == 0));

		//如果当前的item为0 ，就退出编辑模式
		if((mAdapter == null || mAdapter.getItemCount() == 0) && ll_delete_menu.getVisibility() == View.VISIBLE){
			if (mAdapter != null) {
				mAdapter.setIsShowCheckBox(false);
			}
		}
	}

	@Override
	public void goBack() {
		// In edit mode the first back action only hides the check boxes; otherwise the screen
		// closes.
		if(ll_delete_menu.getVisibility() == View.VISIBLE) {
			if (mAdapter != null) {
				mAdapter.setIsShowCheckBox(false);
			}
		}else {
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.action_right:{
				if (mAdapter != null) {
					// The delete panel's visibility is the edit-mode state; nothing happens before
					// an adapter is loaded.
					if (ll_delete_menu.getVisibility() == View.VISIBLE) {
						mAdapter.setIsShowCheckBox(false);
						tv_rightMenu.setText(getString(R.string.edit));
					} else {
						mAdapter.setIsShowCheckBox(true);
						tv_rightMenu.setText(getString(R.string.cancel));
					}
				}
				break;
			}
			case R.id.tv_choose:{
				if (mAdapter != null) {
					SparseBooleanArray array = mAdapter.getCheckedArray();
					// Any existing selection is cleared; with no selection every row is checked.
					if (array != null && array.size() > 0) {
						mAdapter.cancelChoose();
						//全部不选
					} else {
						//全部选中
						mAdapter.chooseAll();
					}
				}
				break;
			}
			case R.id.tv_delete:{
				if (mAdapter != null) {
					// Deletes all checked rows through the adapter.
					mAdapter.removeSelected();
				}
				break;
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(ll_delete_menu.getVisibility() == View.VISIBLE) {
				if (mAdapter != null) {
					mAdapter.setIsShowCheckBox(false);
				}
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
