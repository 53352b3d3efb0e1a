/*
 * Presenter that creates or edits a karaoke room and loads a room's details for its view.
 * createRoom and editRoom queue a CreateOrEditRoomTask that reports to onUploaded, where a JSON
 * result carrying taskName, code and id is routed to the matching view call. _getRoomDetailById
 * first shows cached JSON, then asks PersonManager, whose personCallback caches the new response
 * and shows it. makeTempImg prepares the room picture: it decodes with power-of-two sampling under
 * the GL texture limit, crops a centre square, compresses it and writes a temp file. destroy
 * clears view and manager, and both callbacks skip the view once it is null.
 */
package com.ixvavex.controller.controller_v;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES10;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.ixvavex.AppCacheDir;
import com.ixvavex.ktv.beans.KtvRoomInfo;
import com.ixvavex.manager.CacheManager;
import com.ixvavex.manager.manager_v.PersonManager;
import com.ixvavex.task.CreateOrEditRoomTask;
import com.ixvavex.task.UploadPhotoTask;
import com.ixvavex.template.OnUploadListener;
import com.ixvavex.util.BitmapCompressUtils;
import com.ixvavex.util.ImageUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.GsonTools;
import com.http.HttpJsonResponse;
import com.task.TaskManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类的作用：创建包厢||编辑包厢
 */
public class CreateRoomPresenter implements CreateRoomContact.Presenter, PersonManager.PersonCallback, OnUploadListener {
    private final String TAG = "CreateRoomPresenter";
    private Context context;
    private CreateRoomContact.View view;
    private PersonManager manager;//接口回调
    /**
     * SIZE_DEFAULT is used when the GL query reports 0, and SIZE_LIMIT caps any larger reported
     * texture size.
     */
    private static final  int SIZE_DEFAULT = 2048;//裁剪等最大限制
    private static final  int SIZE_LIMIT = 4096;//同上
    private static final int MAX_IMG_SIZE = 375;
    /**
     * Target handed to BitmapCompressUtils.compressQuality for the cropped picture.
     */
    private int TARGET_SIZE = 500;

    public CreateRoomPresenter(Context context, CreateRoomContact.View view) {
        this.view = view;
        this.context = context;
        // PersonManager replies through personCallback, which is why the presenter registers
        // itself here.
        this.manager = new PersonManager();
        this.manager.setCallback(this);
    }

    private String roomId;
    private DialogFragment mUploadDialog;
    private String mPath;
    private UploadPhotoTask mCurTask = null;
    private boolean bUseCanceled = false;
    private int taskName;
    @Override
    public void createRoom(String path,String roomName, String intro,String keyWord,String pwd,String tip) {
        mPath = path;
        CreateOrEditRoomTask task = new CreateOrEditRoomTask(4090,
                mPath, "room.createRoom",intro,roomName,keyWord,pwd,tip,null,"");
        task.setOnUploadListner(this);
        TaskManager.getInstance().addTask(task);
    }

    @Override
    public void editRoom(String id,String path,String roomName, String intro,String keyWord,String pwd,String tip) {
        mPath = path;
        CreateOrEditRoomTask task = new CreateOrEditRoomTask(4092,
                mPath, "room.editRoom",intro,roomName,keyWord,pwd,tip,id,"");
        task.setOnUploadListner(this);
        TaskManager.getInstance().addTask(task);
    }

    @Override
    public void _getRoomDetailById(String roomId) {
        loadFromCach(4098);
        manager._getRoomDetailById(roomId);
    }


