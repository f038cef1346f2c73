package com.nostra13.universalimageloader.core.a;

import android.graphics.Bitmap;

/**
 * Decodes a {@link Bitmap} from the given decoding info.
 */
public interface a_2 {

	/**
	 * Implementations decode using the options copied into decodingInfo.
	 */
	Bitmap decode(ImageDecodingInfo decodingInfo);

}
