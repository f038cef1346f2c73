package com.welsadex.healthyhebei.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decodes an image at a reduced power-of-two sample size, then re-encodes it to a file.
 */
public class BitmapCompressor {

	public static File compressAndSave(File imageFile, int maxWidth, int maxHeight,
			Bitmap.CompressFormat compressFormat, int quality,
			String filePath) throws IOException {
		// The target folder is created on demand; if it still cannot be made, opening the stream
		// throws FileNotFoundException.
		File parentFile = new File(filePath).getParentFile();
		if(!parentFile.exists()){
			parentFile.mkdirs();
		}
		Bitmap bitmap = decodeSampled(imageFile, maxWidth, maxHeight);
		if (bitmap == null) {
			throw new IOException("Cannot decode image: " + imageFile.getAbsolutePath());
		}
		FileOutputStream out = null;

		try {
			// An existing file at filePath is truncated and replaced.
			out = new FileOutputStream(filePath);

			bitmap.compress(compressFormat,
					quality, out);

		} finally {
			// The stream is flushed and closed even when compressing throws, and the
			// exception still propagates.
			if(out != null){
			out.flush();
			out.close();
			}
		}
		imageFile = new File(filePath);
		return imageFile;
	}
	
	/**
	 * returns the original bitmap as a bitmap compressed file with desired
	 * compression properties.
	 * @param imageFile
	 * @param reqWidth
	 *            - compressed image requested width
	 * @param reqHeight
	 *            - compressed image requested height
	 * @return original bitmap compressed with the new sampled size
	 */
	public static Bitmap decodeSampled(File imageFile, int reqWidth,
			int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This bounds-only pass fills outWidth/outHeight without allocating pixels, so the sample
		// size can be chosen before any real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		// RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, halving decode memory.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
	}
	
	/**
	 * calculate sample size
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		// 1 means full size; it stays 1 when the image already fits both limits.
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Example: a 3000x4000 image with limits 540x960 gives halves 1500x2000; the loop
			// stops at 4, decoding to 750x1000. The result can exceed the limits, since only whole
			// powers of two are used.
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) >= reqHeight
					&& (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}
}
