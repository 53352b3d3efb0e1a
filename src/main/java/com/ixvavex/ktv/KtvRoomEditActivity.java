/*
 * Shows and edits an existing voice room, or creates a new room for a family, depending on the
 * type extra read in getIntentData. onActivityCreate binds the views, sets up the entry-permission
 * and admin layouts for the chosen mode, then starts KtvRoomEditPresenter, which calls back
 * through the View methods such as refreshRoomInfo, setTitle and showLoadingDialog. Password
 * changes and admin removals are sent off and their results come back as ShowEvents on EventBus,
 * handled in onEventMainThread, which also hides the loading overlay. A cover image goes from the
 * photo dialog to the camera or album, then to a square crop, and is either uploaded at once
 * (edit) or kept until submit (create). In edit mode the notice is edited in a ContentEditFragment
 * pushed onto the back stack; mState records that it is open, and back() pops it before finishing
 * the activity.
 */
package com.ixvavex.ktv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.BaseActivity;
import com.ixvavex.activity.ContentEditActivity;
import com.ixvavex.component.AvatarView;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.dialog.AlertLoadingDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.family.model.FamilyInfo;
import com.ixvavex.fragments.ContentEditFragment;
import com.ixvavex.im.fragments.AttenDialogFragment;
import com.ixvavex.im.utils.FileUploadEncodeUtils;
import com.ixvavex.im.utils.PhotoUtils;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.ktv.fragments.KtvPasswordDialog;
import com.ixvavex.ktv.presenters.KtvRoomEditContact;
import com.ixvavex.ktv.presenters.KtvRoomEditPresenter;
import com.ixvavex.ktv.utils.KtvAdminHelper;
import com.ixvavex.ktv.views.KtvManagerListLayout;
import com.ixvavex.ktv.views.RadioCheckedLayout;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.manager.SongDataMgr2;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.MaxInputWatcher;
import com.ixvavex.util.PermissionUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.UploadManager;
import com.ixvavex.util.Util;
import com.ixvavex.utils.ActivityUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Picked photos are delivered to OnPhotoHandler and to the crop callback in startCropPhoto, not to
 * the activity's own GalleryFinal callback methods.
 */
public class KtvRoomEditActivity extends BaseActivity implements KtvRoomEditContact.View, View.OnClickListener, GalleryFinal.OnHanlderResultCallback {
    /**
     * Both keys are written by startKtvRoomEditActivity and read by getIntentData. KEY_INFO holds
     * a FamilyInfo when the type is TYPE_ADD and a KtvRoomInfo otherwise.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_INFO = "Info";
    /**
     * getIntentData also falls back to TYPE_EDIT when the intent has no type extra.
     */
    public static final int TYPE_EDIT = 0;
    public static final int TYPE_ADD = 1;

    /**
     * Request codes for ContentEditActivity; onActivityResult sends their "content" result to the
     * room name or to the notice view.
     */
    public static final int RQC_SET_NICK = 100;
    public static final int RQC_SET_DESC = 101;
    private AlertLoadingDialog mLoadingDialog;

    private ImageView img_room_bg;
    private TextView tv_room_name;
    private TextView tv_room_id;
    private TextView tv_action_right;
    private TextView tv_title;
    private KtvRoomEditPresenter presenter;
    private KtvRoomInfo roomInfo;
    private EditText edit_room_announcement;
    private TextView tv_room_announcement;
    private AvatarView avatar_owner;
    private View mBgArrowIv;
    private View mNoticeArrowIv;
    private View loading;

    /**
     * Set only in create mode after a crop succeeds. The submit button refuses to create a room
     * until it points to an existing file.
     */
    private String photoPath;
    private int type;
    private FamilyInfo familyInfo;
    private View rl_room_id;
    private View rl_room_name;
    /**
     * The password chosen in create mode, passed to createKRoom. It is null when the open option
     * is chosen or no password was entered.
     */
    private String pwd;
    private KtvManagerListLayout mManagerListLayout;
    private RadioCheckedLayout mEnterPermissionLayout;
    /**
     * Maximum notice length, fixed once in onActivityCreate and passed to the input watcher, the
     * notice fragment and ContentEditActivity.
     */
    private int mLimitWords;

