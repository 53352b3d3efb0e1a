/*
 * Lets the user create a new family or edit an existing one, chosen by whether the family_id
 * argument is positive. Views are bound in onViewCreated, then onActivityCreated sets up the
 * screen and, in edit mode, loads the family and fills the form through refreshFamilyInfo. Name,
 * description and kroom are picked in other activities and come back through onActivityResult.
 * Cover photos arrive from the camera or gallery callbacks and, in edit mode, are uploaded at
 * once. submit validates the form, asks for confirmation when diamonds are charged, and sends a
 * create or edit request; replies reach onSuccess or onFaiture, which dispatch by the request's
 * cmd parameter.
 */
package com.ixvavex.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.R;
import com.ixvavex.activity.ContentEditActivity;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.dialog.AlertLoadingDialog;
import com.ixvavex.family.dao.FamilyDao;
import com.ixvavex.family.dialog.SingleChoiceDialog;
import com.ixvavex.family.model.FamilyInfo;
import com.ixvavex.family.model.FamilySizeInfo;
import com.ixvavex.family.net.utils.ErrorInfo;
import com.ixvavex.family.net.utils.HtParamParser;
import com.ixvavex.family.net.utils.OnResponseListener;
import com.ixvavex.family.net.utils.ResponseInfo;
import com.ixvavex.family.utils.KeyboardUtils;
import com.ixvavex.family.utils.LifeCycleListener;
import com.ixvavex.family.utils.LifeCycleResponseListener;
import com.ixvavex.family.views.TipContentView;
import com.ixvavex.fragments.BaseFragment;
import com.ixvavex.im.fragments.AttenDialogFragment;
import com.ixvavex.im.utils.PhotoUtils;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.PermissionUtils;
import com.ixvavex.util.StatusCodeUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.Util;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;
import com.http.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements several callback interfaces so that clicks, picker dialogs, photo results, permission
 * results, the tip view's retry button and network replies all arrive on this one fragment and act
 * on its shared form state.
 */
public class FamilyEditFragment extends BaseFragment implements View.OnClickListener, AttenDialogFragment.OnItemClickListener, GalleryFinal.OnHanlderResultCallback, PermissionUtils.OnPermissionHandlerListener, TipContentView.OnTipViewHandler, OnResponseListener, LifeCycleListener {
	@ViewInject(bindClick = true, id = R.id.action_back)
	private ImageView img_back;
	@ViewInject(bindClick = true, id = R.id.action_right)
	private TextView tv_right;
	@ViewInject(id = R.id.tipView)
	private TipContentView mTipView;
	@ViewInject(bindClick = true, id = R.id.rl_photos)
	private RelativeLayout rl_photos;
	@ViewInject(id = R.id.img_photo)
	private ImageView img_photo;
	@ViewInject(bindClick = true, id = R.id.ll_name)
	private LinearLayout ll_name;
	@ViewInject(id = R.id.tv_name)
	private TextView tv_name;
	@ViewInject(id = R.id.edit_introduction)
	private EditText edit_introduction;
	/******** 选择家族成员数量 ********/
	@ViewInject(bindClick = true, id = R.id.rl_size)
	private LinearLayout rl_size;
	@ViewInject(id = R.id.tv_people)
	private TextView tv_people;
	/**
	 * Local file path of the cover picture; in create mode submit refuses to go on unless it names
	 * an existing file, and setUpFamily sends that file.
	 */
	private String cover;
	/**
	 * Index into mSizeMenus of the size the family already has, matched from the server's limit;
	 * in edit mode it is the lowest option offered and the base for the diamond difference.
	 */
	private int mPeoplesIndex;
	// 临时值,用于显示,只有用户提交才会保存
	private int mTempPeoplesIndex;

	/******** 选择加入方式 ********/
	private String[] family_join_array;
	/**
	 * Parallel to family_join_array: the dialog position is stored in mJoinIndex, and submit sends
	 * the int at that position as joinType.
	 */
	private int[] family_join_array_int;
	private int mJoinIndex;
	@ViewInject(bindClick = true, id = R.id.rl_join)
	private LinearLayout rl_join;
	@ViewInject(id = R.id.tv_join_style)
	private TextView tv_join_style;

