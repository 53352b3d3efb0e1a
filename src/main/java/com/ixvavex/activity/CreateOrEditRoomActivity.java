/*
 * Runs one screen for creating a new KTV room or for viewing and editing an existing one, chosen
 * by the fromType extra. onActivityCreate reads the extras, labels the screen through initView,
 * and for any mode other than create with a room id, asks the presenter for the room details.
 * Those details arrive in _getRoomDetailById, which fills the form through initDatas. The cover
 * image (gallery then crop) and the access level (popup list) are gathered into the shared
 * createRoomBean. onSubmit validates the form and calls createRoom or editRoom, and the presenter
 * reports back through createRoomStatus, editRoomStatus, showTips and showLoading.
 */
package com.ixvavex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.adapter.EasyBothAdapter;
import com.ixvavex.component.ultraptr.mvc.NetworkUtils;
import com.ixvavex.controller.controller_v.CreateRoomContact;
import com.ixvavex.controller.controller_v.CreateRoomPresenter;
import com.ixvavex.dialog.AlertDialog;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.util.Alert;
import com.ixvavex.util.BaseHolder;
import com.ixvavex.util.Constants;
import com.ixvavex.util.RecyclerViewHelper;
import com.ixvavex.util.TipHelper;
import com.ixvavex.util.Util;
import com.ixvavex.util.ViewFindUtils;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;
import com.ixvavex.utils.SensitiveWordFilter;
import com.samluys.statusbar.StatusBarUtils;
import com.zyyoona7.lib.EasyPopup;

import java.util.List;

public class CreateOrEditRoomActivity extends BaseActivity implements CreateRoomContact.View, View.OnClickListener {

    private final String TAG = CreateOrEditRoomActivity.class.getSimpleName();
    /**
     * Request code given to the crop step; the gallery pick itself passes the literal 2.
     */
    private final int PHOTO_PICKED_WITH_DATA = 1001;

    /**
     * fromType equal to CREATE_ROOM takes the create path, ROOM_DETAIL opens a locked details
     * view, and any other non-empty value is handled as editing.
     */
    public static final String CREATE_ROOM = "CreateRoom";
    public static final String ROOM_DETAIL = "roomDetail";
    public static final String EDITOR_ROOM = "EditorRoom";
    public static final String TEXT = "text";

    @ViewInject(id = R.id.tv_title)
    private TextView mTvTitleView;
    @ViewInject(id = R.id.btn_submit)
    private TextView mBtnSubmit;
    @ViewInject(id = R.id.loading)
    private View mLoading;
    @ViewInject(id = R.id.scrollview)
    private ScrollView scrollview;

    @ViewInject(id = R.id.ll_add_img_layout)
    private View mLlAddImgLayout;

    @ViewInject(id = R.id.iv_room_bg_img)
    private ImageView mIvRoomBgView;
    @ViewInject(id = R.id.edt_room_name)
    private EditText mEdtRoomNameView;

    @ViewInject(id = R.id.edt_room_notic)
    private EditText mEdtRoomNoticView;

    @ViewInject(id = R.id.edt_set_pwd)
    private EditText mEdtSetPwdView;
    @ViewInject(id = R.id.tv_room_limits)
    private TextView mTvRoomLimits;

    private EasyPopup popup;

    private CreateRoomPresenter presenter;

    /**
     * Form state built up across image picking, the limits popup and submit, then handed to the
     * presenter.
     */
    private CreateRoomBean createRoomBean;

    private final int MAX_NUM = 1;
    private String title;
    private String mode;
    private String fromType;
    private KtvRoomInfo roomInfo;
    private String roomId;

    /**
     * Labels for the access options, indexed by limitsIndex: 0 is public, 1 is password, and 2 is
     * the option that sets permit to 1.
     */
    private String[] limits;

    private int limitsIndex = 0;//默认

