/*
 * Butter Knife binder for ExpenseListActivity. bind looks up five views by id in source, casts the
 * radio group and the two radio buttons to their widget types, and stores the other two views as
 * plain View fields. unbind sets all five fields back to null so the activity no longer holds the
 * views.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class ExpenseListActivity$$ViewBinder<T extends ExpenseListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent from the layout,
        // and castView does the same when the view has the wrong type, so a layout mismatch fails
        // at bind time.
        view = (View) finder.findRequiredView(source, R.id.radiogroup, "field 'radioGroup'");
        target.radioGroup = (RadioGroup) finder.castView(view, R.id.radiogroup, "field 'radioGroup'");
        view = (View) finder.findRequiredView(source, R.id.department, "field 'department'");
        target.department = (RadioButton) finder.castView(view, R.id.department, "field 'department'");
        view = (View) finder.findRequiredView(source, R.id.hospitalization, "field 'hospitalization'");
        target.hospitalization = (RadioButton) finder.castView(view, R.id.hospitalization, "field 'hospitalization'");
        view = (View) finder.findRequiredView(source, R.id.view_department, "field 'view1'");
        target.view1 = view;
        view = (View) finder.findRequiredView(source, R.id.view_hospitalization, "field 'view2'");
        target.view2 = view;
    }

    @Override
    public void unbind(T target) {
        target.radioGroup = null;
        target.department = null;
        target.hospitalization = null;
        target.view1 = null;
        target.view2 = null;
    }
}
