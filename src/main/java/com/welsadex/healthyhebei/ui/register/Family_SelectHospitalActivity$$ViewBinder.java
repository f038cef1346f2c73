/*
 * Wires the views of Family_SelectHospitalActivity to its fields and click methods, then clears
 * those fields again. bind looks up each required view by id in the given source, casts it to the
 * field's type and stores it on the target. The search frame and the cancel text also get
 * debounced click listeners that call showSearchTitle and hideSearchTitle. unbind nulls the eight
 * fields that bind set, so it only makes sense after bind has run.
 */
package com.welsadex.healthyhebei.ui.register;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class Family_SelectHospitalActivity$$ViewBinder<T extends Family_SelectHospitalActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tv_city_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_city_name, "field 'tv_city_name'"), R.id.tv_city_name, "field 'tv_city_name'");
        target.rv_hospitals_list = finder.castView((View) finder.findRequiredView(source, R.id.rv_hospitals_list, "field 'rv_hospitals_list'"), R.id.rv_hospitals_list, "field 'rv_hospitals_list'");
        // A single lookup serves both the field and the click listener, so the description names
        // both; a missing view then reports which binding needed it.
        View view = (View) finder.findRequiredView(source, R.id.fl_search, "field 'fl_search' and method 'showSearchTitle'");
        target.fl_search = (FrameLayout) finder.castView(view, R.id.fl_search, "field 'fl_search'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showSearchTitle();
            }
        });
        target.ll_search = finder.castView((View) finder.findRequiredView(source, R.id.ll_search, "field 'll_search'"), R.id.ll_search, "field 'll_search'");
        target.iv_search = finder.castView((View) finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'"), R.id.iv_search, "field 'iv_search'");
        view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'hideSearchTitle'");
        target.tv_cancel = finder.castView(view, R.id.tv_cancel, "field 'tv_cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hideSearchTitle();
            }
        });
        target.edit = finder.castView((View) finder.findRequiredView(source, R.id.search_edit, "field 'edit'"), R.id.search_edit, "field 'edit'");
        // v_anchor is declared as a plain View, so it is stored without going through castView.
        target.v_anchor = (View) finder.findRequiredView(source, R.id.v_anchor, "field 'v_anchor'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners attached in bind stay on their views.
        target.tv_city_name = null;
        target.rv_hospitals_list = null;
        target.fl_search = null;
        target.ll_search = null;
        target.iv_search = null;
        target.tv_cancel = null;
        target.edit = null;
        target.v_anchor = null;
    }
}
