/*
 * Binds the department-selection screen's views into a DaySelectDepartmentActivity. bind finds
 * each required view in source by resource ID, casts it to the field's type and assigns it, then
 * routes taps on the search button to setSearch. unbind nulls the six view fields.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class DaySelectDepartmentActivity$$ViewBinder<T extends DaySelectDepartmentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing ID or a view of the wrong type makes the lookup or cast fail, and the
        // description string names the field in the error.
        target.scrollview = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.choosedepart_scrollview, "field 'scrollview'"), R.id.choosedepart_scrollview, "field 'scrollview'");
        target.radioGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.choosedepart_radiogroup, "field 'radioGroup'"), R.id.choosedepart_radiogroup, "field 'radioGroup'");
        target.edit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.search_edit, "field 'edit'"), R.id.search_edit, "field 'edit'");
        target.gridView = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
        target.textView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text, "field 'textView'"), R.id.text, "field 'textView'");
        target.tv_timeout = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_timeout, "field 'tv_timeout'"), R.id.tv_timeout, "field 'tv_timeout'");
        view = (View) finder.findRequiredView(source, R.id.search_button, "method 'setSearch'");
        // Debounced, so quick repeated taps on the search button run setSearch once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSearch();
            }
        });
    }

    /**
     * Only the fields are cleared; the search button keeps its listener.
     */
    @Override
    public void unbind(T target) {
        target.scrollview = null;
        target.radioGroup = null;
        target.edit = null;
        target.gridView = null;
        target.textView = null;
        target.tv_timeout = null;
    }
}