    /**
     * The first pass decodes only the bounds. The size is then halved repeatedly until both sides
     * fit: a 5000x3000 image with a limit of 2048 tries 1 (5000), then 2 (2500), then 4
     * (1250x750), and returns 4.
     */
    private int calculateBitmapSampleSize(Uri bitmapUri) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        int sampleSize = 1;
        options.inJustDecodeBounds = true;

        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(bitmapUri);
            BitmapFactory.decodeStream(is, null, options);
        } finally {
            is.close();
        }

        int maxImageSize = getMaxImageSize();
        for (;
             options.outHeight / sampleSize > maxImageSize
                     || options.outWidth / sampleSize > maxImageSize;
             sampleSize <<= 1
        ) ;

        return sampleSize;
    }

    /**
     * For example, a reported limit of 16384 becomes 4096, 2048 stays 2048, and 0 falls back to
     * 2048.
     */
    private int getMaxImageSize() {
        int textureLimit = getMaxTextureSize();
        if (textureLimit == 0) {
            return SIZE_DEFAULT;
        } else {
            return Math.min(textureLimit, SIZE_LIMIT);
        }
    }

    /**
     * If no GL context is current and the query writes nothing, the zero-filled array yields 0,
     * which getMaxImageSize treats as unknown.
     */
    private int getMaxTextureSize() {
        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        return maxSize[0];
    }

    @Override
    public String makeTempImg(String path) {
        Bitmap mUploadBitmap = null;
        bUseCanceled = false;
        try {
            Uri inPutPictureUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
            InputStream is = null;
            is = context.getContentResolver().openInputStream(inPutPictureUri);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = calculateBitmapSampleSize(inPutPictureUri);
            try {
                mUploadBitmap = BitmapFactory.decodeStream(is, null, opts);
            } finally {
                if (is != null) {
                    is.close();
                }
            }
            // The side is the shorter edge, so a 1250x750 decode becomes a 750x750 centre square.
            mUploadBitmap = ImageUtil.centerSquareScaleBitmap(mUploadBitmap, mUploadBitmap.getWidth() > mUploadBitmap.getHeight() ? mUploadBitmap.getHeight() : mUploadBitmap.getWidth());
            mUploadBitmap = BitmapCompressUtils.compressQuality(mUploadBitmap, TARGET_SIZE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mUploadBitmap == null) {
            return null;
        }
        String dir = AppCacheDir.getImageCacheDir(context);
        // The name is "temp" plus the source extension, so "/x/a.jpg" becomes temp.jpg in the
        // image cache, and each new picture with the same extension replaces the last one.
        File file = new File(dir, "temp" + path.substring(path.lastIndexOf(".")));
        String tempPath = file.getAbsolutePath();
        LogUtils.e(TAG,"tempPath--->"+tempPath+"  maxW-->"+mUploadBitmap.getWidth()+"  H-->"+mUploadBitmap.getHeight());
        ImageUtil.saveBitmap(mUploadBitmap, file.getAbsolutePath());
        return tempPath;
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        if (manager != null)
            manager = null;
        if (view != null) {
            view = null;
        }
        if(uploadBitmap != null){//防内存泄漏
            uploadBitmap = null;
        }
    }

    /**
     * 读取缓存数据
     */
    private void loadFromCach(int taskName) {
        JSONObject result = CacheManager.getInstance().loadJsonFromCache(taskName, false);
        if (result == null) {
            return;
        }
        String msg = result.optString("data");
        if (TextUtils.isEmpty(msg))
            return;
        if (taskName == 4098) {
            KtvRoomInfo roomInfo = GsonTools.fromJson(msg, KtvRoomInfo.class);
            view._getRoomDetailById(roomInfo);
        }


    }


    /**
     * 回调
     */

    @Override
    public void personCallback(int taskName, int flag, JSONObject result) {
        if (view != null) {
            view.showLoading(false);
        }
        this.taskName = taskName;
        if (result == null)
            return;

        //保存到本地
        CacheManager.getInstance().cacheJson(taskName, result, false);

        HttpJsonResponse resp = new HttpJsonResponse(result);
        LogUtils.e(TAG,"CREATE_OR_EDIT_ROOM-->"+result.toString());
        // A successful detail reply is parsed from the response message, and a failed one is
        // reported to the view as a failed edit.
        if (taskName == 4098 && view != null) {
            if (resp.isSuccess()) {
                KtvRoomInfo roomInfo = GsonTools.fromJson(resp.message, KtvRoomInfo.class);
                view._getRoomDetailById(roomInfo);
            }else {
                view.editRoomStatus(false);
            }
        }
    }

    private Bitmap uploadBitmap;
    @Override
    public void onUploaded(int what, Object res) {
        if (view == null) {
            return;
        }
        view.showLoading(false);
        if(res != null) {
            try {
                JSONObject res_ = new JSONObject(res.toString());
                int taskName = res_.optInt("taskName");
                int code = res_.optInt("code");
                if(what == 0) {//特定的值 成功，失败
                    String roomId = res_.optString("id");
                    switch (taskName) {
                        case 4090:
                            if(!TextUtils.isEmpty(roomId)){
                                view.createRoomStatus(true,roomId);
                            }
                            break;
                        case 4092:
                            view.editRoomStatus(true);
                            break;
                    }
                }else {
                    switch (taskName) {
                        case 4090:
                            view.showTips(code);
                            break;
                        case 4092:
                            view.editRoomStatus(false);
                            break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
