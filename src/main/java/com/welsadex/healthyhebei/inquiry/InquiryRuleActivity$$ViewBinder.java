/*
 * Looks up the rule text view by id, casts it to TextView and stores it in the activity's field;
 * unbind clears that field again.
 */
package com.welsadex.healthyhebei.inquiry;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

public class InquiryRuleActivity$$ViewBinder<T extends InquiryRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tv_rule'");
    target.tv_rule = finder.castView(view, R.id.tv_rule, "field 'tv_rule'");
  }

  @Override
  public void unbind(T target) {
    target.tv_rule = null;
  }
}
