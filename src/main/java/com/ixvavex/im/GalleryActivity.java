/*
 * Shows album items in a four-column grid. On creation it inflates the gallery layout, looks up
 * the selected-count label, the send button and the list, and turns the list into a grid with
 * spacing 8. The list gets its adapter only through setAlbumAdapter.
 */
package com.ixvavex.im;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.R;
import com.ixvavex.activity.BaseActivity;
import com.ixvavex.im.precenters.AlbumContact;
import com.ixvavex.util.RecyclerViewHelper;

public class GalleryActivity extends BaseActivity implements AlbumContact.View, View.OnClickListener {
    private static final int GRID_COUNT = 4;
    private RecyclerView list;
    private TextView tv_selected_count;

    private int grid_spacing = 8;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery);

        tv_selected_count = (TextView) findViewWithId(R.id.tv_selected_count);
        // The activity is the send button's click handler, through its own onClick.
        findViewWithId(R.id.btn_send).setOnClickListener(this);
        list = (RecyclerView) findViewWithId(R.id.list);

        RecyclerViewHelper.wrapToGrid(list, GRID_COUNT, grid_spacing);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setPresenter(AlbumContact.Precenter presenter) {

    }

    @Override
    public void setAlbumAdapter(RecyclerView.Adapter adapter) {
        // A null adapter is skipped, so an adapter already set is never cleared here.
        if (adapter != null) {
            list.setAdapter(adapter);
        }
    }
}
