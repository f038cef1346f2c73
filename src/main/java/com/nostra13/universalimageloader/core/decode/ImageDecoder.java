package com.nostra13.universalimageloader.core.decode;

import android.graphics.Bitmap;

/**
 * Decodes a {@link Bitmap} from the given decoding info.
 */
public interface ImageDecoder {

	/**
	 * Implementations decode using the options copied into decodingInfo.
	 */
	Bitmap decode(ImageDecodingInfo decodingInfo);

}
