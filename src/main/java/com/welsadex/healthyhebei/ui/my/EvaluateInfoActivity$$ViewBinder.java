/*
 * Binds the evaluation detail screen's views to fields of EvaluateInfoActivity and wires the
 * delete button to its delete method. bind looks up each view by id in the given source and casts
 * it to the field's type. unbind clears the ten view fields. The delete button is never stored in
 * a field, so unbind does not touch it.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class EvaluateInfoActivity$$ViewBinder<T extends com.welsadex.healthyhebei.ui.my.EvaluateInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView fails with an exception that includes the quoted description
   * when the id is absent from the layout, so a missing view is reported here rather than later as
   * a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.info_hosname, "field 'info_hosname'");
    target.info_hosname = finder.castView(view, R.id.info_hosname, "field 'info_hosname'");
    // The layout id is info_secname but the field is info_section, and the description string uses
    // the field name so any error names the Java field.
    view = finder.findRequiredView(source, R.id.info_secname, "field 'info_section'");
    target.info_section = finder.castView(view, R.id.info_secname, "field 'info_section'");
    view = finder.findRequiredView(source, R.id.info_docname, "field 'info_docname'");
    target.info_docname = finder.castView(view, R.id.info_docname, "field 'info_docname'");
    view = finder.findRequiredView(source, R.id.judgeContents, "field 'judgeContents'");
    target.judgeContents = finder.castView(view, R.id.judgeContents, "field 'judgeContents'");
    view = finder.findRequiredView(source, R.id.createTime, "field 'createTime'");
    target.createTime = finder.castView(view, R.id.createTime, "field 'createTime'");
    view = finder.findRequiredView(source, R.id.star1, "field 'star1'");
    target.star1 = finder.castView(view, R.id.star1, "field 'star1'");
    view = finder.findRequiredView(source, R.id.star2, "field 'star2'");
    target.star2 = finder.castView(view, R.id.star2, "field 'star2'");
    view = finder.findRequiredView(source, R.id.star3, "field 'star3'");
    target.star3 = finder.castView(view, R.id.star3, "field 'star3'");
    view = finder.findRequiredView(source, R.id.star4, "field 'star4'");
    target.star4 = finder.castView(view, R.id.star4, "field 'star4'");
    view = finder.findRequiredView(source, R.id.star5, "field 'star5'");
    target.star5 = finder.castView(view, R.id.star5, "field 'star5'");
    // This view is looked up only to attach the click listener, so it has no field and nothing is
    // cleared for it in unbind.
    view = finder.findRequiredView(source, R.id.delete_evaluate, "method 'delete'");
    // DebouncingOnClickListener drops a further click that arrives before the current one has been
    // handled, so a double tap cannot open two delete dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.delete();
      }
    });
  }

  /**
   * This sets each bound field back to null so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.info_hosname = null;
    target.info_section = null;
    target.info_docname = null;
    target.judgeContents = null;
    target.createTime = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
  }
}
