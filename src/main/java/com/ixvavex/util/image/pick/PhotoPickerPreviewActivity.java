/*
 * Shows picked image Uris in a 4-column grid where the user can check up to a limit, and reports
 * the checked Uris through EventBus when it closes. start hands the Uris and the limit to a
 * creation listener registered with AppApplication instead of putting them in the Intent. onCreate
 * builds the views and the adapter. onFinish posts EVENT_MULT_DATA_CALLBACK with the checked list
 * if Done was used and null otherwise, and PhotoPickerActivity turns that into callback paths.
 */
package com.ixvavex.util.image.pick;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.base.BaseUI;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ActionBarView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PhotoPickerPreviewActivity extends BaseActivity {

    public static void start(final BaseUI baseUI, List<Uri> uris, int maxPick) {
        Intent intent = new Intent(baseUI.getContext(), PhotoPickerPreviewActivity.class);

        // The runnable fires 200 ms after creation and reads mAdapter and mActionBarView, which
        // onCreate assigns. Checked mode is -1 when the Uris fit the limit, and the limit
        // otherwise. For example, 5 Uris with a limit of 3 set the title with counts 0 and 3 and
        // allow 3 checks.
        AppApplication.get().setOnActivityCreatedListener(PhotoPickerPreviewActivity.class, (activity, savedInstanceState) -> {
            activity.postDelayed(() -> {
                if (uris.size() > maxPick) {
                    activity.mActionBarView.setTitle(TextUtil.getString(R.string.pick_photo_max_title, 0, maxPick));
                } else {
                    activity.mActionBarView.setTitle(R.string.preview);
                }

                activity.mAdapter.setData(uris);
                activity.mAdapter.setCheckedMode(uris.size() <= maxPick ? -1 : maxPick);
            }, 200);

        });
        baseUI.startActivity(intent);
    }

    private SquareImageAdapter mAdapter;
    private ActionBarView mActionBarView;
    /**
     * Set only by the Done paths. It decides whether onFinish posts the checked data or null.
     */
    private boolean mCallbackDataFlag;

    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_photo_picker_preview);

        mActionBarView = findViewById(R.id.actionbar_view);
        Button btnDone = findViewById(R.id.btn_done);
        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);

        btnDone.setOnClickListener(this::onDoneClick);

        int spanCount = 4;

        mAdapter = new SquareImageAdapter();
        mAdapter.setItemSupportsChangeAnimations(false);
        mAdapter.setGridLayoutManager(spanCount, 1);
        // The title count is refreshed only in checked mode. Done stays disabled until at least
        // one item is checked.
        mAdapter.setOnCheckedSizeChange(integer -> {
            if (mAdapter.isCheckedMode()) {
                mActionBarView.setTitle(TextUtil.getString(R.string.pick_photo_max_title, mAdapter.getCheckedCount(), mAdapter.checkedMax()));
            }
            btnDone.setEnabled(integer > 0);
        });
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.attachToRecyclerView(mRecyclerView);
    }

    private void onDoneClick(View view) {
        mCallbackDataFlag = true;
        finish();
    }

    /**
     * Opens the large preview with the full list, the tapped position, the current checks, the
     * mode and the limit.
     */
    private void onItemClick(SquareImageAdapter adapter, View view, final int position) {
        PhotoPickerPreviewLargeActivity.start(this, adapter.getData(), position, adapter.getCheckedData(), adapter.isCheckedMode(), adapter.checkedMax());
    }

    public void setCheckedData(List<Uri> checkedData) {
        // Guarded because the adapter exists only after onCreate.
        if (mAdapter != null)
            mAdapter.setCheckedData(checkedData);
    }

    /**
     * Has the same effect as pressing Done after replacing the checked set.
     */
    public void setCheckedDataAndDone(List<Uri> checkedData) {
        if (mAdapter != null)
            mAdapter.setCheckedData(checkedData);
        mCallbackDataFlag = true;
        finish();
    }

    /**
     * Event codes matched by PhotoPickerActivity.onEventMainThread. The single-data code is not
     * posted in this class.
     */
    static final int EVENT_MULT_DATA_CALLBACK = 13435;
    static final int EVENT_SINGLE_DATA_CALLBACK = 13436;

    @Override
    protected void onFinish() {
        super.onFinish();
        if (mCallbackDataFlag) {
            List<Uri> checkedData = mAdapter.getCheckedData();
            EventBus.getDefault().post(new ShowEvent(EVENT_MULT_DATA_CALLBACK, checkedData));
        } else {
            // On cancel the null data makes PhotoPickerActivity finish without calling back.
            EventBus.getDefault().post(new ShowEvent(EVENT_MULT_DATA_CALLBACK, null));
        }
    }
}
