/*
 * Runs a searchable list of downloaded songs inside an activity. The constructor binds the views,
 * registers on the event bus and with SongDataMgr2 for melody.updateDownloadMelody, and attaches a
 * download helper to the RecyclerView. checkDowning builds the DownSongAdapter on its first call
 * and only refreshes it afterwards. That adapter opens song pages on tap, offers deletion on long
 * press, and reports the downloaded id list to the server when its MD5 differs from the stored
 * one. Typing in the search box requeries the adapter by keyword, checkEmpty switches between the
 * tips view and the list, and gc releases the adapter, listener, helper and bus registration.
 */
package com.ixvavex.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import com.database.table.MelodyTable;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.SongInfoActivity;
import com.ixvavex.activity.WorkActivity;
import com.ixvavex.adapter.DownSongAdapter;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.component.DividerItemDecoration;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.fragments.ListDialogFragment;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.SongInfo;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.DataResponseListener;
import com.ixvavex.util.DwnToViewHelper;
import com.ixvavex.util.IntentHelper;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.OnDataCallBack;
import com.ixvavex.util.TipHelper;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;

import java.util.List;
import java.util.Map;

public class ChosenSongController extends BaseController implements TextWatcher, OnDataCallBack {

    private static final String TAG = "ChosenSongController";
    private Context mContext;
    private View mEmptyView;
    private RecyclerView mRlView;
    private ListDialogFragment mDialogFragment;
    private DownSongAdapter mAdapter;
    private EditText edit_search;
    private View emptyLayout;
    private View search_del_all;
    private View searchLayout;
    private SongDataMgr2 manager;
    private DataResponseListener mListener;
    private boolean mHasDelete;
    /**
     * Read from the launching intent's "key_from_type" extra and defaulting to 0. With 1, a tap
     * only hides the keyboard, and other values open a song page.
     */
    private int fromType;
    /**
     * The helper is built with mRlView, so initViews has to run before it.
     */
    private DwnToViewHelper mDownHelper;

    public ChosenSongController(Activity context) {
        mContext = context;
        initViews(context);
        // The bus delivers ShowEvent to onEventMainThread, and gc unregisters it.
        bus.register(this);
        manager = SongDataMgr2.getInstance();
        mListener = new DataResponseListener(manager, this);

        DataFilter filter = new DataFilter();
        filter.addAction("melody.updateDownloadMelody");
        manager.addOnLoadDataListener(mListener, filter);
        mDownHelper = new DwnToViewHelper(mRlView, false);
        mDownHelper.register();
        if (context != null && context.getIntent() != null) {
            // Without an intent, fromType keeps its default of 0.
            fromType = context.getIntent().getIntExtra("key_from_type", 0);
        }
    }





