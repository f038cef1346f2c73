package com.welsadex.healthyhebei.compress;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

/**
 * Compresses images into one fixed subfolder of the app cache, using fixed size, format and
 * quality settings.
 */
public class CacheImageCompressor {

	public CacheImageCompressor(Context context) {
		// Output goes to <cacheDir>/compressed_images/<name>, so a second image with the same
		// target name overwrites the first.
		String cacheDir = context.getCacheDir().getPath();
		cacheDir = cacheDir + File.separator + "compressed_images";
		this.cacheDir = cacheDir;
	}

	// max width and height values of the compressed image
	private int maxWidth = 540;
	private int maxHeight = 960;
	private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
	private int quality = 45;
	private String cacheDir;

	/**
	 * Compresses a given image file using current configuration.
	 * 
	 * @param imageFile
	 *            the image that has to be compressed.
	 * @return compressed image file.
	 * @throws IOException
	 */
	public File compressToCache(File imageFile) throws IOException {
		// Reuses the source file's name, so sources with the same name in different folders share
		// one cache file.
		return compressToCacheNamed(imageFile, imageFile.getName());
	}
	
	public File compressToCacheNamed(File imageFile, String targetFileName) throws IOException {
		return BitmapCompressor.compressAndSave(imageFile, maxWidth, maxHeight,
				compressFormat, quality, cacheDir + File.separator
						+ targetFileName);
	}

}
