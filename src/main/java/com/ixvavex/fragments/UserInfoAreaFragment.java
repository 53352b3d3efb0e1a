/*
 * Shows the areas stored by the content provider as a list sorted by area name, beneath a spacer
 * header, and lets the user mark one with a check indicator. A CursorLoader feeds the adapter, and
 * item clicks update both the adapter's checked state and the visible indicator views. A
 * background task can find the row whose area id matches a string and pass its position to the
 * main thread through the Handler, which applies it as the selection. The fragment listens on the
 * EventBus between onCreateView and onDestroyView, where client events can dismiss the upload
 * dialog and pop this fragment off the back stack.
 */
package com.ixvavex.fragments;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.database.HtProvider;
import com.database.model.Area;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.AreaAdapter;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.util.LogUtils;
import com.nhaarman.listviewanimations.util.AdapterViewUtil;

import de.greenrobot.event.EventBus;

public class UserInfoAreaFragment extends ListFragment implements AdapterView.OnItemClickListener,
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, Handler.Callback {

    /**
     * Also serves as the prefix of the argument key below.
     */
    public static final String TAG = "UserInfoAreaFragment";

    private ProgressBar progressBar;
    private ListView listView;
    private AreaAdapter adapter;
    private LocationTask mTask;
    /**
     * Adapter position of the row showing the indicator, or -1 before any row is chosen; adapter
     * positions do not count the header.
     */
    private int lastSelection = -1;
    private Area selectArea;
    private int _uid;
    private Handler mHandler;
    private static final String UID_KEY = TAG + "UID_KEY";
    private DialogFragment uploadDialog;

    /**
     * The uid goes into the arguments so it survives recreation; onViewCreated reads it back.
     */
    public static UserInfoAreaFragment newInstance(int uid) {
        UserInfoAreaFragment fragment = new UserInfoAreaFragment();
        Bundle b = new Bundle();
        b.putInt(UID_KEY, uid);
        fragment.setArguments(b);
        return fragment;
    }

    public UserInfoAreaFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so events are delivered only while the view
        // exists.
        EventBus.getDefault().register(this);
        // Built on the main thread with this fragment as its callback, so handleMessage runs on
        // the UI thread.
        mHandler = new Handler(this);
        return inflater.inflate(R.layout.fragment_user_info_area, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _uid = getArguments().getInt(UID_KEY);
        listView = getListView();
        listView.setOnItemClickListener(this);
        View headView = new View(getActivity());
        headView.setBackgroundColor(getResources().getColor(R.color.user_info_background));
        headView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.user_info_area_padding_top)));
        // The header is not selectable but still occupies list position 0, which is why
        // onItemClick subtracts one.
        listView.addHeaderView(headView, null, false);
        // The adapter starts with no cursor; onLoadFinished supplies one.
        adapter = new AreaAdapter(getActivity(), null, false);
        listView.setAdapter(adapter);

        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        // The only loader this fragment uses; its callbacks are the methods below.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        if (mTask != null && mTask.getStatus() == AsyncTask.Status.FINISHED) {
            mTask.cancel(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has one header view
        position -= 1;
        // For example, tapping the third data row arrives as position 3 and becomes adapter
        // position 2.
        adapter.setChecked(position);
        if (lastSelection != position) {
            view.findViewById(R.id.iv_indicator).setVisibility(View.VISIBLE);
            // Only on-screen rows have views, so this is null when the previous row has scrolled
            // away.
            View lastView = findViewForPosition(lastSelection);
            if (lastView != null && (lastView = lastView.findViewById(R.id.iv_indicator)) != null) {
                lastView.setVisibility(View.GONE);
            }
            lastSelection = position;
        }
        selectArea = adapter.getItem(position);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Uses the same sort order as LocationTask so positions found there match the adapter's
        // rows.
        return new CursorLoader(getActivity(), HtProvider.AREA_CONTENT_URI, null, null, null, "area_name ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // changeCursor closes the previous cursor; the progress bar gives way to the list once
        // data arrives.
        adapter.changeCursor(data);
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the cursor the loader is about to release.
        adapter.changeCursor(null);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Scans only the attached child views and stops at the first whose adapter position matches,
     * returning null if none does.
     */
    protected View findViewForPosition(int position) {
        View lastView = null;
        for (int i = 0; i < listView.getChildCount() && lastView == null; i++) {
            View child = listView.getChildAt(i);
            if (AdapterViewUtil.getPositionForView(listView, child) == position) {
                lastView = child;
            }
        }
        return lastView;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.what carries the row position computed by LocationTask.
        int selection = msg.what;
        adapter.setChecked(selection);
        listView.setSelection(selection);
        // Forces every row to redraw with the new checked state, since the old row's indicator
        // view is not hidden here.
        adapter.notifyDataSetInvalidated();
        lastSelection = selection;
        return true;
    }

    private void updateArea() {
        // Leaves only when a selection position exists but no area object was recorded for it.
        if (selectArea == null && lastSelection != -1) {
            exit();
        }

    }

    public void onEventMainThread(ClientEvent event) {
        LogUtils.d(TAG, "onEventMainThread,type:%d", event.type);
        // Either event type closes the upload dialog, and only 1019 also leaves the screen;
        // dismissAllowingStateLoss tolerates events arriving after state is saved.
        if (1019 == event.type || 1035 == event.type) {
            if (uploadDialog != null && uploadDialog.isVisible()) {
                uploadDialog.dismissAllowingStateLoss();
                uploadDialog = null;
            }
            if (1019 == event.type) {
                exit();
            }
        }
    }

    /**
     * Static so it holds no reference to the fragment, reaching it only through the handler.
     */
    static class LocationTask extends AsyncTask<String, Void, Integer> {

        private Handler handler;

        LocationTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        protected Integer doInBackground(String... params) {
            // The argument is compared with the area_id column, not with the area name.
            String locationName = params[0];
            Cursor cursor = AppApplication.getContext().getContentResolver().query(HtProvider.AREA_CONTENT_URI, null,
                    null, null, "area_name ASC");
            // Stays -1 when the cursor is null, empty or has no matching row.
            int position = -1;
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex("area_id"));
                    if (name.equals(locationName)) {
                        position = cursor.getPosition();
                        break;
                    }

                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            return position;
        }

        @Override
        protected void onPostExecute(Integer position) {
            // A negative result or a cancelled task sends no message.
            if (position >= 0) {
                if (!isCancelled()) {
                    handler.sendEmptyMessage(position);
                }
            }
        }
    }

    private void exit() {
        // Pops synchronously, so the fragment is removed before this call returns.
        getFragmentManager().popBackStackImmediate();
    }
}
