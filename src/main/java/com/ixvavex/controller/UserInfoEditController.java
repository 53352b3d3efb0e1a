/*
 * Binds a profile-edit screen to a UserInfo, fills its rows, and lets the user change the avatar,
 * nick, signature, sex, area and birthday, sending each of these to the server; the music-label
 * row opens another activity instead. A row click opens a dialog or picker. Its listener updates
 * the shown text and the local copies (mUserInfo and the manager's own info), then calls upload,
 * which queues an UploadUserInfoTask and shows a loading view until the callback reports the
 * result. Avatars take a separate path: PhotoPicker hands back a cropped file, uploadIcon checks
 * its size and queues an UploadPhotoTask, and onUploaded reloads the image and posts an event.
 * mState records whether a ContentEditFragment is on screen (0 for none); replaceFragment and
 * popFragment change it and post mRunnable to refresh the action bar once the transition has run.
 */
package com.ixvavex.controller;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.database.HtProvider;
import com.database.model.Area;
import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.MusicLabelEditActivity;
import com.ixvavex.agora.Zego;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.dialog.AlertDialog3;
import com.ixvavex.dialog.BottomMenuDialog;
import com.ixvavex.dialog.CenterInputDialog;
import com.ixvavex.dialog.LoadingDialog;
import com.ixvavex.event.ClientEvent;
import com.ixvavex.fragments.AreaPickerDialog;
import com.ixvavex.fragments.ContentEditFragment;
import com.ixvavex.im.IMProtoControler;
import com.ixvavex.manager.UserInfoManager;
import com.ixvavex.model.MyMusicUserCategoryTag;
import com.ixvavex.model.UserInfo;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.task.UploadPhotoTask;
import com.ixvavex.task.UploadUserInfoTask;
import com.ixvavex.template.OnUploadListener;
import com.ixvavex.url.HURL;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.UriUtil;
import com.ixvavex.util.image.pick.PhotoPicker;
import com.ixvavex.utils.SensitiveWordFilter;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.widget.ActionBarView;
import com.ixvavex.widget.wheel.DateTimeWheelDialog;
import com.ixvavex.widget.wheel.Utils;
import com.http.HttpJsonResponse;
import com.task.TaskManager;
import com.zyyoona7.lib.EasyPopup;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for every editable row and the save menu, as the avatar upload
 * listener, and as a date-set listener.
 */
