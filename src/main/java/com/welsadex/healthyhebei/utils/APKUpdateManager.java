/*
 * An Activity subclass with no members of its own, adding nothing to Activity.
 */
package com.welsadex.healthyhebei.utils;

import android.app.Activity;

public class APKUpdateManager  extends Activity {

}
