/*
 * Binds SetEditableFileActivity's subject, step, unit, next-step and description views from the
 * layout and routes taps on the next-step view to nextStep(). unbind nulls the same five fields.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class SetEditableFileActivity$$ViewBinder<T extends SetEditableFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject'");
    target.tv_subject = finder.castView(view, R.id.tv_subject, "field 'tv_subject'");
    view = finder.findRequiredView(source, R.id.tv_step, "field 'tv_step'");
    target.tv_step = finder.castView(view, R.id.tv_step, "field 'tv_step'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit'");
    target.tv_unit = finder.castView(view, R.id.tv_unit, "field 'tv_unit'");
    // One lookup serves both the field and the click handler. The debouncing listener lets a quick
    // double tap trigger nextStep only once, so saveField is not started twice.
    view = finder.findRequiredView(source, R.id.tv_next_step, "field 'tv_next_step' and method 'nextStep'");
    target.tv_next_step = finder.castView(view, R.id.tv_next_step, "field 'tv_next_step'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.nextStep();
      }
    });
    view = finder.findRequiredView(source, R.id.et_description, "field 'et_description'");
    target.et_description = finder.castView(view, R.id.et_description, "field 'et_description'");
  }

  @Override public void unbind(T target) {
    target.tv_subject = null;
    target.tv_step = null;
    target.tv_unit = null;
    target.tv_next_step = null;
    target.et_description = null;
  }
}
