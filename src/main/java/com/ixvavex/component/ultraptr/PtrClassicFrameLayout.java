/*
 * Gives the refresh frame the classic header: its binding is inflated once and handed to the base
 * as the header view, and each refresh callback swaps arrow, spinner and text. mShowingRelease
 * records which prompt shows, so the arrow turns only when a pull crosses the refresh distance,
 * not on every move.
 */
package com.ixvavex.component.ultraptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvavex.R;
import com.ixvavex.databinding.CubePtrClassicDefaultHeaderBinding;

/**
 * {@link PtrFrameLayout} with the classic header: an arrow and "pull down" text while pulling,
 * "release" text past the refresh distance, a spinner while refreshing and "finished" at the end.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private CubePtrClassicDefaultHeaderBinding mHeader;
    private boolean mShowingRelease;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    private void initHeader() {
        // Inflated against this frame for its layout params but not attached here; it is handed to
        // setHeaderView instead, with the last-update line hidden.
        mHeader = CubePtrClassicDefaultHeaderBinding.inflate(LayoutInflater.from(getContext()), this, false);
        mHeader.ptrClassicHeaderRotateViewHeaderLastUpdate.setVisibility(View.GONE);
        setHeaderView(mHeader.getRoot());
        // Puts the header in its pull state from the start.
        onPtrUIReset();
    }

    @Override
    protected void onPtrUIReset() {
        // Does nothing until initHeader has stored the binding.
        if (mHeader == null) {
            return;
        }
        mShowingRelease = false;
        // Rotation returns to 0 along with the arrow's visibility, so the next pull starts from
        // the pull prompt.
        mHeader.ptrClassicHeaderRotateView.clearAnimation();
        mHeader.ptrClassicHeaderRotateView.setRotation(0);
        mHeader.ptrClassicHeaderRotateView.setVisibility(View.VISIBLE);
        mHeader.ptrClassicHeaderRotateViewProgressbar.setVisibility(View.GONE);
        mHeader.ptrClassicHeaderRotateViewHeaderTitle.setText(R.string.pull_down_to_refresh);
    }

    @Override
    protected void onPtrUIRefreshPrepare() {
        mShowingRelease = false;
        mHeader.ptrClassicHeaderRotateView.setRotation(0);
        mHeader.ptrClassicHeaderRotateView.setVisibility(View.VISIBLE);
        mHeader.ptrClassicHeaderRotateViewProgressbar.setVisibility(View.GONE);
        mHeader.ptrClassicHeaderRotateViewHeaderTitle.setText(R.string.pull_down_to_refresh);
    }

    @Override
    protected void onPtrUIRefreshBegin() {
        mHeader.ptrClassicHeaderRotateView.setVisibility(View.GONE);
        mHeader.ptrClassicHeaderRotateViewProgressbar.setVisibility(View.VISIBLE);
        mHeader.ptrClassicHeaderRotateViewHeaderTitle.setText(R.string.refreshing);
    }

    @Override
    protected void onPtrUIRefreshComplete() {
        mHeader.ptrClassicHeaderRotateView.setVisibility(View.GONE);
        mHeader.ptrClassicHeaderRotateViewProgressbar.setVisibility(View.GONE);
        mHeader.ptrClassicHeaderRotateViewHeaderTitle.setText(R.string.refresh_finish);
    }

    @Override
    protected void onPtrUIPositionChange(boolean underTouch, int offset, int headerHeight) {
        // Only moves under the finger in the prepare status change the prompt.
        if (!underTouch || getStatus() != PTR_STATUS_PREPARE) {
            return;
        }
        // With an offset to refresh of 100, offset 99 shows the pull text and 100 the release text
        // with the arrow turned 180 degrees over 150 ms; moving back under 100 turns it back.
        boolean release = offset >= getOffsetToRefresh();
        if (release != mShowingRelease) {
            mShowingRelease = release;
            mHeader.ptrClassicHeaderRotateView.animate().rotation(release ? 180 : 0).setDuration(150).start();
            mHeader.ptrClassicHeaderRotateViewHeaderTitle.setText(
                    release ? R.string.release_to_refresh : R.string.pull_down_to_refresh);
        }
    }
}
