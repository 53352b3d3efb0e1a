/*
 * Provides static bitmap helpers for an Android app: shaping (rounded corners, center square
 * crops, scaling), JPEG/PNG compression and saving, sampled decoding, and loading images into
 * views through Glide, SVGA or Palette. For URLs, loadImage calls getBitmapStream(String), which
 * opens the file named by getFileName or first downloads into it through saveInputStream.
 * getScaleBitmapOptions opens its own stream only to read bounds, so each decode reads a fresh
 * stream. The only shared mutable state is the static PATH and PIC_PATH fields, which choose the
 * download cache directory and the default gallery subfolder. Glide and SVGA results in
 * setThemeBackground arrive later, so they check that the view's tag still equals the requested
 * path before touching it.
 */
package com.ixvavex.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.manager.manager_v.MiniUserMgr;
import com.ixvavex.model.UserInfo;
import com.ixvavex.url.HURL;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.task.Task;
import com.task.TaskManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 功能：图片处理工具。
 */
public class ImageUtil {

	/**
	 * Directory that getFileName puts in front of the hashed name of an http or https URL. It is
	 * public and not final, so any caller can change where downloads are cached.
	 */
	public static String PATH = "/mnt/sdcard/";

	/**
	 * Default subfolder under Pictures/ that saveImageWithAndroidQ uses when no directory name is
	 * given.
	 */
	public static String PIC_PATH = "ixvavex";

	public static final String TAG = "ImageUtil";

	 /**
     * 功能：用于设置圆角，宽高分别除以 pixels 得到圆角半径
     * @param bitmap
     * @param pixels
     * @return
     */
    public static  Bitmap toRoundCorner(Bitmap bitmap, float pixels) {
    	LogUtils.println("图片是否变成圆形模式了+++++++++++++");

        // Draws an anti-aliased rounded rectangle as a mask on a transparent ARGB_8888 canvas,
        // then paints the source over it. The corner radii are width/pixels and height/pixels, so
        // a 200x100 bitmap with pixels 4 gets corners 50 wide and 25 tall.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);                
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, bitmap.getWidth()/pixels, bitmap.getHeight()/pixels, paint);
        // SRC_IN is switched on only after the mask is drawn, so the image keeps only the pixels
        // where the mask is opaque; everything outside the rounded rect stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        LogUtils.println("pixels+++++++"+String.valueOf(pixels));

