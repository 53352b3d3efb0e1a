/*
 * Shows photo URIs in a full-screen horizontal pager, one photo per page, and can optionally let
 * the user toggle which photos are selected, up to a limit. The start method puts only scalar
 * flags in the Intent. The URI lists reach the new instance through a creation listener, which
 * posts delayed tasks that load the data and then scroll to the starting page. When scrolling
 * stops and when the check button is pressed, mCurrent and mCheckedData are updated. The selection
 * is then reported to a running PhotoPickerPreviewActivity or through an EventBus ShowEvent.
 */
package com.ixvavex.util.image.pick;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.base.BaseUI;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ActionBarView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PhotoPickerPreviewLargeActivity extends BaseActivity {

    /**
     * Holds the selected URIs in the order they were checked. It is seeded from the caller's list
     * and edited by the check button.
     */
    private final List<Uri> mCheckedData = new ArrayList<>();
    /**
     * Set by onDoneClick so that finish does not report the selection a second time.
     */
    private boolean mCallbackFlag;

    private LargePhotoPreviewAdapter mAdapter;
    /**
     * Index of the page on screen, which the check button acts on.
     */
    private int mCurrent;

    /**
     * dataList must be non-null and contain position, because dataList.get(position) runs here.
     */
    public static void start(BaseUI fragment,
                             final List<Uri> dataList,
                             final int position,
                             final List<Uri> checkedList,
                             boolean isCheckedMode, int checkedMax) {
        Intent intent = new Intent(fragment.getContext(), PhotoPickerPreviewLargeActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("is_checked_mode", isCheckedMode);
        intent.putExtra("checked_max", checkedMax);
        intent.putExtra("checked_size", checkedList == null ? 0 : checkedList.size());
        intent.putExtra("position_is_checked", checkedList != null && checkedList.contains(dataList.get(position)));

        // Data is set at 200 ms and the scroll runs at 350 ms, so the scroll always follows
        // setData. Both tasks rely on mAdapter, which onCreate assigns.
        AppApplication.get().setOnActivityCreatedListener(PhotoPickerPreviewLargeActivity.class, (activity, savedInstanceState) -> {
            activity.postDelayed(() -> {
                activity.mAdapter.setData(dataList);
                activity.mCheckedData.clear();
                activity.mCurrent = position;
                if (checkedList != null) {
                    activity.mCheckedData.addAll(checkedList);
                }
            }, 200);
            activity.postDelayed(() -> {
                activity.mAdapter.scrollToPosition(position);
            }, 350);
        });
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_photo_picker_preview_large);
        ActionBarView actionBarView = findViewById(R.id.actionbar_view);
        ImageButton ibChecked = findViewById(R.id.ib_checked);
        Button btnDone = findViewById(R.id.btn_done);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        boolean isCheckedMode = getIntent().getBooleanExtra("is_checked_mode", false);
        final int checkedMax = getIntent().getIntExtra("checked_max", 0);

        // Checked mode shows the toggle button and hides Done, and plain preview mode does the
        // reverse.
        ibChecked.setVisibility(isCheckedMode ? View.VISIBLE : View.GONE);
        btnDone.setVisibility(isCheckedMode ? View.GONE : View.VISIBLE);

        btnDone.setOnClickListener(this::onDoneClick);

        if (isCheckedMode) {
            // The count comes from the extras because mCheckedData is still empty here. For
            // example, checked_size 2 and checked_max 9 give a title showing 2 of 9.
            actionBarView.setTitle(TextUtil.getString(R.string.pick_photo_max_title, getIntent().getIntExtra("checked_size", 0), checkedMax));
            ibChecked.setImageResource(getIntent().getBooleanExtra("position_is_checked", false) ? R.mipmap.ic_checked_d_1 : R.mipmap.ic_checked_d_0);
        } else {
            actionBarView.setTitle(R.string.preview);
        }

        mAdapter = new LargePhotoPreviewAdapter();
        mAdapter.setLinearLayoutManager(RecyclerView.HORIZONTAL);
        mAdapter.attachToRecyclerView(recyclerView);

        // Each fling settles on exactly one page, so the first visible item read when scrolling
        // stops is the page shown.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mCurrent = ((LinearLayoutManager) Objects.requireNonNull(rv.getLayoutManager())).findFirstVisibleItemPosition();
                    Uri item = mAdapter.getItem(mCurrent);
                    ibChecked.setImageResource(mCheckedData.contains(item) ? R.mipmap.ic_checked_d_1 : R.mipmap.ic_checked_d_0);
                }
            }
        });
        ibChecked.setOnClickListener((v) -> {
            // Ignores taps that arrive before the delayed setData. At that point dataSize is 0, so
            // an mCurrent of 0 returns here.
            if (mCurrent >= mAdapter.dataSize()) {
                return;
            }
            Uri uri = mAdapter.getItem(mCurrent);
            if (mCheckedData.contains(uri)) {
                ibChecked.setImageResource(R.mipmap.ic_checked_d_0);
                mCheckedData.remove(uri);
            } else {
                // Adding is refused once the limit is reached. A missing checked_max defaults to
                // 0, which refuses every add.
                if (mCheckedData.size() >= checkedMax) {
                    TipHelper.showShort(TextUtil.getString(R.string.pick_photo_max_hint, checkedMax));
                    return;
                }
                ibChecked.setImageResource(R.mipmap.ic_checked_d_1);
                mCheckedData.add(uri);
            }
            actionBarView.setTitle(TextUtil.getString(R.string.pick_photo_max_title, mCheckedData.size(), checkedMax));
        });
    }

    private void onDoneClick(View v) {
        // Calls the preview screen directly when findActivityByClass finds it. Otherwise it posts
        // the event.
        PhotoPickerPreviewActivity activity = AppApplication.get().findActivityByClass(PhotoPickerPreviewActivity.class);
        if (activity != null) {
            activity.setCheckedDataAndDone(mCheckedData);
        } else {
            EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_PHOTO_PICK_DONE, mCheckedData));
        }
        // Must be set before finish, which otherwise sends its own report.
        mCallbackFlag = true;
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // This branch handles exits without Done. In checked mode the edited selection goes to the
        // preview screen without completing, or a null-data event is posted if that screen is not
        // found. In plain mode the null event is posted only when no preview screen is found.
        if (!mCallbackFlag) {
            ImageButton imageButton = findViewById(R.id.ib_checked);
            PhotoPickerPreviewActivity activity = AppApplication.get().findActivityByClass(PhotoPickerPreviewActivity.class);
            if (imageButton != null && imageButton.getVisibility() == View.VISIBLE) {
                if (activity != null) {
                    activity.setCheckedData(mCheckedData);
                } else {
                    EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_PHOTO_PICK_DONE, null));
                }
            } else {
                if (activity == null) {
                    EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_PHOTO_PICK_DONE, null));
                }
            }
        }
    }
}
