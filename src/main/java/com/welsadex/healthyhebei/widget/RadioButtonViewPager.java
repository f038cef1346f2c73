/*
 * Shows a swipeable strip of pictures loaded with Picasso, with a row of radio-button dots at the
 * bottom and an automatic carousel. setViewPagerImageUrl is the entry point: it detaches any
 * earlier pager, builds one ImageView per picture, calls initViews to create the ViewPager and its
 * matching dots, then starts a repeating task on the shared handler. The adapter serves the
 * pageViews list, and onPageSelected keeps currentPosition and the checked dot in step with the
 * page shown, whether it was reached by swipe or by the carousel.
 */
package com.welsadex.healthyhebei.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.bean.PictureBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RadioButtonViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance shares one handler queue; removeCallbacks with this instance's
     * runnable removes only that runnable.
     */
    public static Handler carouselHandler = new Handler();
    private int[] radioButtonIds;
    private RadioButton[] radioButtons;
    /**
     * Read from the indicator attribute in the two-argument constructor; the one-argument
     * constructor leaves it null.
     */
    private Drawable indicatorDrawable;
    private ViewPager viewPager;
    private ImageView currentImageView;
    private int pageCount = 0;
    private RadioGroup radioGroup;
    private List<View> pageViews = new ArrayList();
    private Context context;
    /**
     * Counts carousel ticks rather than holding a page index, so it is reduced modulo pageCount
     * before use.
     */
    private int currentPosition = 0;
    private Runnable carouselRunnable;

    public RadioButtonViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public RadioButtonViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.RadioButtonViewPager);
        indicatorDrawable = tArray.getDrawable(R.styleable.RadioButtonViewPager_indicator);
        tArray.recycle();
    }

    /**
     * Sizes the dot arrays from pageCount and gives the adapter to a new ViewPager, so pageViews
     * and pageCount must be filled first. The pager is added before the dot row so the row draws
     * above it, centred at the bottom.
     */
    private void initViews() {
        viewPager = new ViewPager(context);
        RadioButton radioButton = null;
        radioButtonIds = new int[pageCount];
        radioButtons = new RadioButton[pageCount];
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        viewPager.setAdapter(pagerAdapter);
        addView(viewPager, layoutParams);
        LinearLayout layout = new LinearLayout(context);
        LayoutParams paramsLayout = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        paramsLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        paramsLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, viewPager.getId());
        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        RadioGroup.LayoutParams groupParam = new RadioGroup.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // One dot per page in page order, so radioButtons[i] is the dot that onPageSelected checks
        // for page i.
        for (int i = 0; i < pageCount; i++) {
            radioButton = new RadioButton(context);
            LayoutParams layoutParams1 = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            radioButton.setPadding(10, 10, 10, 10);
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setButtonDrawable(R.drawable.point_no);
            radioButtons[i] = radioButton;
            radioButtonIds[i] = radioButton.getId();
            radioGroup.addView(radioButton, layoutParams1);
        }
        layout.addView(radioGroup, groupParam);
        addView(layout, paramsLayout);
        viewPager.addOnPageChangeListener(this);

    }

    /**
     * Adds and removes the prepared ImageViews directly, so each page object is the view itself,
     * which is why isViewFromObject compares by identity.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup contaner, int position) {
            contaner.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            super.setPrimaryItem(container, position, object);
        }
    };

    public void setViewPagerImageUrl(List<PictureBean> imageBeanList) {
        // 这里传入数据后，我们给其设置图片归宿
        // 在任何视情况下，只得到了你传入数据就是一个不确定图片值,那么你就是
        // 去网络中取到这个值而得到图片，然后给你传进来的控价设置图片数据
        carouselHandler.removeCallbacks(carouselRunnable);
        // On a repeat call the old pager and the LinearLayout wrapping its radio group are
        // detached, so initViews adds fresh ones instead of stacking them.
        if (viewPager != null) {
            viewPager.setAdapter(null);
            removeView(viewPager);
            removeView((View) radioGroup.getParent());
        }
        currentPosition = 0;
        pageViews.clear();
        // Set before initViews because it sizes the dot arrays and is the divisor in the
        // carousel's modulo.
        pageCount = imageBeanList.size();
        for (int i = 0; i < imageBeanList.size(); i++) {
            // 这里实例化，就根据ImageList集合中的图片地址来获取相应的网络中相应的图片
            currentImageView = new ImageView(context);
            currentImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(context).load("https://service.healthportal.example/healthyTotalCommon/" + imageBeanList.get(i).ImageUrl).into(currentImageView);
            pageViews.add(currentImageView);
        }
        // With an empty list nothing is built and no carousel is posted.
        if (pageCount != 0) {
            initViews();
            radioButtons[0].setChecked(true);
            carouselRunnable = new Runnable() {
                @Override
                public void run() {
                    // The task re-posts itself every 4000 ms before it moves the page. With three
                    // pages, the ticks take currentPosition to 1, 2 and then 3, and 3 % 3 wraps
                    // back to page 0.
                    currentPosition++;
                    carouselHandler.postDelayed(this, 4000);
                    viewPager.setCurrentItem(currentPosition % pageCount);
                }
            };
            carouselHandler.postDelayed(carouselRunnable, 4000);
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // Setting currentPosition here makes the next carousel tick continue from a page the user
        // swiped to.
        currentPosition = index;
        radioButtons[index].setChecked(true);

        (pageViews.get(index)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
    }
}
