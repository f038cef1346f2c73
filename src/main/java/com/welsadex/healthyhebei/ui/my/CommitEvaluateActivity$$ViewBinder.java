/*
 * Connects CommitEvaluateActivity to its layout. bind finds and casts the rating bar, five
 * quick-comment tags, three info labels, the visit checkbox and the comment field, then routes
 * taps on commit_evaluate to the activity's commit method. unbind clears the eleven stored fields
 * but not the click listener, and the commit view is never stored in a field.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.ui.BaseRatingBar;

public class CommitEvaluateActivity$$ViewBinder<T extends CommitEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_score, "field 'rb_score'");
    target.rb_score = (BaseRatingBar) finder.castView(view, R.id.rb_score, "field 'rb_score'");
    view = finder.findRequiredView(source, R.id.tv_intime, "field 'tv_intime'");
    target.tv_intime = (TextView) finder.castView(view, R.id.tv_intime, "field 'tv_intime'");
    view = finder.findRequiredView(source, R.id.tv_patient, "field 'tv_patient'");
    target.tv_patient = (TextView) finder.castView(view, R.id.tv_patient, "field 'tv_patient'");
    view = finder.findRequiredView(source, R.id.tv_helpful, "field 'tv_helpful'");
    target.tv_helpful = (TextView) finder.castView(view, R.id.tv_helpful, "field 'tv_helpful'");
    view = finder.findRequiredView(source, R.id.tv_simple, "field 'tv_simple'");
    target.tv_simple = (TextView) finder.castView(view, R.id.tv_simple, "field 'tv_simple'");
    view = finder.findRequiredView(source, R.id.tv_detailed, "field 'tv_detailed'");
    target.tv_detailed = (TextView) finder.castView(view, R.id.tv_detailed, "field 'tv_detailed'");
    view = finder.findRequiredView(source, R.id.info_hosname, "field 'info_hosname'");
    target.info_hosname = (TextView) finder.castView(view, R.id.info_hosname, "field 'info_hosname'");
    view = finder.findRequiredView(source, R.id.info_docname, "field 'info_docname'");
    target.info_docname = (TextView) finder.castView(view, R.id.info_docname, "field 'info_docname'");
    view = finder.findRequiredView(source, R.id.info_secname, "field 'info_secname'");
    target.info_secname = (TextView) finder.castView(view, R.id.info_secname, "field 'info_secname'");
    // The field name differs from the id, and the quoted text uses the field name, so a missing
    // checkbox_im is reported as checkBoxIsVisit.
    view = finder.findRequiredView(source, R.id.checkbox_im, "field 'checkBoxIsVisit'");
    target.checkBoxIsVisit = (CheckBox) finder.castView(view, R.id.checkbox_im, "field 'checkBoxIsVisit'");
    view = finder.findRequiredView(source, R.id.edit_commit_eva_content, "field 'editEvaContent'");
    target.editEvaContent = (EditText) finder.castView(view, R.id.edit_commit_eva_content, "field 'editEvaContent'");
    // Looked up only to attach the listener; its description names the method the view drives.
    view = finder.findRequiredView(source, R.id.commit_evaluate, "method 'commit'");
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been reset on the main thread. This keeps a quick double tap from calling commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.commit();
      }
    });
  }

  /**
   * The debouncing listener stays on the commit view, and since it captures target, it keeps the
   * activity reachable as long as that view lives.
   */
  @Override public void unbind(T target) {
    target.rb_score = null;
    target.tv_intime = null;
    target.tv_patient = null;
    target.tv_helpful = null;
    target.tv_simple = null;
    target.tv_detailed = null;
    target.info_hosname = null;
    target.info_docname = null;
    target.info_secname = null;
    target.checkBoxIsVisit = null;
    target.editEvaContent = null;
  }
}
