/*
 * Holds what a decoder needs for one image: keys, addresses, target size, scale types, downloader
 * and its own copy of the bitmap decoding options. The constructor reads the scale type,
 * downloader extra, EXIF flag and options from the display configuration. copyOptions then fills a
 * fresh BitmapFactory.Options field by field, and copies the newer fields only on platform
 * versions that have them.
 */
package com.nostra13.universalimageloader.core.decode;

import android.annotation.TargetApi;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * 图片解码配置信息
 * Information for decoding an image to a Bitmap
 */
public class ImageDecodingInfo {

	private final String imageKey;
	private final String imageUri;
	private final String originalImageUri;
	private final ImageSize targetSize;
	private final ImageScaleType imageScaleType;
	private final ViewScaleType viewScaleType;
	private final ImageDownloader downloader;
	private final Object extraForDownloader;
	private final BitmapFactory.Options decodingOptions;
	private final boolean considerExifParams;

	public ImageDecodingInfo(String imageKey, String imageUri, String originalImageUri,
			ImageSize targetSize,
			ViewScaleType viewScaleType, ImageDownloader downloader, DisplayImageOptions configuration) {
		this.imageKey = imageKey;                                              //图片的key
		this.imageUri = imageUri;                                              //图片地址
		this.originalImageUri = originalImageUri;
		this.targetSize = targetSize;
		// The scale type, downloader extra and EXIF flag come from the configuration, while the
		// view scale type and target size come from the caller.
		this.imageScaleType = configuration.getImageScaleType();                                            //配置中,解码图片的缩放方式
		this.viewScaleType = viewScaleType;                                    //图片控件原始的缩放方式
		this.downloader = downloader;                                          //网络图片加载器
		this.extraForDownloader = configuration.getExtraForDownloader();                           //额外的信息
		this.considerExifParams = configuration.isConsiderExifParams();                           //是否考虑exif
		// A new Options object is used so that changing decodingOptions, such as its inSampleSize,
		// leaves the configuration's options untouched. Reference fields such as inTempStorage and
		// inBitmap still point at the same objects.
		decodingOptions = new BitmapFactory.Options();                         //位图的解码配置
		copyOptions(configuration.getDecodingOptions(), decodingOptions);                       //将解码配置里的属性复制到这里
	}

	private void copyOptions(BitmapFactory.Options srcOptions, BitmapFactory.Options destOptions) {
		destOptions.inDensity = srcOptions.inDensity;
		destOptions.inDither = srcOptions.inDither;
		destOptions.inInputShareable = srcOptions.inInputShareable;
		destOptions.inJustDecodeBounds = srcOptions.inJustDecodeBounds;
		destOptions.inPreferredConfig = srcOptions.inPreferredConfig;
		destOptions.inPurgeable = srcOptions.inPurgeable;
		destOptions.inSampleSize = srcOptions.inSampleSize;
		destOptions.inScaled = srcOptions.inScaled;
		destOptions.inScreenDensity = srcOptions.inScreenDensity;
		destOptions.inTargetDensity = srcOptions.inTargetDensity;
		destOptions.inTempStorage = srcOptions.inTempStorage;     //临时存储图片的byte区域

		// inPreferQualityOverSpeed exists from API 10, and inBitmap and inMutable from API 11.
		// These checks keep older platforms from touching fields they lack, and @TargetApi on the
		// helpers quiets lint for those accesses.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
			copyOptions10(srcOptions, destOptions);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			copyOptions11(srcOptions, destOptions);
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
	private void copyOptions10(BitmapFactory.Options srcOptions, BitmapFactory.Options destOptions) {
		destOptions.inPreferQualityOverSpeed = srcOptions.inPreferQualityOverSpeed;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void copyOptions11(BitmapFactory.Options srcOptions, BitmapFactory.Options destOptions) {
		destOptions.inBitmap = srcOptions.inBitmap;
		destOptions.inMutable = srcOptions.inMutable;
	}
}
