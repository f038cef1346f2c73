/*
 * Connects a SetMixedFileActivity's views to its fields and the next-step button to its nextStep
 * method, and releases them again on unbind. bind looks up each required view by id in the source,
 * casts it and stores it in the matching field. unbind nulls the same five fields so the activity
 * no longer holds the views.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class SetMixedFileActivity$$ViewBinder<T extends SetMixedFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject'");
    target.tv_subject = finder.castView(view, R.id.tv_subject, "field 'tv_subject'");
    view = finder.findRequiredView(source, R.id.tv_subject_description, "field 'tv_subject_description'");
    target.tv_subject_description = finder.castView(view, R.id.tv_subject_description, "field 'tv_subject_description'");
    view = finder.findRequiredView(source, R.id.tv_step, "field 'tv_step'");
    target.tv_step = finder.castView(view, R.id.tv_step, "field 'tv_step'");
    // This one view both fills tv_next_step and gets the click listener below, so the description
    // string names both the field and the method.
    view = finder.findRequiredView(source, R.id.tv_next_step, "field 'tv_next_step' and method 'nextStep'");
    target.tv_next_step = finder.castView(view, R.id.tv_next_step, "field 'tv_next_step'");
    // The debouncing listener suppresses rapid repeated taps, so a double tap does not start two
    // saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.nextStep();
      }
    });
    view = finder.findRequiredView(source, R.id.et_description, "field 'et_description'");
    target.et_description = finder.castView(view, R.id.et_description, "field 'et_description'");
  }

  @Override public void unbind(T target) {
    target.tv_subject = null;
    target.tv_subject_description = null;
    target.tv_step = null;
    target.tv_next_step = null;
    target.et_description = null;
  }
}
