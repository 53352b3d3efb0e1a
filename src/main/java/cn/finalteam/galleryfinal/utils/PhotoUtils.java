/*
 * Shrinks photo files and fixes their rotation. compressSize decodes a file with a sample factor
 * from calculateRatio, measured against 720x1280. The quality helpers then re-encode that bitmap
 * as JPEG at falling quality until it fits a kilobyte budget. compressToStream returns the file's
 * raw bytes when the file is already within that budget. rotateBitmap reads the EXIF orientation,
 * rotates a reduced decode, and overwrites the source file through saveBitmap, which recycles the
 * bitmap it writes.
 */
package cn.finalteam.galleryfinal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhotoUtils {
	
	private final static int TARGET_WIDTH = 720;
	private final static int TARGET_HEIGHT = 1280;
	/**
	 * Budget in kilobytes, compared against byte counts integer-divided by 1024.
	 */
	private final static int TARGET_SIZE = 200;
	
	/**
	 * 压缩图片
	 * @param path 图片路径
	 * @param quality 是否质量压缩
	 */
	public static Bitmap compress(String path, boolean quality) {
		Bitmap bitmap = compressSize(path, TARGET_WIDTH, TARGET_HEIGHT);
		// The quality pass runs only when asked and when the decode succeeded; an undecodable path
		// yields null.
		if(quality && bitmap != null) {
			bitmap = compressQuality(bitmap, TARGET_SIZE);
		}
		return bitmap;
	}
	
	/**
	 * 压缩图片
	 */
	public static Bitmap compress(String path) {
		Bitmap bitmap = compressSize(path, TARGET_WIDTH, TARGET_HEIGHT);
		if(bitmap == null) {
			return bitmap;
		}
		bitmap = compressQuality(bitmap, TARGET_SIZE);
		return bitmap;
    }
	
	/**
     * 压缩图片到指定输出流，并返回图片数据流
     */
	public static byte[] compressToStream(String path) {
		File file = new File(path);
		if (file.exists()) {
			long fileSize = file.length();
			// Integer division truncates, so a 205,700-byte file counts as 200 KB and is returned
			// unchanged.
			int sizeKb = (int) (fileSize/1024);
			if(sizeKb > TARGET_SIZE) {
				Bitmap bitmap = compressSize(path, TARGET_WIDTH, TARGET_HEIGHT);
				if(bitmap == null) {
					return null;
				}
				return compressQualityToStream(bitmap, TARGET_SIZE);
			}else{
				return fileToByteArray(file);
			}
		}
		return null;
	}
	
	/**
	 * 质量压缩
	 * @param size 图片大小 (kb)
	 */
	public static Bitmap compressQuality(Bitmap image, int size) {
		
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, os);
		int kb = os.toByteArray().length/1024;
		// Each pass re-encodes the original image rather than the previous output, lowering the
		// setting by 10 after each encode.
		while (kb > size) {
			os.reset(); // clear ByteArrayOutputStream
			image.compress(Bitmap.CompressFormat.JPEG, quality, os);
			quality -=10;
			kb = os.toByteArray().length/1024;
		}
		
		InputStream inputStream = new ByteArrayInputStream(os.toByteArray());
		// Decoding the compressed bytes keeps the pixel dimensions; only JPEG artifacts carry over
		// into the returned bitmap.
		image = BitmapFactory.decodeStream(inputStream, null, null);
		return image;
		
	}
	
	/**
	 * 质量压缩图片到输出流，返回流数据
	 */
	public static byte[] compressQualityToStream(Bitmap image, int size) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, os);
		int kb = os.toByteArray().length/1024;
		while (kb > size) {
			os.reset();
			image.compress(Bitmap.CompressFormat.JPEG, quality, os);
			// Steps of 2 give finer control than compressQuality. The loop stops once quality
			// reaches zero, so the result can still exceed size.
			quality -=2;
			kb = os.toByteArray().length/1024;
			if(quality <= 0) {
				break;
			}
		}
		return os.toByteArray();
		
	}
	
	/**
	 * 压缩尺寸
	 */
	public static Bitmap compressSize(String path, int width, int height) {
		Options opts = new Options();
		opts.inJustDecodeBounds = false;
		// Pixels are decoded here, with each side divided by the sample factor.
		int ratio = calculateRatio(path, width, height);
		opts.inSampleSize = ratio;
		return BitmapFactory.decodeFile(path, opts);
	}
	
	public static int calculateRatio(String path, int width, int height) {
		Options opts = new Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inJustDecodeBounds = false;
		int imageWidth = opts.outWidth;
		int imageHeight = opts.outHeight;
		// Averages the per-axis integer ratios. For example, a 3000x4000 photo gives 3000/720=4
		// and 4000/1280=3, so (4+3)/2=3. Images smaller than the target give 0, which becomes 1
		// (full size).
		int ratio = (imageWidth/width + imageHeight/height)/2;
		if(ratio > 0) {
			return ratio;
		}else{
			return 1;
		}
	}

	/**
	 * 文件转换程数组
	 */
	private static byte[] fileToByteArray(File file) {
		byte[] bytes = null;
		
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			FileInputStream fis = new FileInputStream(file);
			byte[] tmp = new byte[1024];
			
			int len = 0;
			// Copies the file in 1 KB chunks until read returns -1 at end of file.
			while (true) { // 当还有内容可读的时候
				len = fis.read(tmp); // 就读取(将内容读取到temp字节数组中)
				if(len==-1) break;
				os.write(tmp, 0, len); // 然后将temp字节数组中内容写入到bos中
			}
			fis.close();
			os.flush(); // 清除将bos的数据提交
			os.close();
			bytes = os.toByteArray(); // 将bos中的数据 写入
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bytes;

	}
	
	/**
	 * 获取图片角度
	 */
    public static int getBitmapDegree(String path) {  
	    int degree = 0;  
	    try {   
	        // get exif
	        ExifInterface exifInterface = new ExifInterface(path);
	        // get orientation
	        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
	        // according the value of orientation to determine the rotate degree
	        switch (orientation) {
	        case ExifInterface.ORIENTATION_ROTATE_90:
	            degree = 90;
	            break;
	        case ExifInterface.ORIENTATION_ROTATE_180:
	            degree = 180;
	            break;
	        case ExifInterface.ORIENTATION_ROTATE_270:
	            degree = 270;
	            break;
	        }

	    }catch (IOException e) {
	        e.printStackTrace();
	    }
	    // 0 is also returned when the EXIF data cannot be read.
	    return degree;
	}
	
	/**
	 * 旋转图片
	 */
	public static void rotateBitmap(String path){
		System.currentTimeMillis();
		// The decode is size-reduced, so a file that gets rotated is also saved at the smaller
		// resolution.
		Bitmap bitmap = PhotoUtils.compress(path, false);
		if (bitmap == null) {
			return;
		}
		
		int angle = getBitmapDegree(path);
		if(angle > 0) {
			// 根据图片的旋转角度，生成相应角度的图片
			Matrix matrix = new Matrix();
			matrix.postRotate(angle);
			// Rotating by 90 or 270 swaps the output width and height.
			Bitmap targetBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
			
			if (targetBitmap != null) {
				System.currentTimeMillis();
				saveBitmap(path, targetBitmap);
			}
		}
		// Only the source bitmap is recycled here; saveBitmap recycles the rotated one.
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}
	
	/**
	 * 保存Bitmap到本地
	 */
	private static void saveBitmap(String path, Bitmap bitmap) {
		File file = new File(path);
		
		// The existing file is deleted and recreated empty before the bitmap is checked or
		// written.
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		}catch (IOException e) {
			e.printStackTrace();
		}

		if(bitmap == null || bitmap.isRecycled()) {
			return;
		}
		
		if(!file.exists()) return;
		
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Always writes JPEG at quality 100, whatever the source format was.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(out != null){
				try {
					out.close();
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Recycles the passed bitmap on every path after writing, so callers must not use it
			// afterwards.
			bitmap.recycle();
		}
	}

	
	
}
