/*
 * Hosts the singer category screen: it reads a from-type from the launching intent and puts a
 * SingerCategoryFragment in the content frame. It wires that fragment to a SingerPresenter built
 * with a SingerDataSourceImpl and a SearchArtistSong controller. The back key first lets that
 * controller close an artist-search page, and onFinish destroys the presenter.
 */
package com.ixvavex.singer;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.widget.ActionBarView;

public class SingerCategory extends BaseActivity {

    private SingerPresenter presenter;
    private int fromType = 0;
    private SearchArtistSong mSearchSongController;
    private SingerCategoryFragment mFragment;
    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_singer_category);
        if (getIntent() != null) {
            fromType = getIntent().getIntExtra("key_from_type", fromType);
        }
        addFragment();
    }

    private void addFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // A fragment of another type in the container, such as a restored artist-search page, is
        // popped from the back stack and replaced by a new category fragment.
        if (fragment != null && !(fragment instanceof SingerCategoryFragment)) {
            getSupportFragmentManager().popBackStack();
            fragment = null;
        }
        if (fragment == null) {
            fragment = SingerCategoryFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, fragment).commitAllowingStateLoss();
        }
        SingerCategoryFragment startupFragment = (SingerCategoryFragment) fragment;
        // A new controller and presenter are built even when an existing fragment is reused; the
        // category title is handed to the controller so popFragment can restore it.
        mSearchSongController = new SearchArtistSong(SingerCategory.this, fromType);
        startupFragment.setPresenter(presenter = new SingerPresenter(startupFragment, new SingerDataSourceImpl(), mSearchSongController));
        mFragment = startupFragment;
        String categoryTitle = getString(R.string.singer_category);
        ((ActionBarView)findViewById(R.id.actionbar_view)).setTitle(categoryTitle);
        mSearchSongController.setTitleName(categoryTitle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed when the artist search is closed; otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSearchSongController.popFragment()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
