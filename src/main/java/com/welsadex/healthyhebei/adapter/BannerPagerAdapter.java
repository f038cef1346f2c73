/*
 * Pages a list of titles in a ViewPager. Each page is a centered black TextView of size 24 holding
 * its title, added to and removed from the container directly, with the view itself serving as the
 * page object.
 */
package com.welsadex.healthyhebei.adapter;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private List<String> titles;

    public BannerPagerAdapter(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = new TextView(container.getContext());
        textView.setText(titles.get(position));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(24);
        container.addView(textView);
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object ob) {
        // After a data change, a page moves to the index where its text now appears in titles. A
        // title no longer present gives POSITION_NONE, so the pager drops that page, and with
        // duplicate titles indexOf picks the first match.
        String text = ((TextView) ob).getText().toString();
        int index = titles.indexOf(text);
        if (index >= 0) {
            return index;
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
