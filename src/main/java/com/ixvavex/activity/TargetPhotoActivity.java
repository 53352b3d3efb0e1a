/*
 * Shows a user's photos in a three-column grid, taken either from a list passed in through the
 * Intent or, when none was passed, from a network fetch of the user's full info. start decides
 * which path onCreate takes by whether it attaches the "photo_list" extra, and onCreate records
 * that choice in mRequestTag. onItemClick reads mRequestTag to decide whether PictureActivity
 * receives the photos themselves or only a source tag and position. getPhotoData exposes the same
 * list the adapter shows.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.TargetPhotoAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.manager.manager_v.ReportMannager;
import com.ixvavex.model.PhotoInfo;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.util.TipHelper;

import java.util.ArrayList;
import java.util.List;

public class TargetPhotoActivity extends BaseActivity {

    /**
     * Passed as the "src" extra to PictureActivity when the photos came from the network, in place
     * of the list itself.
     */
    public static final String SRC_TARGET_PHOTO = "src_target_photo";

    private final List<PhotoInfo> mPhotoData = new ArrayList<>();
    private TargetPhotoAdapter mAdapter;
    /**
     * True when the photos were fetched in onCreate rather than passed in; it picks the branch
     * taken in onItemClick.
     */
    private boolean mRequestTag;

    public static void start(Context context, int targetId, List<PhotoInfo> photoList) {
        Intent intent = new Intent(context, TargetPhotoActivity.class);
        intent.putExtra("user_id", targetId);
        // The list is attached only when it is non-null and under 100 items. For 120 photos no
        // "photo_list" extra is set, so onCreate fetches them by "user_id" instead.
        if (photoList != null && photoList.size() < 100) {
            // An ArrayList is passed as is, and any other List is first copied into one, since
            // putParcelableArrayListExtra takes an ArrayList.
            if (photoList instanceof ArrayList) {
                intent.putParcelableArrayListExtra("photo_list", (ArrayList<PhotoInfo>) photoList);
            } else {
                intent.putParcelableArrayListExtra("photo_list", new ArrayList<>(photoList));
            }
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(AppApplication app, Bundle instanceState) {
        super.onCreate(app, instanceState);
        setContentView(R.layout.activity_target_photo);
        Intent intent = getIntent();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The adapter is built and attached before either branch, so both branches can hand it
        // data.
        mAdapter = new TargetPhotoAdapter();
        mAdapter.setOnItemClickListener(this::onItemClick);
        mAdapter.setGridLayoutManager(3, 1, false);
        mAdapter.attachToRecyclerView(recyclerView);
        if (intent.hasExtra("photo_list")) {
            mRequestTag = false;
            ArrayList<PhotoInfo> photoList = intent.getParcelableArrayListExtra("photo_list");
            // mPhotoData is final and is shared through getPhotoData, so it is cleared and
            // refilled rather than replaced.
            mPhotoData.clear();
            if (photoList != null) {
                mPhotoData.addAll(photoList);
            }
            mAdapter.setData(mPhotoData);
        } else {
            mRequestTag = true;
            // Falls back to 0 when no "user_id" extra was given.
            int targetId = intent.getIntExtra("user_id", 0);
            SongDataMgr3.with(this)
                    .getUserAllInfo(targetId)
                    .showLoading()
                    .call((res) -> {
                        if (res.isSuccessful()) {
                            UserInfo info = new UserInfo(res.toJSONObject());
                            MiniUserMgr.get().updateData(info);
                            mPhotoData.clear();
                            // A null photo list leaves the grid empty.
                            if (info.mPhotoList != null) {
                                mPhotoData.addAll(info.mPhotoList);
                            }
                            mAdapter.setData(mPhotoData);
                        } else {
                            TipHelper.showShort(res.getToast());
                        }
                    });
        }
    }

    private void onItemClick(View view, int pos) {
        // The more button on a photo opens the report action for that photo's id and skips opening
        // the viewer.
        if (view.getId() == R.id.iv_action_more) {
            PhotoInfo photo = mAdapter.getItem(pos);
            ReportMannager.getInstance().showReportAction(5, String.valueOf(photo.id));
            return;
        }

        // With fetched data only the position and source tag go to PictureActivity; with passed-in
        // data a copy of the adapter's current list is sent along.
        if (mRequestTag) {
            Intent intent = new Intent(this, PictureActivity.class);
            intent.putExtra("src", SRC_TARGET_PHOTO);
            intent.putExtra("position", pos);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PictureActivity.class);
            intent.putParcelableArrayListExtra("infos", new ArrayList<>(mAdapter.getData()));
            intent.putExtra("position", pos);
            startActivity(intent);
        }
    }

    /**
     * Returns the field itself, not a copy, so callers see the later clear and refill steps.
     */
    public List<PhotoInfo> getPhotoData() {
        return mPhotoData;
    }
}