	/******** 选择专属K房 ********/
	@ViewInject(id = R.id.action_title)
	private TextView tv_title;
	@ViewInject(id = R.id.img_bg)
	private ImageView img_bg;
	@ViewInject(id = R.id.family_info)
	private View familyInfo;
	@ViewInject(id = R.id.tv_kroom_name)
	private TextView tv_kroom_name;
	@ViewInject(id = R.id.tv_kroom_notice)
	private TextView tv_kroom_notice;
	@ViewInject(id = R.id.fl_bind)
	private View fl_bind;
	@ViewInject(id = R.id.tv_bind_family)
	private TextView tv_bind_family;
	@ViewInject(bindClick = true, id = R.id.tv_rebind)
	private TextView tv_rebind;
	@ViewInject(bindClick = true, id = R.id.ibtn_bind_room)
	private View ibtn_bind_room;

	@ViewInject(id = R.id.loading)
	private View loading;
	@ViewInject(id = R.id.target)
	private View targetView;

	/**
	 * Surface whose touch listener only dismisses an open keyboard.
	 */
	@ViewInject(id = R.id.touch)
	private View touch;

	/**
	 * Required cover width and height in dp; converted with Util.dip2px both for the gallery
	 * request and for the exact-size check.
	 */
	private final int PHOTO_WIDTH = 100;

	/**
	 * Request codes resolve to 101 through 105; the camera and photo codes come back through the
	 * GalleryFinal callback, the others through onActivityResult.
	 */
	private final int REQUEST_CODE_BASE = 100;
	private final int REQUEST_CODE_CAMERA = REQUEST_CODE_BASE + 1;
	private final int REQUEST_CODE_PHOTO = REQUEST_CODE_BASE + 2;
	private final int REQUEST_CODE_TO_KROOM_LIST = REQUEST_CODE_BASE + 3;
	private final int REQUEST_CODE_TO_CONTENT_EDIT = REQUEST_CODE_BASE + 4;
	private final int REQUEST_CODE_DESC_EDIT = REQUEST_CODE_BASE + 5;

	/**
	 * Base diamond cost of creating a family, added to the chosen size option's diamond cost in
	 * create mode.
	 */
	private final int CREATE_FAMILY_DIAMOND = 10;
	private List<FamilySizeInfo> mSizeMenus;
	/**
	 * Zero or missing means create mode; isEdit checks for a positive value.
	 */
	private int familyId;

	/**
	 * Id of the bound kroom sent with create and edit requests; 0 when none is bound.
	 */
	private int kroomId;

	public static final int MAX_FAMILY_DESC_LEN = 120;
	private AlertLoadingDialog mLoadingDialog;
	private AlertDialog mAlertTipDialog;
	private LifeCycleResponseListener mRspListener;

