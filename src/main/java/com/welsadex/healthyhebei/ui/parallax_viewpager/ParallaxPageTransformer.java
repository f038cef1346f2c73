package com.welsadex.healthyhebei.ui.parallax_viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welsadex.healthyhebei.R;

/**
 * Page animation of the member carousel: pages beside the current one are smaller and paler, and
 * the card inside a page lags behind the page as it slides, up to 40dp.
 */
public class ParallaxPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    private final float maxOffset;

    public ParallaxPageTransformer(Context context) {
        maxOffset = 40 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * position is 0 for the page in the centre, -1 one page to the left, 1 one page to the right.
     */
    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(Math.abs(position), 1f);
        float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - distance);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (1 - MIN_ALPHA) * (1 - distance));
        View card = page.findViewById(R.id.cv_member);
        if (card != null) {
            card.setTranslationX(-Math.max(-1f, Math.min(position, 1f)) * maxOffset);
        }
    }
}
