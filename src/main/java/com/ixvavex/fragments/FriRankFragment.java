/*
 * Inflates the friend-ranking screen and puts a header row at the top of its ListView. It keeps
 * references to the list and its empty-state view.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.ixvavex.R;
import com.ixvavex.adapter.SingerRankAdapter;
import com.ixvavex.base.BaseFragment;

/**
 * All setup happens in onCreateView; no other lifecycle method is overridden.
 */
public class FriRankFragment extends BaseFragment {

    /**
     * The ranking list; the header is added to it below.
     */
    private ListView mListView;

    /**
     * Empty-state view looked up from the same layout.
     */
    private View mEmptyView;
    /**
     * Returns the inflated root, after the header has been attached to the list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fri_rank, container, false);

        // The adapter is built with the current activity as its context.
        SingerRankAdapter  mSingerAdapter = new SingerRankAdapter(getActivity());

        // The cast is needed because findViewById here returns a plain View.
        mListView = (ListView) view.findViewById(R.id.fri_rank_listview);
        // Looked up from the same inflated root as the list.
        mEmptyView = view.findViewById(R.id.fri_rank_empty_layout);
        // With a null parent, the header's root layout parameters from XML are not applied, and
        // the list gives it default ones.
        View header = inflater.inflate(R.layout.rank_listview_header,null);

        // The header is added before any adapter is set on the list.
        mListView.addHeaderView(header);

        // The list and the empty view are stored as fields.
        return view;
    }


}
