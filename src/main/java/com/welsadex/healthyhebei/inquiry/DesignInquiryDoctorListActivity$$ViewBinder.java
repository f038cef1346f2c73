/*
 * Wires the views and click handlers of DesignInquiryDoctorListActivity. bind looks up each
 * required id in source, casts the view to the field's type and assigns it. If the layout lacks an
 * id, it fails with the quoted description. Three rows also get click listeners that call
 * chooseHospital, chooseSection and chooseState on the target. unbind nulls every field that bind
 * assigned.
 */
package com.welsadex.healthyhebei.inquiry;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class DesignInquiryDoctorListActivity$$ViewBinder<T extends DesignInquiryDoctorListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tv_hospital_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_hospital_name, "field 'tv_hospital_name'"), R.id.tv_hospital_name, "field 'tv_hospital_name'");
    target.tv_online_state = finder.castView((View) finder.findRequiredView(source, R.id.tv_online_state, "field 'tv_online_state'"), R.id.tv_online_state, "field 'tv_online_state'");
    target.tv_section_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_section_name, "field 'tv_section_name'"), R.id.tv_section_name, "field 'tv_section_name'");
    target.choose_selection_arrow = finder.castView((View) finder.findRequiredView(source, R.id.choose_selection_arrow, "field 'choose_selection_arrow'"), R.id.choose_selection_arrow, "field 'choose_selection_arrow'");
    target.choose_hospital_arrow = finder.castView((View) finder.findRequiredView(source, R.id.choose_hospital_arrow, "field 'choose_hospital_arrow'"), R.id.choose_hospital_arrow, "field 'choose_hospital_arrow'");
    target.choose_online_state = finder.castView((View) finder.findRequiredView(source, R.id.choose_online_state, "field 'choose_online_state'"), R.id.choose_online_state, "field 'choose_online_state'");
    target.ll_emtpy = finder.castView((View) finder.findRequiredView(source, R.id.ll_emtpy, "field 'll_emtpy'"), R.id.ll_emtpy, "field 'll_emtpy'");
    View view;
    // ll_choose_hospital is looked up once and serves as both a field and a click target, so its
    // description names both the field and the method.
    view = (View) finder.findRequiredView(source, R.id.ll_choose_hospital, "field 'll_choose_hospital' and method 'chooseHospital'");
    target.ll_choose_hospital = finder.castView(view, R.id.ll_choose_hospital, "field 'll_choose_hospital'");
    // ButterKnife's debouncing listener drops further clicks until the main thread has handled the
    // first, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseHospital();
      }
    });
    target.rv_doctor_list = finder.castView((View) finder.findRequiredView(source, R.id.rv_doctor_list, "field 'rv_doctor_list'"), R.id.rv_doctor_list, "field 'rv_doctor_list'");
    // v_anchor is declared as a plain View, so it is assigned without castView.
    target.v_anchor = (View) finder.findRequiredView(source, R.id.v_anchor, "field 'v_anchor'");
    // ll_choose_section and ll_choose_state only receive listeners and have no fields, which is
    // why unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.ll_choose_section, "method 'chooseSection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseSection();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_choose_state, "method 'chooseState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseState();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing these drops the activity's references to the views; the click listeners set in bind
    // stay on the views themselves.
    target.tv_hospital_name = null;
    target.tv_online_state = null;
    target.tv_section_name = null;
    target.choose_selection_arrow = null;
    target.choose_hospital_arrow = null;
    target.choose_online_state = null;
    target.ll_emtpy = null;
    target.ll_choose_hospital = null;
    target.rv_doctor_list = null;
    target.v_anchor = null;
  }
}
