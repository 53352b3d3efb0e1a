/*
 * Shows one image from a URI in a zoomable view and, when the complete button is tapped, hands
 * that URI to CutoverBackGroundHelper to set it as the chat background. The activity registers
 * itself as the helper's listener on each tap, closes when the helper reports a result, and
 * removes itself as listener in onDestroy.
 */
package com.torvinor.bauhinia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvavex.activity.ActivityTheme;
import com.ixvavex.utils.TextUtil;

import uk.co.senab.photoview.PhotoView;

/**
 *  传入图片参数，显示单张图片预览，图片可双指缩放
 *  聊天背景预览
 */
public class PhotoLargeActivity extends ActionBarActivity implements CutoverBackGroundHelper.CutoverBackGroundListener {
    private PhotoView photo;
    public static final String CHAT_BG_SELECT_FINISH = "chat_bg_select_finish";
    /**
     * newIntent stores the URI as a string under this key and onCreate parses it back; newIntent
     * needs a non-null uri.
     */
    static final String EXTRA_URI = "chat_bg.uri";
    private Uri uri;
    private Activity mActivity;

    public static Intent newIntent(Context context, Uri uri) {
        Intent intent = new Intent();
        intent.setClass(context, PhotoLargeActivity.class);
        intent.putExtra(EXTRA_URI, uri.toString());
        return intent;
    }



    @Override
    protected void onCreateTheme(ActivityTheme theme) {
        super.onCreateTheme(theme);
        theme.setTranslucentStatus(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo);
        mActivity=this;

        // A missing or empty extra leaves uri null, so the button does nothing and onStart loads
        // no image.
        String uriText = getIntent().getStringExtra(EXTRA_URI);
        if (TextUtil.isNotEmpty(uriText)) {
            uri = Uri.parse(uriText);
        }

        setActionButton(new ActionButtonBuilder()
                        .setText(R.string.chat_select_background_complete_btn)
                        .setTextColor(0xFFFFFFFF)
                        .setBackground(0xFF28B4D2, 0xFFFFFFFF)
                        .setOnClickListener(v -> {
                            if (uri == null) return;
                            CutoverBackGroundHelper.getInstance()
                                    .setCutoverBackGroundListener(this)
                                    .createBuilder()
                                    .handlerPhoto(mActivity,uri);
                        })
        );
        photo = (PhotoView) findViewById(R.id.photo);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The image is loaded each time the screen becomes visible; onStop tears down this
        // activity's Glide requests.
        if (uri != null) {
            Glide.with(this)
                    .load(uri)
                    .placeholder(R.drawable.default_image)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .into(photo);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        Glide.with(this).onDestroy();
    }

    @Override
    protected void onDestroy() {
        CutoverBackGroundHelper.getInstance().removeCutoverBackGroundListener(this);
        super.onDestroy();
    }


    /**
     * The bitmap is not used here; a result from the helper just closes the preview.
     */
    @Override
    public void handlerPhotoResult(Bitmap result) {
        finish();
    }

}