    /**
     * The extras use plain string keys that onActivityCreate reads back, and the launch goes
     * through ActivityManager rather than the passed context.
     */
    public static void startActivity(Context context, String mode, String title, String fromType, String roomId) {
        Intent intent = new Intent(context, CreateOrEditRoomActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("title", title);
        intent.putExtra("fromType", fromType);
        intent.putExtra("roomId", roomId);
        ActivityManager.startActivity(intent);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.act_create_room);
        ViewUtils.bindViewIds(this, BaseActivity.class, null, this);
        limits = AppApplication.getContext().limits;

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        mode = intent.getStringExtra("mode");
        fromType = intent.getStringExtra("fromType");
        roomId = intent.getStringExtra("roomId");

        // The presenter must exist before the detail request further down, because that request
        // goes through it.
        presenter = new CreateRoomPresenter(this, this);

        createRoomBean = new CreateRoomBean();
        createRoomBean.mode = mode;

        initView();

        // Create mode only sets the default permit 0. ROOM_DETAIL replaces the title and locks the
        // inputs. Any non-create mode that has a room id shows the loading view until the detail
        // callback arrives. An empty fromType does nothing beyond the layout defaults.
        if (!TextUtils.isEmpty(fromType)) {
            if (fromType.equals(CREATE_ROOM)) {
                createRoomBean.permit = 0; //default
            } else {
                if (fromType.equals(ROOM_DETAIL)) {
                    mTvTitleView.setText(getString(R.string.ktv_room_details));
                    initViewStates(false);
                }

                if (!TextUtils.isEmpty(roomId)) {
                    showLoading(true);
                    presenter._getRoomDetailById(roomId);
                }
            }
        }
    }

    /**
     * 初始化是否可编辑
     *
     * @param enabled
     */
    private void initViewStates(boolean enabled) {
        // With false, the submit button, the add-image area and the password field are hidden, the
        // name and notice fields are disabled, and the limits row stops taking clicks.
        mBtnSubmit.setVisibility(enabled ? View.VISIBLE : View.GONE);
        mLlAddImgLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);

        mEdtRoomNameView.setEnabled(enabled);
        mEdtRoomNoticView.setEnabled(enabled);

