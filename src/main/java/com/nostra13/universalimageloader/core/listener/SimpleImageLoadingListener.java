package com.nostra13.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Simple implementation of {@link ImageLoadingListener}.
 * Empty implementation of all listener methods.
 *
 * 图片加载的监听的简单实现
 * 每个监控方法的空实现
 *
 * @see ImageLoadingListener
 */
public class SimpleImageLoadingListener implements ImageLoadingListener {

	/**
	 * All callbacks do nothing. Subclasses override only the ones they need.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}
}
