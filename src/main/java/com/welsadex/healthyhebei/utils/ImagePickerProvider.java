/*
 * A FileProvider subclass with no members, so it behaves as FileProvider.
 */
package com.welsadex.healthyhebei.utils;

import android.support.v4.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}
