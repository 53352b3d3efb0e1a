/*
 * Shows a grid of photo-wall pictures and uploads new ones. When the "type" extra is
 * TYPE_MY_PHOTO, the wall is loaded through SongDataMgr2 and the user can switch into a delete
 * mode; otherwise the list from the "list" extra is shown read-only. Photos picked through the
 * GalleryFinal callback or returned for REQUEST_ALBUM become file paths in the shared `lists`, and
 * uploadPicture shows a loading dialog and queues an UploadPhotoTask. A successful upload sets
 * mUploadSuccess and reloads the wall, and the reload's result in onLoadDataFinish shows the
 * success tip and closes the dialog. mRequestWall and mUploadSuccess let onError tell a failed
 * load or upload from a failed delete, and onFinish unregisters the listener and marks the
 * activity destroyed.
 */
package com.ixvavex.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.PhotoAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.task.UploadPhotoTask;
import com.ixvavex.template.OnUploadListener;
import com.ixvavex.util.TipHelper;
import com.ixvavex.widget.ActionBarView;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;
import com.task.TaskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 照片墙
 */

public class PhotoActivity extends BaseActivity implements View.OnClickListener, PhotoAdapter.OnDeleteNumChangedListener, SongDataMgr2.OnLoadDataListener {

    /**
     * Bundle key under which mState survives recreation; DELETE and NORMAL are its only values,
     * which is why 1 - mState toggles between them.
     */
    private static final String STATE_NAME = "statep";
    private static final int DELETE = 1;
    private static final int NORMAL = 0;
    public static final int REQUEST_ALBUM = 2;
    public static final String TYPE_PHOTO_WALL = "PhotoWall";
    public static final String TYPE_MY_PHOTO = "myphoto";
    private int mState;

    private GridView mGridView;

    private PhotoAdapter mAdapter;
    private LinearLayout mLlBottomLayout;
    private Button mDelView;

    private String mDelString;
    private ActionBarView mActionBarView;

    private Button mBtnMgr;

    private List<String> lists;
    private List<com.ixvavex.model.PhotoInfo> mData;
    /**
     * True from initViews until the first wall result or error arrives, so onError treats that
     * error as a load failure rather than a delete failure.
     */
    private boolean mRequestWall;
    /**
     * Set by the upload listener on success and cleared when the reloaded wall arrives or an error
     * is reported.
     */
    private boolean mUploadSuccess;
    /**
     * Set in onFinish so uploadPicture no longer opens a dialog on a finishing activity.
     */
    private boolean mIsDestroied;

    private ConcurrentLinkedQueue<PhotoInfo>linkedQueue=new ConcurrentLinkedQueue<>();

    private String type;
    /**
     * Photos from the launching Intent, shown only when type is not TYPE_MY_PHOTO.
     */
    private List<com.ixvavex.model.PhotoInfo> wallLists;
    private Handler mHander;
    /**
     * Whether the adapter shows its add-photo cell; initViews sets it true only for the user's own
     * wall.
     */
    private boolean isShwoAddView = true;

    @Override
    protected void onCreate(AppApplication application, Bundle savedInstanceState) {
        super.onCreate(application, savedInstanceState);
        setContentView(R.layout.activity_photo);
        // Restores delete mode so initViews, through initStateView, reapplies it after recreation;
        // without a saved state mState stays 0, i.e. NORMAL.
        if(savedInstanceState != null) {
            mState = savedInstanceState.getInt(STATE_NAME, NORMAL);
        }

        wallLists = getIntent().getParcelableArrayListExtra("list");
        type = getIntent().getStringExtra("type");

        mDelString = getContext().getResources().getString(R.string.delete);;
        DataFilter filter = new DataFilter();
        filter.addAction("user.getPhotoWall");
        filter.addAction("user.delPhotoWall");
        // Registers for the two wall commands before initViews starts the load, so the photo-wall
        // result already has a listener.
        SongDataMgr2.getInstance().addOnLoadDataListener(this, filter);
        mHander = new Handler();
        if(lists == null) {
            lists = new ArrayList<>();
        }
        initViews();
    }

