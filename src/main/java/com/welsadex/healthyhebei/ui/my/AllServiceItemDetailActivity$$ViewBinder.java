/*
 * Binds the view fields of AllServiceItemDetailActivity to the views of its inflated layout, and
 * clears them again. bind looks up each of the seventeen ids in source through the finder, casts
 * the found view to the field's declared type and stores it on target. unbind sets the same
 * seventeen fields back to null. The activity's init and network callbacks dereference these
 * fields, so bind must have run before them, and a callback that arrives after unbind would find
 * null fields.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.ui.reference.ViewLeftRightText;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllServiceItemDetailActivity$$ViewBinder<T extends AllServiceItemDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Uses findRequiredView, which in ButterKnife throws instead of returning null when an id is
   * absent from source. Every one of these views must therefore exist in the layout, and the
   * quoted text names the field in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'civ_avatar'");
    // castView performs the cast and reports a wrong widget type with the same field description.
    // A layout that declares civ_avatar as a plain ImageView fails here rather than later.
    target.civ_avatar = (CircleImageView) finder.castView(view, R.id.civ_avatar, "field 'civ_avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
    target.tv_pay_type = (TextView) finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = (TextView) finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    view = finder.findRequiredView(source, R.id.tv_hp, "field 'tv_hp'");
    // tv_hp and tv_timelimit are ViewLeftRightText, the project's own widget, so the layout must
    // declare that class for these ids.
    target.tv_hp = (ViewLeftRightText) finder.castView(view, R.id.tv_hp, "field 'tv_hp'");
    view = finder.findRequiredView(source, R.id.tv_timelimit, "field 'tv_timelimit'");
    target.tv_timelimit = (ViewLeftRightText) finder.castView(view, R.id.tv_timelimit, "field 'tv_timelimit'");
    view = finder.findRequiredView(source, R.id.tv_doctor_name, "field 'tv_doctor_name'");
    target.tv_doctor_name = (TextView) finder.castView(view, R.id.tv_doctor_name, "field 'tv_doctor_name'");
    view = finder.findRequiredView(source, R.id.tv_department_title, "field 'tv_department_title'");
    target.tv_department_title = (TextView) finder.castView(view, R.id.tv_department_title, "field 'tv_department_title'");
    view = finder.findRequiredView(source, R.id.tv_serv_describe, "field 'tv_serv_describe'");
    target.tv_serv_describe = (TextView) finder.castView(view, R.id.tv_serv_describe, "field 'tv_serv_describe'");
    view = finder.findRequiredView(source, R.id.ll_block_contact_doctor, "field 'll_block_contact_doctor'");
    target.ll_block_contact_doctor = (LinearLayout) finder.castView(view, R.id.ll_block_contact_doctor, "field 'll_block_contact_doctor'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.rl_next_container, "field 'rl_next_container'");
    target.rl_next_container = (RelativeLayout) finder.castView(view, R.id.rl_next_container, "field 'rl_next_container'");
    view = finder.findRequiredView(source, R.id.scrollView2, "field 'scrollView2'");
    // scrollView2 must be a ScrollView, and the activity later casts its layout params to
    // RelativeLayout.LayoutParams.
    target.scrollView2 = (ScrollView) finder.castView(view, R.id.scrollView2, "field 'scrollView2'");
    view = finder.findRequiredView(source, R.id.fl_nochmal_inquiry, "field 'fl_nochmal_inquiry'");
    target.fl_nochmal_inquiry = (LinearLayout) finder.castView(view, R.id.fl_nochmal_inquiry, "field 'fl_nochmal_inquiry'");
    view = finder.findRequiredView(source, R.id.iv_service_icon, "field 'iv_service_icon'");
    target.iv_service_icon = (CircleImageView) finder.castView(view, R.id.iv_service_icon, "field 'iv_service_icon'");
    view = finder.findRequiredView(source, R.id.tv_inquiry_by_state, "field 'tv_inquiry_by_state'");
    target.tv_inquiry_by_state = (TextView) finder.castView(view, R.id.tv_inquiry_by_state, "field 'tv_inquiry_by_state'");
  }

  /**
   * Only drops the references so the activity no longer holds the views; it does not remove the
   * listeners the activity attached to them.
   */
  @Override public void unbind(T target) {
    target.civ_avatar = null;
    target.name = null;
    target.tv_pay_type = null;
    target.tv_amount = null;
    target.tv_hp = null;
    target.tv_timelimit = null;
    target.tv_doctor_name = null;
    target.tv_department_title = null;
    target.tv_serv_describe = null;
    target.ll_block_contact_doctor = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.rl_next_container = null;
    target.scrollView2 = null;
    target.fl_nochmal_inquiry = null;
    target.iv_service_icon = null;
    target.tv_inquiry_by_state = null;
  }
}
