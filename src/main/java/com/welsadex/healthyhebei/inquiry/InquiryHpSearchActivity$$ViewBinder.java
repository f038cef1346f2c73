/*
 * Binds the search screen's views into the activity's fields and wires its cancel view to
 * c_search. bind must run before the activity touches those fields, and unbind clears them again.
 */
package com.welsadex.healthyhebei.inquiry;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.widget.NoScrollRecyclerView;

public class InquiryHpSearchActivity$$ViewBinder<T extends InquiryHpSearchActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view between the lookup and the cast. findRequiredView fails with
    // the given description when the id is absent from source, so every listed id must exist in
    // the layout.
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.<EditText>castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.rc_rela_department, "field 'rc_department'");
    target.rc_department = finder.<NoScrollRecyclerView>castView(view, R.id.rc_rela_department, "field 'rc_department'");
    view = finder.findRequiredView(source, R.id.rc_rela_hp, "field 'rc_hp'");
    target.rc_hp = finder.<NoScrollRecyclerView>castView(view, R.id.rc_rela_hp, "field 'rc_hp'");
    view = finder.findRequiredView(source, R.id.tv_hospital_holder, "field 'tv_hospital_holder'");
    target.tv_hospital_holder = finder.<TextView>castView(view, R.id.tv_hospital_holder, "field 'tv_hospital_holder'");
    view = finder.findRequiredView(source, R.id.tv_section_holder, "field 'tv_section_holder'");
    target.tv_section_holder = finder.<TextView>castView(view, R.id.tv_section_holder, "field 'tv_section_holder'");
    // The cancel view is looked up only to attach a click listener and is not stored in a field;
    // the debouncing listener forwards its clicks to c_search.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'c_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.c_search();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the stored fields are nulled; the listener set on the cancel view stays attached to
    // that view.
    target.et_content = null;
    target.rc_department = null;
    target.rc_hp = null;
    target.tv_hospital_holder = null;
    target.tv_section_holder = null;
  }
}