    private void initViews() {
        mActionBarView = findViewById(R.id.actionbar_view);
        mBtnMgr = findViewById(R.id.btn_mgr);
        mLlBottomLayout = findViewById(R.id.ll_bottom_layout);
        mDelView = findViewById(R.id.photo_delete);
        mGridView = findViewById(R.id.photo_gridview);

        mBtnMgr.setOnClickListener(this);
        mDelView.setOnClickListener(this);

        // The adapter starts empty; photos arrive later through setData, either from the Intent
        // list below or from onLoadDataFinish.
        ArrayList<com.ixvavex.model.PhotoInfo> list = new ArrayList<>();

        mAdapter = new PhotoAdapter(this, list);
        mAdapter.setMaxNum(4);
        mAdapter.setOnDeleteNumChangedListener(this);
        // Photos picked in the gallery come back through callback, which starts the upload.
        mAdapter.setOnHanlderResultCallback(callback);

        mGridView.setAdapter(mAdapter);

        initStateView(mState);
        mRequestWall = true;

        if(TYPE_MY_PHOTO.equals(type)){
            mBtnMgr.setVisibility(View.VISIBLE);
            SongDataMgr2.getInstance().onLoadPhotoWall();
            isShwoAddView = true;
        }else{
            mBtnMgr.setVisibility(View.GONE);
            isShwoAddView = false;

            if(mAdapter != null && wallLists != null){
                mAdapter.setData(wallLists);
            }
        }

        mAdapter.setShwoAddView(isShwoAddView);
    }

    /**
     * Any value other than DELETE is shown as normal mode, and the value is stored as given so
     * onSaveInstanceState saves it.
     */
    private void initStateView(int state) {
        if(state == DELETE) {
            setDelView(true);
        } else {
            setDelView(false);
        }
        mState = state;
    }

