/*
 * Shows a background image for two seconds, then sends the user to the guide screen on first
 * launch or to MainActivity afterwards. init decodes the background at reduced size and posts a
 * delayed message: 101 when firstRunKey has no stored value and 100 otherwise. handler2 turns that
 * message into goToGuide or goToMain. goToGuide stores the key, so only the first launch sees the
 * guide, and both routes finish this activity, whose onDestroy then recycles the background
 * bitmap.
 */
package com.welsadex.healthyhebei.ui.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.InputStream;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.ui.register.GuideActivity;
import com.welsadex.healthyhebei.utils.ImageUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

/**
 * 欢迎
 */
public class WelcomeActivity extends BaseActivity {
    /**
     * Any non-null value stored under this key marks the first run as done; goToGuide stores the
     * key itself as that value.
     */
    private String firstRunKey = "isFirst420";
    ImageView bgImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        bgImage = (ImageView) findViewById(R.id.iv_wel_bg);
        bgImage.setImageBitmap(decodeSampledBitmap(this, R.drawable.bg_hb_healthy));
        if (PreferenceUtils.getString2(context, firstRunKey) == null) {//第一次运行时
            handler2.sendEmptyMessageDelayed(101,2000);
        } else {
            handler2.sendEmptyMessageDelayed(100,2000);
        }


    }
    /**
     * 处理消息
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //已经运行过1次之后的界面跳转
                case 100:
                    // Skips navigation if the activity is already finishing, for example when the
                    // user left during the two-second delay.
                    if (!isFinishing()) {
                        goToMain();
                    }
                    break;
                //第一次运行时的界面跳转
                case 101:
                    if (!isFinishing()) {
                        goToGuide();
            }

                    break;
            }
        }
    };
    private void goToMain() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }
    private void goToGuide() {
        // Writing the key before leaving makes the next launch take the 100 route.
        PreferenceUtils.putString(context, firstRunKey, firstRunKey);
        Intent intent = new Intent();
        intent.setClass(context, GuideActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleBackground();
    }

    /**
     * Recycles the bitmap first, then detaches the view and clears bgImage, so a second call
     * returns at the first check; drawables that are not BitmapDrawable are left alone.
     */
    public void recycleBackground() {
        if (bgImage == null) {
            return;
        }
        Drawable drawable = bgImage.getDrawable();
        if (drawable == null || !(drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
        ViewGroup parentView = (ViewGroup) bgImage.getParent();
        if (parentView != null) {
            if (bgImage != null) {
                parentView.removeView(bgImage);
                bgImage = null;
            }
        }

        System.gc();
    }

    public static Bitmap decodeSampledBitmap(Context context, int resId) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel, half of ARGB_8888, and keeps no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Passes -1 for the side limit, so only the 128 * 128 = 16384 pixel cap applies.
        options.inSampleSize = calculateInSampleSize(options, -1, 128 * 128);
        options.inJustDecodeBounds = false;
        InputStream is = context.getResources().openRawResource(resId);
        bitmap = BitmapFactory.decodeStream(is, null, options);
        // The stream is closed after decoding, and the bitmap from decodeStream is returned as is.
        ImageUtils.closeQuietly(is);
        return bitmap;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int minSideLength, int maxNumOfPixels) {
        // Rounds the raw factor: up to 8 it becomes the next power of two (5 gives 8), and above 8
        // it becomes the next multiple of 8 (12 gives 16).
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    private static int computeSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        // lowerBound is the smallest factor that keeps the pixel count within the cap: for 2000 x
        // 1000 and 16384 it is ceil(sqrt(2000000 / 16384)) = ceil(11.05) = 12, which
        // calculateInSampleSize rounds to 16.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // upperBound is the largest factor that keeps both sides at least minSideLength; with no
        // side limit it is fixed at 128.
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        // With both limits off the image is not scaled; with only the pixel cap set the lower
        // bound wins, and otherwise the side limit decides.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

}
