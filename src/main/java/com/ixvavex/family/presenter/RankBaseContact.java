/*
 * Contract between a ranking view, which takes a RecyclerView adapter and toggles its loading and
 * empty states, and a presenter that adds recycle.
 */
package com.ixvavex.family.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.util.BasePresenter;
import com.ixvavex.util.BaseView;

public interface RankBaseContact {

    interface View extends BaseView<RankBaseContact.Presenter> {
        void setAdapter(RecyclerView.Adapter adapter);

        void setLoadingShow(boolean isShow);

        void setNoContentShow(boolean isShow);
    }

    interface Presenter extends BasePresenter {

        void recycle();
    }
}
