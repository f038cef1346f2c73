/*
 * Connects AccessReportInfoActivity's view fields to its layout. bind looks up each id in the
 * source, casts the view and assigns it to the matching field. unbind sets all sixteen fields back
 * to null so the activity no longer holds the views. The pairs here must match the @Bind
 * annotations on the activity's fields, and because the fields are assigned directly they must not
 * be private.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class AccessReportInfoActivity$$ViewBinder<T extends AccessReportInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails if the id is missing from the layout, and
   * castView fails if the view is not of the field's type. The quoted description names the field
   * in the resulting error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup; it only holds each view between finding it and
    // casting it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_hospital_logo, "field 'iv_hospital_logo'");
    target.iv_hospital_logo = (ImageView) finder.castView(view, R.id.iv_hospital_logo, "field 'iv_hospital_logo'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject'");
    target.tv_subject = (TextView) finder.castView(view, R.id.tv_subject, "field 'tv_subject'");
    // Here the id and the field name differ: checkname fills the field name, and below,
    // checknumber fills number.
    view = finder.findRequiredView(source, R.id.checkname, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.checkname, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_member_sex, "field 'tv_member_sex'");
    target.tv_member_sex = (TextView) finder.castView(view, R.id.tv_member_sex, "field 'tv_member_sex'");
    view = finder.findRequiredView(source, R.id.checknumber, "field 'number'");
    target.number = (TextView) finder.castView(view, R.id.checknumber, "field 'number'");
    view = finder.findRequiredView(source, R.id.check_modalityType, "field 'check_modalityType'");
    target.check_modalityType = (TextView) finder.castView(view, R.id.check_modalityType, "field 'check_modalityType'");
    view = finder.findRequiredView(source, R.id.check_ExamMethod, "field 'check_ExamMethod'");
    target.check_ExamMethod = (TextView) finder.castView(view, R.id.check_ExamMethod, "field 'check_ExamMethod'");
    view = finder.findRequiredView(source, R.id.check_ClinicDiagnose, "field 'check_ClinicDiagnose'");
    target.check_ClinicDiagnose = (TextView) finder.castView(view, R.id.check_ClinicDiagnose, "field 'check_ClinicDiagnose'");
    // checkdate and check_date are two separate ids bound to two separate fields. The activity
    // fills the first with date and time and the second with the date alone.
    view = finder.findRequiredView(source, R.id.checkdate, "field 'checkdate'");
    target.checkdate = (TextView) finder.castView(view, R.id.checkdate, "field 'checkdate'");
    view = finder.findRequiredView(source, R.id.check_date, "field 'check_date'");
    target.check_date = (TextView) finder.castView(view, R.id.check_date, "field 'check_date'");
    view = finder.findRequiredView(source, R.id.check_doctor, "field 'check_doctor'");
    target.check_doctor = (TextView) finder.castView(view, R.id.check_doctor, "field 'check_doctor'");
    view = finder.findRequiredView(source, R.id.check_section, "field 'check_section'");
    target.check_section = (TextView) finder.castView(view, R.id.check_section, "field 'check_section'");
    view = finder.findRequiredView(source, R.id.tv_check_details_yingxiangzhenduan, "field 'tvYingxiangzhenduan'");
    target.tvYingxiangzhenduan = (TextView) finder.castView(view, R.id.tv_check_details_yingxiangzhenduan, "field 'tvYingxiangzhenduan'");
    view = finder.findRequiredView(source, R.id.tv_check_name, "field 'tv_check_name'");
    target.tv_check_name = (TextView) finder.castView(view, R.id.tv_check_name, "field 'tv_check_name'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = (TextView) finder.castView(view, R.id.tv_age, "field 'tv_age'");
    view = finder.findRequiredView(source, R.id.tv_subject_str, "field 'tv_subject_str'");
    target.tv_subject_str = (TextView) finder.castView(view, R.id.tv_subject_str, "field 'tv_subject_str'");
  }

  /**
   * Clears the same sixteen fields that bind sets, so any field added to bind must also be cleared
   * here.
   */
  @Override public void unbind(T target) {
    target.iv_hospital_logo = null;
    target.tv_subject = null;
    target.name = null;
    target.tv_member_sex = null;
    target.number = null;
    target.check_modalityType = null;
    target.check_ExamMethod = null;
    target.check_ClinicDiagnose = null;
    target.checkdate = null;
    target.check_date = null;
    target.check_doctor = null;
    target.check_section = null;
    target.tvYingxiangzhenduan = null;
    target.tv_check_name = null;
    target.tv_age = null;
    target.tv_subject_str = null;
  }
}
