/*
 * Shows the songs found for one artist in a pull-to-refresh RecyclerView. MVCUltraHelper links a
 * SongSearchSource to a TabSongListAdapter, and each view creation sets the source's search word
 * from the artist argument and refreshes. The arguments bundle holds page, artist and fromType,
 * and setArtist reruns the search once the source exists. onDestroyView releases the helpers and
 * clears mRoot so the next view creation rebuilds everything.
 */
package com.ixvavex.singer;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.component.DividerItemDecoration;
import com.ixvavex.component.ultraptr.PtrClassicFrameLayout;
import com.ixvavex.component.ultraptr.mvc.MVCUltraHelper;
import com.ixvavex.model.SongInfo;
import com.ixvavex.model.datasource.SongSearchSource;
import com.ixvavex.template.LoadMoreViewWrapper;
import com.ixvavex.template.LoadingViewWrapper;
import com.ixvavex.url.HURL;
import com.ixvavex.util.DwnToViewHelper;
import com.ixvavex.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchSongByArtistFragment extends BaseFragment {

    private DwnToViewHelper mDownHelper;

    private View mRoot;
    private PtrClassicFrameLayout mPtrFrameLayout;
    private RecyclerView mRlView;
    private TabSongListAdapter mAdapter;
    private MVCUltraHelper listViewHelper;
    private SongSearchSource mSource;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The view tree, helper, source and adapter are built only while mRoot is null, which
        // onDestroyView resets.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.simple_pull_recylerview, container, false);
            mPtrFrameLayout = ViewUtil.initPtrFrameLayout(mRoot, getContext());
            mRlView = (RecyclerView) mRoot.findViewById(R.id.list);


            listViewHelper = new MVCUltraHelper<>(mPtrFrameLayout, new LoadingViewWrapper() {
                @Override
                public boolean showEmpty(TextView textView, Button button) {
                    textView.setText(R.string.singer_no_songs);
                    button.setVisibility(View.GONE);
                    return true;
                }
            }, new LoadMoreViewWrapper());

            mSource = new SongSearchSource(HURL.$.BASE, "melody._searchByArtist", false);

            listViewHelper.setDataSource(mSource);
            LinearLayoutManager layoutManager = new LinearLayoutManager(AppApplication.getContext());
            mRlView.setLayoutManager(layoutManager);
            mRlView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.divider_line_drawable));
            int fromType = getArguments().getInt("fromType");
            mAdapter = new TabSongListAdapter(getActivity(), false, fromType == 0, fromType);
            mAdapter.setSwitchSong(getActivity() != null && getActivity().getIntent().getBooleanExtra("switch_song", false));
            listViewHelper.setAdapter(mAdapter);
        }
        // The word is set from the arguments before every refresh, so a changed artist argument
        // takes effect whenever the view is created.
        mSource.setWord(args.getString("artist"));

        listViewHelper.refresh();
        // A new helper is registered on each view creation and unregistered in onDestroyView.
        mDownHelper = new DwnToViewHelper(mRlView, false);
        mDownHelper.setAdapter(mAdapter);
        mDownHelper.register();
        return mRoot;
    }

    public SearchSongByArtistFragment() {
    }

    /**
     * Page, artist and fromType go into the arguments, which are kept across fragment recreation
     * and read back in onCreateView.
     */
    public static SearchSongByArtistFragment newFragment(int page, String artist, int fromType) {
        SearchSongByArtistFragment fragment = new SearchSongByArtistFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        bundle.putString("artist", artist);
        bundle.putInt("fromType", fromType);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Ignored when no arguments are set.
     */
    public void setPage(int page) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        bundle.putInt("page", page);
    }

    /**
     * Before onCreateView has run mSource is null and only the argument changes; afterwards the
     * search is rerun at once.
     */
    public void setArtist(String artist) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        bundle.putString("artist", artist);
        if (mSource != null) {
            mSource.setWord(artist);
            listViewHelper.refresh();
        }
    }

    /**
     * datas must be an ArrayList or the cast throws ClassCastException; the list is also kept in
     * the arguments under data.
     */
    public void setData(List<SongInfo> datas) {
        if (mAdapter != null) {
            mAdapter.init(datas);
        }
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) datas);
    }

    /**
     * Appends only to the adapter: nothing is written to the arguments, and the call does nothing
     * before the adapter exists.
     */
    public void addAll(List<SongInfo> datas) {
        if (mAdapter != null) {
            mAdapter.append(datas);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDownHelper.unregister();
        listViewHelper.destory();
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        mRoot = null;
    }
}
