/*
 * Shows a four-page pager of guide pages and leaves for MainActivity from the last page. init
 * inflates each page, gives its page_page view a bitmap background, collects the four views in
 * order into pageViews and hands that list to GuidePagerAdapter. A page-change listener keeps four
 * indicator images in step with the selected page. The button inside the last page starts
 * MainActivity and finishes this activity. loadBitmap, calculateInSampleSize and computeSampleSize
 * form a chain: the first asks the second for a sample size, and the second rounds the raw figure
 * that the third works out.
 */
package com.welsadex.healthyhebei.ui.register;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.ui.InkPageIndicator;
import com.welsadex.healthyhebei.ui.other.MainActivity;
import com.welsadex.healthyhebei.utils.ImageUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * Four indicator images, one per page; onPageSelected marks exactly one of them with guide_ok.
     */
    private ImageView page0Image;
    private ImageView page1Image;
    private ImageView page2Image;
    private ImageView page3Image;

    private LayoutInflater inflater;
    private View page0View;
    private View page1View;
    private View page2View;
    private View page3View;

    /**
     * List order is page order: indexes 0 to 3 are the positions the adapter serves and the
     * indicator switch handles.
     */
    private List<View> pageViews;
    private GuidePagerAdapter pagerAdapter;
    @Bind(R.id.ii_indicator)
    InkPageIndicator ii_indicator;
    /**
     * Looked up in page3View rather than in the activity layout.
     */
    private Button button;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void init(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.goGuide_viewPager);
        page0Image = (ImageView) findViewById(R.id.page0);
        page1Image = (ImageView) findViewById(R.id.page1);
        page2Image = (ImageView) findViewById(R.id.page2);
        page3Image = (ImageView) findViewById(R.id.page3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Each case gives the selected position guide_ok and the other three guide_no. A
                // position outside 0 to 3 matches no case and leaves the images as they were, so a
                // fifth page would need its own case and image.
                switch (position) {
                    case 0:
                        page0Image.setImageDrawable(getResources()
                                .getDrawable(R.drawable.guide_ok));
                        page1Image.setImageDrawable(getResources()
                                .getDrawable(R.drawable.guide_no));
                        page2Image.setImageDrawable(getResources()
                                .getDrawable(R.drawable.guide_no));
                        page3Image.setImageDrawable(getResources()
                                .getDrawable(R.drawable.guide_no));
                        break;
                    case 1:
                        page0Image.setImageDrawable(getResources()
                                .getDrawable(R.drawable.guide_no));
                        page1Image.setImageDrawable(getResources()
                                .getDrawable(R.drawable.guide_ok));
                        page2Image.setImageDrawable(getResources()
                                .getDrawable(R.drawable.guide_no));
                        page3Image.setImageDrawable(getResources()
                                .getDrawable(R.drawable.guide_no));
                        break;
                    case 2:
                        page0Image.setImageDrawable(getResources()
                                .getDrawable(R.drawable.guide_no));
                        page1Image.setImageDrawable(getResources()
                                .getDrawable(R.drawable.guide_no));
                        page2Image.setImageDrawable(getResources()
                                .getDrawable(R.drawable.guide_ok));
                        page3Image.setImageDrawable(getResources()
                                .getDrawable(R.drawable.guide_no));
                        break;
                    case 3:
                        page0Image.setImageDrawable(getResources()
                                .getDrawable(R.drawable.guide_no));
                        page1Image.setImageDrawable(getResources()
                                .getDrawable(R.drawable.guide_no));
                        page2Image.setImageDrawable(getResources()
                                .getDrawable(R.drawable.guide_no));
                        page3Image.setImageDrawable(getResources()
                                .getDrawable(R.drawable.guide_ok));
                        break;
                }
            }

            // Scroll progress and scroll state are ignored; only the final selection updates the
            // indicators.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // Pages are inflated with a null parent because the ViewPager attaches them itself in
        // instantiateItem.
        inflater = LayoutInflater.from(context);
        page0View = inflater.inflate(R.layout.item_guide_page, null);

        // setBackground exists only from API 16 (Jelly Bean), so older devices go through
        // setBackgroundDrawable; each page repeats this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            page0View.findViewById(R.id.page_page).setBackground(new BitmapDrawable(getResources(), loadBitmap(context, R.drawable.bg_gallery_appointment)));
        } else {
            page0View.findViewById(R.id.page_page).setBackgroundDrawable(new BitmapDrawable(getResources(), loadBitmap(context, R.drawable.bg_gallery_appointment)));
        }

        page1View = inflater.inflate(R.layout.item_guide_page, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            page1View.findViewById(R.id.page_page).setBackground(new BitmapDrawable(loadBitmap(context, R.drawable.bg_gallery_inquiry)));
        } else {
            page1View.findViewById(R.id.page_page).setBackgroundDrawable(new BitmapDrawable(loadBitmap(context, R.drawable.bg_gallery_inquiry)));
        }

        page2View = inflater.inflate(R.layout.item_guide_page, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            page2View.findViewById(R.id.page_page).setBackground(new BitmapDrawable(loadBitmap(context, R.drawable.bg_gallery_report)));
        } else {
            page2View.findViewById(R.id.page_page).setBackgroundDrawable(new BitmapDrawable(loadBitmap(context, R.drawable.bg_gallery_report)));
        }

        // The last page uses a different layout, item_guide_page3, which is where page_button is
        // found below.
        page3View = inflater.inflate(R.layout.item_guide_page3, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            page3View.findViewById(R.id.page_page).setBackground(new BitmapDrawable(loadBitmap(context, R.drawable.bg_gallery_recharge)));
        } else {
            page3View.findViewById(R.id.page_page).setBackgroundDrawable(new BitmapDrawable(loadBitmap(context, R.drawable.bg_gallery_recharge)));
        }

        pageViews = new ArrayList<View>();
        pageViews.add(page0View);
        pageViews.add(page1View);
        pageViews.add(page2View);
        pageViews.add(page3View);

        // The four views are built once here and reused; the adapter only attaches and detaches
        // them.
        pagerAdapter = new GuidePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        button = ((Button) page3View
                .findViewById(R.id.page_button));
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Calling finish() after starting MainActivity removes the guide from the back
                // stack, so pressing Back in MainActivity does not return here.
                Intent intent = new Intent();
                intent.setClass(context, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 加载Bitmap
     */
    public static Bitmap loadBitmap(Context context, int resId) {
        // Decodes at RGB_565 (two bytes per pixel) and asks calculateInSampleSize for a factor
        // aimed at 128 * 128 = 16384 pixels, with no side limit (-1). The finally block closes the
        // stream even when decoding throws.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        opt.inSampleSize = calculateInSampleSize(opt, -1,
                128 * 128);
        opt.inJustDecodeBounds = false;
        InputStream is = context.getResources().openRawResource(
                resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            ImageUtils.closeQuietly(is);
        }
    }

    // Rounds the computed size up to a power of two (up to 8), otherwise to a multiple of 8.
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength,
                maxNumOfPixels);
        int roundedSize;
        // Worked example: a raw size of 5 doubles 1, 2, 4, 8 and returns 8; a raw size of 13 gives
        // (13 + 7) / 8 * 8 = 16; a raw size of 0 or 1 leaves roundedSize at 1.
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

    /**
     * lowerBound is the smallest factor that brings width * height down to maxNumOfPixels.
     * upperBound is the largest factor that keeps both sides at least minSideLength. A value of -1
     * turns either limit off, and when the two conflict the pixel limit wins. Example: 1024x768
     * with maxNumOfPixels 16384 gives ceil(sqrt(786432 / 16384)) = ceil(6.93) = 7; upperBound
     * stays 128, and 7 is returned.
     */
    private static int computeSampleSize(BitmapFactory.Options options,
                                         int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math
                .ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            return lowerBound;
        }

        // With both limits off the factor is 1 (no downsampling); with only the pixel limit it is
        // lowerBound; otherwise it is the side limit's upperBound.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * Serves the fixed list of prebuilt page views. Each view is its own page key, so
     * instantiateItem returns the view and isViewFromObject compares by identity.
     */
    private class GuidePagerAdapter extends PagerAdapter {

        private List<View> views;

        public GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {

            return views.size();
        }

        /**
         * Detaches the view at position from the pager; the view stays in the list, so
         * instantiateItem can add it back later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
