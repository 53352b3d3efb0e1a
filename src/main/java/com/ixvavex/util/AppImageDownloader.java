/*
 * Image downloader for the image-loading library that handles URIs outside the library's built-in
 * schemes. An empty URI or the default face path is answered with the bundled default_image
 * resource, encoded as a PNG stream. Any other URI goes to the base downloader's handling.
 */
package com.ixvavex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixvavex.R;
import com.ixvavex.utils.TextUtil;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AppImageDownloader extends BaseImageDownloader {

    public AppImageDownloader(Context context) {
        super(context);
    }

    public AppImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws IOException {
        //过滤mipmap自定义头像
        LogUtils.d("AppLoad", "imageUri:" + imageUri);

        // Example: an imageUri of "" or "/img/default_face.png" both yield the default image
        // instead of reaching the base class.
        if (TextUtil.isEmpty(imageUri)
                || "/img/default_face.png".equals(imageUri)) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image);
            return Bitmap2InputStream(bitmap, 50);
        }
        return super.getStreamFromOtherSource(imageUri, extra);
    }

    public InputStream Bitmap2InputStream(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality of 50 given by the caller. The
        // whole encoded image is held in memory before being wrapped as a stream.
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }
}