	/**
	 * Stores the id under family_id; pass 0 or less to open the fragment for creating a family.
	 */
	public static FamilyEditFragment newInstance( int familyId ) {
		FamilyEditFragment fg = new FamilyEditFragment();
		Bundle args = new Bundle();
		args.putInt("family_id", familyId);
		fg.setArguments(args);
		return fg;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the fragment has no arguments, the resulting exception is caught here, familyId stays
		// 0, and the screen opens in create mode.
		try {
			familyId = getArguments().getInt("family_id");
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		// Used for edit and create requests; mListener, declared further down, is built the same
		// way and serves the info load and the cover upload.
		mRspListener = new LifeCycleResponseListener(this, this);

		// Must run before any view code, since the size dialog, refreshPeopleTips and submit all
		// index into mSizeMenus; sizeMenus is an instance field and is already filled at
		// construction.
		initDefaultAllSizeMenu();
		family_join_array = getResources().getStringArray(R.array.family_join_style);
		family_join_array_int = getResources().getIntArray(R.array.family_join_style_int);

		// 构造手势检测器
		mDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {

			// A single tap on the description opens the full-screen editor with the current text
			// and the 120-character limit instead of typing in place; the result returns under
			// REQUEST_CODE_DESC_EDIT.
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				String content = edit_introduction.getText().toString();
				Intent it = ContentEditActivity.buildDataIntent(getContext(), getString(R.string.edit_desc), content, getString(R.string.say_something), MAX_FAMILY_DESC_LEN);
				startActivityForResult(it, REQUEST_CODE_DESC_EDIT);
				return true;
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public void onLongPress(MotionEvent e) {

			}

			// Returning true here makes the detector report the down event as handled, so the
			// description field's touch listener consumes it and the field's own touch handling
			// does not run for it.
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return false;
			}
		});
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_family_edit, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binds the @ViewInject fields and click handlers; all view access in onActivityCreated
		// and later depends on this having run first.
		ViewUtils.bindViewIds(this, view, this);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 监听手势
		touch.setOnTouchListener(new View.OnTouchListener() {

			// Consumes the touch only to dismiss an open keyboard; otherwise it returns false and
			// the event is left unhandled here.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 判断键盘是否弹出
				if (KeyboardUtils.isKeyboardShowing(edit_introduction)) {
					KeyboardUtils.hideKeyboard(edit_introduction);
					return true;
				}
				return false;
			}
		});
		edit_introduction.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mDetector.onTouchEvent(event);
			}
		});

		mTipView.setOnTipViewHandler(this);
		// Edit mode shows the loading view and waits for getFamilyInfo; the done button is made
		// visible in handleGetFamilyInfo once that load succeeds.
		if (isEdit()) {
			tv_right.setText(R.string.done);
			tv_title.setText(getString(R.string.family_edit));
			ll_name.setEnabled(true);
			tv_rebind.setVisibility(View.GONE);
			tv_bind_family.setVisibility(View.GONE);
			fl_bind.setVisibility(View.GONE);

			loading();
			getFamilyInfo();
		} else {
			// Create mode has nothing to load, so the form is shown at once with the size and join
			// indices at their default of 0.
			success();
			ll_name.setEnabled(true);
			tv_right.setText(R.string.done);
			tv_right.setVisibility(View.VISIBLE);
			tv_title.setText(getString(R.string.family_create));

			tv_rebind.setVisibility(View.GONE);
			tv_bind_family.setVisibility(View.GONE);
			fl_bind.setVisibility(View.GONE);

		}
	}

	// 家族人数规模菜单：人数、文案、扩容钻石
	private final Object[][] sizeMenus = { { 20, R.string.family_size_menu_1, 0 }, { 50, R.string.family_size_menu_2, 10 },
			{ 100, R.string.family_size_menu_3, 20 } };

	@Override
	public void onClick(View v) {
		switch ( v.getId() ) {
		// The host activity must be a FamilyCreateActivity; the cast throws otherwise.
		case R.id.action_back:
			((FamilyCreateActivity) getActivity()).finishOrBack();
			break;
		case R.id.action_right:
			submit();
			break;
		case R.id.rl_photos:
			showPhotoDialog();
			break;
		case R.id.ll_name:
			String name = tv_name.getText().toString();
			// Name edits go through ContentEditActivity with a limit of 12 and return under
			// REQUEST_CODE_TO_CONTENT_EDIT.
			Intent it = ContentEditActivity.buildDataIntent(v.getContext(), getString(R.string.set_nick), name, getString(R.string.please_set_nick), 12);
			startActivityForResult(it, REQUEST_CODE_TO_CONTENT_EDIT);
			break;
		case R.id.rl_size:
			List<SingleChoiceDialog.OnItemBindInfo> menus = new ArrayList<SingleChoiceDialog.OnItemBindInfo>();
			// In edit mode only sizes at or above the current one are offered, so the family
			// cannot shrink; if mPeoplesIndex is outside the list, no dialog opens.
			if (isEdit()) {
				int len = mSizeMenus.size();
				if (mPeoplesIndex < len) {
					// 只显示不小于原有规模的选项
					for ( int i = 0; i < len; i++ ) {
						if (i >= mPeoplesIndex) {
							// 填充信息
							FamilySizeInfo sizeInfo = mSizeMenus.get(i);
							if (sizeInfo != null) {
								menus.add(sizeInfo);
							}
						}
					}
				}
			} else {
				// 创建家族时从新选择
				menus.addAll(mSizeMenus);
			}
			if (menus.size() > 0) {
				// The dialog sees a shortened list, so positions are offset by the number of
				// hidden entries. Example: with 3 sizes and a current index of 1, two entries are
				// shown, compensateIndex is 1, and a pending index of 2 opens the dialog at
				// position 1.
				int compensateIndex = mSizeMenus.size() - menus.size();
				int position = mTempPeoplesIndex - compensateIndex;
				SingleChoiceDialog.newInstance(position, getString(R.string.choice_family_people_size), menus)
						.setItemClickListener(new SingleChoiceDialog.OnItemClickListener() {

							@Override
							public void onClick(DialogFragment dialog, int position, int param) {
								// Maps the dialog position back to an index in mSizeMenus by
								// adding mSizeMenus.size() - param; with param 2, as for the two
								// shown entries above, position 1 becomes index 2. The choice
								// stays pending in mTempPeoplesIndex until submit.
								int lastPosition = mSizeMenus.size() - param;
								int selectePosition = position + lastPosition;
								mTempPeoplesIndex = selectePosition;
								refreshPeopleTips();
								dialog.dismiss();
							}
						}).show(getChildFragmentManager(), null);
			}

			break;
		case R.id.rl_join:
			// Opens at the current join style and applies the picked position to the label
			// immediately.
			SingleChoiceDialog.newInstance(mJoinIndex, getString(R.string.choice_family_join_style), family_join_array)
					.setItemClickListener(new SingleChoiceDialog.OnItemClickListener() {

						@Override
						public void onClick(DialogFragment dialog, int position, int param) {
							mJoinIndex = position;
							refreshJoinStyleTips();
							dialog.dismiss();
						}
					}).show(getChildFragmentManager(), null);
			break;
		case R.id.ibtn_bind_room:
		case R.id.tv_rebind:
			// The chosen room comes back as a parcelable under the data extra and is shown by
			// refreshKRoomInfo.
			Intent roomIt = new Intent(getContext(), FamilyKRoomListActivity.class);
			startActivityForResult(roomIt, REQUEST_CODE_TO_KROOM_LIST);
			break;

		}
	}

	/**
	 * Fills the form from a loaded family; a null info leaves the form unchanged.
	 */
	private void refreshFamilyInfo( FamilyInfo info ) {

		if (info == null) {
			return;
		}
		Glide.with(this).load(info.pic).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).diskCacheStrategy(DiskCacheStrategy.RESULT).override(100, 100).dontAnimate().into(img_photo);

		tv_name.setText(info.name);
		// The server's joinType is used directly as a position in family_join_array, while submit
		// sends family_join_array_int at that position.
		mJoinIndex = info.joinType;
		int len = mSizeMenus.size();
		// Finds the size option whose head count equals the family's limit and sets both the saved
		// and pending index to it; with no match, both keep their earlier values, 0 on the first
		// load.
		for ( int i = 0; i < len; i++ ) {
			FamilySizeInfo fs = mSizeMenus.get(i);
			if (fs != null) {
				if (fs.peopleNum == info.limit) {
					mPeoplesIndex = i;
					mTempPeoplesIndex = i;
					break;
				}
			}
		}

		refreshPeopleTips();
		refreshJoinStyleTips();
		edit_introduction.setText(info.desc);
		// A positive roomId is kept as kroomId even when no room details came with it; the room
		// card is shown only when those details are present.
		if (info.roomId > 0) {
			if (info.room != null) {
				KtvRoomInfo roomInfo = new KtvRoomInfo();
				roomInfo.setDesc(info.room.desc);
				roomInfo.setName(info.room.name);
				roomInfo.setId(info.room.id);
				roomInfo.setRoomCoverUrl(info.room.icon);
				refreshKRoomInfo(roomInfo);
			}
			kroomId = info.roomId;
		}
	}

	// 刷新家族图像
	private void refreshFamilyPhoto( String filePath ) {
		// A missing file is rejected with a tip before any decode is attempted.
		File file = new File(filePath);
		if (!file.exists()) {
			TipHelper.showShort(R.string.file_not_exist);
			return;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight in options and
		// builds no bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int width = options.outWidth;
		int height = options.outHeight;
		// The picture must be square at exactly the pixel size of 100 dp; any other size gets a
		// tip and cover keeps its previous value.
		int photoSize = Util.dip2px(getContext(), PHOTO_WIDTH);
		// 图片尺寸须与规定的值一致
		if (width == photoSize && height == photoSize) {
			// Only a picture that passes the checks becomes the cover.
			this.cover = filePath;
			// Memory and disk caching are turned off here, so the preview is read from the file
			// itself.
			Glide.with(this).load(filePath).asBitmap().placeholder(R.drawable.default_avatar).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).override(photoSize, photoSize).dontAnimate().into(img_photo);
			// In edit mode the cover is uploaded right away under a non-cancellable loading
			// dialog; in create mode the path is held until submit sends it with setUpFamily.
			if (isEdit() && familyId > 0) {
				showLoadingDialog(false);
				FamilyDao.getInstance().uploadFamilyPic(familyId, file, mListener);
			}
		} else {
			TipHelper.showShort(R.string.photo_size_is_error);
		}
	}

	// 弹出对话框选择头像
	private void showPhotoDialog() {
		// Menu positions are handled in onClickItem: 0 opens the camera after a permission check,
		// 1 opens the gallery.
		String[] menus = getResources().getStringArray(R.array.choice_photo_menu);
		AttenDialogFragment attenDialog = AttenDialogFragment.newInstance(menus, null);
		attenDialog.setOnItemClickListener(this);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(attenDialog, "AttenDialogFragment");
		// Committing with state loss allowed avoids an exception if the fragment's state has
		// already been saved.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onClickItem( ViewGroup target, View v, int position, Parcelable parcelData ) {
		switch ( position ) {
		case 0:
			// The camera is opened only after PermissionUtils reports the grant through
			// onPermissionRequested.
			PermissionUtils.requestCameraPermission(getActivity(), PermissionUtils.getRejectMessage(getContext(), R.string.permission_reject), PermissionUtils.getRejectNeverMessage(getContext(), R.string.permission_reject_never), this);
			break;
		case 1:
			// The gallery is given the same pixel size for width and height that
			// refreshFamilyPhoto later requires.
			PhotoUtils
					.getInstance()
					.openGallerySingle(REQUEST_CODE_PHOTO, Util.dip2px(getContext(), PHOTO_WIDTH), Util.dip2px(getContext(), PHOTO_WIDTH), this);
			break;
		}
	}

	@Override
	public void onHanlderSuccess( int requestCode, List<PhotoInfo> list ) {
		// Both sources take only the first picture, so the list must hold at least one item, and
		// send it through the same size check and upload path.
		switch ( requestCode ) {
		case REQUEST_CODE_CAMERA: {
			PhotoInfo pi = list.get(0);
			if (pi != null) {
				refreshFamilyPhoto(pi.getPhotoPath());
			}
		}
			break;
		case REQUEST_CODE_PHOTO: {
			PhotoInfo pi = list.get(0);
			if (pi != null) {
				refreshFamilyPhoto(pi.getPhotoPath());
			}
		}
			break;
		}

	}

	@Override
	public void onHanlderFailure( int requestCode, String errorMsg ) {

	}

	@Override
	public void onPermissionRequested( int requestCode ) {
		// Only request code 1 is acted on, opening the camera under REQUEST_CODE_CAMERA.
		switch ( requestCode ) {
		case 1:
			PhotoUtils.getInstance().openCamera(REQUEST_CODE_CAMERA, this);
			break;
		}
	}

	@Override
	public void onPermissionReject( int requestCode, String[] permissions ) {

	}

	@Override
	public void onPermissionRejectNever( int requestCode ) {

	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// Results other than RESULT_OK, such as a cancel, leave the form unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_TO_CONTENT_EDIT) {
				String content = data.getStringExtra("content");
				tv_name.setText(content);
			} else if (requestCode == REQUEST_CODE_TO_KROOM_LIST) {
				// A null room from the list clears the binding through refreshKRoomInfo.
				KtvRoomInfo roomInfo = data.getParcelableExtra("data");
				refreshKRoomInfo(roomInfo);
			} else if (requestCode == REQUEST_CODE_DESC_EDIT) {
				String content = data.getStringExtra("content");
				// Trimmed before display, matching the trimmed value that submit checks and sends.
				content = content.trim();
				edit_introduction.setText(content);
			}
		}
	}

	/**
	 * Null clears kroomId to 0 and hides the whole binding section; a room sets kroomId from its
	 * id and shows its cover, name and notice, with a null notice shown as empty text.
	 */
	private void refreshKRoomInfo( KtvRoomInfo roomInfo ) {
		if (roomInfo == null) {
			kroomId = 0;
			tv_bind_family.setText(R.string.family_bind_room_title);
			tv_bind_family.setVisibility(View.GONE);
			tv_rebind.setVisibility(View.GONE);
			familyInfo.setVisibility(View.GONE);
			ibtn_bind_room.setVisibility(View.GONE);
			fl_bind.setVisibility(View.GONE);
			tv_rebind.setVisibility(View.GONE);
		} else {
			ibtn_bind_room.setVisibility(View.GONE);
			tv_bind_family.setText(R.string.family_is_bind);
			tv_rebind.setVisibility(View.GONE);

			familyInfo.setVisibility(View.VISIBLE);
			fl_bind.setVisibility(View.VISIBLE);
			tv_bind_family.setVisibility(View.VISIBLE);
			kroomId = roomInfo.getId();
			Glide.with(getContext()).load(roomInfo.getRoomCoverUrl()).placeholder(R.drawable.defined_loading_bg).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).override(300, 300).into(img_bg);
			tv_kroom_name.setText(roomInfo.getName());
			String desc = roomInfo.getDesc();
			if (desc == null) {
				desc = "";
			}
			tv_kroom_notice.setText(desc);
		}
	}

	private void refreshPeopleTips() {
		// Shows the pending size, not the saved one, so the label reflects a choice not yet
		// submitted.
		tv_people.setText(mSizeMenus.get(mTempPeoplesIndex).peopleNum + "人");
	}

	private void refreshJoinStyleTips() {
		// mJoinIndex must be a valid position in family_join_array, or this throws.
		tv_join_style.setText(family_join_array[mJoinIndex]);
	}

	private GestureDetector mDetector;

	/**
	 * Reads every field first, then validates, and either sends at once or asks for confirmation
	 * before sending.
	 */
	private void submit() {
		KeyboardUtils.hideKeyboard(edit_introduction);
		final String name = tv_name.getText().toString().toString();
		final String introduction = edit_introduction.getText().toString().trim();
		final int people = mSizeMenus.get(mTempPeoplesIndex).peopleNum;
		final int joinType = family_join_array_int[mJoinIndex];
		// Diamonds charged for the size: in edit mode the pending size's cost minus the saved
		// size's cost, e.g. going from 50 to 100 people costs 20 - 10 = 10; in create mode the
		// full cost of the chosen size.
		final int dilatationDiamond;
		if (isEdit()) {
			dilatationDiamond = mSizeMenus.get(mTempPeoplesIndex).diamond - mSizeMenus.get(mPeoplesIndex).diamond;
		} else {
			dilatationDiamond = calculateDilatationDiamond();
		}
		// Create mode needs a cover file that still exists; edit mode does not check the cover,
		// because a newly chosen picture is uploaded as soon as it passes the size check.
		if (!isEdit() && TextUtils.isEmpty(cover)) {
			TipHelper.showShort(R.string.family_cover_not_set);
			return;
		} else if (!isEdit() && !TextUtils.isEmpty(cover)) {
			File file = new File(cover);
			if (!file.exists()) {
				TipHelper.showShort(R.string.family_cover_not_set);
				return;
			}
		}
		if (TextUtils.isEmpty(name)) {
			TipHelper.showShort(R.string.family_name_not_set);
			return;
		}
		if (TextUtils.isEmpty(introduction)) {
			TipHelper.showShort(R.string.family_desc_not_set);
			return;
		}
		if (isEdit()) {
			// Confirmation is asked only when enlarging costs diamonds; keeping the same size
			// costs 0 and saves directly.
			if (dilatationDiamond > 0) {
				showCreateTipDialog(people, dilatationDiamond, 0, dilatationDiamond, new View.OnClickListener() {

					@Override
					public void onClick( View v ) {
						dismissTipDialog();
						showLoadingDialog(true);
						FamilyDao.getInstance().editFamily(familyId, name, introduction, people, joinType, kroomId, mRspListener);
					}
				});
			} else {
				showLoadingDialog(true);
				FamilyDao.getInstance().editFamily(familyId, name, introduction, people, joinType, kroomId, mRspListener);
			}
		} else {
			// Creating always asks for confirmation, with the total being the base 10 plus the
			// size cost: choosing 50 people shows 20 in total, 10 normal and 10 for the size.
			showCreateTipDialog(people, CREATE_FAMILY_DIAMOND + dilatationDiamond, CREATE_FAMILY_DIAMOND, dilatationDiamond, new View.OnClickListener() {

				@Override
				public void onClick( View v ) {
					dismissTipDialog();
					showLoadingDialog(true);
					FamilyDao.getInstance().setUpFamily(name, introduction, people, joinType, new File(cover), kroomId, mRspListener);
				}
			});
		}
	}

	/**
	 * Replaces any open loading dialog, so at most one is held and later dismissed by the reply
	 * handlers.
	 */
	private void showLoadingDialog( boolean canCancel ) {
		dismissLoadingDialog();
		mLoadingDialog = AlertLoadingDialog.newInstance("", canCancel);
		getChildFragmentManager().beginTransaction().add(mLoadingDialog, null).commitAllowingStateLoss();
	}

	private void dismissLoadingDialog() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
	}

	/**
	 * Each reply handler first closes the loading dialog. On HTTP success the host activity
	 * finishes; failures show a tip chosen by status code.
	 */
	private void handleSetUpFamily( boolean httpOrWebSock, Object obj ) {
		dismissLoadingDialog();
		if (httpOrWebSock) {
			Response result = new Response(obj.toString());
			if (result.isSuccess()) {
				TipHelper.showShort("創建家族成功!");
				getActivity().finish();
			} else {
				StatusCodeUtils.toastMessageByCode(result.code);
			}
		} else {
			if (obj instanceof ErrorInfo) {
				ErrorInfo info = (ErrorInfo) obj;
				StatusCodeUtils.toastMessageByCode(info.getCode());
			}
		}
	}

	private void handleEditFamilyInfo( boolean httpOrWebSock, Object obj ) {
		dismissLoadingDialog();
		if (httpOrWebSock) {
			Response result = new Response(obj.toString());
			if (result.isSuccess()) {
				// Even a successful response counts as saved only when its data holds result set
				// to true.
				boolean boo = result.getJSONFromData().optBoolean("result");
				if (boo) {
					TipHelper.showShort(R.string.song_edit_success);
					getActivity().finish();
				} else {
					TipHelper.showShort(R.string.song_edit_failed);
				}
			} else {
				StatusCodeUtils.toastMessageByCode(result.getCode());
			}
		} else {
			// A non-HTTP reply here is the ErrorInfo passed on by onFaiture.
			ErrorInfo info = (ErrorInfo) obj;
			StatusCodeUtils.toastMessageByCode(info.getCode());
		}
	}

	/**
	 * loading, empty, error and success switch among the form (targetView), the spinner and the
	 * tip view so that only one of them is visible at a time.
	 */
	protected void loading() {
		if (targetView != null) {
			targetView.setVisibility(View.GONE);
		}
		loading.setVisibility(View.VISIBLE);
		mTipView.setVisibility(View.GONE);
	}

	protected void empty() {
		if (targetView != null) {
			targetView.setVisibility(View.GONE);
		}
		mTipView.empty(getEmptyTipMessage());
		mTipView.setVisibility(View.VISIBLE);
		loading.setVisibility(View.GONE);
	}

	protected void error() {
		if (targetView != null) {
			targetView.setVisibility(View.GONE);
		}

		mTipView.error();
		mTipView.setVisibility(View.VISIBLE);
		loading.setVisibility(View.GONE);
	}

	protected void success() {
		if (targetView != null) {
			targetView.setVisibility(View.VISIBLE);
		}

		mTipView.setVisibility(View.GONE);
		loading.setVisibility(View.GONE);
	}

	protected String getEmptyTipMessage() {
		return getString(R.string.no_any_more);
	}

	/**
	 * Builds a FamilyInfo from the data object and fills the form; any exception while parsing or
	 * filling switches to the error view, whose retry button leads to onTipButtonClick.
	 */
	private void handleGetFamilyInfo( boolean httpOrWebSock, Object obj, boolean isRefresh ) {
		try {
			if (httpOrWebSock) { // http
				Response result = new Response(obj.toString());
				if (result.isSuccess()) {
					FamilyInfo familyInfo = new FamilyInfo();
					familyInfo.jsonToObject(result.getJSONFromData());
					refreshFamilyInfo(familyInfo);
					// The done button is revealed only after the family has loaded.
					tv_right.setVisibility(View.VISIBLE);
					success();
				} else {
					StatusCodeUtils.toastMessageByCode(result.code);
					error();
				}
			} else { // websock
				if (obj instanceof ErrorInfo) {
					ErrorInfo errorInfo = (ErrorInfo) obj;
					StatusCodeUtils.toastMessageByCode(errorInfo.getCode());
					error();
				}
			}
		} catch ( Exception e ) {
			e.printStackTrace();
			error();
			TipHelper.showShort(R.string.is_error);
			LogUtils.e("Chat", "Error : " + e.toString());
		}
	}

	private boolean isEdit() {
		return familyId > 0;
	}

	@Override
	public void onTipButtonClick( View v ) {
		// Retry is refused while offline; otherwise the load restarts from the loading state.
		if (!NetworkUtils.hasNetwork(getContext())) {
			TipHelper.showShort(R.string.net_error);
		} else {
			loading();
			getFamilyInfo();
		}
	}

	// 查询家族信息
	private void getFamilyInfo() {
		FamilyDao.getInstance().getFamilyInfo(familyId, mListener);
	}

	// 通过LifeCycleResponseListener来代理mListener
	private OnResponseListener mListener = new LifeCycleResponseListener(this, this);

	@Override
	public void onSuccess( ResponseInfo info ) {
		// Replies are routed by the cmd parameter of the originating request; an empty or unknown
		// cmd is ignored.
		HtParamParser parser = new HtParamParser(info.getParams());
		String cmd = parser.getStrWithParam("cmd");
		LogUtils.e("Chat", "Success : " + info.getResult());
		if (!TextUtils.isEmpty(cmd)) {
			if (cmd.equals("family._uploadFamilyPic")) {
				handleUploadFamilyPic(true, info.getResult());
			} else if (cmd.equals("family._getFamily")) { // 获取家族信息
				handleGetFamilyInfo(true, info.getResult(), false);
			} else if (cmd.equals("family.editFamily")) { // 更新家族信息
				handleEditFamilyInfo(true, info.getResult());
			} else if (cmd.equals("family.setUpFamily")) { // 創建家族
				handleSetUpFamily(true, info.getResult());
			}
		}
	}

	@Override
	public void onFaiture( ErrorInfo info ) {
		// Mirrors onSuccess but passes the ErrorInfo itself, with the flag false, to the same
		// handlers.
		HtParamParser parser = new HtParamParser(info.getParams());
		String cmd = parser.getStrWithParam("cmd");
		LogUtils.e("Chat", "cmd : " + cmd + "  " + info.getMessage());
		if (!TextUtils.isEmpty(cmd)) {
			if (cmd.equals("family._uploadFamilyPic")) {
				handleUploadFamilyPic(false, info);
			} else if (cmd.equals("family._getFamily")) { // 获取家族信息
				handleGetFamilyInfo(false, info, false);
			} else if (cmd.equals("family.editFamily")) { // 更新家族信息
				handleEditFamilyInfo(false, info);
			} else if (cmd.equals("family.setUpFamily")) { // 創建家族
				handleSetUpFamily(false, info);
			}
		}
	}

	// 上传家族图片
	private void handleUploadFamilyPic( boolean httpOrWebSock, Object obj ) {
		// Upload replies only close the loading dialog and show a tip; the locally shown cover is
		// kept whatever the result.
		dismissLoadingDialog();
		if (httpOrWebSock) {
			Response result = new Response(obj.toString());
			if (result.isSuccess()) {
				TipHelper.showShort(R.string.upload_success);
			} else {
				StatusCodeUtils.toastMessageByCode(result.getCode());
			}
		} else {
			ErrorInfo info = (ErrorInfo) obj;
			StatusCodeUtils.toastMessageByCode(info.getCode());
		}
	}

	/**
	 * The edit text names the new size and the extra diamonds; the create text names the size,
	 * total, base and size cost. The positive button runs l, which closes this dialog before
	 * sending.
	 */
	private void showCreateTipDialog( int peoples, final int total, int normal, int dilatation, final View.OnClickListener l ) {
		dismissTipDialog();
		String content;
		if (isEdit()) {
			content = getString(R.string.family_edit_tip_content, String.valueOf(peoples), String.valueOf(dilatation));
		} else {
			content = getString(R.string.family_create_tip_content, String.valueOf(peoples), String.valueOf(total), String.valueOf(normal), String.valueOf(dilatation));
		}
		mAlertTipDialog = AlertDialog.newInstance(getString(R.string.prompt), content, getString(R.string.submit), null);
		mAlertTipDialog.setPositiveClickListener(l);
		getChildFragmentManager().beginTransaction().add(mAlertTipDialog, null).commitAllowingStateLoss();
	}

	private void dismissTipDialog() {
		if (mAlertTipDialog != null) {
			mAlertTipDialog.dismiss();
			mAlertTipDialog = null;
		}
	}

	/**
	 * The full diamond value of the pending option; for 100 people that is 20.
	 */
	private int calculateDilatationDiamond() {
		return mSizeMenus.get(mTempPeoplesIndex).diamond;
	}

	// 初始化人数规模菜单
	private void initDefaultAllSizeMenu() {
		if (mSizeMenus == null) {
			mSizeMenus = new ArrayList<FamilySizeInfo>();
		}
		int len = sizeMenus.length;
		for ( int i = 0; i < len; i++ ) {
			Object[] datas = sizeMenus[i];
			FamilySizeInfo info = new FamilySizeInfo();
			info.peopleNum = (Integer) datas[0];
			info.content = getResources().getString((Integer) datas[1]);
			info.diamond = (Integer) datas[2];
			mSizeMenus.add(info);
		}
	}
}
