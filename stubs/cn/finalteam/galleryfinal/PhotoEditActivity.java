/* Stand-in for GalleryFinal (not served by any registry): the crop screen. It cuts the photo without asking: the
 * centred square (square crop) or the centred area with the asked width/height ratio, scaled to the
 * asked size when one is given, saves it as a JPEG in the app's cache folder and reports that file.
 * It shows nothing itself and finishes when done. */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;

public class PhotoEditActivity extends Activity {

    static final String EXTRA_PHOTO_PATH = "photo_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        final String path = getIntent().getStringExtra(EXTRA_PHOTO_PATH);
        final FunctionConfig config = GalleryFinal.getFunctionConfig() != null
                ? GalleryFinal.getFunctionConfig() : new FunctionConfig.Builder().build();
        new Thread(() -> {
            String result = null;
            String error = null;
            try {
                result = crop(path, config).getAbsolutePath();
            } catch (IOException | RuntimeException e) {
                error = "Cannot crop the photo: " + e.getMessage();
            }
            final String cropped = result;
            final String failure = error;
            runOnUiThread(() -> {
                if (cropped != null) {
                    GalleryFinal.deliverSuccess(Collections.singletonList(new PhotoInfo(cropped)));
                } else {
                    GalleryFinal.deliverFailure(failure);
                }
                finish();
            });
        }).start();
    }

    private File crop(String path, FunctionConfig config) throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new IOException("no photo at " + path);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int target = Math.max(config.cropWidth, config.cropHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (target > 0) {
            while (Math.min(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= target) {
                options.inSampleSize *= 2;
            }
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            throw new IOException("not an image: " + path);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        float ratio;
        if (config.cropSquare) {
            ratio = 1f;
        } else if (config.cropWidth > 0 && config.cropHeight > 0) {
            ratio = (float) config.cropWidth / config.cropHeight;
        } else {
            ratio = (float) width / height;
        }
        int cutWidth = width;
        int cutHeight = Math.round(width / ratio);
        if (cutHeight > height) {
            cutHeight = height;
            cutWidth = Math.round(height * ratio);
        }
        Bitmap cut = Bitmap.createBitmap(source, (width - cutWidth) / 2, (height - cutHeight) / 2, cutWidth, cutHeight);
        int outWidth = config.cropWidth > 0 ? config.cropWidth : cutWidth;
        int outHeight = config.cropHeight > 0 ? config.cropHeight : cutHeight;
        if (config.cropSquare) {
            outWidth = outHeight = Math.min(outWidth, outHeight);
        }
        Bitmap output = outWidth == cutWidth && outHeight == cutHeight ? cut
                : Bitmap.createScaledBitmap(cut, outWidth, outHeight, true);

        File dir = new File(getCacheDir(), "galleryfinal");
        dir.mkdirs();
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            output.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