        mEdtSetPwdView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        mTvRoomLimits.setClickable(enabled);

    }

    private void initView() {
        // The submit button's label also serves as the mode flag: onSubmit creates a room when it
        // reads submit_txt and edits when it reads done.
        if (!TextUtils.isEmpty(fromType)) {
            if (fromType.equals(CREATE_ROOM)) {
                mTvTitleView.setText(title);
                mBtnSubmit.setText(getString(R.string.submit_txt));
            } else {
                mTvTitleView.setText(getString(R.string.editor_room));
                mBtnSubmit.setText(getString(R.string.done));
            }
        }
    }

    /**
     * Copies a fetched room into both the inputs and createRoomBean so that an unchanged edit
     * resubmits the current values.
     */
    private void initDatas(KtvRoomInfo bean) {
        if (bean == null) {
            return;
        }

        // Only the room owner gets the editable view; for everyone else the ROOM_DETAIL lock set
        // earlier stays in place.
        if (bean.roomOwnerId == Configure.ins().getLastUid()) {
            initViewStates(true);
        }

        Glide
                .with(this)
                .load(bean.getRoomCoverUrl())
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(mIvRoomBgView);

        // A fetched cover URL counts as the image, so an edit passes the image check in onSubmit
        // without picking a new picture.
        if (!TextUtils.isEmpty(bean.getRoomCoverUrl())) {
            String imgPath = bean.getRoomCoverUrl();
            createRoomBean.imgPath = imgPath;
        }

        mEdtRoomNameView.setText(bean.getName());
        createRoomBean.roomName = bean.name;

        createRoomBean.desc = bean.getDesc();
        mEdtRoomNoticView.setText(createRoomBean.desc);

        // A nonzero permit selects index 2 and hides the password field. With permit 0 and a
        // password, index 1 is chosen and the field is prefilled; otherwise index 0 is chosen. For
        // example, permit 0 with password "1234" gives limitsIndex 1, and the field and
        // createRoomBean.pwd both become "1234".
        if (Integer.valueOf(bean.permit) != 0) {
            createRoomBean.permit = 1;
            limitsIndex = 2;
            mEdtSetPwdView.setVisibility(View.GONE);
        } else {
            if (!bean.hasPassword() && TextUtils.isEmpty(bean.getPassword())) {
                limitsIndex = 0; //公开
                mEdtSetPwdView.setVisibility(View.GONE);
            } else {
                mEdtSetPwdView.setText(bean.getPassword());
                createRoomBean.pwd = bean.getPassword();
                limitsIndex = 1; //密码
            }
            createRoomBean.permit = 0;
        }
        mTvRoomLimits.setText(limits[limitsIndex]);
        createRoomBean.permit = Integer.valueOf(bean.permit);
        // The tag holds the current permit value; the popup handler writes it and reads it back
        // into createRoomBean.
        mTvRoomLimits.setTag(createRoomBean.permit);
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtils.transparencyBar(this);
    }

    public void onBack(View view) {
        goBack();
    }

    public void onSubmit(View view) {
        // Checks run in this order: network, non-empty name, sensitive words in the name and then
        // in the notice, cover image, and password length. The first failure shows a tip and
        // returns before the loading view appears.
        if (!NetworkUtils.hasNetwork(this)) {
            TipHelper.showShort(getString(R.string.net_error_to_retry));
            return;
        }

        if (TextUtils.isEmpty(mEdtRoomNameView.getText().toString())) {
            TipHelper.showShort(getString(R.string.room_name_err_tip));
            return;
        }

        if (SensitiveWordFilter.getInstance(AppApplication.getContext()).isContaintSensitiveWord(mEdtRoomNameView.getText().toString(),
                SensitiveWordFilter.maxMatchType)) {

            SensitiveWordFilter.getInstance(AppApplication.getContext()).checkSensitiveWord(mEdtRoomNameView);
            TipHelper.showShort(getResources().getString(R.string.sensitive_word_tip_0));
            return;
        }

        if (SensitiveWordFilter.getInstance(AppApplication.getContext()).isContaintSensitiveWord(mEdtRoomNoticView.getText().toString(),
                SensitiveWordFilter.maxMatchType)) {

            SensitiveWordFilter.getInstance(AppApplication.getContext()).checkSensitiveWord(mEdtRoomNoticView);
            TipHelper.showShort(getResources().getString(R.string.sensitive_word_tip_0));
            return;
        }

        if (TextUtils.isEmpty(createRoomBean.imgPath)) {
            TipHelper.showShort(getResources().getString(R.string.room_img_tip));
            return;
        }

        String pwd = mEdtSetPwdView.getText().toString().trim();
        // Only the password option enforces a length. The trimmed text "abc" has length 3 and is
        // rejected, while "abcd" passes.
        if (limitsIndex == 1) {
            int len = pwd.length();
            if (len >= 0 && len < 4) {
                TipHelper.showShort(getString(R.string.server_error_216021));
                return;
            }
        }

        // An empty password is sent as "0".
        if (TextUtils.isEmpty(pwd)) {
            createRoomBean.pwd = "0";
        } else {
            createRoomBean.pwd = pwd;
        }

        createRoomBean.roomName = mEdtRoomNameView.getText().toString();
        // The notice is wrapped as a JSON object under "text", so hello is sent as
        // {"text":"hello"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("text", mEdtRoomNoticView.getText().toString());
        createRoomBean.desc = jsonObject.toString();

        showLoading(true);

        // The mode comes from the button label set in initView or initView-style setup: submit_txt
        // creates a room, done edits one.
        if (mBtnSubmit.getText().equals(getString(R.string.submit_txt))) {
            presenter.createRoom(createRoomBean.imgPath, createRoomBean.mode, createRoomBean.roomName,
                    createRoomBean.desc, createRoomBean.pwd, String.valueOf(createRoomBean.permit));
        } else if (mBtnSubmit.getText().equals(getString(R.string.done))) {
            // Editing needs the fetched roomInfo for its id; without it the loading view is hidden
            // and nothing is sent.
            if (roomInfo == null) {
                showLoading(false);
                return;
            }
            presenter.editRoom(String.valueOf(roomInfo.id), createRoomBean.imgPath, createRoomBean.mode,
                    createRoomBean.roomName, createRoomBean.desc, String.valueOf(createRoomBean.pwd),
                    String.valueOf(createRoomBean.permit));
        }
    }

    private void showCreatedRoom() {
        // The dialog cannot be cancelled, so the user must pick a button. Enter closes this screen
        // and then opens the new room using the roomId stored by createRoomStatus.
        final AlertDialog dialog = Alert.show(this, getString(R.string.create_room_succe_txt),
                getString(R.string.create_room_succe_txt1), getString(R.string.room_enter), getString(R.string.cancel));
        dialog.setLisenter(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissAllowingStateLoss();
                goBack();
                enterRoom();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissAllowingStateLoss();
                goBack();
            }
        });
        dialog.setCancelable(false);
    }

    /**
     * Picking alone does not change imgPath; the first picked photo is forwarded to a square crop,
     * and only the crop result is kept.
     */
    GalleryFinal.OnHanlderResultCallback callback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null && !resultList.isEmpty()) {
                String imgPath = resultList.get(0).getPhotoPath();
                startCropPhoto(imgPath);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            TipHelper.showShort(errorMsg);
        }
    };

    private void startCropPhoto(String photoPath) {
        FunctionConfig build = new FunctionConfig.Builder()
                .setCropSquare(true).build();
        GalleryFinal.openCrop(PHOTO_PICKED_WITH_DATA, build, photoPath, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                // Only a non-empty cropped path updates both the preview and imgPath, which
                // onSubmit requires.
                if (resultList != null && !resultList.isEmpty()) {
                    PhotoInfo info = resultList.get(0);
                    if (info != null) {
                        String imgPath = info.getPhotoPath();
                        if (!TextUtils.isEmpty(imgPath)) {
                            Glide.with(CreateOrEditRoomActivity.this).load(imgPath).into(mIvRoomBgView);
                            createRoomBean.imgPath = imgPath;
                        }
                    }
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
                TipHelper.showShort(errorMsg);
            }
        });
    }

    public void onAddRoomImg(View view) {
        // MAX_NUM limits the pick to a single photo.
        FunctionConfig build = new FunctionConfig.Builder().setMutiSelectMaxSize(MAX_NUM).build();
        GalleryFinal.openGalleryMuti(2, build, callback);
    }

    /**
     * Builds a new popup on each call, sized to the screen width minus 15dp and 290dp tall.
     */
    public void onShowLimits(View view) {
        popup = new EasyPopup(this)
                .setContentView(R.layout.popu_limis)
                .setBackgroundDimEnable(true)
                .setDimColor(Color.GRAY)
                .setDimValue(0.4f)
                .setWidth(getScreenWidthPx() - Util.dip2px(this, 15))
                .setHeight(Util.dip2px(this, 290))
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT))
                .setFocusAndOutsideEnable(true)
                .createPopup();
        popup.showAtAnchorView(getRootView(), 2, 0);
        RecyclerView rlvRecycler = popup.getView(R.id.rlv_recycler);
        RecyclerViewHelper.wrapToVerticalList(rlvRecycler, R.drawable.divider_line_drawable);
        LimitsAdapter adapter = new LimitsAdapter();
        rlvRecycler.setAdapter(adapter);
        popup.getView(R.id.cv_cancel).setOnClickListener(this);

        adapter.setOnItemClickListener(new EasyBothAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // flag is true only for position 1, the password option, which is the only choice
                // that shows the password field. The tags 0, 0 and 1 for positions 0, 1 and 2
                // become the permit value.
                boolean flag = true;
                switch (position) {
                    case 0:
                        limitsIndex = 0;
                        mTvRoomLimits.setTag(0);
                        flag = false;
                        break;
                    case 1:
                        limitsIndex = 1;
                        mTvRoomLimits.setTag(0);
                        break;
                    case 2:
                        limitsIndex = 2;
                        mTvRoomLimits.setTag(1);
                        flag = false;
                        break;
                    default:
                        flag = false;
                        break;
                }

                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }

                mEdtSetPwdView.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);

                // Choosing the password option while editing restores the room's existing
                // password. Any other choice clears the field, so switching away discards a typed
                // password.
                if (flag && roomInfo != null && !TextUtils.isEmpty(roomInfo.getPassword())) {
                    mEdtSetPwdView.setText(roomInfo.getPassword());
                } else {
                    mEdtSetPwdView.setText("");
                }

                mTvRoomLimits.setText(limits[limitsIndex]);
                // For example, position 2 sets tag 1, and permit becomes 1.
                createRoomBean.permit = (int) mTvRoomLimits.getTag();
            }
        });
    }

    @Override
    protected void onActivityDestroy() {
        super.onActivityDestroy();
        // Tears down the presenter and closes any open popup before the activity goes away, so no
        // popup window outlives it.
        if (presenter != null) {
            presenter.destroy();
        }

        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
            popup = null;
        }
    }

    /**
     * One row per entry in limits; a row's position is the same index the click handler in
     * onShowLimits switches on.
     */
    class LimitsAdapter extends EasyBothAdapter<LimitsAdapter.LimistsHolder> {

        @Override
        public int getChildItemCount() {
            return limits.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            return new LimistsHolder(LayoutInflater.from(CreateOrEditRoomActivity.this.getContext()).inflate(R.layout.popu_limits_item, parent, false));
        }

        @Override
        public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((LimistsHolder) holder).bindData(position);
        }

        class LimistsHolder extends BaseHolder {

            TextView textView;

            public LimistsHolder(View itemView) {
                super(itemView);
                textView = ViewFindUtils.find(itemView, R.id.tv_allow);
            }

            @Override
            public void bindData(int position) {
                textView.setText(limits[position]);
            }
        }
    }

    class CreateRoomBean {
        public String desc;
        public String imgPath;
        public String mode;
        public String pwd;
        public int permit;
        public String roomName;
    }

    /**
     * Each of these branches dismisses popup, so each relies on onShowLimits having created it.
     * The room buttons also close this screen, and the enter button then opens the room.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_cancel:
                popup.dismiss();
                break;
            case R.id.tv_room_cancel:
                popup.dismiss();
                goBack();
                break;
            case R.id.tv_room_enter:
                popup.dismiss();
                goBack();
                enterRoom();
                break;
        }
    }

    private void enterRoom() {
        // An empty roomId skips entering. Otherwise roomId must be numeric text, since
        // Integer.parseInt throws NumberFormatException on anything else.
        if (!TextUtils.isEmpty(roomId)) {
            Constants.startKtvLiveActivity(this, Integer.parseInt(roomId));
        }
    }

    @Override
    public void createRoomStatus(boolean status, String roomId) {
        if (status) {
            // The new id is stored before the dialog opens so that enterRoom can use it.
            this.roomId = roomId;
            showCreatedRoom();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TipHelper.showShort(getString(R.string.create_room_fail_tip));
                }
            });

        }
    }

    /**
     * 修改房间结果
     *
     * @param status
     */
    @Override
    public void editRoomStatus(boolean status) {
        if (status) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TipHelper.showShort(getString(R.string.tips_edit_success));
                }
            });

            goBack();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TipHelper.showShort(getString(R.string.tips_edit_fail));
                }
            });
        }
    }

    @Override
    public void showLoading(final boolean visible) {
        // Posting through runOnUiThread lets the presenter call this from any thread; on the UI
        // thread it runs immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void showTips(final int bakCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A back code of 212004 gets its own message; every other code shows the generic
                // creation failure tip.
                if (bakCode == 212004) {
                    TipHelper.showShort(getString(R.string.err_tips_212004));
                } else {
                    TipHelper.showShort(getString(R.string.create_room_fail_tip));
                }
            }
        });
    }

    @Override
    public void _getRoomDetailById(KtvRoomInfo bean) {
        // roomInfo is later used for the edit id in onSubmit and for restoring the password in the
        // limits popup.
        this.roomInfo = bean;
        initDatas(bean);
    }

    @Override
    public void setPresenter(CreateRoomContact.Presenter presenter) {
        // The cast requires a CreateRoomPresenter; any other Presenter implementation throws
        // ClassCastException here.
        this.presenter = (CreateRoomPresenter) presenter;
    }
}