    /**
     * In delete mode this hides the action-bar navigation, shows the bottom delete bar, relabels
     * the manage button as cancel and resets the delete label without a count; it also turns
     * selection on or off in the adapter.
     */
    private void setDelView(boolean visiable) {
        mActionBarView.setNavigationHide(visiable);
        mLlBottomLayout.setVisibility(visiable ? View.VISIBLE : View.GONE);

        if(visiable) {
            mBtnMgr.setText(R.string.cancel);
            mDelView.setText(mDelString);
        } else {
            mBtnMgr.setText(R.string.manage);
        }

        if(mAdapter != null) {
            mAdapter.setCanChosen(visiable);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_NAME, mState);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_mgr://管理
                // 1 - mState flips NORMAL (0) to DELETE (1) and back.
                initStateView(1 - mState);
                break;
            case R.id.photo_delete://删除
                // With nothing chosen, only a tip is shown and no confirmation dialog opens.
                if(mAdapter.getDeleteNum() <= 0) {
                    TipHelper.showShort(R.string.chosen_no_picture, Gravity.CENTER);
                    return;
                }

                new AlertDialog3.Builder(true).setMessage(R.string.delete_picture).setPositiveButton(R.string.ok, view1 -> {
                  // Removes the chosen photos from the adapter and leaves delete mode; if the
                  // server reports an error, onError restores the list from mData.
                  mAdapter.deleteChosen();
                    initStateView(NORMAL);
                }).setNegativeButton(R.string.cancel).show(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onChanged(int deleteNum) {
        if(deleteNum > 0) {
            // Appends the chosen count, e.g. a label "Delete" with 3 chosen becomes "Delete(3)";
            // at 0 the plain label returns.
            StringBuffer str = new StringBuffer(mDelString);
            str.append('(').append(deleteNum).append(')');

            mDelView.setText(str.toString());
        } else {
            mDelView.setText(mDelString);
        }
    }

    @Override
    public void onLoadDataFinish(String key, Object data) {
        // The key's parameters give the command name; unknown keys and null data are ignored.
        Map<String, String> map = SongDataMgr2.getInstance().getKeyAndValues(key);
        if (map == null) {
            return;
        }
        if (data == null) {
            return;
        }
        if (map.get("cmd").equals("user.delPhotoWall")) {

        } else if (map.get("cmd").equals("user.getPhotoWall")) {
            // mData keeps the last loaded list so onError can put it back into the adapter after a
            // failed delete.
            ArrayList<com.ixvavex.model.PhotoInfo> infos = (ArrayList<com.ixvavex.model.PhotoInfo>) data;
            if(mAdapter == null) {
                mAdapter = new PhotoAdapter(this, infos);
                mData = new ArrayList<>();
                mData.addAll(infos);
                mGridView.setAdapter(mAdapter);
            } else {
                mAdapter.setData(infos);
                mData = infos;
            }
            // When this load follows a successful upload, the success tip is shown and the
            // uploading dialog left open by mListener is closed.
            if(mUploadSuccess) {
                mUploadSuccess = false;
                TipHelper.showShort(R.string.upload_success, Gravity.CENTER);
                if(mLoadingDialog != null){
                    mLoadingDialog.dismiss();
                }

            }

            mRequestWall = false;
            mUploadSuccess = false;
        }
    }

    @Override
    public void onError(String key, ResponseError error) {
        // An error while the wall is first loading, or while reloading after an upload, closes the
        // dialog and clears both flags; any other error is treated as a failed delete.
        if(mRequestWall || mUploadSuccess) {
            if(mLoadingDialog != null){
                mLoadingDialog.dismiss();
            }

            mRequestWall = false;
            mUploadSuccess = false;
            TipHelper.showShort(R.string.get_wall_failed, Gravity.CENTER);
        } else {
            TipHelper.showShort(R.string.delete_failed, Gravity.CENTER);
            if(mAdapter != null) {
                // Resets the adapter to the last loaded list, undoing the local removal made by
                // deleteChosen.
                mAdapter.setData(mData);
            }
        }
    }

    private GalleryFinal.OnHanlderResultCallback callback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null or empty selection is ignored; otherwise the previous batch in lists is
            // replaced by the picked paths.
            if(resultList != null && !resultList.isEmpty()) {
                if (lists != null) {
                    lists.clear();
                }
                for(PhotoInfo info : resultList){
                    lists.add(info.getPhotoPath());
                }
                uploadPicture(lists);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            TipHelper.showShort(errorMsg);
        }
    };

    private OnUploadListener mListener = new OnUploadListener() {
        @Override
        public void onUploaded(int errorCode, final Object result) {
            // A nonzero errorCode carries the message string in result; posting to mHander runs
            // the dismiss and tip on the thread that created the Handler in onCreate.
            if (errorCode != 0) {
                mHander.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mLoadingDialog != null)
                            mLoadingDialog.dismiss();
                       TipHelper.showShort((String)result,Gravity.CENTER);
                    }
                });
            } else {
                // The loading dialog stays open until the reload reaches onLoadDataFinish or
                // onError.
                mUploadSuccess = true;
                SongDataMgr2.getInstance().onLoadPhotoWall();
            }

        }
    };

    private LoadingDialog mLoadingDialog;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored.
        if(resultCode != RESULT_OK) return;
        if(requestCode==REQUEST_ALBUM){
           Uri selectedImage = data.getData();
            // The single picked image replaces the contents of lists; any exception while
            // resolving or uploading shows fail_to_get_photo.
            try {
              String picturePath= getRealFilePath(selectedImage);
              lists.clear();
              lists.add(picturePath);
              uploadPicture(this.lists);
            }catch (Exception e){
                TipHelper.showShort(R.string.fail_to_get_photo);
            }
        }
    }

    private  void uploadPicture(List<String> paths){
        // After onFinish no dialog or task is started.
        if(mIsDestroied) {
            return;
        }

        // The dialog is kept in mLoadingDialog so the upload listener, the wall result, onError
        // and onFinish can all dismiss it.
        mLoadingDialog=new LoadingDialog.Builder(true).setTitle(R.string.uploading).setCanceledOnTouchOutside(false).show(this);

        // Queued on TaskManager; the outcome reaches mListener.
        UploadPhotoTask task = new UploadPhotoTask(paths, "upload.uploadPhotoWall", "photo");
        task.setOnUploadListner(mListener);
        TaskManager.getInstance().addTask(task);


    }
    public String getRealFilePath( final Uri uri ) {
        String path = null;
        if ( null == uri ) {
            return null;
        }
         String scheme = uri.getScheme();
        if ( null == scheme ){
            path = uri.getPath();
        }
        else if ("file".equals(scheme))
        {
            path = uri.getPath();
        }
        else if (ContentResolver.SCHEME_CONTENT.equals(scheme))
        {Cursor cursor = getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA  );
                    if ( index > -1 ) {
                        path = cursor.getString( index );
                    }
                }
                // The cursor is closed whether or not a row or column was found.
                cursor.close();
            }
        }
        return path;
    }
    @Override
    protected void onFinish() {
        super.onFinish();
        // Closes any dialog still open so it does not outlive the activity.
        if(mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }

        mIsDestroied = true;
        SongDataMgr2.getInstance().removeOnLoadDataListener(this);
    }
}
