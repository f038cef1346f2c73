package com.nostra13.universalimageloader.cache.disc;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.InputStream;

/**
 * Interface for disk cache
 * 图片的硬盘缓存接口
 */
public interface DiskCache {

	/** Returns file of cached image
	 * 返回缓存的图片的文件
	 * */
	File get(String imageUri);

	/**
	 * Saves image stream in the disk cache.
	 * 保存缓存的图片流
	 *
	 * @param imageUri    image URI 图片的地址
	 * @param imageStream Input stream of image 图片流
	 * @param listener    Listener for image copying 图片复制的监听回调
	 * @return <b>true</b> - if image was saved successfully; <b>false</b> - if image wasn't saved in disk cache.
	 */
	boolean save(String imageUri, InputStream imageStream, IoUtils.CopyListener listener);

	/**
	 * Saves bitmap in the disk cache. 保存缓存的图片
	 *
	 * @param imageUri Original image URI
	 * @param bitmap   Bitmap to cache
	 * @return <b>true</b> - if bitmap was saved successfully; <b>false</b> - if bitmap wasn't saved in disk cache.
	 */
	boolean save(String imageUri, Bitmap bitmap);
}
