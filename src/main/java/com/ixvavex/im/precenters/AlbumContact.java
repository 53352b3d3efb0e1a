/*
 * Declares a presenter contract with no methods of its own and a view contract that accepts a
 * RecyclerView adapter.
 */
package com.ixvavex.im.precenters;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public class AlbumContact {
    public interface Precenter extends BasePresenter {
    }

    public interface View extends BaseView<Precenter> {

        void setAlbumAdapter(RecyclerView.Adapter adapter);
    }
}
