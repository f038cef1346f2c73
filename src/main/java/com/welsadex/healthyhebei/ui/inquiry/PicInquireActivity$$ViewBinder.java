/*
 * Binds the two tab containers and their labels into PicInquireActivity and routes clicks on
 * in_pic and in_tel to the matching tab-switch methods. Every lookup uses findRequiredView, so
 * binding fails at the first of these six ids missing from the source. Unbind nulls the four
 * stored views; the click views are not kept as fields.
 */
package com.welsadex.healthyhebei.ui.inquiry;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class PicInquireActivity$$ViewBinder<T extends PicInquireActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line_pic, "field 'line_pic'");
    // castView casts to the field's declared type, RelativeLayout here, and fails with the quoted
    // description if the view is of another type.
    target.line_pic = finder.castView(view, R.id.line_pic, "field 'line_pic'");
    view = finder.findRequiredView(source, R.id.line_tel, "field 'line_tel'");
    target.line_tel = finder.castView(view, R.id.line_tel, "field 'line_tel'");
    view = finder.findRequiredView(source, R.id.txt_pic, "field 'txt_pic'");
    target.txt_pic = finder.castView(view, R.id.txt_pic, "field 'txt_pic'");
    view = finder.findRequiredView(source, R.id.txt_tel, "field 'txt_tel'");
    target.txt_tel = finder.castView(view, R.id.txt_tel, "field 'txt_tel'");
    view = finder.findRequiredView(source, R.id.in_pic, "method 'in_pic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.in_pic();
      }
    });
    view = finder.findRequiredView(source, R.id.in_tel, "method 'in_tel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.in_tel();
      }
    });
  }

  @Override public void unbind(T target) {
    target.line_pic = null;
    target.line_tel = null;
    target.txt_pic = null;
    target.txt_tel = null;
  }
}
