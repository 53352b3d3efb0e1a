/*
 * Shows a ranking list driven by a presenter through the RankBaseContact view interface.
 * onCreateView inflates the layout and binds the annotated view fields. onViewCreated turns the
 * list into a seven-column grid whose first three cells share one row. onActivityCreated starts
 * the presenter if one was set, and the presenter then supplies the adapter and toggles the
 * loading and empty views through the setters.
 */
package com.ixvavex.family.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.family.presenter.RankBaseContact;
import com.ixvavex.fragments.BaseFragment;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;

public class RankBaseFragment extends BaseFragment implements RankBaseContact.View, View.OnClickListener {

    /**
     * Filled by ViewUtils.bindViewIds in onCreateView from the id in the annotation, so it is null
     * before that call.
     */
    @ViewInject(id = R.id.list)
    private RecyclerView list;

    @ViewInject(id = R.id.loading)
    private View loading;

    @ViewInject(id = R.id.no_content)
    private View noContent;

    /**
     * Must be set through setPresenter before onActivityCreated, otherwise start is skipped and
     * nothing loads.
     */
    private RankBaseContact.Presenter presenter;

    /**
     * Number of grid columns; the spans 2, 3 and 2 of the first three positions add up to exactly
     * this, so those three fit on one row.
     */
    private final int GRID_SPAN_COUNT = 7;

    public static RankBaseFragment newInstance() {
        return new RankBaseFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_rank, container, false);
        ViewUtils.bindViewIds(this, view, this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerViewHelper.wrapToGrid(list, GRID_SPAN_COUNT, 0);
        ((GridLayoutManager)RecyclerViewHelper.getLayoutManager(list)).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes 2 columns, position 1 takes 3 and position 2 takes 2; every
                // later position takes all 7 and gets a row of its own.
                switch (position) {
                    case 0:
                        return 2;
                    case 1:
                        return 3;
                    case 2:
                        return 2;
                    default:
                        return GRID_SPAN_COUNT;
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void setPresenter(RankBaseContact.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        list.setAdapter(adapter);
    }

    @Override
    public void setLoadingShow(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        loading.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNoContentShow(boolean isShow) {
        noContent.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
