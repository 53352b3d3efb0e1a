/*
 * Displays one chat image in a bubble and draws upload or download progress over it. bindData
 * sizes the view from the image's dimensions or a square default, loads the picture with Glide and
 * stores the ChatInfo as a view tag. A click reads that tag back: a failed incoming image is
 * queued for download again and the list given to bindAllData is updated when it ends, while an
 * outgoing or downloaded image opens PhotoBrowseActivity over every photo in that list.
 * onChildDraw paints a dimmed percentage for uploads and a spinning bitmap while a download runs.
 */
package com.ixvavex.im.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.R;
import com.ixvavex.im.PhotoBrowseActivity;
import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.model.ChatType;
import com.ixvavex.im.utils.ChatMsgHelper;
import com.ixvavex.im.utils.DownloadQueueHelper;
import com.ixvavex.util.EasyDownloader;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.UriUtil;
import com.ixvavex.utils.TextUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProgressImageView extends BubbleImageView implements View.OnClickListener{

    /**
     * A resource id used only as a view-tag key, under which bindData stores the ChatInfo that
     * onClick reads back.
     */
    private static final int DEFAULT_TAG_KEY = R.id.tv_time;
    private static final String TAG = ProgressImageView.class.getName();
    /**
     * Default size in pixels for both sides, read from the im_photo_size dimension;
     * measurePhotoSize fits images into it.
     */
    private int width, height;
    private int progress;
    private int state;
    private DisplayMetrics dm;
    private Rect rect;
    private Paint mTxtPaint;
    private Paint mAlphaPaint;
    private ChatInfo info;
    private int textSize = 13;
    private List<ChatInfo> mAllData;
    private BitmapFactory.Options options;
    public ProgressImageView(Context context) {
        super(context);
        init();
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mAlphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTxtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The local variable shadows the field; e.g. 13 sp at a scaled density of 2.0 becomes 26
        // px.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.textSize, getResources().getDisplayMetrics());
        mTxtPaint.setTextSize(textSize);
        mTxtPaint.setColor(Color.WHITE);
        setWillNotDraw(false);
        dm = getResources().getDisplayMetrics();
        setMaxWidth(dm.densityDpi * 50);
        rect = new Rect();
        setOnClickListener(this);
        // The spinner bitmap is decoded once here and rotated on every download frame.
        loading = BitmapFactory.decodeResource(getResources(), R.drawable.euc);
        width = height = getContext().getResources().getDimensionPixelSize(R.dimen.im_photo_size);
    }

    public void setProgressAndState(int p, int state) {
        this.progress = p;
        this.state = state;
        invalidate();
    }

    public void bindAllData(List<ChatInfo> allData) {
        this.mAllData = allData;
    }

    /**
     * Returns null when no list is bound or it is empty; otherwise the photo entries of both
     * directions in list order, possibly an empty list, which onClick uses as the gallery.
     */
    private List<ChatInfo> getImageInfos() {
        if (mAllData == null || mAllData.size() == 0) return null;
        List<ChatInfo> allData = new ArrayList<>();
        for (ChatInfo info : mAllData) {
            // 17: 本地图片, 16: 网络图片
            if (info.type == ChatType.TYPE_ME_PHOTO || info.type == ChatType.TYPE_OTHER_PHOTO) {
                allData.add(info);
            }
        }
        return allData;
    }


    public void bindData(ChatInfo info) {
        String path;
        this.info = info;
        path = info.content;
        int w, h;
        RelativeLayout.LayoutParams params = getMyLayoutParams();
        // An empty content path skips loading, but state, progress and the tag below are still
        // refreshed.
        if (TextUtil.isNotEmpty(path)) {
            // Content starting with http in any case marks a remote image, shown at the fixed
            // square size.
            if (path.toLowerCase().startsWith("http")) {
                params.width = w = width;
                params.height = h = height;
                setLayoutParams(params);
                logMsg("Http Photo Size :  w: " + w + "  h: " + h);
                Glide.with(getContext()).load("")
                        .placeholder(R.drawable.im_image_default)
                        .error(R.drawable.aio_image_fail_round).dontAnimate().into(this);
            }else{
                measurePhotoSize(params);
                w = params.width;
                h = params.height;
                logMsg("Path Photo Size :  w: " + w + "  h: " + h);
                if(w > 0 && h > 0) {
                    Glide.with(getContext()).load(new File(path)).override(w, h)
                            .error(R.drawable.define_background_1).dontAnimate().into(this);
                }
            }
        }
        state = info.uploadState;
        progress = info.progress;
        // Stores info on the view itself so the click handler receives the entry this view was
        // last bound to.
        setTag(DEFAULT_TAG_KEY, info);

        invalidate();
    }

    @Override
    public void onClick(View v) {

         // The tag replaces the field, so both refer to the entry last bound.
         info = (ChatInfo) v.getTag(DEFAULT_TAG_KEY);
        logMsg("DownloadState : " + info.downloadState + "  Type : " + info.type);
        // downloadState: 1 下载中, 2 下载失败, 3 下载完成
        if(info.type == ChatType.TYPE_OTHER_PHOTO && info.downloadState == ChatInfo.DOWNLOAD_FAITURE){
            // Switching to state DOWNLOAD_ING before redrawing makes onChildDraw show the spinner
            // during the download.
            info.downloadState = ChatInfo.DOWNLOAD_ING;
            invalidate();
            final String url = info.content;
            // The local name is the last URL segment inside the chat image cache directory; e.g. a
            // URL ending in /abc.jpg maps to the cache directory plus abc.jpg.
            final String filePath = AppCacheDir.getChatImageCacheDir()+getNameWithUrl(url);
            if(filePath == null ||  filePath.equals(url))
            {
                return;
            }
            final File file = new File(filePath);
            // An empty file is created first so the task gets an existing target; a creation
            // failure is only printed and the task is still queued.
            if(!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            DownloadQueueHelper.getInstance().addReDownloadImageTask(url,file, new EasyDownloader.OnEasyDownloadListener() {
                @Override
                public void onSuccessful(String fileUrl) {
                    logMsg("Download SuccessFul");

                    // Marks the matching list entry as downloaded (DOWNLOAD_SUCCESS) and points its
                    // content at the local file, then saves it and binds it again.
                    ChatInfo updateData = updateItemWithUrl(fileUrl,file.getPath(),ChatInfo.DOWNLOAD_SUCCESS);
                    if(updateData != null)
                    {
                        ChatMsgHelper.getInstance().updateChatInfo(updateData);
                        bindData(updateData);
                        invalidate();
                        // Falls back to this view's context when the application reports no
                        // current activity, so the media scan broadcast is still sent for the
                        // saved file.
                        Context activity = AppApplication.get().getCurrentActivity();
                        if (activity == null) {
                            activity = getContext();
                        }
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(UriUtil.fromFile(activity, file));
                        activity.sendBroadcast(intent);
                    }
                }

                @Override
                public void onFaiture(int code, String desc, Exception result) {
                    logMsg("Download Faiture");
                    // Marks as failed (DOWNLOAD_FAITURE) the entry whose content equals desc; the path
                    // stays unchanged.
                    updateItemWithUrl(desc,null,ChatInfo.DOWNLOAD_FAITURE);
                    invalidate();
                }
            });
        }else if(info.type == ChatType.TYPE_ME_PHOTO || info.downloadState == ChatInfo.DOWNLOAD_SUCCESS){
            List<ChatInfo> imageInfos = getImageInfos();
            if(imageInfos != null && imageInfos.size() != 0){
                int position = -1;
                // Finds the clicked entry in the filtered list by msgId; if it is absent the
                // gallery is not opened.
                for(int idx = 0,size = imageInfos.size();idx < size;idx++){
                   if(imageInfos.get(idx).msgId == info.msgId){
                       position = idx;
                       break;
                   }
                }
                if(position == -1){
                    return;
                }
                PhotoBrowseActivity.startActivity(v.getContext(), imageInfos, position);
            }
            return;

        }

    }



    private Bitmap loading;
    private int rotateAngle;

    @Override
    protected void onChildDraw(Canvas canvas, Path path, int paddingLeft, int paddingRight) {
        int w = getWidth() - paddingLeft;
        int h = getHeight();

        if (info.type == ChatType.TYPE_ME_PHOTO) {
            if (state == ChatInfo.UPLOAD_ING) {
                mAlphaPaint.setColor(Color.argb(160, 0, 0, 0));
                mTxtPaint.setColor(Color.WHITE);
            } else {
                // After upload the overlay is drawn but invisible.
                mAlphaPaint.setColor(Color.TRANSPARENT);
                mTxtPaint.setColor(Color.TRANSPARENT);
            }

            canvas.drawPath(path, mAlphaPaint);

            String text = progress + "%";
            mTxtPaint.getTextBounds(text, 0, text.length(), rect);
            // Centres the text: e.g. w 200 and text width 40 give x 80, and h 200 with text height
            // 20 give baseline y 110.
            int width = (w - rect.width()) / 2 ;
            int height = (h + rect.height()) / 2;
            canvas.drawText(text, width, height, mTxtPaint);
        } else if(info.type == ChatType.TYPE_OTHER_PHOTO && info.downloadState == ChatInfo.DOWNLOAD_ING){

            Matrix matrix = new Matrix();
            // The angle wraps at 360 and grows 3 degrees per frame, turning the bitmap around its
            // own centre.
            if(rotateAngle >= 360)
            {
                rotateAngle = 0;
            }
            matrix.setRotate(rotateAngle, loading.getWidth()/2f, loading.getHeight()/2f);//这个就是设置旋转
            rotateAngle +=3;
            // Each frame draws the rotated spinner into a new bitmap of the spinner's size, then
            // centres it in the area right of the left padding and vertically in the view.
            Bitmap temp_bm = Bitmap.createBitmap(loading.getWidth(), loading.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas temp_canvas = new Canvas(temp_bm);
            temp_canvas.drawBitmap(loading, matrix, null);
            canvas.drawBitmap(temp_bm,(getWidth()+paddingLeft-loading.getWidth())/2,(h-loading.getHeight())/2,null);
            // Invalidating inside the draw keeps frames coming until the download state changes,
            // which stops the spinner.
            invalidate();
        }
    }
    
    private void logMsg(String text)
    {
        LogUtils.e(TAG, text);
    }

    /**
     * 根据文件Url(资源路径)得到文件在本地的名称
     * @param url  网络路径
     * @return 如果失败返回url,否则是url的名称
     */
    public String getNameWithUrl(String url)
    {
        // Returns the text after the last slash; e.g. x/y/a.jpg gives a.jpg. Null or empty input,
        // input with no slash, or input ending in a slash is returned unchanged.
        String key = null;
        if(TextUtil.isEmpty(url))
        {
            return url;
        }
        int index = url.lastIndexOf("/");
        if(index != -1)
        {
            key = url.substring(index+1, url.length());
        }
        if(TextUtil.isEmpty(key))
        {
            return url;
        }
        return key;
    }

    /**
     * Updates the first bound entry whose content equals url, replacing content only when path is
     * non-empty; returns null when nothing is bound or nothing matches.
     */
    private ChatInfo updateItemWithUrl(String url,String path,int downState)
    {
        final int count = mAllData == null ? 0 : mAllData.size();
        for(int i = 0; i < count; i++)
        {
            ChatInfo inf = mAllData.get(i);
            if(inf.content.equals(url))
            {
                inf.downloadState = downState;

                if(TextUtil.isNotEmpty(path))
                {
                    inf.content = path;
                }
                return inf;
            }
        }
        return null;
    }

    private RelativeLayout.LayoutParams getMyLayoutParams() {
        RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams) getLayoutParams();
        if(params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }

        return params;
    }

    /**
     * Reads the image bounds from the file only when the entry has no stored size, and writes them
     * into the entry so later binds skip the decode.
     */
    private void measurePhotoSize(RelativeLayout.LayoutParams params){
        if(info.imgWidth <= 0 || info.imgHeight <= 0) {
            if (options == null) {
                options = new BitmapFactory.Options();
            }
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(info.content, options);

            info.imgWidth = options.outWidth;
            info.imgHeight = options.outHeight;
        }


        // Fits the image into the default box keeping its ratio: with a 200 px box, 400x200 gives
        // ratio 2 and 200x100, 200x400 gives ratio 0.5 and 100x200, and a square image stays
        // 200x200.
        float ratio = (info.imgWidth) / (info.imgHeight*1f);
        if(info.imgWidth > info.imgHeight){
            params.width = width;
            params.height = height;
            if(ratio > 0) {
                params.height = (int)(width / ratio);
            }
        }else{
            params.width = width;
            params.height = height;
            if(ratio > 0) {
                params.width = (int)(height * ratio);
            }
        }
        // Any side that still comes out non-positive is replaced by the default square.
        if(params.width <= 0 || params.height <= 0){
            params.width = width;
            params.height = height;
        }

        setLayoutParams(params);
    }
}
