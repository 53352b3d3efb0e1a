/*
 * Shows a grid of photos in one of two modes chosen by the "type" extra. In TYPE_MY_PHOTO mode it
 * loads the user's photo wall through SongDataMgr2 and offers a manage button, an add tile and
 * uploads of up to 4 picked images. In any other mode it only shows the list passed in the "list"
 * extra. The manage button switches mState between NORMAL and DELETE, and the state is kept across
 * recreation. Uploads run as an UploadPhotoTask. A successful upload reloads the wall, and the
 * result arrives in onLoadDataFinish. The flags mRequestWall and mUploadSuccess let onError tell a
 * load or upload failure from a delete failure.
 */
package com.ixvavex.activity;

import android.content.ContentResolver;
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

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.adapter.PhotoAdapter;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.model.PhotoInfo;
import com.ixvavex.task.UploadPhotoTask;
import com.ixvavex.template.OnUploadListener;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.image.pick.PhotoPicker;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.widget.ActionBarView;
import com.http.volley.DataFilter;
import com.http.volley.ResponseError;
import com.task.TaskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MyPhotoActivity extends BaseActivity implements View.OnClickListener,PhotoAdapter.OnDeleteNumChangedListener,SongDataMgr2.OnLoadDataListener{
	/**
	 * Bundle key under which mState survives recreation.
	 */
	private static final String STATE_NAME = "statep";
	/**
	 * DELETE and NORMAL are 1 and 0, so 1 - mState flips between them.
	 */
	private static final int DELETE = 1;
	private static final int NORMAL = 0;
	public static final String TYPE_MY_PHOTO="myphoto";
	public static final String TYPE_PHOTO_WALL="PhotoWall";
	private ActionBarView mActionBarView;
	private Button mBtnMgr;
	private LinearLayout mLlBottomLayout;
	private Button mDelView;
	private GridView mGridView;
	private int mState;
	private PhotoAdapter mAdapter;
	private String mDelString;
	/**
	 * Last loaded wall, put back into the adapter when a delete request fails.
	 */
	private List<PhotoInfo> mData;
	/**
	 * Paths returned by the picker; each pick replaces the previous contents before uploading.
	 */
	private List<String> lists;
	private boolean mRequestWall;
	/**
	 * Set by the upload listener before the wall reload, so the reload result can show the upload
	 * toast and dismiss the dialog.
	 */
	private boolean mUploadSuccess;
	private LoadingDialog mLoadingDialog;
	/**
	 * Set in onFinish; uploadPicture returns early once it is true.
	 */
	private boolean mIsDestroied;
	private Handler mHander;
	private ConcurrentLinkedQueue<cn.finalteam.galleryfinal.model.PhotoInfo> linkedQueue=new ConcurrentLinkedQueue<cn.finalteam.galleryfinal.model.PhotoInfo>();
	private boolean isShwoAddView=true;
	private String type;
	private List<PhotoInfo> wallLists;
	/**
	 * Code 0 means success: the loading dialog stays open until the reload finishes in
	 * onLoadDataFinish or onError. Any other code dismisses the dialog and shows the message,
	 * which is cast to String, on the handler's thread.
	 */
	private OnUploadListener mListener = new OnUploadListener(){
		@Override
		public void onUploaded(final int code, final Object message) {
			if (code != 0) {
				mHander.post(new Runnable() {
					@Override
					public void run() {
						if (mLoadingDialog != null) {
							mLoadingDialog.dismiss();
						}
						TipHelper.showShort((String) message, Gravity.CENTER);
					}
				});
			} else {
				mUploadSuccess = true;
				SongDataMgr2.getInstance().onLoadPhotoWall();
			}
		}
	};

	@Override
	protected void onCreate(AppApplication app, Bundle savedInstanceState) {
		super.onCreate(app, savedInstanceState);
		setContentView(R.layout.activity_my_photo);
		// Restores delete or normal mode; on first creation mState keeps its default of 0, which
		// is NORMAL.
		if (savedInstanceState != null) {
			mState = savedInstanceState.getInt(STATE_NAME, NORMAL);
		}
		wallLists=getIntent().getParcelableArrayListExtra("list");
		type=getIntent().getStringExtra("type");
		mDelString = getContext().getResources().getString(R.string.delete);
		
		//注册
		DataFilter filter = new DataFilter();
		filter.addAction("user.getPhotoWall");
		filter.addAction("user.delPhotoWall");
		SongDataMgr2.getInstance().addOnLoadDataListener(this, filter);
		// Created in onCreate, so mListener can post UI work to this activity's thread.
		mHander = new Handler();
		if (lists == null) {
			lists = new ArrayList<String>();
		}
		initViews();
	}

	private void initViews() {
		mActionBarView = (ActionBarView) findViewById(R.id.actionbar_view);
		mBtnMgr = (Button) findViewById(R.id.btn_mgr);
		mLlBottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_layout);
		mDelView = (Button) findViewById(R.id.photo_delete);
		mGridView = (GridView) findViewById(R.id.photo_gridview);
		mBtnMgr.setOnClickListener(this);
		mDelView.setOnClickListener(this);
		
		ArrayList<PhotoInfo> photoInfos = new ArrayList<PhotoInfo>();
		mAdapter = new PhotoAdapter(this,photoInfos);
		// Matches the picker's limit of 4 images.
		mAdapter.setMaxNum(4);
		mAdapter.setOnDeleteNumChangedListener(this);
		mAdapter.setOnSelectClickListener(this :: onSelectClick);
		mGridView.setAdapter(mAdapter);
		// Applies the restored mode before any data is loaded.
		initStateView(mState);
		// Marks a wall load as pending so that onError reports it as a load failure; both result
		// paths clear the flag.
		mRequestWall = true;
		if(TYPE_MY_PHOTO.equals(type)){
			mBtnMgr.setVisibility(View.VISIBLE);
			SongDataMgr2.getInstance().onLoadPhotoWall();
			isShwoAddView=true;
		}else{
			mBtnMgr.setVisibility(View.GONE);
			isShwoAddView=false;
			// The passed list is shown read-only; a missing extra leaves the grid empty.
			if(mAdapter!=null && wallLists!=null){
				mAdapter.setData(wallLists);
			}
		}
		mAdapter.setShwoAddView(isShwoAddView);
	}

	private void onSelectClick(View view) {
		new PhotoPicker()
				.setMax(4)
				.setOnPickCallback(list -> {
					lists.clear();
					lists.addAll(list);
					// An empty pick starts no upload.
					if(CollectionUtil.isNotEmpty(lists)){
						uploadPicture(lists);
					}
				}).start(this);
	}

	/**
	 * 初始化显示视图状态
	 * @param state
	 */
	private void initStateView(int state){
		// Any value other than DELETE is treated as normal mode.
		if(state != DELETE){
			setDelView(false);
		}else{
			setDelView(true);
		}
		mState = state;
	}
	
	/**
	 * 显示删除按钮
	 * @param isShow
	 */
	private void setDelView(boolean isShow){
		mActionBarView.setNavigationHide(isShow);
		mLlBottomLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
		if (isShow) {
			mBtnMgr.setText(R.string.cancel);
			mDelView.setText(mDelString);
		} else {
			mBtnMgr.setText(R.string.manage);
		}
		// Records the mode on the button so onBackPressed can read it.
		mBtnMgr.setTag(isShow);
		if(mAdapter != null){
			mAdapter.setCanChosen(isShow);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_NAME, mState);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_mgr) {
			initStateView(1 - mState);
		} else if (id == R.id.photo_delete) {
			// Confirmation is asked only when at least one photo is chosen; if the delete request
			// fails, onError restores mData.
			if (mAdapter.getDeleteNum() > 0) {
				AlertDialog3.Builder builder = new AlertDialog3.Builder(true);
				builder.setMessage(R.string.delete_picture).setPositiveButton(R.string.ok, v1 -> {
						mAdapter.deleteChosen();
						initStateView(NORMAL);
				}).setNegativeButton(R.string.cancel)
				.show(this);
			} else {
				TipHelper.showShort(R.string.chosen_no_picture, Gravity.CENTER);
			}
		}
	}

	@Override
	public void onChanged(int num) {
		// For example, 3 chosen photos show the delete label followed by "(3)", and 0 shows the
		// bare label.
		if (num > 0) {
			StringBuffer buf = new StringBuffer(mDelString);
			buf.append('(').append(num).append(')');
			mDelView.setText(buf.toString());
		} else {
			mDelView.setText(mDelString);
		}
	}

	@Override
	public void onLoadDataFinish(String cmd, Object data) {
		// Responses whose command cannot be parsed, or that carry no data, are ignored.
		Map<String,String> map = SongDataMgr2.getInstance().getKeyAndValues(cmd);
		if(map == null){
			return;
		}
		if(data == null){
			return;
		}
		String action = map.get("cmd"); 
		if(action.equals("user.delPhotoWall")){
		}else if(action.equals("user.getPhotoWall")){
			// A new adapter gets a copy of the list in mData, while an existing adapter shares the
			// same list object with mData.
			ArrayList<PhotoInfo> lists = (ArrayList<PhotoInfo>)data;
			if(mAdapter == null){
				mAdapter = new PhotoAdapter(this,lists);
				mData = new ArrayList<PhotoInfo>();
				mData.addAll(lists);
				mGridView.setAdapter(mAdapter);
			}else{
				mAdapter.setData(lists);
				mData = lists;
			}
			// The success toast appears only for a reload triggered by an upload.
			if(mUploadSuccess){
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
	public void onError(String cmd, ResponseError error) {
		// Any error while a load or upload is pending is shown as a wall failure; any other error
		// is treated as a failed delete and rolls the grid back.
		if(mRequestWall || mUploadSuccess){
			if(mLoadingDialog != null){
				mLoadingDialog.dismiss();
			}
			mRequestWall = false;
			mUploadSuccess = false;
			TipHelper.showShort(R.string.get_wall_failed, Gravity.CENTER);
		}else{
			TipHelper.showShort(R.string.delete_failed, Gravity.CENTER);
			if(mAdapter != null){
				mAdapter.setData(mData);
			}
		}
	}
	
	/**
	 * The dialog cannot be dismissed by an outside touch, so it stays until the listener or a load
	 * callback closes it.
	 */
	private void uploadPicture(List<String> datas){
		if(mIsDestroied){
			return;
		}
		mLoadingDialog = new LoadingDialog.Builder(true).setTitle(R.string.uploading).setCanceledOnTouchOutside(false).show(this);
		UploadPhotoTask task = new UploadPhotoTask(datas,"upload.uploadPhotoWall","photo");
		task.setOnUploadListner(mListener);
		TaskManager.getInstance().addTask(task);
	}

	/**
	 * Turns a Uri into a file path. A Uri with no scheme or a file scheme gives its path. A
	 * content Uri gives the image DATA column of its first row. Any other scheme, or a missing row
	 * or column, gives null. The cursor is closed whenever the query returns one.
	 */
	public String getRealFilePath(Uri uri ) {
		if ( null == uri ) return null;
		final String scheme = uri.getScheme();
		String data = null;
		if ( scheme == null ) data = uri.getPath();
		else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
			data = uri.getPath();
		} else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
			Cursor cursor = getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
			if ( null != cursor ) {
				if ( cursor.moveToFirst() ) {
					int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
					if ( index > -1 ) {
						data = cursor.getString( index );
					}
				}
				cursor.close();
			}
		}
		return data;
	}
	
	
	@Override
	protected void onFinish() {
		super.onFinish();
		if(mLoadingDialog != null){
			mLoadingDialog.dismiss();
		}
		mIsDestroied = true;
		SongDataMgr2.getInstance().removeOnLoadDataListener(this);
	}

	@Override
	public void onBackPressed() {
		boolean isDelState = false;
		if(mBtnMgr != null){
			Object obj = mBtnMgr.getTag();
			if(obj instanceof Boolean){
				isDelState = (Boolean)obj;
			}
		}
		if(isDelState){
			initStateView(NORMAL);
		}else{
			super.onBackPressed();
		}
	}
}
