/*
 * Binds FloorGuideActivity's radio group, two radio buttons and two underline views to the layout
 * views with the matching ids, and clears those five fields in unbind. findRequiredView throws if
 * an id is absent and castView throws if the type is wrong; in both cases the message names the
 * field.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class FloorGuideActivity$$ViewBinder<T extends FloorGuideActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.radioGroup = (RadioGroup) finder.castView(finder.findRequiredView(source, R.id.radiogroup, "field 'radioGroup'"), R.id.radiogroup, "field 'radioGroup'");
        target.radioButton1 = (RadioButton) finder.castView(finder.findRequiredView(source, R.id.radio1, "field 'radioButton1'"), R.id.radio1, "field 'radioButton1'");
        target.radioButton2 = (RadioButton) finder.castView(finder.findRequiredView(source, R.id.radio2, "field 'radioButton2'"), R.id.radio2, "field 'radioButton2'");
        // The underline views are stored as plain View, so no cast is needed.
        target.view1 = (View) finder.findRequiredView(source, R.id.view1, "field 'view1'");
        target.view2 = (View) finder.findRequiredView(source, R.id.view2, "field 'view2'");
    }

    @Override
    public void unbind(T target) {
        target.radioGroup = null;
        target.radioButton1 = null;
        target.radioButton2 = null;
        target.view1 = null;
        target.view2 = null;
    }
}
