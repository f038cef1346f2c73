/*
 * Connects the doctor details screen's view fields to views in its inflated layout, and clears
 * them again later. bind looks up each view by id in source through the ButterKnife finder, casts
 * it to the field's type and stores it on the target. unbind sets the same thirteen fields back to
 * null. The id-to-field pairing matches the @Bind annotations on DoctorDetailsActivity, so the two
 * must change together.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

import me.grantland.widget.AutofitTextView;

public class DoctorDetailsActivity$$ViewBinder<T extends DoctorDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the id is missing from source, and castView throws when the
        // view has a different type; the description string names the field in that error.
        target.ll_anchor = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_anchor, "field 'll_anchor'"), R.id.ll_anchor, "field 'll_anchor'");
        target.radioGroup = (RadioGroup) finder.castView(finder.findRequiredView(source, R.id.radiogroup, "field 'radioGroup'"), R.id.radiogroup, "field 'radioGroup'");
        // radioButton1 gets the view with id radio2 and radioButton2 gets the one with id radio1,
        // and view1 and view2 are paired the same way below; the activity's tab listener colours
        // buttons by checked id on the basis of this crossed pairing.
        target.radioButton1 = (RadioButton) finder.castView(finder.findRequiredView(source, R.id.radio2, "field 'radioButton1'"), R.id.radio2, "field 'radioButton1'");
        target.radioButton2 = (RadioButton) finder.castView(finder.findRequiredView(source, R.id.radio1, "field 'radioButton2'"), R.id.radio1, "field 'radioButton2'");
        target.radioButton3 = (RadioButton) finder.castView(finder.findRequiredView(source, R.id.radio3, "field 'radioButton3'"), R.id.radio3, "field 'radioButton3'");
        // Plain View fields need no cast, so the result of findRequiredView is stored directly.
        target.view1 = (View) finder.findRequiredView(source, R.id.view2, "field 'view1'");
        target.view2 = (View) finder.findRequiredView(source, R.id.view1, "field 'view2'");
        target.view3 = (View) finder.findRequiredView(source, R.id.view3, "field 'view3'");
        target.doctorName = (TextView) finder.castView(finder.findRequiredView(source, R.id.DoctorName, "field 'doctorName'"), R.id.DoctorName, "field 'doctorName'");
        target.doctorType = (AutofitTextView) finder.castView(finder.findRequiredView(source, R.id.doctor_type, "field 'doctorType'"), R.id.doctor_type, "field 'doctorType'");
        target.yiyuan = (TextView) finder.castView(finder.findRequiredView(source, R.id.yiyuan, "field 'yiyuan'"), R.id.yiyuan, "field 'yiyuan'");
        target.guanzhu = (ImageView) finder.castView(finder.findRequiredView(source, R.id.guanzhu, "field 'guanzhu'"), R.id.guanzhu, "field 'guanzhu'");
        target.imageDoctorPic = (de.hdodenhof.circleimageview.CircleImageView) finder.castView(finder.findRequiredView(source, R.id.iv_patient_avatar, "field 'imageDoctorPic'"), R.id.iv_patient_avatar, "field 'imageDoctorPic'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field lets the target drop its references to the views; the activity must
        // not use these fields after unbind.
        target.ll_anchor = null;
        target.radioGroup = null;
        target.radioButton1 = null;
        target.radioButton2 = null;
        target.radioButton3 = null;
        target.view1 = null;
        target.view2 = null;
        target.view3 = null;
        target.doctorName = null;
        target.doctorType = null;
        target.yiyuan = null;
        target.guanzhu = null;
        target.imageDoctorPic = null;
    }
}