        return output; 

    }
    
    /**
     * Scales the source into the output through the shader's local matrix instead of making a
     * scaled copy, and the aspect ratio is not kept: a 100x50 source drawn at 80x80 is scaled by
     * 0.8 and 1.6. Returns null for a null source, and also when creating the output throws, for
     * example for a zero size.
     */
    public static Bitmap getRoundBitmapByShader(Bitmap bitmap, int outWidth, int outHeight, int radius, int strokeWidth) {
        if (bitmap == null) {
            return null;
        }
        int bitmapWidth   = bitmap.getWidth();
        int bitmapHeight  = bitmap.getHeight();
        float widthScale  = outWidth * 1f / bitmapWidth;
        float heightScale = outHeight * 1f / bitmapHeight;
        Matrix matrix     = new Matrix();
        matrix.setScale(widthScale, heightScale);
        Bitmap output      = null;

        try {
            output            = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888 );
            Canvas canvas     = new Canvas(output);
            Paint paint       = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mBitmapShader.setLocalMatrix(matrix);
            paint.setShader(mBitmapShader);
            // The rect is inset by strokeWidth on every side: with 0 the image fills the output,
            // and with 4 on an 80x80 output it spans 4 to 76.
            RectF rectF = new RectF(strokeWidth, strokeWidth, outWidth - strokeWidth, outHeight - strokeWidth);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // The green border is stroked on the same rect and centered on its edge, so half its
            // width covers the image and half falls in the inset margin.
            if (strokeWidth > 0) {
                Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                strokePaint.setColor(Color.GREEN);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(strokeWidth);
                canvas.drawRoundRect(rectF, radius, radius, strokePaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;

    }
	
	/**
	 * Scales each axis separately to exactly width x height, with filtering: a 400x200 bitmap
	 * asked for 100x100 gets factors 0.25 and 0.5. A null bitmap gives null.
	 */
	public static Bitmap getScaleBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		int W = bitmap.getWidth();
		int H = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(width / ((float) W), height / ((float) H));
		return Bitmap.createBitmap(bitmap, 0, 0, W, H, matrix, true);
	}
	
	
	/**
	 * Reads only the file's dimensions first, picks an integer inSampleSize from the longer side,
	 * decodes the sampled bitmap, and then passes it to compressImage to lower the quality. Only a
	 * strictly wider or strictly taller image is sampled, so a square one is decoded at full size.
	 * For example, 3000x2000 with maxWidth 1000 gives scale 3, and 2500x2000 gives 2 because the
	 * cast truncates 2.5.
	 */
	public static Bitmap compressScale(String srcPath , float maxHeight, float maxWidth) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设为true了
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath,newOpts);// 此时只读取尺寸
		
		// Cleared before the second decode so that BitmapFactory returns pixels rather than only
		// filling outWidth and outHeight.
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		int scale = 1;//be=1表示不缩放
		if (w >  h && w > maxWidth) {// 如果宽度大的话根据宽度固定大小缩放
			scale = (int) (newOpts.outWidth / maxWidth);
		} else if (w < h && h > maxHeight) {// 如果高度高的话根据高度固定大小缩放
			scale = (int) (newOpts.outHeight / maxHeight);
		}
		// Keeps inSampleSize at 1 or more when a non-positive maximum makes the division zero or
		// negative.
		if (scale <= 0)
			scale = 1;
		
		newOpts.inSampleSize = scale;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		return compressImage(BitmapFactory.decodeFile(srcPath,newOpts));// 压缩好比例大小后再进行质量压缩
	}

    
	/**
	 * Uses the same sampling rule as the path-based version, but first encodes the bitmap to JPEG
	 * in memory so that BitmapFactory can read the bounds and decode a sampled copy from bytes. If
	 * the quality-100 encoding is over 1024 KB, it is re-encoded once at quality 95 before
	 * sampling. The result then also goes through compressImage.
	 */
	public static Bitmap compressScale(Bitmap bmps, float maxHeight, float maxWidth) {
        
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        bmps.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if(baos.toByteArray().length/1024>1024){   
            baos.reset();   
            bmps.compress(Bitmap.CompressFormat.JPEG, 95, baos);   
        }         
		
        // A stream over the same bytes is used here and a second one below, because the
        // bounds-only decode consumes this one.
        InputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设为true了
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(inputStream,null,newOpts);// 此时只读取尺寸
		
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		int scale = 1;
		if (w > h && w > maxWidth) {
			scale = (int) (newOpts.outWidth / maxWidth);
		} else if (w < h && h > maxHeight) {
			scale = (int) (newOpts.outHeight / maxHeight);
		}
		if (scale <= 0)
			scale = 1;
		newOpts.inSampleSize = scale;
		InputStream inputStream2 = new ByteArrayInputStream(baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream2,null,newOpts);
		return compressImage(bitmap);
	}

	/**
	 * Encodes at quality 100, then lowers quality from 95 in steps of 5 while the last encoding is
	 * over 550 KB, and decodes the final bytes into a new Bitmap. The integer division means the
	 * loop only continues from 563,200 bytes upward, and the lowest quality it tries is 5, after
	 * which options reaches 0. The size limit applies to the encoding; the returned Bitmap keeps
	 * the compression artifacts, not the byte size.
	 */
	public static Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 95;
		while (options > 0 && baos.toByteArray().length / 1024 > 550) {	//循环判断如果压缩后图片是否大于550kb,大于继续压缩		
			baos.reset();//重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
			options -= 5;//每次都减少5
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
		return bitmap;
	}
	
	
	/**
	 * Casts directly, so only a BitmapDrawable works: any other Drawable throws
	 * ClassCastException, and null fails when getBitmap is called.
	 */
	public static Bitmap drawableToBitamp(Drawable drawable) {
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
      }

	/**
	 * Writes PNG only for a ".png" suffix and JPEG otherwise, always at quality 100. Returns false
	 * for an empty name, a null bitmap, or a failure to create, open or close the file. The suffix
	 * match is case sensitive, so "a.PNG" is written as JPEG data.
	 */
	public static boolean saveBitmap(Bitmap bmp, String filename) {
		if (TextUtil.isEmpty(filename)  || bmp == null) {
			return  false;
		}
	
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		int dotIndex = filename.lastIndexOf(".");
		String extendName  = dotIndex >= 0 ? filename.substring(dotIndex) : "";
		if (TextUtil.isNotEmpty(extendName)) {
			if (extendName.equals(".jpg") || extendName.equals(".jpeg")) {
				format = Bitmap.CompressFormat.JPEG;
			} else if (extendName.equals(".png")) {
				format = Bitmap.CompressFormat.PNG;
			} 
		}
		 
		File file = new File(filename);
		try {
			// createNewFile leaves an existing file in place, and the FileOutputStream opened next
			// truncates it. A missing parent directory makes this throw, and the method returns
			// false.
			file.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		}	 
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} 
		
		// This result is returned only after the stream has been flushed and closed without error.
		boolean compressed = bmp.compress(format, 100, out);
		
		try {
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return compressed;
	}

	/**
	 * Opens its own stream on the resource only to read the bounds, and returns options with
	 * inJustDecodeBounds cleared, ready for loadImage to decode a fresh stream. inSampleSize is
	 * raised only when both ratios are above 1, and then to the larger one. For 1000x400 asked as
	 * 200x200 the ratios are 5 and 2, so it samples by 5; for 1000x300 they are 5 and 1, so it
	 * stays at 1. A null return makes the caller decode at full size.
	 */
	private static BitmapFactory.Options getScaleBitmapOptions(int resId,
			int reqWidth, int reqHeight) {
		InputStream is = getBitmapStream(resId);
		if (is == null) {
			return null;
		}
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		op.inDither = false;
		// ALPHA_8 stays set in the returned options, so the later full decode that reuses them
		// also asks for this config.
		op.inPreferredConfig = Bitmap.Config.ALPHA_8;
		op.inSampleSize = 1;
		try {
			BitmapFactory.decodeStream(is, null, op);
			if (reqWidth > 0 && reqHeight > 0) {
				int widthRatio = (int) Math.ceil(op.outWidth / reqWidth);
				int heightRatio = (int) Math.ceil(op.outHeight / reqHeight);
				if (heightRatio > 1 && widthRatio > 1) {
					if (heightRatio > widthRatio) {
						op.inSampleSize = heightRatio;
					} else {
						op.inSampleSize = widthRatio;
					}
				}
			}

			op.inJustDecodeBounds = false;
		} catch (Exception e) {
			e.printStackTrace();		 
		}
		closeInputStream(is);
		return op;
	}
	
	/**
	 * Works like the resource variant, but reads the bounds through getBitmapStream(path), which
	 * may download and cache the file. When loadImage then calls getBitmapStream again, it finds
	 * the cached copy instead of downloading a second time.
	 */
	private static BitmapFactory.Options getScaleBitmapOptions(String filePath,
			int reqWidth, int reqHeight) {
		InputStream is = getBitmapStream(filePath);
		if (is == null) {
			return null;
		}
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inJustDecodeBounds = true;
		op.inDither = false;
		op.inPreferredConfig = Bitmap.Config.ALPHA_8;
		op.inSampleSize = 1;
		try {
			BitmapFactory.decodeStream(is, null, op);
			if (reqWidth > 0 && reqHeight > 0) {
				int widthRatio = (int) Math.ceil(op.outWidth / reqWidth);
				int heightRatio = (int) Math.ceil(op.outHeight / reqHeight);
				if (heightRatio > 1 && widthRatio > 1) {
					if (heightRatio > widthRatio) {
						op.inSampleSize = heightRatio;
					} else {
						op.inSampleSize = widthRatio;
					}
				}
			}

			op.inJustDecodeBounds = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeInputStream(is);
		return op;
	}

	/**
	 * Copies the stream into filePath in 1 KB chunks, replacing any existing file; the caller
	 * still owns and closes inputStream. On a read or write error the partial file is deleted, so
	 * a later getBitmapStream does not find a truncated cache entry.
	 */
	private static void saveInputStream(String filePath, InputStream inputStream) {
		FileOutputStream outputStream = null;
		try {

			outputStream = new FileOutputStream(new File(filePath));
			byte[] buffer = new byte[1024];
			
			int len;
			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}

			outputStream.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			new File(filePath).delete();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Uses the current activity's resources when there is one, and otherwise the application
	 * context's resources, to open the same raw resource id.
	 */
	private static InputStream getBitmapStream(int resId) {
		Activity activity = AppApplication.get().getCurrentActivity();
		return activity != null ? activity.getResources().openRawResource(resId) : AppApplication.getContext().getResources().openRawResource(resId);
	}

	// 优先读取本地缓存文件，没有则从网络下载并保存到本地
	private static InputStream getBitmapStream(String url) {
		// The local name comes from getFileName: an http or https URL maps to PATH plus its hash,
		// and a plain file path is used unchanged. A missing file is only logged, which leaves
		// inputStream null so that the download branch runs.
		FileInputStream inputStream = null;
		try {
			File file = new File(getFileName(url));

			try {
				inputStream = new FileInputStream(file);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A file with nothing available also triggers a download, so an empty cache file is
			// replaced. For a plain path with no file, new URL throws MalformedURLException, which
			// is caught below, and null is returned.
			if (inputStream == null || inputStream.available() <= 0) {
				URL netUrl = new URL(url);

				InputStream netStream = FirebasePerfUrlConnection.openStream(netUrl);
				try {
					saveInputStream(getFileName(url), netStream);
				} finally {
					closeInputStream(netStream);
				}
				// The first empty stream is closed before the newly written file is reopened; the
				// caller owns the returned stream and must close it.
				closeInputStream(inputStream);
				inputStream = null;
				inputStream = new FileInputStream(new File(getFileName(url)));
			}
		} catch (Exception e) {
			LogUtils.e("BitmapUtil", "读取图片流出错" + e.toString());
		}

		return inputStream;
	}

	/**
	 * Opens the resource twice: getScaleBitmapOptions uses one stream for the bounds, and this
	 * stream is decoded with the resulting sample size. Returns null when decoding fails, and
	 * closes this stream in every case.
	 */
	public static Bitmap loadImage(int resId, int reqWidth, int reqHeight) {
		Bitmap bitmap = null;
		InputStream inputStream = null;

		try {
			inputStream = getBitmapStream(resId);
			bitmap = BitmapFactory.decodeStream(inputStream, null, getScaleBitmapOptions(resId, reqWidth, reqHeight));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeInputStream(inputStream);
		}

		return bitmap;
	}

	/**
	 * Returns null for an empty path. A local path is read directly; an http(s) URL is downloaded
	 * to the cache on first use, which means blocking network I/O on the calling thread.
	 */
	public static Bitmap loadImage(String path, int reqWidth, int reqHeight) {
		if (TextUtil.isEmpty(path)) {
			return null;
		} else {
			Bitmap bitmap = null;
			InputStream inputStream = null;

			try {
				inputStream = getBitmapStream(path);
				bitmap = BitmapFactory.decodeStream(inputStream, null, getScaleBitmapOptions(path, reqWidth, reqHeight));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeInputStream(inputStream);
			}
			return bitmap;
		}
	}

	/**
	 * Also shows the decoded bitmap in the view, and leaves the view unchanged when decoding fails
	 * or the view is null.
	 */
	public static Bitmap loadImage(int resId, int reqWidth, int reqHeight, ImageView imageView) {
		Bitmap bitmap = loadImage(resId, reqWidth, reqHeight);
		if (bitmap != null && imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
		return bitmap;
	}

	public static Bitmap loadImage(String path, int reqWidth, int reqHeight, ImageView imageView) {
		Bitmap bitmap = loadImage(path, reqWidth, reqHeight);
		if (bitmap != null && imageView != null) {
			imageView.setImageBitmap(bitmap);
		}
		return bitmap;
	}

	/**
	 * Only logs close errors at debug level, so cleanup in finally blocks never replaces the
	 * method's real result with an exception.
	 */
	private static void closeInputStream(InputStream inputStream) {
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (Exception e) {
				LogUtils.d(TAG, e.toString());
			}
		}
	}
 
		
		/**
		 * Prefers the avatar URL from the cached user record; otherwise it builds one by
		 * formatting HURL.$.IMAGE_PATH with the id. Only a built URL is removed from Universal
		 * Image Loader's disk and memory caches, and only when clearCache is true, so a known
		 * user's avatar is never cleared here. The removal is handed to a TaskManager task rather
		 * than done inline, and the URL is returned without waiting for it.
		 */
		public static String getAvatarUrlById(int userId, boolean clearCache) {
			UserInfo u = MiniUserMgr.get().getUser(userId);
			boolean needClear = false;
			String url = null;
			if (u != null) {
				url = u.getAvatarUrl();
			} else {
				needClear = true;
				url = String.format(HURL.$.IMAGE_PATH, userId);
			}
			if (clearCache && needClear) {
				final String url1 =  url;
				 ObjUtil.ignoredTry(() -> {

					 Task task = new Task() {
							
							@Override
							protected void doTask() {
								super.doTask();
								ImageLoader.getInstance().getDiskCache().remove(url1);
								ImageLoader.getInstance().getMemoryCache().remove(url1);
							}
						};
						TaskManager.getInstance().addTask(task);
				 });
			}
			return url;
		}
		
		public static String getFileName(String url) {
			if (TextUtil.isEmpty(url)) {
				return "";
			} else if (url.startsWith("http://") || url.startsWith("https://")) {
				url = PATH + MD5Tools.md5Decode32(url);
			}
			
			return url;
		}
	 
		/**
		 * 设置图片适配铺满屏幕上
		 * @param context
		 * @param imageView
		 * @param  bitmap
		 */
		public static void setImageViewMathParent(Activity context, final ImageView imageView, final Bitmap bitmap) {
			

			// Reads the screen size from the activity's default display. The view is then capped
			// at the screen width, and at the larger of the screen height and the bitmap height.
			DisplayMetrics dm = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// 获取手机屏幕的宽度和高度
			int photoWidth = dm.widthPixels;
			int photoHeight = dm.heightPixels;
			// 获得宽度比例
			float scale = photoWidth / (float) bitmap.getWidth();
			
			// MATRIX scale type together with adjustViewBounds lets the view size itself from the
			// bitmap, within the max width and height set below.
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			Matrix matrix = new Matrix();
			imageView.setAdjustViewBounds(true);
			if (photoWidth < bitmap.getWidth()) {
				matrix.postScale(scale, scale);
			} else {
				float scaleWidth = ((float) 1) / scale;
				matrix.postScale(scaleWidth, scaleWidth);
			}
			
			imageView.setMaxWidth(photoWidth);
			imageView.setMaxHeight(photoHeight > bitmap.getHeight() ? photoHeight : bitmap.getHeight());
			imageView.setImageBitmap(bitmap);
			if (bitmap != null && bitmap.isRecycled()) {
        		bitmap.recycle();
        	}
		}

		/**
		 * 功能：根据图片的主色调生成渐变背景
		 * @param imageView
		 * @param bitmap
		 */
		public static void palette(final ImageView imageView, final Bitmap bitmap) {
			// Palette generation runs asynchronously, and the listener then fills the passed
			// bitmap itself with a vertical gradient, so that bitmap must be mutable. The first
			// non-zero color among light muted, dark vibrant and dark muted picks the pair: light
			// muted to light vibrant, dark vibrant to vibrant, or dark muted to muted. A missing
			// swatch reads as 0, which is transparent, so an image with none of these colors gets
			// a fully transparent fill.
			Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
				@Override
				public void onGenerated(Palette palette) {
					if (palette == null) {
						return;
					}
					if (palette.getLightMutedColor(0) != 0) {
						createLinearGradientBitmap(imageView, bitmap, palette.getLightMutedColor(0),
								palette.getLightVibrantColor(0));
					} else if (palette.getDarkVibrantColor(0) != 0) {
						createLinearGradientBitmap(imageView, bitmap, palette.getDarkVibrantColor(0),
								palette.getVibrantColor(0));
					} else {
						createLinearGradientBitmap(imageView, bitmap, palette.getDarkMutedColor(0),
								palette.getMutedColor(0));
					}
				}
			});
		}

		/**
		 * 功能：颜色的渐变
		 * @param imageView
		 */
		private static void createLinearGradientBitmap(final ImageView imageView, Bitmap bitmap, int firstColor, int endColor) {

			// Clears the target to transparent, then fills it from firstColor at the top to
			// endColor at the bottom, replacing every original pixel. With a null bitmap, a new
			// ARGB_4444 one is sized from the view, which must already be laid out, since a zero
			// width or height makes createBitmap throw.
			int[] colors = new int[]{firstColor, endColor};
			if (null == bitmap) {
				bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_4444);
			}
			Canvas canvas = new Canvas();

			Paint mPaint = new Paint();

			canvas.setBitmap(bitmap);
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			// 从顶部到底部的竖直渐变
			LinearGradient mLinearGradient = new LinearGradient(0, 0, 0, bitmap.getHeight(), colors[0], colors[1], Shader.TileMode.CLAMP);
			mPaint.setShader(mLinearGradient);
			canvas.drawRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), mPaint);
			imageView.setImageBitmap(bitmap);
		}
		
		/**
		 * 正方形剪切；宽大于高的剪切的边为两边；高大于宽的剪切的边为上下边
		 * 
		 * @param bitmap
		 * @param edgeLength
		 *            希望得到的正方形部分的边长
		 * @return
		 */
		public static Bitmap centerSquareScaleBitmap(Bitmap bitmap,
                                                            int edgeLength) {
			// Returns null for a null bitmap, an edge of 0 or less, or any failure while scaling
			// or cropping. A bitmap smaller than edgeLength on either side is returned unchanged,
			// without cropping.
			if (null == bitmap || edgeLength <= 0) {
				return null;
			}

			Bitmap result = bitmap;
			int widthOrg = bitmap.getWidth();
			int heightOrg = bitmap.getHeight();

			if (widthOrg >= edgeLength && heightOrg >= edgeLength) {
				// 压缩到一个最小长度是edgeLength的bitmap
				int longerEdge = (int) (edgeLength * Math.max(widthOrg, heightOrg) / Math
						.min(widthOrg, heightOrg));
				// The short side becomes edgeLength and the long side keeps the ratio, using
				// integer math: 800x600 with edge 300 gives longerEdge 300*800/600 = 400, so the
				// scaled size is 400x300. A square source takes the second branch of both
				// ternaries, and both sides become edgeLength.
				int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
				int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
				Bitmap scaledBitmap;

				try {
					scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
							scaledHeight, true);
				} catch (Exception e) {
					return null;
				}

				// 从图中截取正中间的正方形部分。
				int xTopLeft = (scaledWidth - edgeLength) / 2;
				// These offsets center the crop: for 400x300 with edge 300, x is 50 and y is 0, so
				// the sides are trimmed and the full height is kept.
				int yTopLeft = (scaledHeight - edgeLength) / 2;

				try {
					result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft,
							edgeLength, edgeLength);
					scaledBitmap.recycle();
				} catch (Exception e) {
					return null;
				}
			}

			return result;
		}
		
		/**
		 * 使用Glide加载图片中转方法
		 * <p>将url string或File 实例传入load中自动加载</p>
		 *
		 * @param context:Context上下文，
		 * @param urlOrFile：要加载的图片网络地址或File实例
		 * @param defaultRes:默认显示的资源
		 * @param errorRes:加载出现错误显示的资源
		 * @param showImageView:显示图片的imageView
		 */
		public static void glideLoadImage(Context context, Object urlOrFile, int defaultRes, int errorRes, ImageView showImageView) {
			if (urlOrFile == null) {
				LogUtils.e("glideLoadImage","glideLoadImage methods load object is null");
			} else {
				// Caches only the transformed result on disk, turns off Glide's animation, and
				// shows defaultRes while loading and errorRes on failure. A null source is only
				// logged, and the view is left as it is.
				Glide.with(context)
						.load(urlOrFile)
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.dontAnimate()
						.placeholder(defaultRes)
						.error(errorRes)
						.into(showImageView);
			}
		}
		/**
		 * 使用Glide加载图片中转方法
		 * <p>将url string或File 实例传入load中自动加载</p>
		 *
		 * @param context:Context上下文，
		 * @param urlOrFile：要加载的图片网络地址或File实例
		 * @param defaultRes:默认显示的资源
		 * @param errorRes:加载出现错误显示的资源
		 * @param target:加载图片的Target
		 */
		public static void glideLoadImage(Context context, Object urlOrFile, int defaultRes, int errorRes, Target<GlideDrawable> target) {
			if (urlOrFile == null) {
				LogUtils.e("glideLoadImage","glideLoadImage methods load object is null");
			} else {
				// Builds the same request as the ImageView overload, but delivers the drawable to
				// a caller-supplied Target.
				Glide.with(context)
						.load(urlOrFile)
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.dontAnimate()
						.placeholder(defaultRes)
						.error(errorRes)
						.into(target);
			}
		}

		/*
		 * 根据网络地址加载图片
		 */		
		public static Bitmap getImage(String path) throws Exception {
			// Makes two requests. The first only reads header field 0, the status line, and
			// rejects any response whose status line does not contain "200". A second connection
			// then streams the body and decodes it, so a body that is not an image decodes to
			// null. Any IOException is rethrown as a plain Exception with the same message.
			try {
				URL url = new URL(path);
				URLConnection conn = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
				String statusLineReader = conn.getHeaderField(0);
				
				if(statusLineReader.indexOf("200") < 0){
				throw new Exception("图片文件不存在或路径错误，错误代码："+statusLineReader);
				}
				
				if (conn instanceof HttpURLConnection) {
					((HttpURLConnection) conn).disconnect();
				}
				InputStream is = FirebasePerfUrlConnection.openStream(url);
				try {
					return BitmapFactory.decodeStream(is);
				} finally {
					closeInputStream(is);
				}
			} catch (IOException e) {
				throw new Exception(e.getMessage());
			}
		}
		
		/**
		 * ANDROID Q版本 直接保存图片到手机
		 * @param file
		 * @param fileName
		 * @param dirName
		 * @return
		 */
		public static boolean saveImageWithAndroidQ(Context context,File file, String fileName, String dirName) {
			// Inserts a new MediaStore image row under Pictures/dirName with the given display
			// name and a PNG MIME type, whatever the file's real format is. It then copies the
			// file's bytes into that row in 4096-byte chunks. RELATIVE_PATH is a column available
			// from Android 10 (API 29). Returns true only when the copy finishes; a failed insert,
			// a stream that cannot be opened, or an IOException gives false.
			if(TextUtil.isEmpty(dirName)) {
				dirName = PIC_PATH;
			}
			ContentValues contentValues = new ContentValues();
			contentValues.put(MediaStore.Images.Media.DESCRIPTION, "This is an image");
			contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
			contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			contentValues.put(MediaStore.Images.Media.TITLE, "Image.png");
			contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + dirName);
			
			Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			ContentResolver resolver = context.getContentResolver();
			Cursor cursor = resolver.query(external,null,MediaStore.Images.Media.DISPLAY_NAME + "=?",new String[]{fileName}, null);
			if (cursor != null) {
				cursor.close();
			}
			 
			Uri insertUri = resolver.insert(external, contentValues);
			OutputStream os = null;
			BufferedInputStream bis = null;
			try {
				bis = new BufferedInputStream(new FileInputStream(file));
				if (insertUri != null) {
					os = resolver.openOutputStream(insertUri);
				}
				if (os != null) {
					byte[] buffer = new byte[1024 << 2];
					int len = 0;
					while ((len = bis.read(buffer)) != -1) {
						os.write(buffer, 0, len);
					}
					os.flush();
					return true;
				}
			} catch (IOException e) {
			} finally {
				try {
					if (os != null) {
						os.close();
					}
					if (bis != null) {
						bis.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return false;
		}
		
		/**
		 * 截取控件的图
		 * @param v
		 * @return
		 */
		public static Bitmap shotImageByView(View v) {
			// Draws the view into an ARGB_8888 bitmap of its current size, so the view must
			// already be laid out, since a zero width or height makes createBitmap throw. A null
			// view gives null.
			if(v == null) {
				return null;
			}
	        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
	        Canvas canvas = new Canvas(bitmap);
	        canvas.drawColor(Color.TRANSPARENT);
	        v.draw(canvas);
	        return bitmap;
	    }
		
		
		/**
		 * 根据文件路径渲染图片  区分动图和静图
		 * @param icon
		 * @param path
		 */
		public static void setThemeBackground(SVGAImageView icon, final String path) {
			// Resets the view and stores path as its tag before any loading starts. Each
			// asynchronous completion compares the tag with its own path, so if the view is reused
			// for another path before a load finishes, the old result is dropped. An empty path or
			// any failure shows an empty ColorDrawable.
			icon.clear();
			icon.setVideoItem(null);
			icon.setImageDrawable(null);
			icon.setTag(path);
			if(TextUtil.isEmpty(path)) {
				icon.setImageDrawable(new ColorDrawable());
				return;
			}
			// SVGA files are parsed into an animation that starts once it is ready: remote ones
			// through decodeFromURL, and local ones from a file stream keyed by the hash of the
			// path. All other files are loaded through Glide, as a URL string or as a File.
			if(path.endsWith(".svga")) {
				if (path.startsWith("http")) {
					try {
						URL url = new URL(path);
					    SVGAParser.Companion.shareParser().decodeFromURL(url, new SVGAParser.ParseCompletion() {
							@Override
							public void onComplete(SVGAVideoEntity svgaVideoEntity) {
								if(ObjUtil.equals(icon.getTag(), path)) {
									icon.setVideoItem(svgaVideoEntity);
									icon.startAnimation();
								}
							}

							@Override
							public void onError() {
								if(ObjUtil.equals(icon.getTag(), path)) {
									icon.setImageDrawable(new ColorDrawable());
								}
							}
						});
					} catch (Exception e) {
						icon.setImageDrawable(new ColorDrawable());
					}
				} else {
					try {
						SVGAParser.Companion.shareParser().decodeFromInputStream(new FileInputStream(path),
								MD5Tools.md5Decode32(path), new SVGAParser.ParseCompletion() {
							@Override
							public void onComplete(SVGAVideoEntity svgaVideoEntity) {
								if(ObjUtil.equals(icon.getTag(), path)) {
									icon.setVideoItem(svgaVideoEntity);
									icon.startAnimation();
								}
							}
							
							@Override
							public void onError() {
								if(ObjUtil.equals(icon.getTag(), path)) {
									icon.setImageDrawable(new ColorDrawable());
								}
							}
						},true);
					} catch (Exception e) {
						icon.setImageDrawable(new ColorDrawable());
					}
				}
			} else {
				SimpleTarget<GlideDrawable> target = new SimpleTarget<GlideDrawable>() {
					@Override
					public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
						if(ObjUtil.equals(icon.getTag(), path)) {
							icon.setImageDrawable(resource);
						}
					}
					
					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						if(ObjUtil.equals(icon.getTag(), path)) {
							icon.setImageDrawable(new ColorDrawable());
						}
					}
				};
				if (path.startsWith("http")) {
					Glide.with(icon.getContext()).load(path).into(target);
				} else {
					Glide.with(icon.getContext()).load(new File(path)).into(target);
				}
			} 
		}
		
		
		/**
		 * 功能:根据分数选择等级
		 * 
		 * @param score
		 * @return
		 */
		public static int getWorkScore(int score ) {
			// Maps a score to a rating image using inclusive lower bounds: 9000 and up gives
			// song_score_sss, 8500 ss, 8000 s, 6000 a, 4000 b, and anything lower, negatives
			// included, gives c. For example, 8499 returns song_score_s.
			if (score >= 9000) {
				return R.mipmap.song_score_sss;

			} else if (score >= 8500) {
				return R.mipmap.song_score_ss;

			} else if (score >= 8000) {
				return R.mipmap.song_score_s;

			} else if (score >= 6000) {
				return R.mipmap.song_score_a;

			} else if (score >= 4000) {
				return R.mipmap.song_score_b;

			} else {
				return R.mipmap.song_score_c;
			}
		}

}
