/*
 * Connects the upload-info fragment to its layout. bind finds each required view in source by id,
 * casts it and stores it in the matching target field, and attaches debounced click listeners that
 * call addImage, beginInquiry, viewRule and toggleCheck. unbind clears the eight view fields but
 * leaves the listeners on the views. The fragment's methods read these fields, so bind must run
 * before any of them.
 */
package com.welsadex.healthyhebei.inquiry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class InquiryDoctorUploadInfoFragment$$ViewBinder<T extends InquiryDoctorUploadInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    // castView checks the view against the field's declared type, so a layout widget of the wrong
    // class fails here rather than at first use.
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.iv_add_image, "field 'iv_add_image' and method 'addImage'");
    target.iv_add_image = finder.castView(view, R.id.iv_add_image, "field 'iv_add_image'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, which limits double submits from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addImage();
      }
    });
    view = finder.findRequiredView(source, R.id.check_box_accompany_apply, "field 'check_box_accompany_apply'");
    target.check_box_accompany_apply = finder.castView(view, R.id.check_box_accompany_apply, "field 'check_box_accompany_apply'");
    view = finder.findRequiredView(source, R.id.tv_begin_inquiry, "field 'tv_begin_inquiry' and method 'beginInquiry'");
    target.tv_begin_inquiry = finder.castView(view, R.id.tv_begin_inquiry, "field 'tv_begin_inquiry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beginInquiry();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_iamges, "field 'rv_iamges'");
    target.rv_iamges = finder.castView(view, R.id.rv_iamges, "field 'rv_iamges'");
    view = finder.findRequiredView(source, R.id.sc_content, "field 'sc_content'");
    target.sc_content = finder.castView(view, R.id.sc_content, "field 'sc_content'");
    view = finder.findRequiredView(source, R.id.ll_add_desc, "field 'll_add_desc'");
    target.ll_add_desc = finder.castView(view, R.id.ll_add_desc, "field 'll_add_desc'");
    view = finder.findRequiredView(source, R.id.v_place_holder, "field 'v_place_holder'");
    target.v_place_holder = view;
    // The two check-box containers are looked up only to attach listeners; they have no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_check_box_accompany_apply, "method 'viewRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewRule();
      }
    });
    view = finder.findRequiredView(source, R.id.fl_check_box_accompany_apply, "method 'toggleCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleCheck();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_content = null;
    target.iv_add_image = null;
    target.check_box_accompany_apply = null;
    target.tv_begin_inquiry = null;
    target.rv_iamges = null;
    target.sc_content = null;
    target.ll_add_desc = null;
    target.v_place_holder = null;
  }
}