public class UserInfoEditController extends BaseController implements View.OnClickListener, OnUploadListener,
        DatePickerDialog.OnDateSetListener {
    private static final String TAG = "UserInfoEditController";
    /**
     * Path of the file behind imageUri, which the constructor builds.
     */
    private static final String IMAGE_FILE_LOCATION = AppCacheDir.getAvatarCacheDir() + "temp.jpg";
    private static final String CROP_IMAGE_FILE_LOCATION = AppCacheDir.getAvatarCacheDir() + "temp1.jpg";

    /**
     * Images narrower or shorter than this many pixels are refused in uploadIcon. For example,
     * 120x90 is refused because the height 90 is below 100.
     */
    private static final int MIN_AVATAR_SIZE = 100;
    private static final int CROP_SIZE = 120;

    private final BaseActivity mActivity;
    private final UserInfo mUserInfo;
    private TextView mRightTv;
    private TextView mNameEt;
    private TextView mDateTv;
    private TextView mAreaTv;
    private TextView mSignEt;

    private TextView mTvMusicLabel;

    private TextView mSexTv;
    private ImageView mAvatarView;
    private TextView mIdTv;
    /**
     * Last area id chosen in the area picker; only the picker's listener writes it.
     */
    private String mAreaCode;
    /**
     * 0 when no edit fragment is shown, otherwise STATE_NICK or STATE_SIGN. It decides what the
     * action_menu click saves and which title mRunnable sets.
     */
    private int mState;

    private static final int PHOTO_ACTION_ID = 4096;
    private static final int SEX_ACTION_ID = 4096 + 1;

    private static final int STATE_NICK = 0x1;
    private static final int STATE_SIGN = 0x2;
    private static final int PICK = 1001;
    private static final int CAMERA = 1003;
    private static final int PHOTO_PICKED_WITH_DATA = 1006;

    private Uri imageUri;
    private Bitmap mIconBit;
    private AreaPickerDialog mAreaPickerDialog;
    private String mPath;
    /**
     * The avatar upload in flight. Dismissing the upload dialog cancels and aborts it.
     */
    private UploadPhotoTask mCurTask = null;
    protected ContentEditFragment mContentFragment;
    /**
     * Reset by each uploadIcon call and set when the upload dialog is dismissed. onUploaded reads
     * it to tell a user abort from a failed upload, and offers a retry only for the failure.
     */
    private boolean bUseCanceled = false;
    /**
     * Single-path list handed to UploadPhotoTask; a new list is built for every upload.
     */
    private List<String> lists = new ArrayList<String>();
    private ActionBarView mActionBarView;
    private View mSimpleLoading;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that builds the
     * controller.
     */
    private Handler mHandler = new Handler();
    private LoadingDialog mUploadDialog;
    private EasyPopup easyPopup;

    /**
     * Syncs the action bar with mState. At 0 it hides the save menu and restores the profile
     * title. Otherwise it shows the menu, opens the fragment's input panel and sets the nick or
     * sign title.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState == 0) {
                mRightTv.setVisibility(View.INVISIBLE);
                mActionBarView.setTitle(R.string.my_info);
            } else {
                mRightTv.setVisibility(View.VISIBLE);
                // Needs mContentFragment set whenever mState is nonzero. replaceFragment assigns
                // it just after posting this runnable, which is early enough because the runnable
                // runs 300 ms later.
                mContentFragment.showInputPanel();
                if (mState == STATE_NICK) {
                    mActionBarView.setTitle(R.string.set_nick);
                } else if (mState == STATE_SIGN) {
                    mActionBarView.setTitle(R.string.set_sign);
                }
            }
        }
    };

    /**
     * Gives the dashed date shown in the birthday row. saveBirthday strips the dashes from the
     * same string to get the stored value.
     */
    protected SimpleDateFormat mDateFormat;

    public UserInfoEditController(BaseActivity activity, UserInfo userInfo) {
        mActivity = activity;
        mUserInfo = userInfo;
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        imageUri = UriUtil.fromFile(mActivity, new File(IMAGE_FILE_LOCATION));

        // Runs last because initData reads mUserInfo and mDateFormat.
        initData(activity);

    }

    /**
     * Looks up the views, starts the music-tag request, and then fills the rows from mUserInfo.
     * When mUserInfo is null it returns before filling the rows and before any click listener is
     * set, so mRightTv also stays unassigned.
     */
    protected void initData(Activity activity) {

        UserInfo userinfo = mUserInfo;

        mAvatarView = (ImageView) activity.findViewById(R.id.me_edit_avatar_icon);
        mNameEt = (TextView) activity.findViewById(R.id.me_edit_nick_content);
        mAreaTv = (TextView) activity.findViewById(R.id.me_edit_addr_content);
        mDateTv = (TextView) activity.findViewById(R.id.me_edit_birthday_content);
        mSignEt = (TextView) activity.findViewById(R.id.me_edit_sign_content);
        mSexTv = (TextView) activity.findViewById(R.id.me_edit_sex_content);
        mIdTv = (TextView) activity.findViewById(R.id.me_edit_id_content);
        mTvMusicLabel = (TextView) activity.findViewById(R.id.tv_music_label);
        mActionBarView = (ActionBarView) activity.findViewById(R.id.action_bar_view);
        mSimpleLoading = (View) activity.findViewById(R.id.simple_loading);

        // The request is asynchronous, so the label fills in later. An empty tag list clears it;
        // otherwise it shows the count through the added_d string.
        SongDataMgr3.with(activity).getUserCategoryTagList().onlyOk(res -> {
            List<MyMusicUserCategoryTag> data = MyMusicUserCategoryTag.parse(res.getData());
            mTvMusicLabel.setText(data.isEmpty() ? null : TextUtil.getString(R.string.added_d, data.size()));
        });

        if (userinfo == null) {
            return;
        }

        // A null or empty signature shows as an empty field.
        mSignEt.setText(TextUtil.isEmpty(userinfo.getSign()) ? "" : new StringBuilder(userinfo.getSign()));
        mNameEt.setText(userinfo.getNick());
        mAreaTv.setText(userinfo.getAreaName());
        mSexTv.setText(TextUtil.getSexString(userinfo.getSex()));
        mIdTv.setText(String.valueOf(userinfo.getUid()));

        final Date date = userinfo.getBirthday();
        // A missing birthday shows as "-".
        mDateTv.setText(userinfo.getBirthday() == null ? "-" : mDateFormat.format(date));

        String url;
        // The avatar URL is derived from the uid alone, so the row shows whatever is currently
        // stored for that uid.
        url = ImageUtil.getAvatarUrlById(userinfo.getUid(), false);

        ImageUtil.glideLoadImage(AppApplication.getContext(), url, R.drawable.default_avatar, R.drawable.default_avatar,
                mAvatarView);

        activity.findViewById(R.id.me_edit_sign_layout).setOnClickListener(this);
        activity.findViewById(R.id.me_edit_nick_layout).setOnClickListener(this);
        activity.findViewById(R.id.me_edit_addr_layout).setOnClickListener(this);
        activity.findViewById(R.id.me_edit_birthday_layout).setOnClickListener(this);
        activity.findViewById(R.id.me_edit_avatar_layout).setOnClickListener(this);
        activity.findViewById(R.id.me_edit_sex_layout).setOnClickListener(this);
        activity.findViewById(R.id.layout_music_label).setOnClickListener(this);
        // The action-bar menu acts as the save button while an edit fragment is open.
        mRightTv = (TextView) activity.findViewById(R.id.action_menu);
        mRightTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_music_label:
                MusicLabelEditActivity.start(v.getContext());
                break;
            case R.id.me_edit_sex_layout:
                showSexDialog();
                break;
            case R.id.me_edit_avatar_layout:
                showPhotoDialog();
                break;
            case R.id.me_edit_sign_layout:
                // The signature dialog caps input at 70 characters and the nick dialog at 20.
                showEditWindown(STATE_SIGN, getString(R.string.change_singe),
                        getString(R.string.change_singe_desc), getString(R.string.change_singe_hint), 70);
                break;
            case R.id.me_edit_nick_layout:
                showEditWindown(STATE_NICK, getString(R.string.change_nick),
                        getString(R.string.change_nick_desc), getString(R.string.change_nick_hint), 20);
                break;
            case R.id.me_edit_addr_layout:
                showAreaDialog();
                break;
            case R.id.me_edit_birthday_layout:
                showDatePickerDialog(mUserInfo);
                break;
            // Saves the text typed into the edit fragment. The nick refuses blank text and
            // sensitive words. Any other state is saved as the signature with no checks. Both send
            // a new UserInfo that holds only the edited field plus the current sex.
            case R.id.action_menu:
                final String content = mContentFragment.getEditString();
                if (mState == STATE_NICK) {
                    // Whitespace-only text counts as empty: "   " trims to length 0 and is
                    // refused.
                    if (content == null || content.trim().length() == 0) {
                        TipHelper.showShort(R.string.nick_cannot_empty, Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
                        return;
                    }

                    // 判断是否包含敏感词
                    boolean contaitsSensitiveWord = SensitiveWordFilter.getInstance(AppApplication.getContext())
                            .isContaintSensitiveWord(content, SensitiveWordFilter.maxMatchType);
                    if (contaitsSensitiveWord) {
                        TipHelper.showShort(mActivity.getResources().getString(
                                R.string.sensitive_word_tip_0));
                        return;
                    }

                    mUserInfo.setNick(content);
                    mNameEt.setText(content);

                    // A partial object: upload adds the uid, so the request carries the uid, nick
                    // and sex.
                    UserInfo userinfo = new UserInfo();

                    userinfo.setNick(content);
                    userinfo.setSex(mUserInfo.getSex());
                    UserInfoManager.getInstance().getMyInfo().setNick(content);
                    IMProtoControler.getInstance().setNick(content);
                    // Sends the same B_MY_INFO_UPDATE event that upload() posts on success, so listeners see
                    // the new nick before the server confirms it.
                    EventBus.getDefault().post(new ClientEvent(ClientEvent.B_MY_INFO_UPDATE, null));
                    upload(userinfo);
                } else {
                    mUserInfo.setSign(content);
                    mSignEt.setText(content);
                    UserInfo userinfo = new UserInfo();
                    userinfo.setSign(content);
                    userinfo.setSex(mUserInfo.getSex());
                    UserInfoManager.getInstance().getMyInfo().setSign(content);
                    upload(userinfo);
                }
                // Closes the fragment and resets mState to 0 only after the upload has been
                // queued.
                popFragment();
                break;
            default:
                break;
        }
    }

    /**
     * Shows an input dialog to edit the nick or the signature.
     */
    public void showEditWindown(int editType, String tips, String tips_desc, String tips_hint, int maxLength) {

        // The nick edits on one line and the signature on two. The input is prefilled from the
        // visible row text, not from mUserInfo.
        int lines = 1;
        String content = "";
        if (editType == STATE_NICK) {
            content = mNameEt.getText().toString();
            lines = 1;
        } else if (editType == STATE_SIGN) {
            content = mSignEt.getText().toString();
            lines = 2;
        }
        // The completion listener returns false when it rejects the text and true after saving it.
        new CenterInputDialog.Builder(true)
                .setTitle(tips)
                .setMessage(tips_desc)
                .setInputHint(tips_hint)
                .setInputContent(content)
                .setMaxLength(maxLength)
                .setLines(lines)
                .setInputCompleteListener((dialog, menu, text) -> {
                    // 判断是否包含敏感词
                    boolean contaitsSensitiveWord = SensitiveWordFilter.getInstance(
                            AppApplication.getContext())
                            .isContaintSensitiveWord(text, SensitiveWordFilter.maxMatchType);
                    // The sensitive-word check runs first and covers both fields.
                    // checkSensitiveWord receives the dialog's menu object.
                    if (contaitsSensitiveWord) {
                        SensitiveWordFilter.getInstance(AppApplication.getContext()).checkSensitiveWord(menu);
                        TipHelper.showShort(mActivity.getResources().getString(
                                R.string.sensitive_word_tip_0));

                        return false;
                    }
                    if (editType == STATE_NICK) {
                        // Only empty text is refused here, because the text is not trimmed first.
                        if (TextUtil.isEmpty(text) || text.length() == 0) {
                            TipHelper.showShort(R.string.nick_cannot_empty, Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
                            return false;
                        }
                        mUserInfo.setNick(text);
                        mNameEt.setText(text);
                        UserInfoManager.getInstance().getMyInfo().setNick(text);
                        IMProtoControler.getInstance().setNick(text);
                    } else if (editType == STATE_SIGN) {
                        mUserInfo.setSign(text);
                        mSignEt.setText(text);
                        UserInfoManager.getInstance().getMyInfo().setSign(text);
                    }

                    // Unlike the action_menu path, this caches and uploads the whole mUserInfo,
                    // not a partial copy.
                    UserInfoManager.getInstance().cacheUserInfo(mUserInfo);
                    upload(mUserInfo);
                    return true;
                })
                .show(mActivity);


    }

    /**
     * Pushes a ContentEditFragment for the given state: the signature allows 80 characters and the
     * nick 20. The back-stack entry is what popFragment's popBackStack removes. Removing pending
     * callbacks before the delayed post keeps a single title refresh queued.
     */
    public void replaceFragment(int state) {
        FragmentManager manager = mActivity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        ContentEditFragment fragment = null;
        switch (state) {
            case STATE_SIGN:
                fragment = ContentEditFragment.newFragment(mUserInfo.getSign(),
                        getString(R.string.set_sign), 80);
                break;
            case STATE_NICK:
                fragment = ContentEditFragment.newFragment(mUserInfo.getNick(),
                        getString(R.string.set_nick), 20);
                break;
            default:
                break;
        }
        mState = state;
        transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out,
                R.anim.slide_left_in, R.anim.slide_right_out);
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 300);
        mContentFragment = fragment;
    }

    /**
     * Menu item 0 stores sex 1 and item 1 stores sex 0. Picking the value mUserInfo already holds
     * returns with no upload. Example: with sex 0, choosing item 0 sets 1, uploads, and shows that
     * menu text. The manager's own info is changed when present, otherwise mUserInfo.
     */
    private void showSexDialog() {
        BottomMenuDialog.newInstance(getResources().getStringArray(R.array.sexes))
                .setLightStatus(true)
                .setPerformDismiss((which, menu) -> {

                    switch (which) {
                        case 0:
                            if (1 == mUserInfo.getSex()) {
                                return;
                            }
                            UserInfo userinfo = UserInfoManager.getInstance().getMyInfo();
                            if (null == userinfo) {
                                userinfo = mUserInfo;
                            }
                            userinfo.setSex(1);
                            upload(userinfo);
                            mSexTv.setText(menu.getText());
                            break;

                        case 1:
                            if (0 == mUserInfo.getSex()) {
                                return;
                            }
                            UserInfo userinfo2 = UserInfoManager.getInstance().getMyInfo();
                            if (null == userinfo2) {
                                userinfo2 = mUserInfo;
                            }
                            userinfo2.setSex(0);
                            upload(userinfo2);
                            mSexTv.setText(menu.getText());
                            break;
                    }
                })
                .show(mActivity);


    }

    /**
     * Delegates to the host activity so that resources resolve in its context.
     */
    public Resources getResources() {
        return mActivity.getResources();
    }

    /**
     * Single crop means the callback receives the path of the cropped file, which goes straight to
     * uploadIcon.
     */
    private void showPhotoDialog() {
        PhotoPicker photoPicker = new PhotoPicker();
        photoPicker.setSingleCrop(true)//crop image after select
                .setLightStatus(true)
                .setOnSinglePickCallback(data -> {
                    uploadIcon(data);
                })
                .start(mActivity);
    }

    /**
     * Works out which entry the picker should preselect. Group 1 is the list from getTwAreas and
     * group 0 is the database areas sorted by name. A code starting with "158" that matches the
     * first list wins. Otherwise a matching database row gives group 0. With no match at all, it
     * falls back to group 1, index 0. Example: a matching code that is the third entry of the
     * first list gives group 1, index 2. An empty or null cursor shows no dialog.
     */
    public void showAreaDialog() {
        String[] foreigns = getResources().getStringArray(R.array.areas);
        Area[] areas_db, tmp;
        ContentResolver resolver = mActivity.getContentResolver();
        Cursor cursor;
        String areaCode = mUserInfo.getAreaCode();
        int group = -1, index = -1;
        // A null area code is never treated as part of the first list.
        boolean isTw = areaCode != null && areaCode.startsWith("158");
        int idx = 0;
        // The loop also keeps the array in tmp so that it can be passed to the picker.
        for (Area area : tmp = UserInfo.getTwAreas()) {
            if (isTw && areaCode.equals(area.getAreaId())) {
                group = 1;
                index = idx;
            }
            idx++;
        }
        cursor = resolver.query(HtProvider.AREA_CONTENT_URI, null, null, null,
                "area_name ASC");
        if (cursor != null && cursor.getCount() > 0) {
            idx = 0;
            areas_db = new Area[cursor.getCount()];
            cursor.moveToFirst();
            do {
                Area area = new Area(cursor);
                // group < 0 keeps an earlier match from the first list. A null areaCode never
                // equals an area id.
                if (group < 0 && area.getAreaId().equals(areaCode)) {
                    group = 0;
                    index = idx;
                }
                areas_db[idx++] = area;
            } while (cursor.moveToNext());
            cursor.close();
            if (group < 0) {
                group = 1;
                index = 0;
            }

            // Built only on the first call. Later calls reuse it, so the first preselection and
            // listener remain.
            if (mAreaPickerDialog == null) {
                mAreaPickerDialog = AreaPickerDialog.createFragment(group, index, foreigns,
                        areas_db, tmp);
                mAreaPickerDialog
                        .setOnAreaChangedListener((country, province, id) -> {
                            // A foreign area shows the province alone. Otherwise the first two
                            // characters of the country are prefixed: country "ABCD" with province
                            // "X" shows "AB X". This needs a country of at least two characters.
                            if (country.equals(getString(R.string.foreign_area))) {
                                mAreaTv.setText(province);
                            } else {
                                province = country.substring(0, 2) + " " + province;
                                mAreaTv.setText(province);
                            }
                            // Uploads only when the id differs from the code stored in mUserInfo;
                            // reselecting the same area just updates the label.
                            if (!id.equals(mUserInfo.getAreaCode())) {
                                UserInfo myInfo = UserInfoManager.getInstance().getMyInfo();
                                myInfo.setArea(id);
                                upload(myInfo);
                            }
                            mAreaCode = id;
                        });
            }
            mAreaPickerDialog.show(mActivity);
        } else if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * The wheel opens on the stored birthday, or on today when none is stored. If setting that
     * date throws, the trace is printed and the dialog stays open on its own default.
     */
    private void showDatePickerDialog(UserInfo myInfo) {
        DateTimeWheelDialog datePickerDialog = Utils.inst
                .showDialog(mActivity, TextUtil.getString(R.string.alert_birthday),
                        3, (view, date) -> {
                    // Formats the pick as year/month/day (the default short date format reads
                    // "6/7/89, 12:00 AM" in English, which is not that order) and expects three
                    // slash-separated fields. Any other shape, or an empty field, drops the pick.
                    String myBirthday = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(date);
                                String[] times = myBirthday.split("/");
                                if (times.length < 3) {
                                    return;
                                }
                                for (String date3 : times) {
                                    if (TextUtil.isEmpty(date3)) {
                                        return;
                                    }
                                }
                                // "1989/06/07" becomes saveBirthday(1989, 6, 7) with a 1-based
                                // month, the form saveBirthday expects.
                                saveBirthday(Integer.parseInt(times[0]), Integer.parseInt(times[1]), Integer.parseInt(times[2]));
                        });
        Date date = myInfo.getBirthday();
        if (date == null) {
            date = new Date();
        }
        try {
            datePickerDialog.updateSelectedDate(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        saveBirthday(year, monthOfYear, dayOfMonth);
    }

    /**
     * Takes a 1-based month, hence the -1 for Calendar's 0-based months. The date is set on a
     * Calendar holding the current time of day, and a future date is clamped to now. Example:
     * 1989, 6, 7 shows "1989-06-07" and stores "19890607". If the compact string equals the stored
     * one, nothing is uploaded.
     */
    private void saveBirthday(int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear - 1, dayOfMonth);
        // Picking a later date of any kind, such as tomorrow, saves today instead.
        if (c.getTimeInMillis() > System.currentTimeMillis()) {
            c.setTimeInMillis(System.currentTimeMillis());
        }
        final String birthSky = mDateFormat.format(c.getTime());

        final String birthday = birthSky.replace("-", "");

        if (birthday.equals(mUserInfo.getBirthdayStr())) {
            return;
        }

        mUserInfo.setBirthday(birthday);
        mDateTv.setText(birthSky);

        UserInfo userinfo = UserInfoManager.getInstance().getMyInfo();
        userinfo.setBirthday(birthday);
        upload(userinfo);
        UserInfoManager.getInstance().getMyInfo()
                .setBirthday(birthday);
    }

    /**
     * Shows the loading view and stamps the uid from mUserInfo before the task is built. Any task
     * registered under the same name is removed before this one is added. The response code
     * decides the outcome. On success with a positive uid, the Zego user name is refreshed and
     * B_MY_INFO_UPDATE is posted. Either way, a tip shows the result.
     */
    private void upload(final UserInfo userinfo) {
        mSimpleLoading.setVisibility(View.VISIBLE);
        userinfo.setUid(mUserInfo.getUid());
        UploadUserInfoTask task = new UploadUserInfoTask(userinfo);
        TaskManager.getInstance().delTask(task.getTaskName());
        TaskManager.getInstance().addTask(task);

        task.setOnUploadUserListener(new UploadUserInfoTask.OnUploadUserListener() {
            @Override
            public void onUploaded(String code, UserInfo userInfo) {
                HttpJsonResponse response = new HttpJsonResponse(code);
                String msg;
                if (response.isSuccess()) {
                    if (userInfo.getUid() > 0)
                        Zego.inst.setUser(String.valueOf(userInfo.getUid()),
                                userInfo.getNick());
                    msg = mActivity.getResources()
                            .getString(R.string.tips_edit_success);
                    EventBus.getDefault().post(new ClientEvent(ClientEvent.B_MY_INFO_UPDATE, null));
                } else {
                    msg = mActivity.getResources()
                            .getString(R.string.tips_edit_fail);
                }
                // View changes are posted to the UI thread because the callback's thread is not
                // fixed here.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSimpleLoading.setVisibility(View.GONE);
                        TipHelper.showShort(msg);
                    }
                });

            }
        });
    }

    private String getString(int resId) {
        return mActivity.getString(resId);
    }

    /**
     * Decoding bounds only reads the dimensions without allocating pixels. An unreadable file
     * leaves them at -1, so it is refused as too small. mPath is kept for the avatar reload on
     * success and for the retry dialog.
     */
    private void uploadIcon(String path) {

        bUseCanceled = false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth < MIN_AVATAR_SIZE	|| options.outHeight < MIN_AVATAR_SIZE) {
            TipHelper.showLong(R.string.avatar_is_too_small, Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
            return;
        }
        mPath = path;

        lists = new ArrayList<String>();
        lists.add(path);

        // The list is passed with the two string arguments as given. The listener is attached
        // before the task is queued so that no result is missed.
        mCurTask = new UploadPhotoTask(lists, "upload.uploadAvatar", "avatar");
        mCurTask.setOnUploadListner(this);
        TaskManager.getInstance().addTask(mCurTask);
        // The dialog is built in a posted runnable, after the task is already queued. Dismissing
        // it for any reason marks the upload as cancelled and cancels and aborts the current task.
        mHandler.post(() -> {
            mUploadDialog = new LoadingDialog.Builder(true)
                    .setTitle(R.string.uploading)
                    .show(mActivity);
            mUploadDialog.setOnDismissListener(dialog -> {
                        bUseCanceled = true;
                        if (mCurTask != null) {
                            mCurTask.cancelTask();
                            mCurTask.abort();
                        }
                        mUploadDialog = null;
                    });
        });
    }

    /**
     * A result of 0 counts as success. The URL from the IMAGE_PATH format and the last uid goes
     * with the local path into the values posted with B_UPLOAD_AVATAR_OVER. The row reloads from
     * the local file rather than the URL. On a failure, a cancelled upload is only logged; any
     * other shows a retry dialog with the object's text.
     */
    @Override
    public void onUploaded(int result, Object object) {

        if (mUploadDialog != null) {
            mUploadDialog.dismiss();
        }
        if (result == 0) {
            ContentValues values = new ContentValues();
            String url = String.format(HURL.$.IMAGE_PATH, Configure.ins().getLastUid());
            values.put("url", url);
            values.put("path", mPath);

            if (mAvatarView != null) {
                // Loads the image through the view's own queue.
                mAvatarView.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageUtil.glideLoadImage(mActivity, mPath, R.drawable.default_avatar, R.drawable.default_avatar, mAvatarView);
                    }
                });

            }
            EventBus.getDefault().post(new ClientEvent(ClientEvent.B_UPLOAD_AVATAR_OVER, values));
        } else {
            if (bUseCanceled) {
                LogUtils.d(TAG, "upload avatar task be abort!");
            } else if (!bUseCanceled) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showRetryDialog(object.toString());
                    }
                });
            }
        }
    }

    /**
     * Does nothing when no fragment is open. Otherwise it resets mState before popping, so the
     * delayed mRunnable restores the default title and hides the save menu.
     */
    public void popFragment() {
        if (mState == 0) {
            return;
        }

        mState = 0;
        mActivity.getSupportFragmentManager().popBackStack();
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 300);

    }

    /**
     * OK reruns uploadIcon with the last path, including the size check.
     */
    private void showRetryDialog(String message) {
        new AlertDialog3.Builder(true)
                .setMessage(TextUtil.getString(R.string.upload_icon_error, message))
                .setPositiveButton(R.string.ok, view -> uploadIcon(mPath))
                .show(mActivity);

    }

    /**
     * Lets the host check whether an edit fragment is open, for example before handling back
     * itself.
     */
    public boolean isFragmentShow() {
        return mState != 0;
    }

    /**
     * A count of 0 clears the label; any other count shows through the added_d string, matching
     * what initData shows.
     */
    public void updateMusicLabel(int current) {
        if (mTvMusicLabel != null) {
            mTvMusicLabel.setText(current == 0 ? null : TextUtil.getString(R.string.added_d, current));
        }
    }
}
