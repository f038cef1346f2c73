/*
 * Connects the layout of DaySelectDepartmentActivity_V2 to its fields and click handlers through
 * Butter Knife. bind looks up each view by resource id in source, casts it to the field's widget
 * type and stores it on target. Three of the views, fl_search, tv_cancel and iv_clear, also get
 * click listeners that call back into the activity. unbind clears the twelve view fields again so
 * the activity no longer holds the views.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

/**
 * T is bounded to the activity so that its package-private view fields and handler methods can be
 * assigned and called directly.
 */
public class DaySelectDepartmentActivity_V2$$ViewBinder<T extends DaySelectDepartmentActivity_V2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws, naming the quoted field, when the id is absent from source, and
        // castView throws likewise when the view is not of the cast type, so a layout mismatch
        // shows up at bind time rather than as a later null.
        target.ll_choosedepart = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_choosedepart, "field 'll_choosedepart'"), R.id.ll_choosedepart, "field 'll_choosedepart'");
        target.scrollview = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.choosedepart_scrollview, "field 'scrollview'"), R.id.choosedepart_scrollview, "field 'scrollview'");
        target.edit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.search_edit, "field 'edit'"), R.id.search_edit, "field 'edit'");
        target.emptyView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_tip, "field 'emptyView'"), R.id.empty_tip, "field 'emptyView'");
        target.tv_timeout = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_timeout, "field 'tv_timeout'"), R.id.tv_timeout, "field 'tv_timeout'");
        View view;
        // fl_search is looked up once and that view serves both the field and the click listener,
        // which is why the description names both.
        view = (View) finder.findRequiredView(source, R.id.fl_search, "field 'fl_search' and method 'showSearchTitle'");
        target.fl_search = (FrameLayout) finder.castView(view, R.id.fl_search, "field 'fl_search'");
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a rapid double tap opens the search bar only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSearchTitle();
            }
        });
        target.ll_search = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_search, "field 'll_search'"), R.id.ll_search, "field 'll_search'");
        target.iv_search = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'"), R.id.iv_search, "field 'iv_search'");
        view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'hideSearchTitle'");
        target.tv_cancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hideSearchTitle();
            }
        });
        target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.hosChoice_listView, "field 'listView'"), R.id.hosChoice_listView, "field 'listView'");
        target.rightLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout, "field 'rightLayout'"), R.id.layout, "field 'rightLayout'");
        target.showLetter = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hosChoice_tv, "field 'showLetter'"), R.id.hosChoice_tv, "field 'showLetter'");
        // iv_clear has no field on the activity and only its click handler is wired, so unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.iv_clear, "method 'clearSearch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearSearch();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ll_choosedepart = null;
        target.scrollview = null;
        target.edit = null;
        target.emptyView = null;
        target.tv_timeout = null;
        target.fl_search = null;
        target.ll_search = null;
        target.iv_search = null;
        target.tv_cancel = null;
        target.listView = null;
        target.rightLayout = null;
        target.showLetter = null;
    }
}
