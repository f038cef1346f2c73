/*
 * Wires the doctor-details activity's header views and its three-tab radio strip into the
 * activity's fields when bind runs, and sets each of those fields back to null in unbind. Every
 * lookup uses findRequiredView, so a layout lacking any of these ids fails at bind time with the
 * quoted field name in the message.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class DayRegDoctorDetailsActivity$$ViewBinder<T extends DayRegDoctorDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.doctorName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.doctor_name, "field 'doctorName'"), R.id.doctor_name, "field 'doctorName'");
    target.doctorType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.doctor_type, "field 'doctorType'"), R.id.doctor_type, "field 'doctorType'");
    target.keshi = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.keshi, "field 'keshi'"), R.id.keshi, "field 'keshi'");
    target.yiyuan = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.yiyuan, "field 'yiyuan'"), R.id.yiyuan, "field 'yiyuan'");
    target.guanzhu = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.guanzhu, "field 'guanzhu'"), R.id.guanzhu, "field 'guanzhu'");
    // The radio group is bound apart from its three buttons so the activity can listen for checked
    // changes on the group while restyling each button.
    target.radioGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.radiogroup, "field 'radioGroup'"), R.id.radiogroup, "field 'radioGroup'");
    target.radioButton1 = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.radio1, "field 'radioButton1'"), R.id.radio1, "field 'radioButton1'");
    target.radioButton2 = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.radio2, "field 'radioButton2'"), R.id.radio2, "field 'radioButton2'");
    target.radioButton3 = (RadioButton) finder.castView((View) finder.findRequiredView(source, R.id.radio3, "field 'radioButton3'"), R.id.radio3, "field 'radioButton3'");
    // The three per-tab indicator views are kept as plain View, so they are assigned directly
    // without a cast.
    target.view1 = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = finder.findRequiredView(source, R.id.view3, "field 'view3'");
    // The doctor photo field is bound to the id named iv_patient_avatar, so the layout reuses that
    // id for the circular picture.
    target.imageDoctorPic = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_patient_avatar, "field 'imageDoctorPic'"), R.id.iv_patient_avatar, "field 'imageDoctorPic'");
    target.top = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.top, "field 'top'"), R.id.top, "field 'top'");
  }

  /**
   * Clears all fourteen fields that bind sets, including top; bind must run again before any of
   * them is used.
   */
  @Override
  public void unbind(T target) {
    target.doctorName = null;
    target.doctorType = null;
    target.keshi = null;
    target.yiyuan = null;
    target.guanzhu = null;
    target.radioGroup = null;
    target.radioButton1 = null;
    target.radioButton2 = null;
    target.radioButton3 = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.imageDoctorPic = null;
    target.top = null;
  }
}