    private static final int PICK = 1001;// 相冊
    /**
     * Request code for the camera. OnPhotoHandler uses it to tell camera failures from album
     * failures.
     */
    private static final int CAMERA = 1003;// 相機
    private static final int PHOTO_PICKED_WITH_DATA = 1006;
    /**
     * Width and height in pixels for both the camera capture and the square crop.
     */
    private static final int PHOTO_SIZE = 300;

    private static final String IMAGE_FILE_LOCATION = AppCacheDir.getAvatarCacheDir() + "temp.jpg";//temp file

    private static final int STATE_NOTICE = 1;
    /**
     * 0 means the main screen is showing; STATE_NOTICE means the notice editor fragment is on top.
     * mRunnable and back() both read it.
     */
    private int mState;

    /**
     * Runs 300 ms after a fragment change so the title and Done button match the screen that is
     * now visible. In edit mode with mState 0 it hides Done and picks the settings or details
     * title by admin status; otherwise it shows Done, opens the input panel of mContentFragment
     * and sets the notice or create title.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (type == TYPE_EDIT) {
                if (mState == 0) {
                    tv_action_right.setVisibility(View.INVISIBLE);
                    if (isAdmin()) {
                        setTitle(getString(R.string.ktv_room_setting));
                    } else {
                        setTitle(getString(R.string.ktv_room_details));
                    }
                } else {
                    tv_action_right.setVisibility(View.VISIBLE);
                    mContentFragment.showInputPanel();
                    setTitle(getString(R.string.set_room_notice));
                }
            } else {
                tv_action_right.setVisibility(View.VISIBLE);
                mContentFragment.showInputPanel();
                setTitle(getString(R.string.family_kroom_create));
            }
        }
    };
    /**
     * Set by replaceFragment. The Done button in edit mode reads the notice text from it, so the
     * notice editor has to have been opened first.
     */
    private ContentEditFragment mContentFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_ktv_room_edit);
        // Must run before the view setup below, because the word limit and the mode branches read
        // type and roomInfo.
        getIntentData();
        img_room_bg = findViewWithId(R.id.img_room_bg);
        tv_room_name = findViewWithId(R.id.tv_room_name);
        tv_room_id = findViewWithId(R.id.tv_room_id);
        edit_room_announcement = findViewWithId(R.id.edit_room_announcement);
        avatar_owner = findViewWithId(R.id.avatar_owner);
        mBgArrowIv = findViewById(R.id.edit_bg_arrow_iv);
        mNoticeArrowIv = findViewById(R.id.edit_announcement_arrow_iv);
        tv_room_announcement = findViewWithId(R.id.tv_room_announcement);

        loading = findViewById(R.id.loading);
        // mutate() gives this background its own drawable state, so the alpha of 120 (out of 255)
        // does not change other views that share the same resource.
        loading.getBackground().mutate().setAlpha(120);
        findViewById(R.id.action_back).setOnClickListener(this);
        tv_title = findViewWithId(R.id.action_title);
        tv_action_right = findViewWithId(R.id.action_right);
        tv_action_right.setText(getString(R.string.done));
        tv_action_right.setOnClickListener(this);
        // Hidden until needed: the create branch below shows it as Submit, and mRunnable shows it
        // while the notice editor is open.
        tv_action_right.setVisibility(View.INVISIBLE);

        findViewById(R.id.room_announcement_layout).setOnClickListener(this);
        findViewById(R.id.ktv_edit_bg_layout).setOnClickListener(this);

        rl_room_id = findViewWithId(R.id.rl_room_id);
        rl_room_name = findViewWithId(R.id.rl_room_name);
        rl_room_name.setOnClickListener(this);

        // Worked values: a room with id 100 gets a 1000-character notice limit; any other room, or
        // create mode where roomInfo is null, gets 100.
        mLimitWords = roomInfo != null && roomInfo.getId() == 100 ? 1000 : 100;
        edit_room_announcement.addTextChangedListener(new MaxInputWatcher(edit_room_announcement, mLimitWords));

        mManagerListLayout = (KtvManagerListLayout) findViewWithId(R.id.room_manager_layout);
        mManagerListLayout.setOnItemDeleteListener(new KtvManagerListLayout.OnItemDeleteListener() {
            // Nothing is removed here. The list only loses the uid when the ON_KTV_DEL_SUCCESS
            // event arrives in onEventMainThread. The return value is false on both paths.
            @Override
            public boolean onDelete(int position, final int uid) {
                if (!isAdmin()) {
                    return false;
                }
                showDelAdminDialog(uid);
                return false;
            }
        });
        mEnterPermissionLayout = (RadioCheckedLayout) findViewWithId(R.id.enter_permission_layout);
        // In edit mode refreshRoomInfo fills the views from roomInfo and, through
        // refreshAdminInfo, sets up the permission choices and the admin list.
        if (type == TYPE_EDIT) {
            refreshRoomInfo(roomInfo);
            mEnterPermissionLayout.setVisibility(View.VISIBLE);
            mManagerListLayout.setVisibility(View.VISIBLE);
            rl_room_id.setVisibility(View.VISIBLE);
        } else {
            // Create mode starts with option 0 selected and the layout enabled, and uses its own
            // click handling instead of the one in refreshAdminInfo.
            mEnterPermissionLayout.init(R.string.ktv_room_enter_permission, R.array.ktv_room_enter_permission_array, 0, true);
            mEnterPermissionLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Option 1 is the password option. The check mark moves to it only inside the
                    // dialog callback, so if no password is entered the earlier choice stays
                    // selected and pwd is unchanged.
                    if (position == 1) {
                        KtvPasswordDialog dialog = KtvPasswordDialog.newSetPwdInstance();
                        FragmentTransaction action = getSupportFragmentManager().beginTransaction();
                        action.add(dialog, "KtvPasswordDialog");
                        action.commitAllowingStateLoss();
                        dialog.setOnCallbackListener(new KtvPasswordDialog.OnCallback() {
                            @Override
                            public boolean onCallback(KtvPasswordDialog dialog, String password) {
                                pwd = password;
                                mEnterPermissionLayout.setChecked(position);
                                return true;
                            }
                        });
                    } else {
                        mEnterPermissionLayout.setChecked(position);
                        pwd = null;
                    }
                }
            });
            mEnterPermissionLayout.setVisibility(View.VISIBLE);
            mManagerListLayout.setVisibility(View.GONE);
            // With null, refreshRoomInfo sets only the placeholder hints for name and notice.
            refreshRoomInfo(null);
            rl_room_id.setVisibility(View.GONE);
            setTitle(getString(R.string.family_kroom_create));
            tv_action_right.setVisibility(View.VISIBLE);
            tv_action_right.setText(R.string.submit);
            // The new room's name starts as the family's name and can be changed via rl_room_name.
            if (familyInfo != null)
                tv_room_name.setText(familyInfo.name);
        }

        // Create mode has no room yet, so the presenter gets room id 0.
        presenter = new KtvRoomEditPresenter(this, this, roomInfo == null ? 0 : roomInfo.getId(), type);
        presenter.start();

        // Needed for onEventMainThread to receive ShowEvents. The matching unregister is in
        // onActivityDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Asks for confirmation before removing an admin. On confirm it shows the overlay and asks the
     * presenter to remove the uid; the overlay is hidden again when ON_KTV_DEL_SUCCESS or
     * ON_KTV_DEL_FAILED arrives.
     */
    private void showDelAdminDialog(final int uid) {
        final AlertDialog dialog = AlertDialog.newInstance(null, getString(R.string.confirm_del_admin), getString(R.string.ok), getString(R.string.cancel));
        dialog.setPositiveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog(true);
                presenter.removeAdmin(roomInfo.getId(), uid);
                dialog.dismissAllowingStateLoss();
            }
        });
        dialog.setNegativeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissAllowingStateLoss();
            }
        });
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), dialog, "DelAdminDialog");
    }

    /**
     * Opens the notice editor over R.id.container, starting from roomInfo's current notice, so
     * roomInfo must be set. addToBackStack lets back() undo it with popBackStack. Any pending
     * mRunnable is removed before the new one is posted, so quick repeated calls update the title
     * once.
     */
    public void replaceFragment(int state) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ContentEditFragment addNotice = ContentEditFragment.newFragment(roomInfo.getDesc(), getString(R.string.set_room_notice), mLimitWords);
        fragmentTransaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out, R.anim.slide_left_in, R.anim.slide_right_out);
        fragmentTransaction.replace(R.id.container, addNotice);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
        mState = state;
        mBgArrowIv.removeCallbacks(mRunnable);
        mBgArrowIv.postDelayed(mRunnable, 300);
        mContentFragment = addNotice;
    }

    /**
     * Rebuilds the permission choices and the admin list from roomInfo, which must be non-null.
     * The selected option is 1 when the room has a password and 0 otherwise.
     */
    private void refreshAdminInfo() {
        int sel = roomInfo.hasPassword() ? 1 : 0;
        String[] arr = getResources().getStringArray(R.array.ktv_room_enter_permission_array);
        // Only admins see the current password, added after a tab gap to the option 1 label. For
        // example, password "1234" makes that label its normal text plus "\t\t" plus show_password
        // formatted with "1234".
        if (isAdmin() && roomInfo.hasPassword() && !Util.isEmptyStr(roomInfo.password)) {
            arr[1] = new StringBuffer(arr[1]).append("\t\t").append(getString(R.string.show_password, roomInfo.password)).toString();
        }
        mEnterPermissionLayout.init(R.string.ktv_room_enter_permission, arr,
                sel, isAdmin());
        if (isAdmin()) {
            setTitle(getString(R.string.ktv_room_setting));
            mEnterPermissionLayout.setEnabled(true);
            mBgArrowIv.setVisibility(View.VISIBLE);
            mNoticeArrowIv.setVisibility(View.VISIBLE);
            mEnterPermissionLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // The check is repeated here because admin status is read again at click time,
                    // not only when the listener was set.
                    if (!isAdmin()) return;
                    if (position == 1 && roomInfo != null) {
                        KtvPasswordDialog dialog = KtvPasswordDialog.newSetPwdInstance();
                        FragmentTransaction action = getSupportFragmentManager().beginTransaction();
                        action.add(dialog, "KtvPasswordDialog");
                        action.commitAllowingStateLoss();
                        dialog.setOnCallbackListener(new KtvPasswordDialog.OnCallback() {
                            @Override
                            public boolean onCallback(KtvPasswordDialog dialog, String password) {
                                changePassword(password);
                                return true;
                            }
                        });
                    } else {
                        // Choosing option 0 sends an empty password, which the ON_KTV_PWD_CHANGED
                        // handler treats as "no password". The checked item is not changed here; it
                        // only moves when that event arrives.
                        changePassword("");
                    }
                }
            });
        } else {
            setTitle(getString(R.string.ktv_room_details));
            mEnterPermissionLayout.setEnabled(false);
            mBgArrowIv.setVisibility(View.GONE);
            mNoticeArrowIv.setVisibility(View.GONE);
            mEnterPermissionLayout.setOnItemClickListener(null);
        }
        // Room owner ids are held as long and cast to int for the layout and for KtvAdminHelper.
        // The last argument is KtvAdminHelper's check for the owner id.
        mManagerListLayout.init(R.string.ktv_room_admin, (int) roomInfo.getRoomOwnerId(), roomInfo.getAdminList(),
                KtvAdminHelper.isRoomAdministrator((int) roomInfo.getRoomOwnerId()));
    }


    /**
     * False when roomInfo is null, which is always the case in create mode since getIntentData
     * only sets familyInfo there.
     */
    private boolean isAdmin() {
        return roomInfo != null && roomInfo.isAdmin(Configure.ins().getLastUid());
    }

    /**
     * The loading overlay stays up until event ON_KTV_PWD_CHANGED or ON_KTV_PWD_CHANGE_FAILED is
     * handled.
     */
    private void changePassword(String password) {
        SongDataMgr2.getInstance().changeRoomPassword(roomInfo.getId(), password);
        showLoadingDialog(true);
    }

    @Override
    public void setPresenter(KtvRoomEditContact.Presenter presenter) {
        // The stored field has the concrete type, so any presenter passed in must be a
        // KtvRoomEditPresenter or the cast throws.
        this.presenter = (KtvRoomEditPresenter) presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                back();
                break;
            case R.id.action_right:
                // While the overlay is visible a request is still running, so taps on Done or
                // Submit are ignored.
                if (loading.getVisibility() == View.VISIBLE) return;
                if (type == TYPE_EDIT) {
                    // The new notice is set on a copy that goes to presenter.save; the roomInfo
                    // field keeps its old desc. back() then closes the notice editor because
                    // mState is STATE_NOTICE.
                    KtvRoomInfo info = new KtvRoomInfo(roomInfo);
                    String desc = mContentFragment.getEditString();
                    tv_room_announcement.setText(desc);
                    info.setDesc(desc);
                    presenter.save(info);
                    back();
                } else if (type == TYPE_ADD) {
                    String name = tv_room_name.getText().toString();
                    String desc = tv_room_announcement.getText().toString();

                    // Create-mode checks run in this order: cover chosen, name set, notice set,
                    // cover file still on disk, network present. The first one that fails shows a
                    // tip and stops the submit.
                    if (TextUtils.isEmpty(photoPath)) {
                        TipHelper.showShort("請選擇語音房封面!");
                        return;
                    }
                    if (TextUtils.isEmpty(name)) {
                        TipHelper.showShort("請設置語音房名稱!");
                        return;
                    }
                    if (TextUtils.isEmpty(desc)) {
                        TipHelper.showShort("請設置語音房公告!");
                        return;
                    }

                    File file = new File(photoPath);
                    if (!file.exists()) {
                        TipHelper.showShort("請選擇語音房封面!");
                        return;
                    }
                    if (!NetworkUtils.hasNetwork(getContext())) {
                        TipHelper.showShort(R.string.net_error);
                        return;
                    }
                    // If the presenter or familyInfo is missing, the tap does nothing and shows no
                    // message.
                    if (presenter != null && familyInfo != null)
                        presenter.createKRoom(familyInfo.id, file, name, pwd, desc);
                }
                break;
            case R.id.ktv_edit_bg_layout:
                if (type == TYPE_EDIT) {
                    // In edit mode only room admins can change the cover; taps from other users
                    // are ignored.
                    if (roomInfo != null && roomInfo.isAdmin(Configure.ins().getLastUid())) {
                        showPhotoDialog();
                    }
                } else if (type == TYPE_ADD) {
                    showPhotoDialog();
                }
                break;
            case R.id.rl_room_name:
                if (type == TYPE_ADD) {
                    // In create mode the name is edited in a separate activity. The result returns
                    // through onActivityResult with RQC_SET_NICK.
                    Intent intent = ContentEditActivity.buildDataIntent(getContext(), getString(R.string.edit_room_name), tv_room_name.getText().toString(), getString(R.string.room_name_hint), 20);
                    ActivityManager.startActivityForResult(intent, RQC_SET_NICK);
                }
                break;
            case R.id.room_announcement_layout:
                if (type == TYPE_EDIT) {
                    // Non-admins cannot open the notice editor.
                    if (!isAdmin()) return;
                    replaceFragment(STATE_NOTICE);
                } else if (type == TYPE_ADD) {
                    // In create mode the notice is edited in ContentEditActivity with the same
                    // word limit. The result comes back under RQC_SET_DESC.
                    Intent intent = ContentEditActivity.buildDataIntent(getContext(), getString(R.string.set_room_notice), tv_room_announcement.getText().toString(), getString(R.string.set_room_notice), mLimitWords);
                    ActivityManager.startActivityForResult(intent, RQC_SET_DESC);
                }
                break;
        }
    }

    /**
     * 顯示照片選擇窗
     */
    private void showPhotoDialog() {
        // doPhotoAction maps item 0 of photo_arrays to the camera and item 1 to the album.
        String[] titles = getResources().getStringArray(R.array.photo_arrays);
        AttenDialogFragment fragment = AttenDialogFragment.newInstance(titles, null);
        fragment.setOnItemClickListener(new AttenDialogFragment.OnItemClickListener() {
            @Override
            public void onClickItem(ViewGroup viewGroup, View view, int i, Parcelable parcelable) {
                doPhotoAction(i);
            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(fragment, "AttenDialogFragment");
        ft.commitAllowingStateLoss();
    }

    /**
     * Indexes other than 0 and 1 are ignored.
     */
    private void doPhotoAction(int which) {
        switch (which) {
            case 0: {
                startCamera();
                break;
            }
            case 1: {
                startAlbum();
                break;
            }
        }
    }

    private void startAlbum() {
        // Uses the multi-select gallery capped at one photo. OnPhotoHandler takes the first entry
        // of the result.
        GalleryFinal.openGalleryMuti(PICK, new FunctionConfig.Builder().setMutiSelectMaxSize(1).build(), new OnPhotoHandler());
    }

    private final int OPEN_CAMERA = 100;

    private void startCamera() {
        // The camera opens only after the permission is granted, when mPermissionHandler receives
        // the result and calls openCamera.
        PermissionUtils.requestCameraPermission(
                this,
                PermissionUtils.getRejectMessage(this, com.ixvavex.R.string.permission_camera),
                PermissionUtils.getRejectNeverMessage(this, R.string.permission_camera),
                mPermissionHandler);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 添加此行，以便管理工具类处理
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void openCamera() {
        // The captured photo goes to OnPhotoHandler and then to the crop step like an album pick.
        PhotoUtils.getInstance().openCamera(CAMERA, PHOTO_SIZE, PHOTO_SIZE, new OnPhotoHandler());
    }

    @Override
    public void onHanlderFailure(int requestCode, String s) {
    }

    @Override
    public void onHanlderSuccess(int requestCode, List<PhotoInfo> list) {
    }

    /**
     * Shared by the album and the camera. A success starts the crop with the first photo; an empty
     * or null list does nothing.
     */
    private class OnPhotoHandler implements GalleryFinal.OnHanlderResultCallback {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> list) {
            if (list == null || list.isEmpty()) {
                return;
            }
            final PhotoInfo info = list.get(0);
            startCropPhoto(info.getPhotoPath());
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Error messages are shown for album failures but not for camera failures.
            if (requestCode != CAMERA)
                TipHelper.showShort(errorMsg);
        }
    }

    /**
     * Every handled type hides the loading overlay. For ON_KTV_PWD_CHANGED the data is a String:
     * non-empty sets the password and selects option 1, while null or empty clears it and selects
     * option 0. roomInfo is updated before refreshAdminInfo rebuilds the list from it. For
     * ON_KTV_DEL_SUCCESS the data is the Integer uid to remove.
     */
    public void onEventMainThread(ShowEvent event) {
        switch (event.type) {
            case ShowEvent.ON_KTV_PWD_CHANGED: {
                final String pwd = (String) event.data;
                if (pwd != null && pwd.length() > 0) {
                    mEnterPermissionLayout.setChecked(1);
                    roomInfo.password = pwd;
                    roomInfo.hasPassword = true;
                } else {
                    roomInfo.hasPassword = false;
                    mEnterPermissionLayout.setChecked(0);
                    roomInfo.password = null;
                }
                refreshAdminInfo();
                showLoadingDialog(false);
                break;
            }
            case ShowEvent.ON_KTV_PWD_CHANGE_FAILED: {
                showLoadingDialog(false);
                break;
            }
            case ShowEvent.ON_KTV_DEL_SUCCESS: {
                showLoadingDialog(false);
                mManagerListLayout.removeUid((Integer) event.data);
                break;
            }
            case ShowEvent.ON_KTV_DEL_FAILED: {
                showLoadingDialog(false);
                break;
            }
        }
    }

    @Override
    public void setTitle(String title) {
        // Empty titles are ignored, and so are calls made before tv_title has been bound.
        if (tv_title != null && !TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    @Override
    public void refreshRoomInfo(KtvRoomInfo room) {
        if (room != null) {
            tv_room_name.setText(room.getName());
            tv_room_id.setText(String.valueOf(room.getId()));
            // Shows the owner's avatar; the long owner id is cast to int like elsewhere in this
            // class.
            avatar_owner.loadAvatar((int) room.getRoomOwnerId(), true);
            String url = room.getRoomCoverUrl();
            if (!TextUtils.isEmpty(url)) {
                // DiskCacheStrategy.RESULT caches the image after it has been transformed, not the
                // original download.
                Glide.with(getContext())
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(img_room_bg);
            }
            String desc = room.getDesc();
            // An empty notice shows the no_edit placeholder text; the hidden edit field is left as
            // it was.
            if (!TextUtils.isEmpty(desc)) {
                edit_room_announcement.setText(desc);
                tv_room_announcement.setText(desc);
            } else {
                tv_room_announcement.setText(R.string.no_edit);
            }
            // The admin and permission views depend on roomInfo's admin state and password, so
            // they are rebuilt whenever the room is refreshed.
            refreshAdminInfo();
        } else {
            tv_room_name.setHint(R.string.no_edit);
            tv_room_announcement.setHint(R.string.no_edit);
        }
    }

    @Override
    public void showLoadingDialog(boolean show) {
        // The "dialog" is the semi-transparent loading view. onClick checks its visibility to
        // block repeat submits.
        loading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void getIntentData() {
        // With no intent, type stays 0 (TYPE_EDIT) and both info fields stay null.
        if (getIntent() == null) return;
        Intent intent = getIntent();
        type = intent.getIntExtra(KEY_TYPE, TYPE_EDIT);
        if (type == TYPE_ADD) {
            familyInfo = intent.getParcelableExtra(KEY_INFO);
        } else {
            roomInfo = intent.getParcelableExtra(KEY_INFO);
        }
    }

    @Override
    public void goBack() {
        back();
    }


    /**
     * Pass a FamilyInfo for TYPE_ADD and a KtvRoomInfo for TYPE_EDIT, because getIntentData casts
     * the extra according to the type.
     */
    public static void startKtvRoomEditActivity(Context context, int type, Parcelable room) {
        Intent intent = new Intent(context, KtvRoomEditActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_INFO, room);
        ActivityManager.startActivity(intent);
    }

    private void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        // Unregisters before the presenter is destroyed so no further ShowEvent reaches this
        // finished screen.
        EventBus.getDefault().unregister(this);
        if (presenter != null)
            presenter.destroy();
    }

    @Override
    public void changeInputStatus(boolean edit) {
        // Switches the notice between its read-only text and the editable field, and enables or
        // disables the permission layout to match.
        if (edit) {
            tv_room_announcement.setVisibility(View.GONE);
            edit_room_announcement.setVisibility(View.VISIBLE);
            edit_room_announcement.requestFocus();
            // Places the cursor after the last character so typing continues the current notice.
            edit_room_announcement.setSelection(edit_room_announcement.length());
            mEnterPermissionLayout.setEnabled(true);
        } else {
            tv_room_announcement.setVisibility(View.VISIBLE);
            edit_room_announcement.setVisibility(View.GONE);
            hideKeyboard(edit_room_announcement);
            mEnterPermissionLayout.setEnabled(false);
        }
        // Needs roomInfo to be set. The admin list can be edited only when KtvAdminHelper reports
        // the current user as administrator for the owner's room.
        if (KtvAdminHelper.isRoomAdministrator((int) roomInfo.getRoomOwnerId())) {
            mManagerListLayout.setEditable(edit);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through back() so an open notice editor is closed before the
        // activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        // If the notice editor is open, it is popped, mState goes back to 0 and mRunnable is
        // posted again to restore the title and hide Done. Otherwise the activity finishes.
        if (mState != 0) {
            mState = 0;
            getSupportFragmentManager().popBackStack();
            mBgArrowIv.removeCallbacks(mRunnable);
            mBgArrowIv.postDelayed(mRunnable, 300);
            return;
        }
        finish();
    }

    /**
     * Edit mode only, since it needs roomInfo's id. On success the local file is shown rather than
     * a server URL. The path is also broadcast as ShowEvent ON_KTV_BG_CHANGED.
     */
    private void uploadIcon(final String path) {
        showLoadingDialog(true);
        // The upload names the server method and the room id as encoded parameters, so this needs
        // roomInfo and is reached from startCropPhoto only in edit mode.
        Map<String, String> params = FileUploadEncodeUtils.encodeParams("room._uploadRoomPic", "id", roomInfo.getId());
        final UploadManager uploadManager = new UploadManager("http://api.ktvhost.example", "uploadFile",
                new File(path), params, new UploadManager.OnUploadListener() {
            @Override
            public void onUploadStart(String key) {
            }

            @Override
            public void onUploading(String key, long uploadedSize, long totalSize) {
                // Logs bytes sent against the total for each progress callback.
                LogUtils.e(TAG, "result: progress:%d, totalLength: %d", uploadedSize, totalSize);
            }

            @Override
            public void onUploadSuccessful(String key, String content) {
                LogUtils.e(TAG, "ktv result: %s", content);
                showLoadingDialog(false);
                Glide.with(getContext())
                        .load(path)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(img_room_bg);
                // Lets other screens that show this room's cover update from the local path.
                EventBus.getDefault().post(new ShowEvent(ShowEvent.ON_KTV_BG_CHANGED, path));
                TipHelper.showShort(R.string.upload_success);
            }

            @Override
            public void onUploadFailure(String key, int failureCode, Exception error) {
                showLoadingDialog(false);
                TipHelper.showShort(R.string.upload_faild);
            }
        });
        // Nothing is sent until start() is called. The overlay shown above is hidden by the
        // success or the failure callback.
        uploadManager.start();
    }

    protected void startCropPhoto(String photoUrl) {
        // Crops to a 300 by 300 square, the same size used for the camera capture.
        FunctionConfig config = new FunctionConfig.Builder()
                .setCropSquare(true)
                .setCropHeight(PHOTO_SIZE)
                .setCropWidth(PHOTO_SIZE)
                .build();
        GalleryFinal.openCrop(PHOTO_PICKED_WITH_DATA, config, photoUrl, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                if (resultList == null || resultList.isEmpty()) {
                    return;
                }
                final PhotoInfo info = resultList.get(0);
                // Edit mode uploads the cropped file at once. Create mode stores its path for
                // Submit and shows a preview without animation.
                if (type == TYPE_EDIT) {
                    uploadIcon(info.getPhotoPath());
                } else {
                    photoPath = info.getPhotoPath();
                    Glide.with(KtvRoomEditActivity.this)
                            .load(info.getPhotoPath())
                            .dontAnimate()
                            .into(img_room_bg);
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                TipHelper.showShort(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both requests return the edited text in the "content" extra. An empty result is ignored,
        // so the previous text stays.
        if (requestCode == RQC_SET_NICK && resultCode == RESULT_OK) {
            String content = data.getStringExtra("content");
            if (!TextUtils.isEmpty(content)) {
                tv_room_name.setText(content);
            }
        } else if (requestCode == RQC_SET_DESC && resultCode == RESULT_OK) {
            String content = data.getStringExtra("content");
            if (!TextUtils.isEmpty(content)) {
                tv_room_announcement.setText(content);
            }
        }
    }

    /**
     * Dismisses any earlier instance first, so this field holds at most one AlertLoadingDialog.
     */
    private void showLoadingDialog() {
        dismissLoadingDialog();
        mLoadingDialog = AlertLoadingDialog.newInstance("", true);
        getSupportFragmentManager().beginTransaction().add(mLoadingDialog, null).commitAllowingStateLoss();
    }

    private void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Request code 1 is handled by opening the camera; other codes are ignored.
     */
    PermissionUtils.OnPermissionHandlerListener mPermissionHandler = new PermissionUtils.SimplePermissionListener() {
        @Override
        public void onPermissionRequested(int requestCode) {
            switch (requestCode) {
                case 1: {
                    openCamera();
                    break;
                }
                default: {
                    break;
                }
            }
        }
    };
}
