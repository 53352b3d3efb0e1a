/*
 * Screen for editing a KTV room's name, notice, permissions, admin list and cover image. After
 * binding its views it configures the manager layout and the two permission layouts, then shows or
 * hides the admin and room-id rows according to isNewKtvRoom. Tapping the cover row opens a dialog
 * whose first item launches the camera and whose second opens the album. Either result goes to a
 * crop activity, and the cropped file is then shown as the cover. The three request codes chain
 * these steps through onActivityResult.
 */
package com.ixvavex.ktv;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.R;
import com.ixvavex.activity.BaseActivity;
import com.ixvavex.im.fragments.AttenDialogFragment;
import com.ixvavex.ktv.views.KtvManagerListLayout;
import com.ixvavex.ktv.views.RadioCheckedLayout;
import com.ixvavex.util.IntentHelper;
import com.ixvavex.util.UriUtil;
import com.ixvavex.util.ViewInject;
import com.ixvavex.util.ViewUtils;

import java.io.File;

public class KtvRoomInfoActivity extends BaseActivity implements AttenDialogFragment.OnItemClickListener, View.OnClickListener {
    /**
     * Camera output target; when the photo comes from the camera, this file is also the crop
     * source.
     */
    private static final String IMAGE_FILE_LOCATION = AppCacheDir.getAvatarCacheDir() + "temp.jpg";
    /**
     * Crop output file, read back from disk after cropping to show the cover.
     */
    private static final String CROP_IMAGE_FILE_LOCATION = AppCacheDir.getAvatarCacheDir() + "temp1.jpg";
    /**
     * Passed to the crop intent as the size of the cropped image.
     */
    private static final int CROP_SIZE = 120;
    private static final int PICK = 1001;
    private static final int CAMERA = 1003;
    private static final int PHOTO_PICKED_WITH_DATA = 1006;

    @ViewInject(id = R.id.action_title)
    private TextView mTitle;
    @ViewInject(id = R.id.room_manager_layout)
    private KtvManagerListLayout mRoomManagerLayout;
    @ViewInject(id = R.id.enter_permission_layout)
    private RadioCheckedLayout mEnterPermisionLayout;
    @ViewInject(id = R.id.mic_permission_layout)
    private RadioCheckedLayout mMicPermisionLayout;
    @ViewInject(id = R.id.ktv_room_info_name)
    private EditText mRoomName;
    @ViewInject(id = R.id.ktv_room_info_notification)
    private EditText mRoomNotification;
    @ViewInject(id = R.id.ktv_room_info_cover)
    private ImageView mRoomCover;

    @ViewInject(id = R.id.room_id_layout)
    private View room_id_layout; //控制 id layout 的显示
    @ViewInject(id = R.id.room_id_layout_line)
    private View room_id_layout_line;
    @ViewInject(bindClick = true, id = R.id.ktv_room_cover_layout)
    private View ktv_room_cover_layout;


    private Uri imageUri;
    private Uri cropImageUri;
    private boolean isNewKtvRoom = false; //是否新建房间  是否需要隐藏 房间id  和 房间管理


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // Both Uris are built before any photo action so that the camera and crop intents can
        // refer to them.
        imageUri = UriUtil.fromFile(this, new File(IMAGE_FILE_LOCATION));
        cropImageUri = UriUtil.fromFile(this, new File(CROP_IMAGE_FILE_LOCATION));
        setContentView(R.layout.activity_ktv_room_info);
        // Fills the @ViewInject fields; it follows setContentView and comes before every use of
        // those fields below.
        ViewUtils.bindViewIds(this, BaseActivity.class, null, this);

        mRoomManagerLayout.init(R.string.ktv_room_admin, 20126,
                new int[]{20001, 20002, 20003, 20004}, true);

        mEnterPermisionLayout.init(R.string.ktv_room_enter_permission,
                R.array.ktv_room_enter_permission_array, 0, true);
        mMicPermisionLayout.init(R.string.ktv_room_mic_permission,
                R.array.ktv_room_mic_permission_array, 0, true);

        if (isNewKtvRoom) {
            mTitle.setText(R.string.ktv_title_create_new_room);
            mRoomManagerLayout.setVisibility(View.GONE); //新建房间，没有管理
            room_id_layout.setVisibility(View.GONE);     //新建房间，不管理 id
            room_id_layout_line.setVisibility(View.GONE);     //新建房间，不管理 id
        } else {
            mTitle.setText(R.string.ktv_title_create_new_room);
            mRoomManagerLayout.setVisibility(View.VISIBLE); //显示管理列表
            room_id_layout.setVisibility(View.VISIBLE); //显示 id
            room_id_layout_line.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ktv_room_cover_layout:
                showPhotoDialog();
                break;
        }
    }


    private void showPhotoDialog() {
        AttenDialogFragment dialogFragment = AttenDialogFragment.newInstance(getResources().getStringArray(R.array.photo_arrays), null);
        dialogFragment.setOnItemClickListener(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, "AttenDialogFragment");
        // Allowing state loss lets the dialog be added even after the activity state has been
        // saved, but such a dialog is not restored with the activity.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClickItem(ViewGroup parent, View view, int position, Parcelable id) {
        doPhotoAction(position);
    }

    /**
     * Position 0 starts the camera and position 1 the album; any other position does nothing.
     */
    private void doPhotoAction(int postion) {
        switch (postion) {
            case 0:
                startCamera();
                break;

            case 1:
                startAlbum();
                break;
        }
    }

    private void startAlbum() {
        // Launch picker to choose a photo for the room cover
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent,
                AppApplication.getContext().getResources().getString(R.string.choose_album)), PICK);
    }

    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, CAMERA);
    }


    /**
     * Grants the crop activity read and write access to the output file; the ClipData carries that
     * Uri so the grant flags apply to it.
     */
    protected void startCropPhoto(Uri uri) {
        Intent intent = IntentHelper.getCropImageIntent(uri, cropImageUri, CROP_SIZE);
        intent.setClipData(ClipData.newRawUri("", cropImageUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }


    /**
     * Only successful results act: an album pick without data is ignored, a camera result crops
     * the fixed capture file, and a crop result loads the crop file into the cover view. Cancelled
     * or failed results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

        if (requestCode == PICK && resultCode == Activity.RESULT_OK) {
            if (imageReturnedIntent.getData() != null) {
                startCropPhoto(imageReturnedIntent.getData());
            }
        } else if (requestCode == CAMERA && resultCode == Activity.RESULT_OK) {
            startCropPhoto(imageUri);
        } else if (requestCode == PHOTO_PICKED_WITH_DATA && resultCode == Activity.RESULT_OK) {
            mRoomCover.setImageURI(UriUtil.fromFile(this, new File(CROP_IMAGE_FILE_LOCATION)));
        }
    }

}