    private void initViews(final Activity context) {
        search_del_all = context.findViewById(R.id.search_del_all);
        // The clear button starts hidden, and onTextChanged shows it only while the box holds
        // text.
        search_del_all.setVisibility(View.GONE);
        search_del_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which clears the adapter keyword and
                // hides this button again.
                edit_search.setText("");
            }
        });
        mRlView = (RecyclerView) context.findViewById(R.id.list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext.getApplicationContext());
        mRlView.addItemDecoration(new DividerItemDecoration(
                mContext, R.drawable.divider_line_drawable));
        mRlView.setLayoutManager(mLayoutManager);

        edit_search = (EditText) context.findViewById(R.id.edit_input);
        edit_search.addTextChangedListener(this);
        emptyLayout = context.findViewById(R.id.empty_layout);
        emptyLayout.setVisibility(View.GONE);
        searchLayout = context.findViewById(R.id.search);

        mEmptyView = context.findViewById(R.id.tips_layout);
        TextView tipsInfo = (TextView) mEmptyView.findViewById(R.id.tips_info_tv);
        tipsInfo.setText(R.string.tips_no_songs);
        // The tips view reuses one layout, so its text, top drawable and button label are filled
        // in here for the no-songs case.
        Drawable infoDr = mContext.getResources().getDrawable(R.drawable.tip_no_songs_pic);
        tipsInfo.setCompoundDrawablesWithIntrinsicBounds(null, infoDr, null, null);
        TextView tipsBtn = (TextView) mEmptyView.findViewById(R.id.tips_action_tv);
        tipsBtn.setText(R.string.action_sing);
        tipsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentHelper.startToSing();
                ((Activity) mContext).finish();
            }
        });
        intChatListView();
    }


    public void onEventMainThread(ShowEvent event) {
        // Only the download-finished event matters here: rows are reloaded and the empty state is
        // checked again.
        if (event.type == ShowEvent.CHOSEN_SONG_DOWNLOADED) {
            if (mAdapter != null) {
                mAdapter.requery();
            }
            checkEmpty();
        }

    }

    public void checkDowning(final Activity context) {
        if (mAdapter == null) {
            // The anonymous subclass extends init so that each list the adapter receives is also
            // reported upstream.
            mAdapter = new DownSongAdapter(context, true, fromType) {
                @Override
                public void init(List<SongInfo> songInfoList) {
                    super.init(songInfoList);
                    int count = songInfoList == null ? 0 : songInfoList.size();
                    // Ids are joined with a trailing comma and null entries are skipped, so ids 3
                    // and 7 give "3,7," and an empty list gives "".
                    StringBuilder songIds = new StringBuilder();
                    for (int i = 0; i < count; i++) {
                        SongInfo songInfo = songInfoList.get(i);
                        if (songInfo != null) {
                            songIds.append(songInfo.id);
                            songIds.append(",");
                        }
                    }

                    String t = MD5Coder.getMD5Code(songIds.toString());
                    String d = Configure.ins().getDownloadMelodyInfo();
                    LogUtils.d("Chat", "------> " + t + "  " + d + "  " + songIds.toString());
                    // The request goes out only when the hash of the id string differs from the
                    // saved hash. For example, the same two songs in the same order a second time
                    // are skipped, while a changed order counts as new. The new hash is saved
                    // right after sending, without waiting for a reply, since success here ignores
                    // replies.
                    if (!t.equals(d)) {
                        manager.updateDownloadMelody(songIds.toString());
                        Configure.ins().saveDownloadMelodyInfo(t);
                    } else {
                        LogUtils.d("Chat", "无需发送");
                    }


                }

            };
            // Search mode lets requery(String) filter rows and getKeyword report the current
            // filter.
            mAdapter.setUseSearchMode(true);

            mAdapter.setOnPlayButtonHandleListener(new TabSongListAdapter.OnPlayButtonHandleListener() {

                @Override
                public void onClick(View v) {
                    // Pressing a play button hides the soft keyboard so it does not cover the
                    // list.
                    hideKeyboard(edit_search);
                }
            });

            // The download helper and the RecyclerView share the same adapter instance, so
            // progress updates land on the visible rows.
            mDownHelper.setAdapter(mAdapter);
            mRlView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(View v, int position) {
                    if (fromType == 1) {
                        hideKeyboard(edit_search);
                    } else {
                        SongInfo info = mAdapter.getItem(position);
                        // Chorus songs open WorkActivity with the id passed as a long "songId".
                        // Other songs pass the whole SongInfo plus fromType to SongInfoActivity.
                        if (info.isChorus) {
                            Intent intent = new Intent(mContext, WorkActivity.class);
                            intent.putExtra("songId", (long) info.id);
                            ActivityManager.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, SongInfoActivity.class);
                            intent.putExtra("songInfo", info);
                            intent.putExtra("key_from_type", fromType);
                            ActivityManager.startActivity(intent);
                        }
                    }

                }

                @Override
                public boolean onItemLongClick(View v, int position) {
                    // The dialog is created once and reused. Later long presses only update its
                    // position, so the delete handler uses the position the dialog passes back
                    // (dialogPosition), not the captured one.
                    if (mDialogFragment == null) {
                        mDialogFragment = ListDialogFragment.newFragment(
                                new String[]{mContext.getResources().getString(R.string.delete)},
                                position, new ListDialogFragment.OnListItemListener() {

                                    @Override
                                    public void onClick(View view, int which, int dialogPosition) {
                                        if (mAdapter == null) {
                                            return;
                                        }
                                        // Rows still downloading can't be removed, and a centered
                                        // toast says so instead.
                                        if (mAdapter.isDownloadingItem(dialogPosition)) {
                                            TipHelper.showShort(R.string.downloading_song_delete_invalid,
                                                    Gravity.CENTER);
                                            return;
                                        }
                                        SongInfo info = mAdapter.getItem(dialogPosition);
                                        if (info == null) {
                                            return;
                                        }
                                        // The database row goes first, then the song's files, then
                                        // the adapter requeries. mHasDelete lets the caller learn
                                        // through hasDelete that the list changed.
                                        MelodyTable.delete(
                                                "_id=?", new String[]{String.valueOf(info.id)});
                                        info.deleteAllFiles();
                                        mAdapter.requery();
                                        mHasDelete = true;
                                    }
                                });
                    } else {
                        mDialogFragment.setPosition(position);
                    }
                    // The same fragment instance is added under a fixed tag on every long press.
                    // commitAllowingStateLoss lets this run even after the activity has saved its
                    // state.
                    FragmentTransaction ft = ((FragmentActivity) mContext).
                            getSupportFragmentManager().beginTransaction();
                    ft.add(mDialogFragment, "ListDialogFragment");
                    ft.commitAllowingStateLoss();
                    return true;
                }
            });

        } else {
            // Later calls keep the existing adapter and listeners and only redraw its rows.
            mAdapter.notifyDataSetChanged();
        }
        checkEmpty();
    }

    private void checkEmpty() {
        // An empty list with no keyword means nothing is downloaded, so the tips view replaces the
        // list and search bar. An empty list during a search keeps them visible, and onTextChanged
        // shows emptyLayout instead.
        if (mAdapter.getItemCount() == 0) {
            CharSequence queryChars = mAdapter.getKeyword();
            if (TextUtils.isEmpty(queryChars)) {
                mEmptyView.setVisibility(View.VISIBLE);
                mRlView.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
            }
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRlView.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Becomes true after the first delete from the dialog and is never reset.
     */
    public boolean hasDelete() {
        return mHasDelete;
    }

    /**
     * mRlView is cleared only when an adapter exists. The listener is removed before its fields
     * are nulled, and the bus is unregistered last.
     */
    public void gc() {
        if (mAdapter != null) {
            mRlView = null;
            mAdapter.trash();
        }
        if (manager != null && mListener != null) {
            manager.removeOnLoadDataListener(mListener);
            mListener.recycler();
            mListener = null;
            manager = null;
        }
        if (mDownHelper != null) {
            mDownHelper.unregister();
        }
        bus.unregister(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mAdapter != null) {
            // Empty text drops the keyword and reloads the full list. The no-results view and
            // clear button are both hidden.
            if (TextUtils.isEmpty(s)) {
                mAdapter.clearKeyWord();
                mAdapter.requery();
                emptyLayout.setVisibility(View.GONE);
                search_del_all.setVisibility(View.GONE);
            } else {
                // For example, typing "xyz" with no matching song leaves zero rows, so emptyLayout
                // becomes visible.
                mAdapter.requery(s.toString());
                int cuntCont = mAdapter.getItemCount();
                emptyLayout.setVisibility(cuntCont <= 0 ? View.VISIBLE : View.GONE);
                search_del_all.setVisibility(View.VISIBLE);
            }
        } else {
            // Until checkDowning creates an adapter, typing has no effect except keeping both
            // views hidden.
            search_del_all.setVisibility((View.GONE));
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    private void intChatListView() {

    }


    /**
     * Replies to melody.updateDownloadMelody arrive here and are not used, so a failed update
     * still leaves the new hash saved.
     */
    @Override
    public void success(String command, Object values, Map<String, String> keys) {

    }

    @Override
    public void faiture(String command, ResponseError error, Map<String, String> keys) {

    }

    private void hideKeyboard(View view) {
        // Hiding needs the window token of the field's window, and 0 passes no extra flags.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
